/*
 * Defines compile-time string identifiers, each equal to its own camel-case view name.
 */
package com.zoho.cliq.chatclient.ui.constants

object TabConstants {
        /**
         * Because these are const val, each value is inlined at every use site.
         */
        const val CHANNELVIEW = "ChannelView";
        const val CONTACTVIEW = "ContactView";
       const val CHATBASE =  "ChatBase";
        const val CHATHISTORY = "ChatHistory";
        const val PINNEDVIEW = "PinnedView";
        const val SETTINGS = "Settings";
        const val SETTINGSTHEME = "SettingsTheme";
        const val SETTINGSSTATUS = "SettingsStatus";
        const val CHATACTIVITY = "ChatActivity";

}
