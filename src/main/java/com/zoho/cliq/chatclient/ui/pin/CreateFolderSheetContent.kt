/*
 * Renders the body of a bottom sheet that creates or renames a folder: a drag handle, a
 * mode-dependent title, a single-line name field capped at 50 characters, a remaining-character
 * counter and a submit button. Typed text and its validity live in the caller's textState and
 * isTextValid holders, which the field updates and the Done action and button read. Both the Done
 * key and the button send the trimmed name through TextFormatter.removeExtraSpacesBetweenString to
 * onSave. A LaunchedEffect keyed on sheet visibility moves focus into the field once the sheet is
 * shown.
 */
package com.zoho.cliq.chatclient.ui.pin

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.channel.ui.composables.SubmitButton
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.unfurlHandler.BottomSheetHandle
import com.zoho.cliq.chatclient.ui.util.TextFormatter

/**
 * Holds everything the sheet body needs from its host; textState and isTextValid are shared
 * mutable holders, so their starting values come from the caller and persist across recompositions
 * of Content.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class CreateFolderSheetContent(
    val bottomSheetState: SheetState,
    private val isRenameMode: Boolean,
    private val context: Context,
    private val textState: MutableState<TextFieldValue>,
    private val focusRequester: FocusRequester,
    private val initialText: String?,
    val onSave: (String) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    val onDismiss: () -> Unit,
    private val showLoading: Boolean,
    private val isTextValid: MutableState<Boolean>
) {
    @Composable
    fun ColumnScope.Content() {
        // One limit drives both the input cap and the counter below, so changing it changes both
        // together.
        val maxLimitSize = 50
        val surfaceColor = MaterialTheme.cliqColors.surface
        val textColor = MaterialTheme.cliqColors.text
        val emoteColor = MaterialTheme.cliqColors.emote
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(surfaceColor.white3)
                .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BottomSheetHandle(
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .align(Alignment.CenterHorizontally),
                color = surfaceColor.slateGrey
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(vertical = 8.dp),
                text = if (isRenameMode) {
                    context.getString(R.string.rename_folder)
                } else {
                    context.getString(R.string.create_folder)
                },
                color = textColor.primary1,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            OutlinedTextField(
                shape = RoundedCornerShape(6.dp),
                value = textState.value,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .background(surfaceColor.lightGrey)
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                onValueChange = {
                    val length = it.text.length
                    // Input beyond maxLimitSize characters is ignored
                    if (length - 1 < maxLimitSize) {
                        // An edit is kept only when its length is at most maxLimitSize: 50
                        // characters gives 49 < 50 and is accepted, while 51 gives 50 < 50 and is
                        // dropped, leaving the previous value in place.
                        textState.value = it
                        val s = it.text
                        // Validity is recomputed only for accepted edits; a name made only of
                        // spaces counts as invalid because trimming empties it.
                        isTextValid.value = s.trim().isNotEmpty()
                    }
                },
                placeholder = createFolderPlaceholder(context),
                singleLine = true,
                textStyle = TextStyle(fontSize = 16.sp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = textColor.primary1,
                    cursorColor = MaterialTheme.cliqColors.themeColor,
                    selectionColors = TextSelectionColors(
                        handleColor = MaterialTheme.cliqColors.themeColor,
                        backgroundColor = MaterialTheme.cliqColors.themeColor
                    ),
                    focusedBorderColor = surfaceColor.lineGrey,
                    unfocusedBorderColor = surfaceColor.lineGrey
                ),
                keyboardActions = KeyboardActions(onDone = {
                    if (isTextValid.value && initialText != textState.value.text) {
                        // Done saves only when isTextValid is true and the raw text differs from
                        // initialText; with a null initialText any valid text passes.
                        onSave(TextFormatter.removeExtraSpacesBetweenString(textState.value.text.trim()))
                        keyboardController?.hide()
                        // Only the Done path hides the keyboard and dismisses; the button's
                        // onClick calls onSave alone.
                        onDismiss()
                    }
                }),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
            )
            // Shows how many characters remain, for example 38 after typing 12.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 4.dp),
                text = (maxLimitSize - textState.value.text.length).toString(),
                color = if (maxLimitSize == textState.value.text.length) {
                    // The counter switches to the emote colour exactly when the text reaches the
                    // limit, that is, when it shows 0.
                    emoteColor.chillie
                } else {
                    textColor.tertiary
                },
                fontSize = 12.sp,
                textAlign = TextAlign.End,
            )

            // The button's loading state comes straight from showLoading; enablement is computed
            // here from the text instead of from isTextValid.
            SubmitButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                text = if (isRenameMode) {
                    UiText.StringResource(R.string.save_title)
                } else {
                    UiText.StringResource(R.string.chat_text_create_channel)

                },
                enabled = if (isRenameMode) {
                    // In rename mode the button stays disabled until the text differs from
                    // initialText, compared as typed before trimming, and is not blank.
                    initialText != textState.value.text && textState.value.text.trim().isNotEmpty()
                } else {
                    // In create mode any non-blank name enables the button.
                    textState.value.text.trim().isNotEmpty()
                },
                isLoading = showLoading,
                onClick = {
                    onSave(
                        TextFormatter.removeExtraSpacesBetweenString(
                            textState.value.text.trim()
                        )
                    )
                })
        }
        // Sheet visibility is one of the keys, so a change in visibility relaunches the effect and
        // a newly shown sheet gets a focus request.
        LaunchedEffect(bottomSheetState.isVisible, createFolderEffect(bottomSheetState, focusRequester))
    }

}

/** The folder name field's placeholder. */
private fun createFolderPlaceholder(context: Context): @Composable () -> Unit = {
    Text(text = context.getString(R.string.folder_name), color = MaterialTheme.cliqColors.text.tertiary)
}

/** Focuses the folder name field once the sheet is shown. */
@OptIn(ExperimentalMaterial3Api::class)
private fun createFolderEffect(
    bottomSheetState: SheetState,
    focusRequester: FocusRequester
): suspend CoroutineScope.() -> Unit = {
    if (bottomSheetState.isVisible) {
        // The check runs inside the effect, so a launch while the sheet is hidden does nothing and
        // focus is requested only while it is visible.
        focusRequester.requestFocus()
    }
}
