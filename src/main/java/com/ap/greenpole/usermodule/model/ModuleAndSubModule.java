package com.ap.greenpole.usermodule.model;

import java.util.List;

import lombok.Data;

/**
 * An application module's name and description with all of its sub modules.
 */
@Data
public class ModuleAndSubModule {
    private String name;
    private String description;
    private List<ApplicationSubModule> submodules;
}
