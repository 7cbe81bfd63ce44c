package com.zoho.shifts.component

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable

/**
 * The texts as chips that wrap onto further lines; with canClear each chip has a cross that calls
 * onClear with the chip's index.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowChip(texts: List<String>, canClear: Boolean = false, onClear: (Int) -> Unit = {}) {
    FlowRow {
        texts.forEachIndexed { index, text ->
            Chip(label = text, canClear = canClear, onClearClick = { onClear(index) })
        }
    }
}
