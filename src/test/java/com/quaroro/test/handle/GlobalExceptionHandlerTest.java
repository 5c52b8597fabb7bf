/*
 * Adds a throwing endpoint to the application context. The test then checks the status and JSON
 * body the global handler returns for an ApiException and for two kinds of bad request parameter.
 */
package com.quaroro.test.handle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quaroro.test.exception.ApiException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.annotation.Import;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: Error answers of GlobalExceptionHandler
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@Import(GlobalExceptionHandlerTest.ThrowingController.class)
class GlobalExceptionHandlerTest {

    @RestController
    static class ThrowingController {
        /**
         * n is a required int, so a request without it fails before the method runs, and a
         * non-numeric value fails conversion; only a valid n reaches the throw.
         */
        @GetMapping("/test/throw")
        public String doThrow(@RequestParam int n) {
            throw new ApiException("boom " + n, "why");
        }
    }

    @Autowired
    private TestRestTemplate rest;

    private void assertError(String url, int status, String expected) {
        ResponseEntity<String> res = rest.getForEntity(url, String.class);
        assertEquals(status, res.getStatusCodeValue());
        assertEquals(expected, res.getBody());
    }

    @Test
    void errorsAreAnsweredAsErrorRes() {
        // An ApiException becomes 500 with its own message and reason.
        assertError("/test/throw?n=1", 500, "{\"message\":\"boom 1\",\"reason\":\"why\"}");
        // Parameter errors become 400 with fixed messages and an empty reason.
        assertError("/test/throw", 400, "{\"message\":\"请求参数缺失\",\"reason\":\"\"}");
        assertError("/test/throw?n=x", 400, "{\"message\":\"请求参数错误\",\"reason\":\"\"}");
    }
}
