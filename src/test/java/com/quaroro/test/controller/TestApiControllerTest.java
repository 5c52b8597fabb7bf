/*
 * Verifies over real HTTP that the user returned by the user-info endpoint comes from the Cookie
 * header, and that a query parameter cannot set it.
 */
package com.quaroro.test.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

/**
 * @description: GET /v1/getUserInfo on the embedded Tomcat
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TestApiControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void userComesFromCookiesOnly() {
        HttpHeaders headers = new HttpHeaders();
        // Both values travel in a single Cookie header, separated by a semicolon.
        headers.add(HttpHeaders.COOKIE, "userName=alice; email=alice@example.org");
        String body = rest.exchange("/v1/getUserInfo", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
        assertEquals("{\"code\":200,\"message\":\"\",\"data\":{\"userName\":\"alice\",\"email\":\"alice@example.org\"}}", body);

        // With no cookies and only a userName query parameter, both fields stay null, so the
        // parameter is ignored.
        assertEquals("{\"code\":200,\"message\":\"\",\"data\":{\"userName\":null,\"email\":null}}",
                rest.getForObject("/v1/getUserInfo?userName=mallory", String.class));
    }
}
