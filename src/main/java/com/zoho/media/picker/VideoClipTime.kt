/*
 * Pairs a start and an end time as Long values, with no ordering check.
 */
package com.zoho.media.picker

data class VideoClipTime(
        val startTime: Long,
        val endTime: Long
)
