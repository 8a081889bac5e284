/*
 * Getter builds a lambda yielding the host activity's default view-model factory on each call.
 */
package com.fenlevel.feature.plp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal val Fragment.viewModelFactoryProducer2: () -> ViewModelProvider.Factory
    get() = { requireActivity().defaultViewModelProviderFactory }
