/*
 * Keeps a single time pattern and SimpleDateFormat in shared, mutable companion state, which every
 * caller sees. setPattern rebuilds both, in the given locale or the default one.
 */
package com.zoho.vtouch.calendar.utils

import java.text.SimpleDateFormat
import java.util.Locale

class TimeUtils {
    companion object {
        val AmPm = " aa"
        var pattern = "hh:mm"
        var format = SimpleDateFormat(pattern, Locale.getDefault())

        fun setPattern(pattern : String, showAmPm: Boolean) =
            setPattern(pattern, showAmPm,Locale.getDefault())

        fun setPattern(pattern : String, showAmPm: Boolean, locale: Locale){
            // With showAmPm true, "hh:mm" becomes "hh:mm aa". The format is then rebuilt from the
            // stored pattern, so the two stay in step.
            TimeUtils.pattern = pattern + if(showAmPm) AmPm else ""
            format = SimpleDateFormat(TimeUtils.pattern, locale)
        }

    }

}
