/*
 * Acts as a function that returns the activity's default view model factory, read again on every
 * call.
 */
package com.zoho.cliq.chatclient.ui.forward

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider3(
    val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
