/*
 * Renders one hashtag suggestion row in a lazy list. The hashtag's annotated text fills the row
 * width and is clickable through a remembered HashTagClickAction. Padding is applied after
 * clickable, so the 16dp by 11dp padding is part of the tappable area. The text color depends on
 * the shared searchText holder, read during composition.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.hashtags.HashTagsData
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

import kotlin.jvm.internal.Ref

class HashTagsItemsContentFunction(val items:List<HashTagsData>,val searchViewModel: SearchViewModel, val editingSearchChip: EditableChipData, val searchText:Ref.ObjectRef<String>) {
    @Composable
    fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items, or this lookup throws.
        val hashTag = items[index]

        Text(
            text = hashTag.annotatedString,
            modifier = Modifier.fillMaxWidth().clickable(
                onClick = remember(searchViewModel, editingSearchChip, hashTag) {
                    HashTagClickAction(
                        searchViewModel = searchViewModel,
                        editingSearchChip = editingSearchChip,
                        hashTag
                    )
                }
            ).padding(horizontal = 16.dp, vertical = 11.dp),
            style = TextStyle(
                color =  if (searchText.element.isEmpty()){
                    MaterialTheme.cliqColors.text.primary1
                }else{
                    MaterialTheme.cliqColors.text.tertiary
                },
                fontSize = 16f.sp,
                fontWeight = FontWeight.W400
            )
        )


    }


}
