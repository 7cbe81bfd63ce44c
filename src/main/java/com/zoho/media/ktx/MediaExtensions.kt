package com.zoho.media.ktx

import android.content.Context
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Scope of the picker's own work that outlives its screens; a failed job leaves the others running. */
val mediaCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

fun getDeviceWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

/** The file's name, or null when the file has none. */
fun Context.getFileName(file: File): String? = file.name.takeIf { it.isNotEmpty() }

@JvmName("getFileNameOf")
fun getFileName(context: Context, file: File): String? = context.getFileName(file)

/** A duration in milliseconds, as text, shown as m:ss (h:mm:ss from an hour on). */
fun String.getFormattedMediaDuration(): String {
    val totalSeconds = (toLongOrNull() ?: 0L) / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    else String.format(Locale.US, "%d:%02d", minutes, seconds)
}

@JvmName("formatMediaDuration")
fun getFormattedMediaDuration(duration: String): String = duration.getFormattedMediaDuration()

/**
 * Reads the typeface fonts/[name].ttf from the app's assets; null when it can't be read.
 */
internal fun Context.getTypefaceFromAsset(name: String): android.graphics.Typeface? = try {
    android.graphics.Typeface.createFromAsset(assets, "fonts/$name.ttf")
} catch (e: Exception) {
    null
}
