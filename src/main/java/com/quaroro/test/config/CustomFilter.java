/*
 * Runs on each request to build a CurrentUser from the userName and email cookies, store it as the
 * currentUser request attribute, and then always pass the request down the chain. Reading the
 * cookies is wrapped so that any failure is only logged and the request continues without the
 * attribute; this includes a request that is not a Tomcat RequestFacade, which fails the cast.
 */
package com.quaroro.test.config;

import com.quaroro.test.model.CurrentUser;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;

import org.apache.catalina.connector.RequestFacade;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @description: 自定义过滤器
 */
@Component
public class CustomFilter implements Filter {
    private final static Logger log = LoggerFactory.getLogger(CustomFilter.class);

    //用户信息cookie key
    private static String USER_NAME_KEY = "userName";
    //用户邮箱
    private static String EMAIL_KEY = "email";

    //用户信息auth key
    public static String AUTH_USER_INFO_KEY = "currentUser";

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        try {
            CurrentUser user = new CurrentUser();
            //获取cookie
            Cookie[] cookies = ((RequestFacade) request).getCookies();
            // With no cookies the attribute is still set, holding a CurrentUser on which neither
            // setter was called; a repeated cookie name keeps the last value read.
            if (cookies != null) {
                for (Cookie cookie : cookies) {
                    if (USER_NAME_KEY.equals(cookie.getName())) {
                        user.setUserName(cookie.getValue());
                    } else if (EMAIL_KEY.equals(cookie.getName())) {
                        user.setEmail(cookie.getValue());
                    }
                }
            }
            request.setAttribute(AUTH_USER_INFO_KEY, user);
        } catch (Exception e) {
            log.error("读取cookie用户信息异常", e);
        }
        chain.doFilter(request, response);
    }
}
