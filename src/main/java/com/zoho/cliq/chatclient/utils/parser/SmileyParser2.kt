/*
 * Turns smiley, custom emoji and animoji codes in a message into image spans on a
 * SpannableStringBuilder for a TextView. Each public overload fills in defaults and calls the full
 * addSmileySpans. That method runs the pattern from SmileyParser over the text and trims each
 * match. It then picks a span kind by whether the match ends in "$:" or contains "!". Plain smiley
 * drawables are shared through SmileyParser.smileyCache, keyed by resource id. Custom emoji spans
 * still on the TextView's current text are cleared before any new spans are set.
 */
package com.zoho.cliq.chatclient.utils.parser

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zoho.cliq.chatclient.expressions.CustomEmojiSpan
import com.zoho.cliq.chatclient.expressions.SmileySpan
import com.zoho.cliq.chatclient.expressions.customEmoji
import com.zoho.cliq.chatclient.expressions.isPrivateExpression
import com.zoho.cliq.chatclient.ktx.sp
import com.zoho.cliq.chatclient.utils.animojiutil.Animoji
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiHandler
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiListener
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object SmileyParser2 {

    /**
     * Built once when the object is first used, so every call shares the same compiled pattern.
     */
    private var mPattern: Pattern = SmileyParser.buildPattern()
    /**
     * Maps trimmed smiley text to a drawable resource id. That id is also the key into
     * SmileyParser.smileyCache.
     */
    private val mSmileyToRes: HashMap<String, Int> = SmileyParser.buildSmileyToRes()

    /**
     * Lets Java callers reach the singleton through a static getter. It returns the object itself.
     */
    @JvmStatic
    val instance: SmileyParser2
        get() = this

    fun addMessageSmileySpans(
            textView: TextView,
            text: CharSequence,
            orgId: String
    ): Spannable {
        // Message text always uses bounds 66. The isCaching overload then fills the other
        // arguments with false.
        return addSmileySpans(textView, text, 66, orgId)
    }

    fun addSmileySpans(textView: TextView, text: CharSequence, bounds: Int, orgId: String): Spannable {
        return addSmileySpans(textView, text, false, bounds, orgId)
    }

    fun addSmileySpans(
        textView: TextView,
        text: CharSequence,
        iscaching: Boolean,
        bounds: Int,
        orgId: String
    ): Spannable {
        // No view holder, listener or time is passed. The no-op lambda means a click on a custom
        // emoji span does nothing.
        return addSmileySpans(
            textView = textView,
            text = text,
            isCaching = iscaching,
            viewHolder = null,
            listener = null,
            time = null,
            bounds = bounds,
            orgId = orgId,
            onCustomEmojiSpanClicked = { _, _, _, _ -> }
        )
    }

    fun addSmileySpans(
        textView: TextView,
        text: CharSequence,
        iscaching: Boolean,
        bounds: Int,
        editHistoryPaint: Boolean = false,
        paintColour: Int = 0,
        orgId: String
    ): Spannable {
        return addSmileySpans(
            textView = textView,
            text = text,
            isCaching = iscaching,
            viewHolder = null,
            listener = null,
            time = null,
            bounds = bounds,
            editHistoryPaint = editHistoryPaint,
            paintColour = paintColour,
            orgId = orgId,
            onCustomEmojiSpanClicked = { _, _, _, _ -> }
        )
    }

    fun addSmileySpans(
        textView: TextView,
        text: CharSequence,
        isCaching: Boolean,
        viewHolder: LinearLayout?,
        listener: AnimojiListener?,
        time: String?,
        bounds: Int,
        editHistoryPaint: Boolean = false,
        paintColour: Int = 0,
        orgId: String,
        onCustomEmojiSpanClicked: (View, String, x: Int, y: Int) -> Unit
    ): Spannable {
        var spannable: Spannable? = null
        try {
            spannable = SpannableStringBuilder(text)
            val matcher = mPattern.matcher(text.toString())
            // The span search works on the TextView's current text, not on the new text. This
            // clears custom emoji spans left from an earlier bind.
            val oldSpannable = textView.text
            if (oldSpannable != null && !oldSpannable.isEmpty() && oldSpannable is Spannable) {
                val emojiSpanReplacement = oldSpannable.getSpans<CustomEmojiSpan>(
                    0,
                    oldSpannable.length,
                    CustomEmojiSpan::class.java
                )
                // clearTarget is called on each span before it is detached from the old text.
                for (span in emojiSpanReplacement) {
                    span.clearTarget()
                    oldSpannable.removeSpan(span)
                }
            }

            // Set only when a "!" match equals the whole text. It is never reset, so it stays true
            // for any later match in the same call.
            var matchedFullText = false

            // At most 300 matches get a span
            var count = 0
            while (matcher.find() && count < 300) {
                val matchedString = matcher.group()
                // Strip characters up to and including the space from both ends
                var startPadding = 0
                var endPadding = matchedString.length - 1
                var start = 0
                // A two-phase trim. First start moves past leading characters at or below a space.
                // Then endPadding moves back over trailing ones. Example: " :) " gives start 1 and
                // endPadding 2, which yields ":)".
                while (start <= endPadding) {
                    val first = if (startPadding == 0) start else endPadding
                    if (matchedString[first].code <= ' '.code == (startPadding == 0)) {
                        if (startPadding == 0) {
                            start++
                        } else {
                            break
                        }
                    } else {
                        if (startPadding == 0) {
                            startPadding = 1
                        } else {
                            endPadding--
                        }
                    }
                }

                val matchedFinalString = matchedString.subSequence(start, endPadding + 1).toString()

                // Matches ending in "$:" are looked up as custom emoji. When customEmoji returns
                // null, no span is set.
                if (matchedFinalString.endsWith("$:")) {
                    matchedFinalString.customEmoji?.let {
                        try {
                            val span = CustomEmojiSpan(textView, it.emojiKey, it, editHistoryPaint)
                            // The span begins after the text of group 1, so any leading part
                            // caught by that group stays unstyled.
                            spannable.setSpan(
                                span,
                                matcher.start() + (matcher.group(1)?.length ?: 0),
                                matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // Clicks are only wired for a private expression whose orgId equals
                            // the caller's orgId. The callback gets the span's emojiKey.
                            if (it.orgId == orgId && it.isPrivateExpression) {
                                span.onSpanClick = { view,x,y -> onCustomEmojiSpanClicked.invoke(view, span.emojiKey, x,y) }
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    }
                } else if (!matchedFinalString.contains("!")) {
                    // Match text is lowercased for the lookup. A smiley missing from the map is
                    // left as plain text.
                    if (mSmileyToRes.containsKey(
                            matchedFinalString.lowercase(Locale.ROOT).replace("!", "").lowercase(Locale.ROOT))
                    ) {
                        var icon: Drawable?
                        val smile: Int =  mSmileyToRes[
                            matchedFinalString.lowercase(Locale.ROOT).replace("!", "").lowercase(Locale.ROOT)]!!
                        // A cached drawable is reused as is, so its size comes from the call that
                        // first loaded it.
                        val ssb = if (SmileyParser.smileyCache.containsKey(smile)) {
                            icon = SmileyParser.smileyCache.get(smile)!!
                            SmileySpan(textView, matchedFinalString, icon, editHistoryPaint).apply {
                                if (editHistoryPaint) {
                                    setEditPaintProperties(paintColour)
                                }
                            }
                        } else {
                            // With a view holder, the drawable is loaded at its own size.
                            // Otherwise the bitmap is scaled to a square of the text size plus
                            // 3sp. For example, a 42px text size with 3sp at 9px gives 51 by 51.
                            icon = if (viewHolder != null) {
                                ContextCompat.getDrawable(textView.context, smile)
                            } else {
                                BitmapDrawable(textView.context.resources, Bitmap.createScaledBitmap(
                                    BitmapFactory.decodeResource(
                                        textView.context.resources,
                                        smile
                                    ), textView.textSize.toInt() + 3.sp.intPx, textView.textSize.toInt() + 3.sp.intPx, true
                                ))
                            }
                            // The new drawable is cached for every later call from this parser or
                            // SmileyParser.
                            SmileyParser.smileyCache[smile] = icon
                            SmileySpan(textView, matchedFinalString, icon!!, editHistoryPaint).apply {
                                if (editHistoryPaint) {
                                    setEditPaintProperties(paintColour)
                                }
                            }
                        }
                        spannable.setSpan(ssb, matcher.start() + (matcher.group(1)?.length
                            ?: 0), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                } else {
                    // Matches containing "!" are treated as animoji. They get a span only once
                    // AnimojiHandler reports its download is completed.
                    try {
                        val animojiHandler = AnimojiHandler.instance
                        if (animojiHandler != null && animojiHandler.isDownloadCompleted == true) {
                            val totalString = text.toString()
                            if (totalString == matcher.group()) {
                                matchedFullText = true
                            }

                            // Receives the lowercased code, the target size, the TextView, the
                            // full-text flag and the span range.
                            val animoji: Animoji? = AnimojiHandler.instance?.getAnimoji(
                                matchedFinalString.lowercase(
                                    Locale.ROOT
                                ), textView.textSize.toInt() + 3.sp.intPx, textView,
                                matchedFullText,
                                matcher.start() + (matcher.group(1)?.length ?: 0),
                                matcher.end()
                            )

                            // If getAnimoji returns null, the !! throws. The catch below logs it,
                            // so that match gets no span and later matches go on.
                            spannable.setSpan(
                                SmileySpan(
                                    textView,
                                    matchedFinalString,
                                    animoji?.drawable!!,
                                    editHistoryPaint
                                ).apply {
                                    if (editHistoryPaint) {
                                        setEditPaintProperties(paintColour)
                                    }
                                },
                                matcher.start() + (matcher.group(1)?.length ?: 0),
                                matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }

                }

                // Counts every match found, whether or not it got a span, so the 300 cap includes
                // skipped codes.
                count++
            }
        } catch (e: Exception) {
            // Any error outside the inner catches stops the loop. The spans set up to that point
            // are kept.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // This returns the builder made at the start of the try, along with whatever spans were
        // added before the loop ended.
        return spannable!!
    }

}
