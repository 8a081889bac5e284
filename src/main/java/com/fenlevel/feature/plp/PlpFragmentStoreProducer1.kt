/*
 * Returns a lambda that yields the host activity's view-model store when invoked.
 */
package com.fenlevel.feature.plp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal val Fragment.viewModelStoreProducer1: () -> ViewModelStore
    get() = { requireActivity().viewModelStore }
