/*
 * Exposes GET /v1/getUserInfo, which returns the CurrentUser bound to the CustomAuthUser-annotated
 * parameter inside a success wrapper with code 200.
 */
package com.quaroro.test.controller;

import com.quaroro.test.annotation.CustomAuthUser;
import com.quaroro.test.model.CurrentUser;
import com.quaroro.test.model.SimpleRes;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: Test api controller
 */
@RestController
@RequestMapping(value = "/v1")
public class TestApiController extends BaseApiController {


    @GetMapping("/getUserInfo")
    public SimpleRes<CurrentUser> getUserInfo(@CustomAuthUser CurrentUser user, HttpServletRequest request) {
        // The user is returned unchanged, so the response shows whatever fields the argument
        // carried.
        return success(user);
    }
}
