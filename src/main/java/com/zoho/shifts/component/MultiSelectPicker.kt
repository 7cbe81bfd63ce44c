/*
 * Shows a bottom-sheet picker that lets the user check several items from a list, optionally with
 * a search box and a select-all row, and returns the chosen items only when the primary button is
 * pressed. MultiSelectPicker sets each item's label to its name and delegates to
 * MultiSelectPickerCore, which keeps a draft selection and draws the sheet.
 * MultiSelectPickerValues filters the list by the search text and draws each row through a
 * caller-supplied itemView or ItemViewDefault. onUpdate computes the new selection when a row is
 * tapped. Row taps only edit the draft, and onSet receives it just before onDismiss when the
 * primary button is pressed.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue

/**
 * Entry point for items that have a name. The label and the default search both read name, and a
 * null name is treated as empty, so a nameless item shows a blank label and matches only an empty
 * search.
 */
@Composable
fun <T: Pickable> MultiSelectPicker(
    title: String,
    isVisible: Boolean,
    list: List<T>?,
    selectedId: List<T>,
    onDismiss: () -> Unit,
    onSet: (List<T>) -> Unit,
    canShowSearch: Boolean = false,
    canShowSelectAll: Boolean = false,
    itemView: (@Composable (T, position: Int, totalItems: Int, selectedId: Boolean, onClickItem: () -> Unit) -> Unit)? = null,
    filterOption: (T, String) -> Boolean = ::defaultFilterOption,
    isLoading: Boolean = false,
) {
    MultiSelectPickerCore(
        title = title,
        isVisible = isVisible,
        list = list,
        selectedId = selectedId,
        onDismiss = onDismiss,
        onSet = onSet,
        canShowSearch = canShowSearch,
        canShowSelectAll = canShowSelectAll,
        getLabel = { it.name.orEmpty() },
        itemView = itemView,
        filterOption = filterOption,
        isLoading = isLoading,
    )
}

/**
 * Accepts any Identifable type once a label function is supplied. Nothing is composed while
 * isVisible is false.
 */
@Composable
fun <T: Identifable> MultiSelectPickerCore(
    title: String,
    isVisible: Boolean,
    list: List<T>?,
    selectedId: List<T>,
    onDismiss: () -> Unit,
    onSet: (List<T>) -> Unit,
    canShowSearch: Boolean = false,
    canShowSelectAll: Boolean = false,
    getLabel: (T) -> String,
    itemView: (@Composable (T, position: Int, totalItems: Int, selectedId: Boolean, onClickItem: () -> Unit) -> Unit)? = null,
    filterOption: (T, String) -> Boolean,
    isLoading: Boolean = false,
) {
    if(isVisible) {
        // The draft is seeded from selectedId the first time the sheet shows. It is remembered
        // inside the isVisible branch, so it is discarded when the sheet hides and each reopening
        // starts again from selectedId. Changes to selectedId while the sheet stays visible are
        // not picked up.
        val state = remember { mutableStateOf(selectedId) }

        // Select-all compares only the draft's count with the full, unfiltered list. With three
        // items and three selected it clears the draft, and with two selected it selects all
        // three. A null list never matches a size, so the draft is set to empty.
        val onClickSelectAll = {
            when (state.value.size == list?.size) {
                true -> state.value = emptyList()
                else -> state.value = list ?: emptyList()
            }
        }



        BottomSheet(
            visible = true,
            title = title,
            onDismiss = onDismiss,
            primaryButtonText = stringResource(R.string.done),
            onPrimaryClick = {
                onSet(state.value)
                onDismiss()
            },
            scrollable = false,
        ) {
            // While loading, the search box and rows are replaced by a centered indicator that
            // fills 75% of the available height.
            if(isLoading){
                Box(
                    modifier = Modifier.fillMaxHeight(0.75f).fillMaxWidth(),
                    contentAlignment = Alignment.Center){
                    LoadingIndicator()
                }
            }else{
                Box(
                    modifier = Modifier.fillMaxHeight(0.75f),
                    contentAlignment = Alignment.TopStart
                ){
                    MultiSelectPickerValues(
                        list = list,
                        canShowSearch = canShowSearch,
                        selectedId = state.value,
                        onClick = { state.value = onUpdate(it, state.value) },
                        canShowSelectAll = canShowSelectAll,
                        onClickSelecteAll = onClickSelectAll,
                        getLabel = getLabel,
                        itemView = itemView,
                        filterOption = filterOption
                    )
                }

            }
        }
    }
}

/**
 * Draws the search box, the optional select-all row and the item rows. The caller owns the
 * selection and learns of changes through onClick and onClickSelecteAll.
 */
@Composable
fun <T: Identifable> MultiSelectPickerValues(
    list: List<T>?,
    canShowSearch: Boolean = false,
    selectedId: List<T>,
    onClick: (T) ->  Unit,
    canShowSelectAll: Boolean = false,
    onClickSelecteAll: () -> Unit,
    getLabel: (T) -> String,
    itemView: (@Composable (T, position: Int, totalItems: Int, selectedId: Boolean, onClickItem: () -> Unit) -> Unit)? = null,
    filterOption: (T, String) -> Boolean
) {
    // The search text lives here, so it resets whenever this composable leaves composition, for
    // example while the loading indicator replaces it.
    val state = remember { mutableStateOf("") }
    Column(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp)
    ) {
        if(list.isNullOrEmpty().not()) {
            // Filtering reruns against the full list on every recomposition. With the default
            // filter, an empty search keeps every item.
            val filteredData = list!!.filter {
                filterOption(it, state.value)
            }
            if(canShowSearch){
                Searchbox(
                    searchText = state.value,
                    onValueChange = {
                        state.value = it
                    },
                    showClear = true,
                    onClear = {
                        state.value = ""
                    }
                )
                Spacer(Modifier.size(24.dp))
            }
            // When nothing matches, the no-match message appears below the search box (if
            // enabled), so the user can still change the query.
            if(filteredData.isEmpty()){
                Text(
                    text = stringResource(R.string.no_results_match),
                    modifier = Modifier.padding(20.dp).fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            }else {
                LazyColumn {
                    if (canShowSelectAll) {
                        item {

                            // The select-all row takes shape index 0 out of filteredData.size + 1,
                            // so it forms one segmented group with the item rows.
                            SegmentedListItem(
                                onClick = onClickSelecteAll,
                                shapes = customSegmentedShape(0, filteredData.size + 1,),
                                modifier = Modifier.padding(bottom = ListItemDefaults.SegmentedGap),
                                colors = ListItemDefaults.segmentedColors(
                                    containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                                ),
                                leadingContent = {
                                    CheckBox(
                                        checked = selectedId.size == list.size
                                    )
                                },
                                content = {
                                    Text(
                                        text = stringResource(
                                            R.string.all
                                        ),
                                        color = MaterialTheme.colorScheme.onSurface,
                                        style = when (selectedId.size == list.size) {
                                            true -> MaterialTheme.typography.bodyLarge.emphasized()
                                            else -> MaterialTheme.typography.bodyLarge
                                        }
                                    )
                                }
                            )

                        }
                    }
                    items(filteredData.size) {
                        val item = filteredData[it]
                        // Rows match the selection by id rather than by equality, so a selected
                        // copy of an item still checks its row.
                        val isSelected = selectedId.any { it.id == item.id }
                        // With select-all shown, the item rows move down one place: three filtered
                        // items get positions 1 to 3 out of a total of 4. Without it they get 0 to
                        // 2 out of 3.
                        val position = if(canShowSelectAll) it + 1 else it
                        val totalItems = if(canShowSelectAll) filteredData.size + 1 else filteredData.size
                        // invoke returns Unit, so the elvis fallback runs only when itemView is
                        // null.
                        itemView?.invoke(
                            item,
                            position,
                            totalItems,
                            isSelected
                        ) { onClick(item) } ?: ItemViewDefault(
                            item = item,
                            isSelected = isSelected,
                            index = position,
                            count = totalItems,
                            onClick = { onClick(item) },
                            getLabel = getLabel
                        )
                    }
                }
            }

        }else{
            // Reached for a null or empty list, before any search box is drawn.
            Text(
                text = stringResource(R.string.no_results),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
                textAlign = TextAlign.Center,
            )
        }

    }
}

/**
 * The default row is a checkbox plus the label. Selected rows use the onSurface color and
 * emphasized type, and unselected rows use onSurfaceVariant.
 */
@Composable
private fun <T : Identifable> ItemViewDefault(
    item: T,
    isSelected: Boolean,
    index: Int,
    count: Int,
    onClick: () -> Unit,
    getLabel: (T) -> String
) {
        SegmentedListItem(
            onClick = onClick,
            shapes = customSegmentedShape(index, count),
            modifier = Modifier.padding(bottom = ListItemDefaults.SegmentedGap),
            colors = ListItemDefaults.segmentedColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
            ),
            contentPadding = segmentedListPaddingValue,
            leadingContent = {
                CheckBox(
                    checked = isSelected
                )
            },
            content = {
                Text(
                    text = getLabel(item),
                    color = if(isSelected) MaterialTheme.colorScheme.onSurface
                    else MaterialTheme.colorScheme.onSurfaceVariant,
                    style = when (isSelected) {
                        true -> MaterialTheme.typography.bodyLarge.emphasized()
                        else -> MaterialTheme.typography.bodyLarge
                    }
                )
            }
        )

}

/**
 * Matches any substring of the name, ignoring case. An empty search text matches every item.
 */
private fun <T: Pickable> defaultFilterOption(item: T, searchText: String): Boolean =
    item.name.orEmpty().contains(searchText, true)

// Toggles the item in the selection, matching by id.
fun <T: Identifable> onUpdate(
    item: T,
    selectedId: List<T>
): List<T>{
    // An empty selection becomes a one-item list. Otherwise an item whose id is absent is added at
    // the end, and an item already present is removed together with any other entry sharing its
    // id, with the rest kept in order. For a selection of [A, B], tapping C gives [A, B, C] and
    // tapping A gives [B].
    return when(selectedId.isEmpty()){
        true -> listOf(item)
        else -> {
            when(selectedId.firstOrNull{ it.id == item.id} == null){
                true -> selectedId + item
                else -> selectedId.filter { it.id != item.id }
            }
        }
    }
}


/**
 * Preview with three items, all preselected and with the search box on, so every row starts
 * checked.
 */
@PreviewLightDark
@Composable
fun MultiSelectPickerPreview() {
    val list = listOf(
        PickerItem("India", "India"),
        PickerItem("America", "America"),
        PickerItem("Africa", "Africa")
    )

    MultiSelectPicker(
        title = stringResource(R.string.timezone),
        isVisible = true,
        list = list,
        selectedId = list,
        onDismiss = {},
        onSet = { },
        canShowSearch = true

    )
}
