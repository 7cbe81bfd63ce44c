/*
 * Turns chart payloads into charting-library datasets and sets up one chart as a multi-line,
 * stacked bar or pie plot, with its axes, legend, gesture handlers and an optional overview range
 * slider. Callers build data with createDataSet. That call also records the largest value count
 * and the largest y value for this instance, so it should run before the axis setup that reads
 * xAxisScaleCount. Touches reach this code from the chart's own listener, which decides whether
 * the parent may intercept, and from the slider's child views, which all feed one shared
 * TouchActionListener. Taps go through TapHandler, which keeps at most one info popup in
 * zchartInfoView and can open a bottom sheet listing the tapped dataset's points.
 */
package com.zoho.cliq.chatclient.ui.util

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.DisplayMetrics
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.zoho.charts.model.data.ChartData
import com.zoho.charts.model.data.DataSet
import com.zoho.charts.model.data.Entry
import com.zoho.charts.model.data.LegendEntry
import com.zoho.charts.model.data.TooltipEntry
import com.zoho.charts.model.datasetoption.LineDatasetOption
import com.zoho.charts.plot.charts.SingleChart
import com.zoho.charts.plot.charts.ZChart
import com.zoho.charts.plot.charts.ZChart.ChartType
import com.zoho.charts.plot.components.AxisBase
import com.zoho.charts.plot.components.XAxis
import com.zoho.charts.plot.components.YAxis
import com.zoho.charts.plot.container.ChartContainer
import com.zoho.charts.plot.formatter.ValueFormatter
import com.zoho.charts.plot.handlers.ChartEventHandler
import com.zoho.charts.plot.handlers.LineLongPressHandler
import com.zoho.charts.plot.handlers.LinePanHandler
import com.zoho.charts.plot.handlers.MultiStackBarTapHandler
import com.zoho.charts.plot.handlers.PieDoubleTapEventHandler
import com.zoho.charts.plot.handlers.PieLongPressHandler
import com.zoho.charts.plot.handlers.PieScrollEventHandler
import com.zoho.charts.plot.handlers.PieTapHandler
import com.zoho.charts.plot.handlers.PieTooltipListener
import com.zoho.charts.plot.handlers.PinchEventHandler
import com.zoho.charts.plot.handlers.StackLongPressHandler
import com.zoho.charts.plot.handlers.StackPanHandler
import com.zoho.charts.plot.helper.LegendHelper
import com.zoho.charts.plot.helper.PieHelper
import com.zoho.charts.plot.legend.LegendView
import com.zoho.charts.plot.legend.RangeSlider
import com.zoho.charts.plot.plotdata.BarPlotOptions
import com.zoho.charts.plot.plotdata.LinePlotOption
import com.zoho.charts.plot.plotdata.PiePlotOptions
import com.zoho.charts.plot.recognizer.EventRecognizer
import com.zoho.charts.plot.tooltip.TooltipView
import com.zoho.charts.plot.utils.FSize
import com.zoho.charts.plot.utils.Utils
import com.zoho.charts.shape.IPlotObject
import com.zoho.charts.shape.IShape
import com.zoho.charts.shape.MarkerShape
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.adapter.ZChartInfoAdapter
import com.zoho.cliq.chatclient.ui.handlers.CustomLineTapHandler
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.ViewUtil as CommonViewUtil
import java.util.Hashtable
import kotlin.math.abs

/**
 * Holds one chart and its container. relativeLayout is where tap popups are added. type selects
 * the pie-specific branches in legend handling, dataset coloring and popup labels. cliqUser is
 * used only for the bottom sheet title font. The class implements the tooltip data listener and
 * pre-render callback interfaces of the chart library.
 */
class ZChartUtil(
    private val chart: ZChart,
    private val type: ChartType,
    private val activity: Activity,
    private val relativeLayout: RelativeLayout,
    private val container: ChartContainer,
    private val cliqUser: CliqUser?
) : TooltipView.ToolTipDataChangeListener, SingleChart.PreRenderCallBack {

    /**
     * Set on each createDataSet call that takes an XAxisType to the number of input items,
     * including items that failed to parse.
     */
    private var yAxisLineCount: Int = 0
    /**
     * Per-instance cursor into the shared colors palette. Every getRandomColor call advances it,
     * so consecutive datasets, pie slices and line markers get consecutive palette entries.
     */
    private var colorIndex: Int = 0
    /**
     * The tap popup currently shown, or null. It is removed from relativeLayout before a new one
     * is inflated and when a legend cell is disabled, so at most one is attached at a time.
     */
    private var zchartInfoView : View? = null
    /**
     * Largest number of values found in any category across createDataSet calls. It is never
     * reset, so it only grows, and it becomes the x-axis label count; for example, categories with
     * 5 and 7 values give 7.
     */
    private var xAxisScaleCount: Int = 0
    /**
     * Largest y value seen by createDataSet. It starts at 0.0, so all-negative data leaves it at
     * 0.0.
     */
    private var maxYAxisScale: Double = 0.0

    /**
     * When true, pie plots run their initial animation and the detail bottom sheet uses a dialog
     * window animation.
     */
    var animation = false
    private lateinit var bottomSheetRecyclerView: RecyclerView
    /**
     * Y position of the last ACTION_DOWN, or of the last move that handed scrolling back to the
     * parent; it is used to find the vertical drag direction.
     */
    private var lastTouchY = 0f
    /**
     * Reacts to legend taps. Layout changes are forwarded to the container, enabling a cell
     * restores its series through LegendHelper, and disabling a cell first clears highlights and
     * the popup.
     */
    private val legendViewListener:LegendView.LegendActionListener = object : LegendView.LegendActionListener {

        override fun onLegendLayoutChange() {
            container.onLegendLayoutChange()
        }

        override fun onLegendCellEnable(legendEntry: LegendEntry?) {
            LegendHelper.onLegendEnabled(chart, legendEntry)
        }

        override fun onLegendCellDisable(legendEntry: LegendEntry?) {
            try {
                chart.highlightShapes.clear()
                zchartInfoView?.let{
                    relativeLayout.removeView(it)
                }
                zchartInfoView = null
                // Disabling is ignored when only one entry (pie) or one dataset (other types) is
                // still visible, so the chart never hides its last series. Highlights and the
                // popup are cleared even in that case.
                if(type == ChartType.PIE){
                    if(chart.data.visibleEntryCount > 1){
                        LegendHelper.onLegendDisabled(chart, legendEntry)
                    }
                }else{
                    if(chart.data.visibleDataSetCount > 1){
                        LegendHelper.onLegendDisabled(chart, legendEntry)
                    }
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq",
                      Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Resolved once from the activity theme at construction and shared by axis lines, grids,
     * labels and legend text.
     */
    private var lineAndTextColor = activity.attributeColor(R.attr.cliq_text_Tertiary)

    init {
        // Sets horizontal tooltips; tapping a tooltip hides the info popup but leaves it in the
        // layout.
        container.tooltipView.let {
            it.setType(TooltipView.ToolTipType.HORIZONTAL)
            it.setTapListener(PieTooltipListener(chart))
            it.setTapListener { dataEntry ->
                zchartInfoView?.visibility = View.GONE
            }
        }
        // Routes legend taps through legendViewListener so its last-series guard and popup cleanup
        // apply.
        container.legend.setLegendActionListener(legendViewListener)
        // Installs the chart touch listener at construction, so parent-scroll coordination is
        // active before any plot is configured.
        handleScrollEvents()
    }

    fun updateData(chartData: ChartData){
        chart.setData(chartData, true)
    }

    /**
     * Configures the shared x-axis and a new left y-axis for line charts. The x label count comes
     * from xAxisScaleCount, so it is 0 unless createDataSet ran first. Titles come from
     * styles["x_axis"]["title"] and styles["y_axis"]["title"]; a missing map, a non-map styles
     * value or an empty title leaves that axis untitled. The container parameter, not the field,
     * supplies the context for title colors.
     */
    fun createAxisForMultiLine(xAxisValueFormatter: ValueFormatter, container: ChartContainer, styles: Any?){
        val xAxis = chart.getXAxis()
        xAxis.setLabelCount(xAxisScaleCount, AxisBase.LabelCountType.AUTO) /*Maximum count of the xAxis labels*/
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM) /*Position of the XAxis*/
        xAxis.setScaleType(AxisBase.ScaleType.LINEAR) /*Three types of ScaleType such as LINEAR, LOG & TIME*/
        xAxis.setAxisLineColor(lineAndTextColor) /*Color of XAxis line*/
        xAxis.setGridColor(lineAndTextColor) /*Color of XAxis grid line*/
        xAxis.setTextColor(lineAndTextColor) /*Text Color of XAxis*/
        xAxis.setValueFormatter(xAxisValueFormatter) /*Value Formatter of XAxis*/

        val yAxis = chart.createYAxis()
        yAxis.labelRotationAngle = 0f
        // Nine y labels with the AUTO count type, the same as for stacked bars.
        yAxis.setLabelCount(9, AxisBase.LabelCountType.AUTO)
        yAxis.scaleType = AxisBase.ScaleType.LINEAR // TIME, LINEAR, LOG
        yAxis.setUseAutoScaleMaxRestriction(true)
        yAxis.axisLineColor = lineAndTextColor
        yAxis.gridColor = lineAndTextColor
        yAxis.textColor = lineAndTextColor
        yAxis.axisDependency = YAxis.AxisDependency.LEFT // or RIGHT

        var xAxisTitle: String? = null
        var yAxisTitle: String? = null
        if(styles is Map<*, *>){
            xAxisTitle = (styles["x_axis"] as? Map<*, *>)?.let { ZCUtil.getString(it["title"]) }
            yAxisTitle = (styles["y_axis"] as? Map<*, *>)?.let { ZCUtil.getString(it["title"]) }
        }
        if(xAxisTitle != null && xAxisTitle.isNotEmpty()){
            // Titles use the secondary text color, 15sp text and a 4dp value in the third offset
            // slot.
            xAxis.axisTitle = xAxisTitle
            xAxis.axisTitleColor = CommonViewUtil.getAttributeColor(container.context, R.attr.cliq_text_Secondary)
            xAxis.axisTitleSize = CommonViewUtil.spToPx(15f)
            xAxis.axisTitleOffset?.set(0f, 0f, CommonViewUtil.dpToPxFloat(4f), 0f)
        }
        if(yAxisTitle != null && yAxisTitle.isNotEmpty()){
            yAxis.axisTitle = yAxisTitle
            yAxis.axisTitleColor = CommonViewUtil.getAttributeColor(container.context, R.attr.cliq_text_Secondary)
            yAxis.axisTitleSize = CommonViewUtil.spToPx(15f)
            yAxis.axisTitleOffset?.set(0f, 0f, CommonViewUtil.dpToPxFloat(4f), 0f)
        }

        xAxis.valueFormatter = xAxisValueFormatter
        // The y-axis always uses NumberFormatter, while the x-axis uses the caller's formatter.
        yAxis.valueFormatter = NumberFormatter()

    }

    /**
     * Uses the same axis scheme as createAxisForMultiLine, but turns x grid lines off and fixes
     * the y-axis to index 0. isHorizontalBar inverts the y-axis. With showSlider, it also prepares
     * the overview chart and takes over the range slider's touch handling.
     */
    fun createStackedBarAxis(xAxisValueFormatter: ValueFormatter, styles: Any?, isHorizontalBar: Boolean = false, showSlider: Boolean) {

        val xAxis = chart.getXAxis()
        xAxis.setLabelCount(xAxisScaleCount, AxisBase.LabelCountType.AUTO) /*Maximum count of the xAxis labels*/
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM) /*Position of the XAxis*/
        xAxis.setDrawGridLines(false) /*If True it shows grid lines*/
        xAxis.setAxisLineColor(lineAndTextColor) /*Color of XAxis line*/
        xAxis.setGridColor(lineAndTextColor) /*Color of XAxis grid line*/
        xAxis.setTextColor(lineAndTextColor)  /*Text Color of XAxis*/

        val yAxis = chart.createYAxis(YAxis.AxisDependency.LEFT) /*Created for vertical alignment*/
        yAxis.setAxisIndex(0) /*Start Axis Index*/
        yAxis.scaleType = AxisBase.ScaleType.LINEAR // TIME, LINEAR, LOG
        yAxis.setLabelCount(9, AxisBase.LabelCountType.AUTO) /*Maximum count of the yAxis labels*/
        yAxis.setDrawGridLines(true) /*If True it shows grid lines*/
        yAxis.setAxisLineColor(lineAndTextColor) /*Color of YAxis line*/
        yAxis.setGridColor(lineAndTextColor) /*Color of YAxis grid line*/
        yAxis.setTextColor(lineAndTextColor) /*Text Color of YAxis*/

        var xAxisTitle: String? = null
        var yAxisTitle: String? = null
        if(styles is Map<*, *>){
            xAxisTitle = (styles["x_axis"] as? Map<*, *>)?.let { ZCUtil.getString(it["title"]) }
            yAxisTitle = (styles["y_axis"] as? Map<*, *>)?.let { ZCUtil.getString(it["title"]) }
        }
        if(xAxisTitle != null && xAxisTitle.isNotEmpty()){
            xAxis.axisTitle = xAxisTitle
            xAxis.axisTitleColor = CommonViewUtil.getAttributeColor(container.context, R.attr.cliq_text_Secondary)
            xAxis.axisTitleSize = CommonViewUtil.spToPx(15f)
            // Unlike the y title, the x title puts its 4dp into the second offset slot.
            xAxis.axisTitleOffset?.set(0f, CommonViewUtil.dpToPxFloat(4f), 0f, 0f)
        }
        if(yAxisTitle != null && yAxisTitle.isNotEmpty()){
            yAxis.axisTitle = yAxisTitle
            yAxis.axisTitleColor = CommonViewUtil.getAttributeColor(container.context, R.attr.cliq_text_Secondary)
            yAxis.axisTitleSize = CommonViewUtil.spToPx(15f)
            yAxis.axisTitleOffset?.set(0f, 0f, CommonViewUtil.dpToPxFloat(4f), 0f)
        }

        xAxis.valueFormatter = xAxisValueFormatter
        yAxis.valueFormatter = NumberFormatter()

        yAxis.setInverted(isHorizontalBar)

        if(showSlider){
            // Both overview axes stay hidden. The overview y-axis follows the same inversion as
            // the main chart and gets no extra space on top.
            val overviewXAxis = container.overview.overviewChart.xAxis
            // A selection cannot shrink below a range of 1.0.
            container.overview.rangeSelector.minimumSelectableRange = 1.0
            overviewXAxis.setVisible(false)
            overviewXAxis.setInverted(false)
            overviewXAxis.position = XAxis.XAxisPosition.BOTTOM

            val overviewYAxis = container.overview.overviewChart.createYAxis(YAxis.AxisDependency.LEFT)
            overviewYAxis.setVisible(false)
            overviewYAxis.setInverted(isHorizontalBar)
            overviewYAxis.setSpaceTop(0F)

            // Replaces the slider's touch listeners with the ones in this file before its markers
            // are styled.
            handleSliderScrollEvents()

            // The highlight marker stroke and the thumb fill both take the primary text color,
            // each with stroke width 5.
            container.overview.rangeSelector?.let {
                val highlightMarkerProperty = it.rangeSliderConfig?.highlightMarkerProperty
                highlightMarkerProperty?.let { property ->
                    property.strokeColor = CommonViewUtil.getAttributeColor(activity, R.attr.cliq_text_Primary1)
                    property.strokeWidth = 5
                }
            }

            container.overview.rangeSelector?.let {
                val thumbViewMarkerProperty = it.rangeSliderConfig?.thumbViewMarkerProperty
                thumbViewMarkerProperty?.let { property ->
                    property.fillColor = CommonViewUtil.getAttributeColor(activity, R.attr.cliq_text_Primary1)
                    property.strokeWidth = 5
                }
            }
        }
    }

    /**
     * When false, the chart touch listener returns false at once. The view then handles the event
     * normally, and the parent is never asked to stop intercepting.
     */
    private var canConsumeTouchEvent = true

    fun setAllowConsumeTouchEvents(canConsumeTouchEvent: Boolean){
        this.canConsumeTouchEvent = canConsumeTouchEvent
    }

    /**
     * Assumes the slider's children are ordered tracker, first thumb, second thumb. All three
     * share one TouchActionListener, so its stored previous position carries across thumb and
     * tracker events. Any failure, such as a missing child, is logged and stops the wiring at that
     * point.
     */
    fun handleSliderScrollEvents() {
        try {
            val  rangeSlider = container.overview.rangeSelector
            val progressTrackerView = rangeSlider.getChildAt(0)
            val thumbView1 = rangeSlider.getChildAt(1)
            val thumbView2 = rangeSlider.getChildAt(2)
            val touchActionListener = TouchActionListener(rangeSlider)
            progressTrackerView.setOnTouchListener(TrackerViewActionListener(rangeSlider, touchActionListener))
            thumbView1.setOnTouchListener(ThumbViewActionListener(touchActionListener))
            thumbView2.setOnTouchListener(ThumbViewActionListener(touchActionListener))
        }catch (e: Exception){
            Log.e("ZohoCliq",
                  Log.getStackTraceString(e))
        }
    }

    /**
     * Lets the chart keep vertical drags it can still scroll, and hands drags to the parent once
     * the chart is at its top or bottom edge.
     */
    fun handleScrollEvents(){
        chart.setOnTouchListener { view, event ->
            if(!canConsumeTouchEvent){
                return@setOnTouchListener false
            }
            when (event.action) {
                // On down, the parent is asked not to intercept, so the chart sees the whole
                // gesture until a move decides otherwise.
                MotionEvent.ACTION_DOWN -> {
                    lastTouchY = event.y
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.parent?.requestDisallowInterceptTouchEvent(false)
                }
                // A positive yDiff means the finger moves down. For example, lastTouchY 100 and
                // event.y 130 give 30; if the chart cannot scroll up, the parent may intercept and
                // lastTouchY becomes 130. Otherwise the event goes straight to the view's
                // onTouchEvent and true is returned, so it is not handled a second time.
                MotionEvent.ACTION_MOVE -> {
                    val yDiff = event.y - lastTouchY
                    val isScrolledToTop = !chart.canScrollVertically(-1)
                    val isScrolledToBottom = !chart.canScrollVertically(1)
                    if ((yDiff > 0 && isScrolledToTop) || (yDiff < 0 && isScrolledToBottom)) {
                        view.parent?.requestDisallowInterceptTouchEvent(false)
                        lastTouchY = event.y
                    } else {
                        view.parent?.requestDisallowInterceptTouchEvent(true)
                        view.onTouchEvent(event)
                        return@setOnTouchListener true
                    }
                }
            }
            // Other actions, including unmasked pointer down and up, return false, so the view's
            // onTouchEvent still runs.
            false
        }
    }

    /**
     * Sets pie options on the chart's registered PiePlotOptions; the cast throws if that entry is
     * missing or of another type. centerCircleEnabled turns the inner ring and the center circle
     * on or off together. Rotation starts at 270 and slices run clockwise. Both x and y values sit
     * inside slices, while entry labels and center text are not drawn.
     */
    fun createPieChartPlot(container: ChartContainer, centerTest: String, centerCircleEnabled: Boolean, isHalfPieChart: Boolean, innerRingColor: Int) {
        val plotOptions = chart.getPlotOptions().get(ChartType.PIE) as PiePlotOptions
        if (animation) {
            // The animation is started before the options are set, with 700 as its duration
            // argument.
            PieHelper.performInitialAnimation(chart, null, 700)
        }
        plotOptions.setOuterRingEnabled(true) /*If the value have been (true) then outer ring will be displayed */
        plotOptions.setInnerRingEnabled(centerCircleEnabled) /*If the value have been (true) then inner ring will be displayed*/
        plotOptions.setCenterCircleEnabled(centerCircleEnabled) /*Center circle of pie chart*/
        plotOptions.setCenterCircleColor(innerRingColor) /*Color of Center circle of pie chart*/
        plotOptions.mCenterText = centerTest /*Filling centercircle with text*/
        plotOptions.setmXValuePosition(PiePlotOptions.ValuePosition.INSIDE_SLICE)
        plotOptions.setmYValuePosition(PiePlotOptions.ValuePosition.INSIDE_SLICE)
        plotOptions.centerTextSizeInDp = 15
        plotOptions.mRotationAngle = 270f /*Initial angle where the pie chart have been rotated*/
        plotOptions.setDrawEntryLabel(false)
        plotOptions.setDrawCenterText(false)
        plotOptions.isClockWiseDirection = true
        // A half pie overrides the rotation to 180 and limits the sweep to 180.
        if (isHalfPieChart) {
            plotOptions.mRotationAngle = 180f /*Initial angle where the pie chart have been rotated*/
            plotOptions.setMaxAngle(180f)
        }
        plotOptions.setmDrawHole(false) /* If this value is true then Donut chart will be displayed else Pie chart will be displayed*/
    }

    /**
     * Each setter wires one chart type's gestures. Taps are wrapped in TapHandler, so the library
     * handler runs first and the info popup follows.
     */
    fun setMultiLineGraphListener() {
        chart.scrollEventListener.handler = LinePanHandler()
        chart.tapEventListener.handler = TapHandler(CustomLineTapHandler())
        chart.pinchEventListener.handler = PinchEventHandler()
        chart.longPressEventListener.handler = LineLongPressHandler()
    }

    fun setStackedBarListener() {
        chart.scrollEventListener.handler = StackPanHandler()
        chart.tapEventListener.handler = TapHandler(MultiStackBarTapHandler())
        chart.pinchEventListener.handler = PinchEventHandler()
        chart.longPressEventListener.handler = StackLongPressHandler()
    }

    /**
     * Pie charts get a double-tap handler and no pinch handler, unlike the line and bar setters.
     */
    fun setPieChartListener() {
        chart.scrollEventListener.handler = PieScrollEventHandler()
        chart.tapEventListener.handler = TapHandler(PieTapHandler())
        chart.doubleTapEventListener.handler = PieDoubleTapEventHandler()
        chart.longPressEventListener.handler = PieLongPressHandler()
    }

    /**
     * Gives every line dataset a 4-wide monotone line on axis index 0 and 8dp white circle
     * markers. Marker strokes draw further palette colors: if createDataSet used colors 0 and 1
     * for two lines, these markers get colors 2 and 3. The datasets are changed in place and
     * wrapped in a new ChartData.
     */
    fun settMultiLineGraphData(dataSet: List<DataSet>): ChartData {
        val size = Utils.convertDpToPixel(8f)
        for (i in dataSet.indices) {
            val option = LineDatasetOption()
            option.lineWidth = 4
            option.mode = LineDatasetOption.Mode.MONOTONE
            val set = dataSet[i]
            set.setAxisIndex(0)
            val markerProp = option.getShapeProperties()
            markerProp.setFillColor(Color.WHITE)
            markerProp.setFillAlpha(255)
            markerProp.setStrokeColor(getRandomColor())
            markerProp.setType(MarkerShape.MarkerType.CIRCLE)
            markerProp.setSize(FSize.getInstance(size, size))
            set.dataSetOption = option
        }
        val chartData = ChartData(dataSet)
        return chartData
    }

    fun setStackedBarGraphData(dataSet: List<DataSet>): ChartData {
        return ChartData(dataSet)
    }

    /**
     * Builds one DataSet per item of objList. Each item is a Hashtable with a "category" name and
     * a "values" list of Hashtables holding "label" and "value". Every item that parses is added
     * in input order with one palette color. The call also raises xAxisScaleCount and
     * maxYAxisScale and sets yAxisLineCount. A null list returns an empty list.
     */
    fun createDataSet(objList: List<*>?, dataSetXAxisType: XAxisType): MutableList<DataSet> {
        val dataSetList = mutableListOf<DataSet>()
        if (objList != null) {
            for (obj in objList) {
                try {
                    // The cast checks only the Hashtable type, so a non-Hashtable item throws and
                    // the outer catch skips it. A null item yields a dataset with no entries and
                    // no name.
                    val hashtable = obj as Hashtable<String, Any>?
                    val yValue = ArrayList<Entry>()
                    if (hashtable != null) {
                        val value = hashtable.get("values") as ArrayList<Hashtable<String, Any>>?
                        if (value != null) {
                            for (valueObj in value) {
                                // A missing or non-string label throws here and drops the whole
                                // category, not just this point.
                                val label = valueObj.get("label") as String
                                val valueObject = valueObj.get("value")
                                // Int, Double, Float and numeric String values become doubles;
                                // other types and unparseable strings keep 0.0. For example,
                                // "12.5" gives 12.5, while "abc" is logged and gives 0.0.
                                var value = 0.0
                                if (valueObject is Int) {
                                    value = valueObject.toDouble()
                                } else if (valueObject is Double) {
                                    value = valueObject
                                } else if (valueObject is Float) {
                                    value = valueObject.toDouble()
                                } else if (valueObject is String) {
                                    try {
                                        value = valueObject.toDouble()
                                    } catch (e: java.lang.Exception) {
                                        Log.e("ZohoCliq",
                                              Log.getStackTraceString(e))
                                    }
                                }
                                // MONTHS keeps the label as a category string. The other three
                                // types parse it as a number, so a label like "Jan" with YEAR
                                // throws and drops the category.
                                when (dataSetXAxisType) {
                                    XAxisType.MONTHS -> {
                                        yValue.add(Entry(label, value.toDouble()))
                                    }

                                    XAxisType.YEAR -> {
                                        yValue.add(Entry(label.toDouble(), value.toDouble()))
                                    }

                                    XAxisType.INT -> {
                                        yValue.add(Entry(label.toDouble(), value.toDouble()))
                                    }

                                    XAxisType.DOUBLE -> {
                                        yValue.add(Entry(label.toDouble(), value.toDouble()))
                                    }
                                }
                                maxYAxisScale = maxOf(maxYAxisScale, value)
                            }
                        }
                        // Uses the size of the values list, not the number of entries added, and
                        // only ever grows.
                        xAxisScaleCount = maxOf(xAxisScaleCount, (value?.size ?: 0))
                    }
                    val category = hashtable?.get("category") as String?
                    val dataSet = DataSet(yValue, category /*Name of the DataSet*/, type)
                    // Pie datasets take a single color; other types take a one-item color list.
                    if(type == ChartType.PIE) dataSet.setColor(getRandomColor())
                    else dataSet.setColors(listOf(getRandomColor()))
                    dataSetList.add(dataSet)
                } catch (e: Exception) {
                    Log.e("ZohoCliq",
                          Log.getStackTraceString(e))
                }
            }
        }
        // Counts every input item, including skipped ones, and is 0 for a null list.
        yAxisLineCount = objList?.size ?: 0
        return dataSetList
    }

    /**
     * Builds a single pie dataset named title from a flat list of label/value Hashtables, parsing
     * values like the other overload. Items that fail are skipped, so each remaining slice gets
     * its own consecutive palette color. A null or empty list gives a dataset with no entries.
     */
    fun createDataSet(objList: List<*>?, title: String): ChartData {
        val yValue = ArrayList<Entry>()
        if (objList != null) {
            for (obj in objList) {
                try {
                    val hashtable = obj as Hashtable<String, Any>
                    val label = hashtable.get("label") as String
                    val valueObject = hashtable.get("value")
                    var value = 0.0
                    if (valueObject is Int) {
                        value = valueObject.toDouble()
                    } else if (valueObject is Double) {
                        value = valueObject
                    } else if (valueObject is Float) {
                        value = valueObject.toDouble()
                    } else if (valueObject is String) {
                        try {
                            value = valueObject.toDouble()
                        } catch (e: java.lang.Exception) {
                            Log.e("ZohoCliq",
                                  Log.getStackTraceString(e))
                        }
                    }
                    yValue.add(Entry(label, value))
                } catch (e: java.lang.Exception) {
                    Log.e("ZohoCliq",
                          Log.getStackTraceString(e))
                }
            }
        }
        val dataSet = DataSet(yValue, title, ChartType.PIE)
        dataSet.setColors(getRandomColors(yValue.size))
        return ChartData(dataSet)
    }

    /**
     * The integer passed to each constant is not stored, so only the names and ordinals are
     * usable.
     */
    enum class XAxisType constructor(type: Int) {
        MONTHS(1),
        YEAR(
            2
        ),
        INT(3),
        DOUBLE(4);
    }

    /**
     * Returns size consecutive palette colors. Starting from colorIndex 0, asking for 15 gives
     * palette entries 0 to 12, then 0 and 1.
     */
    private fun getRandomColors(size: Int): MutableList<Int> {
        val colors = mutableListOf<Int>()
        for (i in 0 until size) {
            colors.add(getRandomColor())
        }
        return colors
    }

    /**
     * Picks colors round-robin, not at random. When colorIndex has reached the palette size it is
     * reset to 0 before reading: with 13 colors, the 14th call returns colors[0] and leaves
     * colorIndex at 1. The triple becomes the red, green and blue channels of an opaque Compose
     * color, which is then converted to an ARGB int.
     */
    private fun getRandomColor(): Int {
        val randomIndex = colorIndex
        // Ensure randomIndex is within the valid range
        if (randomIndex >= colors.size) {
            colorIndex = 0
        }
        val (red, green, blue) = colors[colorIndex]
        colorIndex += 1
        // Convert Compose Color to Android Color Int
        return androidx.compose.ui.graphics.Color(red, green, blue).toArgb()
    }

    /**
     * Returns an empty TooltipEntry for every change and ignores the entries.
     */
    override fun onTooltipDataChange(entries: List<Entry?>?): TooltipEntry {
        return TooltipEntry()
    }

    /**
     * Clears highlight shapes each time shapes are prepared, so a redraw starts without
     * highlights.
     */
    override fun onShapesPrepared(
        zChart: ZChart?,
        shapes: HashMap<ChartType?,
                IPlotObject>?
    ) {
        chart.highlightShapes.clear()
    }

    /**
     * Consumes every thumb event and keeps the parent from intercepting, leaving the movement to
     * the shared TouchActionListener.
     */
    private class ThumbViewActionListener(private val touchActionListener: TouchActionListener) : View.OnTouchListener {

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            view.parent.requestDisallowInterceptTouchEvent(true)
            touchActionListener.touchActionFromThumb(view, event)
            return true
        }

    }

    /**
     * Handles touches on the slider track between the thumbs. Its GestureDetector reports to the
     * shared TouchActionListener, not to this class.
     */
    private class TrackerViewActionListener(private val rangeSlider: RangeSlider, private val touchActionListener: TouchActionListener) : View.OnTouchListener, GestureDetector.OnGestureListener {
        private var prevX = 0
        private var prevY = 0

        private val gestureDetector = GestureDetector(rangeSlider.context, touchActionListener)

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            view.parent.requestDisallowInterceptTouchEvent(true)
            // With tap-to-update enabled, the detector sees each event first. It consumes a down
            // through onDown, which also records the start position, and a tap through
            // onSingleTapUp. Moves are not consumed because onScroll returns false, so they fall
            // through to the drag logic.
            if (rangeSlider.isUpdateRangeOnTap && gestureDetector.onTouchEvent(event)) {
                return true
            }
            
            touchActionListener.touchActionFromTracker(event)
            return true
        }

        override fun onDown(event: MotionEvent): Boolean {
            prevX = event.rawX.toInt()
            prevY = event.rawY.toInt()
            return true
        }

        override fun onShowPress(event: MotionEvent) {
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            val posThumpView1 = rangeSlider.getThumbPosition(rangeSlider.value1)
            val width = abs(posThumpView1 - rangeSlider.getThumbPosition(rangeSlider.value2)) / 2
            if (rangeSlider.rangeSliderConfig.isVertical) {
                rangeSlider.updateFromTrackerView((0))
            } else {
                rangeSlider.updateFromTrackerView((event.x - width - posThumpView1).toInt())
            }
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onLongPress(event: MotionEvent) {
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

    }

    /**
     * Holds shared state for one slider: the last raw position, and whether a thumb drag has
     * switched to moving the whole range. Raw screen coordinates are used so a thumb moving under
     * the finger does not change the measured delta.
     */
    private class TouchActionListener(private val rangeSlider: RangeSlider) : GestureDetector.OnGestureListener {
        private var prevX = 0
        private var prevY = 0
        private var diffX = 0
        private var diffY = 0
        private var dispatchEventToTracker = false

        /**
         * Moves a single thumb by the finger's delta along the slider's axis.
         */
        fun touchActionFromThumb(view: View, event: MotionEvent) {
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    prevX = x
                    prevY = y
                }

                MotionEvent.ACTION_MOVE -> {
                    diffX = x - prevX
                    diffY = y - prevY
                    // Once moveThumbView returns false, every later move of the gesture goes to
                    // the tracker logic, which shifts both thumbs. That logic then updates prevX
                    // and prevY itself.
                    if (dispatchEventToTracker) {
                        touchActionFromTracker(event)
                        return
                    }
                    if (rangeSlider.rangeSliderConfig.isVertical) {
                        if (!rangeSlider.moveThumbView(view, diffY, true)) {
                            dispatchEventToTracker = true
                            touchActionFromTracker(event)
                            return
                        }
                    } else {
                        if (!rangeSlider.moveThumbView(view, diffX, true)) {
                            dispatchEventToTracker = true
                            touchActionFromTracker(event)
                            return
                        }
                    }
                    prevX = x
                    prevY = y

                }

                // Up ends the switched state, or lets the thumb settle through animateThumbOnEnd.
                // A second finger lifting also ends the switched state.
                MotionEvent.ACTION_UP -> {
                    if (dispatchEventToTracker) {
                        touchActionFromTracker(event)
                        dispatchEventToTracker = false
                    } else rangeSlider.animateThumbOnEnd(view)
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    if (dispatchEventToTracker) {
                        touchActionFromTracker(event)
                        dispatchEventToTracker = false
                    }

                }
            }
        }

        /**
         * Shifts the whole range by the movement since the last recorded point. For example, prevX
         * 300 and rawX 320 pass 20 on a horizontal slider, and prevX becomes 320. Down is not
         * handled here, so the start point must come from onDown or a thumb down. Up lets both
         * thumbs settle.
         */
        fun touchActionFromTracker(event: MotionEvent) {
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_MOVE -> {
                    run {
                        val diffX = x - prevX
                        val diffY = y - prevY
                        if (rangeSlider.rangeSliderConfig.isVertical) {
                            rangeSlider.updateFromTrackerView(diffY)
                        } else {
                            rangeSlider.updateFromTrackerView(diffX)
                        }
                        prevX = x
                        prevY = y
                    }
                }

                MotionEvent.ACTION_UP -> {
                    rangeSlider.animateBothThumbOnEnd()
                }
            }
        }

        /**
         * Called by the tracker's GestureDetector on down; records the starting raw point for
         * later moves.
         */
        override fun onDown(event: MotionEvent): Boolean {
            prevX = event.rawX.toInt()
            prevY = event.rawY.toInt()
            return true
        }

        override fun onShowPress(event: MotionEvent) {
        }

        /**
         * Moves the range so its middle lands on the tap. For example, thumbs at 100 and 300 give
         * a half width of 100. A tap at 400 passes 400 − 100 − 100 = 200, which shifts the range
         * to 300–500, centered on 400.
         */
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            val posThumpView1 = rangeSlider.getThumbPosition(rangeSlider.value1)
            val posThumpView2 = rangeSlider.getThumbPosition(rangeSlider.value2)
            val width = abs(posThumpView1 - posThumpView2) / 2
            if (rangeSlider.rangeSliderConfig.isVertical) {
                rangeSlider.updateFromTrackerView((event.y - width - Math.min(posThumpView1, posThumpView2)).toInt())
            } else {
                rangeSlider.updateFromTrackerView((event.x - width - Math.min(posThumpView1, posThumpView2)).toInt())
            }

            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onLongPress(event: MotionEvent) {
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

    }

    /**
     * Wraps a library tap handler and, after it runs, shows an info popup for the tapped entry. As
     * an inner class it shares zchartInfoView with the outer instance, so each tap first removes
     * the previous popup.
     */
    inner class TapHandler(private val lineTapHandler: ChartEventHandler) : ChartEventHandler {
        private var zChart: ZChart? = null
        override fun execute(event: MotionEvent?, shape: IShape?, chart: ZChart?, recognizer: EventRecognizer?) {
            try {
                zchartInfoView?.let {
                    relativeLayout.removeView(it)
                }
                zchartInfoView = null

                val isLineChart = chart?.plotOptions?.get(ChartType.LINE) is LinePlotOption

                // A tap counts when a shape was hit and the point lies inside it, when there is no
                // event, or on any line chart. Otherwise the dataset highlight is cleared and no
                // popup is shown.
                if (shape != null && (event == null || shape.contains(event.x, event.y) || isLineChart)) {
                    if (zChart == null) zChart = chart
                    // The wrapped handler runs before the popup is built, so its highlighting is
                    // applied first.
                    lineTapHandler.execute(event, shape, chart, recognizer)

                    // Without an event, both lookups use the point (0, 0).
                    val entry = chart?.getEntryByTouchPoint(event?.x ?: 0f, event?.y ?: 0f)

                    val dataset = chart?.getDataSetByTouchPoint(event?.x ?: 0f, event?.y ?: 0f)

                    val inflater = LayoutInflater.from(activity)
                    // Inflating against relativeLayout without attaching gives
                    // RelativeLayout.LayoutParams, which the margin code below casts to.
                    val inflatedView = inflater.inflate(R.layout.zchart_info, relativeLayout, false)
                    zchartInfoView = inflatedView
                    inflatedView.animation = AnimationUtils.loadAnimation(activity, R.anim.cliq_popup_anim)
                    // The popup is attached before subTitleInflate, which finds its container
                    // through zchartInfoView.
                    relativeLayout.addView(inflatedView)

                    val titleView = inflatedView.findViewById<FontTextView>(R.id.title)
                    titleView.text = entry?.xString
                    ViewUtil.setFont(CommonUtil.getCurrentUser(), titleView, FontUtil.getTypeface("Roboto-Medium"))

                    // Pie popups label the value "Value"; other charts use the tapped dataset's
                    // label. A missing y is shown as 0.
                    subTitleInflate(
                        label = if(type == ChartType.PIE) "Value" else dataset?.label,
                        itemValue = NumberFormatter.formatToMillionBillionThousands(entry?.y ?: 0.0, true))

                    // Set the position of the inflated view at the touch point
                    val params = inflatedView.layoutParams as RelativeLayout.LayoutParams

                    val cardView = inflatedView.findViewById<MaterialCardView>(R.id.zchart_card_view)

                    // On the right half, the popup sits 200dp left of the anchor with its pointer
                    // on the right edge; otherwise it starts at the anchor with the pointer on the
                    // left. Line charts anchor at the entry's x pixel, other charts at the raw
                    // touch x. For example, at density 3 a raw x of 800 on a non-line chart gives
                    // a left margin of 800 − 600 = 200px. In both cases the popup sits 48dp above
                    // the touch y.
                    val isRightTouch = isTouchOnRightHalf(event?.rawX ?: 0f)

                    if (isRightTouch) {
                        val widthInPixel = CommonViewUtil.dpToPx(200).toFloat()
                        val leftOffSet =
                            (if (isLineChart && entry != null) chart?.xTransformer?.getPixelForValue(entry.x)
                                ?: widthInPixel
                            else event?.rawX
                                ?: widthInPixel) - widthInPixel
                        params.leftMargin = leftOffSet.toInt()
                        params.topMargin = (event?.y ?: 1f).toInt() - CommonViewUtil.dpToPx(48)
                        setToolTipTriangle(cardView, true)
                    } else {
                        params.leftMargin = if (isLineChart && entry != null) chart?.xTransformer?.getPixelForValue(entry.x)?.toInt() ?: 1
                        else event?.rawX?.toInt() ?: 1
                        params.topMargin = (event?.y ?: 1f).toInt() - CommonViewUtil.dpToPx(48)
                        setToolTipTriangle(cardView, false)
                    }

                    val titleContainer = inflatedView.findViewById<View>(R.id.title_view_container)
                    setTopCornerAsRounded(titleContainer)

                    // Reassigning the params applies the changed margins.
                    inflatedView.layoutParams = params

                    val infoButton = inflatedView.findViewById<ImageButton>(R.id.info_button)
                    // Lists every point of the tapped dataset as a label and formatted value in a
                    // bottom sheet titled with the dataset label.
                    infoButton.setOnClickListener {
                        val infoArr = ArrayList<Pair<String, String>>()
                        dataset?.values?.forEach {
                            val label = it?.xString
                            infoArr.add(Pair("$label", floatToString(it?.y ?: 1.0)))
                        }
                        initBottomSheet(infoArr, "${dataset?.label}")
                    }
                } else {
                    // Tapping empty space leaves no popup, since it was removed above, and clears
                    // the dataset highlight.
                    chart?.highlightDataSet(null)
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq",
                      Log.getStackTraceString(e))
            }
        }

        // Helper function to determine if the touch is on the right half of the screen
        private fun isTouchOnRightHalf(touchX: Float): Boolean {
            // Compares against the full display width, so touchX must be a screen coordinate. For
            // example, a width of 1080 gives 540, and a touch at exactly 540 counts as the left
            // half.
            val displayMetrics: DisplayMetrics = activity.resources.displayMetrics
            val screenWidth: Int = displayMetrics.widthPixels
            val halfScreenWidth: Int = screenWidth / 2

            return touchX > halfScreenWidth
        }

        /**
         * Appends one label/value row to the popup's zchart_info_parent. zchartInfoView must
         * already hold the popup, or the !! throws.
         */
        private fun subTitleInflate(label: String?, itemValue: String?) {
            val inflater =  LayoutInflater.from(activity)
            val view = inflater.inflate(R.layout.zchart_info_subtitle, relativeLayout, false)
            zchartInfoView!!.findViewById<LinearLayout>(R.id.zchart_info_parent).addView(view)
            val labelTextView = view.findViewById<FontTextView>(R.id.zchart_subtitle_text)
            val itemValueTextView = view.findViewById<FontTextView>(R.id.zchart_subtitle_percentage)
            labelTextView.text = label
            itemValueTextView.text = itemValue
        }

        private fun moveViewToTouchPosition(x: Float, y: Float) {
            zchartInfoView?.let{ view ->
                val animX = ObjectAnimator.ofFloat(view, View.X, x)
                val animY = ObjectAnimator.ofFloat(view, View.Y, y)

                animX.duration = 200
                animY.duration = 200

                animX.start()
                animY.start()
            }

        }

    }

    /**
     * Opens a new bottom sheet on each call, listing items through ZChartInfoAdapter;
     * bottomSheetRecyclerView is replaced each time. A null or empty title hides the title view.
     */
    fun initBottomSheet(items: List<Pair<String, String>>, title: String?) {
        val bottomSheetDialog = BottomSheetDialog(activity)
        val view = View.inflate(activity, R.layout.zchart_bottom_sheet, null)
        bottomSheetRecyclerView = view.findViewById<RecyclerView>(R.id.zchart_bottom_sheet_recyclerview)
        val titleView = view.findViewById<TextView>(R.id.bottom_sheet_title)
        titleView?.let {
            if(!title.isNullOrEmpty()){
                ViewUtil.setFont(cliqUser, it, FontUtil.getTypeface("Roboto-Medium"))
                it.text = title
            }else{
                it.visibility = View.GONE
            }
        }
        bottomSheetRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        bottomSheetRecyclerView.adapter = ZChartInfoAdapter(items)
        bottomSheetDialog.setContentView(view)
        // When shown, finds the Material bottom sheet container and sets its behavior to
        // collapsed. With animation on, the window animation style is also applied here.
        bottomSheetDialog.setOnShowListener { dialogInterface: DialogInterface? ->
            val dialog = dialogInterface as BottomSheetDialog?
            val bottomSheet =
                dialog!!.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            if(animation) bottomSheetDialog.window?.attributes?.windowAnimations = R.style.CliqDialogAnimation
        }

        bottomSheetDialog.show()
    }

    /**
     * Gives the popup card 12dp rounded corners and a CustomTriangleEdgeTreatment of 12dp on the
     * right or left edge. The right edge is used when the popup sits left of the touch. The fill
     * uses the surface theme color.
     */
    fun setToolTipTriangle(view: View, isRightToolTipTriangle: Boolean){
        val radius = CommonViewUtil.dpToPx(12).toFloat()
        val triangleSize = CommonViewUtil.dpToPx(12).toFloat()
        val shapeAppearance = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED,
                           triangleSize)
        if(isRightToolTipTriangle){
            shapeAppearance.setRightEdge(CustomTriangleEdgeTreatment(radius, true))
        }else{
            shapeAppearance.setLeftEdge(CustomTriangleEdgeTreatment(radius, false))
        }
        val materialShapeDrawable = MaterialShapeDrawable(shapeAppearance.build()).apply {
            fillColor = ColorStateList.valueOf(view.context.attributeColor(R.attr.cliq_surface_White4))
        }
        view.background = materialShapeDrawable
    }

    /**
     * Rounds only the top two corners, by 8dp; the drawable gets no explicit fill color.
     */
    fun setTopCornerAsRounded(view: View){
        val radius = CommonViewUtil.dpToPx(8).toFloat()
        val shapeAppearance = ShapeAppearanceModel.builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, radius)
            .setTopRightCorner(CornerFamily.ROUNDED, radius)
        val materialShapeDrawable = MaterialShapeDrawable(shapeAppearance.build())
        view.background = materialShapeDrawable
    }

    /**
     * Colors the legend labels and sets 16dp side margins on the container, keeping its top and
     * bottom margins. A pie chart in landscape gets a zigzag legend on the right. Every other case
     * gets a horizontal legend at the bottom and adds 16 bottom offset to the chart.
     */
    fun showLegendView(legend: LegendView, isPieChart: Boolean) {
        legend.labelProp.color = lineAndTextColor
        val layoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(CommonViewUtil.dpToPx(16), layoutParams.topMargin, CommonViewUtil.dpToPx(16), layoutParams.bottomMargin)
        container.layoutParams = layoutParams
        val orientation = activity.resources.configuration.orientation
        if (isPieChart && Configuration.ORIENTATION_LANDSCAPE == orientation) {
            legend.setOrientation(LegendView.Orientation.HORIZONTAL_ZIGZAG)
            legend.setPosition(LegendView.Position.RIGHT)
        } else {
            chart.setExtraBottomOffset(16f)
            legend.setPosition(LegendView.Position.BOTTOM)
            legend.setOrientation(LegendView.Orientation.HORIZONTAL)
        }
    }

    override fun onPreDraw(
        zChart: ZChart?,
        canvas: Canvas?,
        paint: Paint?
    ) {
    }

    override fun onPostDraw(
        zChart: ZChart?,
        canvas: Canvas?,
        paint: Paint?
    ) {
    }

    /**
     * Splits each bar slot into 0.7 bar width and 0.3 spacing, which add up to 1.0.
     */
    fun fitWindowWidth(barPlotOptions: BarPlotOptions) {
        barPlotOptions.fBarSpace = 0.3f
        barPlotOptions.fBarWidth = 0.7f
    }

    /**
     * Formats a value without trailing zeros. Whole numbers print as integers, so 3.0 gives "3".
     * Values Kotlin prints in exponent form are written with 10 decimals and trimmed, so 1.0E-5
     * gives "0.00001". Anything else uses toString, so 2.5 gives "2.5".
     */
    private fun floatToString(value: Double) : String {

        val integer = value.toLong()
        val remainder = value % 1
        var result: String = "$value"
        try {
            if(remainder == 0.0) return integer.toString()
            else if (value.toString().contains("E", true)) {
                val valueStr = String.format("%.10f", value)
                return valueStr.trimEnd('0').trimEnd('.')
            } else if (remainder == 0.0) return integer.toString() else return value.toString()
        } catch (e: Exception) {
            Log.e("ZohoCliq",
                  Log.getStackTraceString(e))
        }
        return result
    }

    companion object {

        /**
         * Thirteen RGB triples, shared by all instances and created on first use. Each instance
         * walks them from the start with its own colorIndex.
         */
        private val colors: List<IntArray> by lazy {
            listOf(
                intArrayOf(221, 27, 81),
                intArrayOf(254, 185, 53),
                intArrayOf(113, 43, 153),
                intArrayOf(200, 215, 79),
                intArrayOf(41, 152, 240),
                intArrayOf(255, 92, 2),
                intArrayOf(31, 100, 182),
                intArrayOf(76, 178, 113),
                intArrayOf(255, 79, 153),
                intArrayOf(114, 221, 255),
                intArrayOf(21, 127, 160),
                intArrayOf(252, 169, 222),
                intArrayOf(48, 194, 70)
            )
        }

    }
}
