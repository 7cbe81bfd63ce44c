/*
 * Resolves CreationExtras in priority order. It first takes a non-null result from the optional
 * extrasProducer, then the owner's default extras, and finally CreationExtras.Empty.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class LocationViewModelsDefault9(extrasProducer: (Function0<CreationExtras?>)?, ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    private var extrasProducer: (Function0<CreationExtras?>)?
    private var ownerDelegate: Lazy<ViewModelStoreOwner>
    override operator fun invoke(): CreationExtras {
        var extras: CreationExtras? = null
        // A local copy lets the nullable property be smart-cast.
        val extrasProducer = extrasProducer
        if (extrasProducer != null) {
            extras = extrasProducer.invoke()
            if (extras != null) return extras
        }
        val it = ownerDelegate.value
        // For example, a producer that returns null falls through to here, and an owner without a
        // default factory then yields Empty.
        return if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras else CreationExtras.Empty
    }

    init {
        this.extrasProducer = extrasProducer
        this.ownerDelegate = ownerDelegate
    }
}
