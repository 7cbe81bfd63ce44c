/*
 * Formats Long values as file sizes, as clock times that follow the device's 24-hour setting, and
 * as date-times.
 */
package com.zoho.cliq.chatclient.ktx

import android.text.format.DateFormat

import com.zoho.cliq.chatclient.CliqSdk

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Long.toFormattedFileSize(): String {
    if (this < 1024) return "$this B"
    // z is the index of the highest set bit divided by 10, which picks the power of 1024; for
    // 1536, bit 10 gives z = 1, so 1536 / 1024 prints 1.5 KB.
    val z = (63 - java.lang.Long.numberOfLeadingZeros(this)) / 10
    return String.format("%.1f %sB", this.toDouble() / (1L shl z * 10), " KMGTPE"[z])
}

fun Long.toFormattedTime(): String =
    if (DateFormat.is24HourFormat(CliqSdk.getAppContext())) SimpleDateFormat("HH:mm").format(this)
    else
        SimpleDateFormat("h:mm a").format(this)
            .uppercase()

fun Long.toFormattedDateTime(): String =
    SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(Date(this))
