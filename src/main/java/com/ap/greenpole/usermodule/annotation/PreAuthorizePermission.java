package com.ap.greenpole.usermodule.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The handler runs only for a caller whose user group, sent in the userGroupId header, holds the
 * permission with this value; PreAuthorizePermissionAspect enforces it.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PreAuthorizePermission {
    String value();
}
