/*
 * Gives UserGroup the shared getById, save, update and delete of BaseRepoService; no extra fields
 * are resolved on read.
 */
package com.ap.greenpole.usermodule.service;

import com.ap.greenpole.usermodule.model.UserGroup;
import com.ap.greenpole.usermodule.repository.UserGroupRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserGroupService extends BaseRepoService<UserGroup> {

    @Autowired
    public UserGroupService(UserGroupRepository repository) {
        super(repository);
    }
}
