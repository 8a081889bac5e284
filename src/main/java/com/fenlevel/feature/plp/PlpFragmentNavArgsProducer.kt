/*
 * Returns the fragment's current arguments Bundle on each call, throwing IllegalStateException
 * rather than returning null.
 */
package com.fenlevel.feature.plp

import android.os.Bundle
import androidx.fragment.app.Fragment

class PlpFragmentNavArgsProducer(private val fragment: Fragment) : () -> Bundle {
    override fun invoke() = fragment.arguments ?:
        throw IllegalStateException("Fragment $fragment has null arguments")
}
