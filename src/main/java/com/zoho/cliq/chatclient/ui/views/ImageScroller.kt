package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * The scroller ImagePager puts in its ViewPager: every page scroll lasts the asked duration times
 * the scroll duration factor (1 keeps the pager's own speed).
 */
class ImageScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {

    private var scrollFactor = 1.0

    fun setScrollDurationFactor(scrollFactor: Double) {
        this.scrollFactor = scrollFactor
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, (duration * scrollFactor).toInt())
    }
}
