package com.zoho.cliq.chatclient.ktx

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.utils.BlurUtil

import java.io.ByteArrayOutputStream

fun String.asBase64String() = Base64String(this)

// Falls back to URL-safe decoding when standard decoding yields no bitmap
private fun Base64String.toBitmap(): Bitmap? {
    // Both attempts are guarded. A failure in either attempt yields null.
    return try {
        val byte = Base64.decode(value, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(byte, 0, byte.size)
    } catch (e: Throwable) {
        null
    } ?: runCatching {
        Base64.decode(value, Base64.URL_SAFE).let { byte ->
            BitmapFactory.decodeByteArray(byte, 0, byte.size)
        }
    }.getOrNull()
}

private fun Bitmap.toBase64String() =
    ByteArrayOutputStream().run {
        // JPEG at quality 100 keeps the most detail but drops any transparency.
        compress(
            Bitmap.CompressFormat.JPEG,
            100,
            this
        )
        Base64.encodeToString(toByteArray(), Base64.DEFAULT)?.asBase64String()
    }

private fun Bitmap.applyBlur(radius: Float) =
    BlurUtil.renderScriptBlur(
        CliqSdk.getAppContext(),
        this,
        radius,
        3F
    )

/**
 * Returns the blurred thumbnail as base64, or the input unchanged when decoding, blurring or
 * encoding yields null.
 */
fun blurThumb(thumbData: String): String {
    return thumbData.asBase64String().toBitmap()?.applyBlur(8F)?.toBase64String()?.value
        ?: thumbData
}

/** Text known to hold base64 data (an image thumbnail), kept apart from other strings by type. */
@JvmInline
value class Base64String(val value: String)
