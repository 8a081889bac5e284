/*
 * Query implementation bound to CacheDatabaseImpl and a driver, with no queries beyond
 * TransacterImpl.
 */
package com.fenlevel.shared.shared

import com.squareup.sqldelight.TransacterImpl
import com.fenlevel.shared.book.BooksQueries

internal class BooksQueriesImpl(
  private val database: CacheDatabaseImpl,
  private val driver: sb.b_2
) : TransacterImpl(driver), BooksQueries {

}
