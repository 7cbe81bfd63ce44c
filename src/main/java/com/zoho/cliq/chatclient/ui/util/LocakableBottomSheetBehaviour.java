/*
 * Wraps Material's BottomSheetBehavior so that one flag decides whether gestures reach it. Each
 * touch and nested-scroll callback checks locked first. When it is set, boolean callbacks return
 * false and void ones skip the parent. The flag is read on every event, so setLocked takes effect
 * from the next event.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet behaviour that, while locked, ignores the user's drags and flings; code can still
 * change its state.
 */
public class LocakableBottomSheetBehaviour<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Starts unlocked, so the sheet acts as a plain bottom sheet until setLocked(true).
     */
    private boolean locked = false;

    public LocakableBottomSheetBehaviour() {
        super();
    }

    /**
     * CoordinatorLayout uses this constructor for behaviours declared in layout XML.
     */
    public LocakableBottomSheetBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // The && short-circuits, so while locked the parent never sees the event.
        return !locked && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return !locked && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Returning false tells the coordinator the sheet takes no part in this nested scroll.
        return !locked && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // The lock may be set after a scroll has started; leaving consumed untouched lets the
        // inner view keep all of dy.
        if (!locked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int type) {
        // While locked, the parent does not settle the sheet into a new state when the scroll
        // ends.
        if (!locked) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX, float velocityY) {
        // Returning false leaves the fling to the inner scrolling view.
        return !locked && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }
}
