/*
 * Creates a folder that holds the given chats through the view model's repository, then reports
 * the result by calling exactly one of the two callbacks.
 */
package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.pin.domain.PinCreateCategory

suspend fun createNewFolderCoroutine(
    folderName: String,
    chatIDList: List<String>,
    model: PinViewModel,
    onCreateFolderFailed: () -> Unit,
    onCreateFolderSuccess: () -> Unit
) {
    val pinCreateCategory = PinCreateCategory(folderName, chatIDList = chatIDList)
    val folderId = model.pinRepo.createPinFolder(pinCreateCategory = pinCreateCategory)
    // A null folder ID from the repository means creation failed.
    if (folderId == null) {
        onCreateFolderFailed.invoke()
    }
    else{
        onCreateFolderSuccess.invoke()
    }
}
