package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View
import com.zoho.cliq.chatclient.api.CliqUser

/**
 * Holder of a calendar-event card row (message type 63, layout widget_calendar_event). Nothing
 * binds the card's own views, so it holds only what BaseViewHolder holds.
 */
class CalendarEventViewHolder(
    cliqUser: CliqUser?,
    view: View,
    appColor: String,
    isDarkTheme: Boolean,
    isReactionEnabled: Boolean
) : BaseViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled)
