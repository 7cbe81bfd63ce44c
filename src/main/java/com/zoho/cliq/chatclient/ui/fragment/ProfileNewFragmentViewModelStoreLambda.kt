/*
 * Returns the view model store of the lazily resolved owner; the first call forces ownerDelegate
 * to initialize.
 */
package com.zoho.cliq.chatclient.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ProfileNewFragmentViewModelStoreLambda(private  val ownerDelegate: Lazy<ViewModelStoreOwner>) :() -> ViewModelStore{
	override fun invoke(): ViewModelStore {
		 return ownerDelegate.value.viewModelStore
	}
}
