package com.quaroro.test.service;

import com.quaroro.test.model.entity.TestUser;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 用户表 服务类
 * </p>
 *
 */
public interface TestUserService extends IService<TestUser> {

}
