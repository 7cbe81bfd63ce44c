/*
 * Holds a duration in seconds and its "HH:MM:SS" text, computed once per instance.
 */
package com.zoho.cliq.chatclient.remote_work.domain.entities

import com.zoho.cliq.chatclient.remote_work.util.RemoteWorkUtil

data class TimerData(
    val duration: Long = 0L
) {
    val durationText = RemoteWorkUtil.getDurationAsString(duration)
}
