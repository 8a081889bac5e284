/*
 * Wraps a plain function as a LiveData Observer. Equality and hash code go through the wrapped
 * function, so two wrappers of the same function compare equal, as when a registered observer is
 * looked up for removal.
 */
package com.fenlevel.feature.plp.filter

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
