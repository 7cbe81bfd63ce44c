package com.zoho.cliq.chatclient.ui.contact

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Factory producer for ContactsViewModel. Returns the activity's default ViewModel factory.
 */
class ContactActivityViewModelFactoryProducer(private val activity: ComponentActivity) :
        () -> ViewModelProvider.Factory {
    /**
     * The factory is read on each call, so it always reflects the activity's current default
     * factory.
     */
    override fun invoke() = activity.defaultViewModelProviderFactory
}
