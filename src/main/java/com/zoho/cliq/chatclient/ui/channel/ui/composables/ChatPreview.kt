package com.zoho.cliq.chatclient.ui.channel.ui.composables

import androidx.compose.ui.tooling.preview.Preview

/** The preview the invite-email screens are shown in: a light preview with its background. */
@Preview(showBackground = true)
annotation class ChatPreview
