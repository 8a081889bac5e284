/*
 * Returns a lambda reading the host activity's view-model store on each call.
 */
package com.fenlevel.feature.plp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal val Fragment.viewModelStoreProducer4: () -> ViewModelStore
    get() = { requireActivity().viewModelStore }
