/*
 * Caches the views of a permalink message row on top of the inherited message views. The fields
 * fall into two sets, one prefixed bc and one prefixed msg, each with its own parent layout,
 * alongside a rounded card and permalinkParent. MsgViewHolder's init runs first against the same
 * row view. This init then looks up every field here by id once, so binding code sets texts,
 * images, progress and visibility through these references.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.views.FontTextView

class PermaLinkViewHolder(
    cliqUser: CliqUser?,
    view: View,
    appColor: String,
    isDarkTheme: Boolean,
    isReactionEnabled: Boolean
) : MsgViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {

    lateinit var curvedCardView: CardView
    lateinit var permalinkParent: LinearLayout
    lateinit var bcPermalinkParent: LinearLayout
    lateinit var msgPermalinkParent: LinearLayout
    /**
     * The subscribe parent, progress bar, text and tick image make up the bc subscribe control;
     * nothing here decides which of them are visible, so that is left to binding code.
     */
    lateinit var bcPermalinkSubscribeParent: LinearLayout
    lateinit var msgPermalinkTitleParent: LinearLayout
    lateinit var bcPermalinkSubscribersLayout: LinearLayout
    lateinit var bcPermalinkSubscribeProgress: ProgressBar
    lateinit var bcPermalinkTitle: FontTextView
    lateinit var bcPermalinkDesc: FontTextView
    lateinit var bcPermalinkSubscribersText: FontTextView
    lateinit var bcPermalinkSubscribeText: FontTextView
    lateinit var msgPermalinkTitle: FontTextView
    lateinit var msgPermalinkSenderText: FontTextView
    lateinit var msgPermalinkChatTitle: FontTextView
    lateinit var msgAttExtnTxt: FontTextView
    lateinit var msgContent: FontTextView
    lateinit var msgDesc: FontTextView
    lateinit var bcPermalinkTitleEnd: ImageView
    lateinit var bcPermalinkImg: ImageView
    lateinit var bcPermalinkSubscribersImg: ImageView
    lateinit var bcPermalinkSubscribeTick: ImageView
    /**
     * The msg set covers the sender, the chat title, an attachment card with an image, and an
     * extension card with its own image and text.
     */
    lateinit var msgPermalinkSenderImg: ImageView
    lateinit var msgAttImg: ImageView
    lateinit var msgAttExtnImg: ImageView
    /**
     * msgPermalinkLadder is a plain View, so only its layout and visibility are available through
     * it.
     */
    lateinit var msgPermalinkLadder: View
    lateinit var msgAttCard: CardView
    /**
     * msgAttExtnCard and msgTextView are RelativeLayouts despite their names, so code must treat
     * them as plain layouts rather than as a card or a text view.
     */
    lateinit var msgAttExtnCard: RelativeLayout
    lateinit var msgTextView: RelativeLayout

    init {
        curvedCardView = view.findViewById(R.id.curved_card_view)
        permalinkParent = view.findViewById(R.id.permalink_parent)
        bcPermalinkParent = view.findViewById(R.id.bc_permalink_parent)
        msgPermalinkParent = view.findViewById(R.id.msg_permalink_parent)
        bcPermalinkSubscribeParent = view.findViewById(R.id.bc_permalink_subscribe_parent)
        msgPermalinkTitleParent = view.findViewById(R.id.msg_permalink_title_parent)
        bcPermalinkSubscribersLayout = view.findViewById(R.id.bc_permalink_subscribers_layout)
        bcPermalinkSubscribeProgress = view.findViewById(R.id.bc_permalink_subscribe_progress)
        bcPermalinkTitle = view.findViewById(R.id.bc_permalink_title)
        bcPermalinkDesc = view.findViewById(R.id.bc_permalink_desc)
        bcPermalinkSubscribersText = view.findViewById(R.id.bc_permalink_subscribers_text)
        bcPermalinkSubscribeText = view.findViewById(R.id.bc_permalink_subscribe_text)
        msgPermalinkTitle = view.findViewById(R.id.msg_permalink_title)
        msgPermalinkSenderText = view.findViewById(R.id.msg_permalink_sender_text)
        msgPermalinkChatTitle = view.findViewById(R.id.msg_permalink_chat_title)
        msgAttExtnTxt = view.findViewById(R.id.msg_att_extn_txt)
        msgContent = view.findViewById(R.id.msg_content)
        msgDesc = view.findViewById(R.id.msg_desc)
        bcPermalinkTitleEnd = view.findViewById(R.id.bc_permalink_title_end)
        // bcPermalinkImg is looked up by permalink_img, without the bc_ prefix that the other bc
        // fields use.
        bcPermalinkImg = view.findViewById(R.id.permalink_img)
        bcPermalinkSubscribersImg = view.findViewById(R.id.bc_permalink_subscribers_img)
        bcPermalinkSubscribeTick = view.findViewById(R.id.bc_permalink_subscribe_tick)
        msgPermalinkSenderImg = view.findViewById(R.id.msg_permalink_sender_img)
        msgAttImg = view.findViewById(R.id.msg_att_img)
        msgAttExtnImg = view.findViewById(R.id.msg_att_extn_img)
        msgPermalinkLadder = view.findViewById(R.id.msg_permalink_ladder)
        msgAttCard = view.findViewById(R.id.msg_att_card)
        msgAttExtnCard = view.findViewById(R.id.msg_att_extn_card)
        msgTextView = view.findViewById(R.id.msg_text_view)
    }
}
