package com.fenlevel.shared.util

import java.io.IOException

data class TokenValidationException(
    override val message: String,
    override val cause: Throwable?,
    val wasRemoteDetection: Boolean
) : IOException(message, cause)
