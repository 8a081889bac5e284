/*
 * Chooses the ViewModelProvider.Factory for a lazily resolved owner. It uses that owner's default
 * factory when the owner offers one, otherwise the fragment's default factory. Reading owner.value
 * here resolves the owner if nothing has resolved it yet.
 */
package com.fenlevel.feature.plp

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProducer(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val storeOwner = owner.value
        return if (storeOwner is HasDefaultViewModelProviderFactory)
            // The ?: falls back to the fragment only when the owner's default factory is null.
            storeOwner.defaultViewModelProviderFactory ?:
            fragment.defaultViewModelProviderFactory
        else fragment.defaultViewModelProviderFactory
    }
}
