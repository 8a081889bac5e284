/*
 * Looks up the hosting activity's view-model store per call, sharing view models at activity
 * scope.
 */
package com.fenlevel.feature.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducerC(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
