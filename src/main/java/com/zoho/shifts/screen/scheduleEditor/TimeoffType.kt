package com.zoho.shifts.screen.scheduleEditor

import com.zoho.shifts.model.TimeOffModel

import kotlin.jvm.functions.Function1

/**
 * Content-type lookup for time-off entries. An out-of-range index throws.
 */
class TimeoffType(
    private val items: List<TimeOffModel>
) : Function1<Int, Any?> {
    override fun invoke(
        index: Int
    ): Any? {
        // No content type; the lookup only checks the index
        items[index]
        return null
    }
}
