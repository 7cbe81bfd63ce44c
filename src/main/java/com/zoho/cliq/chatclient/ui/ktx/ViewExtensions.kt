/*
 * Extension helpers for views and a RecyclerView, covering circular reveal and hide animations,
 * keyboard showing and hiding, rounded or coloured backgrounds, margin edits, nudging a horizontal
 * list, and visibility shortcuts. Each helper acts on its receiver at once and keeps no state
 * between calls.
 */
package com.zoho.cliq.chatclient.ui.ktx

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.inputmethod.InputMethodManager

import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.appcompat.R
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.ktx.Dp
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.util.getAlphaAppliedColor
import com.zoho.cliq.chatclient.ui.util.getColorGradientDrawable

/**
 * Runs a circular reveal or hide centred at mid-height, at the right edge less any action-button
 * and overflow offsets, with the radius running
 * between 0 and the view's width over 220 ms.
 */
fun View.circleReveal(
    posFromRight: Int,
    containsOverflow: Boolean,
    isShow: Boolean) {
    // Example: with posFromRight = 2 and an action-button minimum width of 48 px, cx ends at width
    // − (2·48 − 24) = width − 72, the centre of the second button slot.
    val width = width
    var cx = width
    val cy = height / 2
    if (posFromRight > 0)
        cx -= posFromRight * resources.getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) -
                resources.getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2
    if (containsOverflow)
        cx -= resources.getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material)
    val animator = if (isShow)
        ViewAnimationUtils.createCircularReveal(this, cx, cy, 0F, width.toFloat())
    else
        ViewAnimationUtils.createCircularReveal(this, cx, cy, width.toFloat(), 0F)
    animator.duration = 220.toLong()
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Only a hide makes the view INVISIBLE at the end; a reveal leaves visibility as it
            // was set before start.
            if (!isShow) {
                super.onAnimationEnd(animation)
                this@circleReveal.visibility = View.INVISIBLE
            }
        }
    })

    // A reveal must be made VISIBLE before starting, or the expanding circle would not be drawn.
    if (isShow)
        visibility = View.VISIBLE
    animator.start()
}

fun View.hideKeyboard() {
    // A detached view has no window token, so the call then does nothing.
    windowToken?.let { token ->
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(token, 0)
    }
}

fun View.forceShowKeyboard() {
    if(windowToken==null)   return
    // The view takes focus first because the input method shows for the focused view; a detached
    // view returns early.
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

internal fun View.adjustCornerRadius(
    @Px topRadius: Float = 12f.dp.floatPx,
    @Px bottomRadius: Float = 0f,
    @ColorInt color:Int = -100
) {
    // The drawable is built from both radii and the colour by getColorGradientDrawable and
    // replaces any existing background.
    background = getColorGradientDrawable(topRadius, bottomRadius, color)

}
internal fun View.adjustAlphaColor(@ColorInt color: Int, alphaFactor: Float) {
    setBackgroundColor(getAlphaAppliedColor(color, alphaFactor))
}

fun RecyclerView.adjustScroll(position: Int, xPosition: Float, childWidth: Int) {
    // A list item near either edge scrolls the list by one child width, toward that edge. Example:
    // width 1000 and childWidth 100: xPosition 50 scrolls by −100, xPosition 850 (850 + 100 > 900)
    // scrolls by +100, and 500 leaves the list still.
    if (childWidth <= 0)    return
    if (xPosition < childWidth || xPosition + childWidth > width - childWidth)
        smoothScrollBy((if (xPosition < childWidth) -childWidth else childWidth), 0)
}

fun View.applyRoundedCorner(
    radius: Dp,
    @ColorInt backgroundColor: Int = Color.BLACK,
    strokeWidth: Dp = 0.dp,
    @ColorInt strokeColor: Int = Color.BLACK,
    clipView: Boolean = true,
) {
    background = GradientDrawable().apply {
        cornerRadius = radius.floatPx
        setColor(backgroundColor)
        setDither(true)
        shape = GradientDrawable.RECTANGLE
        // A stroke is added only when its width is above zero pixels.
        if (strokeWidth.intPx > 0.dp.intPx) setStroke(strokeWidth.intPx, strokeColor)
    }
    // The outline follows the rounded background, so with clipView the content is clipped to the
    // corners too.
    outlineProvider = ViewOutlineProvider.BACKGROUND
    clipToOutline = clipView
}

internal fun View.setMargin(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    bottom: Int? = null
) {
    (layoutParams as ViewGroup.MarginLayoutParams).run {
        setMargins(
            start ?: marginStart,
            top ?: topMargin,
            end ?: marginEnd,
            bottom ?: bottomMargin
        )
        // Assigning the params back makes the view lay itself out again with the new margins.
        layoutParams = this
    }
}

fun View.visible(visibility: Boolean) {
    // False gives GONE, which frees the space, unlike invisible().
    this.visibility = if (visibility) View.VISIBLE else View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}
