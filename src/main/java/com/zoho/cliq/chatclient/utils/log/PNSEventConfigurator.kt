/*
 * Single-method hook that lets callers fill in a log entry's builder.
 */
package com.zoho.cliq.chatclient.utils.log

fun interface PNSEventConfigurator {
    fun configure(builder: PNSLogEntry.Builder)
}
