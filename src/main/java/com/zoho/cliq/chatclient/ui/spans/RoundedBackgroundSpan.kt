/*
 * Draws the span's text as a bitmap on a coloured background. On demand it replaces the text with
 * an animated two-arc ring loader, which can end in a tick or a close icon before the text
 * returns. startLoader, stopLoader and showTick set flags and post one shared Runnable on a
 * main-looper Handler. Each step invalidates the TextView, and draw picks its branch from the
 * flags in the order tick, close, loader, then plain text. The width and the background bitmaps
 * are computed on first draw and reused after that.
 */
package com.zoho.cliq.chatclient.ui.spans

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.style.ReplacementSpan
import android.util.Log
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.BitmapUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.ImageUtils

/**
 * isClickable only picks the alpha. textView may be null; state still changes, but nothing
 * requests a redraw.
 */
class RoundedBackgroundSpan(
    private val cliqUser: CliqUser?,
    private val textView: TextView?,
    private val cxt: Context,
    private val bgColor: Int,
    isClickable: Boolean
) : ReplacementSpan() {

    /**
     * Text bitmap built by the idle branch of draw; once set, it is never cleared.
     */
    private var content: Bitmap? = null
    /**
     * Tick and close icons, tinted with bgColor and scaled to 10x7 dp in init. They stay null if
     * init throws, and the tick or close branch of draw then fails on !! inside its own catch.
     */
    private var tick: Bitmap? = null
    private var close: Bitmap? = null
    /**
     * Background bitmap without text, shared by the tick, close and loader branches.
     */
    private var empty: Bitmap? = null

    /**
     * Ring paint, configured only in startLoader; the tick and close icons are drawn with it too.
     */
    private val mPaint = Paint()

    private var play = false

    /**
     * Bound to the context's main looper, so every step of run executes on the UI thread.
     */
    private val mHandler: Handler
    private var alpha: Int

    private val isDarkTheme: Boolean = ColorConstants.isDarkTheme(cliqUser)

    init {
        // 255 is fully opaque; 97 dims the span. The value goes to the ring paint and to both
        // bitmap builders.
        alpha = if (isClickable) 255 else 97
        // Property initializers run in declaration order, so run is not yet set while this block
        // runs and must not be posted from here.
        mHandler = Handler(cxt.mainLooper)
        try {
            var wdDrawable: Drawable? =
                ContextCompat.getDrawable(cxt, R.drawable.cliq_ic_tick)
            wdDrawable = ViewUtil.changeDrawableColor(wdDrawable, bgColor)
            var wB: Bitmap = ImageUtils.drawableToBitmap(wdDrawable)
            tick = Bitmap.createScaledBitmap(wB, ViewUtil.dpToPx(10), ViewUtil.dpToPx(7), false)


            wdDrawable =
                ContextCompat.getDrawable(cxt, R.drawable.cliq_close_white)
            wdDrawable = ViewUtil.changeDrawableColor(wdDrawable, bgColor)
            wB = ImageUtils.drawableToBitmap(wdDrawable)
            close = Bitmap.createScaledBitmap(wB, ViewUtil.dpToPx(10), ViewUtil.dpToPx(7), false)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Styles the ring as a 1.5dp stroke, sets play and posts run at once. Angles and animType are
     * not reset here, so a restart continues from the values run last left.
     */
    fun startLoader() {
        try {
            mPaint.alpha = alpha
            mPaint.isAntiAlias = true
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeWidth = ViewUtil.dpToPxFloat(1.5f)
            mPaint.color = bgColor
            mPaint.alpha = alpha
            play = true
            textView?.invalidate()
            mHandler.post(run)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Shows the close state and replaces any pending loader step with one run after finalDuration
     * (5 ms). That run sees showCross, clears all flags and redraws, so the span returns to its
     * text bitmap.
     */
    fun stopLoader() {
        try {
            showCross = true
            textView?.invalidate()
            mHandler.removeCallbacks(run)
            mHandler.postDelayed(run, finalDuration)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Same as stopLoader but shows the tick, and the flags are cleared 500 ms later.
     */
    fun showTick() {
        try {
            showTick = true
            textView?.invalidate()
            mHandler.removeCallbacks(run)
            mHandler.postDelayed(run, 500)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Reused for the ring bounds so no RectF is allocated per frame.
     */
    private val mRect = RectF()

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        try {
            // Branches are tested in this order, so showTick wins when several flags are set at
            // once.
            if (showTick) {
                // -1 means not measured yet. The width comes from the span's own characters and is
                // kept for the life of the span.
                if (measuredWidth == -1) {
                    val spannableString = text.subSequence(start, end).toString()
                    measuredWidth = BitmapUtil.measureSpannableWidth(cliqUser, spannableString)
                }
                if (empty == null) {
                    empty =
                        BitmapUtil.getSmileyRoundedCorner(
                            cxt,
                            measuredWidth,
                            ViewUtil.spToPx(30f),
                            ViewUtil.dpToPx(4),
                            bgColor,
                            alpha,
                            isDarkTheme
                        )
                }
                // Drawn 1dp below the line top, matching the other branches.
                canvas.drawBitmap(empty!!, x, top + ViewUtil.dpToPxFloat(1f), null)

                // The ring is 14sp across, centred horizontally on the measured width and
                // vertically at top plus 16sp.
                val dia = ViewUtil.spToPx(14f)

                mRect.set(
                    measuredWidth / 2f + x - dia / 2f, top + ViewUtil.spToPx(16f) - dia / 2f,
                    measuredWidth / 2f + x + dia / 2f, top + ViewUtil.spToPx(16f) + dia / 2f
                )

                // Two 180° sweeps from -90 and 90 close the full circle around the tick.
                canvas.drawArc(mRect, -90f, 180f, false, mPaint)
                canvas.drawArc(mRect, 90f, 180f, false, mPaint)

                canvas.drawBitmap(
                    tick!!,
                    measuredWidth / 2f + x - tick!!.width / 2f,
                    top + ViewUtil.spToPx(16f) - tick!!.height / 2f,
                    mPaint
                )

            } else if (showCross) {
                if (measuredWidth == -1) {
                    val spannableString = text.subSequence(start, end).toString()
                    measuredWidth = BitmapUtil.measureSpannableWidth(cliqUser, spannableString)
                }
                if (empty == null) {
                    empty =
                        BitmapUtil.getSmileyRoundedCorner(
                            cxt,
                            measuredWidth,
                            ViewUtil.spToPx(30f),
                            ViewUtil.dpToPx(4),
                            bgColor,
                            alpha,
                            isDarkTheme
                        )
                }
                canvas.drawBitmap(empty!!, x, top + ViewUtil.dpToPxFloat(1f), null)

                val dia = ViewUtil.spToPx(14f)

                mRect.set(
                    measuredWidth / 2f + x - dia / 2f, top + ViewUtil.spToPx(16f) - dia / 2f,
                    measuredWidth / 2f + x + dia / 2f, top + ViewUtil.spToPx(16f) + dia / 2f
                )

                // Each 170° sweep stops 10° short, leaving gaps just before the bottom (80 to 90)
                // and just before the top (260 to 270).
                canvas.drawArc(mRect, -90f, 170f, false, mPaint)
                canvas.drawArc(mRect, 90f, 170f, false, mPaint)

                canvas.drawBitmap(
                    close!!,
                    measuredWidth / 2f + x - close!!.width / 2f,
                    top + ViewUtil.spToPx(16f) - close!!.height / 2f,
                    mPaint
                )

            } else if (play) {
                if (measuredWidth == -1) {
                    val spannableString = text.subSequence(start, end).toString()
                    measuredWidth = BitmapUtil.measureSpannableWidth(cliqUser, spannableString)
                }
                if (empty == null) {
                    empty =
                        BitmapUtil.getSmileyRoundedCorner(
                            cxt,
                            measuredWidth,
                            ViewUtil.spToPx(30f),
                            ViewUtil.dpToPx(4),
                            bgColor,
                            alpha,
                            isDarkTheme
                        )
                }
                canvas.drawBitmap(empty!!, x, top + ViewUtil.dpToPxFloat(1f), null)

                val dia = ViewUtil.spToPx(14f)

                mRect.set(
                    measuredWidth / 2f + x - dia / 2f, top + ViewUtil.spToPx(16f) - dia / 2f,
                    measuredWidth / 2f + x + dia / 2f, top + ViewUtil.spToPx(16f) + dia / 2f
                )

                // Two arcs half a turn apart, each arcAngle long; run advances both values.
                canvas.drawArc(mRect, startAngle, arcAngle, false, mPaint)

                canvas.drawArc(mRect, startAngle + 180, arcAngle, false, mPaint)
            } else {
                // Idle branch: the text itself is drawn as a cached bitmap.
                val spannableString = text.subSequence(start, end).toString()
                if (measuredWidth == -1) {
                    measuredWidth = BitmapUtil.measureSpannableWidth(cliqUser, spannableString)
                }
                // The content bitmap is built once, after the width is known.
                if (content == null) {
                    content = BitmapUtil.getSmileyAppliedRoundedCorner(
                        cliqUser, cxt,
                        spannableString, measuredWidth, ViewUtil.spToPx(30f), top, bottom, ViewUtil.dpToPx(4), bgColor,
                        ViewUtil.getAttributeColor(cxt, R.attr.cliq_chat_messageadapter_textcolor_left),
                        alpha
                    )
                }
                canvas.drawBitmap(content!!, x, top + ViewUtil.dpToPxFloat(1f), null)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Copies the paint's metrics so the line keeps its usual height. The width comes from the same
     * measureSpannableWidth call that draw caches, but here it is recomputed on every call.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val spannableString = text.subSequence(start, end).toString()
        val f = paint.fontMetricsInt
        if (fm != null) {
            fm.top = f.top
            fm.ascent = f.ascent
            fm.descent = f.descent
            fm.bottom = f.bottom
        }
        return BitmapUtil.measureSpannableWidth(cliqUser, spannableString)
    }

    /**
     * Step delay in ms. INC steps every 5 ms; entering ROT sets 3; entering DEC sets finalDuration
     * (5), so each cycle repeats 5, 3, 5.
     */
    private var duration = 5L

    // Loader animation: the two arcs grow, rotate together, then shrink, and the cycle repeats
    private val run = object : Runnable {
        // In INC, arcAngle rises by 10 from 0 while it is at most 170, so it reaches 180; the next
        // step clamps it to 170 and switches to ROT. ROT moves startAngle from -90 to 90 in 18
        // steps. DEC moves startAngle from 90 to 260 and shrinks arcAngle from 170 to 0 in 17
        // steps, then resets to -90 and 0 and returns to INC.
        override fun run() {
            try {
                // A tick or close ends the loop: all flags are cleared and nothing is reposted, so
                // the next draw falls to the text bitmap.
                if (showTick) {
                    showTick = false
                    play = false
                    showCross = false
                    mHandler.removeCallbacks(this)
                    textView?.invalidate()
                } else if (showCross) {
                    showCross = false
                    showTick = false
                    play = false
                    showCross = false
                    mHandler.removeCallbacks(this)
                    textView?.invalidate()
                } else {
                    when (animType) {
                        AnimType.INC -> {
                            if (arcAngle <= 170f) {
                                arcAngle += 10f
                                textView?.invalidate()
                                // Removing before each repost keeps at most one pending step, even
                                // if startLoader posted run again.
                                mHandler.removeCallbacks(this)
                                mHandler.postDelayed(this, duration)
                            } else {
                                arcAngle = 170f
                                animType = AnimType.ROT
                                textView?.invalidate()
                                duration = 3L
                                mHandler.removeCallbacks(this)
                                mHandler.postDelayed(this, finalDuration)
                            }
                        }

                        AnimType.ROT -> {
                            if (startAngle < 90f) {
                                startAngle += 10f
                                textView?.invalidate()
                                mHandler.removeCallbacks(this)
                                mHandler.postDelayed(this, duration)
                            } else {
                                animType = AnimType.DEC
                                textView?.invalidate()
                                duration = finalDuration
                                mHandler.removeCallbacks(this)
                                mHandler.postDelayed(this, finalDuration)
                            }
                        }

                        AnimType.DEC -> {
                            if (startAngle < 260f) {
                                startAngle += 10f
                                arcAngle -= 10f
                                textView?.invalidate()
                                mHandler.removeCallbacks(this)
                                mHandler.postDelayed(this, duration)
                            } else {
                                startAngle = -90f
                                arcAngle = 0f
                                animType = AnimType.INC
                                duration = 5L
                                textView?.invalidate()
                                duration = finalDuration
                                mHandler.removeCallbacks(this)
                                mHandler.postDelayed(this, finalDuration)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq",Log.getStackTraceString(e))
            }
        }
    }

    /**
     * 5 ms; also the delay after which stopLoader's close state is cleared.
     */
    private val finalDuration = 5L
    /**
     * Degrees as Canvas.drawArc uses them: 0 at three o'clock and -90 at the top, sweeping
     * clockwise.
     */
    private var startAngle = -90f
    private var arcAngle = 0f

    enum class AnimType {
        INC, ROT, DEC
    }

    /**
     * Current loader phase; run moves it INC to ROT to DEC and back to INC.
     */
    private var animType = AnimType.INC

    private var showCross = false
    private var showTick = false
    /**
     * Shared by all branches of draw; getSize does not read or write it.
     */
    private var measuredWidth = -1

}
