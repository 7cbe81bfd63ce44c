/*
 * Turns an icon name string back into its QuickStatusIconCodes entry, so names stored or received
 * as text map to typed icons.
 */
@file:JvmName("QuickStatusIconCodesKt")

package com.zoho.cliq.chatclient.remote_work.domain.entities

/**
 * Matching is exact and case-sensitive against each entry's code, and all nine entries are
 * covered; any other string, such as "Away" with a capital A, gives null.
 */
fun getQuickStatusIconCode(iconName: String): QuickStatusIconCodes? = when (iconName) {
    QuickStatusIconCodes.Available.code -> QuickStatusIconCodes.Available
    QuickStatusIconCodes.Away.code -> QuickStatusIconCodes.Away
    QuickStatusIconCodes.Busy.code -> QuickStatusIconCodes.Busy
    QuickStatusIconCodes.LaptopAvailable.code -> QuickStatusIconCodes.LaptopAvailable
    QuickStatusIconCodes.EngagedAtWork.code -> QuickStatusIconCodes.EngagedAtWork
    QuickStatusIconCodes.MealBreak.code -> QuickStatusIconCodes.MealBreak
    QuickStatusIconCodes.ShortBreak.code -> QuickStatusIconCodes.ShortBreak
    QuickStatusIconCodes.Dnd.code -> QuickStatusIconCodes.Dnd
    QuickStatusIconCodes.Invisible.code -> QuickStatusIconCodes.Invisible
    else -> null
}
