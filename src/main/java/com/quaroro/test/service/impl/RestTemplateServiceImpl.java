/*
 * Turns a shared RestTemplate into text, byte and Base64 HTTP calls that raise NetworkException on
 * failure. Each public call uses a private helper that appends the params map to the URL as an
 * encoded query string and runs the request. The public method then accepts only a 2xx status,
 * maps an HttpStatusCodeException to NetworkException carrying its status and body, and converts
 * the body, giving null when there is none. Other RestClientExceptions, such as I/O failures, are
 * not caught; getForHeader skips this wrapping entirely.
 */
package com.quaroro.test.service.impl;

import com.quaroro.test.exception.NetworkException;
import com.quaroro.test.service.RestTemplateService;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RequestCallback;
import org.springframework.web.client.ResponseExtractor;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Service
public class RestTemplateServiceImpl implements RestTemplateService {
    private static final Logger log = LoggerFactory.getLogger(RestTemplateServiceImpl.class);
    /**
     * Used to URL-encode query values and to turn the error text into bytes; response bodies are
     * decoded with the UTF_8 constant instead. It is public and not final, so a change to it
     * applies to every later call.
     */
    public static Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
    /**
     * Injected by the container; its converters, error handler and request factory decide body
     * conversion and which statuses throw.
     */
    private final RestTemplate restTemplate;

    public RestTemplateServiceImpl(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    @Override
    public String get(@NotBlank String url) throws NetworkException {
        return get(url, null);
    }

    /**
     * Reads the body as bytes and decodes it as UTF-8, whatever charset the server declares. With
     * the default error handler, 4xx and 5xx arrive as HttpStatusCodeException; the 2xx check
     * covers statuses that come back without one, such as 3xx, and then the exception carries the
     * entity's toString text rather than the raw body.
     */
    @Override
    public String get(@NotBlank String url, Map<String, String> params) throws NetworkException {
        try {
            ResponseEntity<byte[]> responseEntity = getForEntityWithParams(url, params, byte[].class);
            if (200 > responseEntity.getStatusCodeValue() || 300 <= responseEntity.getStatusCodeValue()) {
                throw new NetworkException("url:" + url + "返回异常", responseEntity.getStatusCodeValue(),
                        responseEntity.toString().getBytes(DEFAULT_CHARSET));
            }
            if (responseEntity.getBody() == null) {
                return null;
            }
            return new String(responseEntity.getBody(), StandardCharsets.UTF_8);
        } catch (HttpStatusCodeException e) {
            throw new NetworkException("url:" + url + "返回异常", e.getRawStatusCode(), e.getResponseBodyAsByteArray());
        }
    }

    @Override
    public String delete(@NotBlank String url) throws NetworkException {
        return delete(url, null);
    }

    /**
     * Unlike get, the body is converted to String by the template's message converters, so its
     * decoding follows them rather than fixed UTF-8.
     */
    @Override
    public String delete(@NotBlank String url, Map<String, String> params) throws NetworkException {
        try {
            ResponseEntity<String> responseEntity = deleteForEntity(url, params);
            if (200 > responseEntity.getStatusCodeValue() || 300 <= responseEntity.getStatusCodeValue()) {
                throw new NetworkException("url:" + url + "返回异常", responseEntity.getStatusCodeValue(),
                        responseEntity.toString().getBytes(DEFAULT_CHARSET));
            }
            return responseEntity.getBody();
        } catch (HttpStatusCodeException e) {
            throw new NetworkException("url:" + url + "返回异常", e.getRawStatusCode(), e.getResponseBodyAsByteArray());
        }
    }

    /**
     * Sets the form content type on the given headers, so a caller's HttpHeaders object is
     * modified in place and any earlier content type replaced. A null content map sends an empty
     * form. Response handling matches get.
     */
    @Override
    public String postForm(@NotBlank String url, HttpHeaders headers, MultiValueMap<String, Object> content)
            throws NetworkException {
        if (headers == null) {
            headers = new HttpHeaders();
        }
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        if (content == null) {
            content = new LinkedMultiValueMap<>();
        }
        try {
            HttpEntity<MultiValueMap<String, Object>> httpEntity = new HttpEntity<>(content, headers);
            ResponseEntity<byte[]> responseEntity = restTemplate.postForEntity(url, httpEntity, byte[].class);
            if (200 > responseEntity.getStatusCodeValue() || 300 <= responseEntity.getStatusCodeValue()) {
                throw new NetworkException("url:" + url + "返回异常", responseEntity.getStatusCodeValue(),
                        responseEntity.toString().getBytes(DEFAULT_CHARSET));
            }
            if (responseEntity.getBody() == null) {
                return null;
            }
            return new String(responseEntity.getBody(), StandardCharsets.UTF_8);
        } catch (HttpStatusCodeException e) {
            throw new NetworkException("url:" + url + "返回异常", e.getRawStatusCode(), e.getResponseBodyAsByteArray());
        }
    }

    /**
     * Reads the reply as String through the converters, while the overload with params reads bytes
     * and always decodes UTF-8, so the same reply can decode differently through the two.
     */
    @Override
    public <T> String post(@NotBlank String url, @NotNull T content) throws NetworkException {
        return postWithParams(url, null, content, String.class);
    }

    @Override
    public <T> String post(@NotBlank String url, Map<String, String> params, @NotNull T content)
            throws NetworkException {
        byte[] res = postWithParams(url, params, content, byte[].class);
        return res == null ? null : new String(res, StandardCharsets.UTF_8);
    }

    /**
     * The content object becomes the request body, serialised by whichever converter accepts it;
     * responseType picks the converter for the reply. Only a non-empty params map goes through the
     * query-string helper.
     */
    @Override
    public <T, R> R postWithParams(@NotBlank String url, Map<String, String> params, @NotNull T content,
                                   Class<R> responseType) throws NetworkException {
        try {
            ResponseEntity<R> responseEntity;
            if (params != null && !params.isEmpty()) {
                responseEntity = postForEntityWithParams(url, params, content, responseType);
            } else {
                responseEntity = restTemplate.postForEntity(url, content, responseType);
            }
            if (200 > responseEntity.getStatusCodeValue() || 300 <= responseEntity.getStatusCodeValue()) {
                throw new NetworkException("url:" + url + "返回异常", responseEntity.getStatusCodeValue(),
                        responseEntity.toString().getBytes(DEFAULT_CHARSET));
            }
            return responseEntity.getBody();
        } catch (HttpStatusCodeException e) {
            throw new NetworkException("url:" + url + "返回异常", e.getRawStatusCode(), e.getResponseBodyAsByteArray());
        }
    }

    /**
     * Sends content as the PUT body and reads the reply as String; no query parameters are
     * supported.
     */
    @Override
    public <T> String put(@NotBlank String url, @NotNull T content) throws NetworkException {
        try {
            ResponseEntity<String> responseEntity = putForEntity(url, content);
            if (200 > responseEntity.getStatusCodeValue() || 300 <= responseEntity.getStatusCodeValue()) {
                throw new NetworkException("url:" + url + "返回异常", responseEntity.getStatusCodeValue(),
                        responseEntity.toString().getBytes(DEFAULT_CHARSET));
            }
            return responseEntity.getBody();
        } catch (HttpStatusCodeException e) {
            throw new NetworkException("url:" + url + "返回异常", e.getRawStatusCode(), e.getResponseBodyAsByteArray());
        }
    }

    @Override
    public String getBase64(@NotBlank String url) throws NetworkException {
        return getBase64(url, null);
    }

    /**
     * Standard Base64 alphabet with padding and no line breaks; e.g. bytes 0x01 0x02 0x03 give
     * "AQID". An empty body gives "" and a missing body gives null.
     */
    @Override
    public String getBase64(@NotBlank String url, Map<String, String> params) throws NetworkException {
        byte[] res = getByteArray(url, params);
        return res == null ? null : Base64.getEncoder().encodeToString(res);
    }

    @Override
    public byte[] getByteArray(@NotBlank String url) throws NetworkException {
        return getByteArray(url, null);
    }

    @Override
    public byte[] getByteArray(@NotBlank String url, Map<String, String> params) throws NetworkException {
        try {
            ResponseEntity<byte[]> responseEntity = getForEntityWithParams(url, params, byte[].class);
            if (200 > responseEntity.getStatusCodeValue() || 300 <= responseEntity.getStatusCodeValue()) {
                throw new NetworkException("url:" + url + "返回异常", responseEntity.getStatusCodeValue(),
                        responseEntity.toString().getBytes(DEFAULT_CHARSET));
            }
            return responseEntity.getBody();
        } catch (HttpStatusCodeException e) {
            throw new NetworkException("url:" + url + "返回异常", e.getRawStatusCode(), e.getResponseBodyAsByteArray());
        }
    }

    /**
     * RestTemplate.put returns nothing, so the PUT goes through execute to keep status and body:
     * the callback writes the request body and sets Accept for String.
     */
    private <T> ResponseEntity<T> putForEntity(String url, Object request) throws RestClientException {
        RequestCallback requestCallback = restTemplate.httpEntityCallback(request, String.class);
        ResponseExtractor<ResponseEntity<T>> responseExtractor = restTemplate.responseEntityExtractor(String.class);
        return restTemplate.execute(url, HttpMethod.PUT, requestCallback, responseExtractor);
    }

    private ResponseEntity<String> deleteForEntity(String url, Map<String, String> params) throws RestClientException {
        return executeWithParams(url, HttpMethod.DELETE, params, String.class, null, null);
    }

    /**
     * Neither checks the status nor catches exceptions: any RestClientException propagates as is,
     * and the caller reads status and headers from the returned entity.
     */
    @Override
    public ResponseEntity<String> getForHeader(String url, Map<String, String> params, HttpHeaders headers) {
        return executeWithParams(url, HttpMethod.GET, params, String.class, headers, null);
    }

    /**
     * With neither headers nor content the callback only sets Accept for responseType; otherwise
     * both go into an HttpEntity, with an empty map or empty headers used for whichever is
     * missing, and are written as the request.
     */
    private <T> ResponseEntity<T> executeWithParams(String url, HttpMethod method, Map<String, String> params,
                                                    Class<T> responseType, HttpHeaders headers,
                                                    MultiValueMap<String, Object> content) throws RestClientException {
        RequestCallback requestCallback;
        if (headers == null && content == null) {
            requestCallback = restTemplate.acceptHeaderRequestCallback(responseType);
        } else {
            HttpEntity<MultiValueMap<String, Object>> httpEntity = new HttpEntity<>(content == null ?
                    new LinkedMultiValueMap<>() : content, headers == null ? new HttpHeaders() : headers);
            requestCallback = restTemplate.httpEntityCallback(httpEntity, responseType);
        }
        ResponseExtractor<ResponseEntity<T>> responseExtractor = restTemplate.responseEntityExtractor(responseType);
        if (params != null && !params.isEmpty()) {
            StringBuilder urlStr = new StringBuilder(url);
            urlStr.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlStr.append(entry.getKey()).append("=");
                try {
                    urlStr.append(URLEncoder.encode(entry.getValue(), DEFAULT_CHARSET.name()));
                } catch (UnsupportedEncodingException e) {
                    log.error("url参数编码错误,url:{},参数:{},参数值:{}", url, entry.getKey(), entry.getValue());
                    urlStr.append(entry.getValue());
                }
                urlStr.append("&");
            }
            // Drops the '&' left by the last entry; the map is non-empty here, so there is always
            // one.
            urlStr.deleteCharAt(urlStr.length() - 1);
            // A URI is sent as built, while the String overload treats the text as a URI template
            // and encodes it, which could encode the '%' escapes made above again.
            try {
                return restTemplate.execute(new URI(urlStr.toString()), method, requestCallback, responseExtractor);
            } catch (URISyntaxException e) {
                // When the text is not a valid URI, e.g. a key containing a space, the String
                // overload retries it and does the encoding itself.
                log.error("url:{}转URI异常", urlStr, e);
                return restTemplate.execute(urlStr.toString(), method, requestCallback, responseExtractor);
            }
        } else {
            return restTemplate.execute(url, method, requestCallback, responseExtractor);
        }
    }

    /**
     * Same query building and URI fallback as executeWithParams, but sent with getForEntity, so no
     * custom headers or body; used by get and getByteArray.
     */
    private <T> ResponseEntity<T> getForEntityWithParams(String url, Map<String, String> params,
                                                         Class<T> responseType) throws RestClientException{
        if (params != null && !params.isEmpty()) {
            StringBuilder urlStr = new StringBuilder(url);
            urlStr.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlStr.append(entry.getKey()).append("=");
                try {
                    urlStr.append(URLEncoder.encode(entry.getValue(), DEFAULT_CHARSET.name()));
                } catch (UnsupportedEncodingException e) {
                    log.error("url参数编码错误,url:{},参数:{},参数值:{}", url, entry.getKey(), entry.getValue());
                    urlStr.append(entry.getValue());
                }

                urlStr.append("&");
            }
            urlStr.deleteCharAt(urlStr.length() - 1);
            try {
                return restTemplate.getForEntity(new URI(urlStr.toString()), responseType);
            } catch (URISyntaxException e) {
                log.error("url:{}转URI异常", urlStr.toString(), e);
                return restTemplate.getForEntity(urlStr.toString(), responseType);
            }
        }
        return restTemplate.getForEntity(url, responseType);
    }

    /**
     * Used by postWithParams for a non-empty params map; content is still sent as the body, not
     * merged into the query.
     */
    private <T, R> ResponseEntity<R> postForEntityWithParams(String url, Map<String, String> params,
                                                             @NotNull T content, Class<R> responseType)
            throws RestClientException {
        if (params != null && !params.isEmpty()) {
            StringBuilder urlStr = new StringBuilder(url);
            urlStr.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlStr.append(entry.getKey()).append("=");
                try {
                    urlStr.append(URLEncoder.encode(entry.getValue(), DEFAULT_CHARSET.name()));
                } catch (UnsupportedEncodingException e) {
                    log.error("url参数编码错误,url:{},参数:{},参数值:{}", url, entry.getKey(), entry.getValue());
                    urlStr.append(entry.getValue());
                }

                urlStr.append("&");
            }
            urlStr.deleteCharAt(urlStr.length() - 1);
            try {
                return restTemplate.postForEntity(new URI(urlStr.toString()), content, responseType);
            } catch (URISyntaxException e) {
                log.error("url:{}转URI异常", urlStr, e);
                return restTemplate.postForEntity(urlStr.toString(), content, responseType);
            }
        } else {
            return restTemplate.postForEntity(url, content, responseType);
        }
    }
}
