/*
 * Holds the views of a theme-10 card: a nested RecyclerView for formatted content, a button row
 * with a more-options icon, and a second button that can show a label, a progress spinner or a
 * tick. The constructor resolves every view, tints the more icon and the button text, and sets the
 * button font. setButton2 then rebinds the second button for one message and replaces the
 * constructor's text colour with a colour chosen from that button's data.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.adapter.ButtonAdapter
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil

class Theme10ViewHolder(cliqUser: CliqUser, view: View, appColor: String, isDarkTheme: Boolean, isReactionEnabled: Boolean) : ThemeViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {
    lateinit var formattedmsgrecyclerview: RecyclerView
    lateinit var customMsgButtonHolder: LinearLayout
    lateinit var customMsgButtonMoreView: RelativeLayout
    lateinit var custommsgButton2View: RelativeLayout
    lateinit var customMsgButtonMoreImage: ImageView
    lateinit var themeParent: LinearLayout
    lateinit var customMsgButton2Text: FontTextView
    lateinit var customMsgButton2Progress: ProgressBar
    lateinit var customMsgButton2Tick: ImageView
    lateinit var lineview: View
    lateinit var curvedCardView: CardView
    /**
     * This is a plain Java field that stays null until binding code supplies a layout manager for
     * the nested list.
     */
    @JvmField var layoutManager: RecyclerView.LayoutManager? = null

    init {
        formattedmsgrecyclerview = view.findViewById(R.id.formattedmsgrecyclerview)
        customMsgButtonHolder = view.findViewById(R.id.buttonviewholder)
        customMsgButtonMoreView = view.findViewById(R.id.custommsg_button_moreview)
        custommsgButton2View = view.findViewById(R.id.custommsg_button2_view)
        customMsgButtonMoreImage = view.findViewById(R.id.custommsg_button_moreimage)
        themeParent = view.findViewById(R.id.theme_parent)
        // In dark theme, the more icon uses a fixed colour resource read through the application
        // context. Otherwise it uses appColor, and Color.parseColor throws
        // IllegalArgumentException if that is not a valid colour string such as "#RRGGBB".
        if (isDarkTheme) {
            customMsgButtonMoreImage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_more_vertical, ContextCompat.getColor(CliqSdk.getAppContext(), R.color.cliq_chat_theme_custombtn_more_icon_bluedark)))
        } else {
            customMsgButtonMoreImage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_more_vertical, Color.parseColor(appColor)))
        }
        customMsgButton2Text = view.findViewById(R.id.custommsg_button2_text)
        // This is only the default label colour, which setButton2 overwrites on every bind.
        customMsgButton2Text.setTextColor(Color.parseColor(appColor))
        customMsgButton2Progress = view.findViewById(R.id.custommsg_button2_progress)
        customMsgButton2Tick = view.findViewById(R.id.custommsg_button2_tick)
        lineview = view.findViewById(R.id.lineview)
        curvedCardView = view.findViewById(R.id.curved_card_view)
        ViewUtil.setFont(cliqUser, customMsgButton2Text, FontUtil.getTypeface("Roboto-Medium"))

    }

    /**
     * Resets the second button to its idle state: the button and label are visible, and the
     * spinner and tick are hidden. This clears any progress or tick left over when this holder is
     * reused for another message. The label is read from buttonInfo["label"]. A single colour,
     * derived from buttonInfo by ButtonAdapter, tints the label, the spinner drawable and the tick
     * alike. linkColor only affects links inside the label text.
     */
    fun setButton2(buttonInfo: Map<*, *>, linkColor: Int) {
        val color = ButtonAdapter.getButtonEmotionTextColor(custommsgButton2View.context, cliqUser, buttonInfo)
        custommsgButton2View.setVisibility(View.VISIBLE)
        customMsgButton2Progress.setVisibility(View.GONE)
        customMsgButton2Tick.setVisibility(View.GONE)
        customMsgButton2Text.setVisibility(View.VISIBLE)
        customMsgButton2Text.setText(ZCUtil.getString(buttonInfo.get("label")))
        customMsgButton2Text.setTextColor(color)
        customMsgButton2Text.setLinkTextColor(linkColor)
        customMsgButton2Progress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN)
        customMsgButton2Tick.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
