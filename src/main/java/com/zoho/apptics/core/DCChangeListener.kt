package com.zoho.apptics.core

/** Told on the main thread how an Apptics.setDC call ended. */
interface DCChangeListener {
    fun onDCChanged(dc: String)
    fun onDCChangeFailed(dc: String, reason: String)
}
