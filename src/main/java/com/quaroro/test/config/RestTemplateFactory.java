package com.quaroro.test.config;

import org.apache.http.impl.client.CloseableHttpClient;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * @description: Rest template factory
 */
@Configuration
public class RestTemplateFactory {

    @Bean("restTemplate")
    public RestTemplate restTemplate(CloseableHttpClient closeableHttpClient) {
        return new RestTemplate(new HttpComponentsClientHttpRequestFactory(closeableHttpClient));
    }
}
