/*
 * Defines string constants that tag fragment screens, each an upper-case string value. As
 * compile-time constants they are inlined at every use site, so code matching these tags compares
 * the string values, which do not always spell the Kotlin names exactly.
 */
package com.zoho.cliq.chatclient.ui.util

object ActionType {

    const val APPLETS_FRAGMENT: String = "APPLETS_FRAGMENT"
    const val THREADSFRAGMENT: String = "THREADS_FRAGMENT"
    const val RECENTCHATSFRAGMENT: String = "RECENT_CHATS_FRAGMENT"
    const val SUGGESTEDCHANNELSFRAGMENT: String = "SUGGESTED_CHANNELS_FRAGMENT"
    const val PROFILEFRAGMENT: String = "PROFILE_FRAGMENT"
    const val PROFILE_NEW_FRAGMENT: String  = "PROFILE_NEW_FRAGMENT"
    const val ACTIONSFRAGMENT:String = "ACTIONS_FRAGMENT"
    const val PARTICIPANTFRAGMENT: String = "PARTICIPANT_FRAGMENT"
    const val CHANNEL_PARTICIPANTS_FRAGMENT: String = "CHANNEL_PARTICIPANT_FRAGMENT"
    const val MEDIABASEFRAGMENT:String = "MEDIA_BASE_FRAGMENT"
    const val STARMESSAGEFRAGMENT:String = "STAR_MESSAGE_FRAGMENT"
    const val DETAILSFRAGMENT:String = "DETAILS_FRAGMENT"

}
