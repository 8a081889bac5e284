/*
 * Binds the generated search-screen view binding to an already inflated view, as a reusable
 * function object.
 */
package com.fenlevel.feature.search

import android.view.View
import com.fenlevel.feature.search.databinding.FragmentSearchBinding

internal object SearchFragmentBindingFunction : (View) -> FragmentSearchBinding {
    override fun invoke(view: View): FragmentSearchBinding = FragmentSearchBinding.bind(view)
}
