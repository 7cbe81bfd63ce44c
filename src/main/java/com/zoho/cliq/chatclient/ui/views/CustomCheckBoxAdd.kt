/*
 * Draws a theme-tinted round icon on a checkbox: a check-circle icon when checked and an
 * add-circle icon when not, both tinted with the current user's app color and painted over a
 * filled circle. Each constructor registers the view as its own checked-change listener, so every
 * toggle calls invalidate and onDraw picks the icon from isChecked.
 */
package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatCheckBox

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.ktx.changeDrawableColor
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.utils.CommonUtil

class CustomCheckBoxAdd : AppCompatCheckBox, CompoundButton.OnCheckedChangeListener {

    private val themeColor = Color.parseColor(getAppColor(CommonUtil.getCurrentUser()))

    private val checkedDrawable = context.changeDrawableColor(
        R.drawable.cliq_ic_baseline_check_circle_24,
        themeColor
    )

    private val uncheckedDrawable = context.changeDrawableColor(
        R.drawable.cliq_ic_add_circle_black_24dp,
        themeColor
    )

    private val selectedDrawableBgPaint = Paint().apply {
        style = Paint.Style.FILL
        color = context.color(R.color.cliq_text_PrimaryWhite)
    }

    constructor(context: Context?) : super(context!!) {
        // If a caller later calls setOnCheckedChangeListener, this listener is replaced and
        // toggling no longer forces a redraw from here.
        setOnCheckedChangeListener(this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        setOnCheckedChangeListener(this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        setOnCheckedChangeListener(this)
    }

    override fun onDraw(canvas: Canvas) {
        // The base checkbox is drawn first, so the disc and icon below are painted on top of it.
        super.onDraw(canvas)

        // Bounds are reset on each draw so both icons stretch to the view's current size.
        checkedDrawable?.bounds = Rect(0, 0, width, height)
        uncheckedDrawable?.bounds = Rect(0, 0, width, height)

        // The disc is centered with radius width/3; for example, a 48px-wide view gets a 16px
        // radius centered at (24, height/2).
        canvas.drawCircle(width/2f, height/2f, width/3f, selectedDrawableBgPaint)

        if(isChecked) {
            checkedDrawable?.draw(canvas)
        }
        else {
            uncheckedDrawable?.draw(canvas)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        invalidate()
    }
}
