/*
 * Holds the four repeat frequencies a recurrence rule can use, the fixed order in which they are
 * offered, and the long and short titles shown for each, returned as UiText built from either a
 * string resource or literal text.
 */
package com.zoho.cliq.chatclient.calendar.rrule

import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.calendar.rrule.Frequency.*

enum class Frequency {
    Daily,
    Weekly,
    Monthly,
    Yearly;

    // Returns the constant name in upper case, so Daily prints as DAILY.
    override fun toString(): String {
        return super.toString().uppercase()
    }
}

fun getRRuleFrequencyOptions(): List<Frequency>{
    return listOf(Daily, Weekly, Monthly, Yearly)
}

fun Frequency.getDefaultTitle(): UiText {
    // Only Daily has a string resource here; the other three return fixed English text.
    return when (this) {
        Daily -> {
            UiText.StringResource(R.string.every_day)
        }
        Weekly -> {
            UiText.DynamicString("Every week")
        }
        Monthly -> {
            UiText.DynamicString("Every month")
        }
        Yearly -> {
            UiText.DynamicString("Every year")
        }
    }
}

fun Frequency.getShortOptionTitle(): UiText {
    return when (this) {
        Daily -> {
            UiText.StringResource(R.string.daily)
        }
        Weekly -> {
            UiText.StringResource(R.string.weekly)
        }
        Monthly -> {
            UiText.StringResource(R.string.monthly)
        }
        Yearly -> {
            UiText.StringResource(R.string.yearly)
        }
    }
}
