// Stand-in for the chart library's base shape (com.zoho.charts.shape.AbstractShape): the data it stands for, its paint style.
package com.zoho.charts.shape;

import android.graphics.Paint;

public abstract class AbstractShape implements IShape {
    private Object data;
    private Paint.Style style = Paint.Style.FILL;

    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
    public Paint.Style getStyle() { return style; }
    public void setStyle(Paint.Style style) { this.style = style; }
}
