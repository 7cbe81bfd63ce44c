/*
 * Collects a Boolean flow and adds or removes the folder-listing adapter in the fragment's
 * ConcatAdapter, then rechecks the fragment's empty state.
 */
package com.zoho.cliq.chatclient.ui.activity

import androidx.recyclerview.widget.ConcatAdapter
import com.zoho.cliq.chatclient.ui.pin.ui.adapter.FolderListingAdapter
import kotlinx.coroutines.flow.FlowCollector

class FolderListingVisibilityCollector(
    private val fragment: ChatHistoryFragmentKt,
    private val folderListingAdapter: FolderListingAdapter
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val shouldShow = value
        if(shouldShow){
            // true removes the adapter and false adds it back.
            fragment.concatAdapter.removeAdapter(folderListingAdapter)
        }else{
            fragment.concatAdapter.addAdapter(folderListingAdapter)
        }
        fragment.handleEmptyState()
    }

}
