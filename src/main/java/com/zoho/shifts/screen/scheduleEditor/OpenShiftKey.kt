package com.zoho.shifts.screen.scheduleEditor

import com.zoho.shifts.model.Shift

import kotlin.jvm.functions.Function1

/**
 * Passes the index and its open shift to key. An out-of-range index throws.
 */
class OpenShiftKey(
    private val key: ((Int, Any) -> Any),
    private val items: List<Shift>
) : Function1<Int, Any> {
    override fun invoke(
        index: Int
    ): Any {
        return key.invoke(index, items[index])
    }
}
