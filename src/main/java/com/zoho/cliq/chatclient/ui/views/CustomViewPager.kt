/*
 * Lets swiping between pages be switched off and on. While swiping is off, neither intercept nor
 * touch handling reaches ViewPager, so the pager never scrolls by touch and events are left to the
 * children.
 */
package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {
    private var isSwipeGestureEnabled = true

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Because of the short-circuit, the base class sees no events at all while swiping is
        // disabled.
        return isSwipeGestureEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return isSwipeGestureEnabled && super.onTouchEvent(event)
    }

    fun enableSwipeGesture() {
        isSwipeGestureEnabled = true
    }

    fun disableSwipeGesture() {
        isSwipeGestureEnabled = false
    }
}
