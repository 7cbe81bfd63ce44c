/*
 * Function that returns the fragment given at construction; init assigns the field before invoke
 * can be called.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import androidx.fragment.app.Fragment

internal class LocationViewModelsDefault6(thisViewModels: Fragment) : Function0<Fragment> {
    private var thisViewModels: Fragment
    override operator fun invoke(): Fragment {
        return thisViewModels
    }

    init {
        this.thisViewModels = thisViewModels
    }
}
