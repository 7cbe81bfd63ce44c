/*
 * Returns the activity's ViewModelStore on every invocation, so ViewModels resolved through it are
 * scoped to the activity.
 */
package com.zoho.cliq.chatclient.ui.handlers

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ChatSuggestionStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return  activity.viewModelStore
    }
}
