/*
 * Supplies a JGit Repository to GitService, which closes the Git that wraps it.
 */
package com.pelvotro.git;

import org.eclipse.jgit.lib.Repository;

public interface RepositoryProvider {
    Repository get() throws Exception;
}
