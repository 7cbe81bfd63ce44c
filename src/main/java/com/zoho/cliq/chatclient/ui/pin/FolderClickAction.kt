package com.zoho.cliq.chatclient.ui.pin

import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel

class FolderClickAction(
    private val pinViewModel: PinViewModel?,
    private val onFolderItemClick: (folder: PinFolder) -> Unit
) : Function1<PinFolder, Unit> {
    override fun invoke(folder: PinFolder) {
        // A folder that can't take the selected chats is only marked as selected
        if (!PinActionsHelper.canAddMoreChatsInFolder(folder.chatCount, pinViewModel?.selectedChatsCount?.value ?: 0)) {
            pinViewModel?.updateSelectedFolderID(folder.folderID)
        } else {
            onFolderItemClick.invoke(folder)
        }
    }

}
