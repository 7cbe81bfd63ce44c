package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.zoho.cliq.chatclient.ui.search.data.ChipHelperData
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.EmptyScreen
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

@Composable
fun FileNameHasChipHelperScreen(
    modifier: Modifier,
    showEmptyScreen: Boolean,
    chipHelperData: ChipHelperData,
    searchViewModel: SearchViewModel,
    chipPosition: Int,
    editingSearchChip: EditableChipData
) {
    val fileFormats = chipHelperData.fileFormats.value
    // A null list and an empty list both show the empty screen.
    if (fileFormats.isNullOrEmpty()) {
        EmptyScreen(
            showEmptyScreen = showEmptyScreen,
            isCHPermissionIssue = false
        ) {}
    } else {
        val listState = rememberLazyListState()
        val keyboardController = LocalSoftwareKeyboardController.current
        val isScrolling = listState.isScrollInProgress
        // Hide the keyboard once the list starts scrolling
        LaunchedEffect(isScrolling) {
            // The effect restarts when scrolling starts and when it stops, so this check lets only
            // the start hide the keyboard.
            if (listState.isScrollInProgress) {
                keyboardController?.hide()
            }
        }

        LazyColumn(
            modifier = modifier,
            state = listState
        ) {
            // The header is the first list item, so it scrolls away with the results.
            item {
                FileNameHasChipHelperHeader(chipPosition)
            }

            // The non-null assertion relies on the outer check having already found this list
            // non-null and non-empty.
            val formats = chipHelperData.fileFormats.value!!
            items(formats) { item ->
                FileNameHasChipItemContent(formats, searchViewModel, editingSearchChip, item)
            }
        }
    }
}

@Composable
fun FileObjectChipHelperScreen(
    modifier: Modifier,
    showEmptyScreen: Boolean,
    chipHelperData: ChipHelperData,
    searchViewModel: SearchViewModel,
    chipPosition: Int,
    editingSearchChip: EditableChipData
) {
    // Unlike file formats, this list is never null, so only emptiness is checked.
    if (chipHelperData.fileObjectFormats.value.isEmpty()) {
        EmptyScreen(
            showEmptyScreen = showEmptyScreen,
            isCHPermissionIssue = false
        ) {}
    } else {
        val listState = rememberLazyListState()
        val keyboardController = LocalSoftwareKeyboardController.current
        val isScrolling = listState.isScrollInProgress
        // Hide the keyboard once the list starts scrolling
        LaunchedEffect(isScrolling) {
            if (listState.isScrollInProgress) {
                keyboardController?.hide()
            }
        }
        LazyColumn(
            modifier = modifier,
            state = listState
        ) {
            item {
                FileObjectChipHelperHeader(chipPosition)
            }

            val fileObjectFormats = chipHelperData.fileObjectFormats.value
            // Keys come from each format's name, so names must be unique in this list; Compose
            // rejects duplicate keys in a lazy list.
            items(
                items = fileObjectFormats,
                key = {
                    it.name
                }
            ) { item ->
                FileObjectChipItemContent(fileObjectFormats, searchViewModel, editingSearchChip, item)
            }
        }
    }
}
