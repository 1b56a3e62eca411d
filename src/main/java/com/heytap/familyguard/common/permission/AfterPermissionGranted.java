package com.heytap.familyguard.common.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to signal when a method should be executed after
 * permissions have been granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

    /**
     * The request code associated with the method for which you are checking
     * permissions.
     *
     * @return request code associated with the annotated method.
     */
    int value();

}
