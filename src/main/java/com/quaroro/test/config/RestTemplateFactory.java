/*
 * Builds one pooled Apache HttpClient from HttpClientProperties and wraps it in the RestTemplate
 * bean named restTemplate, so every call through that template shares the same connection pool,
 * timeouts and keep-alive rules.
 */
package com.quaroro.test.config;

import java.util.concurrent.TimeUnit;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.impl.client.HttpClients;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * @description: Rest template factory
 */
@Configuration
public class RestTemplateFactory {

    @Bean
    public CloseableHttpClient closeableHttpClient(HttpClientProperties properties) {
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectTimeout(properties.getConnectTimeout())
                .setConnectionRequestTimeout(properties.getRequestTimeout())
                .setSocketTimeout(properties.getSocketTimeout())
                .build();
        return HttpClients.custom()
                .setMaxConnTotal(properties.getMaxTotalConnections())
                .setMaxConnPerRoute(properties.getMaxTotalConnections())
                .setDefaultRequestConfig(requestConfig)
                .setKeepAliveStrategy((response, context) -> {
                    // The default strategy reads the server's Keep-Alive timeout header and
                    // returns a negative value when there is none. For example, timeout=5 gives
                    // 5000 ms, while a missing header falls back to defaultKeepAliveTime, 30000 ms
                    // by default.
                    long keepAlive = DefaultConnectionKeepAliveStrategy.INSTANCE.getKeepAliveDuration(response, context);
                    return keepAlive > 0 ? keepAlive : properties.getDefaultKeepAliveTime();
                })
                .evictIdleConnections(properties.getCloseIdleConnectionWaitTime(), TimeUnit.MILLISECONDS)
                .build();
    }

    @Bean("restTemplate")
    public RestTemplate restTemplate(CloseableHttpClient closeableHttpClient) {
        // Requests go through the shared client bean rather than through a new client for each
        // template.
        return new RestTemplate(new HttpComponentsClientHttpRequestFactory(closeableHttpClient));
    }
}
