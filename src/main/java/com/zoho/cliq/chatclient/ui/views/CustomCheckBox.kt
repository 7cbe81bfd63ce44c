/*
 * A checkbox that draws its own round indicator on top of the default drawing. When checked, it
 * draws a theme-tinted check-circle over a filled disc; when unchecked, it draws a tinted outline
 * circle. The drawables and the paint are prepared once in init. The view listens to its own check
 * changes only to ask for a redraw.
 */
package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.changeDrawableColor
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.utils.CommonUtil

class CustomCheckBox : AppCompatCheckBox, CompoundButton.OnCheckedChangeListener {
    private val checkedDrawable : Drawable?
    private val uncheckedDrawable : Drawable?
    private val selectedDrawableBgPaint : Paint
    /**
     * The tint for the checked drawable, parsed from the current user's app colour string.
     */
    private val themeColor = Color.parseColor(getAppColor(CommonUtil.getCurrentUser()))

    /**
     * Each constructor forces a non-null context with !!, so a null context throws.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    )

    init {
        checkedDrawable =
            context.changeDrawableColor(R.drawable.cliq_ic_baseline_check_circle_24, themeColor)
        uncheckedDrawable = context.changeDrawableColor(
            R.drawable.cliq_ic_baseline_radio_button_unchecked_24,
           context.attributeColor(R.attr.cliq_text_Quaternary)
        )
        selectedDrawableBgPaint = Paint().apply {
            style = Paint.Style.FILL
            color = context.color(R.color.cliq_text_PrimaryWhite)
        }

        // The view is its own listener; a later setOnCheckedChangeListener call replaces it.
        setOnCheckedChangeListener(this)
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The bounds are set again on each draw, so both drawables fill the current view size.
        checkedDrawable?.setBounds(0, 0, width, height)
        uncheckedDrawable?.setBounds(0, 0, width, height)
        if(isChecked){
            // A disc of radius width/3, centred in the view, fills the space behind the check
            // mark.
            canvas.drawCircle(width/2f,height/2f,width/3f,selectedDrawableBgPaint)
            checkedDrawable?.draw(canvas)
        }else{
            uncheckedDrawable?.draw(canvas)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        invalidate()
    }
}
