package com.zoho.shifts.component

import androidx.compose.ui.graphics.Color

/**
 * One button of an ActionSheet: its label, its action (run after the sheet is dismissed), an
 * optional text colour and its style.
 */
class BottomSheetButton(
    val text: String,
    val onClick: () -> Unit,
    val contentColor: Color? = null,
    val type: ButtonType = ButtonType.Default,
)
