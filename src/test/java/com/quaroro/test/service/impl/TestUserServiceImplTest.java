/*
 * Runs one create, read, update and delete cycle through TestUserService against the configured
 * database. Row counts are compared with the starting count, so rows already in the table don't
 * affect the result.
 */
package com.quaroro.test.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaroro.test.model.entity.TestUser;
import com.quaroro.test.service.TestUserService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * @description: TestUserService on MariaDB
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TestUserServiceImplTest {

    @Autowired
    private TestUserService testUserService;

    /**
     * Builds an unsaved user whose id stays null until the service inserts it.
     */
    private static TestUser user(String name) {
        TestUser user = new TestUser();
        user.setUserName(name);
        user.setEmail(name + "@example.org");
        return user;
    }

    @Test
    void saveBatchUpdateGetListRemove() {
        // The baseline is taken first because the table may already hold rows.
        long before = testUserService.count();
        TestUser alice = user("alice");
        TestUser bob = user("bob");
        TestUser carol = user("carol");
        // save and saveBatch put the generated ids back onto the entities, and the later getById
        // and removeById calls depend on this.
        assertTrue(testUserService.save(alice));
        assertTrue(testUserService.saveBatch(Arrays.asList(bob, carol)));

        alice.setEmail("alice@example.com");
        assertTrue(testUserService.updateById(alice));
        assertEquals("alice@example.com", testUserService.getById(alice.getId()).getEmail());
        List<Long> ids = testUserService.list().stream().map(TestUser::getId).collect(Collectors.toList());
        assertTrue(ids.containsAll(Arrays.asList(alice.getId(), bob.getId(), carol.getId())));

        assertTrue(testUserService.removeById(alice.getId()));
        // Three inserted and one removed: before + 3 - 1 = before + 2.
        assertEquals(before + 2, testUserService.count());
        assertNull(testUserService.getById(alice.getId()));
        // Removes the remaining two rows; the result is not asserted.
        testUserService.removeByIds(Arrays.asList(bob.getId(), carol.getId()));
    }
}
