/*
 * Looks up the card, photo, name and number views of a contact bubble once per holder, and tints
 * the name with the app color.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.views.FontTextView

class ContactViewHolder (cliqUser: CliqUser?, view:View, appColor: String,isDarkTheme: Boolean, isReactionEnabled: Boolean) :BaseViewHolder(cliqUser,view,appColor,isDarkTheme,isReactionEnabled){

    lateinit var contactdp:ImageView
    lateinit var contactname: FontTextView
    lateinit var contactno: FontTextView
    lateinit var curvedCardView: CardView


    init {
        curvedCardView = view.findViewById(R.id.curved_card_view)

        contactdp = view.findViewById(R.id.contact_image)
        contactname = view.findViewById(R.id.contact_name)
        contactno = view.findViewById(R.id.contact_no)
        // Color.parseColor throws IllegalArgumentException unless appColor is a valid color string
        // such as #RRGGBB.
        contactname.setTextColor(Color.parseColor(appColor))
    }

}
