/*
 * View holder that looks up the bottom message text view once, at creation.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.views.FontTextView

class BottomMessageViewHolder(itemView: View):ChatMessageViewHolder(itemView) {
    lateinit var bottomtextview:FontTextView

    init {


        // If the layout lacks this view, the cast throws when the holder is created.
        bottomtextview=itemView.findViewById(R.id.bottom_msg_text) as FontTextView


    }
}
