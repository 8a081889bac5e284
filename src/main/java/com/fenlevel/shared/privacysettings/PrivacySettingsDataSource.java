package com.fenlevel.shared.privacysettings;

import com.fenlevel.shared.privacysettings.model.PrivacySettings;

import gg.Unit;

import kg.Continuation;

/**
 * No method takes a token or user id, unlike the remote interfaces.
 */
public interface PrivacySettingsDataSource {
    Object getConsentOptionsHeaderValue(Continuation<? super String> $completion);

    Object getPrivacySettings(Continuation<? super PrivacySettings> $completion);

    /**
     * Answers a different question from getPrivacySettings, which returns the settings themselves.
     */
    Object getPrivacySettingsHaveBeenSet(Continuation<? super Boolean> $completion);

    Object setPrivacySettings(PrivacySettings privacySettings, Continuation<? super Unit> $completion);
}
