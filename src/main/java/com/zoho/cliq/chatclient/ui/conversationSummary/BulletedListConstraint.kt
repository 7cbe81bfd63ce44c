/*
 * Pins the bulleted summary list to the parent's top, start and end, leaving its bottom free so
 * its height follows its content.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.constraintlayout.compose.ConstrainScope

internal object BulletedListConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.top.linkTo(constrain.parent.top)
        constrain.start.linkTo(constrain.parent.start)
        constrain.end.linkTo(constrain.parent.end)
    }
}
