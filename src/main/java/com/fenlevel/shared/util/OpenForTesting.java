/*
 * Runtime-retained marker for types, which is itself tagged with the OpenClass meta-annotation.
 */
package com.fenlevel.shared.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@OpenClass
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OpenForTesting {
}
