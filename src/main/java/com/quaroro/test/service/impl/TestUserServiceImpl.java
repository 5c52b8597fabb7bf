/*
 * Spring service for TestUser records that inherits generic MyBatis-Plus CRUD operations backed by
 * TestUserMapper. The class-level annotation runs each public method in a transaction that rolls
 * back on any Exception, checked ones included.
 */
package com.quaroro.test.service.impl;

import com.quaroro.test.mapper.TestUserMapper;
import com.quaroro.test.model.entity.TestUser;
import com.quaroro.test.service.TestUserService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 用户表 服务实现类
 * </p>
 *
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class TestUserServiceImpl extends ServiceImpl<TestUserMapper, TestUser> implements TestUserService {
    private static final Logger log = LoggerFactory.getLogger(TestUserServiceImpl.class);

    /**
     * Injected through the constructor; the same mapper the base class holds as baseMapper.
     */
    private final TestUserMapper testUserMapper;

    /**
     * Spring supplies the mapper here, since this is the only constructor.
     */
    public TestUserServiceImpl(TestUserMapper testUserMapper) {
        this.testUserMapper = testUserMapper;
    }
}
