/*
 * Passes vertical drags up to the nearest TouchInterceptor ancestor while the list is at rest. The
 * down position is stored during interception, which sees each down event first. onTouchEvent
 * measures later moves against it using the system touch slop.
 */
package com.zoho.vtouch.calendar.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.zoho.vtouch.calendar.listeners.TouchInterceptor
import kotlin.math.abs

class AllDayRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0) :
    SwipeLimitedRecyclerView(context, attrs, style) {

    private var initialTouchY = 0f

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // This is always passed on to the RecyclerView's own interception, so normal list
            // scrolling keeps working.
            initialTouchY = ev.y
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (
            ev.actionMasked == MotionEvent.ACTION_MOVE &&
            scrollState == SCROLL_STATE_IDLE &&
            abs(initialTouchY - ev.y) > touchSlop
        ) {
            var currentParent = parent
            while (currentParent != null) {
                if (currentParent is TouchInterceptor) {
                    currentParent.forceInterceptTouches()
                    break
                }
                currentParent = currentParent.parent
            }
            // Returning false reports the move as not consumed by this view after the ancestor has
            // been told to intercept.
            false
        } else super.onTouchEvent(ev)
    }
}
