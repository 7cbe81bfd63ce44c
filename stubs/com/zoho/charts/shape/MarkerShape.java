// Stand-in for the chart library's marker (com.zoho.charts.shape.MarkerShape): a circle or box centred on a point.
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zoho.charts.plot.utils.FSize;

public class MarkerShape extends AbstractShape {
    public enum MarkerType { CIRCLE, SQUARE }

    private float x;
    private float y;
    private FSize boundSize = FSize.getInstance(0f, 0f);
    private MarkerType type = MarkerType.CIRCLE;
    private int color;

    public float getX() { return x; }
    public void setX(float x) { this.x = x; }
    public float getY() { return y; }
    public void setY(float y) { this.y = y; }
    public FSize getBoundSize() { return boundSize; }
    public void setBoundSize(FSize boundSize) { this.boundSize = boundSize; }
    public MarkerType getType() { return type; }
    public void setType(MarkerType type) { this.type = type; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }

    @Override
    public boolean contains(float px, float py) {
        float dx = px - x, dy = py - y;
        if (type == MarkerType.CIRCLE) {
            float r = Math.min(boundSize.width, boundSize.height) / 2f;
            return dx * dx + dy * dy <= r * r;
        }
        return Math.abs(dx) <= boundSize.width / 2f && Math.abs(dy) <= boundSize.height / 2f;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStyle(getStyle());
        paint.setColor(color);
        float w = boundSize.width / 2f, h = boundSize.height / 2f;
        if (type == MarkerType.CIRCLE) canvas.drawCircle(x, y, Math.min(w, h), paint);
        else canvas.drawRect(x - w, y - h, x + w, y + h, paint);
    }
}
