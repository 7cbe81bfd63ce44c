package com.zoho.media.ktx

import android.app.Service
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewOutlineProvider
import android.view.inputmethod.InputMethodManager
import android.util.TypedValue
import androidx.annotation.ColorInt
import kotlin.math.roundToInt

/**
 * Method to apply rounded corner to the view.
 *
 * @param radius float value of the corner
 * @param backgroundColor background color which to be apply to the view
 * @param strokeWidth border's width
 * @param strokeColor border's color
 * @param clipView allow or disallow to clip view's border
 */
public fun View.applyRoundedCorner(
    radius: Dp, @ColorInt backgroundColor: Int = Color.BLACK,
    strokeWidth: Dp = 0.dp, @ColorInt strokeColor: Int = Color.BLACK, clipView: Boolean = true
) {
    background = GradientDrawable().apply {
        cornerRadius = radius.floatPx
        setColor(backgroundColor)
        setDither(true)
        shape = GradientDrawable.RECTANGLE

        // 0.dp.intPx is 0, so strokes that truncate below one pixel are skipped.
        if (strokeWidth.intPx > 0.dp.intPx)
            setStroke(strokeWidth.intPx, strokeColor)
    }

    // Outline follows the background drawable, so clipToOutline clips to the rounded corners.
    outlineProvider = ViewOutlineProvider.BACKGROUND
    clipToOutline = clipView
}

/**
 * Method to adjust the corner radius and apply corner to the view.
 *
 * @param topRadius top corner of the view
 * @param bottomRadius bottom corner of the view
 * @param color background color, -100 leaves it unset
 *
 */
public fun View.adjustCornerRadius(
    topRadius: Float = 12.dp.floatPx,
    bottomRadius: Float = 0.dp.floatPx,
    @ColorInt color: Int = -100
) {

    val roundedDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // Pairs run top-left, top-right, bottom-right, bottom-left, each as x then y radius.
        cornerRadii =
            floatArrayOf(
                topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius,
                bottomRadius, bottomRadius
            )
        // -100 means leave the fill unset, so that exact ARGB value can never be applied here.
        if (color != -100)
            setColor(color)
    }
    background = roundedDrawable
}

/**
 * Method to adjust the color alpha.
 *
 * @param color background color
 * @param alphaFactor to adjust the alpha
 *
 */
public fun View.adjustAlphaColor(@ColorInt color: Int, alphaFactor: Float) {
    // Scales the existing alpha; 0.5 on alpha 255 gives 128, since 127.5 rounds up.
    setBackgroundColor(
        Color.argb(
            (Color.alpha(color) * alphaFactor).roundToInt(),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    )
}

/**
 * Method to hide keyboard.
 *
 */
public fun View.hideKeyboard() {
    // Does nothing when the view is detached, as there is no window token.
    windowToken?.also {
        (context.getSystemService(Service.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            it, 0
        )
    }
}

/**
 * Method to focus the view and show the keyboard when it is attached to a window.
 *
 */
public fun View.forceShowKeyboard() {
    // Focus and keyboard are skipped entirely until the view is attached to a window.
    windowToken?.also {
        requestFocus()
        (context.getSystemService(Service.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            this, InputMethodManager.SHOW_IMPLICIT
        )
    }
}

/**
 * Method to update view background to selectableItemBackground.
 *
 */
public fun View.setSelectableBackground() {
    with(TypedValue()) {
        // Passing true resolves references down to a final resourceId for setBackgroundResource.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, this, true)
        setBackgroundResource(resourceId)
    }
}
