/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, for use in
 * ViewModel lookup.
 */
package com.zoho.cliq.chatclient.ui.handlers

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ChatSuggestionFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
