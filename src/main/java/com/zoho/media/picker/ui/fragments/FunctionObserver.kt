package com.zoho.media.picker.ui.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData Observer so it can be passed to LiveData.observe.

internal class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>,
    FunctionAdapter {

    /**
     * Two wrappers around the same function compare equal and share a hash code.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate() = function

    override fun hashCode() = getFunctionDelegate().hashCode()
    /**
     * The value is passed on unchanged, including null.
     */
    override fun onChanged(t: T) {
        function.invoke(t)
    }
}
