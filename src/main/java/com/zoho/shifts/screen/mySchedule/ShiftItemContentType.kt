package com.zoho.shifts.screen.mySchedule

class ShiftItemContentType(private val items: List<Any>): (Int) -> Any? {
    // Shifts carry no content type
    override fun invoke(index: Int): Any? {
        // Indexing keeps out-of-range indexes failing as they would elsewhere.
        items[index]
        return null
    }
}
