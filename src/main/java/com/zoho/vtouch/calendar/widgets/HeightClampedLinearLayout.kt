package com.zoho.vtouch.calendar.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.ScrollingView
import androidx.core.view.children
import com.zoho.vtouch.calendar.R

/**
 * A layout which clamps its height
 */
internal class HeightClampedLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stored maximum height, written directly where the setter's side effects are not wanted
     */
    private var maxHeightValue: Int = 1

    /**
     * Stored minimum height, written directly where the setter's side effects are not wanted
     */
    private var minHeightValue: Int = 0

    /**
     * Total maximum height of the layout
     */
    var maxHeight: Int
        get() = maxHeightValue
        set(value) {
            // Lowering max below min drags min down too, so min never ends up above max.
            if (value < minHeightValue) {
                minHeightValue = value
            }
            maxHeightValue = value
            // Relayout is requested only when the current height no longer fits; raising max
            // leaves a shorter layout as it is until it is measured again.
            if (measuredHeight > value) {
                requestLayout()
            }
        }

    /**
     * Total minimum height of the layout
     */
    var minHeight: Int
        get() = minHeightValue
        set(value) {
            // Raising min above max pushes max up too, so max never ends up below min.
            if (value > maxHeightValue) {
                maxHeightValue = value
            }
            minHeightValue = value
            if (measuredHeight < minHeightValue) {
                requestLayout()
            }
        }

    init {
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.HeightClampedLinearLayout)
        // getLayoutDimension also accepts match_parent and wrap_content, which come back as their
        // negative layout constants.
        maxHeightValue =
            ta.getLayoutDimension(R.styleable.HeightClampedLinearLayout_maxHeight, maxHeightValue)
        minHeightValue =
            ta.getLayoutDimension(R.styleable.HeightClampedLinearLayout_minHeight, minHeightValue)
        ta.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //When the height is unspecified, measure at max height: exactly if there are any
        //scrolling children, otherwise with the unspecified mode
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        var measureMode = mode
        // return@forEach only ends this child's lambda and the loop goes on; the result is the
        // same, since the mode is only ever set to EXACTLY.
        children.forEach {
            if (it is ScrollingView) {
                measureMode = MeasureSpec.EXACTLY;
                return@forEach
            }
        }

        if (mode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, measureMode))
        } else {
            //Clamp the given size between min height and max height
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)
            // Example with min 100 and max 400: 250 stays 250, 500 becomes 400, and 100 or less
            // becomes 100. Exactly 400 takes the middle branch and gives max.
            val measurement = if (heightSize > minHeight && heightSize < maxHeight) {
                heightSize
            } else if (heightSize > minHeight) {
                maxHeight
            } else {
                minHeight
            }

            //At this point we will either have exactly MAX_HEIGHT if the size is larger
            //than max_height, exactly MIN_HEIGHT if the size is not larger than min_height
            //or a value between the two if it is just right
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measurement, mode))
        }
    }

    //Exactly set the height of this layout
    fun setFixedHeight(fixedHeight: Int) {
        // Both fields are written directly, skipping the setters, so at most one layout is
        // requested.
        minHeightValue = fixedHeight
        maxHeightValue = fixedHeight
        if (measuredHeight != fixedHeight) {
            requestLayout()
        }
    }
}
