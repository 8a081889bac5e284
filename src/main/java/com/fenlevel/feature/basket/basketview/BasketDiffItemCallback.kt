/*
 * Lets the list diff treat basket entries with the same product isbn as the same row, and rebind
 * that row only when its quantity changes.
 */
package com.fenlevel.feature.basket.basketview

import androidx.recyclerview.widget.DiffUtil
import com.fenlevel.shared.basket.model.BasketItem

object BasketDiffItemCallback : DiffUtil.ItemCallback<BasketItem>() {

    override fun areContentsTheSame(oldItem: BasketItem, newItem: BasketItem): Boolean {
        // Only quantity is compared, so a change to any other field of an entry with the same isbn
        // does not rebind the row.
        return oldItem.quantity == newItem.quantity
    }

    override fun areItemsTheSame(oldItem: BasketItem, newItem: BasketItem): Boolean {
        return oldItem.product.isbn == newItem.product.isbn
    }
}
