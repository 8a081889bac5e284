/*
 * A final class with no members at all, in this package.
 */
package com.fenlevel.shared.util;

public final class IOExceptionKt {
}
