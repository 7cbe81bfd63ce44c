/*
 * Turns server restriction data into a ChatRestrictionState, starting from all-visible defaults
 * and hiding or labelling parts as the data requires.
 */
package com.zoho.cliq.chatclient.chats

import com.zoho.cliq.chatclient.chats.data.RestrictionData
import java.util.Date

fun RestrictionData.toChatRestrictionStatusEntity(): ChatRestrictionState {

    val chatRestrictionState = ChatRestrictionState()

    with(chatRestrictionState) {

        // Only the exact status "disabled" hides the composer; a null restrictedMessage leaves it
        // shown.
        if (this@toChatRestrictionStatusEntity.restrictedMessage?.actualStatus == "disabled") {
            this.composeMessageView = ChatRestrictionState.UIState.HIDE
            this.composerMessage = this@toChatRestrictionStatusEntity.restrictedMessage!!.message
        }
        if (!this@toChatRestrictionStatusEntity.restrictedMessage?.infoMsg.isNullOrEmpty()) {
            if (this@toChatRestrictionStatusEntity.restrictedMessage?.replyTime != null) {

                // replyTime is read as epoch milliseconds and formatted in the device locale, then
                // substituted for the "$time" placeholder in infoMsg.
                val time =
                    Date(this@toChatRestrictionStatusEntity.restrictedMessage!!.replyTime!!.toLong()).toLocaleString()
                this.bandMessage = this@toChatRestrictionStatusEntity.restrictedMessage!!.infoMsg?.replace(
                    "$" + "time",
                    time
                )
            } else {
                this.bandMessage = this@toChatRestrictionStatusEntity.restrictedMessage?.infoMsg
            }
        }
        // A missing attachment restriction or status is treated as an empty string, so attachments
        // stay visible.
        if (this@toChatRestrictionStatusEntity.restrictedAttachments?.status ?: "" == "disabled") {
            this.attachmentView = ChatRestrictionState.UIState.HIDE
        }
    }
    return chatRestrictionState

}
