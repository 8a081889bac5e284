/*
 * Wraps a plain function as a LiveData observer whose equality and hash follow the wrapped
 * function, so two wrappers around the same function count as one observer when added or removed.
 */
package com.fenlevel.feature.plp

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class PlpFragmentObserver(private val function: (Any?) -> Unit): Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false
                }

    override fun hashCode(): Int {
                    return functionDelegate.hashCode()
                }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
