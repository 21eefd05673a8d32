/*
 * A JPA entity for a row of permissions; each belongs to one sub module through
 * applicationSubModuleId, and value is the string that PreAuthorizePermission and the group links
 * match.
 */
package com.ap.greenpole.usermodule.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

@Data
@Entity
@Table(name = "permissions")
public class Permission {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;
    private String name;
    private String value;
    private String description;
    private long applicationSubModuleId;
    /**
     * Not stored; it is set when a sub module is read for a user group that holds this permission.
     */
    @Transient
    private boolean assigned;
}
