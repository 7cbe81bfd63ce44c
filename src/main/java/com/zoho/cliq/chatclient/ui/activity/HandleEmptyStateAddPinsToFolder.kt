package com.zoho.cliq.chatclient.ui.activity

import com.zoho.cliq.chatclient.ui.pin.PinActionsHelper

suspend fun handleEmptyStateAddPinsToFolder(fragment: ChatHistoryFragmentKt) {
    val pinFolder = fragment.pinViewModel?.getPinFolderByID(fragment.folderID)
    if (pinFolder != null) {
        PinActionsHelper.navigateToAddPinsToFolder(
            fragment.requireActivity(),
            pinFolder,
            fragment.cliqUser!!.zuid
        )
    }
}
