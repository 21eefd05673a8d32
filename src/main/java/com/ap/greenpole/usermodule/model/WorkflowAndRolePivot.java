/*
 * A JPA entity that links one workflow to one workflow role by their ids; WorkflowService finds,
 * creates and deletes these links.
 */
package com.ap.greenpole.usermodule.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "workflow_and_role_pivot")
public class WorkflowAndRolePivot {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;
    private long workflowId;
    private long workflowRoleId;
}
