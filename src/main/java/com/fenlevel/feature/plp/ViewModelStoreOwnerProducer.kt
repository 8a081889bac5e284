/*
 * Casts whatever the producer returns to ViewModelStoreOwner; any other result makes the call
 * throw.
 */
package com.fenlevel.feature.plp

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
