package com.zoho.cliq.chatclient.ui.expressions

import com.zoho.cliq.chatclient.ui.R

/**
 * What the expressions sheet shares with its pages: the slide and state callbacks a page gets,
 * and the skin tones offered by the tone picker.
 */
class ExpressionsBottomSheetHelperImpl {

    interface SheetCallbackListener {
        fun onSlide(slideOffset: Float, centerHeight: Int)

        fun onStateChanged(newState: Int)
    }

    companion object {
        /**
         * String resource ids of the tones, in the order of their API ids 0 to 5.
         */
        val emojiToneList = listOf(
            R.string.raised_hand_emoji,
            R.string.raised_hand_light_skin_emoji,
            R.string.raised_hand_medium_light_skin_emoji,
            R.string.raised_hand_medium_skin_emoji,
            R.string.raised_hand_medium_dark_skin_emoji,
            R.string.raised_hand_dark_skin_emoji
        )
    }
}
