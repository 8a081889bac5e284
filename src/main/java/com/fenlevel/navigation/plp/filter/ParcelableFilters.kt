/*
 * Bundles the category tree and the format list of a filter set into one Parcelable, and maps it
 * to and from the shared Filters model. The parcel layout is category count, each category, format
 * count, each format. The private constructor reads the two lists back in that order, so both
 * sides must change together.
 */
package com.fenlevel.navigation.plp.filter

import android.os.Parcel
import android.os.Parcelable

import com.fenlevel.shared.book.model.FilterBookFormat
import com.fenlevel.shared.book.model.FilterCategory
import com.fenlevel.shared.book.model.Filters

import java.util.ArrayList

data class ParcelableFilters(
    val categories: List<ParcelableFilterCategory>,
    val formats: List<ParcelableFilterBookFormat>
) : Parcelable {

    private constructor(source: Parcel) : this(
        ArrayList<ParcelableFilterCategory>().apply {
            val size = source.readInt()
            repeat(size) {
                // Categories are read through their CREATOR directly because writeToParcel wrote
                // them without a class name. Each call also consumes that category's whole subtree
                // before the next one starts.
                add(ParcelableFilterCategory.CREATOR.createFromParcel(source))
            }
        },
        ArrayList<ParcelableFilterBookFormat>().apply {
            val size = source.readInt()
            repeat(size) {
                add(ParcelableFilterBookFormat.CREATOR.createFromParcel(source))
            }
        }
    )

    constructor(filters: Filters) : this(
        filters.categories.toParcelableCategories(),
        filters.formats.toParcelableFormats()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(categories.size)
        categories.forEach { it.writeToParcel(this, flags) }
        writeInt(formats.size)
        formats.forEach { it.writeToParcel(this, flags) }
    }

    /**
     * This reverses the Filters constructor: each category converts recursively down its subtree,
     * and each format maps one to one.
     */
    fun toFilters() = Filters(
        categories = categories.map { it.toFilterCategory() },
        formats = formats.map { it.toFilterBookFormat() }
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableFilters> = object : Parcelable.Creator<ParcelableFilters> {
            override fun createFromParcel(source: Parcel): ParcelableFilters = ParcelableFilters(source)
            override fun newArray(size: Int): Array<ParcelableFilters?> = arrayOfNulls(size)
        }

        private fun List<FilterCategory>.toParcelableCategories() = map {
            ParcelableFilterCategory(it)
        }.toCollection(ArrayList<ParcelableFilterCategory>())

        private fun List<FilterBookFormat>.toParcelableFormats() = map {
            ParcelableFilterBookFormat(it)
        }.toCollection(ArrayList<ParcelableFilterBookFormat>())
    }
}
