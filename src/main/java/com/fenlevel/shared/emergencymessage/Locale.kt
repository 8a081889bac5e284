/*
 * Reports the JVM default locale as a BCP 47 language tag.
 */
package com.fenlevel.shared.emergencymessage

object Locale {
    val currentLocale: String
        get() = java.util.Locale.getDefault()
            .toLanguageTag()
}
