/*
 * A meta-annotation for annotation types only, kept at runtime, that records which RestType a
 * request annotation such as GET or POST stands for.
 */
package com.torneza.ultrafit.annotation;

import com.torneza.ultrafit.type.RestType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface RestMethod {

    RestType type();

}
