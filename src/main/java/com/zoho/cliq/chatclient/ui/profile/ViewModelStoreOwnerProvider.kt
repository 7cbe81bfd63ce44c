/*
 * Adapts an untyped producer into an owner supplier; a result that is not an owner throws
 * ClassCastException on the cast.
 */
package com.zoho.cliq.chatclient.ui.profile

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val producer: kotlin.jvm.functions.Function0<Any>,
) : kotlin.jvm.functions.Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
