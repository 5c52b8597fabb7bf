/*
 * Declares the application's outbound HTTP calls: GET, DELETE, form and body POST and PUT that
 * return the body as text, GET variants that return raw bytes or Base64, and a GET that returns
 * the whole response. Query parameters are passed as a separate string map, URLs are marked
 * non-blank, and failures are declared as NetworkException. A static helper joins a base URL with
 * path segments.
 */
package com.quaroro.test.service;

import com.quaroro.test.exception.NetworkException;

import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.util.MultiValueMap;

public interface RestTemplateService {

    static String urlMerge(String service, String... subPaths) {
        service = service.endsWith("/") ? service : service + "/";
        if (ArrayUtils.isNotEmpty(subPaths)) {
            StringBuilder serviceBuilder = new StringBuilder(service);
            for (String path : subPaths) {
                path = path.startsWith("/") ? path.substring(1): path;
                serviceBuilder.append(path).append("/");
            }
            if (serviceBuilder.toString().endsWith("/")) {
                service = serviceBuilder.deleteCharAt(serviceBuilder.length() - 1).toString();
            }
        }
        return service;
    }

    String get(@NotBlank String url) throws NetworkException;

    String get(@NotBlank String url, Map<String, String> params) throws NetworkException;

    String delete(@NotBlank String url) throws NetworkException;

    String delete(@NotBlank String url, Map<String, String> params) throws NetworkException;

    String postForm(@NotBlank String url, HttpHeaders headers, MultiValueMap<String, Object> content)
            throws NetworkException;

    <T> String post(@NotBlank String url, @NotNull T content) throws NetworkException;

    <T> String post(@NotBlank String url, Map<String, String> params, @NotNull T content)
            throws NetworkException;

    <T, R> R postWithParams(@NotBlank String url, Map<String, String> params, @NotNull T content, Class<R> responseType)
            throws NetworkException;

    <T> String put(@NotBlank String url, @NotNull T content) throws NetworkException;

    String getBase64(@NotBlank String url) throws NetworkException;

    String getBase64(@NotBlank String url, Map<String, String> params) throws NetworkException;

    byte[] getByteArray(@NotBlank String url) throws NetworkException;

    byte[] getByteArray(@NotBlank String url, Map<String, String> params) throws NetworkException;

    /**
     * The only GET that takes request headers and returns the whole ResponseEntity; unlike the
     * other methods it declares no NetworkException.
     */
    ResponseEntity<String> getForHeader(String url, Map<String, String> params, HttpHeaders headers);
}
