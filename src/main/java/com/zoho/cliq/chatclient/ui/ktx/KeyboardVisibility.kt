/*
 * Exposes whether the soft keyboard is showing as Compose state, in two ways. keyboardAsState
 * listens for global layout changes and measures how far the visible window frame falls short of
 * the root view's height. keyboardVisibilityAsState listens before each draw and reads IME
 * visibility from the root window insets. Each writes into a remembered MutableState from its
 * listener and removes that listener when its effect is disposed.
 */
package com.zoho.cliq.chatclient.ui.ktx

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

@Composable
fun keyboardAsState(): State<Keyboard> {
    val keyboard = remember { mutableStateOf(Keyboard.Closed) }
    val view = LocalView.current
    // Keyed on the view, so a different host view re-registers the listener, and onDispose
    // detaches the old one.
    DisposableEffect(view) {
        val onGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            val keypadHeight = screenHeight - rect.bottom
            // For example, with a root height of 2000 px and a visible frame ending at 1200, the
            // gap is 800 px, which is above the 300 px threshold, so the state becomes Opened; a
            // 100 px gap stays Closed.
            keyboard.value = if (keypadHeight > screenHeight * 0.15) {
                Keyboard.Opened
            } else {
                Keyboard.Closed
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
        }
    }
    return keyboard
}


@Composable
fun keyboardVisibilityAsState(): State<Boolean> {
    val view = LocalView.current
    val isKeyboardVisible = remember { mutableStateOf(false) }

    // Keying on the window info restarts the effect when the Window state changes (e.g. keyboard focus switches)
    DisposableEffect(LocalWindowInfo.current) {
        val listener = ViewTreeObserver.OnPreDrawListener {
            val insets = ViewCompat.getRootWindowInsets(view)
            // Missing insets count as not visible.
            isKeyboardVisible.value = insets?.isVisible(WindowInsetsCompat.Type.ime()) == true
            // Returning true lets the pending draw go ahead.
            true
        }

        view.viewTreeObserver.addOnPreDrawListener(listener)
        onDispose { view.viewTreeObserver.removeOnPreDrawListener(listener) }
    }

    // Reading the value here subscribes this composition, so a listener write recomposes the
    // caller with the new value.
    return rememberUpdatedState(isKeyboardVisible.value)
}
