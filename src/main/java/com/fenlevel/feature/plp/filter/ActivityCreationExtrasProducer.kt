/*
 * Gives the CreationExtras for a fragment's view model: the supplied producer's result if there is
 * one, else the host activity's default extras.
 */
package com.fenlevel.feature.plp.filter

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
