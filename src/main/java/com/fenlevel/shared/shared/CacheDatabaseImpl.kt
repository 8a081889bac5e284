/*
 * Implements CacheDatabase on a SQLDelight SqlDriver, with transactions inherited from
 * TransacterImpl, and holds the schema that builds the database. Schema.create must run on an
 * empty database before use: it makes the books table, indexes it by name and seeds one row.
 */
package com.fenlevel.shared.shared

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.fenlevel.shared.CacheDatabase

internal class CacheDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver = driver), CacheDatabase {

  internal object Schema : SqlSchema<QueryResult.Value<Unit>> {
    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // The trailing 0 is the count of bound parameters; none of these statements use
      // placeholders.
      driver.execute(null, """
          |CREATE TABLE books (
          |  book_id INTEGER NOT NULL,
          |  book_name TEXT NOT NULL
          |)
          """.trimMargin(), 0)

      driver.execute(null, """
          |CREATE INDEX books_book_name ON books(book_name)
          """.trimMargin(), 0)

      // The seed row is written only by create, so a database that already exists never receives
      // it again.
      driver.execute(null, """
          |INSERT INTO books (book_id, book_name)
          |VALUES (15, 'Test Book')
          """.trimMargin(), 0)

      return QueryResult.Unit
    }

    override val version: Long
      get() = 1L

    // Only one schema version exists, so there is nothing to migrate.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
