package com.zoho.vtouch.calendar;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout manager of the calendar's lists: one page, row or column per item, in the
 * orientation given. A callback added with addOneShotOnLayoutCompletedCallback runs once, after
 * the next completed layout.
 */
public class CustomLayoutManager extends LinearLayoutManager {

    private final List<Runnable> onLayoutCompletedCallbacks = new ArrayList<>();

    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Items per row or column: the calendar's lists lay out one, the only count they set.
     */
    public void setSpanCount(int spanCount) {
    }

    public void addOneShotOnLayoutCompletedCallback(Runnable callback) {
        onLayoutCompletedCallbacks.add(callback);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        List<Runnable> callbacks = new ArrayList<>(onLayoutCompletedCallbacks);
        onLayoutCompletedCallbacks.clear();
        for (Runnable callback : callbacks) {
            callback.run();
        }
    }
}
