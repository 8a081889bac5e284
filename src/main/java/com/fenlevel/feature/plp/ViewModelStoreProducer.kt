/*
 * Returns the lazily resolved owner's ViewModelStore, resolving the owner on the first call if
 * needed.
 */
package com.fenlevel.feature.plp

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke() = owner.value.viewModelStore
}
