/*
 * Calls the layout manager's own first-visible-position lookup and returns
 * RecyclerView.NO_POSITION if it throws. For Java callers, JvmName places it in the
 * ExtensionUtilsKt class.
 */
@file:JvmName("ExtensionUtilsKt")

package com.zoho.vtouch.calendar.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun LinearLayoutManager.findFirstVisibleItemPosition() : Int {
    return try {
        findFirstVisibleItemPosition()
    } catch (e: Exception) {
        RecyclerView.NO_POSITION
    }

}
