/*
 * Handles taps on a line chart. The touch point is converted into data values on the tapped data
 * set's axis, and an entry is looked up there. Every visible line and area-range entry at that
 * entry's x is then collected. Tapping the same set again clears the selection. Otherwise the
 * highlight is replaced with a guide line across the content area plus a filled marker for each
 * entry, and the chart is redrawn.
 */
package com.zoho.cliq.chatclient.ui.handlers

import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.model.datasetoption.LineDatasetOption
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.handlers.ChartEventHandler
import com.zoho.charts.plot.recognizer.EventRecognizer
import com.zoho.charts.plot.utils.FSize
import com.zoho.charts.plot.utils.Utils
import com.zoho.charts.shape.AbstractShape
import com.zoho.charts.shape.IShape
import com.zoho.charts.shape.MarkerShape
import com.zoho.charts.shape.SimplePathShape
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.attributeColor

class CustomLineTapHandler : ChartEventHandler {

    override fun execute(
        me: MotionEvent?,
        shape: IShape?,
        chartBase: ZChart?,
        eventRecognizer: EventRecognizer?
    ) {
        // A missing event, shape or chart makes the tap do nothing.
        if (shape == null || chartBase == null || me == null)
            return
        // The tapped shape's data must be a DataSet; the cast throws otherwise.
        val ds = (shape as AbstractShape).data as DataSet
        val axisIndex = ds.axisIndex
        val xy = DoubleArray(2)
        // In a rotated chart the x axis runs vertically, so the touch's y pixel gives the x value
        // and its x pixel gives the y value.
        if (chartBase.isRotated) {
            xy[0] = chartBase.xTransformer.getValueForPixel(me.y)
            xy[1] = chartBase.getYTransformer(axisIndex).getValueForPixel(me.x)
        } else {
            xy[0] = chartBase.xTransformer.getValueForPixel(me.x)
            xy[1] = chartBase.getYTransformer(axisIndex).getValueForPixel(me.y)
        }
        // Only this entry's x is used below, to gather matching entries from all series.
        val entry = ds.getEntryForXValue(xy[0], xy[1])
        val entries: MutableList<Entry> = ArrayList<Entry>()
        for (dataSet in chartBase.data.getDataSetByType(ZChart.ChartType.LINE)) {
            if (dataSet.isVisible) {
                entries.addAll(dataSet.getVisibleEntriesForXValue(entry.x))
            }
        }
        for (dataSet in chartBase.data.getDataSetByType(ZChart.ChartType.AREA_RANGE)) {
            if (dataSet.isVisible) {
                entries.addAll(dataSet.getVisibleEntriesForXValue(entry.x))
            }
        }
        // A list-equal repeat selection toggles the highlight off; selectEntry(null) clears the
        // selection.
        if (chartBase.lastSelectedEntries != null && chartBase.lastSelectedEntries == entries) {
            chartBase.highlightShapes.clear()
            chartBase.selectEntry(null)
        } else {
            chartBase.highlightShapes.clear()
            chartBase.highlightShapes.add(getHighLightedShapes(entries, chartBase))
            chartBase.selectEntry(entries)
        }
        chartBase.invalidate()
    }

    /**
     * Builds one path shape for the guide line, with the markers as sub-shapes. The entries must
     * be non-empty, because entries[0] is read. A null finalYDataValues returns an empty shape
     * with no path or markers.
     */
    private fun getHighLightedShapes(entries: MutableList<Entry>, chartBase: ZChart) : IShape {
        val dataSet = chartBase.data.getDataSetForEntry(entries[0])
        val shape = SimplePathShape()
        val finalYDataValues = chartBase.finalYDataValues ?: return shape
        val pixels = floatArrayOf(chartBase.xTransformer.getPixelForValue(entries[0].x), chartBase.getYTransformer(dataSet.axisIndex).getPixelForValue(entries[0].y))
        var path = Path()
        // When rotated, the line runs horizontally from content left to right at the x value's
        // pixel; otherwise it runs vertically from top to bottom.
        if (chartBase.isRotated) {
            path.moveTo(chartBase.viewPortHandler.contentLeft(), pixels[0])
            path.lineTo(chartBase.viewPortHandler.contentRight(), pixels[0])
        } else {
            path.moveTo(pixels[0], chartBase.viewPortHandler.contentTop())
            path.lineTo(pixels[0], chartBase.viewPortHandler.contentBottom())
        }
        shape.path = path
        shape.label = "highlight"
        shape.strokeColor = chartBase.context.attributeColor(R.attr.cliq_text_Tertiary)
        shape.style = Paint.Style.STROKE
        shape.strokeWidth = 3f
        val highlightedShapes = ArrayList<IShape>(entries.size)
        for (entry in entries) {
            val dataSet = chartBase.data.getDataSetForEntry(entry)
            val entryIndex = dataSet.getEntryIndex(entry)
            val dataSetIndex = chartBase.data.getIndexOfDataSet(dataSet)
            val axisIndex = dataSet.axisIndex
            val datasetOption = dataSet.dataSetOption as LineDatasetOption
            // Hidden data sets and those without marker shape properties get no marker.
            if(!dataSet.isVisible || datasetOption.shapeProperties == null){
                continue
            }
            // The marker size is the smaller side of the configured shape plus 2dp; a 6x8 px shape
            // gives 6 px plus 2dp converted to pixels.
            val shapeSize = Utils.convertDpToPixel(2f) + minOf(datasetOption.shapeProperties!!.size.width, datasetOption.shapeProperties!!.size.height)
            // The position is read from finalYDataValues, indexed by axis, data set and entry,
            // with [0] as x and [1] as y, rather than from the entry's own values.
            val pixels = floatArrayOf(
                chartBase.xTransformer.getPixelForValue(finalYDataValues[axisIndex]!![dataSetIndex]!![entryIndex]!![0]),
                chartBase.getYTransformer(dataSet.axisIndex).getPixelForValue(finalYDataValues[axisIndex]!![dataSetIndex]!![entryIndex]!![1])
            )
            val marker = MarkerShape()
            // Rotated charts swap the pixel pair, matching the swapped axes used for the guide
            // line.
            if(chartBase.isRotated){
                marker.x = pixels[1]
                marker.y = pixels[0]
            }else{
                marker.x = pixels[0]
                marker.y = pixels[1]
            }
            marker.boundSize = FSize.getInstance(shapeSize, shapeSize)
            marker.type = datasetOption.shapeProperties!!.type
            marker.style = Paint.Style.FILL
            marker.color = dataSet.color
            highlightedShapes.add(marker)
        }
        shape.subShapes = highlightedShapes
        return shape
    }
}
