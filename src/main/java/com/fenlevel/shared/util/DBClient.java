/*
 * Keeps one process-wide SqlDriver in a static field that setDriver fills and createCacheDatabase
 * reads, so the driver must be set before any cache database is created.
 */
package com.fenlevel.shared.util;

import com.fenlevel.shared.CacheDatabase;

import app.cash.sqldelight.db.SqlDriver;

public final class DBClient {

    public static final DBClient INSTANCE = new DBClient();
    public static SqlDriver driver;

    private DBClient() {
    }

    public final SqlDriver getDriver() {
        return driver;
    }

    public final void setDriver(SqlDriver driver) {
        DBClient.driver = driver;
    }

    public static CacheDatabase createCacheDatabase() {
        SqlDriver driver = DBClient.driver;

        // Fails fast when the driver is unset rather than handing a null driver to CacheDatabase.
        if (driver == null) {
            throw new IllegalStateException("Call DBClient.driver = androidSqlDriver from Application.onCreate()");
        }

        CacheDatabase.Companion companion = CacheDatabase.Companion;
        return companion.invoke(driver);
    }
}
