// Stand-in for the chart library's shared chart helpers (com.zoho.charts.plot.helper.CommonHelper): start-up animation, selection.
package com.zoho.charts.plot.helper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;

import java.util.Collections;
import java.util.List;

public final class CommonHelper {
    private CommonHelper() {
    }

    /** Grows the plotted values from 0 to their size over duration ms. */
    public static void performInitialAnimationForAxisCharts(ZChart chart, Animator.AnimatorListener listener, long duration) {
        animatePhase(chart, listener, duration);
    }

    static void animatePhase(ZChart chart, Animator.AnimatorListener listener, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> chart.setPhase((Float) a.getAnimatedValue()));
        if (listener != null) animator.addListener(listener);
        animator.start();
    }

    /**
     * Selects the entry under the event. With toggle, selecting the entry already selected clears
     * the selection.
     */
    public static void selectEntryAt(ZChart chart, MotionEvent event, boolean toggle) {
        if (chart == null || event == null) return;
        Entry entry = chart.getEntryByTouchPoint(event.getX(), event.getY());
        List<Entry> entries = entry == null ? null : Collections.singletonList(entry);
        if (toggle && entries != null && entries.equals(chart.getLastSelectedEntries())) entries = null;
        chart.selectEntry(entries);
    }
}
