/*
 * Extends the bot input card with the views for a location field: an error line, an empty-state
 * view with a centre image, the address text and the selected map image. Binding code fills these
 * views, and handleError shows or hides the error line.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R

class GCBotLocationInputItemViewHolder(private val view: View, private val cliqUser: CliqUser) : GCBotInputViewHolder(view,cliqUser) {
    val cardError =  view.findViewById<TextView>(R.id.tv_error)

    val locationEmptyView = view.findViewById<View>(R.id.gc_location_empty_state)
    val locationEmptyViewCenterImage =view.findViewById<ImageView>(R.id.iv_center_empty_center_image)

    val locationAddressText = view.findViewById<TextView>(R.id.tv_location_address)

    val selectedLocationImageView = view.findViewById<AppCompatImageView>(R.id.iv_map_image)

    /**
     * A null or empty message hides the error line; any other text is shown as it is, e.g.
     * "Required" makes it visible with that text.
     */
    fun handleError(errorMessage: String?) {
        if(!errorMessage.isNullOrEmpty()) {
            cardError.visibility = View.VISIBLE
            cardError.text = errorMessage
        } else cardError.visibility = View.GONE
    }
}
