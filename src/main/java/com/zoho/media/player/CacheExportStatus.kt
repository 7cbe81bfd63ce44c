/*
 * Three singleton states form a closed set, so an exhaustive `when` over them needs no else
 * branch.
 */
package com.zoho.media.player

sealed class CacheExportStatus {
    object Success : CacheExportStatus()
    object Downloading : CacheExportStatus()
    object Failed : CacheExportStatus()
}
