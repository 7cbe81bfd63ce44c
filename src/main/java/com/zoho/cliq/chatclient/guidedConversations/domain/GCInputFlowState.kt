package com.zoho.cliq.chatclient.guidedConversations.domain

sealed class GCInputFlowState() {
    data object GCInputFlowNotExist : GCInputFlowState()
    /**
     * gcBotInputData can be null even when the flow exists.
     */
    data class GCInputFlowExist(val cardVisibility: GCInputCardVisibilityState, val cardState: GCInputCardState, val gcBotInputData: GCBotInputData?) : GCInputFlowState() // For already existing gc flow bot input
}
