/*
 * Lists the callbacks a message renderer invokes when spans in a message are tapped. The taps
 * cover mentions, links, calls, bots, pins, edits, meeting summaries and voice alerts, and most
 * calls carry the acting CliqUser. Only onUrlSpanClicked has a default body, so implementers must
 * supply every other member.
 */
package com.zoho.cliq.chatclient.chats

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.botVoiceAlert.BotVoiceAlertInfo
import com.zoho.cliq.chatclient.chats.domain.BotChat

interface MsgActionSpanClickListener {
    fun onMentionSpanClicked(
        cliqUser: CliqUser,
        widget: View,
        context: Context,
        type: Int,
        id: String,
        dName: String,
        messageMap: HashMap<*, *>
    )

    /**
     * This defaults to false when not overridden. The Boolean result reports whether the
     * implementer took over the link tap.
     */
    fun onUrlSpanClicked(
        cliqUser: CliqUser,
        httpLink: String,
        context: Context
    ) : Boolean {
        return false
    }

    /**
     * This builds a span rather than handling a tap. It may return null, and callers must cope
     * with that.
     */
    fun getChannelMentionUserNameSpan(
        cliqUser: CliqUser,
        channelName: String,
        ocId: String,
        type: Int,
        color: Int,
        drawLine: Boolean
    ): ClickableSpan?

    fun onCallOrCallAgainSpanClicked(
        cliqUser: CliqUser,
        callerId: String,
        calleeId: String,
        finalCallerName: String,
        finalCalleeName: String,
        type: String
    )

    fun onActionOwnerSpanClicked(cliqUser: CliqUser, sender: String, actionUser: String)

    fun onCallNotificationDescSpanClicked(
        currentUser: CliqUser, actionUser: String, sender: String,
        oprSender: String?, finalOprName: String?, type: String
    )

    fun onBotNameSpanClicked(cliqUser: CliqUser, botName: String, botId: String?, botChat: BotChat?)

    fun onBotAddedOrRemovedOwnerSpanClicked(cliqUser: CliqUser, zUId: String, finalName: String)

    fun onPinnedMsgSpanClicked(cliqUser: CliqUser, chId: String, msgUId: String)

    fun onChannelMentionedOwnerSpanClicked(
        cliqUser: CliqUser, ownerZUId: String,
        ownerName: String?
    )

    fun onPrimeTimeSpanClicked(cliqUser: CliqUser, url: String)

    fun viewMeetingSummary(nrsId: String)

    fun onBotAlertViewClicked(
        context: Context,
        cliqUser: CliqUser,
        botVoiceAlertInfo: BotVoiceAlertInfo
    )

    fun onUserSelected(cliqUser: CliqUser, userWMSId: String, userName: String)

    fun onEditSpanClicked(cliqUser: CliqUser, chId: String, refMsgUId: String, refMsgTime: String)
}
