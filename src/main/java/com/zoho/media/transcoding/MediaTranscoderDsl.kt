package com.zoho.media.transcoding

/**
 * DSL marker for [MediaTranscoder] annotations.
 */
@DslMarker
annotation class MediaTranscoderDsl
