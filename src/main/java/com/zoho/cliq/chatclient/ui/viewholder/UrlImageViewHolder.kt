/*
 * Adds a text row and its text view to ImageVideoViewHolder's image layout, both looked up in init
 * after the superclass constructor has run.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View
import android.widget.RelativeLayout

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.views.FontTextView

class UrlImageViewHolder(
    cliqUser: CliqUser?,
    view: View,
    appColor: String,
    isDarkTheme: Boolean,
    isReactionEnabled: Boolean
) :
    ImageVideoViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {
    lateinit var msgTextLayout: RelativeLayout
    lateinit var msgText: FontTextView

    init {
        msgTextLayout = view.findViewById(R.id.msg_text_view)
        msgText = view.findViewById(R.id.msg_text)
    }

}
