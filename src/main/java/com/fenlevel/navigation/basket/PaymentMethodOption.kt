/*
 * Carries one payment choice across a Parcel. writeToParcel writes the type, the optional card id,
 * the display name and the icon in a fixed order, and createFromParcel reads them back field by
 * field in that order. Both sides must change together, or later fields are read from the wrong
 * position.
 */
package com.fenlevel.navigation.basket

import android.os.Parcel
import android.os.Parcelable
import com.fenlevel.shared.model.Image
import com.fenlevel.shared.payments.model.checkout.PaymentMethodType

data class PaymentMethodOption(
    val paymentMethodType: PaymentMethodType,
    val paymentCardId: Int?,
    val displayName: String,
    val displayIcon: Image?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by name, so valueOf on read throws if PaymentMethodType no longer has
        // that name.
        dest.writeString(paymentMethodType.name)
        // a single 0 marks a missing card id, otherwise 1 is followed by the id
        if (paymentCardId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paymentCardId)
        }
        dest.writeString(displayName)
        dest.writeParcelable(displayIcon, flags)
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethodOption> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodOption {
            val paymentMethodType = PaymentMethodType.valueOf(parcel.readString()!!)
            // The flag is read first, and only a nonzero flag takes the next int as the id: 1 then
            // 42 gives 42, while a lone 0 gives null.
            val paymentCardId = if (parcel.readInt() == 0) null else parcel.readInt()
            val displayName = parcel.readString()!!
            val displayIcon = parcel.readParcelable<Image>(PaymentMethodOption::class.java.classLoader)
            return PaymentMethodOption(paymentMethodType, paymentCardId, displayName, displayIcon)
        }

        override fun newArray(size: Int) = arrayOfNulls<PaymentMethodOption>(size)
    }
}
