/*
 * Returns a lambda that resolves the host activity's default view-model factory when invoked.
 */
package com.fenlevel.feature.plp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal val Fragment.viewModelFactoryProducer1: () -> ViewModelProvider.Factory
    get() = { requireActivity().defaultViewModelProviderFactory }
