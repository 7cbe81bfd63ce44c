/*
 * String names for screens of the chat client; each value spells its constant's words in
 * CamelCase, and settings sub-screens begin with Settings.
 */
package com.zoho.cliq.chatclient.constants

object TabConstants {

    const val CHATBASE = "ChatBase"
    const val CHATACTIVITY = "ChatActivity"
    const val CHATHISTORY = "ChatHistory"
    const val CONTACTVIEW = "ContactView"
    const val CHANNELVIEW = "ChannelView"
    const val PINNEDVIEW = "PinnedView"
    const val SETTINGS = "Settings"
    const val SETTINGSTHEME = "SettingsTheme"
    const val SETTINGSSTATUS = "SettingsStatus"


}
