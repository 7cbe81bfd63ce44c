/*
 * Gathers small helpers for reading screen orientation, converting dp to pixels at the device
 * density, and splitting numbers into runs of consecutive values.
 */
package com.zoho.vtouch.calendar.utils

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import com.zoho.vtouch.calendar.R
import kotlin.math.roundToInt

object ExtensionUtils {
    fun isLandscape(context: Context) =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun isTabletLandscape(context: Context) =
            context.resources.getBoolean(R.bool.is_landscape)

    /**
     * Scales by densityDpi over DENSITY_DEFAULT (160), so 10 dp at 480 dpi gives 10 * 480 / 160 =
     * 30 px. The Int version rounds to the nearest pixel and the Float version keeps the fraction.
     */
    fun Int.dpToPixels(context: Context): Int =
        (this * context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()).roundToInt()

    fun Float.dpToPixels(context: Context): Float =
            (this * context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT)

    /**
     * Sorts the caller's list in place, then starts a new group whenever a value is not one more
     * than the last value kept. For example, [5, 1, 2, 4] gives [[1, 2], [4, 5]], and [1, 1, 2]
     * gives [[1], [1, 2]]. An empty list gives an empty result.
     */
    fun getConsecutiveNumbers(srcList: MutableList<Int>): List<List<Int>> {
        srcList.sort()
        val returnList = mutableListOf<MutableList<Int>>()
        srcList.forEach {
            if (returnList.isNotEmpty() && returnList.last().last() == it - 1)
                returnList.last().add(it)
            else returnList.add(mutableListOf(it))
        }
        return returnList
    }
}
