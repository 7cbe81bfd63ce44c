/*
 * Holds the views of an events card in a chat list, looked up once from the inflated layout, for
 * other code to fill with the day, date, title and from/to times. Construction takes the user, app
 * colour and theme flags and passes them to the base holder. Its only behaviour is to tint the
 * header card with the app colour when the light theme is in use.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout

import androidx.cardview.widget.CardView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.TitleTextView

class EventsViewHolder(cliqUser: CliqUser?, view : View, appColor: String, isDarkTheme: Boolean, isReactionEnabled : Boolean) : BaseViewHolder(cliqUser, view,appColor, isDarkTheme, isReactionEnabled){
    @JvmField var headerdayview: FontTextView = view.findViewById(R.id.event_header_day)
    @JvmField var headerdateview: FontTextView = view.findViewById(R.id.event_header_date)
    @JvmField var eventtitleview: TitleTextView = view.findViewById(R.id.event_title)
    @JvmField var eventswithtimelayout: LinearLayout = view.findViewById(R.id.events_withtime)
    @JvmField var curvedCardView : CardView = view.findViewById(R.id.curved_card_view)
    /**
     * This header card is private because only the theme step in init uses it.
     */
    private var eventParentHeader : CardView = view.findViewById(R.id.event_parent_header)



    @JvmField var fromdateview: FontTextView = view.findViewById(R.id.event_from_date)
    @JvmField var todateview: FontTextView = view.findViewById(R.id.event_to_date)
    @JvmField var fromtimeview: TitleTextView = view.findViewById(R.id.event_from_time)
    @JvmField var totimeview: TitleTextView = view.findViewById(R.id.event_to_time)

    init {

        // In dark theme the header keeps its layout colour; in light theme appColor must be a
        // string Color.parseColor accepts, or construction throws.
        if(!isDarkTheme) {
            eventParentHeader.setCardBackgroundColor(Color.parseColor(appColor))
        }

    }
}
