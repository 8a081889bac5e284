/*
 * Type-level marker kept in class files but, with CLASS retention, not visible through reflection.
 */
package com.fenlevel.shared.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Parcelize {
}
