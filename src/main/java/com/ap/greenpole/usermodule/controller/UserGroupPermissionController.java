/*
 * REST endpoints under /user_group/permission that list, fetch, create and delete links between a
 * user group and a permission. They work directly on the two repositories and use UserGroupService
 * only to confirm that a group exists. Each reply is a GenericResponse with "00" for success or
 * "01" for failure. Create checks the group first and then the permission, and saves only when
 * both exist.
 */
package com.ap.greenpole.usermodule.controller;

import com.ap.greenpole.usermodule.annotation.PreAuthorizePermission;
import com.ap.greenpole.usermodule.model.GenericResponse;
import com.ap.greenpole.usermodule.model.Permission;
import com.ap.greenpole.usermodule.model.UserGroup;
import com.ap.greenpole.usermodule.model.UserGroupPermission;
import com.ap.greenpole.usermodule.repository.PermissionRepository;
import com.ap.greenpole.usermodule.repository.UserGroupPermissionRepository;
import com.ap.greenpole.usermodule.service.UserGroupService;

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
@RequestMapping("/user_group/permission")
public class UserGroupPermissionController {

    @Autowired
    UserGroupPermissionRepository userGroupPermissionRepository;

    @Autowired
    PermissionRepository permissionRepository;

    @Autowired
    UserGroupService userGroupService;

    @PreAuthorizePermission(value = "PERMISSION_VIEW_USER_GRPUP_PERMISSION")
    @RequestMapping(value = "/list", method = RequestMethod.GET, produces = "application/json")
    public ResponseEntity<?> getAll(@RequestParam(value = "userGroupId", defaultValue = "0") long userGroupId) {

        List<UserGroupPermission> userGroupPermissions = userGroupPermissionRepository.findAllByUserGroupId(userGroupId);
        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "",
                userGroupPermissions
        ), HttpStatus.OK);
    }

    @PreAuthorizePermission(value = "PERMISSION_VIEW_USER_GRPUP_PERMISSION")
    @RequestMapping(value = "/{id}", method = RequestMethod.GET, produces = "application/json")
    public ResponseEntity<?> getById(@PathVariable("id") long id) {

        Optional<UserGroupPermission> userGroupPermissionResult = userGroupPermissionRepository.findById(id);
        if (!userGroupPermissionResult.isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "No permission with the specified id found",
                    ""
            ), HttpStatus.NOT_FOUND);
        }

        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "",
                userGroupPermissionResult.get()
        ), HttpStatus.OK);
    }

    @PreAuthorizePermission(value = "PERMISSION_ASSIGN_USER_GRPUP_PERMISSION")
    @RequestMapping(method = RequestMethod.POST, produces = "application/json")
    public ResponseEntity<?> create(@Valid @RequestBody UserGroupPermission userGroupPermission) {

        Optional<UserGroup> userGroup = userGroupService.getById(userGroupPermission.getUserGroupId());
        // A missing group returns code "01" with null data but HTTP 200, unlike the 404 used for
        // unknown ids in this class. Callers must read the code field to detect it.
        if (!userGroup.isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "The userGroup does with the id '" + userGroupPermission.getUserGroupId() + "' does not exist",
                    null
            ), HttpStatus.OK);
        }

        Optional<Permission> permission = permissionRepository.findById(userGroupPermission.getPermissionId());
        // The permission is checked only after the group passes, and a failure is reported the
        // same way, with "01", null data and HTTP 200.
        if (!permission.isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "The permission does with the id '" + userGroupPermission.getPermissionId() + "' does not exist",
                    null
            ), HttpStatus.OK);
        }

        // saveAndFlush writes to the database within this call, so any database error is thrown
        // before a response is built. The saved entity becomes the response data.
        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "Successfully added the new permission for the user",
                userGroupPermissionRepository.saveAndFlush(userGroupPermission)
        ), HttpStatus.OK);
    }

    @PreAuthorizePermission(value = "PERMISSION_MODIFY_USER_GRPUP_PERMISSION")
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE, produces = "application/json")
    public ResponseEntity<?> delete(@PathVariable("id") long id) {

        // Checking first lets an unknown id return a 404 response before deleteById is reached.
        Optional<UserGroupPermission> userGroupPermissionResult = userGroupPermissionRepository.findById(id);
        if (!userGroupPermissionResult.isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "No permission with the specified id found",
                    ""
            ), HttpStatus.NOT_FOUND);
        }

        userGroupPermissionRepository.deleteById(id);
        // The record loaded before deletion is echoed back as the response data.
        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "Successfully deleted the permission",
                userGroupPermissionResult.get()
        ), HttpStatus.OK);
    }
}
