/*
 * Callbacks that report when the composer bottom sheet is shown or hidden, with a visibility value
 * when hidden.
 */
package com.zoho.cliq.chatclient.expressions

interface ExpressionsHelperDelegate {
    fun onComposerBottomSheetVisible()
    fun onComposerBottomSheetHidden(
        toogleExpressionKey: Boolean,
        composerVisibility: Int
    )
}
