package com.zoho.vtouch.calendar.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.vtouch.calendar.CalendarState
import com.zoho.vtouch.calendar.R
import com.zoho.vtouch.calendar.adapters.AgendaMonthAdapter
import com.zoho.vtouch.calendar.adapters.AgendaWeekAdapter
import com.zoho.vtouch.calendar.adapters.CalendarCompactViewAdapter
import com.zoho.vtouch.calendar.contract.CalendarCompactColorAttributes
import com.zoho.vtouch.calendar.contract.ColorAttrs
import com.zoho.vtouch.calendar.contract.ExternalViewContract
import com.zoho.vtouch.calendar.contract.OnMonthChangeListener
import com.zoho.vtouch.calendar.helper.CustomPageSnapHelper
import com.zoho.vtouch.calendar.helper.MonthDisplayHelper
import com.zoho.vtouch.calendar.helper.WeekDisplayHelper
import com.zoho.vtouch.calendar.listeners.IsItHoliday
import com.zoho.vtouch.calendar.listeners.PageSnapListener
import com.zoho.vtouch.calendar.model.ActiveDatesLoadedList
import com.zoho.vtouch.calendar.utils.CalendarProvider
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil
import com.zoho.vtouch.calendar.utils.toMonthEndTime
import com.zoho.vtouch.calendar.utils.toMonthStartTime
import com.zoho.vtouch.calendar.widgets.CalendarView.AgendaType
import com.zoho.vtouch.views.VTextView
import java.util.Calendar

class MonthWeekRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), AgendaMonthAdapter.Callback, AgendaWeekAdapter.Callback {

    /**
     * Day-selection callback from the caller; the snap listener calls it with a non-null
     * assertion, and both setup methods assign it before the snap helper exists.
     */
    private var callback: CalendarCompactViewAdapter.Callback? = null
    private var monthAdapter: AgendaMonthAdapter? = null
    private var weekAdapter: AgendaWeekAdapter? = null
    /**
     * Holds the current snap helper so it can be detached before a new one is attached; otherwise
     * two helpers would both respond to flings.
     */
    private var snapHelper: CustomPageSnapHelper? = null
    private var isCalendarExpanded = true
    private var isPagingEnabled: Boolean
    private var weekHeaderHeight: Float = -1f
    private var viewType: AgendaType
    /**
     * Adapter position of the last snapped page, or -1 until the first snap.
     */
    private var currentPosition: Int
    /**
     * Zero-based row of the selected date inside its month grid, set by setSelectedDate.
     */
    private var currentWeekPositionInMonth: Int = 0
    /**
     * Last fraction passed to setCurrentMonthTranslationFraction; onPreDraw reapplies it to
     * holders that are bound later.
     */
    private var translationFactor: Float = 0f
    /**
     * Height of one date row. It stays 0 until the first selected date view is measured, so every
     * translation computed before then is 0.
     */
    internal var singleWeekHeight: Float = 0f
    private var showWeekView: Boolean = false
    /**
     * Zero means "not measured yet". The first measurement stores the container's on-screen Y
     * here, and later measurements skip the one-time setup.
     */
    internal var dateContainerHeight: Float = 0f
    /**
     * Vertical offset of the selected row from the top of the dates container. The current
     * translationY of that container is this value times translationFactor.
     */
    internal var translationDistance: Float = 0f

    init {

        // currentDate lives in the companion object and may have been created under an older time
        // zone, so it is aligned with the provider's zone on every construction.
        if (currentDate.timeZone != CalendarProvider.timeZone) {
            currentDate.timeZone = CalendarProvider.timeZone
        }


        // The starting mode comes from the shared CalendarState, not from XML attributes.
        viewType = CalendarState.agendaViewType

        val array = context.obtainStyledAttributes(attrs, R.styleable.MonthWeekRecyclerView)
        // Defaults to true. When it is false, initAdapters builds no week adapter and week mode
        // falls back to the month adapter or keeps the current one.
        showWeekView = array.getBoolean(
            R.styleable.MonthWeekRecyclerView_showWeekView,
            true
        )
        if (!showWeekView) {
            weekAdapter = null
        }

        // Measured once here; both height getters reuse the value.
        weekHeaderHeight = getWeekHeaderHeight()
        array.recycle()
        currentPosition = -1
        isPagingEnabled = true
    }


    private var dateChangeListener: OnDateChangeListener? = null
    private var monthChangeListener: OnMonthChangeListener? = null


    // Measures a sample week day header to find its height
    private fun getWeekHeaderHeight(): Float {
        // Builds an off-screen text view at the week-day header text size with a sample label and
        // returns its measured height. The view is never attached.
        val textView = VTextView(context)
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.text_week_day_header)
        )
        textView.text = "MON"
        textView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return textView.measuredHeight.toFloat()
    }

    fun setMonthAdapter(
        colorAttrs: CalendarCompactColorAttributes,
        externalViewContract: ExternalViewContract?,
        isItHoliday: IsItHoliday?,
        daySelectionCallback: CalendarCompactViewAdapter.Callback?
    ) {
        // Remove animation for itemView
        itemAnimator = null
        // Any mode other than MONTH is treated as WEEK from here on.
        viewType = if (viewType === AgendaType.MONTH) AgendaType.MONTH else AgendaType.WEEK
        isCalendarExpanded = viewType === AgendaType.MONTH
        // Setup scrolls without animation. Unlike initAdapters, this path never sets the flag back
        // to true.
        canScrollSmooth = false

        val colorAttributes = getColorAttributes(colorAttrs)
        // Global colours are applied only when the attributes don't come from a CalendarView
        if(colorAttrs !is CalendarView)
            setColorAttributes(colorAttributes)

        callback = daySelectionCallback

        // Only a month adapter is built here, so weekAdapter keeps whatever value it had. Days
        // picked in the grid update this view's selection first and then reach the caller.
        monthAdapter = AgendaMonthAdapter(this, colorAttributes, externalViewContract, isItHoliday!!, object : CalendarCompactViewAdapter.Callback {
            override fun onDaySelected(calendar: Calendar) {
                setSelectedDate(calendar)
                daySelectionCallback!!.onDaySelected(calendar)
            }
        }, this)

        //Initialize LayoutManager
        createLayoutManager()

        //Initialize Snap helper
        createSnapHelpers()

        // viewType already equals the mode, so setCalendarMode takes its same-mode branch and just
        // attaches the adapter and scrolls to the selected date's page.
        setCalendarMode(viewType)

        setSelectedDate(currentDate)
    }

    /**
     * Writes into the process-wide ZMailCalendarUtil singleton, so these colours reach every
     * calendar view that reads from it, not just this one.
     */
    private fun setColorAttributes(colorAttrs: ColorAttrs) {
        ZMailCalendarUtil.getInstance().primaryTextColor = colorAttrs.calendarCompactColours.primaryTextColor
        ZMailCalendarUtil.getInstance().selectionColor = colorAttrs.calendarCompactColours.selectionColor
        ZMailCalendarUtil.getInstance().selectionCircleTextColor = colorAttrs.calendarCompactColours.selectionCircleTextColor
        ZMailCalendarUtil.getInstance().secondaryTextColor = colorAttrs.secondaryBackgroundColor
        ZMailCalendarUtil.getInstance().selectedTextColor = colorAttrs.calendarCompactColours.selectedTextColor
        ZMailCalendarUtil.getInstance().calendarDotColor = colorAttrs.calendarCompactColours.calendarDotColor
        ZMailCalendarUtil.getInstance().disabledDateTextColor = colorAttrs.calendarCompactColours.disabledDateTextColor
        ZMailCalendarUtil.getInstance().selectionCircleColor = colorAttrs.calendarCompactColours.selectionCircleColor
        ZMailCalendarUtil.getInstance().holidayTextColor = colorAttrs.calendarCompactColours.holidayTextColor
        ZMailCalendarUtil.getInstance().todayTextColor = colorAttrs.primaryBackgroundColor
    }

    private fun createLayoutManager() {
        // Horizontal and not reversed: page positions grow to the right, matching the positions
        // the display helpers compute.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setSnapListener(snapListener: PageSnapListener) {
        // Detaches any earlier helper, including the one from createSnapHelpers, so its
        // selection-on-snap logic stops running. A later setMonthAdapter or initAdapters call
        // replaces this helper in turn.
        snapHelper?.attachToRecyclerView(null)
        val customPageSnapHelper = CustomPageSnapHelper()
        snapHelper = customPageSnapHelper
        // Every call replaces the snap helper and listener on this view.
        customPageSnapHelper.attachToRecyclerView(this)
        customPageSnapHelper.setOnPageSnapListener(snapListener)
    }

    private fun createSnapHelpers() {
        // Replaces any previous helper for the same reason as in setSnapListener.
        snapHelper?.attachToRecyclerView(null)
        val customPageSnapHelper = CustomPageSnapHelper()
        snapHelper = customPageSnapHelper
        customPageSnapHelper.attachToRecyclerView(this)
        customPageSnapHelper.setOnPageSnapListener { position ->
            if (viewType === AgendaType.MONTH) {
                // A month page was snapped; the date to select is the calendar that
                // MonthDisplayHelper returns for that position.
                currentPosition = position
                val month = MonthDisplayHelper.getInstance().getMonthAtPosition(position)

                // A selection happens only when scrolling is idle (state 0), the position maps
                // back to the same month, and that month differs from the selected one. For
                // example, snapping back onto the already selected month changes nothing.
                if (scrollState == 0
                    && currentPosition == MonthDisplayHelper.getInstance().getCurrentMonthPosition(month.timeInMillis)
                    && !ZMailCalendarUtil.getInstance()
                        .areMonthsSame(month, ZMailCalendarUtil.getInstance().currentSelectedDate)
                ) {
                    ZMailCalendarUtil.getInstance().currentSelectedDate = month
                    callback!!.onDaySelected(month)
                    setSelectedDate(month)
                }
            } else {
                // Week mode starts from the week's first day at the snapped position.
                currentPosition = position
                val snappedWeek = WeekDisplayHelper.getInstance().getWeekStartAt(position)
                // The date is then moved by the offset that the helper computes from the currently
                // selected date, so the new selection is a day inside the snapped week rather than
                // the week's start.
                snappedWeek.add(
                    Calendar.DAY_OF_MONTH,
                    WeekDisplayHelper.getInstance().getDateOffsetWithRespectOfSelectedDay(
                        ZMailCalendarUtil.getInstance().currentSelectedDate,
                        snappedWeek
                    )
                )
                // The same three checks as in month mode apply, so a snap that stays in the
                // selected week does not fire the callback again.
                if (scrollState == 0
                    && currentPosition == WeekDisplayHelper.getInstance().getWeekPosition(snappedWeek)
                    && !WeekDisplayHelper.getInstance()
                        .isInSameWeekView(snappedWeek, ZMailCalendarUtil.getInstance().currentSelectedDate)
                ) {
                    ZMailCalendarUtil.getInstance().currentSelectedDate = snappedWeek
                    callback!!.onDaySelected(snappedWeek)
                    setSelectedDate(snappedWeek)
                }
            }
        }
    }

    /**
     * Full setup that builds both adapters. Unlike setMonthAdapter, it takes the colours as-is and
     * applies no global colours. The non-null assertions on colorAttrs, externalViewContract and
     * isItHoliday throw if any of them is null.
     */
    fun initAdapters(
        colorAttrs: ColorAttrs?,
        externalViewContract: ExternalViewContract?,
        isItHoliday: IsItHoliday?, daySelectionCallback: CalendarCompactViewAdapter.Callback?
    ) {
        // Remove animation for itemView
        itemAnimator = null
        // Smooth scrolling stays off while the initial scroll and selection run and is turned on
        // at the end. The flag is static, so every instance sees the change.
        canScrollSmooth = false
        monthAdapter = AgendaMonthAdapter(
            this,
            colorAttrs!!,
            externalViewContract!!,
            isItHoliday!!,
            object : CalendarCompactViewAdapter.Callback {
                override fun onDaySelected(calendar: Calendar) {
                    setSelectedDate(calendar)
                    daySelectionCallback!!.onDaySelected(calendar)
                }
            },
            this
        )
        // Skipped when the layout attribute disabled the week view; week mode then relies on the
        // fallback in setCalendarMode.
        weekAdapter = if (!showWeekView) null else AgendaWeekAdapter(
            this,
            colorAttrs,
            externalViewContract,
            isItHoliday,
            object : CalendarCompactViewAdapter.Callback {
                override fun onDaySelected(calendar: Calendar) {
                    setSelectedDate(calendar)
                    daySelectionCallback!!.onDaySelected(calendar)
                }
            },
            this
        )
        callback = daySelectionCallback

        //Initialize LayoutManager
        createLayoutManager()

        //Initialize Snap helper
        createSnapHelpers()

        // The layout manager and snap helper must exist before this call, because it casts
        // layoutManager and scrolls it.
        setCalendarMode(viewType)

        setSelectedDate(currentDate)

        canScrollSmooth = true
    }


    fun greysOutPreviousDates(isGreysOut: Boolean) {
        // Stored in the shared util, so the setting applies to all views that read it.
        ZMailCalendarUtil.getInstance().setPreviousDatesGreysOut(isGreysOut)
    }

    fun invalidateDateTextViewColors() {
        DateTextView.invalidateColors()
    }

    /**
     * Refreshes the shared date's time zone and then asks both adapters to rebind their data.
     */
    fun invalidateData() {
        /**
         * refreshing timezone of [currentDate]  if needed since changing
         * timezone will not update globally maintained   currentDate
         */
        if (currentDate.timeZone != CalendarProvider.timeZone) {
            currentDate.timeZone = CalendarProvider.timeZone
        }
        monthAdapter?.invalidateData()
        weekAdapter?.invalidateData()
    }

    /**
     * Month and week pages take separate lists. Each is ignored if its adapter does not exist.
     */
    fun setData(
        monthDatesLoadedList: ActiveDatesLoadedList,
        weekDatesLoadedList: ActiveDatesLoadedList
    ) {
        monthAdapter?.setData(monthDatesLoadedList)
        weekAdapter?.setData(weekDatesLoadedList)
    }

    /**
     * Switches between month and week pages and jumps to the page holding the selected date from
     * ZMailCalendarUtil. The local position, not the currentPosition field, is what gets scrolled
     * to.
     */
    fun setCalendarMode(mode: AgendaType) {
        val currentPosition: Int

        // A real mode change updates viewType and isCalendarExpanded. The same-mode branch only
        // reattaches the adapter and scrolls.
        if (viewType !== mode) {
            val date = ZMailCalendarUtil.getInstance().currentSelectedDate
            if (mode === AgendaType.MONTH) {
                viewType = mode
                isCalendarExpanded = true
                adapter = monthAdapter

                currentPosition = MonthDisplayHelper.getInstance().getMonthPositionForDay(date)
            } else {
                viewType = mode
                isCalendarExpanded = false
                // With no week adapter, week mode keeps showing month pages while scrolling to a
                // week position.
                adapter = weekAdapter ?: monthAdapter
                currentPosition = WeekDisplayHelper.getInstance().getWeekPosition(date)
            }
        } else {
            if (mode === AgendaType.MONTH) {
                val date = ZMailCalendarUtil.getInstance().currentSelectedDate
                adapter = monthAdapter
                currentPosition = MonthDisplayHelper.getInstance().getMonthPositionForDay(date)
            } else {
                val date = ZMailCalendarUtil.getInstance().currentSelectedDate
                // Here a missing week adapter leaves whatever adapter is already attached.
                if (weekAdapter != null) {
                    adapter = weekAdapter
                }
                currentPosition = WeekDisplayHelper.getInstance().getWeekPosition(date)
            }
        }

        (layoutManager as LinearLayoutManager).scrollToPosition(currentPosition)
    }

    /** @param  shouldSetDateInAdapters if [setSelectedDate] is called first with date must keep false and by calling [setSelectedDate]
     * after UI rendered update [currentDate] and adapter by giving shouldSetDateInAdapters as true
     */

    @JvmOverloads
    fun setSelectedDate(calendar: Calendar, shouldSetDateInAdapters: Boolean = true) {
        // Copied so that later changes to the caller's calendar do not move the shared
        // currentDate.
        currentDate = calendar.clone() as Calendar
        val monthPositionForDay = MonthDisplayHelper.getInstance().getMonthPositionForDay(calendar)
        // The row index is looked up inside the date's own month page.
        currentWeekPositionInMonth = WeekDisplayHelper.getInstance().getWeekPositionInMonth(calendar, monthPositionForDay)
        // For example, row 3 with a 40px row height gives 120, and row 0 gives 0. While
        // singleWeekHeight is still 0, every row gives 0.
        translationDistance = if (currentWeekPositionInMonth > 0) {
            val translatingWeekHeight = currentWeekPositionInMonth * singleWeekHeight
            translatingWeekHeight
        } else {
            0f
        }

        // The listener receives the bounds of the month that contains the date, whatever day
        // inside it was picked.
        val startTime = CalendarProvider.getNewCalendarInstance()
        startTime.timeInMillis = calendar.timeInMillis.toMonthStartTime()

        val endTime = CalendarProvider.getNewCalendarInstance()
        endTime.timeInMillis = calendar.timeInMillis.toMonthEndTime()

        if (dateChangeListener != null) {
            dateChangeListener?.onDateChange(startTime, endTime)
        }
        // With false, only the shared date and the translation values change.
        // calculateTranslationForAgenda uses this to redo the math after measuring, without
        // rebinding the adapters.
        if (shouldSetDateInAdapters) {
            monthAdapter?.setSelectedDate(calendar)
            weekAdapter?.setSelectedDate(calendar)
        }
    }

    /**
     * Applies the offset only to the first completely visible page. Pages bound later get it
     * through onPreDraw. For example, a fraction of 0.5 with a distance of 120 gives translationY
     * 60.
     */
    fun setCurrentMonthTranslationFraction(fraction: Float) {
        this.translationFactor = fraction
        val layoutManagerL = layoutManager as LinearLayoutManager
        // If no item is completely visible, the position is -1 and no holder is found, so nothing
        // moves.
        val viewHolder =
            findViewHolderForAdapterPosition(layoutManagerL.findFirstCompletelyVisibleItemPosition())
        if (viewHolder is CalendarCompactViewAdapter.CompactCalendarViewHolder) {
            viewHolder.binding.datesContainer.translationY = translationDistance * fraction
        }
    }

    /**
     * Header, top padding, one date row and the agenda padding. The dimensions are rounded to
     * whole pixels here but kept as floats in getMonthViewHeight.
     */
    fun getWeekViewHeight(): Float {
        val resources = this.resources
        return weekHeaderHeight +
                resources.getDimensionPixelSize(R.dimen.compact_calendar_week_day_header_top_padding_size) +
                singleWeekHeight +
                resources.getDimensionPixelSize(R.dimen.agenda_padding)


    }

    /**
     * Always six rows. For example, a header of 30, padding of 8 and 16, and 40px rows give 30 + 8
     * + 240 + 16 = 294.
     */
    fun getMonthViewHeight(): Float {
        val resources = this.resources
        return weekHeaderHeight +
                resources.getDimension(R.dimen.compact_calendar_week_day_header_top_padding_size) +
                this.singleWeekHeight * 6.toFloat() +
                resources.getDimension(R.dimen.agenda_padding)
    }

    fun getWeekAdapter(): AgendaWeekAdapter? {
        return weekAdapter
    }

    /**
     * Only drops the reference. An adapter already attached to the RecyclerView stays attached
     * until setCalendarMode runs again.
     */
    fun removeWeekAdapter() {
        weekAdapter = null
    }

    fun getViewType(): AgendaType {
        return viewType
    }

    /**
     * Changes the stored mode without swapping the adapter or scrolling. A following
     * setCalendarMode with the same mode then takes its same-mode branch.
     */
    fun setViewType(viewType: AgendaType) {
        this.viewType = viewType
        isCalendarExpanded = viewType === AgendaType.MONTH
    }

    fun setViewTypeByCalendarMode(isCalendarExpand: Boolean) {
        if (isCalendarExpand) {
            setViewType(AgendaType.MONTH)
        } else {
            setViewType(AgendaType.WEEK)
        }
    }

    fun getCalendarExpandState(): Boolean {
        return isCalendarExpanded
    }

    /**
     * When paging is off, the view never intercepts touches, so its children still get them.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (isPagingEnabled) {
            return super.onInterceptTouchEvent(event)
        }
        return false
    }

    /**
     * When paging is off, touches are not consumed and swiping between pages stops.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isPagingEnabled) {
            return super.onTouchEvent(event)
        }
        return false
    }

    fun setPagingEnabled(isEnabled: Boolean) {
        isPagingEnabled = isEnabled
    }

    fun isPagingEnabled(): Boolean {
        return isPagingEnabled
    }

    /**
     * Keeps recycled and newly bound month pages at the same offset as the page that
     * setCurrentMonthTranslationFraction moved.
     */
    override fun onPreDraw(holder: CalendarCompactViewAdapter.CompactCalendarViewHolder) {
        holder.binding.datesContainer.translationY = translationDistance * translationFactor
    }

    override fun onDateTextViewSelectedInMonth(
        viewHolder: CalendarCompactViewAdapter.CompactCalendarViewHolder,
        dateTextView: DateTextView
    ) {
        // Month selections update translationDistance after measuring.
        calculateTranslationForAgenda(
            AgendaType.MONTH,
            viewHolder.binding.datesContainer,
            dateTextView
        )
    }

    override fun onDateTextViewSelectedInWeek(
        viewHolder: AgendaWeekAdapter.CompactCalendarWeekViewHolder,
        dateTextView: DateTextView
    ) {
        // Week selections measure the row height but never change translationDistance.
        calculateTranslationForAgenda(AgendaType.WEEK, viewHolder.binding.datesContainer, dateTextView)
    }


    /**
     * Compares the on-screen Y of the dates container with that of the selected date view. For
     * example, a container at 400 and a date at 520 give a distance of 120.
     */
    private fun calculateTranslationForAgenda(
        viewType: AgendaType,
        datesContainer: LinearLayout, dateTextView: DateTextView
    ) {
        val currentMonthRowY = IntArray(2)
        val selectedDateY = IntArray(2)
        datesContainer.getLocationOnScreen(currentMonthRowY)
        // If the location lookup throws a NullPointerException, selectedDateY stays all zeros and
        // the layout-listener path below is used.
        try {
            dateTextView.getLocationOnScreen(selectedDateY)
        } catch (ex: NullPointerException) {

        }

        if (selectedDateY[1] != 0) {
            val distance = (selectedDateY[1] - currentMonthRowY[1]).toFloat()
            // First measurement: the container's screen Y and the row height are recorded, and
            // setSelectedDate is rerun with false so that translationDistance is rebuilt from the
            // real row height.
            if (dateContainerHeight == 0f) {
                dateContainerHeight = currentMonthRowY[1].toFloat()
                singleWeekHeight = dateTextView.height.toFloat()
                setSelectedDate(dateTextView.date, false)
            }
            if (viewType === AgendaType.MONTH) {
                translationDistance = distance
            }
        } else if (translationDistance == 0f && selectedDateY[1] == 0) {
            calculateTranslationForAgendaUsingGlobalListener(viewType, datesContainer, dateTextView)
        }
    }


    /**
     * Repeats the measurement from calculateTranslationForAgenda once, on the next global layout
     * of the root view.
     */
    private fun calculateTranslationForAgendaUsingGlobalListener(
        viewType: AgendaType,
        datesContainer: LinearLayout, dateTextView: DateTextView
    ) {
        val listener: ViewTreeObserver.OnGlobalLayoutListener =
            object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    val currentMonthRowY = IntArray(2)
                    val selectedDateY = IntArray(2)
                    datesContainer.getLocationOnScreen(currentMonthRowY)
                    try {
                        dateTextView.getLocationOnScreen(selectedDateY)
                    }catch (ex : NullPointerException){

                    }
                    if (selectedDateY[1] != 0) {
                        val distance = (selectedDateY[1] - currentMonthRowY[1]).toFloat()
                        if (dateContainerHeight == 0f) {
                            dateContainerHeight = currentMonthRowY[1].toFloat()
                            singleWeekHeight = dateTextView.height.toFloat()
                            setSelectedDate(dateTextView.date,false)
                        }
                        if (viewType === AgendaType.MONTH) {
                            translationDistance = distance
                        }
                    }
                    // The listener removes itself after one run even if the date still had no
                    // position, so it never stays registered.
                    datesContainer.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        datesContainer.rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }



    fun setDateChangeListener(dateChangeListener: OnDateChangeListener) {
        this.dateChangeListener = dateChangeListener
    }

    fun setMonthChangeListener(monthChangeListener: OnMonthChangeListener) {
        this.monthChangeListener = monthChangeListener
    }


    companion object {

        /**
         * Static and shared by every instance. initAdapters holds it false during setup and true
         * afterwards.
         */
        var canScrollSmooth: Boolean = false

        /**
         * Shared selected date for all instances. It is replaced on each selection and has its
         * time zone realigned in init, invalidateData and changeTimeZone.
         */
        var currentDate: Calendar = CalendarProvider.getNewCalendarInstance()


        @JvmStatic
        fun changeTimeZone() {
            if (currentDate.timeZone != CalendarProvider.timeZone) {
                currentDate.timeZone = CalendarProvider.timeZone
            }
        }
    }

    /**
     * Wraps the given compact colours in a ColorAttrs. Every other colour is read from a resource
     * through this view's context on each call rather than being cached.
     */
    private fun getColorAttributes(colorAttrs: CalendarCompactColorAttributes): ColorAttrs {
        return object : ColorAttrs {
            override fun getCalendarCompactColours(): CalendarCompactColorAttributes =
                colorAttrs

            override fun getDividerColor(): Int =
                ContextCompat.getColor(context, R.color.gridDividerColor)

            override fun getTimeStripTextColor(): Int =
                ContextCompat.getColor(context, R.color.timeStripTextColor)

            override fun getDateTextColor(): Int =
                ContextCompat.getColor(context, R.color.dateTextColor)

            override fun getDateViewBackgroundColor(): Int =
                ContextCompat.getColor(context, R.color.dateViewBackgroundColor)

            override fun getTimeStripBackgroundColor(): Int =
                ContextCompat.getColor(context, R.color.timeStripBackgroundColor)

            override fun getDayTextColor(): Int =
                ContextCompat.getColor(context, R.color.dateTextColor)

            override fun getGridBackgroundColor(): Int =
                ContextCompat.getColor(context, R.color.gridBackgroundColor)

            override fun getNonWorkingDayTextColor(): Int =
                ContextCompat.getColor(context, R.color.secondaryTextColor)

            override fun getEventTextColor(): Int =
                ContextCompat.getColor(context, R.color.eventTextColor)

            override fun getHolidayBackgroundColor(): Int =
                ContextCompat.getColor(context, R.color.holidayBackgroundColor)

            override fun getNonWorkingDayColor(): Int =
                ContextCompat.getColor(context, R.color.nonWorkingDayColor)

            override fun getTimeLineColor(): Int =
                ContextCompat.getColor(context, R.color.timeLineColor)

            override fun getViewMoreColor(): Int =
                ContextCompat.getColor(context, R.color.viewMoreColor)

            override fun getPrimaryBackgroundColor(): Int =
                ContextCompat.getColor(context, R.color.primaryBackgroundColor)

            override fun getSecondaryBackgroundColor(): Int =
                ContextCompat.getColor(context, R.color.secondaryBackgroundColor)

            override fun getAllDayBackgroundColor(): Int =
                ContextCompat.getColor(context, R.color.allDayEventBackgroundColor)

            override fun getAgendaHeaderColor(): Int =
                ContextCompat.getColor(context, R.color.agendaHeaderColor)

            override fun getAgendaRsvpDottedBorderColor(): Int =
                ContextCompat.getColor(context, R.color.color3)

            override fun getMonthViewViewMoreDotColor(): Int =
                ContextCompat.getColor(context, R.color.color3)

            override fun getChipPrimaryTextColor(): Int =
                ContextCompat.getColor(context, R.color.chipPrimaryTextColor)

            override fun getAgendaPrimaryTextColor(): Int =
                ContextCompat.getColor(context, R.color.agendaPrimaryTextColor)

            override fun getBottomSheetPrimaryTextColor(): Int =
                ContextCompat.getColor(context, R.color.bottomSheetPrimaryTextColor)
        }
    }

}
