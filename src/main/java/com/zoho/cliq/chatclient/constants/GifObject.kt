package com.zoho.cliq.chatclient.constants

/**
 * A data class representing a GIF object.
 *
 * @property origurl The URL of the original GIF.
 * @property thumburl The URL of the thumbnail image.
 */
data class GifObject(
    val origurl: String,
    val thumburl: String
)
