/*
 * Picks the caller's creation extras if supplied, or else the host activity's default extras.
 */
package com.fenlevel.feature.plp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

fun Fragment.defaultViewModelCreationExtras4(extrasProducer: (() -> CreationExtras)? = null) =
        extrasProducer?.invoke() ?: requireActivity().defaultViewModelCreationExtras
