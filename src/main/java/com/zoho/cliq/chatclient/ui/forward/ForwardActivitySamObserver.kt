/*
 * Lets a lambda be registered as a LiveData Observer and later matched by another wrapper around
 * the same lambda.
 */
package com.zoho.cliq.chatclient.ui.forward

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * [Observer] adapter around a lambda. Equality and hash code follow the
 * wrapped function.
 */
internal class ForwardActivitySamObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Two wrappers are equal when they wrap the same function object, even if the wrapper
            // instances differ.
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
