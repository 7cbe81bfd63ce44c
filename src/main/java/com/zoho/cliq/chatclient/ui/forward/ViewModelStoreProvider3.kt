/*
 * Acts as a function that returns the activity's view model store, read again on every call.
 */
package com.zoho.cliq.chatclient.ui.forward

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider3(
    val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
