/*
 * Supplies a lambda returning the host activity's default view-model factory, resolved at call
 * time.
 */
package com.fenlevel.feature.plp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal val Fragment.viewModelFactoryProducer4: () -> ViewModelProvider.Factory
    get() = { requireActivity().defaultViewModelProviderFactory }
