/*
 * ConstraintLayout constraint block that puts an element directly below the given title reference
 * and links both sides to the parent, centring it horizontally.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert.composables.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBelowTitle(
    private val title: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(title.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
