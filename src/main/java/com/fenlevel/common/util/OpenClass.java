/*
 * Marker annotation, kept at runtime, that can be applied only to other annotation types, as
 * OpenForTesting does.
 */
package com.fenlevel.common.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface OpenClass{}
