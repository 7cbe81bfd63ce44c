/*
 * A ViewPager whose scroller is swapped by reflection for an ImageScroller built on ViewPager's
 * own static interpolator, so that a scroll duration factor can be set. Paging can also be turned
 * off so that touches go to child views instead. Both constructors install the scroller right
 * after construction, and setScrollDurationFactor forwards to it.
 */
package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.animation.Interpolator

import androidx.viewpager.widget.ViewPager

import com.zoho.cliq.chatclient.CliqSdk

class ImagePager : ViewPager {
    constructor(context: Context?) : super(context!!) {
        postInitViewPager()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        postInitViewPager()
    }

    /**
     * Reads ViewPager's private mScroller field and its static sInterpolator field. Any failure is
     * only logged, which leaves mScroller null and the stock scroller in place.
     */
    private fun postInitViewPager() {
        try {
            val scroller = ViewPager::class.java.getDeclaredField("mScroller")
            scroller.isAccessible = true
            val interpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolator.isAccessible = true
            mScroller = ImageScroller(
                context,
                interpolator[null] as Interpolator
            )
            scroller[this] = mScroller
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /*
    * Set Scroll Factor
    * @param scrollFactor
    */
    fun setScrollDurationFactor(scrollFactor: Double) {
        // Depends on postInitViewPager having succeeded; if mScroller is still null, the !! throws
        // a NullPointerException.
        mScroller!!.setScrollDurationFactor(scrollFactor)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // This is important,
        // To pass this event to the children
        return if (isPagingEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return try {
            // Intercepts only when the event has at least one pointer and paging is enabled.
            if (event.pointerCount > 0 && isPagingEnabled) {
                super.onInterceptTouchEvent(event)
            } else {
                false
            }
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException from the base intercept is reported as non-fatal and
            // treated as not intercepting.
            CliqSdk.setNonFatalException(e)
            false
        }
        // This is important,
        // To pass this event to the children
    }

    fun setPagingEnabled(b: Boolean) {
        isPagingEnabled = b
    }

    private var mScroller: ImageScroller? = null
    private var isPagingEnabled = true
}
