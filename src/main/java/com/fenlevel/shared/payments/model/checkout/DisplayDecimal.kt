/*
 * Holds an amount as a Float with its display text; checks read only the Float, while negation
 * edits only the text.
 */
package com.fenlevel.shared.payments.model.checkout

import android.os.Parcelable
import com.fenlevel.shared.util.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class DisplayDecimal(
    val value: Float,
    @SerialName("formatted_value") val formattedValue: String
) : Parcelable {
    /**
     * Ignores formattedValue, so two instances with equal values but different text still match.
     */
    fun equivalent(other: DisplayDecimal): Boolean = other.value == value

    fun isNil(): Boolean = value == 0F

    /**
     * Toggles a leading minus on the text: "-5.00" gives "5.00", and "5.00" gives "-5.00".
     */
    fun negatedFormattedValue(): String =
        if (formattedValue.startsWith("-")) {
            formattedValue.substring(1)
        } else {
            "-${formattedValue}"
        }

}
