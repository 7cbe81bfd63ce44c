/*
 * Chart axis and value formatter that turns a month index into a three-letter month label; values
 * that are not Double are printed with toString.
 */
package com.zoho.cliq.chatclient.ui.util

import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.components.AxisBase
import com.zoho.charts.plot.formatter.ValueFormatter

class TimeScaleFormatter : ValueFormatter() {
    var month = arrayOf("JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC")

    override fun getFormattedValue(entry: Entry, value: Any): String {

        if (value is Double) {
            return getFormattedValue(value)
        }
        return value.toString()
    }

    fun getFormattedValue(value: Double): String {

        // toInt truncates toward zero, so 11.7 gives DEC and -0.5 gives JAN; anything outside 0 to
        // 11 gives Out.
        if (value.toInt() >= 0 && value.toInt() < 12) {
            return month[value.toInt()]
        }
        return "Out"
    }

    override fun getAxisLabel(value: Double, axis: AxisBase): String {
        return getFormattedValue(value)
    }
}
