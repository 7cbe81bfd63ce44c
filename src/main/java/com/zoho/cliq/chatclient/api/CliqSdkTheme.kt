package com.zoho.cliq.chatclient.api

/**
 * Applies one mode to every user alike; only SYSTEM follows the device setting.
 */
enum class CliqSdkTheme {
    DARK, // static dark theme for all user
    LIGHT, // static light theme for all user
    SYSTEM  // system theme for all user (light & dark)
}
