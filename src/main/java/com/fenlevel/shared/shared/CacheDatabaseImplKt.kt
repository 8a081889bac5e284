/*
 * Lets callers get the schema and build a database from CacheDatabase::class without naming the
 * internal implementation class.
 */
package com.fenlevel.shared.shared

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.fenlevel.shared.CacheDatabase
import kotlin.reflect.KClass

internal val KClass<CacheDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = CacheDatabaseImpl.Schema

internal fun KClass<CacheDatabase>.newInstance(driver: SqlDriver): CacheDatabase = CacheDatabaseImpl(
    driver = driver,
)
