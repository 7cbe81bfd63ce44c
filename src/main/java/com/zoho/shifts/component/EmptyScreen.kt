/*
 * Draws a centered placeholder made of a ringed icon and an optional caption. EmptyScreen fills
 * the available space with a scrollable column and places ErrorIcon first, tinted with the theme's
 * primary color. It adds the caption below only when text is non-null. ErrorIcon nests three
 * circular outlines, whose alpha rises from 0.2 to 0.6 toward the center, around a softly tinted
 * filled circle that holds the icon.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun EmptyScreen(icon: Painter, text: String? = null) {
    // The 50.dp horizontal padding keeps long captions away from the edges, and verticalScroll
    // lets the content scroll when it is taller than the screen.
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 50.dp)
            .verticalScroll(rememberScrollState()),
        Arrangement.Center,
        Alignment.CenterHorizontally
    ) {
        ErrorIcon(icon = icon, color = MaterialTheme.colorScheme.primary)
        // With a null text only the icon is shown, and no 12.dp gap is left below it.
        if (text != null) {
            Text(
                text = text,
                modifier = Modifier.padding(top = 12.dp),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

@Composable
fun ErrorIcon(icon: Painter, color: Color) {
    // Each ring adds 15.dp of padding on every side, while the borders take no extra space. The
    // 64.dp core (a 28.dp icon plus 2 × 18.dp) therefore grows to 64 + 3 × 30 = 154.dp across.
    Box(
        Modifier
            .border(
                1.dp,
                MaterialTheme.colorScheme.outlineVariant.copy(0.2f),
                CircleShape
            )
            .padding(15.dp), Alignment.TopStart
    ) {
        Box(
            Modifier
                .border(
                    1.dp,
                    MaterialTheme.colorScheme.outlineVariant.copy(0.4f),
                    CircleShape
                )
                .padding(15.dp), Alignment.TopStart
        ) {
            Box(
                Modifier
                    .border(
                        1.dp,
                        MaterialTheme.colorScheme.outlineVariant.copy(0.6f),
                        CircleShape
                    )
                    .padding(15.dp), Alignment.TopStart
            ) {
                // The clip comes before the background so that the 10% alpha fill is drawn as a
                // circle rather than a square.
                Box(
                    Modifier
                        .clip(CircleShape)
                        .background(color.copy(0.1f))
                        .padding(18.dp), Alignment.TopStart
                ) {
                    // The content description is null, so accessibility services skip the icon and
                    // treat it as decoration.
                    Icon(icon, null, Modifier.size(28.dp), color)
                }
            }
        }
    }
}
