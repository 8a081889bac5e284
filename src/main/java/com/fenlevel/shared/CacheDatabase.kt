/*
 * Declares the SQLDelight cache database as a Transacter whose transaction calls each take a body
 * lambda. The companion exposes the schema and an invoke operator, so CacheDatabase(driver) builds
 * an instance through the newInstance extension on the class.
 */
package com.fenlevel.shared

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.TransactionWithReturn
import app.cash.sqldelight.TransactionWithoutReturn
import app.cash.sqldelight.db.SqlDriver
import com.fenlevel.shared.shared.newInstance
import com.fenlevel.shared.shared.schema

interface CacheDatabase : Transacter {
    override fun transaction(noEnclosing: Boolean, body: TransactionWithoutReturn.() -> Unit)
    override fun <R> transactionWithResult(
        noEnclosing: Boolean,
        bodyWithReturn: TransactionWithReturn<R>.() -> R,
    ): R

    companion object {
        val Schema
            get() = CacheDatabase::class.schema
        operator fun invoke(driver: SqlDriver): CacheDatabase = CacheDatabase::class.newInstance(driver)
    }
}
