// Stand-in for the chart library's chart container (com.zoho.charts.plot.container.ChartContainer): lays out the chart with its
// legend (under it, or beside it on the right), its tooltip and, once initialized, the overview with its range slider.
package com.zoho.charts.plot.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.legend.LegendView;
import com.zoho.charts.plot.tooltip.TooltipView;

public class ChartContainer extends ViewGroup {
    private final ZChart chart;
    public final LegendView legend;
    public final TooltipView tooltipView;
    public Overview overview;
    private final int overviewHeight;

    public ChartContainer(Context context) {
        this(context, null);
    }

    public ChartContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        overviewHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        chart = new ZChart(context);
        legend = new LegendView(context, chart);
        tooltipView = new TooltipView(context);
        addView(chart);
        addView(legend);
        addView(tooltipView);
    }

    public ZChart getChart() { return chart; }

    public LegendView getLegend() { return legend; }

    /** Adds the overview (a small copy of the chart with a range slider) under the chart. */
    public void initializeOverview() {
        if (overview != null) return;
        overview = new Overview(getContext(), chart);
        addView(overview);
    }

    public void onLegendLayoutChange() {
        requestLayout();
    }

    private boolean legendOnRight() {
        return legend.getPosition() == LegendView.Position.RIGHT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(overviewHeight * 4, heightMeasureSpec);
        int legendWidth = 0, legendHeight = 0;
        if (legend.getVisibility() != GONE) {
            legend.measure(MeasureSpec.makeMeasureSpec(legendOnRight() ? width / 3 : width, legendOnRight() ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, legendOnRight() ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
            legendWidth = legendOnRight() ? legend.getMeasuredWidth() : 0;
            legendHeight = legendOnRight() ? 0 : legend.getMeasuredHeight();
        }
        int plotWidth = width - legendWidth;
        int overviewSpace = overview != null ? overviewHeight : 0;
        int chartHeight = Math.max(0, height - legendHeight - overviewSpace);
        chart.measure(MeasureSpec.makeMeasureSpec(plotWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(chartHeight, MeasureSpec.EXACTLY));
        if (overview != null) {
            overview.measure(MeasureSpec.makeMeasureSpec(plotWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(overviewHeight, MeasureSpec.EXACTLY));
        }
        tooltipView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int chartBottom = chart.getMeasuredHeight();
        chart.layout(0, 0, chart.getMeasuredWidth(), chartBottom);
        if (overview != null) {
            overview.layout(0, chartBottom, overview.getMeasuredWidth(), chartBottom + overview.getMeasuredHeight());
            chartBottom += overview.getMeasuredHeight();
        }
        if (legendOnRight()) legend.layout(chart.getMeasuredWidth(), 0, chart.getMeasuredWidth() + legend.getMeasuredWidth(), legend.getMeasuredHeight());
        else legend.layout(0, chartBottom, legend.getMeasuredWidth(), chartBottom + legend.getMeasuredHeight());
        tooltipView.layout(0, 0, tooltipView.getMeasuredWidth(), tooltipView.getMeasuredHeight());
    }
}
