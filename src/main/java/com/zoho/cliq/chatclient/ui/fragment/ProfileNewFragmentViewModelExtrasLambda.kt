/*
 * Supplies creation extras for a view model. It uses the given producer's extras if one exists,
 * otherwise the owner's default extras when the owner has a default factory, otherwise
 * CreationExtras.Empty.
 */
package com.zoho.cliq.chatclient.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ProfileNewFragmentViewModelExtrasLambda(private  val extrasProducer: (() -> CreationExtras)?, private  val ownerDelegate: Lazy<ViewModelStoreOwner>) :() -> CreationExtras{
	override fun invoke(): CreationExtras {
		return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
	}
}
