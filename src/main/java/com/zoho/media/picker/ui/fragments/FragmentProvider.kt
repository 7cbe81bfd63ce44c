/*
 * Wraps a fragment as a function that always returns that fragment.
 */
package com.zoho.media.picker.ui.fragments

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
