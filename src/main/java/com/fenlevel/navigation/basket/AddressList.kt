/*
 * Wraps a list of addresses so it can travel in a Parcel. writeToParcel writes the count and then
 * each address, and CREATOR reads the count back and then that many addresses in the same order.
 */
package com.fenlevel.navigation.basket

import android.os.Parcel
import android.os.Parcelable
import com.fenlevel.shared.payments.model.address.Address

data class AddressList(val addresses: List<Address>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many entries to read; an empty list
        // writes only 0.
        dest.writeInt(addresses.size)
        for (address in addresses) {
            dest.writeParcelable(address, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AddressList> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AddressList {
            val size = parcel.readInt()
            val addresses = ArrayList<Address?>(size)
            for (i in 0 until size) {
                addresses.add(parcel.readParcelable(AddressList::class.java.classLoader))
            }
            return AddressList(addresses as List<Address>)
        }

        override fun newArray(size: Int) = arrayOfNulls<AddressList>(size)
    }
}
