/*
 * Compares two optional end-repeat values by content. Two nulls are equal and a single null is
 * not.
 */
@file:JvmName("EndRepeatEventValueKt")

package com.zoho.cliq.chatclient.calendar.model

fun EndRepeatEventValue?.isEqual(endRepeatEventValue: EndRepeatEventValue?): Boolean {
    if(endRepeatEventValue == null && this == null) return true
    if(endRepeatEventValue == null || this == null) return false

    // && binds tighter than ||, so mixed variants give false, while matching variants compare
    // count or date.
    return this is EndRepeatEventValue.EndsAfter &&
            endRepeatEventValue is EndRepeatEventValue.EndsAfter &&
            (this.count == endRepeatEventValue.count) ||
            this is EndRepeatEventValue.Until &&
            endRepeatEventValue is EndRepeatEventValue.Until &&
            (this.date == endRepeatEventValue.date)
}
