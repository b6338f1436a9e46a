/*
 * Carries a navigation type, expected to be HOST_INFO_LIST (0) or HOST_DETAIL (1). The NAVIGATE
 * marker applies to parameters, fields and methods, and its SOURCE retention means it is dropped
 * at compile time and checks nothing at runtime.
 */
package com.torneza.bean.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class HostNavigateEntity {
    public static final int HOST_INFO_LIST = 0;
    public static final int HOST_DETAIL=1;


    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    public @interface NAVIGATE {

    }

    private
    @NAVIGATE
    int navigateType;

    public
    @NAVIGATE
    int getNavigateType() {
        return navigateType;
    }

    public HostNavigateEntity(@NAVIGATE int navigateType){
            this.navigateType=navigateType;
    }
}
