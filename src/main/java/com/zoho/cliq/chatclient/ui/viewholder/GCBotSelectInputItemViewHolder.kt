/*
 * Extends the bot input card for a select field, adding a container for option buttons and an
 * error line that handleError shows for a non-empty message and hides otherwise.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R

class GCBotSelectInputItemViewHolder(private val view: View, private val cliqUser: CliqUser) : GCBotInputViewHolder(view,cliqUser) {
    val cardError =  view.findViewById<TextView>(R.id.tv_error)
    val buttonContainer = view.findViewById<LinearLayout>(R.id.ll_buttons_container)
    fun handleError(errorMessage: String?) {
        if(!errorMessage.isNullOrEmpty()) {
            cardError.visibility = View.VISIBLE
            cardError.text = errorMessage
        } else cardError.visibility = View.GONE
    }
}
