/*
 * Holds fixed composable content for a delete-shift confirmation alert: an empty slot, the
 * confirmation message, and the cancel and delete button labels. Each of these reads its text from
 * string resources when it is composed.
 */
package com.zoho.shifts.screen.scheduleEditorDetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R

object `ComposableSingletons$DeleteShiftAlertKt` {
    /**
     * Draws nothing, so any slot given this content stays blank.
     */
    internal val `lambda$-14185618`: @Composable () -> Unit = {
    }

    /**
     * Body text of the alert, taken from string resources.
     */
    internal val `lambda$1303049149`: @Composable () -> Unit = {
        Text(stringResource(id = R.string.confirmation_dialog_message))
    }

    // Cancel button label
    internal val `lambda$1900597289`: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = R.string.cancel))
    }

    // Delete button label, drawn in the theme's error color
    internal val `lambda$1402040487`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.delete),
            color = MaterialTheme.colorScheme.error
        )
    }
}
