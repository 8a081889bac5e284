/*
 * Uses the given producer's creation extras, else falls back to the host activity's defaults.
 */
package com.fenlevel.feature.plp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

fun Fragment.defaultViewModelCreationExtras1(extrasProducer: (() -> CreationExtras)? = null) =
        extrasProducer?.invoke() ?: requireActivity().defaultViewModelCreationExtras
