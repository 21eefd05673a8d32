package com.ap.greenpole.usermodule.util;

import org.springframework.core.env.Environment;

/**
 * The settings that BeanConfig reads: the blob storage connection string and container name.
 */
public class SharedEnvironment {

    public final String blobPath;
    public final String blobContainer;

    public SharedEnvironment(Environment env) {
        blobPath = env.getProperty("blob.path");
        blobContainer = env.getProperty("blob.container");
    }
}
