/*
 * Draws the skin-tone picker popup at the screen position in location, with x at index 0 and y at
 * index 1. Its visibility is collected from the owner's view model as Compose state, and
 * dismissing the popup sets that flag to false. Choosing a tone maps the string resource back to
 * an API id. That id is then stored in the cache, in the view model and in the picker's label.
 */
package com.zoho.cliq.chatclient.ui.expressions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.IntOffset
import com.zoho.cliq.chatclient.expressions.data.datasources.local.ExpressionsCache
import com.zoho.cliq.chatclient.ui.util.ZomojiUtil
import com.zoho.cliq.chatclient.ui.views.ZomojiTonePickerPopup

/**
 * Composable content for the tone picker popup.
 * Must be invoked within a composition.
 */
internal class TonePickerPopupContent(
    private val owner: ExpressionsBottomSheetHelperImpl,
    private val location: IntArray
) {
    @Composable
    operator fun invoke() {
        val showPopupValue = owner.smileyViewModel.showTonePickerPopup.collectAsState()

        val offset = IntOffset(location[0], location[1])
        // A null skin tone falls back to 0 before the lookup.
        val emojiStringRes =
            ZomojiUtil.getEmojiStringResIdByApiId(owner.smileyViewModel.skinToneColor.value ?: 0)

        ZomojiTonePickerPopup(
            offset,
            emojiStringRes,
            showPopupValue.value,
            owner.cliqUser,
            { owner.smileyViewModel.showPopup(false) },
            { id ->
                val ids = ZomojiUtil.getEmojiApiIdByStringResId(id)
                ExpressionsCache.getCache(owner.cliqUser).updateSkinTone(ids)
                owner.smileyViewModel.updateEmojiSkinTone(ids)
                owner.skinTonePicker?.let { it.setText(it.context.getString(id)) }
            }
        )
    }
}
