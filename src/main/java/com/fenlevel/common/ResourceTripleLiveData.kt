package com.fenlevel.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * LiveData used to combine 3 LiveData of Resources into a unified Resource.
 */
class ResourceTripleLiveData<T, A, B, C>(
        private val output: (A, B, C) -> T,
        liveDataA: LiveData<Resource<A>>,
        liveDataB: LiveData<Resource<B>>,
        liveDataC: LiveData<Resource<C>>
) : MediatorLiveData<Resource<T>>() {

    /**
     * Last value from each source; null until that source has emitted at least once.
     */
    private var latestA: Resource<A>? = null
    private var latestB: Resource<B>? = null
    private var latestC: Resource<C>? = null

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

        addSource(liveDataC) { result ->
            latestC = result
            setCombinedValue()
        }
    }

    /**
     * Called on every source emission, so the result is rebuilt from all three latest values each
     * time.
     */
    private fun setCombinedValue() {
        val a = latestA
        val b = latestB
        val c = latestC

        if (a == null || b == null || c == null) {
            // Only emit an explicit Resource once we've got values from all sources
            value = null
            return
        }

        // Errors take priority over Loading; when several sources fail, only the first in order a,
        // b, c is reported.
        if (a is Resource.Error) {
            value = Resource.Error(a.error)
            return
        }

        if (b is Resource.Error) {
            value = Resource.Error(b.error)
            return
        }

        if (c is Resource.Error) {
            value = Resource.Error(c.error)
            return
        }

        if (a is Resource.Loading || b is Resource.Loading || c is Resource.Loading) {
            // Any source still loading makes the combined result Loading
            value = Resource.Loading()
            return
        }

        if (a is Resource.Success && b is Resource.Success && c is Resource.Success) {
            value = Resource.Success(output(a.data, b.data, c.data))
            return
        }

        // Reached only when an input is none of Error, Loading or Success.
        error("Unexpected set of Resource inputs: a=$a, b=$b, c=$c")
    }
}
