/*
 * Waits until the folder's pins show at least one chat, then posts the folder ID to the view
 * model's live data and cancels the job of the given scope, which ends collection.
 */
package com.zoho.cliq.chatclient.ui.pin.ui

import com.zoho.cliq.chatclient.local.entities.pin.PinChatAndCategory
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.job

class PinFolderCreatedCollector(
    private val isDialogOpen: Ref.BooleanRef,
    private val model: PinViewModel,
    private val categoryID: String,
    private val scope: CoroutineScope,
) : FlowCollector<PinChatAndCategory?> {
    override suspend fun emit(value: PinChatAndCategory?) {
        // A null value or an empty chat list is ignored until a later emission. The flag stops a
        // second post.
        if (value != null && value.chatList.isNotEmpty() && !isDialogOpen.element) {
            isDialogOpen.element = true
            // Success
            model.createFolderMutableLiveData.postValue(categoryID)
            scope.coroutineContext.job.cancel()
        }
    }

}
