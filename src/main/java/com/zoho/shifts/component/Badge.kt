/*
 * Draws short text as a rounded pill, filled with onBackground and written in the background
 * color, with padding chosen by the length of the text.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun Badge(text: String) {
    Box(
        modifier = Modifier
            .clip(shape = RoundedCornerShape(30.dp))
            .background(color = MaterialTheme.colorScheme.onBackground)
            .then(
                when (text.length) {
                    // For one character the sides get 8dp, for two 4dp and for three 5dp. Empty
                    // text, or text longer than three characters, gets 3dp on every side.
                    1 -> Modifier.padding(horizontal = 8.dp, vertical = 2.dp)
                    2 -> Modifier.padding(horizontal = 4.dp, vertical = 2.dp)
                    3 -> Modifier.padding(horizontal = 5.dp, vertical = 2.dp)
                    else -> Modifier.padding(3.dp)
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = MaterialTheme.colorScheme.background, style = MaterialTheme.typography.labelLarge)
    }
}
