/*
 * Forwards each call to ownerProducer and returns whatever ViewModelStoreOwner it produces at that
 * moment.
 */
package com.zoho.cliq.chatclient.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ProfileNewFragmentViewModelOwnerLambda(private  val ownerProducer: () -> ViewModelStoreOwner) :() -> ViewModelStoreOwner{
	override fun invoke(): ViewModelStoreOwner {
		return ownerProducer()
	}
}
