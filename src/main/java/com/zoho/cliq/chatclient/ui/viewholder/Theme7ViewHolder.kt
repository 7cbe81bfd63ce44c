/*
 * Looks up each view of a message card once in the constructor: title, image with a broken-image
 * placeholder, message text, a button row with an overflow icon, a line view and a curved card. It
 * then tints the overflow icon to suit the theme. Apart from the arguments passed to
 * ThemeViewHolder, the class holds only these view references. The dark color is resolved through
 * the SDK application context.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView

class Theme7ViewHolder(cliqUser: CliqUser?, view: View, appColor: String, isDarkTheme: Boolean, isReactionEnabled: Boolean) : ThemeViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {

    lateinit var customMsgTitle: FontTextView
    lateinit var customMsgImage : ImageView
    lateinit var brokenImage : ImageView
    lateinit var customMsgMsg: FontTextView
    lateinit var customMsgButtonMoreView: RelativeLayout
    /**
     * Private; its only use is the tint at the end of init.
     */
    private lateinit var customMsgButtonMoreImage: ImageView
    lateinit var customMsgButtonHolder: RelativeLayout
    lateinit var customMsgImageHolder: CardView
    lateinit var themeParent: LinearLayout
    lateinit var lineview: View
    lateinit var curvedCardView: CardView
    init{
        customMsgTitle = view.findViewById(R.id.custommsg_title)
        customMsgImage = view.findViewById(R.id.custommsg_image)
        brokenImage = view.findViewById(R.id.broken_image_thumbnail)
        customMsgMsg = view.findViewById(R.id.custommsg_msg)
        customMsgButtonMoreView = view.findViewById(R.id.custommsg_button_moreview)
        customMsgButtonMoreImage = view.findViewById(R.id.custommsg_button_moreimage)
        customMsgButtonHolder = view.findViewById(R.id.buttonviewholder)
        customMsgImageHolder = view.findViewById(R.id.custommsg_image_holder)
        themeParent = view.findViewById(R.id.theme_parent)
        lineview = view.findViewById(R.id.lineview)
        curvedCardView = view.findViewById(R.id.curved_card_view)

        // Either branch replaces the icon's drawable with the result of
        // ViewUtil.changeDrawableColor on the vertical more icon. Dark theme uses a fixed resource
        // color resolved through CliqSdk.getAppContext(), and light theme uses the app color.
        if (isDarkTheme) {
            customMsgButtonMoreImage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_more_vertical, ContextCompat.getColor(CliqSdk.getAppContext(),
                    R.color.cliq_chat_theme_custombtn_more_icon_bluedark)))
        } else {
            // For example, appColor "#1E88E5" parses to 0xFF1E88E5, because a six-digit value is
            // made fully opaque. A string Color.parseColor cannot read throws
            // IllegalArgumentException.
            customMsgButtonMoreImage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_more_vertical, Color.parseColor(appColor)))
        }
    }
}
