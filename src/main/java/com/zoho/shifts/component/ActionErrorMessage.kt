/*
 * Shows an inline error as an info icon beside the message text, both in the theme's error color.
 * The default modifier adds 12dp of bottom padding, and any modifier passed in replaces that
 * padding instead of adding to it.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R

@Composable
fun ActionErrorMessage(
    message: String,
    modifier: Modifier = Modifier.padding(bottom = 12.dp)
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon is aligned to the top of the row, so a message that wraps keeps it beside the
        // first line rather than centred on the text.
        Icon(
            painter = painterResource(R.drawable.info),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.Top),
            tint = MaterialTheme.colorScheme.error,
        )
        Spacer(Modifier.size(4.dp))
        Text(
            message,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.error
        )

    }
}
