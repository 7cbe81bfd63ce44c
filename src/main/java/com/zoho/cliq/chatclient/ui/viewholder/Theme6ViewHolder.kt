/*
 * Looks up a message card that has no title but adds a navigate-back row (parent, icon and text)
 * to the image, broken-image placeholder, message, button row and curved card. It extends
 * BaseViewHolder directly rather than ThemeViewHolder. After all lookups, the constructor tints
 * the overflow icon by theme, reading the dark color through the SDK application context, and sets
 * the back text's font.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil

class Theme6ViewHolder(cliqUser: CliqUser?, view: View, appColor: String, isDarkTheme: Boolean, isReactionEnabled: Boolean) : BaseViewHolder(cliqUser,view,appColor, isDarkTheme, isReactionEnabled) {

    lateinit var customMsgImage : ImageView
    lateinit var brokenImage: ImageView
    lateinit var customMsgMsg: FontTextView
    lateinit var customMsgButtonMoreView: RelativeLayout
    private lateinit var customMsgButtonMoreImage: ImageView
    lateinit var customMsgButtonHolder: RelativeLayout
    lateinit var customMsgImageHolder: CardView
    lateinit var themeParent: LinearLayout
    lateinit var curvedCardView: CardView
    /**
     * The only public view of the navigate-back row; the icon and text below are private.
     */
    lateinit var navigateBackParent: LinearLayout
    private lateinit var navigateBackIcon : ImageView
    private lateinit var navigateBackText: FontTextView
    init{
        customMsgImage = view.findViewById(R.id.custommsg_image)
        brokenImage = view.findViewById(R.id.broken_image_thumbnail)
        customMsgMsg = view.findViewById(R.id.custommsg_msg)
        customMsgButtonMoreView = view.findViewById(R.id.custommsg_button_moreview)
        customMsgButtonMoreImage = view.findViewById(R.id.custommsg_button_moreimage)
        customMsgButtonHolder = view.findViewById(R.id.buttonviewholder)
        customMsgImageHolder = view.findViewById(R.id.custommsg_image_holder)
        themeParent = view.findViewById(R.id.theme_parent)
        curvedCardView = view.findViewById(R.id.curved_card_view)
        navigateBackParent = view.findViewById(R.id.navigate_back_parent)
        navigateBackIcon = view.findViewById(R.id.navigate_back_icon)
        navigateBackText = view.findViewById(R.id.navigate_back_text)

        // The dark-theme color resource is read through CliqSdk.getAppContext() rather than
        // through the view's own context.
        if(isDarkTheme) {
                customMsgButtonMoreImage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_more_vertical, ContextCompat.getColor(CliqSdk.getAppContext(),
                    R.color.cliq_chat_theme_custombtn_more_icon_bluedark)))
        }
        else{
                // Light theme parses appColor with Color.parseColor, so a malformed value throws
                // IllegalArgumentException while the holder is being built.
                customMsgButtonMoreImage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_more_vertical, Color.parseColor(appColor)))
        }
        // The cast only widens the type for ViewUtil.setFont. The Roboto-Medium typeface is
        // fetched by name through FontUtil.
        ViewUtil.setFont(cliqUser, navigateBackText as TextView?, FontUtil.getTypeface("Roboto-Medium"))

    }
}
