package com.fenlevel.shared.storage;

import com.fenlevel.shared.storage.Settings;
import fc.SharedPreferencesSettings;

import gg.Lazy;
import gg.LazyKt;

public final class SettingsKt {
    /**
     * Each delegate is built on first access, so the factory is not called when the class is
     * loaded.
     */
    private static final Lazy encryptedSettings$delegate = LazyKt.lazy(() -> encryptedSettings_delegate$lambda$0());
    private static final Lazy localSettings$delegate = LazyKt.lazy(() -> localSettings_delegate$lambda$0());

    private static final SharedPreferencesSettings encryptedSettings_delegate$lambda$0() {
        return new SharedPreferencesSettings(EncryptedSharedPreferencesFactory.INSTANCE.getSharedPreferences(), false, 2, null);
    }

    public static final Settings getEncryptedSettings() {
        // The cast requires SharedPreferencesSettings to implement Settings, or this throws
        // ClassCastException.
        return (Settings) encryptedSettings$delegate.getValue();
    }

    private static final SharedPreferencesSettings localSettings_delegate$lambda$0() {
        return new SharedPreferencesSettings(EncryptedSharedPreferencesFactory.INSTANCE.getSharedPreferences(), false, 2, null);
    }

    public static final Settings getLocalSettings() {
        return (Settings) localSettings$delegate.getValue();
    }
}
