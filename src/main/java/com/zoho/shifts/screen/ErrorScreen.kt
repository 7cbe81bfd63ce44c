/*
 * Full-screen error state that stacks a warning icon, the given message and a retry button,
 * centered both ways. It keeps no state, so what retry does comes entirely from the caller's
 * onRetry.
 */
package com.zoho.shifts.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.ErrorIcon
import com.zoho.shifts.component.WfmButton

@Composable
fun ErrorScreen(
    message: String,
    onRetry: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Tinted with the theme's error color, so it follows the active color scheme.
        ErrorIcon(
            icon = painterResource(id = R.drawable.warning),
            color = MaterialTheme.colorScheme.error,
        )
        // Text is centered and inset 20dp on each side, so long messages wrap within the screen
        // instead of touching its edges.
        Text(
            text = message,
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    top = 12.dp,
                    end = 20.dp
                ),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )

        // The 110dp side padding plus fillMaxWidth on the button makes the button's width the
        // screen width minus 220dp; on a 360dp-wide screen the button is 140dp wide.
        Box(
            modifier = Modifier
                .padding(
                    start = 110.dp,
                    top = 20.dp,
                    end = 110.dp,
                    bottom = 20.dp
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // onRetry is passed straight through as the click handler.
            WfmButton(
                modifier = Modifier.fillMaxWidth(),
                value = stringResource(R.string.retry),
                onClick = onRetry
            )
        }
    }
}
