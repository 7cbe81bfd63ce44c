/*
 * Constraint block that places a composable directly below rootRef and centers it horizontally on
 * rootRef's start and end edges.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class NetworkItemLogoConstraints(
    private val rootRef: ConstrainedLayoutReference
) : ConstrainScope.() -> Unit {
    override fun ConstrainScope.invoke() {
        start.linkTo(rootRef.start)
        end.linkTo(rootRef.end)
        top.linkTo(rootRef.bottom)
    }
}
