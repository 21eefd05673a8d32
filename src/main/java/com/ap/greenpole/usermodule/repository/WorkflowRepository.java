package com.ap.greenpole.usermodule.repository;

import com.ap.greenpole.usermodule.model.Workflow;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface WorkflowRepository extends JpaRepository<Workflow, Long> {

    /**
     * An empty filter matches every workflow; name must be contained in the workflow's name and
     * levels must equal its number of levels.
     */
    @Query("SELECT w FROM Workflow w WHERE (?1 = '' OR w.name LIKE CONCAT('%', ?1, '%'))"
            + " AND (?2 = '' OR CAST(w.levels AS string) = ?2)")
    Page<Workflow> findAll(String name, String levels, Pageable pageable);

    Optional<Workflow> findByName(String name);
}
