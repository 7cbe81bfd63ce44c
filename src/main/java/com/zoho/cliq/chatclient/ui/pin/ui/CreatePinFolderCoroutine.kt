/*
 * Creates a pin folder named by the helper, then collects the folder list with a
 * PinCategoryCollector, which moves the chats into the new folder once it appears.
 */
package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.pin.domain.PinCreateCategory
import com.zoho.cliq.chatclient.utils.PinDataHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

suspend fun createPinFolderCoroutine(
    chatIDList: List<String>,
    model: PinViewModel,
    scope: CoroutineScope
) {
    // With no chats, the function returns early: no folder is created and nothing is posted.
    if (chatIDList.isEmpty()) {
        return
    }
    val folderName = PinDataHelper.getPinFolderName(model.cliqUser)
    val pinCreateCategory = PinCreateCategory(folderName)
    val newFolderID = model.pinRepo.createPinFolder(pinCreateCategory)
    if (newFolderID == null) {
        model.createFolderMutableLiveData.postValue(null)
        return
    }

    // The flag is shared with the collector so that the chats are added only once, even if the
    // folder list emits again.
    val isFolderCreated = Ref.BooleanRef()
    model.pinRepo.getPinFoldersList().collect(
            PinCategoryCollector(
                categoryID = newFolderID,
                isFolderCreated = isFolderCreated,
                model = model,
                chatIDList = chatIDList,
                scope = scope
            )
        )
}
