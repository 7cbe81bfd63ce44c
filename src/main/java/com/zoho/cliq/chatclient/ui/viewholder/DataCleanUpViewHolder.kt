/*
 * Binds the views of a data clean-up message row, on top of the shared setup done by
 * BaseViewHolder. The comment row starts hidden and carries a debug-details provider that reports
 * which message the row belongs to.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View

import androidx.cardview.widget.CardView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.MyFlexBoxLayout

class DataCleanUpViewHolder : BaseViewHolder {
    lateinit var curvedCardView: CardView
    lateinit var commentParent: MyFlexBoxLayout
    lateinit var cleanUpParentView: View
    lateinit var border: View
    lateinit var comment: FontTextView
    lateinit var msgText: FontTextView
    constructor(cliqUser: CliqUser?, view:View, appColor:String, isDarkTheme:Boolean, isReactionEnabled:Boolean) : super(cliqUser,view, appColor, isDarkTheme,isReactionEnabled){
            border = view.findViewById(R.id.border)
            cleanUpParentView = view.findViewById(R.id.cleanup_message_parent)
            comment = view.findViewById(R.id.comment) as FontTextView
            msgText = view.findViewById(R.id.msg_text) as FontTextView
            curvedCardView = view.findViewById(R.id.curved_card_view) as CardView
            commentParent=view.findViewById(R.id.comment_parent) as MyFlexBoxLayout
            // Builds the debug text lazily from the chat id and server time that
            // obtainMessageDetails supplies. If that provider is absent or returns null, the
            // result is null.
            commentParent.obtainDebugDetails = {
               val message =  obtainMessageDetails?.invoke()
                message?.let {
                    "chatId:${message.first}, serverTime:${message.second}"
                }
            }
            // The row starts hidden, so any code that shows a comment must set it visible again.
            commentParent.visibility=View.GONE
    }
}
