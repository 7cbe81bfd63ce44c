/*
 * Fragment base class whose onHeightChange hook does nothing unless a subclass overrides it.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import androidx.fragment.app.Fragment

open class BaseBottomFragment : Fragment() {
    open fun onHeightChange(height: Int) {}
}
