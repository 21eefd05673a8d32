/*
 * REST endpoints under /workflow that page, fetch, create, update, activate or deactivate, and
 * delete workflows. They also attach workflow roles to workflows and detach them through
 * WorkflowAndRolePivot records. Workflow names are unique across all workflows, so create and
 * update look up by name before they save. Each handler that works on one workflow loads it
 * through WorkflowService first and answers with a GenericResponse coded "00" or "01". Role
 * assignment also confirms that the role exists through WorkflowRoleService.
 */
package com.ap.greenpole.usermodule.controller;

import com.ap.greenpole.usermodule.annotation.PreAuthorizePermission;
import com.ap.greenpole.usermodule.model.GenericResponse;
import com.ap.greenpole.usermodule.model.Workflow;
import com.ap.greenpole.usermodule.model.WorkflowAndRolePivot;
import com.ap.greenpole.usermodule.model.WorkflowRole;
import com.ap.greenpole.usermodule.service.WorkflowRoleService;
import com.ap.greenpole.usermodule.service.WorkflowService;

import io.github.thecarisma.FatalObjCopierException;

import java.util.Map;
import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/workflow")
public class WorkflowController {

    @Autowired
    WorkflowService service;

    @Autowired
    WorkflowRoleService workflowRoleService;

    @PreAuthorizePermission(value = "PERMISSION_VIEW_WORKFLOW")
    @RequestMapping(value = "/list", method = RequestMethod.GET, produces = "application/json")
    public ResponseEntity<?> getAll(Pageable pageable,
                                    @RequestParam(required = false, defaultValue = "") String name,
                                    @RequestParam(required = false, defaultValue = "") String levels) {

        // Omitted name and levels filters arrive as empty strings and go to the service as is,
        // along with paging and sorting.
        Page<Workflow> workflows = service.getAll(name, levels, pageable);
        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "",
                workflows
        ), HttpStatus.OK);
    }

    @PreAuthorizePermission(value = "PERMISSION_VIEW_WORKFLOW")
    @RequestMapping(value = "/{id}", method = RequestMethod.GET, produces = "application/json")
    public ResponseEntity<?> getById(@PathVariable("id") long id) {

        Optional<Workflow> workflowResult = service.getById(id);
        if (!workflowResult.isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "No workflow with the specified id found",
                    ""
            ), HttpStatus.NOT_FOUND);
        }

        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "",
                workflowResult.get()
        ), HttpStatus.OK);
    }

    @PreAuthorizePermission(value = "PERMISSION_CREATE_WORKFLOW")
    @RequestMapping(method = RequestMethod.POST, produces = "application/json")
    public ResponseEntity<?> create(@Valid @RequestBody Workflow workflow) {

        // Any existing workflow with this name, active or not, gives 409 before anything is saved.
        if (service.getByName(workflow.getName()).isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "A workflow with same name already exist",
                    ""
            ), HttpStatus.CONFLICT);
        }

        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "Successfully added the new workflow",
                service.save(workflow)
        ), HttpStatus.OK);
    }

    @PreAuthorizePermission(value = "PERMISSION_MODIFY_WORKFLOW")
    @RequestMapping(value = "/{id}", method = RequestMethod.PATCH, produces = "application/json")
    public ResponseEntity<?> update(@PathVariable("id") long id, @Valid @RequestBody Workflow workflow) throws FatalObjCopierException {

        Optional<Workflow> workflowResult = service.getById(id);
        if (!workflowResult.isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "The workflow does not exist",
                    ""
            ), HttpStatus.NOT_FOUND);
        }

        // The match is compared with the path id. Example: renaming workflow 3 to "Approval" fails
        // if workflow 8 already has that name, but passes if the only match is workflow 3 itself.
        Optional<Workflow> old = service.getByName(workflow.getName());
        if (old.isPresent() && old.get().getId() != id) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "A workflow with same name already exist",
                    ""
            ), HttpStatus.CONFLICT);
        }

        // The service merges the body onto the stored workflow, and its result is returned.
        // FatalObjCopierException propagates out of the handler.
        workflow = service.update(workflowResult.get(), workflow);
        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "Successfully updated the workflow",
                workflow
        ), HttpStatus.OK);
    }


    @PreAuthorizePermission(value = "PERMISSION_MODIFY_WORKFLOW")
    @RequestMapping(value = "/activate/{id}", method = RequestMethod.PATCH, produces = "application/json")
    public ResponseEntity<?> activateDeactivate(@PathVariable("id") long id, @RequestBody Map<String, Boolean> body) throws FatalObjCopierException {

        Optional<Workflow> workflowResult = service.getById(id);
        if (!workflowResult.isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "The workflow does not exist",
                    ""
            ), HttpStatus.NOT_FOUND);
        }

        // Only the "active" key of the body is read. If the key is missing, the current value is
        // kept. Example: an active workflow with body {"active": false} becomes inactive, while
        // body {} saves it unchanged.
        workflowResult.get().setActive(body.getOrDefault("active", workflowResult.get().isActive()));
        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "Successfully updated the workflow active status",
                service.save(workflowResult.get())
        ), HttpStatus.OK);
    }

    @PreAuthorizePermission(value = "PERMISSION_MODIFY_WORKFLOW")
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE, produces = "application/json")
    public ResponseEntity<?> delete(@PathVariable("id") long id) {

        // The lookup comes first, so an unknown id gets 404 and the deleted workflow can be echoed
        // back.
        Optional<Workflow> workflowResult = service.getById(id);
        if (!workflowResult.isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "No workflow with the specified id found",
                    ""
            ), HttpStatus.NOT_FOUND);
        }

        service.delete(id);
        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "Successfully deleted the workflow",
                workflowResult.get()
        ), HttpStatus.OK);
    }

    @PreAuthorizePermission(value = "PERMISSION_ADD_USER_TO_WORKFLOW_ROLE")
    @RequestMapping(value = "/assignRole", method = RequestMethod.POST, produces = "application/json")
    public ResponseEntity<?> addWorkflowRoleToWorkflow(@Valid @RequestBody WorkflowAndRolePivot workflowAndRolePivot) {

        // An existing workflow and role pairing is returned as data with code "01" and HTTP 200,
        // so a repeated assignment creates no second pivot. This check runs before the existence
        // checks below.
        Optional<WorkflowAndRolePivot> data = service.getByWorkflowAndRoleId(workflowAndRolePivot.getWorkflowId(), workflowAndRolePivot.getWorkflowRoleId());
        if (data.isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "",
                    data
            ), HttpStatus.OK);
        }

        // Both the workflow and the role must exist. Each missing one gives its own 404 message
        // naming the id, and the workflow is checked first.
        Optional<Workflow> workflowResult = service.getById(workflowAndRolePivot.getWorkflowId());
        if (!workflowResult.isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "No workflow with the id '" + workflowAndRolePivot.getWorkflowId() + "' found",
                    ""
            ), HttpStatus.NOT_FOUND);
        }

        Optional<WorkflowRole> workflowRoleResult = workflowRoleService.getById(workflowAndRolePivot.getWorkflowRoleId());
        if (!workflowRoleResult.isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "No workflow role with the id '" + workflowAndRolePivot.getWorkflowRoleId() + "' found",
                    ""
            ), HttpStatus.NOT_FOUND);
        }

        // The pivot returned by createWorkflowAndRolePivot is the response data.
        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "Successfully added the user to the workflow",
                service.createWorkflowAndRolePivot(workflowAndRolePivot)
        ), HttpStatus.OK);

    }

    @PreAuthorizePermission(value = "PERMISSION_REMOVE_ROLE_FROM_WORKFLOW_ROLE")
    @RequestMapping(value = "/removeRole", method = RequestMethod.DELETE, produces = "application/json")
    public ResponseEntity<?> removeWorkflowRoleFromWorkflow(@Valid @RequestBody WorkflowAndRolePivot workflowAndRolePivot) {

        // The pairing is found by the workflow id and role id in the request body of this DELETE
        // request. If no pairing exists, the reply is code "01" with HTTP 200, and the empty
        // Optional is sent as data.
        Optional<WorkflowAndRolePivot> data = service.getByWorkflowAndRoleId(workflowAndRolePivot.getWorkflowId(), workflowAndRolePivot.getWorkflowRoleId());
        if (!data.isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "The workflow role with id '" + workflowAndRolePivot.getWorkflowRoleId() + "' is not assigned to the workflow '" + workflowAndRolePivot.getWorkflowId() + "'",
                    data
            ), HttpStatus.OK);
        }

        // The stored pivot that was looked up is deleted, not the object built from the body. That
        // stored pivot is also echoed in the reply.
        service.deleteWorkflowAndRolePivot(data.get());
        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "Successfully removed the workflow role from the workflow",
                data.get()
        ), HttpStatus.OK);
    }

}
