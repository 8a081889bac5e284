/*
 * Holds the encrypted settings name as a compile-time constant.
 */
package com.fenlevel.shared.storage;

public final class SettingsConfig {
    public static final String ENCRYPTED_SETTINGS_NAME = "com.fenlevel.ENCRYPTED_SETTINGS";
    public static final SettingsConfig INSTANCE = new SettingsConfig();

    /**
     * Private, so INSTANCE is the only object.
     */
    private SettingsConfig() {
    }
}
