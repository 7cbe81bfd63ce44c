/*
 * Lowercase string constants for prime-time sessions: the scope a session belongs to, its media
 * mode, and the signaling modes and ICE connection states.
 */
package com.zoho.cliq.chatclient.constants

object PrimeTimeConstants {

     const val PRIMETIME_TYPE_CHAT = "chat"
     const val PRIMETIME_TYPE_TEAM = "team"
     const val PRIMETIME_TYPE_ORG = "organization"
     const val PRIMETIME_DATA_MODE_VIDEO = "video"
     const val PRIMETIME_DATA_MODE_AUDIO = "audio"
     const val PRIMETIME_DATA_MODE_AUDIOVIDEO = "audiovideo"

    //Primetime signaling constants
     const val PRIMETIME_MODE_HANDSHAKE = "handshake"
     const val PRIMETIME_MODE_ASSEMBLY = "assembly"
     const val PRIMETIME_ICE_CONNECTION_INIT = "init"
     const val PRIMETIME_ICE_CONNECTION_REINIT = "reinit"

}
