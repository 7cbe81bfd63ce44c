/*
 * Turns an untyped producer into a ViewModelStoreOwner supplier.
 */
package com.zoho.cliq.chatclient.ui.chatactions

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

internal class OwnerProvider(
    private val ownerProducer: Function0<Any?>
) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // The cast throws if the producer returns null or something that is not a store owner.
        return ownerProducer.invoke() as ViewModelStoreOwner
    }

}
