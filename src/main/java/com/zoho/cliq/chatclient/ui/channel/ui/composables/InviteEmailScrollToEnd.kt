/*
 * Jumps without animation to the farthest scroll offset, so it must be called from a coroutine.
 */
package com.zoho.cliq.chatclient.ui.channel.ui.composables

import androidx.compose.foundation.ScrollState

internal suspend fun ScrollState.inviteEmailScrollToEnd(){
    scrollTo(maxValue)
}
