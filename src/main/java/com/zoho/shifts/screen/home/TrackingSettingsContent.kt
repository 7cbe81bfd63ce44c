/*
 * Shows a centred privacy prompt: a shield icon, a title and a smaller explanatory line, stacked
 * in a full-width column. It has no parameters or state and only reads string and drawable
 * resources. The preview renders it alone.
 */
package com.zoho.shifts.screen.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.ui.theme.emphasized

@Composable
fun TrackingSettingsContent() {

    Column(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unspecified tint keeps the drawable's own colours. A null description marks the icon as
        // decorative for accessibility services.
        Icon(
            painterResource(id = R.drawable.review_tracking_sheild),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Text(
            stringResource(R.string.manage_your_privacy),
            modifier = Modifier.padding(start = 12.dp, end = 12.dp, top = 12.dp),
            style = MaterialTheme.typography.titleMedium.emphasized(),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )
        // The 32dp side padding, against the title's 12dp, makes the body text wrap narrower than
        // the title.
        Text(
            stringResource(R.string.explore_privacy_and_security),
            modifier = Modifier.padding(start = 32.dp, end = 32.dp, top = 12.dp),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Only for the Android Studio preview, showing the content within a full device frame.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun TrackingSettingsAlertPreview() {
    TrackingSettingsContent()
}
