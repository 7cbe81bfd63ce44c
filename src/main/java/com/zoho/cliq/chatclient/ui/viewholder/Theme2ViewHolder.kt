/*
 * Holds the views of a theme-2 card: a title, an image in its own card holder with a broken-image
 * placeholder, message text, and a button area with a first button and a more-options icon. The
 * constructor looks up every view and colours the first button's label and the more icon. It also
 * fills properties belonging to ThemeViewHolder with this layout's first-button view, progress bar
 * and tick.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView

class Theme2ViewHolder(cliqUser: CliqUser, view: View, appColor: String, isDarkTheme: Boolean, isReactionEnabled: Boolean) : ThemeViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {
    lateinit var customMsgTitle: FontTextView
    lateinit var customMsgImage: ImageView
    lateinit var brokenImage: ImageView
    lateinit var customMsgMsg: FontTextView
    lateinit var customMsgButton1Text: FontTextView
    lateinit var customMsgButtonMoreView: RelativeLayout
    /**
     * This is private because only the constructor uses it, to tint the icon once.
     */
    private lateinit var customMsgButtonMoreImage: ImageView
    lateinit var customMsgButtonHolder: RelativeLayout
    lateinit var customMsgImageHolder: CardView
    lateinit var themeParent: LinearLayout
    lateinit var curvedCardView: CardView

    init {
        customMsgTitle = view.findViewById(R.id.custommsg_title)
        customMsgImage = view.findViewById(R.id.custommsg_image)
        brokenImage = view.findViewById(R.id.broken_image_thumbnail)
        customMsgMsg = view.findViewById(R.id.custommsg_msg)
        customMsgButton1Text = view.findViewById(R.id.custommsg_button1_text)
        customMsgButtonMoreView = view.findViewById(R.id.custommsg_button_moreview)
        customMsgButtonMoreImage = view.findViewById(R.id.custommsg_button_moreimage)
        customMsgButtonHolder = view.findViewById(R.id.buttonviewholder)
        customMsgImageHolder = view.findViewById(R.id.custommsg_image_holder)
        themeParent = view.findViewById(R.id.theme_parent)
        curvedCardView = view.findViewById(R.id.curved_card_view)
        // customMsgButton1View, custommsgButton1Text, customMsgButtonProgress and
        // customMsgButtonTick belong to ThemeViewHolder, so this constructor fills inherited state
        // from this card's layout.
        customMsgButton1View = view.findViewById(R.id.custommsg_button1_view)
        // The !! throws NullPointerException if custommsgButton1Text is null at this point.
        // Color.parseColor also throws if appColor is not a valid colour string.
        custommsgButton1Text!!.setTextColor(Color.parseColor(appColor))
        // This follows the same tint rule as the other theme holders: a fixed colour resource read
        // via the application context in dark theme, and appColor otherwise.
        if (isDarkTheme) {
            customMsgButtonMoreImage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_more_vertical, ContextCompat.getColor(CliqSdk.getAppContext(), R.color.cliq_chat_theme_custombtn_more_icon_bluedark)))
        } else {
            customMsgButtonMoreImage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_more_vertical, Color.parseColor(appColor)))
        }
        customMsgButtonProgress = view.findViewById(R.id.custommsg_button_progress)
        customMsgButtonTick = view.findViewById(R.id.custommsg_button_tick)
    }
}
