package com.zoho.cliq.chatclient.ui.contact

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * ViewModel store producer. Returns the activity's viewModelStore.
 */
class ContactActivityViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    /**
     * ViewModels kept in this store are scoped to the activity and survive configuration changes.
     */
    override fun invoke() = activity.viewModelStore
}
