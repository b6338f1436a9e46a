/*
 * A type-level runtime annotation that holds a URL string. Its @RestMethod meta-annotation tags it
 * as RestType.POST, so code can read the request method from it.
 */
package com.torneza.ultrafit.annotation;

import com.torneza.ultrafit.type.RestType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@RestMethod(type = RestType.POST)
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface POST {

    String stringUrl();

}
