/*
 * Holds the views of a prime time message card so that binding code can fill them without repeated
 * lookups. The init block resolves every child by id once, when the holder is created, and the
 * constructor arguments go unchanged to BaseViewHolder. The handler and timer fields start as null
 * and are neither created nor cancelled in this class, so whatever code schedules work with them
 * also owns stopping it.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.views.FontTextView
import java.util.Timer

class PrimeTimeViewHolder(
    cliqUser: CliqUser?,
    view: View,
    appColor: String,
    isDarkTheme: Boolean,
    isReactionEnabled: Boolean
) : BaseViewHolder(
    cliqUser,
    view,
    appColor,
    isDarkTheme,
    isReactionEnabled
) {
    lateinit var primeTimeMsg: FontTextView
    lateinit var primeTimeTitle: FontTextView
    lateinit var primeTimeLiveText: FontTextView
    lateinit var primeTimeViewersCount: FontTextView
    lateinit var primeTimeTime: FontTextView
    lateinit var primeTimeImage: ImageView
    lateinit var primeTimeIcon: ImageView
    lateinit var primeTimeViewersIcon: ImageView
    lateinit var primeTimeJoinButtonParent: LinearLayout
    lateinit var primeTimeJoinButton: Button
    lateinit var curvedCardView: CardView
    lateinit var primeTimeViewersCountParent: ConstraintLayout
    var primeHandler: Handler? = null
    var primeTimer: Timer? = null

    /**
     * The inflated view must contain every id looked up here, because these fields have non-null
     * types and are filled only at construction.
     */
    init {
        primeTimeMsg = view.findViewById(R.id.primetime_msg)
        primeTimeTitle = view.findViewById(R.id.primetime_title)
        primeTimeLiveText = view.findViewById(R.id.primetime_live_text)
        primeTimeViewersCount = view.findViewById(R.id.primetime_viewers_count)
        primeTimeTime = view.findViewById(R.id.primetime_time)
        primeTimeImage = view.findViewById(R.id.primetime_image)
        primeTimeIcon = view.findViewById(R.id.primetime_icon)
        primeTimeViewersIcon = view.findViewById(R.id.primetime_viewers_icon)
        primeTimeJoinButtonParent = view.findViewById(R.id.primetime_join_button_parent)
        primeTimeJoinButton = view.findViewById(R.id.primetime_join_button)
        curvedCardView = view.findViewById(R.id.curved_card_view)
        primeTimeViewersCountParent = view.findViewById(R.id.primetime_viewers_count_parent)
    }
}
