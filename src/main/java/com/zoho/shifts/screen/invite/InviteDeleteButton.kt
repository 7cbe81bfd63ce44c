package com.zoho.shifts.screen.invite

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.zoho.shifts.R
import com.zoho.shifts.component.ButtonType
import com.zoho.shifts.component.WfmButton

/**
 * The regular text face of the invite screen's notes; callers copy it with their own size and
 * colour.
 */
internal val poppinsRegular = TextStyle(fontFamily = FontFamily(Font(R.font.zoho_puvi_regular)))

/**
 * Removes the employee. An employee whose email is managed by a linked account
 * (systemManagedEmails) cannot be removed, so the button is disabled for them and the notice
 * below it says why.
 */
@Composable
internal fun DeleteButton(model: InviteViewModel, systemManagedEmails: Boolean) {
    WfmButton(
        modifier = Modifier.fillMaxWidth(),
        value = stringResource(R.string.delete),
        onClick = { model.deleteEmployee() },
        contentColor = MaterialTheme.colorScheme.error,
        type = ButtonType.Outlined,
        enabled = !systemManagedEmails && !model.isloading.value,
    )
}
