/*
 * Draws a filled, colored circle in the leading margin of the first line of a text range and
 * indents every line of that range. The margin width comes from getLeadingMargin.
 * drawLeadingMargin runs for each line, draws only on the line where the span begins, and puts the
 * paint back as it found it. Hardware-accelerated canvases draw a path that all instances share,
 * and other canvases draw a plain circle.
 */
package com.zoho.cliq.chatclient.ui.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class CustomBulletSpan(
    private val mGapWidth:Int,
    private val mBulletRadius:Int,
    private val mColor:Int
) : LeadingMarginSpan {

    /**
     * The same margin is used for first and later lines: the bullet's diameter plus the gap, so
     * radius 4 and gap 8 give 16 pixels.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        return 2 * mBulletRadius + mGapWidth
    }

    override fun drawLeadingMargin(
        c: Canvas,
        p: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        l: Layout
    ) {
        // A span that covers several lines gets this call once per line, so the bullet is drawn
        // only where the span starts.
        if ((text as Spanned).getSpanStart(this) == start) {
            val style: Paint.Style = p.style
            // The paint belongs to the layout and is reused for text, so its color and style are
            // saved here and restored after drawing.
            var oldcolor = 0
            val mWantColor = true
            if (mWantColor) {
                oldcolor = p.color
                p.color = mColor
            }
            p.style = Paint.Style.FILL
            if (c.isHardwareAccelerated) {
                if (sBulletPath == null) {
                    sBulletPath = Path()
                }
                sBulletPath!!.reset()
                // The path is centered on the origin and is made 1.2 pixels larger than the
                // radius; the canvas is moved to the bullet center next.
                sBulletPath!!.addCircle(0.0f, 0f, mBulletRadius + 1.2f, Path.Direction.CW)
                c.save();
                // dir is +1 or -1 for the paragraph direction, so the center sits one radius in
                // from x toward the text and halfway between the line's top and bottom.
                c.translate(x + dir * mBulletRadius.toFloat(), (top + bottom) / 2.0f);
                c.drawPath(sBulletPath!!, p);
                c.restore();
            } else {
                // The circle uses the same center as the path branch, but with the exact radius.
                c.drawCircle(x + dir * mBulletRadius.toFloat(), (top + bottom) / 2.0f, mBulletRadius.toFloat(), p);
            }
            if (mWantColor) {
                p.color = oldcolor;
            }

            p.style = style

        }
    }

    companion object{
        /**
         * Shared by every instance and reset before each use, so no path survives from one draw to
         * the next.
         */
        private var sBulletPath : Path? = null
    }
}
