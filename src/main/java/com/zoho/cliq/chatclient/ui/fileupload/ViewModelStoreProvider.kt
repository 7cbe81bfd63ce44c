package com.zoho.cliq.chatclient.ui.fileupload

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * An internal wrapper around returning the ViewModelStore here from this [ComponentActivity]
 *
 */
internal fun ComponentActivity.viewModelStoreProducer(): () -> ViewModelStore {
    // The store is looked up each time the lambda is invoked.
    return {
        this.viewModelStore
    }
}
