// Stand-in for the chart library's chart view (com.zoho.charts.plot.charts.ZChart): a plain View that keeps its data, axes and
// options, draws the series as simple shapes (bars, lines with markers, pie slices) and hands taps and gestures to its handlers.
package com.zoho.charts.plot.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.model.datasetoption.LineDatasetOption;
import com.zoho.charts.plot.components.XAxis;
import com.zoho.charts.plot.components.YAxis;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.plotdata.LinePlotOption;
import com.zoho.charts.plot.plotdata.PiePlotOptions;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.plot.utils.Transformer;
import com.zoho.charts.plot.utils.ViewPortHandler;
import com.zoho.charts.shape.IShape;
import com.zoho.charts.shape.MarkerShape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZChart extends View {
    public enum ChartType { LINE, BAR, PIE, AREA_RANGE }

    public final EventRecognizer scrollEventListener = new EventRecognizer();
    public final EventRecognizer tapEventListener = new EventRecognizer();
    public final EventRecognizer pinchEventListener = new EventRecognizer();
    public final EventRecognizer longPressEventListener = new EventRecognizer();
    public final EventRecognizer doubleTapEventListener = new EventRecognizer();

    private final HashMap<ChartType, Object> plotOptions = new HashMap<>();
    private final XAxis xAxis = new XAxis();
    private final List<YAxis> yAxes = new ArrayList<>();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer xTransformer = new Transformer();
    private final List<Transformer> yTransformers = new ArrayList<>();
    private final List<IShape> highlightShapes = new ArrayList<>();
    /** The shapes drawn for the data, each with the entry it stands for (pie: one circle, entries by angle). */
    private final List<MarkerShape> plotShapes = new ArrayList<>();
    private final List<Entry> plotEntries = new ArrayList<>();
    private final List<Entry> pieEntries = new ArrayList<>();
    private final List<float[]> pieAngles = new ArrayList<>();
    private final List<String> categories = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    private ChartData data;
    private double[][][][] finalYDataValues;
    private List<Entry> lastSelectedEntries;
    private DataSet highlightedDataSet;
    private boolean rotated;
    private boolean pieLayout;
    private boolean touchEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean dragEnabled = true;
    private float extraBottomOffset;
    private float phase = 1f;
    private double visibleXFrom = Double.NaN, visibleXTo = Double.NaN;

    public ZChart(Context context) {
        this(context, null);
    }

    public ZChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        plotOptions.put(ChartType.LINE, new LinePlotOption());
        plotOptions.put(ChartType.BAR, new BarPlotOptions());
        plotOptions.put(ChartType.PIE, new PiePlotOptions());
        paint.setTextSize(10 * density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) { return true; }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return tapEventListener.recognize(e, getShapeAt(e.getX(), e.getY()), ZChart.this);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return doubleTapEventListener.recognize(e, getShapeAt(e.getX(), e.getY()), ZChart.this);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                longPressEventListener.recognize(e, getShapeAt(e.getX(), e.getY()), ZChart.this);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                return dragEnabled && scrollEventListener.recognize(e2, null, ZChart.this);
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return (scaleXEnabled || scaleYEnabled) && pinchEventListener.recognize(null, null, ZChart.this);
            }
        });
    }

    // ---- data and settings

    public ChartData getData() { return data; }

    /** Takes the data: category entries get their category's position as x. */
    public void setData(ChartData data, boolean notify) {
        this.data = data;
        categories.clear();
        Map<String, Integer> positions = new LinkedHashMap<>();
        for (DataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                if (e == null || e.getXString() == null || !Double.isNaN(e.getX())) continue;
                Integer position = positions.get(e.getXString());
                if (position == null) {
                    position = positions.size();
                    positions.put(e.getXString(), position);
                    categories.add(e.getXString());
                }
                e.setX(position);
            }
        }
        notifyDataChanged();
    }

    /** Redraws after a change in the data (a series or slice shown or hidden). */
    public void notifyDataChanged() {
        invalidate();
    }

    /** The plotted values: [axis][data set][entry] = {x, y}, y summed up over the data sets where the type stacks. */
    private void computeFinalValues() {
        finalYDataValues = null;
        if (data == null) return;
        List<DataSet> sets = data.getDataSets();
        int axes = Math.max(1, yAxes.size());
        for (DataSet set : sets) axes = Math.max(axes, set.getAxisIndex() + 1);
        finalYDataValues = new double[axes][sets.size()][][];
        Map<String, Double> stackTops = new HashMap<>();
        for (int i = 0; i < sets.size(); i++) {
            DataSet set = sets.get(i);
            double[][] values = new double[set.getValues().size()][];
            for (int j = 0; j < values.length; j++) {
                Entry e = set.getValues().get(j);
                if (e == null) continue;
                double y = e.getY();
                if (isStacked(set.getType()) && set.isVisible() && e.isVisible()) {
                    String key = set.getAxisIndex() + "/" + set.getType() + "/" + e.getX() + (y < 0 ? "-" : "+");
                    Double top = stackTops.get(key);
                    y += top == null ? 0 : top;
                    stackTops.put(key, y);
                }
                values[j] = new double[]{e.getX(), y};
            }
            finalYDataValues[set.getAxisIndex()][i] = values;
        }
    }

    private boolean isStacked(ChartType type) {
        Object options = plotOptions.get(type);
        return (options instanceof BarPlotOptions && ((BarPlotOptions) options).isStack)
                || (options instanceof LinePlotOption && ((LinePlotOption) options).isStack);
    }

    public double[][][][] getFinalYDataValues() {
        computeFinalValues();
        return finalYDataValues;
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis createYAxis() {
        return createYAxis(YAxis.AxisDependency.LEFT);
    }

    public YAxis createYAxis(YAxis.AxisDependency dependency) {
        YAxis axis = new YAxis(dependency);
        axis.setAxisIndex(yAxes.size());
        yAxes.add(axis);
        return axis;
    }

    public HashMap<ChartType, Object> getPlotOptions() { return plotOptions; }

    public Object getPlotOptions(ChartType type) { return plotOptions.get(type); }

    public List<IShape> getHighlightShapes() { return highlightShapes; }

    public void setExtraBottomOffset(float offset) { this.extraBottomOffset = offset; }

    public void setScaleXEnabled(boolean enabled) { this.scaleXEnabled = enabled; }

    public void setScaleYEnabled(boolean enabled) { this.scaleYEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { this.dragEnabled = enabled; }

    public void setTouchEnabled(boolean enabled) { this.touchEnabled = enabled; }

    public boolean isRotated() { return rotated; }

    public void setRotated(boolean rotated) {
        this.rotated = rotated;
        invalidate();
    }

    /** Grows the drawn values from 0 (phase 0) to their size (phase 1). */
    public void setPhase(float phase) {
        this.phase = phase;
        invalidate();
    }

    /** Shows only the x values from..to (the range slider's choice). */
    public void setVisibleXRange(double from, double to) {
        visibleXFrom = from;
        visibleXTo = to;
        invalidate();
    }

    public ViewPortHandler getViewPortHandler() {
        layoutShapes();
        return viewPortHandler;
    }

    public Transformer getXTransformer() {
        layoutShapes();
        return xTransformer;
    }

    public Transformer getYTransformer(int axisIndex) {
        layoutShapes();
        return yTransformers.get(Math.min(axisIndex, yTransformers.size() - 1));
    }

    // ---- selection

    public List<Entry> getLastSelectedEntries() { return lastSelectedEntries; }

    public void selectEntry(List<Entry> entries) {
        lastSelectedEntries = entries;
        invalidate();
    }

    public void highlightDataSet(DataSet dataSet) {
        highlightedDataSet = dataSet;
        invalidate();
    }

    public Entry getEntryByTouchPoint(float x, float y) {
        layoutShapes();
        if (pieLayout) return pieEntryAt(x, y);
        int index = shapeIndexAt(x, y, true);
        return index < 0 ? null : plotEntries.get(index);
    }

    public DataSet getDataSetByTouchPoint(float x, float y) {
        Entry entry = getEntryByTouchPoint(x, y);
        return entry == null || data == null ? null : data.getDataSetForEntry(entry);
    }

    private IShape getShapeAt(float x, float y) {
        layoutShapes();
        boolean hasLines = data != null && !data.getDataSetByType(ChartType.LINE).isEmpty();
        int index = shapeIndexAt(x, y, hasLines);
        return index < 0 ? null : plotShapes.get(index);
    }

    /** The shape under the point; else, if nearest, the shape nearest to it. */
    private int shapeIndexAt(float x, float y, boolean nearest) {
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < plotShapes.size(); i++) {
            MarkerShape shape = plotShapes.get(i);
            if (shape.contains(x, y)) return i;
            float distance = Math.abs(shape.getX() - x) + Math.abs(shape.getY() - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return nearest ? best : -1;
    }

    private Entry pieEntryAt(float x, float y) {
        MarkerShape pie = plotShapes.get(0);
        if (!pie.contains(x, y)) return null;
        double angle = Math.toDegrees(Math.atan2(y - pie.getY(), x - pie.getX()));
        for (int i = 0; i < pieEntries.size(); i++) {
            float start = pieAngles.get(i)[0], sweep = pieAngles.get(i)[1];
            double from = Math.min(start, start + sweep);
            double offset = ((angle - from) % 360 + 360) % 360;
            if (offset <= Math.abs(sweep)) return pieEntries.get(i);
        }
        return null;
    }

    // ---- layout of the shapes

    private double[] xExtent(boolean bars) {
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        if (data != null) {
            for (DataSet set : data.getDataSets()) {
                if (set.getType() == ChartType.PIE) continue;
                for (Entry e : set.getValues()) {
                    if (e == null || Double.isNaN(e.getX())) continue;
                    min = Math.min(min, e.getX());
                    max = Math.max(max, e.getX());
                }
            }
        }
        if (min > max) return new double[]{0, 1};
        // Bars take half a category on each side of their x.
        return bars ? new double[]{min - 0.5, max + 0.5} : new double[]{min, max};
    }

    private boolean hasBars() {
        return data != null && !data.getDataSetByType(ChartType.BAR).isEmpty();
    }

    public double getXMin() { return xExtent(hasBars())[0]; }

    public double getXMax() { return xExtent(hasBars())[1]; }

    private void layoutShapes() {
        computeFinalValues();
        plotShapes.clear();
        plotEntries.clear();
        pieEntries.clear();
        pieAngles.clear();
        yTransformers.clear();
        pieLayout = data != null && data.getDataSets().size() > 0 && data.getDataSets().get(0).getType() == ChartType.PIE;
        boolean pie = pieLayout;
        float margin = 8 * density, axisRoom = pie ? margin : 40 * density;
        viewPortHandler.setContent(axisRoom, margin, getWidth() - margin,
                getHeight() - (pie ? margin : 24 * density) - extraBottomOffset * density);
        float left = viewPortHandler.contentLeft(), right = viewPortHandler.contentRight();
        float top = viewPortHandler.contentTop(), bottom = viewPortHandler.contentBottom();

        boolean bars = hasBars();
        double[] x = xExtent(bars);
        if (!Double.isNaN(visibleXFrom)) x = new double[]{visibleXFrom, visibleXTo};
        if (rotated) xTransformer.set(x[0], x[1], top, bottom);
        else xTransformer.set(x[0], x[1], left, right);

        int axes = finalYDataValues == null ? 1 : finalYDataValues.length;
        for (int a = 0; a < axes; a++) {
            double min = 0, max = 0;
            if (finalYDataValues != null) {
                for (int i = 0; i < finalYDataValues[a].length; i++) {
                    if (finalYDataValues[a][i] == null || !data.getDataSets().get(i).isVisible()) continue;
                    for (double[] value : finalYDataValues[a][i]) {
                        if (value == null || Double.isNaN(value[1])) continue;
                        min = Math.min(min, value[1]);
                        max = Math.max(max, value[1]);
                    }
                }
            }
            YAxis axis = a < yAxes.size() ? yAxes.get(a) : null;
            max += (max - min) * (axis == null ? 10f : axis.getSpaceTop()) / 100;
            boolean inverted = axis != null && axis.isInverted();
            Transformer transformer = new Transformer();
            if (rotated) transformer.set(min, max, inverted ? right : left, inverted ? left : right);
            else transformer.set(min, max, inverted ? top : bottom, inverted ? bottom : top);
            yTransformers.add(transformer);
        }
        if (data == null) return;
        if (pie) layoutPie(data.getDataSets().get(0));
        else layoutSeries();
    }

    private void layoutPie(DataSet set) {
        PiePlotOptions options = (PiePlotOptions) plotOptions.get(ChartType.PIE);
        double total = 0;
        for (Entry e : set.getValues()) if (e != null && e.isVisible()) total += Math.abs(e.getY());
        float cx = (viewPortHandler.contentLeft() + viewPortHandler.contentRight()) / 2;
        float cy = (viewPortHandler.contentTop() + viewPortHandler.contentBottom()) / 2;
        float diameter = Math.min(viewPortHandler.contentRight() - viewPortHandler.contentLeft(),
                viewPortHandler.contentBottom() - viewPortHandler.contentTop());
        MarkerShape circle = new MarkerShape();
        circle.setX(cx);
        circle.setY(cy);
        circle.setBoundSize(FSize.getInstance(diameter, diameter));
        circle.setData(set);
        plotShapes.add(circle);
        plotEntries.add(null);
        float angle = options.mRotationAngle;
        for (Entry e : set.getValues()) {
            if (e == null || !e.isVisible() || total == 0) continue;
            float sweep = (float) (Math.abs(e.getY()) / total * options.getMaxAngle()) * phase;
            if (!options.isClockWiseDirection) sweep = -sweep;
            pieEntries.add(e);
            pieAngles.add(new float[]{angle, sweep});
            angle += sweep;
        }
    }

    private void layoutSeries() {
        List<DataSet> sets = data.getDataSets();
        BarPlotOptions barOptions = (BarPlotOptions) plotOptions.get(ChartType.BAR);
        List<DataSet> barSets = new ArrayList<>();
        for (DataSet set : sets) if (set.getType() == ChartType.BAR && set.isVisible()) barSets.add(set);
        float slot = Math.abs(xTransformer.getPixelForValue(1) - xTransformer.getPixelForValue(0));
        float markerSize = 8 * density;
        for (int i = 0; i < sets.size(); i++) {
            DataSet set = sets.get(i);
            if (!set.isVisible()) continue;
            Transformer y = yTransformers.get(Math.min(set.getAxisIndex(), yTransformers.size() - 1));
            double[][] values = finalYDataValues[set.getAxisIndex()][i];
            for (int j = 0; j < values.length; j++) {
                Entry e = set.getValues().get(j);
                if (e == null || !e.isVisible() || Double.isNaN(e.getY())) continue;
                float xPixel = xTransformer.getPixelForValue(values[j][0]);
                float yEnd = y.getPixelForValue(values[j][1] * phase);
                MarkerShape shape = new MarkerShape();
                shape.setData(set);
                shape.setColor(set.getColor(j));
                if (set.getType() == ChartType.BAR) {
                    float yStart = y.getPixelForValue((values[j][1] - e.getY()) * phase);
                    float width = slot * barOptions.fBarWidth;
                    float center = xPixel;
                    if (!barOptions.isStack) {
                        width /= Math.max(1, barSets.size());
                        center = xPixel - slot * barOptions.fBarWidth / 2 + width * (barSets.indexOf(set) + 0.5f);
                    }
                    width = Math.min(width, barOptions.barMaxWidPx);
                    shape.setType(MarkerShape.MarkerType.SQUARE);
                    place(shape, center, (yStart + yEnd) / 2, width, Math.abs(yEnd - yStart));
                } else {
                    place(shape, xPixel, yEnd, markerSize, markerSize);
                }
                plotShapes.add(shape);
                plotEntries.add(e);
            }
        }
    }

    /** Puts the shape at (along x, along y), swapping both when the chart is rotated. */
    private void place(MarkerShape shape, float alongX, float alongY, float width, float height) {
        shape.setX(rotated ? alongY : alongX);
        shape.setY(rotated ? alongX : alongY);
        shape.setBoundSize(rotated ? FSize.getInstance(height, width) : FSize.getInstance(width, height));
    }

    // ---- drawing and touch

    @Override
    protected void onDraw(Canvas canvas) {
        layoutShapes();
        if (data == null) return;
        if (pieLayout) {
            drawPie(canvas);
        } else {
            drawAxes(canvas);
            drawSeries(canvas);
        }
        for (IShape shape : highlightShapes) shape.draw(canvas, paint);
    }

    private void drawAxes(Canvas canvas) {
        ViewPortHandler port = viewPortHandler;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        if (xAxis.isVisible()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(port.contentLeft(), port.contentBottom(), port.contentRight(), port.contentBottom(), paint);
        }
        paint.setColor(xAxis.getTextColor());
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < categories.size(); i++) {
            float pixel = xTransformer.getPixelForValue(i);
            if (rotated) canvas.drawText(categories.get(i), 0, pixel, paint);
            else canvas.drawText(categories.get(i), pixel, port.contentBottom() + paint.getTextSize(), paint);
        }
        for (int a = 0; a < yAxes.size() && a < yTransformers.size(); a++) {
            YAxis axis = yAxes.get(a);
            if (!axis.isVisible()) continue;
            Transformer y = yTransformers.get(a);
            int count = Math.max(2, axis.getLabelCount());
            double from = y.getValueForPixel(rotated ? port.contentLeft() : port.contentBottom());
            double to = y.getValueForPixel(rotated ? port.contentRight() : port.contentTop());
            for (int i = 0; i < count; i++) {
                double value = from + (to - from) * i / (count - 1);
                float pixel = y.getPixelForValue(value);
                paint.setColor(axis.getTextColor());
                if (rotated) canvas.drawText(axis.getLabel(value), pixel, getHeight() - 2, paint);
                else canvas.drawText(axis.getLabel(value), 0, pixel, paint);
                if (axis.isDrawGridLines()) {
                    paint.setColor(axis.getGridColor());
                    if (rotated) canvas.drawLine(pixel, port.contentTop(), pixel, port.contentBottom(), paint);
                    else canvas.drawLine(port.contentLeft(), pixel, port.contentRight(), pixel, paint);
                }
            }
        }
    }

    private void drawPie(Canvas canvas) {
        PiePlotOptions options = (PiePlotOptions) plotOptions.get(ChartType.PIE);
        MarkerShape circle = plotShapes.get(0);
        float r = circle.getBoundSize().width / 2;
        RectF oval = new RectF(circle.getX() - r, circle.getY() - r, circle.getX() + r, circle.getY() + r);
        DataSet set = (DataSet) circle.getData();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < pieEntries.size(); i++) {
            Entry e = pieEntries.get(i);
            paint.setColor(set.getColor(set.getEntryIndex(e)));
            float grow = lastSelectedEntries != null && lastSelectedEntries.contains(e) ? 4 * density : 0;
            RectF slice = new RectF(oval.left - grow, oval.top - grow, oval.right + grow, oval.bottom + grow);
            canvas.drawArc(slice, pieAngles.get(i)[0], pieAngles.get(i)[1], true, paint);
        }
        if (options.ismDrawHole() || options.isCenterCircleEnabled()) {
            paint.setColor(options.getCenterCircleColor());
            canvas.drawCircle(circle.getX(), circle.getY(), r / 2, paint);
        }
    }

    private void drawSeries(Canvas canvas) {
        MarkerShape previous = null;
        for (int i = 0; i < plotShapes.size(); i++) {
            MarkerShape shape = plotShapes.get(i);
            DataSet set = (DataSet) shape.getData();
            if (set.getType() == ChartType.LINE) {
                // Consecutive points of one line are joined.
                if (previous != null && previous.getData() == set) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(set.getColor());
                    Object option = set.getDataSetOption();
                    paint.setStrokeWidth(option instanceof LineDatasetOption ? ((LineDatasetOption) option).getLineWidth() : 2);
                    canvas.drawLine(previous.getX(), previous.getY(), shape.getX(), shape.getY(), paint);
                }
                previous = shape;
            }
            boolean dim = highlightedDataSet != null && highlightedDataSet != set;
            shape.setStyle(Paint.Style.FILL);
            paint.setAlpha(255);
            shape.draw(canvas, paint);
            if (dim || (lastSelectedEntries != null && lastSelectedEntries.contains(plotEntries.get(i)))) {
                shape.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                shape.setColor(dim ? 0x88FFFFFF : 0xFF000000);
                shape.draw(canvas, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
