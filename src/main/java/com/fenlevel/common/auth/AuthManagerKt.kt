/*
 * Reports whether a throwable is, or directly wraps, a TokenValidationException.
 */
@file:JvmName("AuthManagerKt")

package com.fenlevel.common.auth

import com.fenlevel.shared.util.TokenValidationException

fun Throwable.isErrorCausedByTokenValidationException(): Boolean =
    this is TokenValidationException ||
            this.cause is TokenValidationException
