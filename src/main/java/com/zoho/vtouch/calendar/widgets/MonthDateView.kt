package com.zoho.vtouch.calendar.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.zoho.vtouch.resources.FontManager

/**
 * View to show the day of month in date picker
 */
class MonthDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Tag to determine whether the view is today or not
     */
    private var isToday = false

    /**
     * Tag to determine whether the view is of current month or not
     */
    private var isCurrentMonth = false

    /**
     * The day of month to be drawn in this view
     */
    private var text = ""

    /**
     * Coordinates to draw the text
     */
    private val drawTextCoordinate = Coordinate()

    /**
     * Helper variable to calculate the width of the text
     */
    private val textBounds = Rect()

    /**
     * Only stores the flag. The caller must invalidate for the change to show.
     */
    fun setIsToday(today: Boolean) {
        isToday = today
    }

    fun setIsCurrentMonth(currentMonth: Boolean) {
        isCurrentMonth = currentMonth
    }

    /**
     * Only stores the text. The caller must requestLayout or invalidate for the change to show.
     */
    fun setText(txt: String) {
        text = txt
    }

    /**
     * These values are shared by every instance. initialise must run before any view is measured
     * or drawn, or reading the lateinit drawPaint throws.
     */
    companion object {

        /**
         * Paint object used for all MonthDateViews
         */
        private lateinit var drawPaint: Paint

        /**
         * Color of today text
         */
        private var todayTextColor = -1

        /**
         * Color of current month text
         */
        private var currentMonthTextColor = -1

        /**
         * Color of other month text text
         */
        private var otherMonthTextColor = -1

        /**
         * Height used if the text caontains bottom char (g, y etc)
         */
        private var heightWithBottomChar = -1

        /**
         * Height used if the text contains only IYO etc
         */
        private var heightWithoutBottomChar = -1

        /**
         * Default width, will be same width of 2 numerals
         */
        private var defaultDateWidth = -1

        /**
         * Default height, will be same height of number with bottom char
         */
        private var defaultDateHeight = -1

        /**
         * The default padding for both side of text
         */
        private var defaultDateWidthPadding = -1


        /**
         * Method to initialise the view
         */
        fun initialise(
            todayColor: Int,
            currentMonthColor: Int,
            otherMonthColor: Int,
            fontSize: Float,
            datePadding: Int,
            heightPadding: Int
        ) {
            drawPaint = Paint().apply {
                isAntiAlias = true
                textSize = fontSize
                typeface = FontManager.getTypeface(FontManager.Font.REGULAR)
                color = currentMonthColor
            }

            todayTextColor = todayColor
            currentMonthTextColor = currentMonthColor
            otherMonthTextColor = otherMonthColor
            defaultDateWidthPadding = datePadding

            Rect().run {
                // The height difference between "Iy" and "IY" is the descender depth that onDraw
                // corrects for.
                drawPaint.getTextBounds("Iy", 0, "Iy".length, this)
                heightWithBottomChar = height()
                drawPaint.getTextBounds("IY", 0, "IY".length, this)
                heightWithoutBottomChar = height()
                // Up to two characters use the width of "00" plus padding, so one- and two-digit
                // days take the same width.
                drawPaint.getTextBounds("00", 0, "00".length, this)
                defaultDateWidth = width() + defaultDateWidthPadding
            }
            defaultDateHeight = heightWithBottomChar + heightPadding
        }
    }


    private fun calculateCenterX(rect: Rect) = Math.abs((rect.right - rect.left) / 2.0f)

    private fun calculateCenterY(rect: Rect) = Math.abs((rect.bottom - rect.top) / 2.0f)


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        //Calculate the size of the text to be drawn
        drawPaint.getTextBounds(text, 0, text.length, textBounds)

        //Should have width with padding if the text length is greater than 2
        val width =
            if (text.length > 2) (textBounds.width() + defaultDateWidthPadding) else defaultDateWidth
        // The height is always the fixed shared height and ignores the measure spec.
        setMeasuredDimension(width, defaultDateHeight)
    }

    override fun onDraw(canvas: Canvas) {
        // Centres the text using half its measured bounds, then shifts it 2px left.
        drawTextCoordinate.x = (width / 2.0f) - calculateCenterX(textBounds) - 2
        drawTextCoordinate.y = (height / 2.0f) + calculateCenterY(textBounds)

        //The text which contains bottom char like y, g etc, need to adjust it a little
        if (textBounds.height() == heightWithBottomChar)
            // Raises descender text by half the descender depth. With heights 30 and 23, the
            // integer division gives a shift of 3.
            drawTextCoordinate.y =
                drawTextCoordinate.y - (heightWithBottomChar - heightWithoutBottomChar) / 2
        // The paint is shared by all views, so its colour has to be set again on every draw.
        if (isToday)
            drawPaint.color = todayTextColor
        else {
            if (isCurrentMonth)
                drawPaint.color = currentMonthTextColor
            else
                drawPaint.color = otherMonthTextColor
        }
        canvas?.drawText(text, drawTextCoordinate.x, drawTextCoordinate.y, drawPaint)
        super.onDraw(canvas)
    }

    /**
     * Helper class to store the x and y coordinates of text
     */
    data class Coordinate(
        var x: Float = 0.0f,
        var y: Float = 0.0f
    )
}
