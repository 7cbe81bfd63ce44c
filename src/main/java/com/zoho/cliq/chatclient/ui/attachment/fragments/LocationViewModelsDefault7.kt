/*
 * Adapts an untyped producer into a ViewModelStoreOwner producer by casting whatever it returns; a
 * result that is not an owner throws ClassCastException when invoke runs.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import androidx.lifecycle.ViewModelStoreOwner

internal class LocationViewModelsDefault7(ownerProducer: Function0<*>) : Function0<ViewModelStoreOwner> {
    private var ownerProducer: Function0<*>
    override operator fun invoke(): ViewModelStoreOwner {
        return (ownerProducer.invoke() as ViewModelStoreOwner)
    }

    init {
        this.ownerProducer = ownerProducer
    }
}
