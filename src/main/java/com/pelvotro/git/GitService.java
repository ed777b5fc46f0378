/*
 * Wraps JGit operations on a local working copy: clone followed by pull, pull,
 * stage-everything-and-commit, and push. Each method gets a Repository from a RepositoryProvider,
 * wraps it in a Git that try-with-resources closes, and passes the username and password as
 * credentials. Commit and push are separate calls, so local commits reach the remote only when
 * push is called after commit.
 */
package com.pelvotro.git;

import org.eclipse.jgit.api.CommitCommand;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.PullCommand;
import org.eclipse.jgit.api.PullResult;
import org.eclipse.jgit.api.PushCommand;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.transport.PushResult;
import org.eclipse.jgit.transport.UsernamePasswordCredentialsProvider;
import org.springframework.stereotype.Service;

@Service
public class GitService {


    public PullResult clone(String source, String path,String username,String password) throws Exception {
        // The clone provider takes both the remote source and the local path; the pull that
        // follows then uses the given credentials.
        RepositoryProvider repoProvider = new RepositoryProviderCloneImpl(source, path);
        try (Git git = new Git(repoProvider.get())) {
            PullCommand pull = git.pull().setCredentialsProvider(new UsernamePasswordCredentialsProvider(username, password));
            return pull.call();
        }
    }
    public PullResult pull(String path,String username,String password) throws Exception {
        RepositoryProvider repoProvider = new RepositoryProviderExistingClientImpl(path);
        try (Git git = new Git(repoProvider.get())) {
            PullCommand pull = git.pull().setCredentialsProvider(new UsernamePasswordCredentialsProvider(username, password));
            return pull.call();
        }
    }
    public RevCommit commit(String path, String message,String username,String password) throws Exception {
        RepositoryProvider repoProvider = new RepositoryProviderExistingClientImpl(path);
        try (Git git = new Git(repoProvider.get())) {
            // The pattern "." stages new and modified files in the whole working tree before the
            // commit.
            git.add().addFilepattern(".").call();

            CommitCommand cmd = git.commit();
            cmd.setCredentialsProvider(new UsernamePasswordCredentialsProvider(username, password));

            return cmd.setMessage(message).call();
        }
    }

    public Iterable<PushResult> push(String path, String username, String password) throws Exception {
        RepositoryProvider repoProvider = new RepositoryProviderExistingClientImpl(path);
        try (Git git = new Git(repoProvider.get())) {
            // Pushes to the repository's configured default remote; the results are fully built
            // before try-with-resources closes Git.
            PushCommand cmd = git.push();
            cmd.setCredentialsProvider(new UsernamePasswordCredentialsProvider(username, password));

            return cmd.call();
        }
    }
}
