/*
 * Provides a shared composable chat icon, tinted from the current Cliq theme colors and drawn at a
 * fixed 28dp size.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * Internal visibility lets other files in the module call this lambda as chatIcon().
 */
internal val chatIcon = @Composable {
    Icon(
        painterResource(R.drawable.cliq_ic_outline_chat_24),
        contentDescription = "chat",
        tint = MaterialTheme.cliqColors.text.primaryWhite,
        modifier = Modifier.size(28.dp)
    )
}
