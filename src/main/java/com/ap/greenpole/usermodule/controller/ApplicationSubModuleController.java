/*
 * REST endpoints under /sub_module that list, fetch, create, update and delete application sub
 * modules. Each reply is a GenericResponse with code "00" on success or "01" on failure, plus an
 * HTTP status. Reads and writes go through ApplicationSubModuleService, and create also checks the
 * parent module through ApplicationModuleService. Names must be unique within one parent module,
 * so create and update both look up by module id and name before they save. Most handlers require
 * a view, create or modify permission through @PreAuthorizePermission; /multiple has no such
 * annotation.
 */
package com.ap.greenpole.usermodule.controller;

import com.ap.greenpole.usermodule.annotation.PreAuthorizePermission;
import com.ap.greenpole.usermodule.model.ApplicationSubModule;
import com.ap.greenpole.usermodule.model.GenericResponse;
import com.ap.greenpole.usermodule.service.ApplicationModuleService;
import com.ap.greenpole.usermodule.service.ApplicationSubModuleService;

import io.github.thecarisma.FatalObjCopierException;

import java.util.List;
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
@RequestMapping("/sub_module")
public class ApplicationSubModuleController {

    @Autowired
    ApplicationModuleService applicationModuleService;

    @Autowired
    ApplicationSubModuleService service;

    @PreAuthorizePermission(value = "PERMISSION_VIEW_APPLICATION_SUB_MODULE")
    @RequestMapping(value = "/list", method = RequestMethod.GET, produces = "application/json")
    public ResponseEntity<?> getAll(Pageable pageable,
                                    @RequestParam(required = false, defaultValue = "0") Long applicationModuleId,
                                    @RequestParam(required = false, defaultValue = "") String name,
                                    @RequestParam(required = false, defaultValue = "") String description,
                                    @RequestParam(required = false, defaultValue = "0") Long userGroupId) {

        // Omitted filters arrive as 0 or an empty string rather than null. They go to the service
        // unchanged, together with the paging and sorting that Spring builds from the query string
        // into Pageable.
        Page<ApplicationSubModule> subModules = service.getAll(userGroupId, applicationModuleId, name, description, pageable);
        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "",
                subModules
        ), HttpStatus.OK);
    }


    /**
     * The id list is bound from the query parameter named workflowId. It has no default, so it is
     * null when absent. userGroupId is 0 when omitted, and both go to the service unchanged.
     */
    @RequestMapping(value = "/multiple", method = RequestMethod.GET, produces = "application/json")
    public ResponseEntity<?> getMultipleById(
            @RequestParam(value = "workflowId", required = false) List<Integer> moduleIds,
            @RequestParam(required = false, defaultValue = "0") Long userGroupId) {

        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "",
                service.moduleAndSubModules(userGroupId, moduleIds)
        ), HttpStatus.OK);
    }

    @PreAuthorizePermission(value = "PERMISSION_VIEW_APPLICATION_SUB_MODULE")
    @RequestMapping(value = "/{id}", method = RequestMethod.GET, produces = "application/json")
    public ResponseEntity<?> getById(@PathVariable("id") long id) {

        Optional<ApplicationSubModule> subModuleResult = service.getById(id);
        // An unknown id returns code "01" with an empty string as data and HTTP 404.
        if (!subModuleResult.isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "No application sub module with the specified id found",
                    ""
            ), HttpStatus.NOT_FOUND);
        }

        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "",
                subModuleResult.get()
        ), HttpStatus.OK);
    }

    @PreAuthorizePermission(value = "PERMISSION_CREATE_APPLICATION_SUB_MODULE")
    @RequestMapping(method = RequestMethod.POST, produces = "application/json")
    public ResponseEntity<?> create(@Valid @RequestBody ApplicationSubModule module) {

        // The parent module is checked first, so a body that names a missing module gets 404 even
        // if its name would also clash.
        if (!applicationModuleService.getById(module.getApplicationModuleId()).isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "A application module with id '" + module.getApplicationModuleId() + "' does not exist",
                    ""
            ), HttpStatus.NOT_FOUND);
        }

        // A sub module with the same name under the same parent module gives 409. The same name
        // under a different parent module is allowed.
        if (service.getByModuleIdAndName(module.getApplicationModuleId(), module.getName()).isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "A application sub module with same name already exist",
                    ""
            ), HttpStatus.CONFLICT);
        }

        // The entity returned by service.save is what the client receives, not the request body.
        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "Successfully added the new application sub module",
                service.save(module)
        ), HttpStatus.OK);
    }

    @PreAuthorizePermission(value = "PERMISSION_MODIFY_APPLICATION_SUB_MODULE")
    @RequestMapping(value = "/{id}", method = RequestMethod.PATCH, produces = "application/json")
    public ResponseEntity<?> update(@PathVariable("id") long id, @Valid @RequestBody ApplicationSubModule module) throws FatalObjCopierException {

        Optional<ApplicationSubModule> subModuleResult = service.getById(id);
        if (!subModuleResult.isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "The application sub module does not exist",
                    ""
            ), HttpStatus.NOT_FOUND);
        }

        // The clash check uses the stored record's parent module id, not the one in the body.
        // Example: sub module 5 in module 2 renamed to "Reports" is rejected if module 2 already
        // has "Reports" as sub module 7.
        Optional<ApplicationSubModule> old = service.getByModuleIdAndName(subModuleResult.get().getApplicationModuleId(), module.getName());
        // A match that is the record being updated passes, so saving a sub module under its own
        // current name is not a conflict.
        if (old.isPresent() && old.get().getId() != subModuleResult.get().getId()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "A application sub module with same name already exist",
                    ""
            ), HttpStatus.CONFLICT);
        }

        // The service is given the stored entity and the incoming body, and its result replaces
        // module for the reply. A FatalObjCopierException from it propagates out of the handler.
        module = service.update(subModuleResult.get(), module);
        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "Successfully updated the application sub module",
                module
        ), HttpStatus.OK);
    }

    @PreAuthorizePermission(value = "PERMISSION_MODIFY_APPLICATION_SUB_MODULE")
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE, produces = "application/json")
    public ResponseEntity<?> delete(@PathVariable("id") long id) {

        // The lookup comes before the delete, so an unknown id gets 404 and the removed record can
        // be echoed back.
        Optional<ApplicationSubModule> subModuleResult = service.getById(id);
        if (!subModuleResult.isPresent()) {
            return new ResponseEntity<>(new GenericResponse<>(
                    "01",
                    "No application sub module with the specified id found",
                    ""
            ), HttpStatus.NOT_FOUND);
        }

        service.delete(id);
        return new ResponseEntity<>(new GenericResponse<>(
                "00",
                "Successfully deleted the application sub module",
                subModuleResult.get()
        ), HttpStatus.OK);
    }
}
