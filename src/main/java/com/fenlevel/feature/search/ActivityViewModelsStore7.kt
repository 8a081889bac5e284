/*
 * Gives the ViewModelStore owned by the fragment's activity. Calling it before the fragment is
 * attached throws from requireActivity.
 */
package com.fenlevel.feature.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelsStore7(private val fragment: Fragment) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
