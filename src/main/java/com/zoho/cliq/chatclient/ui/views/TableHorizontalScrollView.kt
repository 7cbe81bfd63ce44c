package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import com.zoho.cliq.chatclient.ui.interfaces.FormattedMsgItemClickListener
import java.util.Hashtable

/**
 * The sideways-scrolling frame of a formatted message's table. Besides scrolling, it reports the
 * message's taps to the adapter's listener: a tap opens the item, a long press the message's
 * options (at its screen point), a double tap the reaction.
 */
class TableHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private var gestureDetector: GestureDetector? = null

    fun setOnGestureListener(
        clickListener: FormattedMsgItemClickListener,
        isLeft: Boolean,
        messageMap: HashMap<*, *>?,
        meta: Hashtable<*, *>?
    ) {
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                clickListener.onItemClicked(messageMap, meta)
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                clickListener.onDoubleTap()
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                val rect = Rect()
                getGlobalVisibleRect(rect)
                clickListener.onContentLongClick(this@TableHorizontalScrollView, isLeft, (rect.left + e.x).toInt(), (rect.top + e.y).toInt())
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
}
