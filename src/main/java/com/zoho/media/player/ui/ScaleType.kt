/*
 * Three ways content may be scaled; ZoomLayoutChildData defaults to Fit.
 */
package com.zoho.media.player.ui

enum class ScaleType {
    Fit,
    Fill,
    Auto
}
