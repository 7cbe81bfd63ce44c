/*
 * Picks the view model factory. It uses the owner's default factory when the owner implements
 * HasDefaultViewModelProviderFactory, and otherwise the given fragment's default factory. Reading
 * ownerDelegate.value resolves the lazy owner.
 */
package com.zoho.cliq.chatclient.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ProfileNewFragmentViewModelFactoryLambda(private  val thisViewModels: Fragment, private  val ownerDelegate: Lazy<ViewModelStoreOwner>) :() -> ViewModelProvider.Factory{
	override fun invoke(): ViewModelProvider.Factory {
		 return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: thisViewModels.defaultViewModelProviderFactory
	}
}
