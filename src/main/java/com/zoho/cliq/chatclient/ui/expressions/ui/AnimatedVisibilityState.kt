/*
 * Models three visibility states as singleton objects: animating, shown and hidden.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui

sealed class AnimatedVisibilityState {
    object Animating : AnimatedVisibilityState()
    object Shown : AnimatedVisibilityState()
    object Hidden : AnimatedVisibilityState()
}
