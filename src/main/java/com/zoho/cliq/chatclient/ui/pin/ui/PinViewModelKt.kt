@file:JvmName("PinViewModelKt")

package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.pin.domain.Pin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the pins in [coroutineScope] and hands them to [onFetched] on the main thread.
 */
@Deprecated(message = "Added as a patch to asynchronously fetch pin details")
public fun PinViewModel.fetchPinsList(coroutineScope: CoroutineScope, onFetched: (List<Pin>) -> Unit) {
    coroutineScope.launch {
        // Runs on the dispatcher of coroutineScope, which decides whether this leaves the main
        // thread.
        val pins = getPinsListSync(cliqUser)
        // onFetched is not called if the scope is cancelled first.
        withContext(Dispatchers.Main) {
            onFetched(pins)
        }
    }
}
