/*
 * Set positions one to four plus LAST, each carrying its integer value, with LAST stored as -1.
 */
package com.zoho.cliq.chatclient.ui.calendar.domain.entities

enum class BySetPosition(val value:Int) {
    FIRST(1),
    SECOND(2),
    THIRD(3),
    FOURTH(4),
    LAST(-1);

    companion object {
        fun getBySetPositionList() : List<BySetPosition> {
            return BySetPosition.values().toList()
        }
    }
}
