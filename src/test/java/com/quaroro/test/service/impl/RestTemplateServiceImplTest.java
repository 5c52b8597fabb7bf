/*
 * Exercises RestTemplateService against a JDK HttpServer on a loopback ephemeral port, started
 * once before all tests and stopped after them. The server echoes the method, the URI with its
 * query, the content type and the body, so each assertion checks exactly what the client sent.
 * Dedicated paths return chosen error statuses or an empty body.
 */
package com.quaroro.test.service.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaroro.test.exception.NetworkException;
import com.quaroro.test.service.RestTemplateService;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpHeaders;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * @description: RestTemplateService against a loopback echo server
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class RestTemplateServiceImplTest {

    private static HttpServer server;

    /**
     * Root URL built from the port the server actually bound.
     */
    private static String base;

    @Autowired
    private RestTemplateService service;

    /**
     * /echo answers "METHOD uri|media type|body"; /status/N answers N with body "错误 N"; /empty answers 200
     * with no body.
     */
    @BeforeAll
    static void startServer() throws IOException {
        // Port 0 lets the OS pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int status = 200;
            if (path.startsWith("/status/")) {
                // "/status/" is 8 characters long, so /status/404 yields 404.
                status = Integer.parseInt(path.substring(8));
                body = ("错误 " + status).getBytes(StandardCharsets.UTF_8);
            } else {
                // A missing Content-Type becomes the literal "null" via String.valueOf, and split
                // drops parameters such as charset, so a form post reads as
                // application/x-www-form-urlencoded.
                body = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + "|"
                        + String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).split(";")[0] + "|"
                        + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        .getBytes(StandardCharsets.UTF_8);
            }
            // A length of -1 sends headers with no body, which the client sees as an empty
            // response.
            if (path.equals("/empty")) {
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    /**
     * LinkedHashMap keeps insertion order, which the fixed query string in the assertions expects.
     */
    private static Map<String, String> params() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "a b");
        params.put("z", "中");
        return params;
    }

    @Test
    void methodsSendWhatTheySay() throws NetworkException {
        // The space is form-encoded as +, and the non-ASCII value as its UTF-8 bytes,
        // percent-encoded.
        String query = "?q=a+b&z=%E4%B8%AD";
        // GET and DELETE send no body and no Content-Type, hence the null segment.
        assertEquals("GET /echo" + query + "|null|", service.get(base + "/echo", params()));
        assertEquals("DELETE /echo" + query + "|null|", service.delete(base + "/echo", params()));
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("a", "1 2");
        assertEquals("POST /echo|application/x-www-form-urlencoded|a=1+2",
                service.postForm(base + "/echo", null, form));
        // The /status/ branch ignores method and body, so status 200 returns its fixed text as a
        // normal result.
        assertEquals("错误 200", service.postForm(base + "/status/200", null, form));
        assertEquals("POST /echo|text/plain|hi", service.post(base + "/echo", "hi"));
        assertEquals("POST /echo" + query + "|text/plain|b", service.post(base + "/echo", params(), "b"));
        // The params map goes into the query string, while the body map is sent as JSON.
        assertEquals("POST /echo?k=v|application/json|{\"x\":1}",
                service.postWithParams(base + "/echo", Collections.singletonMap("k", "v"),
                        Collections.singletonMap("x", 1), String.class));
        assertEquals("PUT /echo|text/plain|p", service.put(base + "/echo", "p"));
        byte[] expected = ("GET /echo" + query + "|null|").getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(expected, service.getByteArray(base + "/echo", params()));
        // getBase64 must equal the standard Base64 encoding of the bytes getByteArray returns.
        assertEquals(Base64.getEncoder().encodeToString(expected), service.getBase64(base + "/echo", params()));
        HttpHeaders headers = new HttpHeaders();
        headers.add("X-Test", "1");
        // Only the method and URI are checked; the content-type and body segments are not
        // asserted.
        assertTrue(service.getForHeader(base + "/echo", params(), headers).getBody().startsWith("GET /echo" + query + "|"));
        // Here both a leading slash and a missing slash on a part yield exactly one separator.
        assertEquals("http://svc/v1/users", RestTemplateService.urlMerge("http://svc", "/v1", "users"));
    }

    /**
     * The exception must carry the HTTP status and the error response body as text.
     */
    private static void assertNetworkError(int status, Executable call) {
        NetworkException e = assertThrows(NetworkException.class, call);
        assertEquals(status, e.getStatusCode());
        assertEquals("错误 " + status, e.getErrorStreamString());
    }

    @Test
    void errorStatusesRaiseNetworkException() {
        // Both 4xx and 5xx statuses throw, for GET as well as POST.
        assertNetworkError(404, () -> service.get(base + "/status/404"));
        assertNetworkError(500, () -> service.get(base + "/status/500"));
        assertNetworkError(503, () -> service.post(base + "/status/503", "x"));
    }

    @Test
    void emptyBodyGivesNull() throws NetworkException {
        // A 200 with no body gives null, not an empty string, for both text and Base64 reads.
        assertNull(service.post(base + "/empty", params(), "x"));
        assertNull(service.getBase64(base + "/empty"));
    }
}
