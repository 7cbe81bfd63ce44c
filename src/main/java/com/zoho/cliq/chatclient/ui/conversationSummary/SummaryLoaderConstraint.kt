/*
 * Places the summary loader at the parent's top-start corner, with no end or bottom constraint.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.constraintlayout.compose.ConstrainScope

internal object SummaryLoaderConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.top.linkTo(constrain.parent.top)
        constrain.start.linkTo(constrain.parent.start)
    }
}
