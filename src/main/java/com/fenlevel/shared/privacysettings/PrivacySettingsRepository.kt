/*
 * Stores one PrivacySettings value as JSON under a single key in the injected Settings store, and
 * reads it back. If the stored text cannot be decoded, the entry is deleted and null is returned.
 * Because of this, the has-been-set check and the header builder both treat corrupt data as unset.
 * Each read decodes the stored string again, so the class holds no state of its own.
 */
package com.fenlevel.shared.privacysettings

import com.fenlevel.shared.privacysettings.model.PrivacySettings
import com.fenlevel.shared.storage.getLocalSettings
import com.fenlevel.shared.storage.Settings
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class PrivacySettingsRepository(
    private val storedSettings: Settings = getLocalSettings(),
) : PrivacySettingsDataSource {

    companion object {
        const val PRIVACY_SETTINGS_KEY = "PRIVACY_SETTINGS"
    }

    override suspend fun getPrivacySettings(): PrivacySettings? {
        val storedSettingsString = storedSettings.getStringOrNull(PRIVACY_SETTINGS_KEY) ?: return null

        try {
            // Decoding into a nullable type means a stored literal "null" yields null without
            // throwing, so that entry is kept.
            return Json.decodeFromString<PrivacySettings?>(storedSettingsString)
        } catch (e: SerializationException) {
            // Remove data that is in an invalid state like an invalid type or missing a key
            storedSettings.remove(PRIVACY_SETTINGS_KEY)
        } catch (e: IllegalArgumentException) {
            // Remove data that is in an invalid state
            storedSettings.remove(PRIVACY_SETTINGS_KEY)
        }
        return null
    }
    /**
     * Because this goes through getPrivacySettings, it also removes an undecodable entry as a side
     * effect.
     */
    override suspend fun getPrivacySettingsHaveBeenSet(): Boolean = getPrivacySettings() != null
    override suspend fun setPrivacySettings(settings: PrivacySettings) {
        storedSettings.putString(PRIVACY_SETTINGS_KEY, Json.encodeToString(settings))
    }

    override suspend fun getConsentOptionsHeaderValue(): String {
        val settings = getPrivacySettings()
        // The functional flag fills both the functional and analytics parameters, so a missing or
        // corrupt value gives "functional=0&analytics=0&performance=0".
        val functional = if (settings?.functionalAndAnalytical?.permissionGranted == true) 1 else 0
        val performance = if (settings?.performance?.permissionGranted == true) 1 else 0
        return "functional=$functional" +
                "&analytics=$functional" +
                "&performance=$performance"
    }
}
