// Stand-in for the chart library's legend (com.zoho.charts.plot.legend.LegendView): one cell a series (a slice in a pie); a tap toggles it.
package com.zoho.charts.plot.legend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.data.LegendEntry;
import com.zoho.charts.plot.charts.ZChart;

import java.util.ArrayList;
import java.util.List;

public class LegendView extends View {
    public enum Orientation { HORIZONTAL, HORIZONTAL_ZIGZAG }

    public enum Position { BOTTOM, RIGHT }

    public interface LegendActionListener {
        void onLegendLayoutChange();

        void onLegendCellEnable(LegendEntry legendEntry);

        void onLegendCellDisable(LegendEntry legendEntry);
    }

    public static class LabelProperties {
        public int color = 0xFF444444;
    }

    private final ZChart chart;
    private final LabelProperties labelProp = new LabelProperties();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cellHeight;
    private LegendActionListener legendActionListener;
    private Orientation orientation = Orientation.HORIZONTAL;
    private Position position = Position.BOTTOM;
    private String tooltipText;
    private boolean enable = true;

    public LegendView(Context context, ZChart chart) {
        super(context);
        this.chart = chart;
        cellHeight = 24 * context.getResources().getDisplayMetrics().density;
        paint.setTextSize(cellHeight / 2);
    }

    public LabelProperties getLabelProp() { return labelProp; }
    public void setLegendActionListener(LegendActionListener listener) { this.legendActionListener = listener; }
    public String getTooltipText() { return tooltipText; }
    public void setTooltipText(String tooltipText) { this.tooltipText = tooltipText; }
    public Orientation getOrientation() { return orientation; }
    public void setOrientation(Orientation orientation) { this.orientation = orientation; }
    public Position getPosition() { return position; }

    public void setPosition(Position position) {
        this.position = position;
        if (legendActionListener != null) legendActionListener.onLegendLayoutChange();
    }

    public boolean isEnable() { return enable; }

    public void setEnable(boolean enable) {
        this.enable = enable;
        setVisibility(enable ? VISIBLE : GONE);
    }

    /** The cells: the slices of a pie, else one a data set. */
    public List<LegendEntry> getEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        ChartData data = chart.getData();
        if (data == null) return entries;
        for (DataSet set : data.getDataSets()) {
            if (set.getType() == ZChart.ChartType.PIE) {
                for (int i = 0; i < set.getValues().size(); i++) {
                    Entry e = set.getValues().get(i);
                    if (e != null) entries.add(new LegendEntry(e.getXString(), set.getColor(i), set, e));
                }
            } else {
                entries.add(new LegendEntry(set.getLabel(), set.getColor(), set, null));
            }
        }
        return entries;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = position == Position.RIGHT ? Math.max(1, getEntries().size()) : 1;
        setMeasuredDimension(resolveSize(position == Position.RIGHT ? (int) (cellHeight * 5) : getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (cellHeight * rows), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<LegendEntry> entries = getEntries();
        for (int i = 0; i < entries.size(); i++) {
            LegendEntry entry = entries.get(i);
            float left = cellLeft(i, entries.size()), top = cellTop(i);
            paint.setColor(entry.isEnabled() ? entry.color : 0xFFBBBBBB);
            canvas.drawCircle(left + cellHeight / 2, top + cellHeight / 2, cellHeight / 4, paint);
            paint.setColor(labelProp.color);
            canvas.drawText(String.valueOf(entry.label), left + cellHeight, top + cellHeight * 0.7f, paint);
        }
    }

    private float cellLeft(int index, int count) {
        return position == Position.RIGHT ? 0 : index * (getWidth() / (float) Math.max(1, count));
    }

    private float cellTop(int index) {
        return position == Position.RIGHT ? index * cellHeight : 0;
    }

    /** A tap on a cell asks the listener to hide its series or slice, or to show it again. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable || legendActionListener == null) return false;
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        List<LegendEntry> entries = getEntries();
        for (int i = 0; i < entries.size(); i++) {
            float left = cellLeft(i, entries.size()), top = cellTop(i);
            float width = position == Position.RIGHT ? getWidth() : getWidth() / (float) entries.size();
            if (event.getX() >= left && event.getX() < left + width && event.getY() >= top && event.getY() < top + cellHeight) {
                LegendEntry entry = entries.get(i);
                if (entry.isEnabled()) legendActionListener.onLegendCellDisable(entry);
                else legendActionListener.onLegendCellEnable(entry);
                invalidate();
                return true;
            }
        }
        return true;
    }
}
