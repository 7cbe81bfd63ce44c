package com.zoho.cliq.chatclient.utils

/**
 * A value posted once to observers (a notice, a navigation request). The first
 * [getContentIfNotHandled] returns it and marks it handled; later calls return null.
 * [peekContent] always returns it.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
