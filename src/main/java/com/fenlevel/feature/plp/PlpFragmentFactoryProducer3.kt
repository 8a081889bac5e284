/*
 * Returns a lambda that reads the host activity's default view-model factory when it runs.
 */
package com.fenlevel.feature.plp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal val Fragment.viewModelFactoryProducer3: () -> ViewModelProvider.Factory
    get() = { requireActivity().defaultViewModelProviderFactory }
