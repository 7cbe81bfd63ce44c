/*
 * Holds fixed readable strings that name swipe, swipe-animation and shortcut actions, shared as
 * constants.
 */
package com.zoho.cliq.chatclient.ui.spotlighttracking

object ActionsUtils {
    const val IS_SWIPED_RIGHT = "Is swiped right"
    const val IS_SWIPED_LEFT = "Is swiped left"
    const val SWIPE_ANIMATION = "Swipe animation"
    const val FROM_SHORT_CUT = "From short cut"
    const val SWIPE_TO_EDIT_ANIMATION = "Swipe to edit animation"
}
