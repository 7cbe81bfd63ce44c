/*
 * Two composables draw the helper list under the search chip being edited, and a helper opens a
 * date picker. Each composable reads a category model from ChipHelperData and the chip's text from
 * SearchViewModel, then shows a shimmer loader, an empty screen or a LazyColumn, in that order of
 * priority. Both jump back to the first row when the chip text changes, hide the keyboard when
 * scrolling starts, and refresh presence only after the first visible row has held still for 350
 * ms. handleDatePicker passes a 1-based month to its callback from either dialog.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.zoho.cliq.chatclient.ui.ktx.keyboardVisibilityAsState
import com.zoho.cliq.chatclient.ui.search.data.ChipHelperData
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.EmptyScreen
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import android.app.DatePickerDialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch
import com.zoho.cliq.chatclient.ui.DatePickerFragmentDialog
import com.zoho.cliq.chatclient.utils.CommonUtil
import java.util.Calendar

// Lists the chat search results for the chip being edited, or shows a loader or an empty state.
@Composable
fun InChipHelperScreen(
    modifier: Modifier,
    isEmptySearch: Boolean,
    chipHelperData: ChipHelperData,
    searchViewModel: SearchViewModel,
    chipIndex: Int,
    editingSearchChip: EditableChipData,
) {
    // Chats and the display-name map both come from the same search result state, so they stay in
    // step within one recomposition.
    val stateFlow = chipHelperData.chatsCategoryModel.searchResult
    val chats = stateFlow.collectAsState().value.chats
    val dNameMap = chipHelperData.chatsCategoryModel.searchResult.collectAsState().value.dNameMap
    val filterQuery by searchViewModel.editingChipText.collectAsState()
    val listState = rememberLazyListState()
    // Keyed on the query text, so each new text restarts the effect and moves to row 0; otherwise
    // new results would open at the old scroll offset.
    LaunchedEffect(filterQuery) {
        listState.scrollToItem(0)
    }


    val keyboardController = LocalSoftwareKeyboardController.current

    // Hide the keyboard once the list starts scrolling
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress) {
            keyboardController?.hide()
        }
    }
    when {
        // The loader is checked before emptiness, so an empty list during a search shows the
        // shimmer, not the empty screen.
        chipHelperData.chatsCategoryModel.searchResult.value.loaderVisible -> {
            LazyShimmerBox(modifier)
        }

        // With no loader and no chats the empty screen shows, and its callback does nothing.
        chats.isEmpty() -> {
            EmptyScreen(
                isLightTheme = isEmptySearch,
                isZiaEnabled = false
            ) {}
        }

        else -> {
            val presenceMap = chipHelperData.chatsCategoryModel.presenceMap
            val keyboardVisible by keyboardVisibilityAsState()
            // Refresh presence for the visible chats once scrolling settles
            LaunchedEffect(listState, chats, keyboardVisible) {
                snapshotFlow { listState.firstVisibleItemIndex }
                    .distinctUntilChanged()
                    .debounce(350)
                    .collectLatest { firstVisibleIndex ->
                        fetchVisiblePresence(listState, searchViewModel, presenceMap)
                    }
            }


            LazyColumn(modifier = modifier, state = listState) {
                InChipHelperTitleItem(chipIndex)
                // Each row's content type is the chat object itself, and the lambda from
                // ChipHelperItemContent is called with the row scope and the chat's index.
                items(chats.size, contentType = { chats[it] }) { index ->
                    ChipHelperItemContent(chats, searchViewModel, dNameMap.orEmpty(), editingSearchChip, presenceMap)
                        .invoke(this, index)
                }
            }
        }
    }
}

/*
 * Part of the AdvancedSearchScreen file. This section holds the chip helper
 * screen for the from/to search, which shows a lazy list of matching users
 * and bots, and the date picker helper that opens a date dialog for a
 * calendar value.
 */

@Composable()
fun FromToChipHelperScreen(modifier: Modifier,
                           isDarkTheme: Boolean,
                           chipHelperData: ChipHelperData,
                           searchViewModel: SearchViewModel,
                           position: Int,
                           editingSearchChip: EditableChipData
) {
    // The list is read straight from the model's current value each time this composable
    // recomposes.
    val searchList: List<BaseSearch> = chipHelperData.userAndBotsCategoryModel.searchResult.value
    val keyboardController = LocalSoftwareKeyboardController.current
    val searchKey = searchViewModel.editingChipText.collectAsState().value
    val lazyListState = rememberLazyListState()
    // Hide the keyboard while the list is being scrolled
    LaunchedEffect(lazyListState.isScrollInProgress) {
        if (lazyListState.isScrollInProgress) {
            keyboardController?.hide()
        }
    }
    // As with the chat helper, new chip text sends the list back to its first row.
    LaunchedEffect(searchKey) {
        lazyListState.scrollToItem(0)
    }
    // The loader flag wins over both the empty and the filled state.
    if (chipHelperData.userAndBotsCategoryModel.loaderVisibilityState.value) {
        LazyShimmerBox(modifier)
    } else {
        if (searchList.isEmpty()) {
            EmptyScreen(isDarkTheme, false, {})
        } else {
            val presenceMap = chipHelperData.userAndBotsCategoryModel.presenceMap
            val isImeVisible by keyboardVisibilityAsState()
            LazyColumn(modifier = modifier, state = lazyListState) {
                // This header is one item, so a result at index i in searchList sits at list
                // position i + 1.
                item {
                    with(FromToChipTitle(position)) { invoke() }
                }
                // The index comes from indexOf, which finds the first equal entry, so a duplicate
                // result gets the index of its first occurrence.
                items(searchList, contentType = { it }) { search ->
                    FromToChipItemsContentFunction(searchList, presenceMap, searchViewModel, editingSearchChip)
                        .invoke(this, searchList.indexOf(search))
                }
            }
            // Refresh presence for visible items once scrolling settles
            LaunchedEffect(lazyListState, searchList, isImeVisible) {
                // Same debounced presence refresh as the chat helper. It restarts when the list or
                // the keyboard's visibility changes.
                snapshotFlow { lazyListState.firstVisibleItemIndex }
                    .distinctUntilChanged()
                    .debounce(350L)
                    .collectLatest {
                        refreshFromToPresence(lazyListState, searchViewModel, presenceMap)
                    }
            }
        }
    }
}

fun handleDatePicker(
    context: Context,
    calendar: Calendar,
    onDatePicked: (year: Int, month: Int, day: Int) -> Unit
) {
    try {
        // A context that is not an AppCompatActivity throws here and goes to the fallback, as does
        // any exception from show.
        val activity = context as AppCompatActivity
        // This dialog starts from the current time. The calendar argument is read only by the
        // fallback.
        DatePickerFragmentDialog.show(
            CommonUtil.getCurrentUser(),
            context.supportFragmentManager,
            System.currentTimeMillis(),
            false,
            false,
            activity,
            "PAST",
            { selectedDate, _ ->
                val cal = Calendar.getInstance()
                // A null selection leaves the callback uncalled.
                selectedDate?.let {
                    // The selection is read as epoch millis. Calendar.MONTH is 0-based, so a
                    // January date reaches onDatePicked with month 1.
                    cal.timeInMillis = selectedDate.toLong()
                    onDatePicked(
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH) + 1,
                        cal.get(Calendar.DAY_OF_MONTH)
                    )
                }
            },
            {}
        )
    } catch (e: Exception) {
        // Fall back to the platform date picker when the context is not an AppCompatActivity
        DatePickerDialog(
            context, { _, year, month, day -> onDatePicked(year, month + 1, day) },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).apply { show() }
    }
}
