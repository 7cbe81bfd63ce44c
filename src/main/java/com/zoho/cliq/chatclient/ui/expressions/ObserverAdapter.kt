/*
 * Wraps a lambda as a LiveData observer, forwarding each value to it.
 */
package com.zoho.cliq.chatclient.ui.expressions

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapter to wrap a function as a LiveData Observer.
 */
internal class ObserverAdapter<T>(private val observer: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = observer

    override fun onChanged(value: T) {
        observer(value)
    }

    /**
     * Equal to any observer adapter that wraps the same function instance, with a matching hash,
     * so separately built wrappers compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
