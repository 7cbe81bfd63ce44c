package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.search.data.ChipHelperData
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import java.util.Calendar

// Date-type chip helper screen: shows a lazy list of date suggestions, nothing when there are none,
// or a shimmer placeholder while they are not loaded yet.
@Composable
fun DateTypeChipHelperScreen(
    modifier: Modifier,
    chipHelperData: ChipHelperData,
    searchViewModel: SearchViewModel,
    index: Int,
    editingSearchChip: EditableChipData
) {
    if (chipHelperData.dateSuggestion.value != null) {
        // A null list means suggestions are still loading; a non-null empty list means none were
        // found and nothing is drawn.
        if (chipHelperData.dateSuggestion.value?.isEmpty() != true) {
            val apply = buildAnnotatedString {
                withStyle(SpanStyle(color = MaterialTheme.cliqColors.text.tertiary)) {
                    // Chip types other than After, Before and On add no prefix, leaving the label
                    // empty.
                    when (editingSearchChip.chipType) {
                        TagFilters.After.typeValue -> append("After: ")
                        TagFilters.Before.typeValue -> append("Before: ")
                        TagFilters.On.typeValue -> append("On: ")
                    }
                }
            }
            val context = LocalContext.current
            // This one Calendar is passed to every suggestion row.
            val calendar: Calendar = Calendar.getInstance()
            val scrollState = rememberLazyListState()
            val keyboardController = LocalSoftwareKeyboardController.current
            // Keyed on the scroll flag, so the effect restarts whenever scrolling starts or stops,
            // and the keyboard is hidden only when a scroll begins.
            LaunchedEffect(key1 = scrollState.isScrollInProgress) {
                if (scrollState.isScrollInProgress) {
                    keyboardController?.hide()
                }
            }
            LazyColumn(modifier = modifier, state = scrollState) {
                item { DateTypeChipHelperScreenItem(index) }
                // The outer null check is what lets this list be read with !!.
                items(chipHelperData.dateSuggestion.value!!) {
                    DateTypeChipHelperItem(
                        it, context, calendar, editingSearchChip, searchViewModel, apply
                    )
                }
            }
        }
    }else{
        LazyShimmerBox(modifier, 0, 0f)
    }
}
