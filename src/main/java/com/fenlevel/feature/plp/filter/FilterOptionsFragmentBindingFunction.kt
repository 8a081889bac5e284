/*
 * Binds an already inflated view to FragmentFilterOptionsBinding, as an object usable wherever a
 * (View) -> binding function is expected.
 */
package com.fenlevel.feature.plp.filter

import android.view.View

import com.fenlevel.feature.plp.databinding.FragmentFilterOptionsBinding

internal object FilterOptionsFragmentBindingFunction : (View) -> FragmentFilterOptionsBinding {
    override fun invoke(view: View) = FragmentFilterOptionsBinding.bind(view)
}
