/*
 * Shows a fully expanded modal sheet with no drag handle for a pin folder's name, and keeps here
 * the state the sheet needs: the text field value, whether it holds a usable name, a focus
 * requester and the keyboard controller. CreateFolderSheetContent receives all of it, with the
 * callbacks, and draws the sheet.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.zoho.cliq.chatclient.ui.composables.cliqColors

/**
 * The sheet that names a new pin folder, or renames one (showRemoveOption: the rename mode).
 * onFolderNameConfirm gets the trimmed name; the sheet shows only while isVisible.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateFolderModalBottomSheet(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    initialText: String?,
    showRemoveOption: Boolean,
    isRequestInFlight: Boolean,
    onFolderNameConfirm: (String) -> Unit
) {
    // Returning before any remember drops those states while the sheet is hidden, so each showing
    // starts again from initialText.
    if (!isVisible) return
    val context = LocalContext.current
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val text = initialText.orEmpty()
    // Keyed on initialText, so a new initial name resets the field; the cursor sits at the end,
    // for "Work" at TextRange(4).
    val textState = remember(initialText) { mutableStateOf(TextFieldValue(text, TextRange(text.length))) }
    // A null or blank initial name starts invalid: "  " gives false.
    val isTextValid = remember(initialText) { mutableStateOf(text.isNotBlank()) }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = bottomSheetState,
        dragHandle = null,
        containerColor = MaterialTheme.cliqColors.surface.white3
    ) {
        with(
            CreateFolderSheetContent(
                bottomSheetState, showRemoveOption, context, textState, focusRequester, initialText,
                onFolderNameConfirm, keyboardController, onDismiss, isRequestInFlight, isTextValid
            )
        ) { Content() }
    }
}
