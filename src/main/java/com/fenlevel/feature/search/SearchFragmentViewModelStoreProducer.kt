/*
 * Returns the view model store of the lazily resolved owner; the first call resolves it, and later
 * calls reuse that owner.
 */
package com.fenlevel.feature.search

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class SearchFragmentViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    public operator override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
