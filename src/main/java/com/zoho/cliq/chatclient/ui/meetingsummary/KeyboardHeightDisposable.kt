package com.zoho.cliq.chatclient.ui.meetingsummary

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

/**
 * Disposable function to remove the keyboard listener when not needed any more
 *
 * @property viewTreeObserver view tree observer to listen to the global layout changes
 * @property onGlobalListener onGlobalListener is the event listener for observing layout changes
 */
class KeyboardHeightDisposable(
    private val viewTreeObserver: ViewTreeObserver,
    private val onGlobalListener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    /**
     * The listener must be the same instance that was added; removing any other instance leaves
     * the original attached.
     */
    override fun dispose() {
        viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
    }
}
