package com.ap.greenpole.usermodule.repository;

import com.ap.greenpole.usermodule.model.Permission;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface PermissionRepository extends JpaRepository<Permission, Long> {

    /**
     * The permissions of one sub module; an empty name, value or description matches all,
     * otherwise the field must contain it.
     */
    @Query("SELECT p FROM Permission p WHERE (?1 = '' OR p.name LIKE CONCAT('%', ?1, '%'))"
            + " AND (?2 = '' OR p.value LIKE CONCAT('%', ?2, '%')) AND (?3 = '' OR p.description LIKE CONCAT('%', ?3, '%'))"
            + " AND p.applicationSubModuleId = ?4")
    List<Permission> findAllBy(String name, String value, String description, long applicationSubModuleId);
}
