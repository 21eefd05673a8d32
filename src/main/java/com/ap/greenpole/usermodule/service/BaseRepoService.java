package com.ap.greenpole.usermodule.service;

import io.github.thecarisma.FatalObjCopierException;
import io.github.thecarisma.ObjCopier;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * What the entity services share, built on the entity's repository. resolveFields fills what an
 * entity read by id carries beside its columns; by default nothing.
 */
public abstract class BaseRepoService<T> {

    private final JpaRepository<T, Long> repository;

    protected BaseRepoService(JpaRepository<T, Long> repository) {
        this.repository = repository;
    }

    public void resolveFields(T entity) {
    }

    public Optional<T> getById(long id) {
        Optional<T> entity = repository.findById(id);
        entity.ifPresent(this::resolveFields);
        return entity;
    }

    public T save(T entity) {
        return repository.save(entity);
    }

    /**
     * The fields that the body sets replace the stored ones; the stored id stays.
     */
    public T update(T stored, T body) throws FatalObjCopierException {
        ObjCopier.copyFields(stored, body, "id");
        return save(stored);
    }

    public void delete(long id) {
        repository.deleteById(id);
    }
}
