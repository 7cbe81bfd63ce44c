/*
 * Six motion token names, grouped as spatial and effects, each with default, fast and slow.
 */
package com.zoho.cliq.chatclient.ui.jumptodate

@Suppress("EnumEntryName")
enum class MotionSchemeKeyTokens {
    DefaultSpatial,
    FastSpatial,
    SlowSpatial,

    DefaultEffects,
    FastEffects,
    SlowEffects
}
