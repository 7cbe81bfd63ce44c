/*
 * Renders the email entry field, which is driven entirely by the caller's TextFieldValue, plus a
 * hint shown only while isTotalEmpty is true. Edits go out through onCurrentTextValueChanged and
 * the Done IME action goes to onCompleteEmailEntered. Backspace key-downs are first offered to
 * onBackSpaceClick through EmailTextFieldKeyListener.
 */
package com.zoho.cliq.chatclient.ui.channel.ui.composables

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors

@Composable
internal fun EmailTextFieldContent(
    focusRequester: FocusRequester,
    onBackSpaceClick:() -> Boolean,
    onCompleteEmailEntered: () -> Unit,
    currentText: TextFieldValue,
    onCurrentTextValueChanged:(TextFieldValue) -> Unit,
    isTotalEmpty: Boolean
){
    // The 16sp size and 24sp line height match the hint below, so typed text and hint look alike.
    val textStyle = TextStyle.Default.copy(color = MaterialTheme.cliqColors.text.primary1,
        fontSize = 16.sp,
        letterSpacing = 0.25.sp,
        lineHeight = 24.sp)

    // The field is controlled: it shows only currentText, so typing has no visible effect unless
    // the caller feeds the value from onCurrentTextValueChanged back in.
    BasicTextField(value = currentText,
        onValueChange = onCurrentTextValueChanged,
        modifier = Modifier
            .focusRequester(focusRequester)
            .onPreviewKeyEvent(remember(onBackSpaceClick){EmailTextFieldKeyListener(onBackSpaceClick) }),
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onCompleteEmailEntered() }),
        cursorBrush = SolidColor(MaterialTheme.cliqColors.themeColor))

    // InviteEmailChips passes true only when there is no typed text and no email chip, so the hint
    // disappears once either exists.
    if (isTotalEmpty) {
        Text(text = stringResource(id = R.string.enter_user_email),
            color = MaterialTheme.cliqColors.text.quaternary,
            fontSize = 16.sp, fontWeight = FontWeight.W400,
            lineHeight = 24.sp)
    }
}
