/*
 * Controller rooted at /api/v1/testUser that receives its TestUserService through constructor
 * injection and keeps it in a final field.
 */
package com.quaroro.test.controller;

import com.quaroro.test.service.TestUserService;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: Test user controller
 */
@RestController
@RequestMapping(path = "/api/v1/testUser")
public class TestUserController {

    private final TestUserService testUserService;

    public TestUserController(TestUserService testUserService) {
        this.testUserService = testUserService;
    }


}
