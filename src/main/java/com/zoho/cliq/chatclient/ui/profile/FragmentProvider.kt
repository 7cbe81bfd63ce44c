/*
 * Returns the same fragment it was built with on every call.
 */
package com.zoho.cliq.chatclient.ui.profile

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val f: Fragment,
) : kotlin.jvm.functions.Function0<Fragment> {

    override fun invoke(): Fragment = f
}
