// Stand-in for the chart library's path shape (com.zoho.charts.shape.SimplePathShape): a stroked path with sub-shapes.
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class SimplePathShape extends AbstractShape {
    private Path path = new Path();
    private String label;
    private int strokeColor;
    private float strokeWidth = 1f;
    private List<IShape> subShapes = new ArrayList<>();

    public Path getPath() { return path; }
    public void setPath(Path path) { this.path = path; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int strokeColor) { this.strokeColor = strokeColor; }
    public float getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(float strokeWidth) { this.strokeWidth = strokeWidth; }
    public List<IShape> getSubShapes() { return subShapes; }
    public void setSubShapes(List<IShape> subShapes) { this.subShapes = subShapes; }

    /** A path is hit through its sub-shapes. */
    @Override
    public boolean contains(float x, float y) {
        for (IShape shape : subShapes) {
            if (shape.contains(x, y)) return true;
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStyle(getStyle());
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(path, paint);
        for (IShape shape : subShapes) shape.draw(canvas, paint);
    }
}
