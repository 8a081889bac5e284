/*
 * Supplies CreationExtras for a view model. When a producer is given, its result is used; when
 * none is given, the host activity's default extras are used instead.
 */
package com.fenlevel.feature.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityViewModelsExtras14(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) :
    Lambda<CreationExtras>(0), () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
