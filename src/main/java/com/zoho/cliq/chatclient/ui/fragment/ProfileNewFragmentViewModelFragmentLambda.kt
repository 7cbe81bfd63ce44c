/*
 * Returns the wrapped fragment unchanged, acting as a fixed fragment producer.
 */
package com.zoho.cliq.chatclient.ui.fragment

import androidx.fragment.app.Fragment

class ProfileNewFragmentViewModelFragmentLambda(private  val thisViewModels: Fragment) :() -> Fragment{
	override fun invoke(): Fragment {
		return thisViewModels
	}
}
