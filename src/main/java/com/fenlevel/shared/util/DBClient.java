package com.fenlevel.shared.util;

import com.fenlevel.shared.CacheDatabase;

import n3.c_2;

public final class DBClient {

    public static final DBClient INSTANCE = new DBClient();
    private static c_2 driver;

    private DBClient() {
    }

    public final c_2 getDriver() {
        return driver;
    }

    public final void setDriver(c_2 driver) {
        DBClient.driver = driver;
    }

    /**
     * A driver must be set before the first call, or this throws IllegalStateException. Each call
     * hands the current driver to CacheDatabase.Companion.invoke, and no result is kept here.
     */
    public final CacheDatabase createCacheDatabase$shared_release() {
        c_2 driver = DBClient.driver;

        if (driver == null) {
            throw new IllegalStateException("Call DBClient.driver = androidSqlDriver from Application.onCreate()");
        }

        CacheDatabase.Companion companion = CacheDatabase.Companion;
        return companion.invoke(driver);
    }
}
