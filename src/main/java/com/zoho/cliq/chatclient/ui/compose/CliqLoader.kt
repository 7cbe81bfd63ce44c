package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The spinning loader of a list's loading row, in the theme colour; the caller's modifier sizes it. */
@Composable
fun CliqLoader(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier,
        color = MaterialTheme.cliqColors.themeColor,
        strokeWidth = 2.dp
    )
}
