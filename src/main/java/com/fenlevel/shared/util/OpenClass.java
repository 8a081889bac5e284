/*
 * Runtime-retained marker that may be placed only on other annotation types, such as
 * OpenForTesting.
 */
package com.fenlevel.shared.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface OpenClass {
}
