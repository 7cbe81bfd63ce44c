package com.zoho.shifts.screen.scheduleEditor

import com.zoho.shifts.model.Shift

import kotlin.jvm.functions.Function1

/**
 * Content-type lookup for open shifts. An out-of-range index throws.
 */
class OpenShiftType(
    private val items: List<Shift>
) : Function1<Int, Any?> {
    override fun invoke(
        index: Int
    ): Any? {
        // No content type; the lookup only checks the index
        items[index]
        return null
    }
}
