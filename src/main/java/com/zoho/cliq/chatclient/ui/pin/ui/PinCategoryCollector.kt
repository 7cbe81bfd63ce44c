/*
 * Watches the folder list for the new category, adds the chosen chats to it once, then waits on
 * that folder's pins through a PinFolderCreatedCollector. On failure it posts null and cancels the
 * job of the given scope. On success the inner collector posts the result.
 */
package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.local.entities.pin.PinCategory
import com.zoho.cliq.chatclient.pin.domain.PinFolderUpdate
import com.zoho.cliq.chatclient.utils.PinDataHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.job

class PinCategoryCollector(
    private val categoryID: String,
    private val isFolderCreated: Ref.BooleanRef,
    private val model: PinViewModel,
    private val chatIDList: List<String>,
    private val scope: CoroutineScope,
) : FlowCollector<List<PinCategory>> {
    override suspend fun emit(value: List<PinCategory>) {
        for (category in value) {
            if (category.id == categoryID) {
                // The flag is set before the add, so later emissions that still contain this
                // folder skip the whole block.
                if(!isFolderCreated.element) {
                    val timeStamp = PinDataHelper.getPinLastModifiedTime(model.cliqUser)
                    // The update pairs the chat IDs with the last-modified time that the helper
                    // reads for this user.
                    val pinFolderUpdate =
                        PinFolderUpdate(
                            chatIDList,
                            timeStamp
                        )
                    isFolderCreated.element = true
                    val isPinsAddedToFolder = model.pinRepo.addPinsToFolder(
                        categoryID = categoryID,
                        pinFolderUpdate = pinFolderUpdate
                    )
                    // A failed add posts null so observers learn of the failure, and ends the
                    // wait for the folder as a success does.
                    if (!isPinsAddedToFolder) {
                        model.createFolderMutableLiveData.postValue(null)
                        scope.coroutineContext.job.cancel()
                        return
                    }
                    // Ensure pins are inserted in folder
                    val isDialogOpen = Ref.BooleanRef()
                    // This collect suspends the current emit until the pins flow ends or the
                    // scope's job is cancelled, which the inner collector does once the chats
                    // appear.
                    model.pinRepo.getPinsFlowInFolder(categoryID).collect(
                        PinFolderCreatedCollector(
                            isDialogOpen,
                            model,
                            categoryID,
                            scope
                        )
                    )
                }
            }
        }
    }

}
