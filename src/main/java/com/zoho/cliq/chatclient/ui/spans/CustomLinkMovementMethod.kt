/*
 * Handles taps on styled text in a TextView. It hit-tests the touched character and sends
 * ACTION_UP to clickable or custom-emoji spans. On code-block spans it tells a single tap, a
 * double tap and a long press apart. The timing uses runnables posted to a main-thread handler and
 * flags shared between the down, up and cancel events, so events must arrive in order on the main
 * thread. A companion factory also gives a simpler scrolling method that only reacts to link and
 * emoji taps on release.
 */
package com.zoho.cliq.chatclient.ui.spans

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.method.Touch
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.chats.spannables.BlockBorderSpan
import com.zoho.cliq.chatclient.expressions.CustomEmojiSpan
import com.zoho.cliq.chatclient.ui.ktx.findActivity

class CustomLinkMovementMethod : LinkMovementMethod() {
    /**
     * Elapsed-realtime stamp of the last delivered click, used to drop further span clicks within
     * one second. The block single-tap runnable sets it too.
     */
    private var mLastClickTime = 0L
    private val handler = Handler(Looper.getMainLooper())
    companion object {
        private var sInstance: CustomLinkMovementMethod? = null
        @JvmStatic
        val instance: CustomLinkMovementMethod
            get() {
                // Created lazily on first access and then reused for every later caller.
                if (sInstance == null) sInstance = CustomLinkMovementMethod()
                return sInstance!!
            }

        @JvmStatic
        fun createLinkClickMovementMethod(): MovementMethod {
             // Ignores everything but ACTION_UP, so there is no press selection or long-press
             // handling, and returns true for every event.
             return object : ScrollingMovementMethod() {
                 override fun onTouchEvent(
                     widget: TextView,
                     buffer: Spannable,
                     event: MotionEvent
                 ): Boolean {
                    if (event.action== MotionEvent.ACTION_UP) {
                        val x = event.x.toInt()
                        val y = event.y.toInt()
                        val offset = getTouchedCharacterIndex(widget, x, y)
                        // Touch position in layout coordinates, passed to the emoji span
                        val scrolledX = x - widget.totalPaddingLeft + widget.scrollX
                        val scrolledY = y - widget.totalPaddingTop + widget.scrollY
                        val link =
                            buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
                        val custom = buffer.getSpans(offset, offset, CustomEmojiSpan::class.java)
                            .firstOrNull()
                        // Only the first span of each type at the offset is clicked, and Touch is
                        // called only when something was hit.
                        if (link != null || custom != null)
                        {
                            link?.onClick(widget)
                            custom?.onClick(widget, scrolledX, scrolledY)

                            Touch.onTouchEvent(widget, buffer, event)
                        }
                    }
                    return true
                }
            }
        }
        // Converts view coordinates to layout coordinates by removing padding and adding scroll.
        // For example, x 50 with left padding 10 and scrollX 30 gives 70 before the line and
        // offset lookup.
        private fun getTouchedCharacterIndex(textView: TextView, x: Int, y: Int): Int {
            // Calculate the coordinates of the touch event relative to the text view
            val xOffset = x - textView.totalPaddingLeft
            val yOffset = y - textView.totalPaddingTop

            // Consider any scrolling that might be occurring
            val scrollX = xOffset + textView.scrollX
            val scrollY = yOffset + textView.scrollY

            // Use the layout to map the touch coordinates to a character offset
            val layout = textView.layout
            val line = layout.getLineForVertical(scrollY)
            return layout.getOffsetForHorizontal(line, scrollX.toFloat())
        }
    }
    /**
     * Only one listener is kept, and each set call replaces it. It gets the double-tap and
     * long-press results for block spans.
     */
    private var actionListener: ActionListener? = null
    private var longPressRunnable: Runnable? = null
    private var singleTapRunnable: Runnable? = null

    /**
     * Wall-clock time of the last counted block tap. It is separate from mLastClickTime, which
     * uses elapsedRealtime.
     */
    private var lastTapTime = 0L
    private val DOUBLE_TAP_TIMEOUT = 300L
    private val LONG_PRESS_TIMEOUT = 500L
    /**
     * Set while a single tap waits out the double-tap window. A second tap or a long press clears
     * it, so the delayed single-tap action is skipped.
     */
    private var isWaitingForSecondTap = false
    /**
     * Set when the long-press runnable fires, so the following release does not also count as a
     * tap.
     */
    private var wasLongPressRegistered = false


    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        var action = event.action
        
        // Only down and up are hit-tested. Move events go to the else branch, which acts only on
        // cancel.
        if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            val xOffset = x - widget.totalPaddingLeft
            val yOffset = y - widget.totalPaddingTop
            val xWithScroll = xOffset + widget.scrollX
            val yWithScroll = yOffset + widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(yWithScroll)
            val off = layout.getOffsetForHorizontal(line, xWithScroll.toFloat())

            // Links and emoji spans take priority over a block span at the same offset.
            val spans = buffer.getSpans(off, off, ClickableSpan::class.java)
            var link =
                spans.firstOrNull()
            var custom =
                buffer.getSpans(
                    off,
                    off,
                    CustomEmojiSpan::class.java
                )
                    .firstOrNull()
            var block =
                buffer.getSpans(
                    off,
                    off,
                    BlockBorderSpan::class.java
                )
                    .firstOrNull()
            if (link != null || custom != null) {
                // Returning true on down makes sure the matching up is delivered here. Selecting
                // the link's range shows the press.
                if (action == MotionEvent.ACTION_DOWN) {
                    widget.isFocusable = true
                    widget.isClickable = true
                    widget.isLongClickable = true

                    if (link != null) Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(link),
                        buffer.getSpanEnd(link)
                    )

                    return true
                } else if (action == MotionEvent.ACTION_UP) {
                    // Releases within one second of the last click are dropped. For example, a
                    // click at 5000 ms and a release at 5600 ms give 600, which is below 1000, so
                    // nothing is clicked.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return false;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime()
                    link?.onClick(widget)
                    custom?.onClick(
                        widget,
                        xWithScroll,
                        yWithScroll
                    )

                    // Forwarded so the text view's scroll handling still sees the release.
                    Touch.onTouchEvent(
                        widget,
                        buffer,
                        event
                    )
                }
            } else if (block != null) {

                if (action == MotionEvent.ACTION_DOWN) {
                    // If the finger is still down after 500 ms, this counts as a long press. It
                    // also cancels any pending single tap so both do not fire.
                    longPressRunnable = Runnable {
                        wasLongPressRegistered = true
                        isWaitingForSecondTap = false
                        singleTapRunnable?.let { handler.removeCallbacks(it) }
                        actionListener?.onLongClick()
                    }
                    handler.postDelayed(longPressRunnable!!, LONG_PRESS_TIMEOUT)

                    widget.isFocusable = true
                    widget.isClickable = true
                    widget.isLongClickable = true

                    Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(block),
                        buffer.getSpanEnd(block)
                    )

                    return true
                } else if (action == MotionEvent.ACTION_UP) {

                    // A release before 500 ms stops the long press from firing.
                    longPressRunnable?.let {
                        handler.removeCallbacks(it)
                    }

                    // The long press already fired, so this release only resets the flag.
                    if(wasLongPressRegistered) {
                        wasLongPressRegistered = false
                        return false
                    }

                    val currentTime = System.currentTimeMillis()
                    // For example, a release at 1000 ms sets lastTapTime, and a release at 1200 ms
                    // gives 200, which is below 300, so it is a double tap and the pending single
                    // tap is cancelled.
                    if (currentTime - lastTapTime < DOUBLE_TAP_TIMEOUT) {
                        isWaitingForSecondTap = false
                        singleTapRunnable?.let { handler.removeCallbacks(it) }
                        actionListener?.onDoubleTap()
                    } else {
                        isWaitingForSecondTap = true
                        lastTapTime = currentTime

                        singleTapRunnable?.let {
                            handler.removeCallbacks(it)
                        }
                        // The event is copied because the runnable runs after this dispatch has
                        // returned. The copy is recycled at the end of the runnable.
                        val tapEvent = MotionEvent.obtain(event)
                        singleTapRunnable = Runnable {
                            // Runs only if no second tap or long press cleared the flag within 300
                            // ms. It opens the block's actual text in a preview screen through the
                            // SDK callback, if one is registered.
                            if (isWaitingForSecondTap) {
                                isWaitingForSecondTap = false


                                // This stamp also makes a link or emoji release within the next
                                // second get ignored.
                                mLastClickTime = SystemClock.elapsedRealtime()

                                val codeText = block.codeBlockSpanData.actualText
                                val cliqUISdkCallBack = CliqSdk.getCliqUISdkCallBack()
                                cliqUISdkCallBack?.openTextPreviewActivity(
                                    null,
                                    widget.context.findActivity()!!,
                                    block.codeBlockSpanData.actualText,
                                    0,
                                    true
                                )


                                Touch.onTouchEvent(
                                    widget,
                                    buffer,
                                    tapEvent
                                )

                            }
                            // The copied event is recycled whether or not the single tap went
                            // ahead.
                            tapEvent.recycle()
                        }

                        handler.postDelayed(singleTapRunnable!!, DOUBLE_TAP_TIMEOUT)
                    }
                    wasLongPressRegistered = false
                }
            } else {
                // A touch outside any span cancels a pending long press, clears the selection and
                // passes the event to Touch for scrolling.
                longPressRunnable?.let { handler.removeCallbacks(it) }
                wasLongPressRegistered = false
                Selection.removeSelection(buffer)
                Touch.onTouchEvent(widget, buffer, event)
            }
        }else {
            when (action) {
                // A cancelled gesture drops both pending runnables, so no long press or single tap
                // fires later.
                MotionEvent.ACTION_CANCEL -> {
                    longPressRunnable?.let { handler.removeCallbacks(it) }
                    singleTapRunnable?.let { handler.removeCallbacks(it) }
                    wasLongPressRegistered = false
                }
            }
        }
        // Only a down on a span returns true; every other path ends up here.
        return false
    }

    /**
     * Generic motion events, such as mouse scroll, are never handled by this method.
     */
    override fun onGenericMotionEvent(widget: TextView, text: Spannable, event: MotionEvent): Boolean {
        return false
    }

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    /**
     * The callbacks come only from gestures on block spans.
     */
    interface ActionListener {
        fun onDoubleTap()
        fun onLongClick()
    }
}
