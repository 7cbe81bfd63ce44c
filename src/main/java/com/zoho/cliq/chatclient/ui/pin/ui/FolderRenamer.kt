/*
 * Renames a pin folder by giving the view model a title update with the new title, the folder's
 * symbol (an empty string when it has none), the user's last modified time and the pin above.
 */
package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.pin.domain.PinTitleUpdate
import com.zoho.cliq.chatclient.utils.PinDataHelper
import com.zoho.cliq.chatclient.utils.PinSuccessListener

class FolderRenamer(
    private val folder: PinFolder,
    private val viewModel: PinViewModel,
    private val newTitle: String,
    private val pinSuccessListener: PinSuccessListener
) {
    suspend operator fun invoke(){
        val pinID = folder.folderID
        // The folder ID is also used as the category ID, and the pin above is read before the
        // rename is sent.
        val pinAboveId = viewModel.pinRepo.getPinAboveID(pinID)
        viewModel.renamePin(
            categoryID = pinID,
            pinTitleUpdate = PinTitleUpdate(
                title = newTitle,
                symbol = folder.symbol?:"",
                lastSyncTime = PinDataHelper.getPinLastModifiedTime(viewModel.cliqUser),
                pinAbove = pinAboveId
            ),
            pinSuccessListener = pinSuccessListener
        )
    }
}
