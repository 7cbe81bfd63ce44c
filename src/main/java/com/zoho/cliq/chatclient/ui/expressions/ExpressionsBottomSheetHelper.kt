/*
 * Defines the shared contract for an expressions bottom sheet. Subclasses supply showing,
 * expanding, collapsing, hiding and inset handling. The base class keeps the target edit text and
 * a visibility state that only subclasses may write. isSheetVisible reads that stored state rather
 * than the subclass's isShowing, so the two can disagree unless subclasses keep it updated. The
 * companion object holds tab sets built by OR-ing tab codes.
 */
package com.zoho.cliq.chatclient.ui.expressions

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.zoho.cliq.chatclient.expressions.models.ExpressionsTab

abstract class ExpressionsBottomSheetHelper(
    protected val activity: FragmentActivity
) {

    /**
     * Stays null until setInputEditTextForEmoji is called, so subclasses must cope with having no
     * target.
     */
    protected var editText: AppCompatEditText? = null

    fun setInputEditTextForEmoji(editText: AppCompatEditText) {
        this.editText = editText
    }

    var userVisibilityState: BottomVisibleState = BottomVisibleState.HIDDEN
        protected set

    enum class BottomVisibleState {
        HIDDEN, VISIBLE
    }

    abstract fun isExpanded(): Boolean

    abstract fun isShowing(): Boolean

    abstract fun adjustPeekHeight(height: Int)

    abstract fun toggleVisibilityState()

    abstract fun collapse()

    abstract fun hide()

    abstract fun applyWindowInsets(windowInsetsCompat: WindowInsetsCompat)

    fun isSheetVisible(): Boolean = userVisibilityState == BottomVisibleState.VISIBLE

    companion object {
        @JvmField
        val SMILEYS: Int = ExpressionsTab.FREQUENT_USED.tabCode or
                ExpressionsTab.ZOMOJI.tabCode or
                ExpressionsTab.ANIMATED_ZOMOJI.tabCode or
                ExpressionsTab.EMOJI.tabCode or
                ExpressionsTab.CUSTOM_EMOJI.tabCode

        @JvmField
        val ALL: Int = ExpressionsTab.FREQUENT_USED.tabCode or
                ExpressionsTab.ZOMOJI.tabCode or
                ExpressionsTab.ANIMATED_ZOMOJI.tabCode or
                ExpressionsTab.EMOJI.tabCode or
                ExpressionsTab.CUSTOM_EMOJI.tabCode or
                ExpressionsTab.CUSTOM_STICKER.tabCode or
                ExpressionsTab.GIF.tabCode

        /**
         * Combines the same five codes as SMILEYS, so the two masks hold equal values.
         */
        @JvmField
        val ALL_GIF_EXCLUDED: Int = ExpressionsTab.FREQUENT_USED.tabCode or
                ExpressionsTab.ZOMOJI.tabCode or
                ExpressionsTab.ANIMATED_ZOMOJI.tabCode or
                ExpressionsTab.EMOJI.tabCode or
                ExpressionsTab.CUSTOM_EMOJI.tabCode
    }
}
