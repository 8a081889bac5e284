/*
 * Returns the JVM wall-clock time in milliseconds since the Unix epoch.
 */
package com.fenlevel.shared.util

fun getSystemTimeInMillis(): Long = System.currentTimeMillis()
