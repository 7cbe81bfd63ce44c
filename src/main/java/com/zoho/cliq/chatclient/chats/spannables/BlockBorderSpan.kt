/*
 * Draws a rounded, optionally bordered box behind a run of code text and lays that text out
 * itself, wrapping it to a fixed maximum width. During layout, Android calls chooseHeight and
 * getSize, which grow the line metrics for the padding and for wrapped lines. getSize also keeps
 * the widest segment width, which drawBackground later uses as the box's right edge. draw wraps
 * each segment again with getSplitTextLinesIndex, renders each wrapped line through its own
 * StaticLayout, and records those layouts so getTouchedClickableSpan can map a touch to a
 * ClickableSpan. drawBackground keeps the top of the span's first line and paints the box when it
 * reaches the last line, so within one pass the first line must be handled before the last.
 */
package com.zoho.cliq.chatclient.chats.spannables

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.LineBackgroundSpan
import android.text.style.LineHeightSpan
import android.text.style.ReplacementSpan
import android.util.Log
import com.zoho.cliq.chatclient.utils.CodeBlockSpanData
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@SuppressLint("NewApi")
internal class BlockBorderSpan(val codeBlockSpanData: CodeBlockSpanData) : ReplacementSpan(),
    LineBackgroundSpan, LineHeightSpan {

    // Config
    private val backgroundColor = codeBlockSpanData.backgroundColor
    private val borderColor = codeBlockSpanData.borderColor
    private val cornerRadius = codeBlockSpanData.cornerRadius
    /**
     * Truncated to whole pixels; the same value insets the text, grows the line metrics and sets
     * the wrap budget, so all three agree.
     */
    private val padding = codeBlockSpanData.paddingPx.toInt()
    private val strokeWidth = codeBlockSpanData.borderStrokeWidthPx

    private val actualText = ""

    /**
     * Wrapped-line counts keyed by "start|end" of the measured segment; entries stay for the
     * span's lifetime, so a range measured again reuses its first count.
     */
    private val spanLineCountCash = mutableMapOf<String, Int>()

    // Layout info
    private var firstLineTop = -1
    /**
     * Set from the last line's bottom in drawBackground; together with firstLineTop, kept from an
     * earlier call for the first line, it bounds the box vertically.
     */
    private var lastLineBottom = -1

    private var isRTLTextView = codeBlockSpanData.isRTLTextView

    /**
     * Running maximum of the widths returned by getSize, capped at maxLineWidth; in an RTL view it
     * is pinned to maxLineWidth so the box spans the full width.
     */
    private var maximumDrawnWidthPx = 0

    /**
     * After draw, currentDrawY holds the baseline of the last wrapped line drawn, and currentDrawX
     * holds paddingPx, because linePadding is reset at the end of every loop pass.
     */
    var currentDrawX = 0f
    var currentDrawY = 0f

    /**
     * Layouts drawn in the current pass with their canvas offsets; getTouchedClickableSpan
     * searches them in draw order.
     */
    private val layoutList = mutableListOf<LayoutEntry>()

    data class LayoutEntry(
        val layout: StaticLayout,
        val drawX: Float,
        val drawY: Float
    )

    /**
     * Wrapping subtracts padding on both sides from this width; for example, 200 with padding 10
     * leaves 180 for text.
     */
    private val maxLineWidth = codeBlockSpanData.maximumTextViewWidthInPx.toFloat()

    /**
     * Only the span's first and last lines grow, by padding plus half the stroke, truncated; with
     * padding 8 and stroke 3 that is 8 + 1 = 9 px above the first line and below the last.
     */
    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanStartV: Int,
        v: Int,
        fm: Paint.FontMetricsInt
    ) {
        if (text is Spanned) {
            val spanStart = text.getSpanStart(this)
            val spanEnd = text.getSpanEnd(this)
            val isFirstLine = start == spanStart
            // A line ending one character before spanEnd also counts as last.
            val isLastLine = end >= spanEnd - 1
            val paddingHeight = padding + (strokeWidth / 2).toInt()
            fm.apply {
                if (isFirstLine) {
                    ascent -= paddingHeight
                    top -= paddingHeight
                }
                if (isLastLine) {
                    descent += paddingHeight
                    bottom += paddingHeight
                }
            }
        }
    }

    // --- Sizing ---
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        paint.textAlign = Paint.Align.LEFT
        val spanEnd = if (text is Spanned) {
            text.getSpanStart(this)
            text.getSpanEnd(this)
        } else -1
        // When text is not Spanned, spanEnd is -1, so every segment counts as its last line.
        val isLastLine = end >= spanEnd - 1
        val segment = text.subSequence(start, end).toString()
        val textWidth = padding + paint.measureText(segment) + padding
        // Vertical advance for each extra wrapped line: font spacing plus the configured extra
        // spacing, truncated.
        val lineSpacing = (paint.fontSpacing + codeBlockSpanData.lineSpacing).toInt()

        val key = "$start|$end"
        val linesCount = if (spanLineCountCash.contains(key)) {
            spanLineCountCash[key] ?: 1
        } else {
            // The wrap starts with padding already used, exactly as draw does, so the height
            // reserved here matches the number of lines draw renders.
            val split = getSplitTextLinesIndex(
                segment,
                paint,
                padding
            )
            // The base metrics already cover one line, so only the additional wrapped lines add
            // lineSpacing each; a segment that wraps to 3 lines adds 2 × lineSpacing.
            val count = split.size - 1
            spanLineCountCash[key] = count
            count
        }

        fm?.apply {
            ascent = ascent
            top = top
            descent += lineSpacing * linesCount
            // Below the last line, 1 × padding is added when the block ends the message or another
            // block follows, and 2 × padding otherwise; with padding 8 that is 8 or 16 px.
            // drawBackground trims the box bottom by the same cases.
            if (isLastLine) {
                descent = if(codeBlockSpanData.isLastLineCodeBlockInTheMessage || codeBlockSpanData.nextLineIsCodeBlock) descent + padding
                else descent + padding * 2
            }
            bottom = bottom
        }

        // padding * 1/2 is integer division, so padding 9 gives 4; with text measuring 100 and
        // padding 9, textWidth is 118, and with maxLineWidth 300 and stroke 2 the result is 4 +
        // 118 + 2 = 124.
        val totalWidthPx = (padding * 1/2) + min(maxLineWidth, textWidth).toInt() + strokeWidth.toInt()
        // Only grows across calls, never past maxLineWidth, so the box fits the widest segment
        // measured so far.
        maximumDrawnWidthPx = min(maxLineWidth.toInt(), max(totalWidthPx, maximumDrawnWidthPx))
        if(isRTLTextView) maximumDrawnWidthPx = maxLineWidth.toInt()
        return totalWidthPx
    }

    /**
     * Returns the start and exclusive end of the line holding mid; end is the next '\n' or the
     * text length. For "ab\ncd" with mid 4 it returns (3, 5); with onlyEnd the start is mid
     * itself; empty text gives (0, 0).
     */
    fun getLineBounds(text: CharSequence, mid: Int, onlyEnd: Boolean): Pair<Int, Int> {
        val length = text.length
        if (length == 0) return Pair(0, 0)
        val safeIndex = mid.coerceIn(0, length - 1)

        val lineStart = if (onlyEnd) {
            safeIndex
        } else {
            var start = safeIndex
            while (start > 0 && text[start - 1] != '\n') start--
            start
        }

        var lineEnd = safeIndex
        while (lineEnd < length && text[lineEnd] != '\n') lineEnd++

        return Pair(lineStart, lineEnd)
    }

    /**
     * Copies the text without this span, so building a StaticLayout from it does not call back
     * into this span's own sizing and drawing; other spans, such as ClickableSpans, stay.
     */
    fun removeSpanFrom(text: CharSequence): CharSequence {
        if (text !is Spanned) return text
        return SpannableStringBuilder(text).apply {
            removeSpan(this@BlockBorderSpan)
        }
    }

    // --- Text drawing ---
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
        // Wrapping is measured on this segment's text; the drawn lines are cut from the full text
        // by offset instead.
        val segmentText = SpannableString(text).subSequence(start, end)
        // Recorded layouts are rebuilt on each pass, starting at the span's first segment.
        if (text is Spanned && start <= text.getSpanStart(this)) layoutList.clear()

        var linePadding = codeBlockSpanData.paddingPx
        val lineHeight = paint.fontSpacing

        // First baseline sits padding below y; with a TextPaint it is raised by the gap between
        // top and ascent, so top -30 and ascent -26 with padding 8 give y + 4.
        var lineStartY = (y + padding).toFloat()
        if(paint is TextPaint) {
            lineStartY = y + (padding-abs(paint.fontMetrics.top - paint.fontMetrics.ascent))
        }

        val lines = getSplitTextLinesIndex(segmentText, paint, linePadding.toInt())
        for ((_, lineText) in lines.withIndex()) {
            // Wrap offsets are relative to the segment, so start is added to cut the line from the
            // full text, which keeps its spans intact.
            val rawLine = text.subSequence(lineText.start+start, lineText.end+start)
            val line = removeSpanFrom(rawLine)
            val isLeftAligned = isFirstStrongLTR(line)

            // StaticLayout, using first-strong direction, aligns a right-to-left line to its right
            // edge, so a line that does not start left-to-right gets a negative offset of
            // paddingPx instead of a positive one.
            linePadding = if(linePadding == codeBlockSpanData.paddingPx && !isLeftAligned) -codeBlockSpanData.paddingPx else linePadding

            currentDrawY = lineStartY

            if (paint is TextPaint) {
                drawCharSequenceOnCanvas(canvas,line, paint,  maxLineWidth.toInt(), linePadding, lineStartY)
            } else {
                canvas.drawText(line.toString(), linePadding, lineStartY, paint)
            }

            lineStartY += lineHeight
            // Reset so the direction check for the next line starts from paddingPx again.
            linePadding = codeBlockSpanData.paddingPx
        }
        currentDrawX = linePadding

    }

    /**
     * Returns the direction of the first strongly directional character; text with no strong
     * characters, empty text, or an exception counts as left-to-right. Each UTF-16 unit is checked
     * on its own.
     */
    fun isFirstStrongLTR(text: CharSequence): Boolean {
        for (i in 0 until text.length) {
            try {
                val dir = Character.getDirectionality(text[i].code)
                if (dir == Character.DIRECTIONALITY_LEFT_TO_RIGHT) return true
                if (dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) return false
            } catch (e: Exception) {
                Log.e("ChatClient", Log.getStackTraceString(e))
                return true
            }

        }
        return true
    }

    /**
     * A piece of text with start and exclusive end offsets into the sequence it was cut from.
     */
    data class IndexedText(
        val text: CharSequence,
        val start: Int,
        val end: Int
    )

    /**
     * Greedy word wrap on space tokens within maxLineWidth minus twice padding. The first line
     * starts with drawX already used; each later line starts from 0. A word wider than the whole
     * budget is cut into chunks that fit, each chunk becoming its own line, and a leftover single
     * space after a break is dropped, so the next line starts after it.
     */
    fun getSplitTextLinesIndex(input: CharSequence, paint: Paint, drawX: Int): List<IndexedText> {
        val maxWidth = maxLineWidth-padding*2
        val lines = mutableListOf<IndexedText>()
        var currentLine: IndexedText = IndexedText("", 0, 0)
        var currentWidth = drawX

        // Split by space into segments with positions
        val words = splitCharSequenceOnSpaces(input)

        for (word in words) {
            val wordText = word.text
            val currentText = currentLine.text
            val testLine =
                if (currentText.isEmpty() && wordText.isNotEmpty()) wordText else concatCharSequences(currentText, wordText)

            val testWidth = currentWidth + paint.measureText(testLine, 0, testLine.length)

            // The word fits, so the line keeps its start and its end moves to the word's end.
            if (testWidth <= maxWidth) {
                currentLine = IndexedText(
                    concatCharSequences(currentText, wordText).toString(),
                    currentLine.start,
                    word.end
                )
            } else {
                if (currentText.isNotEmpty()) {
                    lines.add(currentLine)
                    currentLine = IndexedText("", word.end, word.end)
                    currentWidth = 0
                }

                var currentStart = word.start
                var remainingText = word.text

                // breakText returns at least 1 through max, so the loop always advances even when
                // one character is wider than maxWidth.
                while (remainingText.isNotEmpty() && paint.measureText(remainingText, 0, remainingText.length) > maxWidth) {
                    val spanCount = max(1, paint.breakText(
                        remainingText,
                        0,
                        remainingText.length,
                        true,
                        maxWidth,
                        null
                    ))
                    val wordEnd = currentStart + spanCount
                    val chunk = remainingText.subSequence(0, spanCount)
                    lines.add(IndexedText(chunk, currentStart, wordEnd))
                    remainingText = remainingText.subSequence(spanCount, remainingText.length)
                    currentStart = wordEnd
                }

                // A lone space left over after a break starts no text, so the next line begins
                // just past it.
                currentLine = if (remainingText.toString() == " ") {
                    IndexedText("", remainingText.length+currentStart, remainingText.length + currentStart)
                } else {
                    IndexedText(
                        concatCharSequences("", remainingText).toString(),
                        currentStart,
                        currentStart + remainingText.length
                    )
                }
            }
        }

        /**
         * Adds the last unfinished line; a trailing space-only line was already turned into empty
         * text and is not added.
         */
        if (currentLine.text.isNotEmpty()) {
            lines.add(currentLine)
        }

        return lines
    }

    /**
     * When one side is empty, the other is wrapped with its spans; when both have text they are
     * joined as plain strings and lose their spans.
     */
    fun concatCharSequences(c1: CharSequence, c2: CharSequence): Spanned {
        if (c1.isEmpty()) return SpannableString(c2)
        if (c2.isEmpty()) return SpannableString(c1)
        return SpannableString(c1.toString()+c2.toString())
    }

    /**
     * Each run of non-space characters and each single space become separate entries with offsets;
     * "a  b" gives "a"(0,1), " "(1,2), " "(2,3) and "b"(3,4).
     */
    fun splitCharSequenceOnSpaces(input: CharSequence): List<IndexedText> {
        val result = mutableListOf<IndexedText>()
        var lastIndex = 0

        for (i in input.indices) {
            val char = input[i]
            if (char == ' ') {
                if (lastIndex != i) {
                    val chunk = input.subSequence(lastIndex, i)
                    result.add(
                        IndexedText(
                            chunk,
                            lastIndex,i

                        )
                    )
                }
                val spaceStart = i
                val spaceEnd = i + 1
                result.add(
                    IndexedText(
                        input.subSequence(spaceStart, spaceEnd),
                        spaceStart,
                        spaceEnd
                    )
                )
                lastIndex = spaceEnd
            }
        }

        if (lastIndex < input.length) {
            result.add(
                IndexedText(
                    input.subSequence(lastIndex, input.length),
                    lastIndex,
                    input.length
                )
            )
        }

        return result
    }



    fun drawCharSequenceOnCanvas(
        canvas: Canvas,
        text: CharSequence,
        textPaint: TextPaint,
        maxWidth: Int,
        x: Float,
        y: Float,
        align: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
    ) {

        textPaint.textAlign =  Paint.Align.LEFT
        val adjustedY = y + textPaint.fontMetrics.top
        val staticLayout = StaticLayout.Builder.obtain(
            /* source = */ text,
            /* start = */ 0,
            /* end = */ text.length,
            /* paint = */ textPaint,
            /* width = */ maxWidth
        )
            .setAlignment(align)
            .setEllipsize(null)
            .setMaxLines(Int.MAX_VALUE)
            .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
            .build()

        canvas.save()
        canvas.translate(x, adjustedY)
        staticLayout.draw(canvas)
        canvas.restore()

        layoutList.add(LayoutEntry(staticLayout, x, adjustedY))
    }

    fun getTouchedClickableSpan(touchX: Float, touchY: Float): ClickableSpan? {
        for (entry in layoutList) {
            val layout = entry.layout
            // drawY already includes the font's top offset from drawCharSequenceOnCanvas; the
            // layout's topPadding widens the band further.
            val yCorrected = entry.drawY - layout.topPadding
            if (touchY in yCorrected..(yCorrected + layout.height + layout.bottomPadding)) {
                val localX = touchX - padding - entry.drawX
                val offset = layout.getOffsetForHorizontal(0, localX)
                val spannable = layout.text
                if (spannable is Spannable) {
                    val spans = spannable.getSpans(offset, offset, ClickableSpan::class.java)
                    for (span in spans) {
                        if (span != null) return span
                    }
                }
            }
        }
        return null
    }

    /**
     * The same greedy wrap as getSplitTextLinesIndex, but it returns only the line texts, without
     * offsets; it adds over-long chunks as separate lines the same way.
     */
    fun splitTextIntoLines(input: CharSequence, paint: Paint, drawX: Int): List<CharSequence> {
        val maxWidth = maxLineWidth-padding*2
        val lines = mutableListOf<CharSequence>()
        var currentLine: Spanned? = null
        var currentWidth = drawX

        // Split by space into segments (words + spaces)
        val words = splitCharSequenceOnSpaces(input,true)
        splitCharSequenceOnSpaces(input,false)
        for (word in words) {
            val testLine = if (!currentLine.isNullOrEmpty() || word.isEmpty()) concatCharSequences(currentLine?:"", word) else word
            val testWidth = currentWidth + paint.measureText(
                testLine,
                0,
                testLine.length
            )

            if (testWidth <= maxWidth) {
                // Add to current line
                currentLine = concatCharSequences(currentLine?:"", word)
            } else {
                // Commit current line and start new
                if (!currentLine.isNullOrEmpty()) {
                    lines.add(currentLine)
                    currentLine = null
                    currentWidth = 0
                }

                // Break a word wider than the line into chunks that fit
                var remainingWord = word
                while (remainingWord.isNotEmpty() && paint.measureText(remainingWord, 0, remainingWord.length) > maxWidth) {
                    val spanCount = max(1, paint.breakText(
                        remainingWord,
                        0,
                        remainingWord.length,
                        true,
                        maxWidth,
                        null
                    ))
                    val chunkCS = remainingWord.subSequence(0, spanCount)
                    lines.add(SpannableString(chunkCS))
                    remainingWord =
                        SpannableString(remainingWord.subSequence(spanCount, remainingWord.length))
                }
                // Any remainder after chunking starts the next line, joined after the current line
                // text if one is still pending.
                currentLine = SpannableString("${currentLine ?: ""}$remainingWord")
            }
        }

        // Final line
        if (!currentLine.isNullOrEmpty()) {
            lines.add(currentLine)
        }

        return lines
    }

    /**
     * Splits the CharSequence into segments by space.
     * Spaces are retained as separate entries.
     */
    fun splitCharSequenceOnSpaces(input: CharSequence, keepSpaces: Boolean = false): List<CharSequence> {
        val result = mutableListOf<CharSequence>()
        var lastIndex = 0

        for (i in input.indices) {
            val char = input[i]
            if (char == ' ') {
                if (lastIndex != i) {
                    result.add(input.subSequence(lastIndex, i))
                }
                result.add(input.subSequence(i, i + 1))
                lastIndex = i + 1
            }
        }

        if (lastIndex < input.length) {
            result.add(input.subSequence(lastIndex, input.length))
        }

        return result
    }



    // --- Background drawing ---
    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lineNumber: Int
    ) {
        // Offsets of -1 when the text is not Spanned.
        val (spanStart, spanEnd) = if (text is Spanned) {
            Pair(text.getSpanStart(this), text.getSpanEnd(this))
        } else Pair(-1, -1)

        // Only the span's first line records the box top; the box itself is painted once, from the
        // last line.
        val isFirstLine = start <= spanStart
        val isLastLine = end >= spanEnd

        if (isFirstLine) {
            // Save this as the top of the background area (before padding)
            firstLineTop = top
        }



        val rectLeft = left.toFloat()
        // The right edge comes from the widest width getSize recorded, less half the padding in
        // integer pixels; with a width of 300 and padding 9 it is 296.
        val rectRight = (maximumDrawnWidthPx-padding/2).toFloat()
        if (isLastLine) {
            // Save this as the bottom of the background area (before padding)
            lastLineBottom = bottom

            // Inset by half the stroke and trim the bottom depending on what follows the block
            val strokeInset = strokeWidth / 2
            // Top is inset by padding minus the stroke, placing the box inside the extra height
            // chooseHeight added above the first line.
            val paddingTop = padding - strokeWidth
            // Bottom trim follows the same cases as the extra descent in getSize; with padding 8
            // it is 0, 4 or 12 px.
            val paddingBottom = if(codeBlockSpanData.isLastLineCodeBlockInTheMessage) 0f
            else if(codeBlockSpanData.nextLineIsCodeBlock) (padding/2).toFloat()
            else (padding+padding/2).toFloat()

            val rect = RectF(
                rectLeft + strokeInset,
                firstLineTop + paddingTop,
                rectRight - strokeInset,
                lastLineBottom - paddingBottom
            )

            // Copies of the incoming paint are changed, so the fill and stroke settings do not
            // leak into later text drawing.
            val fillPaint = Paint(paint).apply {
                style = Paint.Style.FILL
                color = backgroundColor
                isAntiAlias = true
            }
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint)

            // The border is stroked over the fill on the same rectangle, with half the stroke
            // already inset on left and right.
            if (codeBlockSpanData.showBorder) {
                val strokePaint = Paint(paint).apply {
                    style = Paint.Style.STROKE
                    strokeWidth = this@BlockBorderSpan.strokeWidth
                    color = borderColor
                    isAntiAlias = true
                }

                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint)
            }
        }
    }

    /**
     * The widest recorded box width minus padding; it depends on getSize having been called first.
     */
    fun getMaximumDrawnWidth() = maximumDrawnWidthPx-padding
}
