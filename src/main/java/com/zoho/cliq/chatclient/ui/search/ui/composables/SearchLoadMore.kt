/*
 * Draws a full-width, centered "view more" text button in the theme color for a search section,
 * calling onClick when tapped. The text comes from a string resource, and the tap shows no ripple
 * or press highlight.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Composable
fun SearchLoadMoreButton(
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recompositions; paired with indication = null below,
    // it suppresses any visual press feedback.
    val indication = remember { MutableInteractionSource() }
    val text = stringResource(R.string.chat_search_viewmore)

    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = indication,
                indication = null,
                onClick = { onClick() }
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        color = MaterialTheme.cliqColors.themeColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.2.sp,
        textAlign = TextAlign.Center
    )
}
