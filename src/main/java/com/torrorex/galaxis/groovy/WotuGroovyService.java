/*
 * Reflective dispatcher from a class name and method name to a static handler. execute loads the
 * class, finds the method, builds its argument array and runs it, inside a Spring
 * TransactionTemplate by default. WotuGroovyServlet reaches this bean through the static instance,
 * and argument conversion uses YvanUtil's shared ObjectMapper.
 */
package com.torrorex.galaxis.groovy;

import com.torrorex.galaxis.YvanUtil;
import com.torrorex.galaxis.groovy.annotation.NoTransaction;
import com.torrorex.galaxis.mvc.Model;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.util.Map;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Valid;
import javax.validation.Validator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Runs a static method of a Groovy class: className is "com/pelvotro/sys/Menu" or "com.pelvotro.sys.Menu".
 * Each parameter gets: the Spring bean when it is marked @Autowired, else the next argument, turned
 * into the parameter's type (a map becomes a model object); a @Valid model is validated first and
 * a violation returns Model.newFail with its message. The method runs in a transaction unless it
 * is marked @NoTransaction.
 */
@Service
public class WotuGroovyService {
    /**
     * Set by the constructor so that code outside Spring can reach the bean. It is null until
     * Spring creates the bean, and any later instance replaces it.
     */
    static WotuGroovyService instance;

    @Autowired
    private ApplicationContext applicationContext;
    @Autowired
    private Validator validator;
    @Autowired
    private TransactionTemplate transactionTemplate;

    public WotuGroovyService() {
        instance = this;
    }

    public Object execute(String className, String methodName, Object[] args) {
        String name = className.replace('/', '.');
        // A leading slash turns into a leading dot, which is dropped: "/com/pelvotro/sys/Menu"
        // becomes ".com.pelvotro.sys.Menu" and then "com.pelvotro.sys.Menu".
        if (name.startsWith(".")) name = name.substring(1);
        Class<?> clazz;
        try {
            clazz = Class.forName(name, true, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("类不存在:" + className);
        }
        Method method = null;
        // Only public static methods are seen, inherited ones included. When several share the
        // name, the last one found is used.
        for (Method m : clazz.getMethods()) {
            if (m.getName().equals(methodName) && Modifier.isStatic(m.getModifiers())) method = m;
        }
        if (method == null) throw new RuntimeException("方法不存在:" + className + "@" + methodName);

        Parameter[] parameters = method.getParameters();
        Object[] values = new Object[parameters.length];
        int next = 0;
        for (int i = 0; i < parameters.length; i++) {
            Parameter p = parameters[i];
            // An @Autowired parameter takes a bean by type and uses up no argument. For (Map
            // params, @Autowired Dao dao) with args {params}, params gets args[0] and dao gets the
            // bean.
            if (p.isAnnotationPresent(Autowired.class)) {
                values[i] = applicationContext.getBean(p.getType());
                continue;
            }
            // Parameters beyond the supplied arguments get null, and a null is neither converted
            // nor validated.
            Object arg = args != null && next < args.length ? args[next++] : null;
            if (arg != null && !p.getType().isInstance(arg)) {
                arg = YvanUtil.getObjectMapper().convertValue(arg, p.getType());
            }
            if (arg != null && p.isAnnotationPresent(Valid.class)) {
                Set<ConstraintViolation<Object>> violations = validator.validate(arg);
                if (!violations.isEmpty()) {
                    ConstraintViolation<Object> v = violations.iterator().next();
                    // Only one violation is reported. It is returned as the result before any
                    // transaction starts, and the handler is not run.
                    return Model.newFail(v.getPropertyPath() + " " + v.getMessage());
                }
            }
            values[i] = arg;
        }
        Method target = method;
        if (method.isAnnotationPresent(NoTransaction.class)) return invoke(target, values);
        // TransactionTemplate commits when invoke returns and rolls back when it throws a
        // RuntimeException or an Error. For this reason invoke unwraps the handler's exception.
        return transactionTemplate.execute(status -> invoke(target, values));
    }

    private static Object invoke(Method method, Object[] values) {
        try {
            return method.invoke(null, values);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // An unchecked exception from the handler is rethrown as it is. A checked one is
            // wrapped in RuntimeException, so it still rolls the transaction back and keeps its
            // cause.
            Throwable t = e.getTargetException();
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            if (t instanceof Error) throw (Error) t;
            throw new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
