/*
 * Builds a source label from the platform name and the enum constant's name, e.g. IOS with a
 * constant FOO gives "iOS_FOO".
 */
@file:JvmName("AddToBasketEventSourceKt")

package com.fenlevel.shared.util

fun AddToBasketEventSource.toSourceString(platform: Platform): String {
    val platformString = when (platform) {
        Platform.ANDROID -> "Android"
        Platform.IOS -> "iOS"
    }

    return "${platformString}_${name}"
}
