/*
 * Gives WorkflowRole the shared getById, save, update and delete of BaseRepoService over its
 * repository, with nothing added.
 */
package com.ap.greenpole.usermodule.service;

import com.ap.greenpole.usermodule.model.WorkflowRole;
import com.ap.greenpole.usermodule.repository.WorkflowRoleRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkflowRoleService extends BaseRepoService<WorkflowRole> {

    @Autowired
    public WorkflowRoleService(WorkflowRoleRepository repository) {
        super(repository);
    }
}
