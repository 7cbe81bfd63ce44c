/*
 * Zero-argument function that always returns the fragment supplied at construction.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import androidx.fragment.app.Fragment

internal class LocationViewModelsDefault1(private var thisViewModels: Fragment) : Function0<Fragment> {
    override operator fun invoke(): Fragment {
        return thisViewModels
    }
}
