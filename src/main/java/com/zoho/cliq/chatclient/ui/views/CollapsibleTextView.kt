/*
 * Shows text cut to a set number of lines with a tappable read-more label, and swaps in the full
 * text, optionally with a read-less label, when that label is tapped. Each caller's setText is
 * measured against the view width with a StaticLayout. If the text needs more lines than allowed,
 * collapse rebuilds a shortened spannable. The view's own rewrites lower isExternal first, so the
 * stored original text is kept and not measured again. Listeners hear each collapse and expand,
 * and textState records which form is showing.
 */
package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import androidx.core.view.doOnNextLayout
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.spans.CustomClickableSpan
import com.zoho.cliq.chatclient.utils.CommonUtil

class CollapsibleTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FontTextView(context, attrs, defStyleAttr) {

    /**
     * Last text a caller supplied, as a plain string; collapse and expand build their display from
     * it, not from the span-bearing text on screen.
     */
    private var originalText: String? = ""
    /**
     * True when the last measured text needed more lines than the limit; expand does nothing while
     * it is false.
     */
    var collapsible: Boolean = false
        private set

    var listener: OnCollapsedListener? = null

    /**
     * True means the next setText comes from a caller, false means the view is rewriting its own
     * text; setText sets it back to true after every call, so only the next call counts as
     * internal.
     */
    private var isExternal = true

    /**
     * The init block overwrites this from XML, and falls back to 4 when the attribute is missing.
     */
    var collapsedLines = 3
    lateinit var readMoreText: String
    lateinit var readLessText: String

    /**
     * The isCollapsed and isExpanded extensions at the end compare textState with the same
     * literals, 1 and 2.
     */
    private val textStateCollapse = 1
    private val textStateExpand = 2

    /**
     * When true, expand adds readLessText as a tappable label that collapses the text again;
     * otherwise the expanded text has no label.
     */
    var showReadLessText : Boolean = false
    /**
     * When true, a tap on either label goes to the parent's performClick instead of changing the
     * state.
     */
    var disableChildClick : Boolean = false
    var ellipsizeTextColor  = 0

    var textState = textStateCollapse
        private set

    /**
     * Measures only text from callers. If the view has no width yet, the work waits for the next
     * layout; otherwise the text is laid out at the current width and collapsed when it is over
     * the line limit.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        if (isExternal) {
            originalText = text.toString()
            text?.run {
                if (width == 0) {
                    // Not measured yet; measure once the view has been laid out.
                    val pendingText: CharSequence = this
                    this@CollapsibleTextView.doOnNextLayout {
                        // Applies the text again only if no newer text arrived meanwhile; by then
                        // isExternal is true, so this call measures at the real width.
                        if (originalText == pendingText.toString()) setText(pendingText, type)
                    }
                    return@run
                }
                val staticLayout =
                    StaticLayout.Builder.obtain(
                        text,
                        0,
                        text.length,
                        this@CollapsibleTextView.getTextMetricsParamsCompat().textPaint,
                        width
                    ).build()
                // At least one line is kept. For example, with collapsedLines 3, a 5-line layout
                // is collapsible and a 3-line one is not.
                this@CollapsibleTextView.collapsible = staticLayout.lineCount > maxOf(
                    collapsedLines,
                    1
                )
                if (this@CollapsibleTextView.collapsible) {
                    collapse(staticLayout)
                }

            }
        }
        isExternal = true
    }

    init {
        readMoreText = context.getString(R.string.chat_actions_media_showmore)
        readLessText = context.getString(R.string.chat_actions_showless)
        textState = textStateCollapse
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.CliqCollapsibleTextView)
        collapsedLines = a.getInt(R.styleable.CliqCollapsibleTextView_collapsedLines, 4)
        readMoreText = a.getString(R.styleable.CliqCollapsibleTextView_readMoreText)
            ?: context.getString(R.string.chat_actions_media_showmore)
        readLessText = a.getString(R.styleable.CliqCollapsibleTextView_readLessText)
            ?: context.getString(R.string.chat_actions_showless)
        showReadLessText = a.getBoolean(R.styleable.CliqCollapsibleTextView_showReadLessText, false)
        disableChildClick = a.getBoolean(R.styleable.CliqCollapsibleTextView_disableChildClick, false)
        textState = a.getInt(R.styleable.CliqCollapsibleTextView_textState, textStateCollapse)
        // The label colour defaults to the current user's app colour, parsed from a colour string.
        ellipsizeTextColor = a.getColor(R.styleable.CliqCollapsibleTextView_ellipsizeTextColor, Color.parseColor(getAppColor(CommonUtil.getCurrentUser())))
        a.recycle()

    }

    /**
     * Collapses again against the layout now on screen; the read-less label calls this.
     */
    fun collapse() {
        val staticLayout = layout
        collapse(staticLayout)
    }

    /**
     * Keeps text up to the end of the last allowed line, cuts room for the ellipsis and the label,
     * and makes only the label clickable.
     */
    private fun collapse(staticLayout: Layout) {
        // A limit of zero or less leaves the text unchanged.
        if ( collapsedLines <= 0) return
        collapsible = staticLayout.lineCount > collapsedLines
        textState = textStateCollapse
        if (collapsible) {
            // LinkMovementMethod sends touches to the clickable span.
            movementMethod = LinkMovementMethod.getInstance()
            val expandableText = context.getString(R.string.chat_actions_ellipsizedtext)
            val offsetForAppendedText =
                staticLayout.getLineStart(collapsedLines - 1)
            var endOffset =
                staticLayout.getLineEnd(collapsedLines - 1)
            // Make room on the last visible line for the ellipsis and the read-more label
            if (endOffset - offsetForAppendedText > expandableText.length + readMoreText.length + 3) {
                // For example, if the last visible line covers offsets 100 to 160 and the ellipsis
                // and label together are 12 characters, 60 is more than 15, so the cut moves to
                // 145. A shorter line keeps its full end.
                endOffset -= expandableText.length + readMoreText.length + 3
            }
            val ellipsizedText =
                originalText?.substring(0, endOffset)?.trim()
            val finalText = ellipsizedText + expandableText + readMoreText
            val spannableStringBuilder = SpannableStringBuilder(finalText)

            spannableStringBuilder.setSpan(
                object : CustomClickableSpan(false,ellipsizeTextColor) {
                    override fun onClick(widget: View) {
                        // The parent must be a View for this cast to succeed.
                        if (disableChildClick) (widget.parent as View).performClick()
                        else {
                            textState = textStateExpand
                            expand()
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isFakeBoldText = true
                    }
                },
                finalText.length - readMoreText.length,
                finalText.length,
                0
            )
            // Marks the next setText as internal, so originalText keeps the full text and nothing
            // is measured again.
            isExternal = false
            setText(
                spannableStringBuilder,
                BufferType.SPANNABLE
            )
            // Fires only when the text was actually cut.
            listener?.onCollapse()
        }
    }

    fun expand() {
        if (!collapsible) return
        textState = textStateExpand
        // The listener hears onExpand before the text is replaced.
        listener?.onExpand()
        isExternal = false
        if (showReadLessText) {
            // One space separates the text from the label; the span below covers only the label's
            // characters.
            val finalText = "$originalText $readLessText"
            val spannableStringBuilder = SpannableStringBuilder(finalText)
            spannableStringBuilder.setSpan(
                object : CustomClickableSpan(false, ellipsizeTextColor) {
                    override fun onClick(widget: View) {

                        if (disableChildClick) (widget.parent as View).performClick()
                        else {
                            textState = textStateCollapse
                            collapse()
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isFakeBoldText = true
                    }
                },
                spannableStringBuilder.length - readLessText.length,
                spannableStringBuilder.length,
                0,
            )
            setText(spannableStringBuilder, BufferType.SPANNABLE)

        } else {
            // This call still goes through the overridden setText with isExternal false, so
            // originalText stays as it was.
            setText(originalText)
        }
    }

    /**
     * onCollapse fires after the cut text is set; onExpand fires before the full text is set.
     */
    interface OnCollapsedListener {
        fun onCollapse()
        fun onExpand()
    }
}

/**
 * A textState read from XML with any other value matches neither extension.
 */
val CollapsibleTextView.isCollapsed get() = this.textState == 1
val CollapsibleTextView.isExpanded get() = this.textState == 2
