/*
 * Wraps an existing window callback so that touch events reach an observer lambda before the
 * window's normal handling runs. Only dispatchTouchEvent adds behaviour. The overrides shown
 * forward their arguments unchanged and return the wrapped callback's result, so installing the
 * wrapper does not change how the window reacts. The observer runs synchronously inside dispatch,
 * on whatever thread the window dispatches on.
 */
package com.zoho.apptics.analytics.internal.heatmap

import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

/*
 * Custom Window.Callback that lets us observe touch events for
 * heatmap tracking, while delegating every callback to the wrapped
 * callback.
 */
class HeatmapWindowCallback(
    private val wrapped: Window.Callback,
    private val onTouch: (MotionEvent) -> Unit
) : Window.Callback {

    /**
     * Any exception thrown by onTouch leaves this method before the wrapped callback sees the
     * event, so the observer must not throw.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // 1. Observe the touch FIRST for heatmap tracking
        if (event != null) {
            // A null event skips the observer but is still forwarded, because the wrapped callback
            // accepts a nullable event.
            onTouch(event)
        }

        // 2. Forward to the wrapped callback so normal touch handling still happens.
        //    We do NOT consume the event — returns whatever wrapped returns.
        return wrapped.dispatchTouchEvent(event)
    }

    /**
     * Generic motion events, such as hover or joystick input, are forwarded only and are never
     * shown to onTouch.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return wrapped.dispatchGenericMotionEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return wrapped.dispatchKeyEvent(event)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return wrapped.dispatchKeyShortcutEvent(event)
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        return wrapped.dispatchPopulateAccessibilityEvent(event)
    }

    /**
     * Trackball events are also forwarded without being observed.
     */
    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return wrapped.dispatchTrackballEvent(event)
    }

    override fun onActionModeFinished(mode: ActionMode?) {
        wrapped.onActionModeFinished(mode)
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        wrapped.onActionModeStarted(mode)
    }

    override fun onAttachedToWindow() {
        wrapped.onAttachedToWindow()
    }

    override fun onContentChanged() {
        wrapped.onContentChanged()
    }

    override fun onCreatePanelMenu(
        featureId: Int,
        menu: Menu
    ): Boolean {
        return wrapped.onCreatePanelMenu(featureId, menu)
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return wrapped.onCreatePanelView(featureId)
    }

    override fun onDetachedFromWindow() {
        wrapped.onDetachedFromWindow()
    }

    override fun onMenuItemSelected(
        featureId: Int,
        item: MenuItem
    ): Boolean {
        return wrapped.onMenuItemSelected(featureId, item)
    }

    override fun onMenuOpened(
        featureId: Int,
        menu: Menu
    ): Boolean {
        return wrapped.onMenuOpened(featureId, menu)
    }

    override fun onPanelClosed(
        featureId: Int,
        menu: Menu
    ) {
        wrapped.onPanelClosed(featureId, menu)
    }

    override fun onPreparePanel(
        featureId: Int,
        view: View?,
        menu: Menu
    ): Boolean {
        return wrapped.onPreparePanel(featureId, view, menu)
    }

    override fun onSearchRequested(): Boolean {
        return wrapped.onSearchRequested()
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return wrapped.onSearchRequested(searchEvent)
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
        wrapped.onWindowAttributesChanged(attrs)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        wrapped.onWindowFocusChanged(hasFocus)
    }

    /**
     * Both overloads forward separately, so whichever one the window calls reaches the matching
     * overload on the wrapped callback.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        return wrapped.onWindowStartingActionMode(callback)
    }

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback?,
        type: Int
    ): ActionMode? {
        return wrapped.onWindowStartingActionMode(callback, type)
    }



}
