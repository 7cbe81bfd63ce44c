package com.zoho.cliq.chatclient.ui.util

import android.content.Context
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.R

/**
 * Illustrations and messages of the empty lists.
 */
object EmptyStateUtils {

    /** Empty list of the edit-pins screen. */
    const val EDIT_PINS = 9

    /** Empty list inside a pin folder. */
    const val EDIT_INSIDE_FOLDER = 10

    /** The empty list's illustration for the user's theme. */
    fun getHistoryEmptyStateImage(cliqUser: CliqUser?): Int =
        if (ColorConstants.isDarkTheme(cliqUser)) R.drawable.cliq_empty_state_smiley_dark
        else R.drawable.cliq_empty_state_smiley_light

    /** The illustration of a search without results. */
    fun noResultsDrawableResId(cliqUser: CliqUser?): Int = R.drawable.cliq_vector_empty_state_search

    /**
     * The message of an empty list of the given type. The pin screens pass false for the third
     * argument; no type here reads it.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getHistoryEmptyStateByType(context: Context, type: Int, flag: Boolean): CharSequence =
        context.getString(
            when (type) {
                EDIT_PINS -> R.string.pin_empty_state_edit_pins
                EDIT_INSIDE_FOLDER -> R.string.pin_empty_state_folder
                else -> R.string.chat_emptystate_without_param
            }
        )
}
