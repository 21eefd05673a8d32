/*
 * Spring Data repository for ApplicationModule rows keyed by a long id, with only the inherited
 * JpaRepository operations.
 */
package com.ap.greenpole.usermodule.repository;

import com.ap.greenpole.usermodule.model.ApplicationModule;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ApplicationModuleRepository extends JpaRepository<ApplicationModule, Long> {
}
