/*
 * Holds a theme's name and color, both optional.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThemeDetails(val themeName: String?, val color: String?)
