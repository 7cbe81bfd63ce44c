/*
 * Click action that finishes editing a search chip with a chosen hashtag. It hands the view model
 * the old chip and a copy that is no longer editing, shows the hashtag's visible text and carries
 * a HashTags filter. A null hashtag name becomes an empty filter name.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.hashtags.HashTagsData
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.utils.ZCUtil

internal class HashTagClickAction(val searchViewModel: SearchViewModel,val editingSearchChip: EditableChipData,val hashTag:HashTagsData):()->Unit {
    override fun invoke() {
        searchViewModel.onEditSearchChip(
            editingSearchChip, editingSearchChip.copy(
                isEditing = false,
                chipSearchString = hashTag.annotatedString.text,
                searchData = SearchData.TagFilterData.HashTags(
                    hashTag.name ?: "",
                    ZCUtil.getLong(hashTag.id)
                )
            )
        )
    }

}
