/*
 * Row of the test_user table as read and written by TestUserService; the database generates the id
 * on insert, and the service test relies on it being set on the entity after save.
 */
package com.quaroro.test.model.entity;

import com.quaroro.test.model.BaseJsonModel;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

/**
 * @description: Test user
 */
@TableName("test_user")
public class TestUser extends BaseJsonModel {

    /**
     * Boxed Long, so an unsaved entity holds a null id.
     */
    @TableId(type = IdType.AUTO)
    private Long id;

    private String userName;

    private String email;

    public void setId(final Long id) {
        this.id = id;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public Long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }
}
