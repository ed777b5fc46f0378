/*
 * Opens an existing Git folder with JGit's FileRepositoryBuilder. A relative path resolves against
 * the working directory, GIT_* environment variables are read, and setMustExist makes get throw
 * when no repository is there.
 */
package com.pelvotro.git;

import java.io.File;

import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;

/** Opens the repository whose .git folder is at path. */
public class RepositoryProviderExistingClientImpl implements RepositoryProvider {
    private final String path;

    public RepositoryProviderExistingClientImpl(String path) {
        this.path = path;
    }

    @Override
    public Repository get() throws Exception {
        return new FileRepositoryBuilder().setGitDir(new File(path).getAbsoluteFile()).readEnvironment().setMustExist(true).build();
    }
}
