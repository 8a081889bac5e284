package com.fenlevel.common.util

/**
 * An exception which signals an event which has been successfully recovered from but should notify the devs about anyway.
 */
data class SoftErrorRecoveryWarningException(override val message: String, override val cause: Throwable? = null) : Exception(message, cause)
