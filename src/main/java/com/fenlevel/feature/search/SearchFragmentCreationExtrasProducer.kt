/*
 * Produces CreationExtras for building a view model, and consults the lazily held owner only when
 * there is no explicit producer or that producer returns null.
 */
package com.fenlevel.feature.search

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class SearchFragmentCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,
		private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0),
		() -> CreationExtras {
    public operator override fun invoke(): CreationExtras {
        // Prefer explicitly produced extras, then the owner's defaults, then empty extras
        val extras: CreationExtras? = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // Reading the Lazy value here means the owner is resolved only on this fallback path,
        // never when explicit extras exist.
        val owner: ViewModelStoreOwner = ownerDelegate.value
        val factoryOwner = owner as? HasDefaultViewModelProviderFactory
        if (factoryOwner != null) {
            return factoryOwner.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
