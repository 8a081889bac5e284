/*
 * Returns the ViewModelStore of the owner held in ownerDelegate. The first value read runs the
 * Lazy initializer, and later reads reuse that owner.
 */
package com.fenlevel.feature.search

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelsStore13(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
