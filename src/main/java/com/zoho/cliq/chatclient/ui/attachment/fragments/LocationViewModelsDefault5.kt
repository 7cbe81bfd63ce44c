/*
 * Chooses the ViewModelProvider.Factory: the owner's default factory when the lazily resolved
 * owner implements HasDefaultViewModelProviderFactory, otherwise the fragment's default factory.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class LocationViewModelsDefault5(private var thisViewModels: Fragment, private var ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner on the first call.
        val it = ownerDelegate.value as ViewModelStoreOwner?
        if (it is HasDefaultViewModelProviderFactory) {
            return it.defaultViewModelProviderFactory
        }
        return thisViewModels.defaultViewModelProviderFactory
    }
}
