/*
 * Starts the whole program and checks three things: /ok answers plain text, the root answers 302
 * to /index.html when redirects are not followed, and a logged-in GET of /test22 works.
 */
package com.pelvotro

import org.junit.jupiter.api.Test

class AppTest extends WebTest {
    @Test
    void startsAndAnswersOk() {
        assert rest.getForObject('/ok', String) == 'ok'
        def index = (HttpURLConnection) new URL(rest.rootUri + '/').openConnection()
        index.instanceFollowRedirects = false
        assert index.responseCode == 302
        assert new URL(index.getHeaderField('Location')).path == '/index.html'
        assert get('/test22', login()).body == 'test OK!'
    }
}
