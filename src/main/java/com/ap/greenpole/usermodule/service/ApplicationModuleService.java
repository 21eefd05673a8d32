/*
 * Gives ApplicationModule the shared getById, save, update and delete of BaseRepoService over its
 * repository; no extra fields are resolved on read.
 */
package com.ap.greenpole.usermodule.service;

import com.ap.greenpole.usermodule.model.ApplicationModule;
import com.ap.greenpole.usermodule.repository.ApplicationModuleRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplicationModuleService extends BaseRepoService<ApplicationModule> {

    @Autowired
    public ApplicationModuleService(ApplicationModuleRepository repository) {
        super(repository);
    }
}
