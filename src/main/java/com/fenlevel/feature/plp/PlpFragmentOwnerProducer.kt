/*
 * Returns the wrapped fragment itself, usable wherever an owner lambda is expected.
 */
package com.fenlevel.feature.plp

import androidx.fragment.app.Fragment

class PlpFragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
