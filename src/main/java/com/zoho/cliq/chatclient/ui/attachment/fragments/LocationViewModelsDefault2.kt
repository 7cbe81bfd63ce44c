/*
 * Calls an untyped producer and casts its result, throwing ClassCastException if that result is
 * not a ViewModelStoreOwner.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import androidx.lifecycle.ViewModelStoreOwner

internal class LocationViewModelsDefault2(private var ownerProducer: Function0<*>) : Function0<ViewModelStoreOwner> {
    override operator fun invoke(): ViewModelStoreOwner {
        return (ownerProducer.invoke() as ViewModelStoreOwner)
    }
}
