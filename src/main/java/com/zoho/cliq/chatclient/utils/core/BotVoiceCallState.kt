/*
 * Two singleton states, ANSWERED and OTHER, form a closed set for exhaustive matching.
 */
package com.zoho.cliq.chatclient.utils.core

sealed class BotVoiceCallState {
    object ANSWERED: BotVoiceCallState()
    object OTHER: BotVoiceCallState()
}
