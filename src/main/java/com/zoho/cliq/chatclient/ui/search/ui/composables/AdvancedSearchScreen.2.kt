package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.EmptyScreen
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.MessageResultScreen
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

@Composable
fun ChipResultScreen(
    showTabScreen: Boolean,
    searchViewModel: SearchViewModel,
    modifier: Modifier = Modifier
        .fillMaxSize()
        .borderTop(1.dp, MaterialTheme.cliqColors.surface.lineGrey)
) {
    val advancedSearchCategoryModel = searchViewModel.advancedSearchCategoryModel
    val searchText = searchViewModel.searchKey.collectAsState().value
    val highLightText = searchViewModel.highLightSearchText.collectAsState().value
    // The loader check comes first, so whatever result is still held is never shown while loading
    // is in progress.
    if (advancedSearchCategoryModel.loaderVisibilityState.value) {
        LazyShimmerBox(modifier)
    } else {
        val result = advancedSearchCategoryModel.searchResult.value
        // With no messages the empty screen is shown, and it offers Zia search only when
        // avoidZiaSearch is false. The remembered no-op lambda stays the same across
        // recompositions.
        if (result.messages.isEmpty()) EmptyScreen(
            showTabScreen,
            !searchViewModel.avoidZiaSearch,
            remember {
                { }
            }
        )
        else MessageResultScreen(
                cliqUser = searchViewModel.cliqUser,
                messages = result.messages,
                // Falls back to the highlighted text when no search key is set
                searchText = searchText.ifEmpty { highLightText },
                modifier = Modifier.borderTop(1.dp, MaterialTheme.cliqColors.surface.lineGrey),
                loadMore = advancedSearchCategoryModel.hasMore.value,
                dateRangeOption = advancedSearchCategoryModel.includeFileContent.collectAsState().value,
                categoryOption = advancedSearchCategoryModel.includeAllowedChannel.collectAsState().value,
                showFilters = !searchViewModel.avoidZiaSearch,
                applyFilters = remember(advancedSearchCategoryModel) {
                    { dateRange, channel ->
                        advancedSearchCategoryModel.updateFilterState(dateRange, channel)
                    }
                },
                loadMoreMessages = remember(advancedSearchCategoryModel) {
                    {
                        // Remembered per model instance, so the callback is rebuilt only when the
                        // model changes.
                        advancedSearchCategoryModel.loadMoreMessages()
                    }
                }
            )
    }
}

@Composable
fun Chip(
    modifier: Modifier = Modifier,
    chipData: ChipData,
    onChipClick: (Int) -> Unit
) {
    // The same shape is used for both the clip and the border, so the outline follows the clipped
    // corners.
    val shape: Shape = RoundedCornerShape(8.dp)
    // Modifier order matters here. Clipping first keeps the background and click ripple inside the
    // rounded corners. Padding comes after the border, so the border hugs the chip edge and the
    // padding sits inside it, within the clickable area.
    Row(
        modifier = modifier
            .clip(shape)
            .background(MaterialTheme.cliqColors.surface.white2)
            .clickable(onClick = remember(onChipClick, chipData) {
                {
                    // Only chipType is passed out. The lambda is rebuilt when either the callback
                    // or the chip data changes.
                    onChipClick(chipData.chipType)
                }
            })
            .border(1.dp, MaterialTheme.cliqColors.surface.separatorGrey, shape)
            .padding(horizontal = 12.dp, vertical = 7.dp)
            .semantics(mergeDescendants = false) { contentDescription = chipData.title },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = chipData.title,
            modifier = Modifier.padding(end = 8.dp),
            color = MaterialTheme.cliqColors.text.secondary,
            fontWeight = FontWeight.Medium
        )
        Icon(
            painter = painterResource(id = chipData.icon),
            contentDescription = "chipImage",
            tint = MaterialTheme.cliqColors.text.tertiary,
            modifier = Modifier.size(18.dp)
        )
    }
}

@Composable
fun AdvancedSearchPreview() {
    CliqTheme {
    }
}
