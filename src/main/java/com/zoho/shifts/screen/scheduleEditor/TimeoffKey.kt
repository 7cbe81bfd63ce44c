package com.zoho.shifts.screen.scheduleEditor

import com.zoho.shifts.model.TimeOffModel

import kotlin.jvm.functions.Function1

/**
 * Passes the index and its time-off entry to key. An out-of-range index throws.
 */
class TimeoffKey(
    private val key: ((Int, Any) -> Any),
    private val items: List<TimeOffModel>
) : Function1<Int, Any> {
    override fun invoke(
        index: Int
    ): Any {
        return key.invoke(index, items[index])
    }
}
