/*
 * A LinkedBlockingDeque whose offer, add and put all insert at the head, so taking from the head
 * yields the newest element first, in last-in, first-out order. add goes through offerFirst, so on
 * a full deque it returns false instead of throwing.
 */
package com.zoho.cliq.chatclient.remote.utils

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

class BlockingLifoQueue<E>() : LinkedBlockingDeque<E>() {

    companion object {
        private const val serialVersionUID = -4854985351588039351L
    }

    override val size: Int
        get() = super.size

    override fun offer(e: E): Boolean {
        return super.offerFirst(e)
    }

    override fun offer(e: E, timeout: Long, unit: TimeUnit): Boolean {
        return super.offerFirst(e, timeout, unit)
    }

    override fun add(element: E): Boolean {
        return super.offerFirst(element)
    }

    override fun put(e: E) {
        super.putFirst(e)
    }

}
