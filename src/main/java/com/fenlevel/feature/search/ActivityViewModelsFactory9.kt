/*
 * Looks up the fragment's host activity and returns that activity's
 * defaultViewModelProviderFactory. It requires the fragment to be attached.
 */
package com.fenlevel.feature.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityViewModelsFactory9(private val fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
