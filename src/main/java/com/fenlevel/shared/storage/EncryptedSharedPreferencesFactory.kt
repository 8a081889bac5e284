/*
 * Opens one encrypted preferences store, using a master key from the Android keystore, and exposes
 * it through sharedPreferences. initialize must run before that property is read. If opening
 * fails, the stored file is deleted and creation is retried once, so earlier contents are lost.
 */
package com.fenlevel.shared.storage

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

object EncryptedSharedPreferencesFactory {

    lateinit var sharedPreferences: SharedPreferences

    private fun create(context: Context) {
        val masterKey = MasterKeys
            .getOrCreate(MasterKeys.AES256_GCM_SPEC)
        sharedPreferences = EncryptedSharedPreferences.create(
            "com.fenlevel.ENCRYPTED_SETTINGS",
            masterKey,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun initialize(context: Context) {
        try {
            create(context)
        } catch (e: Exception) {
            Log.d("EncryptedSharedPreferencesFactory", "Unable to open shared prefs. Clearing")
            // If the second attempt also throws, the exception is not caught and reaches the
            // caller.
            context.deleteSharedPreferences("com.fenlevel.ENCRYPTED_SETTINGS")
            create(context)
        }
    }
}
