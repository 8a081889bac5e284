/*
 * Forwards each call to the wrapped producer, so the owner is obtained afresh every time unless
 * that producer caches it.
 */
package com.fenlevel.feature.search

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class SearchFragmentOwnerStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    public operator override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
