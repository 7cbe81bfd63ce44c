/*
 * Suspends for animTime milliseconds, then sets the fragment's moved flag to true; it must run
 * inside a coroutine.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

import kotlinx.coroutines.delay

internal class LocationMarkerDelay(private var animTime: Int, private var fragment: LocationFragment) {
    suspend operator fun invoke() {
        delay(animTime.toLong())
        fragment.moved = true
    }
}
