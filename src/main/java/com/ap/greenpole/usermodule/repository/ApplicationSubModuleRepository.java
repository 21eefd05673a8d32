/*
 * Pages sub modules within one module or across all modules, and finds a sub module by exact name
 * within a module.
 */
package com.ap.greenpole.usermodule.repository;

import com.ap.greenpole.usermodule.model.ApplicationSubModule;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

/**
 * An empty name or description matches every sub module; otherwise the field must contain it.
 */
@Repository
public interface ApplicationSubModuleRepository extends JpaRepository<ApplicationSubModule, Long> {

    /**
     * Pages one module's sub modules with contains filters: name "o" matches both "Groups" and
     * "Workflows", and "" drops that filter.
     */
    @Query("SELECT s FROM ApplicationSubModule s WHERE s.applicationModuleId = ?1"
            + " AND (?2 = '' OR s.name LIKE CONCAT('%', ?2, '%')) AND (?3 = '' OR s.description LIKE CONCAT('%', ?3, '%'))")
    Page<ApplicationSubModule> findAll(long applicationModuleId, String name, String description, Pageable pageable);

    /**
     * The same name and description filters without the module condition, so they run over every
     * sub module.
     */
    @Query("SELECT s FROM ApplicationSubModule s"
            + " WHERE (?1 = '' OR s.name LIKE CONCAT('%', ?1, '%')) AND (?2 = '' OR s.description LIKE CONCAT('%', ?2, '%'))")
    Page<ApplicationSubModule> findAll(String name, String description, Pageable pageable);

    /**
     * An exact, whole-name match inside one module, which tells whether a name is already taken
     * there. The same name in a different module is not found.
     */
    @Query("SELECT s FROM ApplicationSubModule s WHERE s.applicationModuleId = ?1 AND s.name = ?2")
    Optional<ApplicationSubModule> findByModuleIdAndName(long applicationModuleId, String name);
}
