/*
 * A chat list row that can show a date header, an info message and a loading spinner. init looks
 * up the views once, hides the date header and the spinner, and tints the spinner's indeterminate
 * drawable with the app colour.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.views.FontTextView

class InfoViewHolder(cliqUser: CliqUser?, view: View, appColor: String) :
    ChatMessageViewHolder(view) {
    var datetextview: FontTextView
    var dateParentView: LinearLayout
    var dateSpacer: View
    var dateIcon: ImageView
    var msgcontentview: LinearLayout
    var chatLoadingProgress: ProgressBar
    var infomsgview: FontTextView

    init {
        datetextview = view.findViewById(R.id.datetext) as FontTextView
        dateParentView = view.findViewById(R.id.date_parent_view) as LinearLayout
        dateSpacer = view.findViewById(R.id.date_spacer)
        dateIcon = view.findViewById(R.id.date_icon) as ImageView
        msgcontentview = view.findViewById(R.id.msgcontenview) as LinearLayout
        chatLoadingProgress = view.findViewById(R.id.chat_loading_progress) as ProgressBar
        // The date header starts hidden.
        dateParentView.visibility = View.GONE
        infomsgview = view.findViewById(R.id.info_msg) as FontTextView
        // Color.parseColor throws IllegalArgumentException when appColor is not a colour string it
        // accepts, such as "#RRGGBB". MULTIPLY multiplies the drawable's colours by the app
        // colour.
        chatLoadingProgress.indeterminateDrawable.colorFilter =
            PorterDuffColorFilter(Color.parseColor(appColor), PorterDuff.Mode.MULTIPLY)
        chatLoadingProgress.visibility = View.GONE
    }
}
