package com.zoho.shifts.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import com.zoho.shifts.R

/**
 * A form row that shows the chosen option's name and, on tap, a sheet listing the options (onOpen
 * runs as it opens, and isLoading shows the loading indicator above them); picking one calls
 * onSelected and closes the sheet. optionContent, when given, draws each option. hasValue with onClear adds a clear button to the row.
 * selectedLabelContent, when given, draws the row itself from its click handler and the shown value.
 */
@Composable
fun <T : Identifable> WfmPicker(
    title: String,
    value: String,
    isEnabled: Boolean = true,
    options: List<T>?,
    selectedId: String,
    onSelected: (T) -> Unit,
    showSearch: Boolean = false,
    itemToString: (T) -> String = { (it as? Pickable)?.name ?: it.id },
    optionContent: (@Composable (item: T, index: Int, count: Int, isSelected: Boolean, onItemClick: (T) -> Unit) -> Unit)? = null,
    hasValue: Boolean = false,
    onClear: () -> Unit = {},
    isLoading: Boolean = false,
    onOpen: () -> Unit = {},
    selectedLabelContent: @Composable ((clickHandler: () -> Unit, label: String?) -> Unit)? = null,
) {
    var showSheet by remember { mutableStateOf(false) }
    val open = {
        if (isEnabled) {
            showSheet = true
            onOpen()
        }
    }
    if (selectedLabelContent != null) {
        selectedLabelContent(open, value)
    } else {
        FormRowItem(
            label = title,
            value = value,
            onClick = open,
            editable = isEnabled,
            canClear = hasValue,
            trailingIcon = painterResource(R.drawable.chevron_right),
            onClearClick = onClear,
        )
    }
    BottomSheet(
        visible = showSheet,
        title = title,
        onDismiss = { showSheet = false },
        scrollable = false,
    ) {
        if (isLoading) LoadingIndicator()
        PickerCore(
            list = options,
            showSearch = showSearch,
            getLabel = itemToString,
            selectedId = selectedId,
            onItemClick = {
                showSheet = false
                onSelected(it)
            },
            itemView = optionContent,
        )
    }
}
