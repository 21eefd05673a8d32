/*
 * Spring Data repository for links between user groups and permissions, stored in
 * user_group_permission_pivot. Every custom query is native SQL that joins the permissions table,
 * so each returned UserGroupPermission carries the permission's value column next to the link id,
 * permission id and group id. Single-result lookups return Optional and the group lookup returns a
 * list.
 */
package com.ap.greenpole.usermodule.repository;

import com.ap.greenpole.usermodule.model.UserGroupPermission;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Repository
public interface UserGroupPermissionRepository extends JpaRepository<UserGroupPermission, Long>, PagingAndSortingRepository<UserGroupPermission,
        Long> {
    /**
     * Matches on the permission value alone, across all user groups.
     */
    @Query(value = "SELECT up.id as id, permission_id, user_group_id, p.value as value FROM user_group_permission_pivot up INNER JOIN permissions p ON" +
            " p" +
            ".id = up.permission_id WHERE value = ?1", nativeQuery = true)
    Optional<UserGroupPermission> findByValue(String value);

    /**
     * This overload takes a primitive long and runs the joined query, so the returned link
     * includes the permission value.
     */
    @Query(value = "SELECT up.id as id, permission_id, user_group_id, p.value as value FROM user_group_permission_pivot up INNER JOIN permissions p ON" +
            " p" +
            ".id = up.permission_id WHERE up.id = ?1", nativeQuery = true)
    Optional<UserGroupPermission> findById(long id);

    /**
     * The first argument is the permission value bound to ?1 and the second the user group id
     * bound to ?2.
     */
    @Query(value = "SELECT up.id as id, permission_id, user_group_id, p.value as value FROM user_group_permission_pivot up INNER JOIN permissions p ON" +
            " p" +
            ".id = up.permission_id WHERE value = ?1 AND user_group_id = ?2", nativeQuery = true)
    Optional<UserGroupPermission> findByValueAndUserGroupId(String permission, long id);

    /**
     * ApplicationSubModuleService treats a present result as meaning the permission is assigned to
     * that group.
     */
    @Query(value = "SELECT up.id as id, permission_id, user_group_id, p.value as value FROM user_group_permission_pivot up INNER JOIN permissions p ON" +
            " p" +
            ".id = up.permission_id WHERE permission_id = ?1 AND user_group_id = ?2", nativeQuery = true)
    Optional<UserGroupPermission> findByPermissionAndUserGroupId(long permissionId, long userGroupId);

    /**
     * Returns every link for one group with its permission value; an empty list when the group has
     * none.
     */
    @Query(value = "SELECT up.id as id, permission_id, user_group_id, p.value as value FROM user_group_permission_pivot up INNER JOIN permissions p ON" +
            " p" +
            ".id = up.permission_id WHERE user_group_id = ?1", nativeQuery = true)
    List<UserGroupPermission> findAllByUserGroupId(long userGroupId);
}
