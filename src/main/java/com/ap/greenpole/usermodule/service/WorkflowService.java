/*
 * Adds to the shared workflow operations a filtered paged list, a lookup by name, and the handling
 * of workflow-role links, which live in their own repository.
 */
package com.ap.greenpole.usermodule.service;

import com.ap.greenpole.usermodule.model.Workflow;
import com.ap.greenpole.usermodule.model.WorkflowAndRolePivot;
import com.ap.greenpole.usermodule.repository.WorkflowAndRolePivotRepository;
import com.ap.greenpole.usermodule.repository.WorkflowRepository;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class WorkflowService extends BaseRepoService<Workflow> {
    /**
     * The same WorkflowRepository bean that the constructor passes to the base class, injected
     * again as a field so the workflow-specific queries can be called. The base keeps its own
     * reference private.
     */
    @Autowired
    WorkflowRepository repository;

    @Autowired
    WorkflowAndRolePivotRepository workflowAndRolePivotRepository;

    @Autowired
    public WorkflowService(WorkflowRepository repository) {
        super(repository);
    }

    /**
     * Both filters are strings, and "" means no filter. levels is compared with the number written
     * as text, so "3" matches 3 but "03" does not.
     */
    public Page<Workflow> getAll(String name, String levels, Pageable pageable) {
        return repository.findAll(name, levels, pageable);
    }

    public Optional<Workflow> getByName(String name) {
        return repository.findByName(name);
    }

    /**
     * Empty when the role is not linked to the workflow, so a caller can tell a new assignment
     * from a repeated one.
     */
    public Optional<WorkflowAndRolePivot> getByWorkflowAndRoleId(long workflowId, long workflowRoleId) {
        return workflowAndRolePivotRepository.findByWorkflowIdAndWorkflowRoleId(workflowId, workflowRoleId);
    }

    public WorkflowAndRolePivot createWorkflowAndRolePivot(WorkflowAndRolePivot workflowAndRolePivot) {
        return workflowAndRolePivotRepository.save(workflowAndRolePivot);
    }

    public void deleteWorkflowAndRolePivot(WorkflowAndRolePivot workflowAndRolePivot) {
        workflowAndRolePivotRepository.delete(workflowAndRolePivot);
    }
}
