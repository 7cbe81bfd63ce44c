/*
 * Parses a color string with Android's parser into a Compose Color.
 */
package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.ui.graphics.Color

object HexToJetpackColor {
    fun getColor(colorString: String): Color =
        Color(android.graphics.Color.parseColor(colorString))
}
