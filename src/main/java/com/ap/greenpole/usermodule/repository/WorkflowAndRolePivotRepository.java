/*
 * Finds the link between one workflow and one role; the derived query must match both ids.
 */
package com.ap.greenpole.usermodule.repository;

import com.ap.greenpole.usermodule.model.WorkflowAndRolePivot;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WorkflowAndRolePivotRepository extends JpaRepository<WorkflowAndRolePivot, Long> {

    /**
     * Empty when that role is not assigned to that workflow.
     */
    Optional<WorkflowAndRolePivot> findByWorkflowIdAndWorkflowRoleId(long workflowId, long workflowRoleId);
}
