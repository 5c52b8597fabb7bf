/*
 * Registers CustomAuthUserResolver with Spring MVC so handler parameters annotated @CustomAuthUser
 * are filled from the request attribute.
 */
package com.quaroro.test.config;

import java.util.List;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * @description: Web mvc config
 */
@Configuration
public class WebMvcConfig implements WebMvcConfigurer {

    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
        // Created directly, not injected; the resolver has no fields.
        resolvers.add(new CustomAuthUserResolver());
    }
}
