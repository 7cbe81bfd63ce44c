/*
 * Returns the ViewModelStore of the lazily resolved owner, creating that owner on the first call
 * if needed.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class LocationViewModelsDefault3(private var ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
