/*
 * Checks the pull and push endpoints against a bare origin and its clone at target/git-test/work,
 * the directory that WebTest hands the program as wms.git.workDir. cleanup() deletes
 * target/git-test, then repositories() creates the origin and pushes a commit 'first' from the
 * clone, so the origin has a branch to pull and push. Each test then changes one side and checks
 * the other.
 */
package com.pelvotro.git

import com.pelvotro.WebTest
import org.eclipse.jgit.api.Git
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** /test/gitpull and /test/gitpush on a working copy (wms.git.workDir) cloned from an origin made here. */
class GitTest extends WebTest {
    File root = new File('target/git-test')
    File origin = new File(root, 'origin.git')
    File work = new File(root, 'work')

    Git cloneOrigin(File dir) {
        Git.cloneRepository().setURI(origin.toURI().toString()).setDirectory(dir).call()
    }

    @BeforeEach
    void repositories() {
        // Creates the bare origin.
        Git.init().setBare(true).setDirectory(origin).call().close()
        cloneOrigin(work).withCloseable { it.commit().setMessage('first').call(); it.push().call() }
    }

    @Override
    void cleanup() {
        root.deleteDir()
    }

    @Test
    void pullBringsACommitOfTheOrigin() {
        cloneOrigin(new File(root, 'other')).withCloseable {
            new File(root, 'other/a.txt').text = 'a'
            it.add().addFilepattern('a.txt').call()
            it.commit().setMessage('from origin').call()
            it.push().call()
        }
        // The endpoint answers the merge status as a JSON string.
        assert get('/test/gitpull', cookies).body == '"FAST_FORWARD"'
        assert new File(work, 'a.txt').text == 'a'
    }

    @Test
    void pushSendsACommitOfTheWorkingCopy() {
        new File(work, 'b.txt').text = 'b'
        // The endpoint commits the new untracked file with message 'git' and pushes it, as the
        // origin's HEAD shows below.
        assert get('/test/gitpush', cookies).body == 'true'
        Git.open(origin).withCloseable {
            def head = it.log().call().first()
            assert head.fullMessage == 'git'
            assert it.repository.open(it.repository.resolve('HEAD:b.txt')).bytes == 'b'.bytes
        }
    }
}
