/*
 * Five fixed button kinds, covering chat, audio and video calls, and info views.
 */
package com.zoho.cliq.chatclient.ui.ui.info

enum class ButtonType {
    Chat,
    AudioCall,
    VideoCall,
    Info,
    ProfileInfo
}
