package com.zoho.shifts.screen.mySchedule

class DayNoteItemContentType(private val items: List<Any>): (Int) -> Any? {
    // Day notes carry no content type
    override fun invoke(index: Int): Any? {
        // Reading the item still fails fast on an out-of-range index.
        items[index]
        return null
    }
}
