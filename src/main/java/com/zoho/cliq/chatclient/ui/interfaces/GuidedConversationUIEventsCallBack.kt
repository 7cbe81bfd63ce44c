/*
 * Carries guided conversation events from the UI. These cover updating the bot chat flow state,
 * acting on an input block at an item position, and exiting the flow. They also cover resending an
 * attachment by its disk URI and cancelling an upload by message uid.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.guidedConversations.domain.GCBotInputData
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputBlockActionModel
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputCardState
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputCardVisibilityState
import com.zoho.cliq.chatclient.guidedConversations.domain.GCInputFlowState

interface GuidedConversationUIEventsCallBack {

    /**
     * Every state argument is nullable, so a caller may pass only the parts it changes. updateData
     * is a separate non-null flag passed alongside them.
     */
    fun updateBotChatGCFlowState(
        gcInputCardVisibilityState : GCInputCardVisibilityState?,
        gcInputCardState: GCInputCardState?,
        gcBotInputData : GCBotInputData?,
        gCInputFlowExit : GCInputFlowState.GCInputFlowNotExist?,
        updateData : Boolean
    )

    fun guidedConversationBlockAction(
        gcSubmitActionModel: GCInputBlockActionModel,
        botUniqueName: String,
        itemPosition: Int
    )

    fun exitGuidedConversationFlow( )

    fun resendAttachment(actualDiskUri :String)

    fun cancelFileUpload(msgUid: String)


}
