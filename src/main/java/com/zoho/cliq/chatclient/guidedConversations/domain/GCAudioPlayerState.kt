/*
 * Play and pause states for audio, each with integer code 0 or 10.
 */
package com.zoho.cliq.chatclient.guidedConversations.domain

enum class GCAudioPlayerState(val type : Int) {
    PLAY(0),
    PAUSE(10)
}
