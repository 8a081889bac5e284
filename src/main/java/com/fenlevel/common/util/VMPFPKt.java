/*
 * Public final class that declares no fields, constructors or methods.
 */
package com.fenlevel.common.util;

public final class VMPFPKt {}
