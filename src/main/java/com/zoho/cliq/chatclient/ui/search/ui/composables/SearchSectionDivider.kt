/*
 * Draws a full-width grey band that separates search result sections.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Composable
fun SearchSectionDivider() {
    // Padding is applied before height and background, so the total is 10dp tall: a 4dp unpainted
    // gap above a 6dp grey strip.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .height(6.dp)
            .background(MaterialTheme.cliqColors.surface.winterGrey)
    )
}
