@file:JvmName("PreferencesKt")

package velrenex.media.editor.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * Serializes a list of [Color] into a comma-separated string of color integers.
 *
 * This function takes a list of [Color] objects, converts each color to its ARGB integer
 * representation using [Color.toArgb], and joins them into a single string separated by commas.
 *
 * @param colors The list of [Color] objects to serialize.
 * @return A comma-separated string of ARGB integer values representing the colors.
 */
internal fun serializeToString(colors: List<Color>): String =
    colors.joinToString(",") { it.toArgb().toString() }

/**
 * Deserializes a comma-separated string of color integers back into a list of [Color] objects.
 *
 * This function takes a comma-separated string of ARGB integer values, splits it into individual
 * integers, converts each integer to a [Color] object using the [Color] constructor, and
 * returns the resulting list of colors.
 *
 * @param string The comma-separated string of ARGB integer values representing the colors.
 * @return A list of deserialized [Color] objects.
 */
internal fun deserializeToColorList(string: String): List<Color>? =
    if (string.isEmpty()) emptyList() else string.split(",").map { Color(it.toInt()) }
