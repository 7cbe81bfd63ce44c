/*
 * Stateless constraint block, shared as a singleton, that pins an element to the parent's top and
 * to both horizontal edges.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert.composables.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopAndSides : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
