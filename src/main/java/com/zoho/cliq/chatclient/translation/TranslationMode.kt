/*
 * Integer constants for the two translation modes, manual and automatic.
 */
package com.zoho.cliq.chatclient.translation

object TranslationMode {
    const val MANUAL = 1
    const val AUTO = 2
}
