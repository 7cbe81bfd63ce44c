package com.zoho.media.picker

/**
 * Receives the files the picker, camera or editor hands back, once per opening.
 */
fun interface OnPickerResult {
    fun onResult(results: List<MediaPickerResult>)
}
