/*
 * Holds the views of a sticker message row. The constructor looks up the sticker image, its
 * container and the time/read-status strip once, so binding code can set them without searching
 * the layout again. It also gives the status strip a rounded, tinted background.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.adjustCornerRadius
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.util.ViewUtil

class StickerMsgViewHolder(cliqUser: CliqUser, view: View, appColor: String, isDarkTheme: Boolean, isReactionEnabled: Boolean) : BaseViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {

    lateinit var stickerView : ImageView
    lateinit var msgTimeReadStatusParent : LinearLayout
    lateinit var stickerLayoutParent : RelativeLayout
    init {
        stickerView = view.findViewById(R.id.sticker_image_view)
        msgTimeReadStatusParent = view.findViewById(R.id.msg_time_read_status_parent)
        stickerLayoutParent = view.findViewById(R.id.sticker_msg_container)
        // Both radii are 4dp, converted to pixels for the current screen density. The fill colour
        // is the theme attribute cliq_surface_Blur4, resolved on this view's context, so it
        // follows the active theme.
        msgTimeReadStatusParent.adjustCornerRadius(ViewUtil.dpToPxFloat(4f),ViewUtil.dpToPxFloat(4f),view.context.attributeColor(R.attr.cliq_surface_Blur4))
    }
}
