/*
 * Caches the views of a location message row: a map image with its holder, a details holder with
 * two text views, a rounded card and a parent layout. The base holder is built first with the
 * user, theme and reaction settings, and then init looks each view up by id once, so binding code
 * reads these fields.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.views.FontTextView

class LocationViewHolder(
    cliqUser: CliqUser?,
    view: View,
    appColor: String,
    isDarkTheme: Boolean,
    isReactionEnabled: Boolean
) : BaseViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {

    lateinit var mapViewHolder: RelativeLayout
    lateinit var mapDetailsHolder: RelativeLayout
    lateinit var mapview: ImageView
    lateinit var locationnameview: FontTextView
    lateinit var locationview: FontTextView
    lateinit var curvedCardView: CardView
    lateinit var locationparent: LinearLayout

    /**
     * Lookups run once per holder, after the base class constructor, against the row view passed
     * to the constructor.
     */
    init {
        mapViewHolder = view.findViewById(R.id.map_image_holder)
        mapDetailsHolder = view.findViewById(R.id.map_details_holder)
        mapview = view.findViewById(R.id.map_image)
        locationnameview = view.findViewById(R.id.loc_name)
        locationview = view.findViewById(R.id.loc_place)
        curvedCardView = view.findViewById(R.id.curved_card_view)
        locationparent = view.findViewById(R.id.map_parent)
    }
}
