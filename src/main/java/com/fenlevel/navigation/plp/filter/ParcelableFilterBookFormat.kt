/*
 * Wraps a book-format filter, an id and a name, so it can travel in a Parcel, and converts to and
 * from the shared FilterBookFormat model. Fields are written id then name, and the private
 * constructor reads them back in that same order, so changing either side alone would misread the
 * parcel.
 */
package com.fenlevel.navigation.plp.filter

import android.os.Parcel
import android.os.Parcelable

import com.fenlevel.shared.book.model.FilterBookFormat

data class ParcelableFilterBookFormat(
    val id: Int,
    val name: String
) : Parcelable {

    private constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!
    )

    constructor(filterBookFormat: FilterBookFormat) : this(
        filterBookFormat.id,
        filterBookFormat.name
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(id)
        writeString(name)
    }

    /**
     * Rebuilds the shared model from the same two fields the wrapping constructor took.
     */
    fun toFilterBookFormat() = FilterBookFormat(id, name)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableFilterBookFormat> =
                object : Parcelable.Creator<ParcelableFilterBookFormat> {
                    override fun createFromParcel(source: Parcel): ParcelableFilterBookFormat = ParcelableFilterBookFormat(source)
                    override fun newArray(size: Int): Array<ParcelableFilterBookFormat?> = arrayOfNulls(size)
                }
    }
}
