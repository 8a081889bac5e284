package com.fenlevel.common.util

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose first headerCount rows are fixed header rows ahead of the list items.
 * Adapter positions count the headers, so list changes are reported shifted by headerCount.
 */
abstract class ListAdapterWithHeader<T, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>,
    private val headerCount: Int
) : RecyclerView.Adapter<VH>() {

    private val differ = AsyncListDiffer(
        OffsetListUpdateCallback(AdapterListUpdateCallback(this), headerCount),
        AsyncDifferConfig.Builder(diffCallback).build()
    )

    fun submitList(list: List<T>?) = differ.submitList(list)

    /** The list item at an adapter position (a position after the headers). */
    fun getItem(position: Int): T = differ.currentList[position - headerCount]

    override fun getItemCount(): Int = differ.currentList.size + headerCount

    private class OffsetListUpdateCallback(
        private val callback: ListUpdateCallback,
        private val offset: Int
    ) : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = callback.onInserted(position + offset, count)
        override fun onRemoved(position: Int, count: Int) = callback.onRemoved(position + offset, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) =
            callback.onMoved(fromPosition + offset, toPosition + offset)
        override fun onChanged(position: Int, count: Int, payload: Any?) =
            callback.onChanged(position + offset, count, payload)
    }
}
