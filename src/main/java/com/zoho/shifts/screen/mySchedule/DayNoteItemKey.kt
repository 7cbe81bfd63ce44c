/*
 * Gives each day note index a list key by calling key with the index and the item at it.
 */
package com.zoho.shifts.screen.mySchedule

class DayNoteItemKey(private val key: (Int, Any?) -> Any, private val items: List<Any>):
    (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
