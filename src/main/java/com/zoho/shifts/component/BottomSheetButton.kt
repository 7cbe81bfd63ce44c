package com.zoho.shifts.component

import androidx.compose.ui.graphics.Color

/**
 * One button of an ActionSheet or entry of a DropDown: its label, its action (run after the sheet
 * is dismissed), an optional text colour, its style and the id a DropDown marks as selected.
 */
class BottomSheetButton(
    val text: String,
    val onClick: () -> Unit,
    val contentColor: Color? = null,
    val type: ButtonType = ButtonType.Default,
    val id: String = "",
)
