/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved owner. It uses the owner's default
 * factory when the owner has one, and otherwise falls back to the fragment's own default factory.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class LocationViewModelsDefault10(thisViewModels: Fragment, ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    private var thisViewModels: Fragment
    private var ownerDelegate: Lazy<ViewModelStoreOwner>
    override operator fun invoke(): ViewModelProvider.Factory {
        // Reading value initialises the lazy owner the first time invoke runs.
        val it = ownerDelegate.value as ViewModelStoreOwner?
        return if (it is HasDefaultViewModelProviderFactory) (it as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory else thisViewModels.defaultViewModelProviderFactory
    }

    init {
        this.thisViewModels = thisViewModels
        this.ownerDelegate = ownerDelegate
    }
}
