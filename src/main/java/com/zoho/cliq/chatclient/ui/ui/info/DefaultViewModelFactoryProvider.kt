/*
 * Wraps the activity's default ViewModel factory as a no-argument function, reading it at each
 * call rather than at construction.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity):Function0<androidx.lifecycle.ViewModelProvider.Factory>{
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
