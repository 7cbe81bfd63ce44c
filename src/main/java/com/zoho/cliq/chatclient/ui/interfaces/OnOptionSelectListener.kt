package com.zoho.cliq.chatclient.ui.interfaces

import android.graphics.Bitmap
import android.view.View
import com.zoho.cliq.chatclient.ui.constants.ChatWindowActions

/**
 * Receives the actions chosen for a chat message. Every method except onEditDiscarded and
 * onUpdateMultipleSelectionCount takes the message as a nullable, untyped HashMap, so implementers
 * must handle a null map and check value types themselves. onEditDiscarded takes nothing, and
 * onUpdateMultipleSelectionCount takes only an Int count.
 */
interface OnOptionSelectListener {
    fun onCopySelected(messagemap: HashMap<*, *>?)
    fun onTranslateMessageSelected(messagemap: HashMap<*, *>?)
    fun onForkSelected(messagemap: HashMap<*, *>?)
    fun onThreadSelected(messagemap: HashMap<*, *>?)
    fun onForwardSelected(messagemap: HashMap<*, *>?)
    /**
     * Passes isLeft with the map. onMultiSelect takes the same pair of arguments.
     */
    fun onMoreSelected(messagemap: HashMap<*, *>?, isLeft: Boolean)
    fun onStarSelected(messagemap: HashMap<*, *>?)
    fun onDeleteSelected(messagemap: HashMap<*, *>?)
    fun onOtherMsgDeleteSelected(messagemap: HashMap<*, *>?)
    fun onReplySelected(messagemap: HashMap<*, *>?, isFromReply: Boolean)
    fun onEditSelected(messagemap: HashMap<*, *>?)
    fun onEditDiscarded()
    /**
     * Serves as a general entry that receives the chosen action as a ChatWindowActions value,
     * instead of a dedicated method.
     */
    fun onMessageActionSelected(messagemap: HashMap<*, *>?, action: ChatWindowActions)
    fun onQuoteSelected(messagemap: HashMap<*, *>?)
    fun onMessageUnreadSelected(messagemap: HashMap<*, *>?)
    fun onMessagePermalinkSelected(messagemap: HashMap<*, *>?)
    fun onConversationSummary(messageMap: HashMap<*, *>?)
    fun onUpdateMultipleSelectionCount(count: Int)
    fun onMultiSelect(messageMap: HashMap<*, *>?, isLeft: Boolean)
    fun onQuickForwardSelected(messagemap: HashMap<*, *>?)
    fun onEditHistorySelected(messagemap: HashMap<*, *>?)
    /**
     * Is the only method here that is given a View, passed as the anchor, along with a nullable
     * sTime string.
     */
    fun onTempMsgMoreAction(messagemap: HashMap<*, *>?, sTime: String?, anchorView: View)
    fun onSelectText(messagemap: HashMap<*, *>?, allowQuote: Boolean)
    fun onReplyPrivatelySelected(messagemap: HashMap<*, *>?)
    fun onReplyPrivatelyForMentionedUsersSelected(messagemap: HashMap<*, *>?)
    fun onAddReactionSelected(messagemap: HashMap<*, *>?)
    fun onChatletMessageActionSelected(messagemap: HashMap<*, *>?, chatletActionId: String)
    /**
     * Every argument after the map defaults to null, so a Kotlin caller may write
     * onTranscribe(map) and leave aid, msgUid, type, chid and bitMap unset.
     */
    fun onTranscribe(messageMap: HashMap<*, *>?, aid: String? = null, msgUid: String? = null, type: Int? = null, chid: String? = null, bitMap: Bitmap? = null)
    fun onTranscribeCopy(messageMap: HashMap<*, *>?)
    fun unPinMessageSelected(messageMap: HashMap<*, *>?)
    fun pinAtTopSelected(messageMap: HashMap<*, *>?)
    fun changePinDurationSelected(messageMap: HashMap<*, *>?)
    fun onPinMessageSelected(messagemap: HashMap<*, *>?)
    fun onViewReadReceipts(messagemap: HashMap<*, *>?)
    fun onDeleteOtherMessages(messagemap: HashMap<*, *>?)

    fun openThreadChatWindow(messagemap: HashMap<*, *>?)



}
