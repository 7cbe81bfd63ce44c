package com.zoho.apptics.crash

import java.io.ByteArrayOutputStream

/** Collects stack-trace text up to StackTrace.MAX_STACK_TRACE_LENGTH bytes; the rest is dropped. */
internal class StackTraceBuffer : ByteArrayOutputStream() {
    override fun write(b: ByteArray) {
        val room = StackTrace.MAX_STACK_TRACE_LENGTH - size()
        if (room > 0) write(b, 0, minOf(room, b.size))
    }
}

/** One thread's part of an ANR trace. */
internal data class ANRTrace(val threadName: String, val trace: String)
