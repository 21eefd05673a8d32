/*
 * Spring Data repository for WorkflowRole rows keyed by a long id, with only the inherited
 * operations.
 */
package com.ap.greenpole.usermodule.repository;

import com.ap.greenpole.usermodule.model.WorkflowRole;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WorkflowRoleRepository extends JpaRepository<WorkflowRole, Long> {
}
