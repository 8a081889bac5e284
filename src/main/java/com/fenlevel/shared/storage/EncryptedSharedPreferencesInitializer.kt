/*
 * Registers the encrypted preferences as an androidx.startup component with no dependencies,
 * opening the store and returning the same instance that the factory exposes.
 */
package com.fenlevel.shared.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.startup.Initializer

class EncryptedSharedPreferencesInitializer : Initializer<SharedPreferences> {

    override fun create(context: Context): SharedPreferences {
        EncryptedSharedPreferencesFactory.initialize(context)
        return EncryptedSharedPreferencesFactory.sharedPreferences
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
