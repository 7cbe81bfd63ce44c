/*
 * Base for themed message holders: finds the button, progress, tick and navigate-back views these
 * layouts share, then paints them with the app colour and a Roboto-Medium typeface. The
 * five-argument constructor does the full setup that Theme8ViewHolder and Theme9ViewHolder build
 * on. The four-argument one sets up only the button text, progress, tick and line separator. It
 * leaves customMsgButton1View and the navigate-back views null and does not recolour the button
 * text.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil

open class ThemeViewHolder : BaseViewHolder {
    // Views may be missing from some layouts, so these stay nullable
    @JvmField
    val custommsgButton1Text: FontTextView?
    private lateinit var appColor: String
    @JvmField
    var customMsgButton1View: RelativeLayout? = null
    @JvmField
    var customMsgButtonProgress: ProgressBar? = null
    @JvmField
    var customMsgButtonTick: ImageView? = null
    @JvmField
    var navigateBackParent: LinearLayout? = null
    private var navigateBackIcon: ImageView? = null
    private var navigateBackText: FontTextView? = null
    @JvmField
    var buttonLineSeparator: View? = null

    constructor(
        cliqUser: CliqUser?,
        view: View,
        appColor: String,
        isDarkTheme: Boolean,
        isReactionEnabled: Boolean
    ) : super(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {
        custommsgButton1Text = view.findViewById(R.id.custommsg_button1_text)
        // also stores appColor in the field before parsing. Color.parseColor accepts forms such as
        // "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException otherwise, so a bad colour
        // fails the whole constructor. The !! requires custommsg_button1_text in the layout.
        custommsgButton1Text!!.setTextColor(Color.parseColor(appColor.also { this.appColor = it }))
        customMsgButton1View = view.findViewById(R.id.custommsg_button1_view)
        customMsgButtonProgress = view.findViewById(R.id.custommsg_button_progress)
        // MULTIPLY scales each spinner pixel by the app colour, so white pixels take the colour
        // exactly. The !! here and in the other constructor requires custommsg_button_progress in
        // every layout this class is used with.
        customMsgButtonProgress!!.indeterminateDrawable
            .setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.MULTIPLY)
        customMsgButtonTick = view.findViewById(R.id.custommsg_button_tick)
        navigateBackParent = view.findViewById(R.id.navigate_back_parent)
        navigateBackIcon = view.findViewById(R.id.navigate_back_icon)
        navigateBackText = view.findViewById(R.id.navigate_back_text)
        // The navigate-back views use ?., so a layout without that row skips the tint and text
        // colour.
        navigateBackIcon?.setColorFilter(Color.parseColor(appColor))
        val fontTypeface = FontUtil.getTypeface("Roboto-Medium")
        ViewUtil.setFont(cliqUser, navigateBackText, fontTypeface)
        ViewUtil.setFont(cliqUser, custommsgButton1Text, fontTypeface)
        navigateBackText?.setTextColor(Color.parseColor(appColor))
    }

    /**
     * Builds the base through its three-argument constructor with true; here appColor only tints
     * the progress spinner.
     */
    constructor(cliqUser: CliqUser?, appColor: String, view: View, isFormatted: Boolean) : super(cliqUser, view, true) {
        custommsgButton1Text = view.findViewById(R.id.custommsg_button1_text)
        customMsgButtonProgress = view.findViewById(R.id.custommsg_button_progress)
        customMsgButtonProgress!!.indeterminateDrawable
            .setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.MULTIPLY)
        customMsgButtonTick = view.findViewById(R.id.custommsg_button_tick)
        buttonLineSeparator = view.findViewById(R.id.button_line_separator)
        val fontTypeface = FontUtil.getTypeface("Roboto-Medium")
        ViewUtil.setFont(cliqUser, custommsgButton1Text, fontTypeface)
    }
}
