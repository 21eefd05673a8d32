/*
 * Lists the permission links of a workflow; the derived query matches workflowId only.
 */
package com.ap.greenpole.usermodule.repository;

import com.ap.greenpole.usermodule.model.WorkflowPermission;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WorkflowPermissionRepository extends JpaRepository<WorkflowPermission, Long> {

    /**
     * Empty when the workflow has no permission links.
     */
    List<WorkflowPermission> findAllByWorkflowId(long workflowId);
}
