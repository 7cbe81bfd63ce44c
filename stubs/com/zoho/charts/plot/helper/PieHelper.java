// Stand-in for the chart library's pie helpers (com.zoho.charts.plot.helper.PieHelper): the start-up animation.
package com.zoho.charts.plot.helper;

import android.animation.Animator;

import com.zoho.charts.plot.charts.ZChart;

public final class PieHelper {
    private PieHelper() {
    }

    /** Sweeps the slices open from 0 to their size over duration ms. */
    public static void performInitialAnimation(ZChart chart, Animator.AnimatorListener listener, long duration) {
        CommonHelper.animatePhase(chart, listener, duration);
    }
}
