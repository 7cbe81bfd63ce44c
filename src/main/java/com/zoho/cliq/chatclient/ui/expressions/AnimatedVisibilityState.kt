package com.zoho.cliq.chatclient.ui.expressions

/**
 * Visibility states of an animated bottom view.
 */
sealed class AnimatedVisibilityState {
    object Shown : AnimatedVisibilityState()

    /**
     * Intermediate state while a show or hide transition is still running.
     */
    object Animating : AnimatedVisibilityState()

    object Hidden : AnimatedVisibilityState()
}
