/*
 * Defines the three theme choices available to the SDK: dark, light and system.
 */
package com.zoho.cliq.chatclient

enum class CliqSdkTheme {
    DARK , LIGHT , SYSTEM;
}
