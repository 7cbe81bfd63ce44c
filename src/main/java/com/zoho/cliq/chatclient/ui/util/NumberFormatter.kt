/*
 * Shortens chart numbers into labels such as 12.5K, 3M or 1.2B, for both entry labels and axis
 * labels. Both overrides go through formatToMillionBillionThousands with thousands shortening on,
 * and entry values that are not Double are printed as they are. Formatting works on the absolute
 * value and puts the minus sign back at the end. If anything throws, it falls back to the number's
 * plain toString.
 */
package com.zoho.cliq.chatclient.ui.util

import android.util.Log
import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.components.AxisBase
import com.zoho.charts.plot.formatter.ValueFormatter
import kotlin.math.abs

class NumberFormatter : ValueFormatter() {
    override fun getFormattedValue(entry: Entry, value: Any): String {

        if(value is Double){
            try {
                return formatToMillionBillionThousands(value, true)
            }catch (ex :Exception){
                Log.e("ZohoCliq", Log.getStackTraceString(ex))
                return value.toString()
            }

        }
        return value.toString()
    }
    companion object {
        @JvmStatic
        fun formatToMillionBillionThousands(number : Double, showThousands : Boolean) : String{
            // One decimal place, with a trailing ".0" dropped
            fun cleanDecimal(value: Double): String {
                val formatted = String.format("%.1f", value)
                return if (formatted.endsWith(".0")) formatted.dropLast(2) else formatted
            }
            val absValue = abs(number)
            val formattedValue = try {
                // From 999,950,000 up the value goes to billions, so rounding never shows 1000M:
                // 999,960,000 / 1e9 = 0.99996, formatted as 1.0, trimmed to 1B.
                if(absValue >= 999950000){
                    val result = absValue / 1000000000
                    "${cleanDecimal(result)}B"
                } else if(absValue >= 1000000 || (absValue >= 999950 && showThousands)){
                    val result = absValue / 1000000
                    "${cleanDecimal(result)}M"
                } else if(absValue >= 10000 && showThousands){
                    val result = absValue / 1000
                    "${cleanDecimal(result)}K"
                }else{
                    // Whole values drop the decimal part, so 250.0 becomes 250, while 12.5 keeps
                    // its one decimal place.
                    if(absValue.rem(1.0) == 0.0){
                        "${absValue.toInt()}"
                    }else{
                        cleanDecimal(absValue)
                    }

                }
            } catch (ex: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex))
                absValue.toString()
            }
            return if(number<0){ "-${formattedValue}"}else formattedValue
        }
    }
    override fun getAxisLabel(value: Double, axis: AxisBase): String {
        return formatToMillionBillionThousands(value, true);
    }
}
