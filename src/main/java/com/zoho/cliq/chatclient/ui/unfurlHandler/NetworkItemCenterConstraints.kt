/*
 * Constraint block that pins a composable to the parent's top edge and centers it horizontally
 * between the parent's start and end edges.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.constraintlayout.compose.ConstrainScope

object NetworkItemCenterConstraints : ConstrainScope.() -> Unit {
    override fun ConstrainScope.invoke() {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
