/*
 * Supplies a JGit Repository for the folder path. get clones source there only when path/.git is
 * missing and closes the clone's handle. It then opens the folder through
 * RepositoryProviderExistingClientImpl, so each call returns a newly opened Repository.
 */
package com.pelvotro.git;

import java.io.File;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.Repository;

/** Clones source into the folder path, or opens the clone already there. */
public class RepositoryProviderCloneImpl implements RepositoryProvider {
    private final String source;
    private final String path;

    public RepositoryProviderCloneImpl(String source, String path) {
        this.source = source;
        this.path = path;
    }

    @Override
    public Repository get() throws Exception {
        File dir = new File(path);
        if (!new File(dir, ".git").exists()) {
            Git.cloneRepository().setURI(source).setDirectory(dir).call().close();
        }
        return new RepositoryProviderExistingClientImpl(new File(dir, ".git").getPath()).get();
    }
}
