/*
 * Renders one search filter chip that the user can edit in place. The chip shows a label, and then
 * either a read-only avatar with the search text or an inline text field while chipData.isEditing
 * is true. The red error border is state held by EditableChip; the text field sets it through the
 * updateError callback when it gains or loses focus. Every user action goes back to the caller
 * through ChipActions as onChipEditing, onChipRemoved or onChipDone, so the caller decides the
 * chip's next state.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Composable
fun EditableChip(chipData: EditableChipData, cliqUser: CliqUser, chipActions: ChipActions, wrapContent: Boolean) {
    // Saved across recreation; it turns true when the field loses focus while chipData.searchData
    // is null, and the border then switches from the theme colour to red.
    val showError = rememberSaveable { mutableStateOf(false) }
    // Modifier order matters here: clip comes before clickable so the ripple stays rounded, the
    // 4/3 dp padding before background leaves an outer margin, and the border is added only while
    // editing. A tap reports the current chipSearchString to onChipEditing, and the caller uses it
    // to switch the chip into editing.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable { chipActions.onChipEditing(chipData, chipData.chipSearchString) }
            .padding(horizontal = 4.dp, vertical = 3.dp)
            .background(MaterialTheme.cliqColors.surface.grey, shape = RoundedCornerShape(8.dp))
            .then(
                if (chipData.isEditing) {
                    Modifier.border(
                        2.dp,
                        if (showError.value) MaterialTheme.cliqColors.others.androidRed else MaterialTheme.cliqColors.themeColor, shape = RoundedCornerShape(8.dp)
                    )
                } else Modifier
            )
            .padding(horizontal = 12.dp, vertical = 7.dp)
            .wrapContentWidth()
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start, modifier = Modifier.background(MaterialTheme.cliqColors.surface.grey)) {
            Text(
                text = chipData.chipName.getStringValue(), modifier = Modifier.padding(end = 4.dp), style = TextStyle(
                    color = MaterialTheme.cliqColors.text.tertiary, fontSize = 14.sp, fontWeight = FontWeight(500)
                )
            )
            if(chipData.isEditing){
                // With wrapContent the field sizes to its text; otherwise weight(1f, fill = false)
                // lets it shrink inside the Row without stretching to fill the spare width.
                EditableChipEditText(
                    chipData, chipActions, modifier = Modifier.then(if(wrapContent) Modifier.wrapContentWidth() else Modifier.weight(1f, fill = false)), wrapContent,
                    updateError = { showError.value = it }
                )
            }else{
                chipData.chipImageData?.let {
                    // A null cType falls back to 0 before it is passed as chatType.
                    val cType = it.cType ?: 0
                    SearchCliqImage(
                        cliqUser = cliqUser, context = LocalContext.current, modifier = Modifier.padding(end = 4.dp), imageId = it.photoId,
                        chatType = cType, title = it.title ?: "", size = 20,
                        extras = HashMap<String, Any>().apply {
                            it.botPhotoUrl?.let {
                                put("bot_photo_id", it)
                            }
                            it.channelType?.let {
                                put("channel_type", it)
                            }
                            it.entityId?.let {
                                put("entity_id", it)
                            }
                        },
                        badgeText = it.emojiCode
                    )
                }
                // This is kept to one line with an ellipsis. Without wrapContent, the non-filling
                // weight lets long text truncate so it does not push the remove icon out of the
                // Row.
                Text(
                    text = chipData.chipSearchString,
                    modifier = Modifier.then(
                        if(wrapContent) Modifier else Modifier.weight(1f, fill = false)
                    ),
                    style = TextStyle(
                        color = MaterialTheme.cliqColors.text.primary2, fontSize = 14.sp, fontWeight = FontWeight(500)
                    ), overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            // The remove icon is shown in both modes and always calls onChipRemoved for this chip.
            Icon(
                painter = painterResource(R.drawable.cliq_cancel), contentDescription = "Remove", tint = MaterialTheme.cliqColors.text.tertiary, modifier = Modifier
                    .size(18.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { chipActions.onChipRemoved(chipData) }
            )
        }
    }

}


@Composable
fun EditableChipEditText(chipData: EditableChipData, chipActions: ChipActions, modifier: Modifier, wrapContent:Boolean, updateError: (Boolean) -> Unit) {
    // This is captured once from the chip's first search string and is never written again.
    val searchText = rememberSaveable { mutableStateOf<String>(chipData.chipSearchString) }
    // The key never changes because searchText is only set from the first chipSearchString.
    // editText is saved, so after recreation the field keeps the text being edited.
    val editText = rememberSaveable(searchText.value, stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(searchText.value))
    }

    // Runs once, when the field enters composition. It selects the text so that typing replaces
    // it; for a hashtag such as "#abc" the range is TextRange(1, 4), which keeps the leading
    // character outside the selection.
    LaunchedEffect(Unit) {
        // Hashtag chips leave the leading character out of the initial selection
        val currentText = editText.value.text
        editText.value = if (chipData.chipType != TagFilters.HashTag.typeValue) {
            TextFieldValue(currentText, TextRange(0, currentText.length))
        } else {
            TextFieldValue(currentText, TextRange(1, currentText.length))
        }
    }
    // This is remembered so the same requester stays attached to the field across recompositions.
    val focusRequester = remember { FocusRequester() }
    // The handles use the theme colour and the selection background uses that colour at 40% alpha.
    val colors = TextSelectionColors(
        handleColor = MaterialTheme.cliqColors.themeColor,
        backgroundColor = MaterialTheme.cliqColors.themeColor.copy(alpha = 0.4f)
    )
    CompositionLocalProvider(LocalTextSelectionColors provides colors) {
        // Clearing a hashtag chip completely removes the chip instead of keeping it empty.
        // Otherwise onChipEditing fires only when the text itself differs, not when only the
        // selection moves, and the full value is then stored, including the selection.
        BasicTextField(
            value = editText.value, onValueChange = {
                if (chipData.chipType == TagFilters.HashTag.typeValue && it.text.isEmpty()) {
                    chipActions.onChipRemoved(chipData)
                } else {
                    if (it.text != editText.value.text) {
                        chipActions.onChipEditing(chipData, it.text)
                    }
                    editText.value = it
                }
            }, singleLine = true, modifier = modifier
                .background(MaterialTheme.cliqColors.surface.grey)
                .focusRequester(focusRequester)
                .onFocusChanged {
                    // Gaining focus clears the error and re-reports the current text. Losing focus
                    // with no searchData marks the chip as an error.
                    if (it.isFocused) {
                        updateError(false)
                        chipActions.onChipEditing(chipData, editText.value.text)
                    } else if (chipData.searchData == null) {
                        updateError(true)
                    }
                }
                .width(IntrinsicSize.Min)
                .onPreviewKeyEvent {
                    // Backspace on an empty field removes the chip
                    if (it.key == Key.Backspace && it.type == KeyEventType.KeyDown && editText.value.text.isEmpty()) {
                        // Returning true consumes the Backspace key, so the field does not also
                        // handle it.
                        chipActions.onChipRemoved(chipData)
                        true
                    } else {
                        false
                    }
                },
            cursorBrush = SolidColor(MaterialTheme.cliqColors.themeColor),
            textStyle = TextStyle(
                color = MaterialTheme.cliqColors.text.primary2, fontSize = 14.sp, fontWeight = FontWeight(500), letterSpacing = 0.5.sp
            ),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                if (chipData.chipType == TagFilters.FileHas.typeValue || chipData.chipType == TagFilters.LinkHas.typeValue) {
                    chipActions.onChipDone(chipData)
                }
            }),
            decorationBox = { innerTextField -> innerTextField() }
        )
    }

    // Keyed on the whole TextFieldValue, so it restarts after every text or selection change. Each
    // run requests focus again and reports the text again, which means one keystroke can reach
    // onChipEditing both here and from onValueChange.
    LaunchedEffect(editText.value) {
        focusRequester.requestFocus()
        chipActions.onChipEditing(chipData, editText.value.text)
    }

}


/**
 * The preview shows only an empty CliqTheme, with no chip inside it.
 */
@Composable
@Preview
fun EditableChipPreview() {
    CliqTheme {
    }
}
