/*
 * Helpers that turn an AlertDuration into milliseconds, list the reminders that can still fire
 * before an event starts, and look up an entry by its minute count.
 */
@file:JvmName("AlertDurationKt")

package com.zoho.cliq.chatclient.calendar.domain.entities

/**
 * For example, FIVE_MINUTES gives 5 * 60 * 1000 = 300000 ms.
 */
fun AlertDuration.inMillis() = this.durationInMinutes * 60 * 1000L

fun getValidAlertDurations(startTime: Long, selectedAlertDuration: AlertDuration?): List<AlertDuration> {
    val durationList = mutableListOf<AlertDuration>()
    val currentTimeMills = System.currentTimeMillis()
    for (alertDuration in AlertDuration.entries) {
        if (alertDuration == AlertDuration.NONE) {
            continue
        }
        // An entry is kept only if now plus its offset is still before startTime. The already
        // selected entry is kept even when its time has passed.
        if (currentTimeMills + alertDuration.inMillis() < startTime || selectedAlertDuration == alertDuration) {
            durationList.add(alertDuration)
        }
    }
    return durationList
}

fun getAlertDuration(duration: Long): AlertDuration? {
    for (alertDuration in AlertDuration.entries) {
        if (alertDuration.durationInMinutes == duration)
            return alertDuration
    }
    return null
}
