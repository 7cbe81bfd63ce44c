/*
 * ConstraintLayout constraint block that puts an element directly below the given content
 * reference and links its start and end to the parent, centring it horizontally.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert.composables.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBelowContent(
    private val content: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(content.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
