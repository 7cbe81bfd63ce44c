/*
 * Looks up the views of a message card that has a second, stateful button (text, progress spinner
 * and tick) and a "more buttons" text view in place of an overflow icon. The constructor finds
 * every view once, colors the second button's spinner and text with the app color, and sets that
 * text's font. The core views are lateinit and must be present in the layout. The second-button
 * and container views are nullable @JvmField fields, so Java code reads them as plain public
 * fields, and a layout without them leaves them null.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil

class Theme4ViewHolder(cliqUser: CliqUser?, view: View, appColor: String, isDarkTheme: Boolean, isReactionEnabled: Boolean) : ThemeViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {

    lateinit var customMsgTitle: FontTextView
    lateinit var customMsgImage : ImageView
    lateinit var brokenImage : ImageView
    lateinit var customMsgMsg: FontTextView
    lateinit var customMsgButtonMoreView: RelativeLayout
    private lateinit var customMsgButtonMoreText: TextView
    @JvmField var customMsgButton2View: RelativeLayout? = null
    @JvmField var customMsgButton2Text: FontTextView? = null
    @JvmField var customMsgButton2Progress: ProgressBar? = null
    @JvmField var customMsgButton2Tick: ImageView? = null
    @JvmField var customMsgButtonHolder: ConstraintLayout? = null
    @JvmField var customMsgImageHolder: RelativeLayout? = null
    @JvmField var themeParent: LinearLayout? = null
    @JvmField var curvedCardView: CardView? = null
    init{
        customMsgTitle = view.findViewById(R.id.custommsg_title)
        customMsgImage = view.findViewById(R.id.custommsg_image)
        brokenImage = view.findViewById(R.id.broken_image_thumbnail)
        customMsgMsg = view.findViewById(R.id.custommsg_msg)
        // Unlike the other themes, the "more" control here is found by its own ids and carries a
        // text view rather than an icon.
        customMsgButtonMoreView = view.findViewById(R.id.more_buttons_view)
        customMsgButtonMoreText = view.findViewById(R.id.more_buttons_text)
        customMsgButton2View = view.findViewById(R.id.custommsg_button2_view)
        customMsgButton2Text = view.findViewById(R.id.custommsg_button2_text)
        customMsgButton2Progress = view.findViewById(R.id.custommsg_button2_progress)
        customMsgButton2Tick = view.findViewById(R.id.custommsg_button2_tick)
        customMsgButtonHolder = view.findViewById(R.id.buttonviewholder)
        customMsgImageHolder = view.findViewById(R.id.custommsg_image_holder)
        themeParent = view.findViewById<LinearLayout>(R.id.theme_parent)
        curvedCardView = view.findViewById(R.id.curved_card_view)

        // The tint is skipped if either the progress bar or its indeterminate drawable is null.
        // MULTIPLY scales each channel of the drawable by the matching channel of the app color.
        // An unparsable appColor throws here.
        customMsgButton2Progress?.indeterminateDrawable?.setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.MULTIPLY)
        customMsgButton2Text?.setTextColor(Color.parseColor(appColor))
        // The cast keeps the nullable type, so a missing text view reaches ViewUtil.setFont as
        // null instead of throwing at this line.
        ViewUtil.setFont(cliqUser, customMsgButton2Text as TextView?, FontUtil.getTypeface("Roboto-Medium"))

    }
}
