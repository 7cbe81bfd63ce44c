/*
 * Looks up, once per holder, the views of a themed message layout (title, text, image with a
 * broken-image thumbnail, button holder, more button, divider and card) and keeps them in public
 * fields for binding code to fill. Its constructor runs ThemeViewHolder's five-argument
 * constructor first, so the shared button text, progress spinner and navigate-back views are
 * already coloured before these lookups happen. The only styling done here is the colour of the
 * vertical more icon, which is chosen from isDarkTheme.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView

class Theme8ViewHolder : ThemeViewHolder {
    lateinit var themeParent: LinearLayout
    lateinit var customMsgTitle: FontTextView
    lateinit var curvedCardView: CardView
    lateinit var customMsgImage: ImageView
    lateinit var brokenImage: ImageView
    lateinit var customMsgMsg: FontTextView
    lateinit var customMsgButtonMoreView: RelativeLayout
    /**
     * Private because it is only tinted here; callers reach the more button through
     * customMsgButtonMoreView.
     */
    private lateinit var customMsgButtonMoreImage: ImageView
    lateinit var customMsgButtonHolder: RelativeLayout
    lateinit var lineview: View

    constructor(
        cliqUser: CliqUser?,
        view: View,
        appColor: String,
        isDarkTheme: Boolean,
        isReactionEnabled: Boolean
    ) : super(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {
        customMsgTitle = view.findViewById(R.id.custommsg_title)
        customMsgImage = view.findViewById(R.id.custommsg_image)
        brokenImage = view.findViewById(R.id.broken_image_thumbnail)
        customMsgMsg = view.findViewById(R.id.custommsg_msg)
        customMsgButtonMoreView = view.findViewById(R.id.custommsg_button_moreview)
        customMsgButtonMoreImage = view.findViewById(R.id.custommsg_button_moreimage)
        customMsgButtonHolder = view.findViewById(R.id.buttonviewholder)
        themeParent = view.findViewById(R.id.theme_parent)
        lineview = view.findViewById(R.id.lineview)
        curvedCardView = view.findViewById(R.id.curved_card_view)
        // Dark theme uses a fixed colour resource resolved against the icon's context, and light
        // theme uses the app colour. The super constructor has already run Color.parseColor on
        // appColor, so a malformed string fails there before it reaches the else branch.
        if (isDarkTheme) {
            customMsgButtonMoreImage.setImageDrawable(
                ViewUtil.changeDrawableColor(R.drawable.cliq_vector_more_vertical,
                    ContextCompat.getColor(
                        customMsgButtonMoreImage.context,
                        R.color.cliq_chat_theme_custombtn_more_icon_bluedark
                    )
                )
            )
        } else {
            customMsgButtonMoreImage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_more_vertical, Color.parseColor(appColor)))
        }
    }

}
