/*
 * Supplies a lambda returning the host activity's view-model store when it runs.
 */
package com.fenlevel.feature.plp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal val Fragment.viewModelStoreProducer3: () -> ViewModelStore
    get() = { requireActivity().viewModelStore }
