/*
 * Looks up the views of a themed message layout whose buttons live in a RecyclerView. It runs
 * ThemeViewHolder's five-argument constructor first, then finds the title, text, image, image
 * card, divider and card views. Finally it gives the button list a vertical layout manager and
 * leaves the adapter unset.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.views.FontTextView

class Theme9ViewHolder : ThemeViewHolder {
    private val layoutManager: LinearLayoutManager
    lateinit var themeParent: LinearLayout
    lateinit var customMsgTitle: FontTextView
    lateinit var customMsgImage: ImageView
    lateinit var brokenImage: ImageView
    lateinit var customMsgMsg: FontTextView
    lateinit var customMsgImageHolder: CardView
    lateinit var buttonsView: RecyclerView
    lateinit var lineview: View
    lateinit var curvedCardView: CardView

    constructor(
        cliqUser: CliqUser?,
        view: View,
        appColor: String,
        isDarkTheme: Boolean,
        isReactionEnabled: Boolean
    ) : super(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {
        // A LinearLayoutManager built from a context alone lays items out vertically, one button
        // per row, and this one serves only buttonsView.
        layoutManager = LinearLayoutManager(view.context)

        customMsgTitle = view.findViewById(R.id.custommsg_title)
        customMsgImage = view.findViewById(R.id.custommsg_image)
        brokenImage = view.findViewById(R.id.broken_image_thumbnail)
        customMsgMsg = view.findViewById(R.id.custommsg_msg)
        customMsgImageHolder = view.findViewById(R.id.custommsg_image_holder)
        themeParent = view.findViewById(R.id.theme_parent)
        lineview = view.findViewById(R.id.lineview)
        buttonsView = view.findViewById<RecyclerView>(R.id.buttons_view) as RecyclerView
        curvedCardView = view.findViewById(R.id.curved_card_view)

        buttonsView.layoutManager = layoutManager
        // Fixed size lets the list apply item changes without re-measuring itself, which holds
        // only while its bounds don't depend on the number of buttons.
        buttonsView.setHasFixedSize(true)
    }

}
