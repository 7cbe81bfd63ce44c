/*
 * Animates a view's height linearly in interpolated time. Each frame sets layoutParams.height and
 * requests a layout pass.
 */
package com.zoho.cliq.chatclient.ui.anim

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Animates view's height from what it is when the animation starts to targetHeight pixels.
 */
class ViewHeightAnimation(private val view: View, private val targetHeight: Int) : Animation() {

    private var startHeight = 0

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        // Reading the height at initialize, not at construction, uses the view's size when the
        // animation starts.
        startHeight = view.height
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // For example, a start of 100, a target of 300 and interpolatedTime 0.5 give a height of
        // 200.
        view.layoutParams.height = (startHeight + (targetHeight - startHeight) * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}
