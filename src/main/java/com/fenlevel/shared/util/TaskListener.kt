package com.fenlevel.shared.util

import com.fenlevel.shared.book.model.Book

/**
 * Receives a Success with the Book, or a Failure with the exception.
 */
typealias TaskListener = (IOResult<out Book?>) -> Unit
