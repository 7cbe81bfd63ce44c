/*
 * Hands drags along one axis to a SwipeListener instead of the child views, with the axis taken
 * from the swipeDirection attribute and vertical by default. onInterceptTouchEvent records the
 * start coordinate on ACTION_DOWN. It takes over the gesture once a move passes the touch slop
 * while the layout is clickable, or on any event after forceInterceptTouches. onTouchEvent then
 * reports each move as an offset from that start and signals the end on up or cancel.
 */
package com.zoho.vtouch.calendar.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.vtouch.calendar.R
import com.zoho.vtouch.calendar.listeners.SwipeListener
import com.zoho.vtouch.calendar.listeners.TouchInterceptor

class SwipeableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TouchInterceptor {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Raw screen coordinate of the last ACTION_DOWN along the swipe axis; every onSwipe offset is
     * measured from it.
     */
    private var coordinate = 0.0f

    private val swipeDirection: Int

    private var swipeListener: SwipeListener? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SwipeableLinearLayout)
        swipeDirection = ta.getInt(R.styleable.SwipeableLinearLayout_swipeDirection, LinearLayout.VERTICAL)
        ta.recycle()
    }

    /**
     * Cleared on each ACTION_DOWN, so a forced takeover lasts only for the rest of the current
     * gesture.
     */
    private var forceTouchInterception = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when ((event.actionMasked)) {

            MotionEvent.ACTION_DOWN -> {
                forceTouchInterception = false
                coordinate = when (swipeDirection) {
                    LinearLayout.VERTICAL -> event.rawY
                    else -> event.rawX
                }
            }

            // For example, with a touch slop of 8 and a down at rawY 100, a move to rawY 109 gives
            // 9 > 8 and the gesture is taken.
            MotionEvent.ACTION_MOVE -> if (isClickable && ((when (swipeDirection) {
                    LinearLayout.VERTICAL -> Math.abs(coordinate - event.rawY)
                    else -> Math.abs(coordinate - event.rawX)
                }) > touchSlop)
            ) {
                swipeListener?.onSwipeStart(event)
                return true
            }
        }

        if (forceTouchInterception) {
            swipeListener?.onSwipeStart(event)
            return true
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            // The offset is signed: a down at 100 and a move to 160 reports 60, and a move to 40
            // reports -60.
            swipeListener?.onSwipe(
                when (swipeDirection) {
                    LinearLayout.VERTICAL -> event.rawY
                    else -> event.rawX
                } - coordinate, event
            )
            return true
        }
        // Without a listener, every non-move event is consumed here without calling super.
        return if (swipeListener != null) {
            val ret = super.onTouchEvent(event)
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                swipeListener?.onSwipeEnd(event)
            }
            ret
        } else true
    }

    override fun forceInterceptTouches() {
        forceTouchInterception = true
    }

    fun setSwipeListener(swipeListener: SwipeListener?) {
        this.swipeListener = swipeListener
    }
}
