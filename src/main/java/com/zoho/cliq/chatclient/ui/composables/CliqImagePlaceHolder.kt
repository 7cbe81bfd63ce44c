/*
 * Holds a placeholder in one of three forms: a ready drawable, a resource id or plain text.
 */
package com.zoho.cliq.chatclient.ui.composables

sealed class CliqImagePlaceHolder {
    class Drawable(val value: android.graphics.drawable.Drawable) : CliqImagePlaceHolder()
    class Resource(val id: Int) : CliqImagePlaceHolder()
    class Text(val value: String) : CliqImagePlaceHolder()
}
