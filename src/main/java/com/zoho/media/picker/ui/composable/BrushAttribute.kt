/*
 * Pairs a brush's title string resource with its icon resource.
 */
package com.zoho.media.picker.ui.composable

data class BrushAttribute(val titleResource: Int, val iconResource: Int)
