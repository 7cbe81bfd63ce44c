/*
 * Links all four sides of the no-summary message to the parent, so the message is centred both
 * horizontally and vertically.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.constraintlayout.compose.ConstrainScope

internal object NoSummaryConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.top.linkTo(constrain.parent.top)
        constrain.start.linkTo(constrain.parent.start)
        constrain.bottom.linkTo(constrain.parent.bottom)
        constrain.end.linkTo(constrain.parent.end)
    }
}
