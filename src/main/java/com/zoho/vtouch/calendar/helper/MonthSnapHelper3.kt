/*
 * Snaps a vertical list so that a chosen row lands at the top padding edge. Rows carry an Int tag
 * giving the position to snap to when the row is far from the top. findSnapView scans up to eight
 * rows from the first visible one for an Int-tagged row: within the first four it snaps to that
 * row, otherwise to the tagged position, either returning its view or starting a smooth scroll to
 * it. findTargetSnapPosition picks the target on a fling, and createScroller supplies a
 * decelerating scroller that ends exactly at calculateDistanceToFinalSnap's offset. The listener
 * hears targets chosen on fling through onMonthPageBeingSnappedInView and snaps settled in
 * findSnapView through onMonthPageSnapComplete.
 */
package com.zoho.vtouch.calendar.helper

import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs
import kotlin.math.max

class MonthSnapHelper3(private val snapListener: MonthSnapListener?) :
    SnapHelper() {
    private var verticalHelper: OrientationHelper? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Used only as the State argument when findSnapView starts its own smooth scroll.
     */
    private val state = RecyclerView.State()

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun calculateDistanceToFinalSnap(
            layoutManager: RecyclerView.LayoutManager,
            targetView: View
    ): IntArray {
        // Only vertical distance: the target's decorated top measured from the padded start of the
        // list.
        return intArrayOf(0, distanceToStart(targetView, getVerticalHelper(layoutManager)))
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        layoutManager ?: return null
        if (layoutManager.childCount == 0) {
            return null
        }

        if (layoutManager !is LinearLayoutManager) {
            return null
        }

        val p = layoutManager.findFirstVisibleItemPosition()
        for (i in 0..7) {
            val pos = p + i
            val v = layoutManager.findViewByPosition(pos) ?: return null
            // Tags must be null or Int here; any other non-null tag makes this cast throw. Rows
            // with a null tag are skipped.
            val passthrough = v.tag as Int?
            passthrough ?: continue //Try calculating other position

            // A tagged row among the first four visible is snapped in place. Example: a tagged row
            // at first visible + 6 sends the snap to the position stored in its tag instead.
            if(i < 4){
                snapListener?.onMonthPageSnapComplete(pos)
            }
            else{
                snapListener?.onMonthPageSnapComplete(passthrough)
                // If the tagged target is already laid out, returning it lets SnapHelper scroll it
                // to the top.
                var nextTargetViewHolder = layoutManager.findViewByPosition(passthrough)
                if(nextTargetViewHolder != null){
                    return nextTargetViewHolder
                }
                // Otherwise the target is not laid out yet, so this scroll is started here and
                // null means no snap view for now.
                layoutManager.smoothScrollToPosition(recyclerView, state, passthrough);
                return null
            }
            return v
        }
        return null
    }

    override fun findTargetSnapPosition(
            layoutManager: RecyclerView.LayoutManager?,
            velocityX: Int,
            velocityY: Int
    ): Int {
        layoutManager ?: return -1
        if (layoutManager.childCount == 0) {
            return -1
        }

        if (layoutManager !is LinearLayoutManager) {
            return -1
        }

        // On a positive vertical fling, scans back from the last visible row. Any non-null tag, of
        // any type, makes that row itself the target.
        if(velocityY > 0){
            val p = layoutManager.findLastVisibleItemPosition()

            for (i in 0..7) {
                val pos = p - i
                val v = layoutManager.findViewByPosition(pos) ?: return -1
                v.tag?.let {
                    snapListener?.onMonthPageBeingSnappedInView(pos)
                    return pos
                }
            }
            return -1
        }
        else{
            // Otherwise scans forward and returns the Int stored in the first tagged row, not that
            // row's own position.
            val p = layoutManager.findFirstVisibleItemPosition()

            for (i in 0..7) {
                val pos = p + i
                val v = layoutManager.findViewByPosition(pos) ?: return -1
                val passthrough = v.tag as Int?
                passthrough?.let {
                    snapListener?.onMonthPageBeingSnappedInView(passthrough)
                    return passthrough
                }
            }
            return -1
        }
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {

        // requireNotNull means this throws if called before attachToRecyclerView has stored a
        // RecyclerView.
        return object : LinearSmoothScroller(requireNotNull(recyclerView).context) {
            override fun onTargetFound(
                    targetView: View,
                    state: RecyclerView.State,
                    action: Action
            ) {
                // Reuses calculateDistanceToFinalSnap so the scroll stops with the target at the
                // padded top, the same place a non-fling snap would put it.
                recyclerView?.let { rv ->
                    val snapDistances = calculateDistanceToFinalSnap(
                            requireNotNull(rv.layoutManager),
                            targetView
                    )
                    val dx = snapDistances[0]
                    val dy = snapDistances[1]
                    // The duration comes from the larger of the two distances. The time > 0 check
                    // leaves the action unchanged when there is no distance left to cover.
                    val time = calculateTimeForDeceleration(max(abs(dx), abs(dy)))
                    if (time > 0) {
                        action.update(dx, dy, time, mDecelerateInterpolator)
                    }
                }
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Milliseconds per pixel. Example: at 480 dpi this is 0.125 ms/px, so a 1000 px
                // linear scroll takes 125 ms before deceleration is applied.
                return 60f / displayMetrics.densityDpi
            }
        }
    }

    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        verticalHelper?.let {
            if (it.layoutManager != layoutManager) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
            }
        } ?: run {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }

        return verticalHelper!!
    }

    /**
     * onMonthPageBeingSnappedInView fires when a fling target is chosen; onMonthPageSnapComplete
     * fires from findSnapView when the snap row is settled.
     */
    interface MonthSnapListener {
        fun onMonthPageSnapComplete(position: Int)
        fun onMonthPageBeingSnappedInView(position: Int)
    }

}
