/*
 * Supplies controller parameters marked @CustomAuthUser with the object stored on the current
 * request under CustomFilter.AUTH_USER_INFO_KEY. The resolver only takes effect once WebMvcConfig
 * registers it.
 */
package com.quaroro.test.config;

import com.quaroro.test.annotation.CustomAuthUser;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * @description: 为@CustomAuthUser参数注入过滤器放入的当前用户
 */
public class CustomAuthUserResolver implements HandlerMethodArgumentResolver {

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return parameter.hasParameterAnnotation(CustomAuthUser.class);
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        // Looks only in request scope, so if nothing was stored under the key the parameter
        // receives null rather than causing an error.
        return webRequest.getAttribute(CustomFilter.AUTH_USER_INFO_KEY, RequestAttributes.SCOPE_REQUEST);
    }
}
