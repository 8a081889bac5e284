/*
 * Implements the function type for CreationExtras so it can be passed where an extras lambda is
 * expected. A supplied producer always wins, and the lazy owner is only resolved when none is
 * given.
 */
package com.fenlevel.feature.plp

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(val extrasProducer: (() -> CreationExtras)?, val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.let {
        it()
    } ?: run {
        // No explicit extras: fall back to the owner's defaults, or empty extras
        val storeOwner = owner.value
        if (storeOwner is HasDefaultViewModelProviderFactory) {
            storeOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
