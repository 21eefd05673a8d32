/*
 * Builds submodule listings enriched with their permissions and whether each permission is
 * assigned to a given user group. getAll loads a page of submodules, narrowed to one module when a
 * positive module id is given, stamps the user group id on each, and then runs resolveFields,
 * which needs that id to look up assignments. moduleAndSubModules repeats this for each requested
 * module id and wraps each found module's name, description and full unpaged submodule list.
 */
package com.ap.greenpole.usermodule.service;

import com.ap.greenpole.usermodule.model.ApplicationModule;
import com.ap.greenpole.usermodule.model.ApplicationSubModule;
import com.ap.greenpole.usermodule.model.ModuleAndSubModule;
import com.ap.greenpole.usermodule.model.Permission;
import com.ap.greenpole.usermodule.repository.ApplicationModuleRepository;
import com.ap.greenpole.usermodule.repository.ApplicationSubModuleRepository;
import com.ap.greenpole.usermodule.repository.PermissionRepository;
import com.ap.greenpole.usermodule.repository.UserGroupPermissionRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class ApplicationSubModuleService extends BaseRepoService<ApplicationSubModule> {
    @Autowired
    ApplicationModuleRepository applicationModuleRepository;

    @Autowired
    ApplicationSubModuleRepository repository;

    @Autowired
    PermissionRepository permissionRepository;

    @Autowired
    UserGroupPermissionRepository userGroupPermissionRepository;

    @Autowired
    public ApplicationSubModuleService(ApplicationSubModuleRepository repository) {
        super(repository);
    }

    @Override
    public void resolveFields(ApplicationSubModule applicationSubModule) {
        // Loads the permissions belonging to this submodule by passing its id as the last
        // argument.
        List<Permission> permissions = permissionRepository.findAllBy("", "", "", applicationSubModule.getId());

        // Each permission costs one extra query, so a submodule with 3 permissions makes 1 list
        // query plus 3 assignment lookups.
        for (Permission permission : permissions) {
            // Depends on the submodule's userGroupId having been set beforehand; getAll sets it
            // just before calling this method.
            permission.setAssigned(userGroupPermissionRepository.findByPermissionAndUserGroupId(permission.getId(), applicationSubModule.getUserGroupId()).isPresent());
        }

        applicationSubModule.setPermissions(permissions);
    }

    public Page<ApplicationSubModule> getAll(long userGroupId, long applicationModuleId, String name,
                                             String description, Pageable pageable) {
        Page<ApplicationSubModule> page;
        // A module id of 0 or less selects the query that spans all modules.
        if (applicationModuleId > 0) {
            page = repository.findAll(applicationModuleId, name, description, pageable);
        } else {
            page = repository.findAll(name, description, pageable);
        }

        // Must run before resolveFields on the next line, because the assignment lookup reads the
        // user group id stamped here.
        page.forEach(e -> e.setUserGroupId(userGroupId));
        page.forEach(this::resolveFields);

        return page;
    }

    public Optional<ApplicationSubModule> getByModuleIdAndName(long applicationModuleId, String name) {
        return repository.findByModuleIdAndName(applicationModuleId, name);
    }

    public List<ModuleAndSubModule> moduleAndSubModules(long userGroupId, List<Integer> moduleIds) {
        List<ModuleAndSubModule> moduleAndSubModules = new ArrayList<>();

        // Module ids with no matching module are skipped, so ids [1, 99] where only 1 exists yield
        // a single entry.
        for (Integer moduleId : moduleIds) {
            Optional<ApplicationModule> applicationModule = applicationModuleRepository.findById(moduleId.longValue());

            if (applicationModule.isPresent()) {
                ModuleAndSubModule moduleAndSubModule = new ModuleAndSubModule();
                moduleAndSubModule.setDescription(applicationModule.get().getDescription());
                moduleAndSubModule.setName(applicationModule.get().getName());
                // Unpaged with empty name and description arguments, so every submodule of the
                // module is fetched and resolved for the group.
                moduleAndSubModule.setSubmodules(this.getAll(userGroupId, applicationModule.get().getId(), "", "", Pageable.unpaged()).getContent());
                moduleAndSubModules.add(moduleAndSubModule);
            }
        }

        return moduleAndSubModules;
    }
}
