/*
 * Makes a filter's select-all flag and its option list Parcelable, so both can travel in Android
 * bundles and intents. writeToParcel writes the flag as an int, then the list size, then each
 * option in turn, and CREATOR reads them back in that same order, so the two sides must always
 * change together.
 */
package com.fenlevel.navigation.plp.filter

import android.os.Parcel
import android.os.Parcelable

data class SelectableFilterOptions(
    var selectAll: Boolean,
    var options: List<SelectableFilterOption>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (selectAll) 1 else 0)
        dest.writeInt(options.size)
        options.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SelectableFilterOptions> {
        override fun createFromParcel(parcel: Parcel): SelectableFilterOptions {
            val selectAll = parcel.readInt() != 0
            val selectableFilterOptionsSize = parcel.readInt()
            return SelectableFilterOptions(
                selectAll,
                ArrayList<SelectableFilterOption>(selectableFilterOptionsSize).apply {
                    // Reads exactly as many options as the stored size; for a size of 0 the range
                    // 0..-1 is empty and no option is read.
                    for (i in kotlin.ranges.IntRange(0, selectableFilterOptionsSize - 1)) {
                        add(SelectableFilterOption.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SelectableFilterOptions?> {
            return arrayOfNulls(size)
        }
    }
}
