/*
 * Calls the supplied ownerProducer each time and returns its ViewModelStoreOwner unchanged.
 */
package com.fenlevel.feature.search

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelsOwner2(private val ownerProducer: () -> ViewModelStoreOwner) :
    Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override operator fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
