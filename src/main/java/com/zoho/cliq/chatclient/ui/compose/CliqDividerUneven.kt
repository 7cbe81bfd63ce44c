package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A full-width one-dp divider line in the given colour, for rows laid out by their own Layout. */
@Composable
fun CliqDividerUneven(color: Color, modifier: Modifier = Modifier) {
    Divider(modifier = modifier.fillMaxWidth(), color = color, thickness = 1.dp)
}
