/*
 * Builds a horizontal strip inside a ConstraintLayout: a 42dp action button at each edge, a small
 * round dot pinned to the right button's top-right corner, and a horizontal RecyclerView stretched
 * between the two buttons. Clicks on either button go to a single Listener given through
 * setListener. When enableRightActionContinualTouchEvents is true, the right button acts like a
 * repeating key: touch-down starts a main-thread timer that fires again and again while the finger
 * stays down, and touch-up fires once only if no repeat happened. The public show and hide methods
 * only change the visibility of these parts.
 */
package com.zoho.cliq.chatclient.ui.expressions

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.ktx.adjustCornerRadius
import com.zoho.cliq.chatclient.ui.ktx.changeDrawableColor
import com.zoho.cliq.chatclient.ui.ktx.setSelectableBackground
import com.zoho.cliq.chatclient.utils.CommonUtil

class ExpressionsBottomTabStrip @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
        ConstraintLayout(context, attributeSet, defStyle) {

    /**
     * Main-looper handler that runs the repeat timer; its callbacks are cleared on each new press
     * so that only one repeat chain is active.
     */
    private val handler = Handler(Looper.getMainLooper())

    lateinit var categoriesListView: RecyclerView
        private set

    /**
     * True from touch-down until touch-up or cancel on the right button while repeating is
     * enabled; the pending runnable checks it and ends the chain once it turns false.
     */
    private var rightActionBackspacePressed = false

    /**
     * Set once the repeat timer has fired during the current press, so the release does not send
     * one more click on top of the repeats.
     */
    private var rightActionBackspaceOnce = false

    private lateinit var leftMostActionView: ImageView

    private lateinit var rightMostActionView: AppCompatImageView

    private lateinit var rightMostActionViewDot: View

    /**
     * When true, the plain click listener is swapped for an empty one, so the right button's
     * clicks come only from its touch handling; when false, a normal click calls
     * onRightActionClicked.
     */
    var enableRightActionContinualTouchEvents = false
        set(value) {
            field = value
            if(value) {
                rightMostActionView.setOnClickListener {  }
            } else {
                rightMostActionView.setOnClickListener {
                    listener?.onRightActionClicked()
                }
            }
        }

    private var listener: Listener? = null

    interface Listener {
        fun onRightActionClicked()
        fun onLeftActionClicked()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun translateHide() {
    }

    /**
     * The corner buttons must be built before the list, because the list's constraints refer to
     * their generated ids.
     */
    init {
        constructCornerActionsView()
        includeCategoriesListView()

        leftMostActionView.setOnClickListener {
            listener?.onLeftActionClicked()
        }

    }

    /**
     * Posts a step that, while the button is still held, fires the right action, records that a
     * repeat happened and reschedules itself 100ms sooner, never below 50ms. Example: the first
     * step runs after 350ms, then 250, 150, 50, 50 and so on.
     */
    private fun postBackspaceRunnable(time : Long) {
        handler.postDelayed({
            if(!rightActionBackspacePressed) {
                return@postDelayed
            }
            else {
                if(enableRightActionContinualTouchEvents) {
                    listener?.onRightActionClicked()
                }
                rightActionBackspaceOnce = true
                postBackspaceRunnable(Math.max((50).toLong(), time - (100)))
            }

        }, time)
    }

    private fun constructCornerActionsView() {
        // Left Tab Button
        leftMostActionView = ImageView(context)
        leftMostActionView.id = View.generateViewId()
        leftMostActionView.setSelectableBackground()

        val padding = 8.dp.intPx
        leftMostActionView.setPadding(padding, padding, padding, padding)

        val params = LayoutParams(42.dp.intPx, 42.dp.intPx).apply {
            topToTop = id
            bottomToBottom = id
            leftToLeft = id
        }
        leftMostActionView.layoutParams = params
        addView(leftMostActionView)
        //Right Tab Button

        rightMostActionView = object : AppCompatImageView(context) {
            // Handles down and up itself and returns true, so the view keeps getting the rest of
            // the gesture even when its click listener does nothing in repeat mode.
            override fun onTouchEvent(event: MotionEvent?): Boolean {
                if(event?.action == MotionEvent.ACTION_DOWN) {
                    if (enableRightActionContinualTouchEvents) {
                        rightActionBackspacePressed = true
                        rightActionBackspaceOnce = false
                        // Drops any chain left from an earlier press before starting a new one
                        // with a 350ms first delay.
                        this@ExpressionsBottomTabStrip.handler.removeCallbacksAndMessages(null)
                        postBackspaceRunnable((350).toLong())
                    }
                }
                else if(event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                    rightActionBackspacePressed = false
                    // A short tap released before the first repeat step still counts as one click
                    // here.
                    if(enableRightActionContinualTouchEvents && !rightActionBackspaceOnce) {
                        listener?.onRightActionClicked()
                    }
                }
                super.onTouchEvent(event)
                return true
            }
        }

        rightMostActionView.setSelectableBackground()
        rightMostActionView.id = View.generateViewId()
        rightMostActionView.setSelectableBackground()
        rightMostActionView.setPadding(padding, padding, padding, padding)

        val rightMostActionParams = LayoutParams(42.dp.intPx, 42.dp.intPx).apply {
            topToTop = id
            bottomToBottom = id
            rightToRight = id
        }
        rightMostActionView.layoutParams = rightMostActionParams
        addView(rightMostActionView)

        rightMostActionViewDot = View(context)
        rightMostActionViewDot.id = View.generateViewId()

        val dotParams = LayoutParams(6.dp.intPx, 6.dp.intPx).apply {
            topToTop = rightMostActionView.id
            rightToRight = rightMostActionView.id
            topMargin = 8.dp.intPx
            rightMargin = 8.dp.intPx
        }

        rightMostActionViewDot.setBackgroundColor(Color.parseColor(getAppColor(CommonUtil.getCurrentUser(context))))

        rightMostActionViewDot.layoutParams = dotParams

        // A 3dp radius on a 6dp square turns the dot into a circle in the same colour.
        rightMostActionViewDot.adjustCornerRadius(3.dp.floatPx, 3.dp.floatPx, Color.parseColor(getAppColor(CommonUtil.getCurrentUser(rightMostActionViewDot.context))))

        rightMostActionViewDot.visibility = View.GONE

        addView(rightMostActionViewDot)
    }

    private fun includeCategoriesListView() {
        categoriesListView = RecyclerView(context)

        // Zero width plus both start and end constraints makes the list fill the space between the
        // two buttons.
        val params = LayoutParams(0.dp.intPx, LayoutParams.WRAP_CONTENT).apply {
            topToTop = id
            startToEnd = leftMostActionView.id
            endToStart = rightMostActionView.id
            bottomToBottom = id
            leftMargin = 8.dp.intPx
            rightMargin = 8.dp.intPx
        }

        categoriesListView.layoutParams = params

        categoriesListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        addView(categoriesListView)
    }

    fun hideCategoriesList() {
        categoriesListView.visibility = View.GONE
    }

    fun showCategoriesList() {
        categoriesListView.visibility = View.VISIBLE
    }

    fun hideLeftAction() {
        leftMostActionView.visibility = View.GONE
    }

    fun hideRightAction() {
        rightMostActionView.visibility = View.GONE
        rightMostActionViewDot.visibility = View.GONE
    }

    fun enableLeftAction() {
        leftMostActionView.visibility = View.VISIBLE
    }

    fun enableRightAction() {
        // Unlike hideRightAction, this does not change the dot's visibility.
        rightMostActionView.visibility = View.VISIBLE
    }

    fun hideRightActionDot() {
        if(rightMostActionViewDot.isVisible) {
            rightMostActionViewDot.visibility = View.GONE

        }
    }

    fun setLeftActionImageResource(@DrawableRes res: Int, @ColorInt color: Int) {
        leftMostActionView.setImageDrawable(context.changeDrawableColor(res, color))
    }

    fun setRightActionImageResource(@DrawableRes res: Int, @ColorInt color: Int) {
        rightMostActionView.setImageDrawable(context.changeDrawableColor(res, color))
    }
}
