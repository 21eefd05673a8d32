package com.ap.greenpole.usermodule.model;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * userGroupId and permissions are not stored: they are filled when the sub module is read, the
 * permissions marked assigned for that user group.
 */
@Data
@Entity
@Table(name = "application_sub_modules")
public class ApplicationSubModule {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;
    private long applicationModuleId;
    @NotBlank
    private String name;
    private String description;
    @Transient
    private long userGroupId;
    @Transient
    private List<Permission> permissions;
}
