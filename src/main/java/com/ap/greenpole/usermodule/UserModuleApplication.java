/*
 * Starts the Spring Boot application, which picks up the controllers, services, repositories and
 * aspects in this package and below it.
 */
package com.ap.greenpole.usermodule;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class UserModuleApplication {

    public static void main(String[] args) {
        SpringApplication.run(UserModuleApplication.class, args);
    }
}
