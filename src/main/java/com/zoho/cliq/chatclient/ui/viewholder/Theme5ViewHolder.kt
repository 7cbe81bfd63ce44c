/*
 * Looks up a message card's title, image, message, button row, overflow icon and curved card, and
 * draws the icon in white. The theme flag and app color are not used here; they are only passed to
 * ThemeViewHolder. No broken-image placeholder or image holder is looked up.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView

class Theme5ViewHolder(cliqUser: CliqUser?, view: View, appColor: String, isDarkTheme: Boolean, isReactionEnabled: Boolean) : ThemeViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {

    lateinit var customMsgTitle: FontTextView
    lateinit var customMsgImage : ImageView
    lateinit var customMsgMsg: FontTextView
    lateinit var customMsgButtonMoreView: RelativeLayout
    /**
     * Not lateinit, yet non-null. Kotlin accepts this because init assigns it before any read.
     * Unlike the other themes, it is public and mutable.
     */
    var customMsgButtonMoreImage: ImageView
    lateinit var curvedCardView: CardView
    lateinit var customMsgButtonHolder: RelativeLayout
    lateinit var themeParent: LinearLayout
    init{
        customMsgTitle = view.findViewById(R.id.custommsg_title)
        customMsgImage = view.findViewById(R.id.custommsg_image)
        customMsgMsg = view.findViewById(R.id.custommsg_msg)
        customMsgButtonMoreView = view.findViewById(R.id.custommsg_button_moreview)
        customMsgButtonMoreImage = view.findViewById(R.id.custommsg_button_moreimage)
        curvedCardView = view.findViewById(R.id.curved_card_view)
        // Needs the icon lookup above to have run first. The two lookups after it do not depend on
        // it, so their position relative to this line does not matter.
        customMsgButtonMoreImage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_more_vertical, Color.WHITE))
        customMsgButtonHolder = view.findViewById(R.id.buttonviewholder)
        themeParent = view.findViewById<LinearLayout>(R.id.theme_parent)
    }
}
