/*
 * Getter builds a lambda resolving the host activity's view-model store at call time.
 */
package com.fenlevel.feature.plp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal val Fragment.viewModelStoreProducer2: () -> ViewModelStore
    get() = { requireActivity().viewModelStore }
