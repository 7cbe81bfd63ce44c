/*
 * Gives the ViewModelStore of a lazily resolved owner; the Lazy is read only when invoke runs, so
 * building this object does not create the owner.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class LocationViewModelsDefault8(ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    private var ownerDelegate: Lazy<ViewModelStoreOwner>
    override operator fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }

    init {
        this.ownerDelegate = ownerDelegate
    }
}
