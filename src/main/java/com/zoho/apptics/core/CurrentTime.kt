package com.zoho.apptics.core

/** Wall-clock time in milliseconds, as a property. */
val currentTime: Long
    get() = getCurrentTime()
