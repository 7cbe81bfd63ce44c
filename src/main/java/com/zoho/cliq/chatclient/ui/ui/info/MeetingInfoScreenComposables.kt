/*
 * Keeps two private composable icon lambdas that only this file can use: a play arrow on a circle
 * filled with the theme color, and a chat outline with a fixed light tint.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqColors
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * The clip comes before the background, so the theme-color fill is cut to a circle; in the other
 * order, a square would be painted behind the arrow.
 */
private val playIcon = @Composable {
    Icon(
        Icons.Default.PlayArrow,
        contentDescription = "symbol",
        tint = MaterialTheme.cliqColors.surface.white1,
        modifier = Modifier
            .size(28.dp)
            .clip(CircleShape)
            .background(
                color = MaterialTheme.cliqColors.themeColor
            )
    )
}

/**
 * The tint comes straight from CliqColors rather than MaterialTheme.cliqColors, so it does not
 * follow the current theme.
 */
private val chatIconLight = @Composable {
    Icon(
        painterResource(id = R.drawable.cliq_ic_outline_chat_24),
        contentDescription = "chat",
        tint = CliqColors.primaryWhiteLight,
        modifier = Modifier.size(28.dp),
    )
}
