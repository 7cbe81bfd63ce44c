/*
 * Picks the CreationExtras for a view model. It uses the extrasProducer's result when a producer
 * exists and returns non-null. Otherwise it uses the owner's default extras, or
 * CreationExtras.Empty when the owner has no default factory.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class LocationViewModelsDefault4(private var extrasProducer: (Function0<CreationExtras?>)?, private var ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        // The property is copied to a local so the null check can smart-cast it.
        val extrasProducer = extrasProducer
        if (extrasProducer != null) {
            val invoke: CreationExtras? = extrasProducer.invoke()
            if (invoke != null) {
                return invoke
            }
        }
        val it = ownerDelegate.value
        return if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
