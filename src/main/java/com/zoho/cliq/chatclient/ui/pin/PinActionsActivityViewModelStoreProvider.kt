/*
 * Returns the activity's own ViewModelStore on each call, so stored view models are scoped to that
 * activity.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class PinActionsActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) {
    operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
