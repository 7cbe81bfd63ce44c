package com.zoho.media.transcoding

import java.io.File

/**
 * Wrapper for a [File] which should be transcoded or resized.
 */
@JvmInline
value class MediaFile(val file: File)
