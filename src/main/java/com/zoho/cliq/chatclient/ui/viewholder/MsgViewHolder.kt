/*
 * Base holder for text message rows, adding the message text, a separator, an edit indicator with
 * its text, and the time label to what BaseViewHolder holds. Subclasses such as the flex and
 * permalink holders run this init first, so these lookups also run against their layouts.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View
import android.widget.LinearLayout

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.views.FontTextView

open class MsgViewHolder(
    cliqUser: CliqUser?,
    view: View,
    appColor: String,
    isDarkTheme: Boolean,
    isReactionEnabled: Boolean
) : BaseViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {

    lateinit var msgText: FontTextView
    lateinit var seperator: View
    lateinit var chatwindoweditparent: LinearLayout
    lateinit var chatwindowedittext: FontTextView
    lateinit var msgTimeTextView: FontTextView

    init {
        msgText = view.findViewById(R.id.msg_text)
        seperator = view.findViewById(R.id.seperator)
        chatwindoweditparent = view.findViewById(R.id.chatwindoweditparent)
        chatwindowedittext = view.findViewById(R.id.chatwindowedittext)
        msgTimeTextView = view.findViewById(R.id.msg_time_textview)
    }
}
