/*
 * Shows the given result content only while the shared collapsed flag is false, so any caller
 * holding the same MutableState can toggle it. Hiding and showing are animated, and the content is
 * not composed while hidden.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun AllSearchCollapsableSection(
    collapsedState: MutableState<Boolean>,
    resultItem: @Composable () -> Unit
) {
    AnimatedVisibility(
        visible = !collapsedState.value,
        enter = expandVertically(
            animationSpec = tween(100)
        ) + fadeIn(animationSpec = tween(100)),
        exit = shrinkVertically(
            animationSpec = tween(200, easing = LinearOutSlowInEasing)
        ) + fadeOut(animationSpec = tween(150))
    ) {
        // Stacks whatever the slot emits vertically, so a slot with several root composables still
        // lays out as one column.
        Column {
            resultItem()
        }
    }
}
