/*
 * Caches the views of a welcome-card chat row once at construction and gives two of its labels a
 * medium-weight font, so binding code can fill the card, its texts and the thread split line
 * without repeated lookups.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View
import androidx.cardview.widget.CardView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil

class WelcomeCardViewHolder(cliqUser: CliqUser?, view: View,appColor: String,isDarkTheme: Boolean,
                            isReactionEnabled:Boolean) :
    BaseViewHolder(cliqUser, view,appColor,isDarkTheme,isReactionEnabled) {
    @JvmField
    val welcomeCard: CardView
    @JvmField
    val msgText: FontTextView
    @JvmField
    val postWelcomeMessage: FontTextView
    @JvmField
    val welcomeMsg: FontTextView
    @JvmField
    var threadSplitLine:View

    init {
        welcomeCard = view.findViewById<CardView>(R.id.welcome_card)
        msgText = view.findViewById<FontTextView>(R.id.msg_text)
        postWelcomeMessage = view.findViewById<FontTextView>(R.id.post_welcome_card)
        welcomeMsg = view.findViewById<FontTextView>(R.id.welcome_msg)
        threadSplitLine = view.findViewById(R.id.thread_split_line)
        // Only the post-welcome and welcome message labels get the Roboto-Medium typeface; msgText
        // keeps the font it already has.
        ViewUtil.setFont(cliqUser, FontUtil.getTypeface("Roboto-Medium"), postWelcomeMessage,welcomeMsg)
    }
}
