/*
 * Exposes one shared RemoteConfigManagerImpl through INSTANCE; the private constructor blocks
 * other instances.
 */
package com.fenlevel.featureflag;

/**
 * Singleton implementation of RemoteConfigManagerImpl
 */
public final class RemoteConfigManager extends RemoteConfigManagerImpl {

    public static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private RemoteConfigManager() {
        super();
    }
}
