/*
 * Supplies a ViewModelStore by calling the owner producer on every invoke.
 */
package com.zoho.media.picker.ui.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    /**
     * The owner is resolved only when the store is requested.
     */
    override fun invoke() = ownerProducer().viewModelStore
}
