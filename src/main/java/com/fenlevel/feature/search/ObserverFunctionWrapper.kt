/*
 * Adapts a plain function into a LiveData observer whose equality and hash follow the wrapped
 * function. Two wrappers around the same function therefore compare equal, as does any Observer
 * that is also a FunctionAdapter with that delegate.
 */
package com.fenlevel.feature.search

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionWrapper<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
