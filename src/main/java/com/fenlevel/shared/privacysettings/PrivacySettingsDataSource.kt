/*
 * Suspending access to the stored PrivacySettings, which may come back null, plus a
 * consent-options value returned as a String.
 */
package com.fenlevel.shared.privacysettings

import com.fenlevel.shared.privacysettings.model.PrivacySettings

interface PrivacySettingsDataSource {
    suspend fun getConsentOptionsHeaderValue(): String

    suspend fun getPrivacySettings(): PrivacySettings?

    suspend fun getPrivacySettingsHaveBeenSet(): Boolean

    suspend fun setPrivacySettings(settings: PrivacySettings)
}
