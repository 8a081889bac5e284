/*
 * Returns the producer's extras when one is passed, otherwise the host activity's default creation
 * extras.
 */
package com.fenlevel.feature.plp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

fun Fragment.defaultViewModelCreationExtras2(extrasProducer: (() -> CreationExtras)? = null) =
        extrasProducer?.invoke() ?: requireActivity().defaultViewModelCreationExtras
