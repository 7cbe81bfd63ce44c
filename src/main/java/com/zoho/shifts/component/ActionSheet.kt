/*
 * Shows a column of full-width buttons in a modal bottom sheet, with an optional title header and
 * a centered description above them. The caller owns visibility through isVisible: the sheet only
 * reports dismissal via onDismiss, so the caller must set isVisible to false for it to close. Each
 * button press calls onDismiss first and then the button's own action.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActionSheet(
    isVisible: Boolean,
    data: List<BottomSheetButton>,
    onDismiss: () -> Unit,
    title: String? = null,
    description: String? = null,
) {
    // This is remembered outside the isVisible check, so the same state persists while the sheet
    // is hidden and shown again. skipPartiallyExpanded opens the sheet straight to full height.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    if (isVisible) {
        // The empty dragHandle lambda replaces the default handle, so no handle is drawn at the
        // top.
        ModalBottomSheet(
            onDismissRequest = { onDismiss() },
            sheetState = bottomSheetState,
            dragHandle = {}
        ) {
            val focus = LocalFocusManager.current
            // Tapping anywhere in the sheet clears the current focus
            Column(
                Modifier.pointerInput(Unit) { detectTapGestures(onTap = { focus.clearFocus() }) }
            ) {
                title?.let { SheetHeader(it, onDismiss, null, null) }
                Column(
                    Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    description?.let {
                        Text(it, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
                    }
                    // onDismiss runs before button.onClick, so the sheet is asked to close before
                    // the action starts.
                    data.forEach { button ->
                        WfmButton(
                            modifier = Modifier.fillMaxWidth(),
                            value = button.text,
                            onClick = {
                                onDismiss()
                                button.onClick()
                            },
                            contentColor = button.contentColor,
                            type = button.type,
                        )
                    }
                }
            }
        }
    }

}
