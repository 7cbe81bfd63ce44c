/*
 * Pairs a MediaCodec buffer index with the BufferInfo describing that buffer.
 */
package com.zoho.media.transcoding

import android.media.MediaCodec

internal data class EncodedDataInfo(
    val index: Int,
    val info: MediaCodec.BufferInfo,
)
