/*
 * Builds Compose font families from TTF files bundled in the app's assets, mapping each file to a
 * weight and style, so that text asking for FontWeight.Bold in the Roboto family uses ROBOTO_BOLD.
 * Each call builds a new FontFamily from the given Context's assets.
 */
package com.zoho.cliq.chatclient.ui.compose

import android.content.Context

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Paths are relative to the assets folder, as the Font(path, AssetManager) overloads below expect.
 */
const val ROBOTO_REGULAR = "fonts/Roboto-Regular.ttf"
const val ROBOTO_MEDIUM = "fonts/Roboto-Medium.ttf"
const val ROBOTO_ITALIC = "fonts/Roboto-Italic.ttf"
const val ROBOTO_MEDIUM_ITALIC = "fonts/Roboto-MediumItalic.ttf"
const val ROBOTO_BOLD = "fonts/Roboto-Bold.ttf"
const val ROBOTO_BLACK = "fonts/Roboto-Black.ttf"
const val ROBOTO_MONO_REGULAR = "fonts/RobotoMono-Regular.ttf"
const val ROBOTO_MONO_BOLD = "fonts/RobotoMono-Bold.ttf"

fun getRobotoFontFamily(context: Context):FontFamily{
    val assets = context.assets
    return FontFamily(
        Font(ROBOTO_REGULAR, assets, FontWeight.Normal, FontStyle.Normal),
        Font(ROBOTO_MEDIUM, assets, FontWeight.Medium, FontStyle.Normal),
        Font(ROBOTO_ITALIC, assets, FontWeight.Normal, FontStyle.Italic),
        Font(ROBOTO_MEDIUM_ITALIC, assets, FontWeight.Medium, FontStyle.Italic),
        Font(ROBOTO_BOLD, assets, FontWeight.Bold, FontStyle.Normal),
        Font(ROBOTO_BLACK, assets, FontWeight.Black, FontStyle.Normal)
    )
}

/**
 * Only upright Normal and Bold faces are listed here, so Compose's font matching resolves any
 * other weight or italic request from these two.
 */
fun getRobotoMonoFontFamily(context: Context):FontFamily{
    val assets = context.assets
    return FontFamily(
        Font(ROBOTO_MONO_REGULAR, assets, FontWeight.Normal, FontStyle.Normal),
        Font(ROBOTO_MONO_BOLD, assets, FontWeight.Bold, FontStyle.Normal)
    )
}
