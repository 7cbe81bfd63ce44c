package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.hashtags.HashTagsData
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.search.data.ChipHelperData
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.EmptyScreen
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.utils.ZCUtil

@Composable
fun ChipHelperScreen(
    isBotAdded: Boolean,
    searchViewModel: SearchViewModel,
    editingSearchChip: EditableChipData,
    modifier: Modifier = Modifier
        .fillMaxSize()
        .borderTop(
            1.dp,
            color = MaterialTheme.cliqColors.surface.lineGrey
        )
) {
    val chipHelperData = searchViewModel.chipHelperData
    // The label resource is recomputed only when the chip type changes, not on every
    // recomposition. To and From share the user prompt, In uses the chat prompt, and every other
    // type falls back to the generic suggestions label.
    val suggestionLabel = remember(editingSearchChip.chipType) {
        val type = editingSearchChip.chipType
        when (type) {
            TagFilters.To.typeValue,
            TagFilters.From.typeValue -> com.zoho.cliq.chatclient.ui.R.string.select_user

            TagFilters.In.typeValue -> com.zoho.cliq.chatclient.ui.R.string.select_chat
            else -> com.zoho.cliq.chatclient.ui.R.string.suggestions
        }
    }
    // Each filter type gets its own helper screen, and all of them share the same modifier and
    // view model.
    when (editingSearchChip.chipType) {
        TagFilters.To.typeValue, TagFilters.From.typeValue -> {
            FromToChipHelperScreen(
                modifier,
                isBotAdded,
                chipHelperData,
                searchViewModel,
                suggestionLabel,
                editingSearchChip
            )
        }
        // The After, Before and On date filters share one helper. Unlike most branches, it does
        // not receive isBotAdded.
        TagFilters.After.typeValue, TagFilters.Before.typeValue, TagFilters.On.typeValue -> {
            DateTypeChipHelperScreen(
                modifier,
                chipHelperData,
                searchViewModel,
                suggestionLabel,
                editingSearchChip
            )
        }
        TagFilters.In.typeValue -> {
            InChipHelperScreen(
                modifier,
                isBotAdded,
                chipHelperData,
                searchViewModel,
                suggestionLabel,
                editingSearchChip
            )
        }
        TagFilters.FileNameHas.typeValue -> {
            FileNameHasChipHelperScreen(
                modifier,
                isBotAdded,
                chipHelperData,
                searchViewModel,
                suggestionLabel,
                editingSearchChip
            )
        }
        TagFilters.FileHas.typeValue -> {
            FileHasChipHelperScreen(
                modifier,
                chipHelperData,
                searchViewModel,
                suggestionLabel,
                editingSearchChip
            )
        }
        TagFilters.LinkHas.typeValue -> {
            LinkHasChipHelperScreen(
                modifier,
                chipHelperData,
                searchViewModel,
                suggestionLabel,
                editingSearchChip
            )
        }

        TagFilters.HashTag.typeValue -> {
            HashTagsChipHelperScreen(
                modifier,
                isBotAdded,
                chipHelperData,
                searchViewModel,
                suggestionLabel,
                editingSearchChip
            )
        }
        TagFilters.FileObject.typeValue -> {
            FileObjectChipHelperScreen(
                modifier,
                isBotAdded,
                chipHelperData,
                searchViewModel,
                suggestionLabel,
                editingSearchChip
            )
        }


        else -> {
            // Chip types not matched above get an empty screen whose action does nothing.
            EmptyScreen(isBotAdded, false) {

            }
        }
    }
}

@Composable
fun HashTagsChipHelperScreen(
    modifier: Modifier,
    isBotAdded: Boolean,
    chipHelperData: ChipHelperData,
    searchViewModel: SearchViewModel,
    suggestionLabel: Int,
    editingSearchChip: EditableChipData,
) {
    val result =
        chipHelperData.hashTagsCategoryModel.searchResult.value as List<HashTagsData>
    val listState = rememberLazyListState()
    // Jump back to the top whenever the hashtag results change
    LaunchedEffect(result) {
        listState.scrollToItem(0)
    }
    // The loader takes precedence, so an empty result list is not shown as empty while a search is
    // still loading.
    if (chipHelperData.hashTagsCategoryModel.loaderVisibilityState.value as Boolean) {
        LazyShimmerBox(modifier)
    } else if (result.isEmpty()) {
        EmptyScreen(isBotAdded, false) {
        }
    } else {
        val query = chipHelperData.text.value as String
        var mainName = query
        // Drop the leading '#' so the highlight length counts only the typed name. For example,
        // "#rel" becomes "rel", which has length 3.
        if (query.startsWith("#") && query.isNotEmpty()) {
            mainName = ZCUtil.substringOrNull(query, 1) ?: ""
        }
        val primaryTextColor = MaterialTheme.cliqColors.text.primary1
        // Highlight the typed prefix of each hashtag name
        val spannedResult = result.map {
            // This writes annotatedString onto each result object in place. Items with a null name
            // keep whatever value they already had.
            if (it.name != null) {
                it.annotatedString = buildAnnotatedString {
                    withStyle(SpanStyle(color = primaryTextColor)) {
                        append("#")
                        // The first mainName.length characters get the primary colour. For
                        // example, with "rel" typed, "release" renders as a coloured "#rel"
                        // followed by a plain "ease".
                        append(ZCUtil.substringOrNull(it.name.orEmpty(), 0, mainName.length) ?: "")
                    }
                    append(ZCUtil.substringOrNull(it.name.orEmpty(), mainName.length) ?: "")
                }
            }
            it
        }.toMutableList()
        LazyColumn(
            modifier,
            state = listState
        ) {
            // The title is always item 0, so the scroll reset above lands on it rather than on the
            // first hashtag.
            item {
                SuggestionTitle(
                    stringResource(id = com.zoho.cliq.chatclient.ui.R.string.suggestions),
                    suggestionLabel
                )
            }
            // A click reports the chip being edited, while the typed name is passed along for
            // highlighting.
            items(spannedResult, contentType = {
                it
            }) { item ->
                HashTagsSuggestionItem(
                    hashTagsData = item,
                    onHashTagClick = {
                        searchViewModel.onHashTagChipClicked(editingSearchChip)
                    },
                    selectedHashTag = mainName
                )

            }
        }
    }


}
