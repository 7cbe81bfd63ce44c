package com.zoho.apptics.analytics.internal.heatmap

import android.app.Activity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import com.zoho.apptics.analytics.internal.screen.ScreenTracker
import com.zoho.apptics.core.AppticsModule
import java.lang.ref.WeakReference
import kotlin.collections.ArrayDeque
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Captures user interactions (taps, scrolls) using Android MotionEvent
 * and produces a heatmap data point for each gesture.
 *
 * Touch interception: The tracker wraps [Activity.getWindow] callback via
 * [HeatmapWindowCallback]. When started, the window's existing callback
 * is replaced with a wrapper that reports every [MotionEvent] to this tracker.
 */
internal class HeatmapTracker(
    private val screenTracker: ScreenTracker,
    private val onDataPoint: (HeatmapDataPoint) -> Unit
) {

    /**
     * Held weakly so the tracker does not keep a stopped activity alive.
     */
    private var currentActivityRef: WeakReference<Activity>? = null

    // VelocityTracker for per-gesture velocity
    private var velocityTracker: VelocityTracker? = null

    // Gesture start state, keyed by pointer ID for multi-touch
    private val gestureStartMap = HashMap<Int, GestureStart>()

    // Recent click buffer for rage click detection (time + position window)
    private val recentClicks = ArrayDeque<RecentClick>()

    // ═══════════════════════════════════════════════════════════════
    // Activity Lifecycle
    // ═══════════════════════════════════════════════════════════════

    fun onActivityStarted(activity: Activity) {
        currentActivityRef = WeakReference(activity)
        wrapWindowCallback(activity)
    }

    fun onActivityStopped(activity: Activity) {
        // Only clear the reference if it still points at this activity. The next activity's start
        // can come before this one's stop.
        if (currentActivityRef?.get() == activity) {
            currentActivityRef = null
        }
        // Pending gestures and the rage-click buffer never carry over across a stop.
        gestureStartMap.clear()
        recentClicks.clear()
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * Wraps the Activity's [Window.Callback] with a touch-intercepting wrapper
     * that keeps the original callback.
     */
    private fun wrapWindowCallback(activity: Activity) {
        val originalCallback = activity.window.callback
        // Prevents stacking wrappers when the same activity starts again.
        if (originalCallback is HeatmapWindowCallback) return // Already wrapped
        activity.window.callback = HeatmapWindowCallback(originalCallback) { event ->
            processMotionEvent(activity, event)
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // MotionEvent Processing
    // ═══════════════════════════════════════════════════════════════

    /**
     * Processes MotionEvents dispatched to the Activity.
     * Records gesture start on ACTION_DOWN / ACTION_POINTER_DOWN and emits a data point
     * on ACTION_UP / ACTION_POINTER_UP.
     */
    private fun processMotionEvent(activity: Activity, event: MotionEvent) {
        // actionIndex is meaningful only for the POINTER_DOWN and POINTER_UP actions; for the
        // other actions it is 0.
        val pointerIndex = event.actionIndex
        val pointerId = event.getPointerId(pointerIndex)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Start VelocityTracker for this gesture
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain()
                velocityTracker?.addMovement(event)

                gestureStartMap[pointerId] = captureGestureStart(
                    x = event.getX(pointerIndex),
                    y = event.getY(pointerIndex),
                    time = event.eventTime
                )
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Multi-touch support: track secondary pointers too
                velocityTracker?.addMovement(event)
                gestureStartMap[pointerId] = captureGestureStart(
                    x = event.getX(pointerIndex),
                    y = event.getY(pointerIndex),
                    time = event.eventTime
                )
            }
            MotionEvent.ACTION_MOVE -> {
                // Feed VelocityTracker during moves for per-gesture velocity
                velocityTracker?.addMovement(event)
            }
            MotionEvent.ACTION_UP -> {
                // Finalize velocity before emitting
                velocityTracker?.addMovement(event)
                // A units value of 1000 gives the velocities in pixels per second.
                velocityTracker?.computeCurrentVelocity(1000)

                // On ACTION_UP only one pointer remains, so index 0 is the lifting pointer.
                val primaryId = event.getPointerId(0)
                val startState = gestureStartMap.remove(primaryId)
                if (startState != null) {
                    emitDataPoint(activity, event, startState, event.x, event.y, primaryId)
                    // The tracker is released only when no other pointer's start is still pending.
                    // Otherwise later POINTER_UP events still need it.
                    if (gestureStartMap.isEmpty()) {
                        velocityTracker?.recycle()
                        velocityTracker = null
                    }
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Secondary pointer lifted — compute velocity and emit for this pointer
                velocityTracker?.addMovement(event)
                velocityTracker?.computeCurrentVelocity(1000)

                val upPointerId = event.getPointerId(pointerIndex)
                val startState = gestureStartMap.remove(upPointerId)
                if (startState != null) {
                    emitDataPoint(
                        activity, event, startState,
                        event.getX(pointerIndex), event.getY(pointerIndex),
                        upPointerId
                    )
                }
            }
            // A cancelled gesture drops all pending starts, so no data point is emitted for it.
            MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.recycle()
                velocityTracker = null
                gestureStartMap.clear()
            }
        }
    }

    /**
     * Snapshots all context values at gesture start (DOWN event).
     */
    private fun captureGestureStart(x: Float, y: Float, time: Long): GestureStart {
        val inputs = AppticsModule.resolveSessionReference()
        return GestureStart(
            x = x,
            y = y,
            time = time,
            batteryIn = AppticsModule.batteryLevel,
            networkStatus = AppticsModule.networkStatus,
            edge = AppticsModule.edgeStatus,
            serviceProvider = AppticsModule.serviceProvider,
            sessionStartTime = inputs.sessionStartTime,
            isBackground = inputs.isBackground
        )
    }

    /**
     * Builds a [HeatmapDataPoint] on gesture end and passes it to [onDataPoint].
     * Nothing is emitted when the gesture started without a session.
     */
    private fun emitDataPoint(
        activity: Activity,
        event: MotionEvent,
        state: GestureStart,
        endX: Float,
        endY: Float,
        pointerId: Int
    ) {
        try {
            // The session fields are snapshotted at gesture start, so a gesture that began with no
            // session (start time 0) emits nothing, even if a session exists by the time it ends.
            if (state.sessionStartTime == 0L) return

            val density = activity.resources.displayMetrics.density
            val dx = endX - state.x
            val dy = endY - state.y
            val distance = sqrt(dx * dx + dy * dy)
            // Clamped to at least 1 ms, so a down and up with the same event time still report a
            // positive duration.
            val duration = (event.eventTime - state.time).coerceAtLeast(1)

            // 1. Determine gesture type
            val tapThresholdPx = CLICK_THRESHOLD_DP * density
            // The tap threshold is 10 dp in pixels, e.g. 27.5 px at density 2.75. It is compared
            // against the straight-line distance from start to end, so a path that wanders and
            // comes back still counts as a tap.
            val gestureType = if (distance < tapThresholdPx) {
                "tap"
            } else {
                // When |dx| equals |dy| the gesture is classed as horizontal. The direction
                // follows the finger's movement, so a negative dx (finger moved left) gives
                // "left-scroll".
                if (abs(dx) >= abs(dy)) {
                    if (dx < 0) "left-scroll"
                    else "right-scroll"
                } else {
                    if (dy < 0) "up-scroll"
                    else "down-scroll"
                }
            }

            // 2. Velocity from VelocityTracker
            val velocityX = velocityTracker?.getXVelocity(pointerId) ?: 0f
            val velocityY = velocityTracker?.getYVelocity(pointerId) ?: 0f
            // Magnitude of the velocity vector, truncated to an int, e.g. vx=300 and vy=400 give
            // 500 px/s.
            val velocity = sqrt(velocityX * velocityX + velocityY * velocityY).toInt()

            // 3. Screen dimensions
            val dm = activity.resources.displayMetrics
            val screenW = dm.widthPixels
            val screenH = dm.heightPixels

            // 4. Normalized coordinates (0.0–1.0)
            val normX = if (screenW > 0) {
                (state.x / screenW).let { Math.round(it * 1000.0) / 1000.0 }
            } else 0.0
            val normY = if (screenH > 0) {
                (state.y / screenH).let { Math.round(it * 1000.0) / 1000.0 }
            } else 0.0

            // 5. Find target view
            val rootView = activity.window.decorView
            // Event coordinates are window-relative, so the decor view's position in the window is
            // subtracted to get its local coordinates.
            val windowLocation = IntArray(2)
            rootView.getLocationInWindow(windowLocation)
            val offsetX = windowLocation[0]
            val offsetY = windowLocation[1]

            val targetView = findTopmostViewAt(
                rootView,
                state.x.toInt() - offsetX,
                state.y.toInt() - offsetY
            )

            // 6. Resolve context fields from the found view
            val elementLabel = resolveElementLabel(activity, targetView)
            val triggeredType = resolveTriggeredType(targetView)
            val clickable = if (targetView?.isClickable == true) 1 else 0

            // 7. Scroll offsets
            val scrollOffsetX = dx.toInt()
            val scrollOffsetY = dy.toInt()

            // 8. Rage click detection (time + position window), based on event time
            val eventTime = event.eventTime
            if (gestureType == "tap") {
                // Only taps go into the buffer, but pruning happens on every gesture end.
                recentClicks.addLast(RecentClick(state.x, state.y, eventTime))
            }
            // Prune clicks older than the window using event time
            recentClicks.removeAll {
                (eventTime - it.time) > RAGE_CLICK_WINDOW_MS
            }
            // The current tap is already in the buffer, so it counts towards the threshold. The
            // radius is checked per axis, which makes the match area a square. At density 3, three
            // taps within 2000 ms and within 150 px on each axis set the flag. The count runs for
            // scrolls too, against earlier taps near the scroll's start point.
            val rageClick = if (recentClicks.count {
                    abs(it.x - state.x) < RAGE_CLICK_RADIUS_DP * density &&
                    abs(it.y - state.y) < RAGE_CLICK_RADIUS_DP * density
                } >= RAGE_CLICK_THRESHOLD) 1 else 0

            // 9. Screen name
            val screenName = screenTracker.currentScreen.ifEmpty {
                // canonicalName is null for anonymous and local classes, hence the fallback to the
                // binary name.
                activity.javaClass.canonicalName ?: activity.javaClass.name
            }

            // 10. Build the data point with all resolved values
            val dataPoint = HeatmapDataPoint(
                screen = screenName,
                coordinateX = state.x.toInt(),
                coordinateY = state.y.toInt()
            ).apply {
                this.batteryIn = state.batteryIn
                this.batteryOut = AppticsModule.batteryLevel
                this.elementLabel = elementLabel
                this.networkBandwidth = 0
                this.sessionStartTime = state.sessionStartTime
                this.isBackground = state.isBackground
                this.screenHeight = screenH
                this.triggeredType = triggeredType
                this.networkStatus = state.networkStatus
                this.edgeType = state.edge
                this.gestureType = gestureType
                this.orientation = AppticsModule.orientation.value
                this.screenWidth = screenW
                this.gestureDuration = duration.toInt()
                this.inputType = "touch"
                this.serviceProvider = state.serviceProvider
                // On POINTER_UP the lifting pointer is still present in the event, so its index
                // resolves.
                this.pressure = event.getPressure(event.findPointerIndex(pointerId))
                this.velocity = velocity
                this.normalizedX = normX
                this.normalizedY = normY
                // Set to the screen height; the content's actual height is not measured.
                this.contentHeight = screenH
                // Wall-clock time, unlike the event times used above, which are uptime-based.
                this.triggeredId = System.currentTimeMillis()
                this.isClickable = clickable
                this.fingerCount = event.pointerCount
                this.isRageClick = rageClick
                this.scrollOffsetX = scrollOffsetX
                this.scrollOffsetY = scrollOffsetY
                this.isDeadClick = 0 // No dead-click detection
            }

            // This call is inside the try, so exceptions thrown by the callback are also
            // swallowed.
            onDataPoint(dataPoint)

        } catch (_: Exception) {
            // Heatmap tracking must never crash the host app
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // View Hierarchy Resolution
    // ═══════════════════════════════════════════════════════════════

    /**
     * Finds the topmost (last-drawn) view whose bounds contain the
     * given (x, y) coordinates within the given parent's coordinate
     * system. Searches children in reverse order (later children are
     * drawn on top).
     *
     * @param parent The view to search within (typically DecorView)
     * @param x x coordinate in parent's local space
     * @param y y coordinate in parent's local space
     * @return The topmost child view containing the point, or parent
     *         itself if no child matches, or null if (x, y) is outside
     *         parent's bounds or parent is not visible.
     */
    private fun findTopmostViewAt(parent: View, x: Int, y: Int): View? {
        if (parent.visibility != View.VISIBLE) return null
        // The bounds check is inclusive at width and height.
        if (x < 0 || x > parent.width || y < 0 || y > parent.height) return null

        if (parent is ViewGroup) {
            // Iterate in reverse draw order (last child drawn = on top)
            val scrollX = parent.scrollX
            val scrollY = parent.scrollY
            // A higher child index is treated as drawn on top. The first child, searched from the
            // top down, that contains the point wins.
            for (i in parent.childCount - 1 downTo 0) {
                val child = parent.getChildAt(i)
                // Convert coordinates to child's local space
                val childX = x + scrollX - child.left - child.translationX.toInt()
                val childY = y + scrollY - child.top - child.translationY.toInt()
                val found = findTopmostViewAt(child, childX, childY)
                if (found != null) return found
            }
        }
        // Return this view if no child contains the point
        return parent
    }

    /**
     * Resolves the element label for the given view.
     * Prefers the resource ID entry name, then falls back to content description.
     */
    private fun resolveElementLabel(activity: Activity, view: View?): String {
        if (view == null) return ""
        if (view.id != View.NO_ID) {
            try {
                // Throws for ids that have no resource entry, such as generated ids. The label
                // then falls back to the content description.
                val name = activity.resources.getResourceEntryName(view.id)
                if (!name.isNullOrEmpty()) return name
            } catch (_: Exception) { }
        }
        return view.contentDescription?.toString() ?: ""
    }

    /**
     * Determines the triggered type based on view characteristics.
     */
    private fun resolveTriggeredType(view: View?): String {
        if (view == null) return "default"
        return when {
            // Checked before clickability, so a clickable Button is still reported as
            // "buttonclick".
            view is Button || view is ImageButton ->
                "buttonclick"
            view.isClickable || view.hasOnClickListeners() ->
                "event"
            else -> "default"
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // Inner Types
    // ═══════════════════════════════════════════════════════════════

    /** Snapshot of gesture start state — all values needed for data point construction. */
    private data class GestureStart(
        val x: Float,
        val y: Float,
        val time: Long,
        val batteryIn: Int,
        val networkStatus: Int,
        val edge: String,
        val serviceProvider: String,
        val sessionStartTime: Long,
        val isBackground: Boolean
    )

    /** Recent click record for rage click buffering. */
    private data class RecentClick(
        val x: Float,
        val y: Float,
        val time: Long
    )

    companion object {
        /**
         * The DP values are converted to pixels with the display density; the window is in
         * event-time milliseconds.
         */
        private const val CLICK_THRESHOLD_DP = 10f
        private const val RAGE_CLICK_RADIUS_DP = 50f
        private const val RAGE_CLICK_THRESHOLD = 3
        private const val RAGE_CLICK_WINDOW_MS = 2000L
    }
}
