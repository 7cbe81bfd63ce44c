package com.zoho.cliq.chatclient.ui.calendar.domain.entities

/**
 * The months as search's date chips offer them; code is the month as Calendar.MONTH counts it
 * (January is 0).
 */
enum class Month(val code: Int, val englishName: String) {
    JANUARY(0, "January"),
    FEBRUARY(1, "February"),
    MARCH(2, "March"),
    APRIL(3, "April"),
    MAY(4, "May"),
    JUNE(5, "June"),
    JULY(6, "July"),
    AUGUST(7, "August"),
    SEPTEMBER(8, "September"),
    OCTOBER(9, "October"),
    NOVEMBER(10, "November"),
    DECEMBER(11, "December")
}

/** The month of a Calendar.MONTH value. */
fun getMonth(calendarMonth: Int): Month = Month.entries.first { it.code == calendarMonth }
