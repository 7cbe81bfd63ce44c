package com.zoho.shifts.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import com.zoho.shifts.R
import com.zoho.shifts.component.section.SegmentedListItem

/**
 * A form row that shows the chosen option's name and, on tap, a sheet listing the options; picking
 * one calls onSelected and closes the sheet. hasValue with onClear adds a clear button to the row.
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
    optionContent: @Composable ((T) -> Unit)? = null,
    hasValue: Boolean = false,
    onClear: () -> Unit = {},
    selectedLabelContent: @Composable ((clickHandler: () -> Unit, label: String?) -> Unit)? = null,
) {
    var showSheet by remember { mutableStateOf(false) }
    val open = { if (isEnabled) showSheet = true }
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
    ) {
        PickerCore(
            list = options,
            showSearch = showSearch,
            getLabel = itemToString,
            selectedId = selectedId,
            onItemClick = {
                showSheet = false
                onSelected(it)
            },
            itemView = optionContent?.let { content ->
                { item, _, _, _, onItemClick ->
                    SegmentedListItem(onClick = { onItemClick(item) }, headlineContent = { content(item) })
                }
            },
        )
    }
}
