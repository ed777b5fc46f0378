package com.pelvotro

import com.torrorex.galaxis.YvanUtil
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.boot.test.web.client.TestRestTemplate
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod
import org.springframework.http.MediaType
import org.springframework.http.ResponseEntity
import org.springframework.jdbc.core.JdbcTemplate
import org.springframework.util.LinkedMultiValueMap

/**
 * Runs the program on a random port against the MariaDB and Redis that .ci/run starts; login()
 * logs in as the seeded user admin/admin123 in warehouse 01. The git working copy is target/git-test/work.
 */
@SpringBootTest(classes = StartEntWeb, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = 'wms.git.workDir=target/git-test/work')
abstract class WebTest {
    @Autowired
    TestRestTemplate rest
    @Autowired
    JdbcTemplate jdbc
    /** The login cookies of the running test. */
    String cookies

    /** Removes the rows a test class makes; runs before and after each test. */
    void cleanup() {}

    @BeforeEach
    void start() {
        cleanup()
        cookies = login()
    }

    @AfterEach
    void finish() {
        cleanup()
    }

    /** POSTs body as JSON with the login cookies and parses the answer. */
    Map call(String url, Map body) {
        parse(json(url, body, cookies))
    }

    ResponseEntity<String> form(String url, Map<String, String> fields, String cookies = null) {
        def headers = new HttpHeaders()
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED)
        if (cookies) headers.add(HttpHeaders.COOKIE, cookies)
        def body = new LinkedMultiValueMap<String, String>()
        fields.each { k, v -> body.add(k, v) }
        rest.exchange(url, HttpMethod.POST, new HttpEntity(body, headers), String)
    }

    ResponseEntity<String> json(String url, Object body, String cookies) {
        def headers = new HttpHeaders()
        headers.setContentType(MediaType.APPLICATION_JSON)
        headers.add(HttpHeaders.COOKIE, cookies)
        rest.exchange(url, HttpMethod.POST, new HttpEntity(YvanUtil.toJson(body), headers), String)
    }

    ResponseEntity<String> get(String url, String cookies) {
        def headers = new HttpHeaders()
        headers.add(HttpHeaders.COOKIE, cookies)
        rest.exchange(url, HttpMethod.GET, new HttpEntity(headers), String)
    }

    static Map parse(ResponseEntity<String> resp) {
        YvanUtil.jsonToObj(resp.body, Map)
    }

    /** The Cookie header that the login response sets. */
    String login() {
        def resp = form('/user/login', [loginName: 'admin', loginPwd: 'admin123', whId: '01'])
        assert parse(resp).success
        resp.headers.get(HttpHeaders.SET_COOKIE).collect { it.split(';')[0] }.join('; ')
    }
}
