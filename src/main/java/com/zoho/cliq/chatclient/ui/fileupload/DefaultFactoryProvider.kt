package com.zoho.cliq.chatclient.ui.fileupload

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * An internal wrapper around returning the default Factory of this [ComponentActivity]
 *
 */
internal fun ComponentActivity.defaultViewModelProviderFactoryProducer(): () -> ViewModelProvider.Factory {
    // The factory is read each time the returned lambda runs, not when the producer is created.
    return {
        this.defaultViewModelProviderFactory
    }
}
