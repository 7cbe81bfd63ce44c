/*
 * Exposes the activity's ViewModelStore as a no-argument function, looking the store up at call
 * time, not at construction.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
