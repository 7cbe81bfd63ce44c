/*
 * Lays out one removable chip per email, followed by EmailTextField, and scrolls to the end as the
 * text changes. Removal is reported by email string through onRemoveEmail, and the other callbacks
 * pass straight through.
 */
package com.zoho.cliq.chatclient.ui.channel.ui.composables

import androidx.compose.foundation.ScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

import com.zoho.cliq.chatclient.ui.composables.cliqColors

@Composable
fun InviteEmailChips(currentText: TextFieldValue, scrollState: ScrollState,
                     emailIds:List<String>, focusRequester: FocusRequester,
                     onCurrentTextValueChanged:(TextFieldValue) -> Unit,
                     onBackSpaceClick: () -> Boolean,
                     onCompleteEmailEntered: () -> Unit,
                     isHighlightEmailAddress: Boolean,
                     onRemoveEmail:(String) -> Unit){

    // Relaunches on every change of the typed text, so the view follows the latest input.
    LaunchedEffect(key1 = currentText.text){
        scrollState.inviteEmailScrollToEnd()
    }

    emailIds.forEachIndexed { index, email ->
        val onRemove = remember(email){{onRemoveEmail(email)}}
        // Only the last chip can get the highlight border: with three emails, index 2 uses
        // separatorGrey when isHighlightEmailAddress is true, and all others use lightGrey.
        CustomChip(modifier = Modifier,
            text = email,
            borderColor = if (index == emailIds.size - 1 && isHighlightEmailAddress) MaterialTheme.cliqColors.surface.separatorGrey
            else MaterialTheme.cliqColors.surface.lightGrey,
            onClose = onRemove,

            )
    }

    // Keyed on both inputs, so the flag is recomputed when either changes; for text "" and one
    // email it is false.
    val isTotalEmpty = remember(currentText.text, emailIds){ derivedStateOf {
        currentText.text.isEmpty() && emailIds.isEmpty()
    }}

    EmailTextField(currentText, isTotalEmpty.value, focusRequester,
        onCurrentTextValueChanged, onBackSpaceClick, onCompleteEmailEntered)

}
