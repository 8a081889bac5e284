/*
 * Holds a book's numeric id and name as read-only properties.
 */
package com.fenlevel.shared.book

data class Books(
    val book_id: Long,
    val book_name: String,
)
