// Stand-in for the chart library's tooltip view (com.zoho.charts.plot.tooltip.TooltipView): its type, tap listener and switch.
package com.zoho.charts.plot.tooltip;

import android.content.Context;
import android.view.View;

import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.data.TooltipEntry;

import java.util.List;

public class TooltipView extends View {
    public enum ToolTipType { HORIZONTAL }

    public interface TooltipTapListener {
        void onTooltipTap(Entry entry);
    }

    public interface ToolTipDataChangeListener {
        TooltipEntry onTooltipDataChange(List<Entry> entries);
    }

    private ToolTipType type = ToolTipType.HORIZONTAL;
    private TooltipTapListener tapListener;
    private boolean enable = true;

    public TooltipView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public ToolTipType getType() { return type; }
    public void setType(ToolTipType type) { this.type = type; }
    public TooltipTapListener getTapListener() { return tapListener; }
    public void setTapListener(TooltipTapListener tapListener) { this.tapListener = tapListener; }
    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
}
