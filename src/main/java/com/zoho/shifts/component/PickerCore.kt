/*
 * Renders a picker. A null or empty list shows a no-results message; otherwise it shows an
 * optional search box above a lazy list of the items whose labels contain the typed text. The
 * search text lives in remembered state, getFilteredData narrows the list with it on every
 * recomposition, and each row is drawn by the caller's itemView or by ItemDefault. Clicks go
 * straight to onItemClick, and nothing here changes the selection.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue

@Composable
internal fun <T  : Identifable> PickerCore(
    list:List<T>?,
    showSearch:Boolean=false,
    getLabel:(T)->String,
    selectedId:String,
    onItemClick:(T)->Unit,
    itemView: @Composable ((item: T, index: Int, count: Int, isSelected: Boolean, onItemClick : (T) -> Unit) -> Unit)?
) {
    // Kept across recompositions. When showSearch is false nothing writes to it, so it stays empty
    // and the filter keeps every item.
    val searchText = remember{ mutableStateOf("") }

    // Limits the picker to 75% of the height available to it, so longer lists scroll inside the
    // LazyColumn.
    Column(
        modifier = Modifier
            .fillMaxHeight(fraction = .75f)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null list and an empty list both lead to the plain no-results message, and no search
        // box is shown.
        if(!list.isNullOrEmpty()) {
            // This is recomputed on each recomposition, so every change to searchText filters the
            // full list again.
            val data = getFilteredData(data = list, searchText = searchText.value, getLabel = getLabel)

            if(showSearch) {
                Searchbox(
                    searchText = searchText.value,
                    onValueChange = {
                        searchText.value = it
                    },
                    onClear = { searchText.value = "" },
                    showClear = true
                )


                Spacer(modifier = Modifier.size(24.dp))
            }

            // Here items exist, but none of them match the current search text.
            if(data.isEmpty()){
                Text(
                    text = stringResource(R.string.no_results_match),
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                LazyColumn {
                    // The index and count refer to the filtered list, so row positions change as
                    // the search narrows it.
                    items(data.size) {
                        val item = data[it]
                        // Selection is decided only by id equality. If selectedId matches no item,
                        // no row is marked as selected.
                        val isSelected = selectedId == item.id
                        // A caller-supplied itemView replaces the default row completely and
                        // receives the same position, selection and click callback.
                        if(itemView != null) {
                            itemView.invoke(item, it, data.size, isSelected, onItemClick)
                        } else {
                            ItemDefault(
                                item = item,
                                onItemClick = onItemClick,
                                index = it,
                                count = data.size,
                                isSelected = isSelected,
                                getLabel = getLabel
                            )
                        }
                    }
                }
            }

        } else {
            Text(
                text = stringResource(id = R.string.no_results),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }

    }
}

/**
 * Draws one segmented row with a radio button and the label. The row's shape comes from
 * customSegmentedShape, using the row's index and count, and a selected row gets emphasized
 * onSurface text.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun <T  : Identifable> ItemDefault(
    item: T,
    onItemClick: (T) -> Unit,
    index: Int,
    count: Int,
    isSelected: Boolean,
    getLabel: (T) -> String
) {
    // A click only reports the item. The radio button changes only when the caller passes a new
    // selectedId.
    SegmentedListItem(
        onClick = { onItemClick(item) },
        shapes = customSegmentedShape(index = index, count = count),
        modifier = Modifier
            .padding(bottom = ListItemDefaults.SegmentedGap),
        leadingContent = { RadioButton(selected = isSelected,) },
        colors = ListItemDefaults.segmentedColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        ),
        contentPadding = segmentedListPaddingValue,
        content = {
            Text(
                getLabel(item),
                color = if (isSelected) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
                style = if(isSelected) MaterialTheme.typography.bodyLarge.emphasized() else MaterialTheme.typography.bodyLarge
            )
        }
    )
}

fun <T  : Identifable> getFilteredData(data: List<T>, searchText: String, getLabel: (T) -> String): List<T> {
    // The label match is a case-insensitive substring check. For example, the search text "shift"
    // keeps the label "Night Shift".
    val filteredData = data.filter {
        getLabel(it).contains(
            other = searchText,
            ignoreCase = true
        )
    }
    return filteredData
}
