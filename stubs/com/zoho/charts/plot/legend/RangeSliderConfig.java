// Stand-in for the chart library's range slider settings: direction and the look of the selected range and thumbs.
package com.zoho.charts.plot.legend;

import com.zoho.charts.model.datasetoption.MarkerProperties;

public class RangeSliderConfig {
    private boolean vertical;
    private final MarkerProperties highlightMarkerProperty = new MarkerProperties();
    private final MarkerProperties thumbViewMarkerProperty = new MarkerProperties();

    public boolean isVertical() { return vertical; }
    public void setVertical(boolean vertical) { this.vertical = vertical; }
    public MarkerProperties getHighlightMarkerProperty() { return highlightMarkerProperty; }
    public MarkerProperties getThumbViewMarkerProperty() { return thumbViewMarkerProperty; }
}
