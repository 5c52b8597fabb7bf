package com.quaroro.test.mapper;

import com.quaroro.test.model.entity.TestUser;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * @description: Test user mapper
 */
@Mapper
public interface TestUserMapper extends BaseMapper<TestUser> {
}
