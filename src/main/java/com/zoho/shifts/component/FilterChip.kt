package com.zoho.shifts.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R

/**
 * A filter in a list's filter row: tapping it opens its choices; while a value is applied it is
 * shown selected with a cross that clears the filter.
 */
@Composable
fun FilterChip(
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    onCrossClick: () -> Unit,
) {
    androidx.compose.material3.FilterChip(
        selected = isSelected,
        onClick = onClick,
        label = { Text(label) },
        trailingIcon = {
            if (isSelected) {
                IconButton(onClick = onCrossClick, modifier = Modifier.size(18.dp)) {
                    Icon(painterResource(R.drawable.close), contentDescription = null)
                }
            } else {
                Icon(painterResource(R.drawable.chevron_down), contentDescription = null, modifier = Modifier.size(18.dp))
            }
        }
    )
}

/**
 * A filter that takes several values (positions): the chip opens a multi-select picker; the chip
 * shows label while nothing is chosen and selectedLabel once some are.
 */
@Composable
fun <T : Pickable> MultiSelectFilterChip(
    label: String,
    selectedLabel: String,
    isSelected: Boolean,
    onCrossClick: () -> Unit,
    options: List<T>?,
    selectedOptions: List<T>?,
    onSelect: (List<T>) -> Unit,
    canShowSearch: Boolean = true,
) {
    var showPicker by remember { mutableStateOf(false) }
    FilterChip(
        label = if (isSelected) selectedLabel else label,
        isSelected = isSelected,
        onClick = { showPicker = true },
        onCrossClick = onCrossClick,
    )
    MultiSelectPicker(
        title = label,
        isVisible = showPicker,
        list = options,
        selectedId = selectedOptions ?: options.orEmpty(),
        onDismiss = { showPicker = false },
        onSet = {
            showPicker = false
            onSelect(it)
        },
        canShowSearch = canShowSearch,
        canShowSelectAll = true,
    )
}
