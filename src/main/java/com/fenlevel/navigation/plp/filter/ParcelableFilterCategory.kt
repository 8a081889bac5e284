/*
 * Holds a filter category tree (id, name, count and nested sub-categories) in a form that fits an
 * Android Parcel, and converts to and from the shared FilterCategory model. Writing and reading
 * are both recursive: each node writes its own fields, then its sub-category count, then each
 * child in full, and the private constructor consumes them in that same order.
 */
package com.fenlevel.navigation.plp.filter

import android.os.Parcel
import android.os.Parcelable

import com.fenlevel.shared.book.model.FilterCategory

import java.util.ArrayList

data class ParcelableFilterCategory(
    val id: Int,
    val name: String,
    val count: Int,
    val subCategories: List<ParcelableFilterCategory>
) : Parcelable {

    private constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        source.readInt(),
        ArrayList<ParcelableFilterCategory>().apply {
            // The count written before the children tells the reader how many nested nodes to
            // consume, and a count of 0 gives an empty list and ends the recursion. For example, a
            // node with two leaf children writes nine ints and three strings in all.
            val size = source.readInt()
            repeat(size) {
                // Sub-categories are written inline, without a class name prefix
                add(CREATOR.createFromParcel(source))
            }
        }
    )

    constructor(filterCategory: FilterCategory) : this(
        filterCategory.id,
        filterCategory.name,
        filterCategory.count,
        filterCategory.subCategories.toParcelableList()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
        writeInt(id)
        writeString(name)
        writeInt(count)
        writeInt(subCategories.size)
        subCategories.forEach { it.writeToParcel(this, flags) }
    }

    fun toFilterCategory(): FilterCategory = FilterCategory(
        id = id,
        name = name,
        count = count,
        subCategories = subCategories.map { it.toFilterCategory() }
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableFilterCategory> =
                object : Parcelable.Creator<ParcelableFilterCategory> {
                    override fun createFromParcel(source: Parcel): ParcelableFilterCategory = ParcelableFilterCategory(source)
                    override fun newArray(size: Int): Array<ParcelableFilterCategory?> = arrayOfNulls(size)
                }

        private fun List<FilterCategory>.toParcelableList() = map {
            ParcelableFilterCategory(it)
        }.toCollection(ArrayList<ParcelableFilterCategory>())
    }
}
