package com.zoho.media.transcoding

import android.media.MediaFormat

/** The mime type a codec is created for. */
internal fun getMimeType(format: MediaFormat): String =
    requireNotNull(format.getString(MediaFormat.KEY_MIME)) { "Media format without a mime type: $format" }
