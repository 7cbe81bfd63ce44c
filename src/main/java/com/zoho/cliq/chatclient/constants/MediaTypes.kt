/*
 * Media categories. ALL is the first entry, so its ordinal is 0, and VOICE_MESSAGE is separate
 * from AUDIO.
 */
package com.zoho.cliq.chatclient.constants

enum class MediaTypes {
    ALL,
    IMAGES,
    VIDEO,
    LINKS,
    FILES,
    AUDIO,
    VOICE_MESSAGE
}
