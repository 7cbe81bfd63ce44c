package com.zoho.cliq.chatclient.ui.media.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The media gallery's pager; while swipes are locked (selection mode) pages change only through
 * the tabs.
 */
class MediaViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var isSwipeLocked = false

    fun setSwipeLocked(swipeLocked: Boolean) {
        isSwipeLocked = swipeLocked
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = !isSwipeLocked && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !isSwipeLocked && super.onInterceptTouchEvent(ev)
}
