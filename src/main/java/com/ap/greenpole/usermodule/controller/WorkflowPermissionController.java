/*
 * Exposes REST endpoints under /workflow/permission that list, fetch, create and delete links
 * between a workflow and a permission. Each handler carries a permission annotation, reads or
 * writes through WorkflowPermissionRepository, and wraps its result in a GenericResponse whose
 * code is "00" on success and "01" when a looked-up record is missing. Creation first confirms
 * that the referenced workflow exists, through WorkflowService, and then the referenced
 * permission, through PermissionRepository, before saving. The injected repositories and service
 * are the only state the handlers share.
 */
package com.ap.greenpole.usermodule.controller;

import com.ap.greenpole.usermodule.annotation.PreAuthorizePermission;
import com.ap.greenpole.usermodule.model.GenericResponse;
import com.ap.greenpole.usermodule.model.Permission;
import com.ap.greenpole.usermodule.model.Workflow;
import com.ap.greenpole.usermodule.model.WorkflowPermission;
import com.ap.greenpole.usermodule.repository.PermissionRepository;
import com.ap.greenpole.usermodule.repository.WorkflowPermissionRepository;
import com.ap.greenpole.usermodule.service.WorkflowService;

import java.util.List;
import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/workflow/permission")
public class WorkflowPermissionController {
  
  
  @Autowired
  WorkflowPermissionRepository workflowPermissionRepository;
  
  @Autowired
  PermissionRepository permissionRepository;
  
  @Autowired
  WorkflowService workflowService;
  
  @PreAuthorizePermission("PERMISSION_VIEW_WORKFLOW_PERMISSION")
  @RequestMapping(value = "/list", method = RequestMethod.GET, produces = "application/json")
  public ResponseEntity<?> getAll( @RequestParam(value = "workflowId", defaultValue = "0") long workflowId) {
    
    List<WorkflowPermission> workflowPermissions = workflowPermissionRepository.findAllByWorkflowId(workflowId);
    
    return new ResponseEntity<>(new GenericResponse<>("00", "", workflowPermissions), HttpStatus.OK);
  }
  
  @PreAuthorizePermission("PERMISSION_VIEW_WORKFLOW_PERMISSION")
  @RequestMapping(value = "/{id}", method = RequestMethod.GET, produces = "application/json")
  public ResponseEntity<?> getById(@PathVariable("id") long id) {
    
    Optional<WorkflowPermission> workflowPermissionResult = workflowPermissionRepository.findById(id);
    
    // A missing id is answered with HTTP 404, code "01" and an empty string as the payload rather
    // than null.
    if (!workflowPermissionResult.isPresent()) {
      return new ResponseEntity<>(new GenericResponse<>("01", "No permission with the specified id found", "")
        , HttpStatus.NOT_FOUND);
    }
    
    return new ResponseEntity<>(new GenericResponse<>("00", "", workflowPermissionResult.get()), HttpStatus.OK);
  }
  
  @PreAuthorizePermission("PERMISSION_ASSIGN_WORKFLOW_PERMISSION")
  @RequestMapping(method = RequestMethod.POST, produces = "application/json")
  public ResponseEntity<?> create(@Valid @RequestBody WorkflowPermission workflowPermission) {
    
    // The workflow is checked before the permission, so when both ids are unknown the message
    // names only the workflow id.
    Optional<Workflow> workflow = workflowService.getById(workflowPermission.getWorkflowId());
    if (!workflow.isPresent()) {
      // A missing workflow or permission is reported with HTTP 200 and code "01", so callers must
      // read the response code rather than the HTTP status to detect the failure.
      return new ResponseEntity<>(new GenericResponse<>("01"
        , "The workflow does with the id '" + workflowPermission.getWorkflowId() + "' does not exist", null)
        , HttpStatus.OK);
    }
    
    Optional<Permission> permission = permissionRepository.findById(workflowPermission.getPermissionId());
    if (!permission.isPresent()) {
      return new ResponseEntity<>(new GenericResponse<>("01"
        , "The permission does with the id '" + workflowPermission.getPermissionId() + "' does not exist", null)
        , HttpStatus.OK);
    }
    
    // The payload is the entity returned by saveAndFlush, which flushes the insert to the database
    // before the response is built.
    return new ResponseEntity<>(new GenericResponse<>("00"
      , "Successfully added the new permission for the user"
      , workflowPermissionRepository.saveAndFlush(workflowPermission)), HttpStatus.OK);
  }
  
  @PreAuthorizePermission("PERMISSION_MODIFY_WORKFLOW_PERMISSION")
  @RequestMapping(value = "/{id}", method = RequestMethod.DELETE, produces = "application/json")
  public ResponseEntity<?> delete(@PathVariable("id") long id) {
    
    // The record is loaded before deletion so its contents can still be returned in the response
    // after the row is removed.
    Optional<WorkflowPermission> workflowPermissionResult = workflowPermissionRepository.findById(id);
    
    if (!workflowPermissionResult.isPresent()) {
      return new ResponseEntity<>(new GenericResponse<>("01", "No permission with the specified id found", "")
        , HttpStatus.NOT_FOUND);
    }
    
    // deleteById runs only after the existence check, so an unknown id is answered with 404 before
    // any delete is attempted.
    workflowPermissionRepository.deleteById(id);
    return new ResponseEntity<>(new GenericResponse<>("00", "Successfully deleted the permission", workflowPermissionResult.get())
      , HttpStatus.OK);
  }
  
}
