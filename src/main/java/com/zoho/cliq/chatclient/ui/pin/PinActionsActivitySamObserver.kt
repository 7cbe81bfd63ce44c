package com.zoho.cliq.chatclient.ui.pin

import androidx.lifecycle.Observer

private class PinActionsActivitySamObserver<T>(
    private val function: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return other is PinActionsActivitySamObserver<*> && function == other.function
    }

    /**
     * The hash delegates to the wrapped function, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
