package com.zoho.cliq.chatclient.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zoho.cliq.chatclient.ui.viewpagerbottomsheet.ViewPagerBottomSheetBehavior;

/**
 * The chat screen's attachment sheet. With expansion disabled it stays at its peek height: it is
 * not expanded by code, and a drag that expands it settles back to collapsed. Like the pager sheet it
 * finds its scrolling list again after a page change (invalidateScrollingChild).
 */
public class ChatBottomSheetBehavior<V extends View> extends ViewPagerBottomSheetBehavior<V> {

    /** The sheet's callback, as the chat screen names it. */
    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }

    private boolean expansionEnabled = true;

    public ChatBottomSheetBehavior() {
        super();
        init();
    }

    public ChatBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (!expansionEnabled && newState == STATE_EXPANDED) {
                    setState(STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    public boolean isExpansionEnabled() {
        return expansionEnabled;
    }

    public void setExpansionEnabled(boolean expansionEnabled) {
        this.expansionEnabled = expansionEnabled;
        if (!expansionEnabled && getState() == STATE_EXPANDED) {
            setState(STATE_COLLAPSED);
        }
    }

    @Override
    public void setState(int state) {
        if (!expansionEnabled && state == STATE_EXPANDED) {
            return;
        }
        super.setState(state);
    }

    /** The behaviour of view, which must be a child of a CoordinatorLayout using this behaviour. */
    @SuppressWarnings("unchecked")
    public static <V extends View> ChatBottomSheetBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof ChatBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with ChatBottomSheetBehavior");
        }
        return (ChatBottomSheetBehavior<V>) behavior;
    }
}
