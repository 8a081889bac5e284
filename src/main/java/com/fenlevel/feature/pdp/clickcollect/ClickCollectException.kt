/*
 * Signals click-and-collect failures with a required message and optional cause.
 */
package com.fenlevel.feature.pdp.clickcollect

data class ClickCollectException(override val message: String, override val cause: Throwable? = null) : Exception(message, cause)
