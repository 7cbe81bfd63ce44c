/*
 * Holds the views of a theme-1 card inside a curved card: a title, an image with a broken-image
 * placeholder, message text, an extra area, and a button holder with a more-options icon. Every
 * view is looked up once in the constructor. The only styling done here is tinting the more icon,
 * so binding code must set content and visibility for each message.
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

class Theme1ViewHolder(cliqUser: CliqUser, view: View, appColor: String, isDarkTheme: Boolean, isReactionEnabled: Boolean) : ThemeViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {
    lateinit var customMgTitle: FontTextView
    lateinit var customMsgImage: ImageView
    lateinit var brokenImage: ImageView
    lateinit var customMsgMsg: FontTextView
    lateinit var customMsgButtonMoreView: RelativeLayout
    lateinit var customMsgButtonMoreImage: ImageView
    lateinit var customMsgButtonHolder: RelativeLayout
    lateinit var customMsgExtraView: RelativeLayout
    lateinit var themeParent: LinearLayout
    lateinit var curvedCardView: CardView

    init {
        customMgTitle = view.findViewById(R.id.custommsg_title)
        customMsgImage = view.findViewById(R.id.custommsg_image)
        brokenImage = view.findViewById(R.id.broken_image_thumbnail)
        customMsgMsg = view.findViewById(R.id.custommsg_msg)
        customMsgButtonMoreView = view.findViewById(R.id.custommsg_button_moreview)
        customMsgButtonMoreImage = view.findViewById(R.id.custommsg_button_moreimage)
        customMsgButtonHolder = view.findViewById(R.id.buttonviewholder)
        customMsgExtraView = view.findViewById(R.id.custommsg_extraview)
        themeParent = view.findViewById(R.id.theme_parent)
        curvedCardView = view.findViewById(R.id.curved_card_view)
        // Dark theme tints the icon with a fixed colour resource, read through the icon's own
        // context resources instead of the application context. The light branch parses appColor,
        // which throws IllegalArgumentException when it is not a valid colour string.
        if (isDarkTheme) {
            customMsgButtonMoreImage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_more_vertical, customMsgButtonMoreImage.getContext().getResources().getColor(R.color.cliq_chat_theme_custombtn_more_icon_bluedark)))
        } else {
            customMsgButtonMoreImage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_more_vertical, Color.parseColor(appColor)))
        }
    }
}
