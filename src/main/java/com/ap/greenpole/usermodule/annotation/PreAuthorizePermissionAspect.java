/*
 * Guards each handler marked with PreAuthorizePermission. Around the call, it reads the
 * userGroupId header of the current request and asks the link repository whether that group holds
 * the permission's value. If it does, the handler runs; if not, a 403 with a failure body is
 * returned in its place.
 */
package com.ap.greenpole.usermodule.annotation;

import com.ap.greenpole.usermodule.model.GenericResponse;
import com.ap.greenpole.usermodule.repository.UserGroupPermissionRepository;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Refuses with 403 a call to a handler marked with PreAuthorizePermission unless the user group in
 * the userGroupId header holds that permission.
 */
@Aspect
@Component
public class PreAuthorizePermissionAspect {

    @Autowired
    UserGroupPermissionRepository userGroupPermissionRepository;

    /**
     * Spring binds the method's own annotation as permission, so each handler brings its required
     * value.
     */
    @Around("@annotation(permission)")
    public Object authorize(ProceedingJoinPoint joinPoint, PreAuthorizePermission permission) throws Throwable {
        // currentRequestAttributes throws when no request is bound to the thread, so the check
        // only works for calls made within a web request.
        String userGroupId = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes())
                .getRequest().getHeader("userGroupId");
        // A missing header, or one that is not 1 to 18 digits, goes straight to 403. Eighteen
        // digits always fit in a long, so parseLong cannot throw: "900" is looked up, while "abc"
        // or "" are refused.
        if (userGroupId != null && userGroupId.matches("\\d{1,18}")
                && userGroupPermissionRepository.findByValueAndUserGroupId(permission.value(), Long.parseLong(userGroupId)).isPresent()) {
            return joinPoint.proceed();
        }

        // Code 01 with null data, the failure form of GenericResponse.
        return new ResponseEntity<>(new GenericResponse<>(
                "01",
                "The permission '" + permission.value() + "' is required",
                null
        ), HttpStatus.FORBIDDEN);
    }
}
