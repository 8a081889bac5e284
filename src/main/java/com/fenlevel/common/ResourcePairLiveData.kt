package com.fenlevel.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * LiveData used to combine 2 LiveData of Resources into a unified Resource.
 */
class ResourcePairLiveData<T, A, B>(
        private val output: (A, B) -> T,
        liveDataA: LiveData<Resource<A>>,
        liveDataB: LiveData<Resource<B>>
) : MediatorLiveData<Resource<T>>() {

    /**
     * Last value from each source; null until that source has emitted at least once.
     */
    private var latestA: Resource<A>? = null
    private var latestB: Resource<B>? = null

    init {
        // Initial emission is null until every source has emitted
        setCombinedValue()

        // Setup listeners
        addSource(liveDataA) { result ->
            latestA = result
            setCombinedValue()
        }

        addSource(liveDataB) { result ->
            latestB = result
            setCombinedValue()
        }
    }

    private fun setCombinedValue() {
        val a = latestA
        val b = latestB

        if (a == null || b == null) {
            // Only emit an explicit Resource once we've got values from all sources
            value = null
            return
        }

        // Errors take priority over Loading, and A's error is reported when both sources fail.
        if (a is Resource.Error) {
            value = Resource.Error(a.error)
            return
        }

        if (b is Resource.Error) {
            value = Resource.Error(b.error)
            return
        }

        if (a is Resource.Loading || b is Resource.Loading) {
            // Any source still loading makes the combined result Loading
            value = Resource.Loading()
            return
        }

        if (a is Resource.Success && b is Resource.Success) {
            value = Resource.Success(output(a.data, b.data))
            return
        }

        // Reached only when an input is none of Error, Loading or Success.
        error("Unexpected set of Resource inputs: a=$a, b=$b")
    }
}
