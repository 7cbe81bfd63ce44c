package com.zoho.media.picker.ui.composable

/**
 * Marks the trimmer state's layout values that only the trimmer composable itself sets and reads.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class VideoTrimmerInternalApi
