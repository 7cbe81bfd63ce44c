/*
 * Reads a whole asset file into a UTF-8 string, sizing one byte buffer from available() and
 * filling it with a single read call.
 */
package com.zoho.emoji.extensions

import android.content.Context

import java.io.InputStream
import java.nio.charset.StandardCharsets

fun Context.getJsonFromAssets(fileName: String): String {
    val inputStream: InputStream = assets.open(fileName)
    val size: Int = inputStream.available()
    val buffer = ByteArray(size)
    inputStream.read(buffer)
    inputStream.close()
    return String(buffer, StandardCharsets.UTF_8)
}
