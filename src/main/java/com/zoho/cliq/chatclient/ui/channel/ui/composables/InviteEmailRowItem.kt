/*
 * Builds one lazy-list row for entering invite emails: the email entry component takes whatever
 * width is left, and a fixed-width submit button sits beside it only when the compact-height flag
 * is set. The email component reports a top offset through its trailing lambda. The row stores
 * that offset in remembered state and applies it as top padding on the button, so the button lines
 * up with the entry area. All data and callbacks come in through the constructor, and the row
 * itself keeps only that offset.
 */
package com.zoho.cliq.chatclient.ui.channel.ui.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.UiText

/**
 * The compact-height flag is held as a State, so reading its value during composition recomposes
 * the row whenever the flag flips.
 */
private class InviteEmailRowItem(
    private val midgetHeight:State<Boolean>,
    private val selectedMails: List<String>,
    private val currentText: TextFieldValue,
    private val isHighlightEmailAddress:Boolean,
    private val onCurrentTextValueChanged: (TextFieldValue) -> Unit,
    private val onRemoveEmail: (String) -> Unit,
    private val onCompleteEmailEntered:() -> Unit,
    private val onCurrentTextBackSpaceClicked: () -> Boolean,
    private val submitButtonText: UiText,
    private val submitEnabled: Boolean,
    private val isSubmitLoading: Boolean,
    private val onSubmitClicked: () -> Unit,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        Row(
            modifier = Modifier.padding(PaddingValues(12.dp, 7.dp, 12.dp, 16.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Kept across recompositions; it starts at 0.dp, so the button sits at the top of the
            // row until the first offset is reported.
            val submitHeight = remember { mutableStateOf(0.dp) }
            InviteEmailComponent(
                modifier = Modifier
                    .weight(1f)
                    .then(if(midgetHeight.value) Modifier.heightIn(max = 75.dp) else Modifier.heightIn(max = 160.dp)),
                emailIds = selectedMails,
                value = currentText,
                midgetHeight = midgetHeight.value,
                isHighlightEmailAddress = isHighlightEmailAddress,
                onCurrentTextValueChanged = onCurrentTextValueChanged,
                onCurrentTextBackSpaceClicked = onCurrentTextBackSpaceClicked,
                onRemoveEmail = onRemoveEmail,
                onCompleteEmailEntered = onCompleteEmailEntered,
            ) {
                // Top offset reported for the submit button
                submitHeight.value = it
            }
            // When the flag is false, this row draws no button.
            if(midgetHeight.value) {
                SubmitButton(
                    modifier = Modifier
                        .padding(top = submitHeight.value) // Use dynamic padding
                        .padding(horizontal = 16.dp)
                        .width(160.dp),
                    text = submitButtonText,
                    height = 40.dp,
                    cornerRadius = 8.dp,
                    enabled = submitEnabled,
                    isLoading = isSubmitLoading,
                    onClick = onSubmitClicked,
                )
            }
        }
    }

}
