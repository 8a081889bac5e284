/*
 * Gives the host activity's ViewModelStore on each call, so view models resolved through it live
 * at activity scope.
 */
package com.fenlevel.feature.plp.filter

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
