/*
 * Null-tolerant helpers that join a book's contributor names and expose the international shipping
 * message and link only when shipping is unavailable.
 */
@file:JvmName("BasketBookItemViewHolderKt")

package com.fenlevel.feature.hybridbasket

import com.fenlevel.shared.availability.model.InternationalShipping
import com.fenlevel.shared.book.model.Book
import com.fenlevel.shared.model.Link

internal fun Book.getContributorsFormatted(): String? {
    // An empty list yields null instead of "", so callers hide the author line.
    if (this.contributors.isEmpty()) return null
    return this.contributors.joinToString(separator = ", ") { it.name }
}

internal fun InternationalShipping?.getLinkIfApplicable(): Link? =
        if (this == null || this.available) null else this.link

internal fun InternationalShipping?.getMessageIfApplicable(): String? =
        if (this == null || this.available) null else this.message
