/*
 * Snaps a vertical list of week rows so that a row whose tag string begins with "yes" lands at the
 * top padding edge, and reports the chosen adapter position to an optional PageSnapListener.
 * findSnapView and findTargetSnapPosition each scan at most eight children, starting from the
 * first visible position, or from the last one on a positive vertical fling. A child that is not
 * laid out ends the scan with no snap. For a tagged row found far from the top, the position is
 * recomputed: take the last day of its week, go back one month to day 1, and map that time to a
 * position through MonthDisplayHelper. The RecyclerView and the private State are kept only for
 * the smooth scroll that findSnapView may start.
 */
package com.zoho.vtouch.calendar.helper

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.zoho.vtouch.calendar.listeners.PageSnapListener
import java.util.Calendar

class MonthSnapHelper2(private val snapListener: PageSnapListener?) :
    SnapHelper() {
    private var verticalHelper: OrientationHelper? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Passed only to smoothScrollToPosition in findSnapView.
     */
    private val state = RecyclerView.State()

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        // The x distance is always 0, so snapping is vertical only. The y distance is positive
        // when the target's decorated top is below the padded start and negative when it is above.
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

        // Scans positions p through p + 7 for the first tagged row.
        val p = layoutManager.findFirstVisibleItemPosition()
        for (i in 0..7) {
            val pos = p + i
            // A missing view stops the scan, even if a later position would have matched.
            val v = layoutManager.findViewByPosition(pos) ?: return null
            val tag = v.tag?.toString() ?: ""

            if (tag.startsWith("yes")) {
                // Example: a tagged row at first visible + 2 is snapped in place. At first visible
                // + 5 it is replaced by the start of the month computed below.
                if(i < 4){
                    onSnap(pos)
                }
                else{
                    // The last day of this row's week, moved back one month and set to day 1,
                    // gives the date whose row becomes the new snap target.
                    val c = WeekDisplayHelper.getInstance().getLastDayOfTheWeekAt(pos)
                    c.add(Calendar.MONTH, -1)
                    c.set(Calendar.DATE, 1)
                    val newSnapPos = MonthDisplayHelper.getInstance().getPosition(c.timeInMillis)
                    onSnap(newSnapPos)
                    // Starts the scroll to the recomputed position here and returns null, so
                    // SnapHelper does not also snap for this pass.
                    layoutManager.smoothScrollToPosition(recyclerView, state, newSnapPos);
                    return null
                }
                return v
            }
        }
        return null
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
        layoutManager ?: return -1
        if (layoutManager.childCount == 0) {
            return -1
        }

        if (layoutManager !is LinearLayoutManager) {
            return -1
        }

        // On a positive vertical fling, scans back from the last visible row and snaps to the
        // first tagged row found, unchanged.
        if(velocityY > 0){
            val p = layoutManager.findLastVisibleItemPosition()

            for (i in 0..7) {
                val pos = p - i
                val v = layoutManager.findViewByPosition(pos) ?: return -1
                val tag = v.tag?.toString()
                if (tag?.startsWith("yes") == true) {
                    onSnap(pos)
                    return pos
                }
            }
            return -1
        }
        else{
            // Otherwise scans forward from the first visible row and always applies the
            // one-month-back recompute, with no near or far split as in findSnapView.
            val p = layoutManager.findFirstVisibleItemPosition()

            for (i in 0..7) {
                val pos = p + i
                val v = layoutManager.findViewByPosition(pos) ?: return -1
                val tag = v.tag?.toString()
                if (tag?.startsWith("yes") == true) {
                    val c = WeekDisplayHelper.getInstance().getLastDayOfTheWeekAt(pos)
                    c.add(Calendar.MONTH, -1)
                    c.set(Calendar.DATE, 1)
                    val newSnapPos = MonthDisplayHelper.getInstance().getPosition(c.timeInMillis)
                    onSnap(newSnapPos)
                    return newSnapPos
                }
            }
            return -1
        }

    }

    /**
     * The pixel offset of the view's decorated top from the list's padded start.
     */
    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    /**
     * Caches the OrientationHelper and rebuilds it only when a different layout manager is passed.
     */
    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        verticalHelper?.let {
            if(it.layoutManager != layoutManager){
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
            }
        } ?: run {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }

        return verticalHelper!!
    }

    private fun onSnap(pos: Int) {
        snapListener?.onPageSnap(pos)
    }

}
