/*
 * Invokes the optional extras producer, falling back to the host activity's default creation
 * extras when absent.
 */
package com.fenlevel.feature.plp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

fun Fragment.defaultViewModelCreationExtras3(extrasProducer: (() -> CreationExtras)? = null) =
        extrasProducer?.invoke() ?: requireActivity().defaultViewModelCreationExtras
