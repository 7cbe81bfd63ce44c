package com.zoho.cliq.chatclient.calls.domain

/**
 * Told how far the calls list scrolled (the vertical delta in px), so the host screen can react,
 * for example by hiding its bars.
 */
fun interface CallsScrollCallBack {
    fun callsScrollValue(dy: Int)
}
