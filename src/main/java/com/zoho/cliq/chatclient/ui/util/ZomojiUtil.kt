/*
 * Converts in both directions between a numeric tone id, 0 through 5, and the string resource of
 * the raised-hand emoji with the matching skin tone.
 */
package com.zoho.cliq.chatclient.ui.util

import com.zoho.cliq.chatclient.ui.R

object ZomojiUtil {

    /**
     * Ids 0 to 5 map in order from the plain raised hand to the dark skin tone. Any other id,
     * including negatives, falls back to the dark skin resource, so a valid resource is always
     * returned.
     */
    fun getEmojiStringResIdByApiId(toneId: Int): Int {
        return when (toneId) {
            0 -> {
                R.string.raised_hand_emoji
            }
            1 -> {
                R.string.raised_hand_light_skin_emoji
            }
            2 -> {
                R.string.raised_hand_medium_light_skin_emoji
            }
            3 -> {
                R.string.raised_hand_medium_skin_emoji
            }
            4 -> {
                R.string.raised_hand_medium_dark_skin_emoji
            }
            5 -> {
                R.string.raised_hand_dark_skin_emoji
            }

            else -> R.string.raised_hand_dark_skin_emoji
        }
    }

    /**
     * Inverse of getEmojiStringResIdByApiId for the six resources; any other resource id gives -1.
     * A round trip holds only for ids 0 to 5: id 9 maps to the dark resource, which maps back to
     * 5.
     */
    fun getEmojiApiIdByStringResId(toneStringId: Int): Int {
        return when (toneStringId) {
            R.string.raised_hand_emoji -> {
                0
            }

            R.string.raised_hand_light_skin_emoji -> {
                1
            }

           R.string.raised_hand_medium_light_skin_emoji -> {
                2
            }

            R.string.raised_hand_medium_skin_emoji -> {
                3
            }

            R.string.raised_hand_medium_dark_skin_emoji -> {
                4
            }

            R.string.raised_hand_dark_skin_emoji -> {
                5
            }

            else -> -1
        }
    }
}
