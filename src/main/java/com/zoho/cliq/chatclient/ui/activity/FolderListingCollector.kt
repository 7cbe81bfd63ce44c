package com.zoho.cliq.chatclient.ui.activity

import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.ui.pin.ui.adapter.FolderListingAdapter

import kotlinx.coroutines.flow.FlowCollector

// Pushes collected pin folders into the folder listing adapter
class FolderListingCollector(
    private val folderListingAdapter: FolderListingAdapter,
    private val fragment: ChatHistoryFragmentKt
) : FlowCollector<List<PinFolder>> {

    override suspend fun emit(value: List<PinFolder>) {
        folderListingAdapter.updateList(value)
        fragment.isFolderListEmpty = value.isEmpty()
        folderListingAdapter.notifyDataSetChanged()
    }
}
