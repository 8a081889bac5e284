/*
 * Two Settings stores over EncryptedSharedPreferencesFactory.sharedPreferences, each built lazily
 * on first use.
 */
package com.fenlevel.shared.storage

import com.russhwolf.settings.SharedPreferencesSettings

typealias Settings = com.russhwolf.settings.Settings

/**
 * Both stores are Lazy fields of this file's class; once they are initialized, Host.boot repoints
 * them by reflection at the current preferences.
 */
val encryptedSettings: Settings by lazy {
    SharedPreferencesSettings(EncryptedSharedPreferencesFactory.sharedPreferences)
}

private val localSettingsDelegate = lazy<Settings> {
    SharedPreferencesSettings(EncryptedSharedPreferencesFactory.sharedPreferences)
}

fun getLocalSettings(): Settings = localSettingsDelegate.value
