/*
 * Renders a search input that shows the chosen items as chips followed by a free-text field,
 * either in one horizontal scrolling row (landscape) or wrapped across lines (portrait). Both
 * layouts share one focus requester and one pair of text states, so switching orientation keeps
 * the typed text. Edits are reported through chipActions.onRawTextEditing, and after each edit the
 * caller's scrollToBottom is invoked. A backspace on an empty field asks chipActions to drop the
 * last chip. Whenever the chip list changes, focus is requested again so the user can keep typing.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import kotlinx.coroutines.Job

/**
 * Draws the chip row and the text field after it. The caller owns the chip list and the raw text;
 * this composable only reports edits and removals through chipActions. A rawText that differs from
 * the field's current text replaces the field's text and puts the cursor at the end.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun EditableChipsTextView(
    chips: List<EditableChipData>?,
    chipActions: ChipActions,
    modifier: Modifier = Modifier,
    scrollToBottom: () -> Job,
    cliqUser: CliqUser,
    rawText: String,
    isLandScape : Boolean,
) {
    val focusManager = LocalFocusManager.current
    // A single requester is attached to whichever text field the current layout composes, so the
    // focus request below reaches either branch.
    val focusRequester = remember { FocusRequester() }
    // Handles and selection highlight use the theme colour, with the highlight at 40% alpha so the
    // selected text stays readable.
    val selectionColors =
        TextSelectionColors(
            handleColor = MaterialTheme.cliqColors.themeColor,
            backgroundColor = MaterialTheme.cliqColors.themeColor.copy(alpha = 0.4f)
        )

    // Keyed on chips, so adding or removing a chip re-runs this and puts focus back in the field.
    LaunchedEffect(chips) {
        try {
            // Any exception thrown by the request is logged rather than propagated out of the
            // effect.
            focusRequester.requestFocus()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    // The plain string is saveable and survives recreation such as rotation. The TextFieldValue is
    // only remembered and is rebuilt from that string with its default selection, so after
    // recreation the text is kept but the cursor position is not.
    val innerRawTextState = rememberSaveable { mutableStateOf(rawText) }
    val rawTextState = remember { mutableStateOf(TextFieldValue(text = innerRawTextState.value)) }

    // Keeps the field in sync when the caller pushes a new raw text
    LaunchedEffect(rawText) {
        // The guard stops an echo from resetting the cursor. If the user types "ab",
        // onRawTextEditing("ab") fires, and the caller passes "ab" back, nothing changes here. If
        // the caller then passes "", the field is cleared and the cursor goes to 0.
        if (rawText != innerRawTextState.value) {
            innerRawTextState.value = rawText
            rawTextState.value =
                TextFieldValue(text = rawText, selection = TextRange(rawText.length))
        }
    }

    // Landscape uses a horizontally scrolling LazyRow. Portrait uses a FlowRow, where chips wrap
    // onto new lines.
    if (isLandScape) {

        LazyRow(
            modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null chip list is drawn as no chips.
            items(chips ?: listOf()) { chip ->
                EditableChip(
                    chip,
                    cliqUser,
                    chipActions,
                    isLandScape
                )
            }

            // The text field is the row's last item, so it always follows the chips.
            item {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(min = 8.dp)
                    .padding(horizontal = 5.dp, vertical = 4.dp)) {
                    // The hint shows only when the text is empty and the chip list is non-null and
                    // empty. A null list makes the check false, so no hint appears.
                    if (rawTextState.value.text.isEmpty() && chips?.isEmpty() == true ) {
                        Text(
                            text = stringResource(R.string.chat_search_widget_hint),
                            color = MaterialTheme.cliqColors.text.quaternary,
                            style =
                            TextStyle(
                                fontSize = 18.sp,
                                fontWeight = FontWeight(400),
                            ),
                        )
                    }
                    // Applies the theme selection colours only to this text field.
                    CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
                        // On each change, the saveable string is updated first so it stays equal
                        // to the field's text. The LaunchedEffect guard above depends on that
                        // equality.
                        BasicTextField(
                            value = rawTextState.value,
                            onValueChange = {
                                innerRawTextState.value = it.text
                                rawTextState.value = it
                                chipActions.onRawTextEditing(it.text)
                                scrollToBottom()

                            },
                            modifier =
                            Modifier
                                .fillMaxWidth()
                                .focusRequester(focusRequester)
                                .onPreviewKeyEvent {
                                    // Backspace on an empty field removes the last chip
                                    if (it.key == Key.Backspace && it.type == KeyEventType.KeyDown) {
                                        // The key-down is consumed only when the field is empty
                                        // and at least one chip exists. In any other case the
                                        // backspace deletes text as usual, and with a null list it
                                        // never removes a chip.
                                        if (rawTextState.value.text.isEmpty() && chips?.isNotEmpty() == true) {
                                            chipActions.onRemoveLastChip()
                                            return@onPreviewKeyEvent true
                                        }
                                    }

                                    // Returning false passes every other key on to the text field.
                                    return@onPreviewKeyEvent false
                                },
                            textStyle =
                            TextStyle(
                                color = MaterialTheme.cliqColors.text.primary1,
                                fontSize = 18.sp,
                                fontWeight = FontWeight(400),
                            ),
                            keyboardOptions =
                            KeyboardOptions.Default.copy(
                                imeAction = ImeAction.Search,
                            ),
                            keyboardActions =
                            KeyboardActions(
                                onSearch = {
                                    focusManager.clearFocus()
                                },
                            ),
                            cursorBrush = SolidColor(MaterialTheme.cliqColors.themeColor),
                        )
                    }
                }
            }
        }

    }
    else{

        // unbounded = true lets the wrapped rows measure taller than the incoming maximum height,
        // so extra lines of chips are not clipped by the constraint.
        FlowRow(modifier = modifier.wrapContentHeight(unbounded = true)) {

            // key(chip) ties each chip's composition to the chip itself. Without it, removing a
            // chip would hand its state to the chip that moves into its place.
            chips?.forEach { chip ->
                key(chip) {
                    EditableChip(
                        chip,
                        cliqUser,
                        chipActions,
                        isLandScape
                    )
                }
            }
            // weight(1f) makes the text box take the space left on the current FlowRow line, and
            // it stays vertically centred against the chips there.
            Box(
                modifier =
                Modifier
                    .weight(1f)
                    .padding(horizontal = 5.dp, vertical = 4.dp)
                    .align(Alignment.CenterVertically),
            ) {
                // Same hint rule as the landscape branch: empty text and a non-null, empty chip
                // list.
                if (rawTextState.value.text.isEmpty() && chips?.isEmpty() == true ) {
                    Text(
                        text = stringResource(R.string.chat_search_widget_hint),
                        color = MaterialTheme.cliqColors.text.quaternary,
                        style =
                        TextStyle(
                            fontSize = 18.sp,
                            fontWeight = FontWeight(400),
                        ),
                    )
                }
                // Same selection colours as the landscape field, so both layouts look alike.
                CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
                    // This field uses the same state objects as the landscape one, so text typed
                    // in one layout appears in the other.
                    BasicTextField(
                        value = rawTextState.value,
                        onValueChange = {
                            innerRawTextState.value = it.text
                            rawTextState.value = it
                            chipActions.onRawTextEditing(it.text)
                            scrollToBottom()
                        },
                        modifier =
                        Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester)
                            .onPreviewKeyEvent {
                                // Backspace on an empty field removes the last chip
                                if (it.key == Key.Backspace && it.type == KeyEventType.KeyDown) {
                                    // Same removal rule as landscape: only when the field is empty
                                    // and chips is non-null and non-empty.
                                    if (rawTextState.value.text.isEmpty() && chips?.isNotEmpty() == true) {
                                        chipActions.onRemoveLastChip()
                                        return@onPreviewKeyEvent true
                                    }
                                }

                                // Any other key event is left for the text field to handle.
                                return@onPreviewKeyEvent false
                            },
                        textStyle =
                        TextStyle(
                            color = MaterialTheme.cliqColors.text.primary1,
                            fontSize = 18.sp,
                            fontWeight = FontWeight(400),
                        ),
                        keyboardOptions =
                        KeyboardOptions.Default.copy(
                            imeAction = ImeAction.Search,
                        ),
                        keyboardActions =
                        KeyboardActions(
                            onSearch = {
                                focusManager.clearFocus()
                            },
                        ),
                        cursorBrush = SolidColor(MaterialTheme.cliqColors.themeColor),
                    )
                }
            }
        }
    }



}

/**
 * Preview entry point for the layout tool.
 */
@Preview(showBackground = true)
@Composable
fun ChipTextFieldPreview() {
    // The theme is given an empty content block, so the preview draws no chips and no field.
    CliqTheme(null, 1) {
    }
}
