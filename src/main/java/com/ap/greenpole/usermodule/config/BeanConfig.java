/*
 * Builds the Azure blob storage beans from configuration: a storage account parsed from a
 * connection string, a blob client made from that account, and a container reference taken from
 * the client. Both factory methods share the sharedEnvironment field, which whichever of them runs
 * first builds from the injected Environment. Parse and reference errors are rethrown as
 * IllegalStateException, so the application context fails to start.
 */
package com.ap.greenpole.usermodule.config;

import com.ap.greenpole.usermodule.util.SharedEnvironment;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageException;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;

import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

@Configuration
public class BeanConfig {

    @Autowired
    private Environment env;
    /**
     * Not injected: it stays null until the first bean method that needs it builds it from env.
     */
    SharedEnvironment sharedEnvironment;

    @Bean
    public CloudStorageAccount cloudStorageAccount() {
        CloudStorageAccount storageAccount = null;
        try {
            // Whichever bean method Spring calls first creates the holder, and the other reuses
            // it.
            if (sharedEnvironment == null)
                sharedEnvironment = new SharedEnvironment(env);
            // A null blobPath throws NullPointerException here, which is not caught, so startup
            // also fails in that case.
            storageAccount = CloudStorageAccount.parse(Objects.requireNonNull(sharedEnvironment.blobPath));
        } catch (URISyntaxException | InvalidKeyException e) {
            // A malformed connection string stops the start with its cause.
            throw new IllegalStateException(e);
        }
        return storageAccount;
    }

    @Bean
    public CloudBlobClient cloudBlobClient() {
        // Inside a @Configuration class this call goes through Spring's proxy, so it returns the
        // singleton account bean and does not parse the connection string again.
        return cloudStorageAccount().createCloudBlobClient();
    }

    @Bean
    public CloudBlobContainer cloudBlobContainer() {

        CloudBlobContainer container = null;
        try {
            if (sharedEnvironment == null)
                sharedEnvironment = new SharedEnvironment(env);
            container = cloudBlobClient().getContainerReference(sharedEnvironment.blobContainer);
        } catch (URISyntaxException | StorageException ex) {
            throw new IllegalStateException(ex);
        }

        return container;
    }
}
