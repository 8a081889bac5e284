/*
 * Models a tree of filter choices whose nodes carry a mutable selected flag, and passes it through
 * a Parcel. fromFilterCategory builds the tree from a FilterCategory and a list of selected ids.
 * writeToParcel and the private constructor then copy it node by node, writing each child
 * recursively after its parent's fields and child count.
 */
package com.fenlevel.navigation.plp.filter

import android.os.Parcel
import android.os.Parcelable

import com.fenlevel.shared.book.model.FilterCategory

import java.util.ArrayList

data class SelectableFilterOption(
    val id: Int,
    val name: String,
    var selected: Boolean,
    val subOptions: List<SelectableFilterOption>
) : Parcelable {

    private constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        source.readInt() != 0,
        ArrayList<SelectableFilterOption>().apply {
            val size = source.readInt()
            repeat(size) {
                add(CREATOR.createFromParcel(source))
            }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
        writeInt(id)
        writeString(name)
        // The Parcel holds the flag as an int, 1 for selected and 0 otherwise; the reader treats
        // any non-zero value as true.
        writeInt(if (selected) 1 else 0)
        writeInt(subOptions.size)
        subOptions.forEach { it.writeToParcel(this, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectableFilterOption> =
                object : Parcelable.Creator<SelectableFilterOption> {
                    override fun createFromParcel(source: Parcel) = SelectableFilterOption(source)
                    override fun newArray(size: Int) = arrayOfNulls<SelectableFilterOption>(size)
                }

        /**
         * Each node is selected when its own id appears in currentFilterOptions, checked at every
         * depth. For example, ids [7] mark a child with id 7 even while its parent, id 3, stays
         * unselected.
         */
        fun fromFilterCategory(
            filterCategory: FilterCategory,
            currentFilterOptions: List<Int>
        ): SelectableFilterOption = SelectableFilterOption(
            filterCategory.id,
            filterCategory.name,
            filterCategory.id in currentFilterOptions,
            filterCategory.subCategories.map { fromFilterCategory(it, currentFilterOptions) }
        )
    }
}
