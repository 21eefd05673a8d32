package com.ap.greenpole.usermodule.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.Formula;

/**
 * A link between a user group and a permission. value is the permission's value: the native
 * queries select it from permissions, and it is never written.
 */
@Data
@Entity
@Table(name = "user_group_permission_pivot")
public class UserGroupPermission {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;
    private long permissionId;
    private long userGroupId;
    @Formula("(SELECT p.value FROM permissions p WHERE p.id = permission_id)")
    private String value;
}
