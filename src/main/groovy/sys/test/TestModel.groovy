/*
 * An empty class with no fields or methods, whose instances are Java-serializable.
 */
package sys.test

class TestModel implements Serializable {
}
