/*
 * Mutable holder for composer and attachment visibility plus the texts shown when they are
 * restricted; toChatRestrictionStatusEntity fills it and it is compared by value.
 */
package com.zoho.cliq.chatclient.chats

class ChatRestrictionState {

    /**
     * Neither this field nor errorResponseCompose takes part in equals or hashCode.
     */
    var attachmentErrorResponse = UIState.SHOW
    var composeMessageView = UIState.SHOW
    var attachmentView = UIState.SHOW

    var errorResponseCompose: String? = null
    var composerMessage: String? = null
    var bandMessage: String? = null

    enum class UIState{
        SHOW,
        HIDE
    }

    val isComposerEnabled: Boolean
        get() = composeMessageView == UIState.SHOW


    val isAttachmentEnabled: Boolean
        get() = attachmentView == UIState.SHOW

    override fun toString(): String {
        return " isComposerEnabled - " + isComposerEnabled + " , isAttachmentEnabled - " + isAttachmentEnabled + " , ComposerMessage - " + composerMessage + " , bandMessage - " + bandMessage
    }

    /**
     * Compares the derived booleans, which map one to one onto the two UIState fields, together
     * with both message texts.
     */
    override fun equals(other: Any?): Boolean {
        if(other is ChatRestrictionState){
            return !(other.isComposerEnabled!= isComposerEnabled || isAttachmentEnabled != other.isAttachmentEnabled
                    || composerMessage != other.composerMessage || bandMessage != other.bandMessage)
        }
        return false
    }

    /**
     * Hashes the same four values that equals compares, so equal states give equal hashes.
     */
    override fun hashCode(): Int {
        var result = composeMessageView.hashCode()
        result = 31 * result + attachmentView.hashCode()
        result = 31 * result + (composerMessage?.hashCode() ?: 0)
        result = 31 * result + (bandMessage?.hashCode() ?: 0)
        return result
    }


}
