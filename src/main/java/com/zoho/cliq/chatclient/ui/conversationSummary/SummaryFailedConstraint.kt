/*
 * Pins the summary-failed block to the parent's top, start and end, leaving its height to its
 * content.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.constraintlayout.compose.ConstrainScope

internal object SummaryFailedConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.top.linkTo(constrain.parent.top)
        constrain.start.linkTo(constrain.parent.start)
        constrain.end.linkTo(constrain.parent.end)
    }
}
