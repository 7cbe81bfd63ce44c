/*
 * Zero-argument function that always returns the fragment it was built with.
 */
package com.zoho.cliq.chatclient.ui.chatactions

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

internal class FragmentProvider(private val thisViewModels: Fragment) :
    Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
