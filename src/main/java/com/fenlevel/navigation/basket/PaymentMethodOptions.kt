/*
 * Parcels a list of payment options as a count followed by each option's fields. It rebuilds the
 * list by reading that many options in order.
 */
package com.fenlevel.navigation.basket

import android.os.Parcel
import android.os.Parcelable

data class PaymentMethodOptions(val paymentMethodOptions: List<PaymentMethodOption>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(paymentMethodOptions.size)
        for (paymentMethodOption in paymentMethodOptions) {
            // The fields are written inline rather than through writeParcelable, so no class name
            // comes before them. The reader must therefore call
            // PaymentMethodOption.createFromParcel directly, as CREATOR does.
            paymentMethodOption.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethodOptions> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodOptions {
            val size = parcel.readInt()
            val paymentMethodOptions = ArrayList<PaymentMethodOption>(size)
            for (i in 0 until size) {
                paymentMethodOptions.add(PaymentMethodOption.createFromParcel(parcel))
            }
            return PaymentMethodOptions(paymentMethodOptions)
        }

        override fun newArray(size: Int) = arrayOfNulls<PaymentMethodOptions>(size)
    }
}
