/*
 * Adapts a lambda to a lifecycle Observer that forwards each changed value to it, with equality
 * and hashing based on the wrapped lambda rather than the adapter instance.
 */
package com.zoho.media.picker.ui.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override val functionDelegate get() = function

    /**
     * Two separate adapters around the same lambda therefore compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode() = functionDelegate.hashCode()
}
