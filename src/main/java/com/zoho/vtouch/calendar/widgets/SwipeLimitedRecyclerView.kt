package com.zoho.vtouch.calendar.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A recycleview implementation which will limit swipe after scrolling is detected
 */
@Suppress("MemberVisibilityCanBePrivate")
open class SwipeLimitedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Previous x coordinate
     */
    private var prevX = 0.0f

    /**
     * Previous y coordinate
     */
    private var prevY = 0.0f

    /**
     * Whether swipe is detected or not
     */
    private var ignoreSwipe = false

    /**
     * Recyclerview orientation, by default vertocal
     */
    private var orientation = (layoutManager as? LinearLayoutManager)?.orientation ?: LinearLayoutManager.VERTICAL

    /**
     * Touch slop for the android platform
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Any other manager, including null, throws. The orientation is read only here, so later
     * changes to it on the manager are not seen.
     */
    override fun setLayoutManager(layout: LayoutManager?) {
        if (layout !is LinearLayoutManager)
            throw IllegalArgumentException("Expecting LinearLayoutManager in SwipeLimitedRecyclerView")
        orientation = layout.orientation
        super.setLayoutManager(layout)
    }

    /**
     * Only allow swipe if no scrolling detected.
     * Before scroll this view will act as pager and after scrolling detected it will act like normal recyclerview
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when ((event.actionMasked)) {

            // Each new gesture resets the reference point and allows interception again.
            MotionEvent.ACTION_DOWN -> {
                prevX = event.x
                prevY = event.y
                ignoreSwipe = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Once set, every later move returns false without calling super, so this view
                // cannot take over the same gesture.
                if (ignoreSwipe)
                    return false

                // Checks movement across the scroll axis: horizontal for a vertical list, vertical
                // otherwise. Past touch slop, this view stops intercepting for the rest of the
                // gesture.
                if ((when (orientation) {
                        VERTICAL -> Math.abs(prevX - event.x)
                        else -> Math.abs(prevY - event.y)
                    } > touchSlop)) {
                    ignoreSwipe = true
                    return false
                }
            }

        }
        return super.onInterceptTouchEvent(event)
    }

}
