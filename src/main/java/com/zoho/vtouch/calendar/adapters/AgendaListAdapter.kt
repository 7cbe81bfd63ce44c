/*
 * Shows an agenda as a RecyclerView over one flat list of Event rows, where an eventId containing
 * "header" or "empty" marks a day header or an empty-day row and any other id is a real event.
 * initEventModels seeds the list with one empty row per day over a three-month window. Later loads
 * enter through setData, which either queues a diff through AgendaEventProcessor and
 * onDiffComplete, or replaces the whole list and calls notifyDataSetChanged. While the user drags,
 * a scroll listener records the top visible event in CalendarState, and diff results wait until
 * scrolling stops. After a dispatch, the list returns to that remembered event or to the current
 * date. The time and header formatters live in the companion object, so pattern, locale and time
 * zone changes reach every instance.
 */
package com.zoho.vtouch.calendar.adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.vtouch.calendar.CalendarState
import com.zoho.vtouch.calendar.CustomLayoutManager
import com.zoho.vtouch.calendar.R
import com.zoho.vtouch.calendar.agenda.AgendaEventProcessor
import com.zoho.vtouch.calendar.agenda.AgendaUtil
import com.zoho.vtouch.calendar.agenda.RecyclerViewStickyHeaderAdapter
import com.zoho.vtouch.calendar.contract.ColorAttrs
import com.zoho.vtouch.calendar.listeners.EventClickListener
import com.zoho.vtouch.calendar.listeners.NoEventsClickListener
import com.zoho.vtouch.calendar.model.Event
import com.zoho.vtouch.calendar.model.LoadedEventList
import com.zoho.vtouch.calendar.utils.CalendarProvider
import com.zoho.vtouch.calendar.utils.toEndOfDate
import com.zoho.vtouch.calendar.utils.toStartOfDate
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil
import com.zoho.vtouch.calendar.widgets.CalendarView
import com.zoho.vtouch.resources.FontManager
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * agendaListLayoutManager is assigned only when dateChangeCallback is non-null, and the
 * recyclerView's layout manager must then be a CustomLayoutManager. colorAttrs is cast to
 * CalendarView when event rows are bound, so it must be one.
 */
open class AgendaListAdapter(val recyclerView: RecyclerView,val colorAttrs: ColorAttrs,val showRsvpButton: Boolean = true,val dateChangeCallback: onDateChangeCallback?,val iconSpanContainer: CalendarView.AgendaViewIconContainer) :RecyclerView.Adapter<RecyclerView.ViewHolder>(), RecyclerViewStickyHeaderAdapter<AgendaListAdapter.AgendaHeaderItemHolder>, AgendaEventProcessor.DiffCompleteCallback, View.OnClickListener,
    View.OnLongClickListener {



    /**
     * Shared by every adapter instance, so a pattern or locale change made through one adapter
     * affects all of them.
     */
    companion object {

        const val AGENDA_ITEM_TYPE_STICKY_HEADER = 1
        const val AGENDA_ITEM_TYPE_AGENDA_EVENT = 2
        const val AGENDA_ITEM_TYPE_NO_EVENTS = 3
        /**
         * The header pattern always has " yyyy" appended, so the default pattern "EEE, d MMM" is
         * used as "EEE, d MMM yyyy".
         */
        lateinit var headerFormat: SimpleDateFormat
        private var startTimeFormatPattern = "hh:mm"
        private lateinit var startTimeFormat:SimpleDateFormat
        private var agendaHeaderPattern = "EEE, d MMM"

        /**
         * Reuses the existing formatter when there is one, which keeps any time zone already set
         * on it. The pattern is also kept in startTimeFormatPattern because the init block and
         * performLocaleChanges build new formatters from it.
         */
        fun setTimeFormat(pattern: String){
            startTimeFormatPattern = pattern
            if(::startTimeFormat.isInitialized){
                startTimeFormat.applyPattern(startTimeFormatPattern)
            }else{
                startTimeFormat = SimpleDateFormat(startTimeFormatPattern, Locale.getDefault())
            }

        }

        /**
         * Works like setTimeFormat, and the year is appended in both branches.
         */
        fun setHeaderPattern(pattern: String){
            agendaHeaderPattern = pattern
            if(::headerFormat.isInitialized){
                headerFormat.applyPattern("$agendaHeaderPattern yyyy")
            }else{
                headerFormat = SimpleDateFormat("$agendaHeaderPattern yyyy",Locale.getDefault())
            }
        }

        /**
         * This method is used to perform Locale changes
         * outside Context so that the language of month and days
         * will be same as locale
         */
        @JvmStatic
        fun performLocaleChanges(){
            // New SimpleDateFormat objects take the JVM default time zone, so any zone applied
            // earlier by performTimeZoneChanges has to be applied again after this call.
            startTimeFormat = SimpleDateFormat(startTimeFormatPattern, Locale.getDefault())
            headerFormat = SimpleDateFormat("$agendaHeaderPattern yyyy", Locale.getDefault())
        }
    }

    /**
     * Rows in display order. It is first assigned by initEventModels, and getItemCount,
     * getItemViewType and binding all read it, so that method must run before the adapter is
     * attached.
     */
    lateinit var agendaList: MutableList<Event>
    lateinit var agendaListLayoutManager: CustomLayoutManager
    /**
     * Set on DRAGGING and cleared only on IDLE, so it stays true through the SETTLING fling that
     * follows a drag. onScrolled updates the top event only while it is true, so programmatic
     * scrolls leave CalendarState alone.
     */
    private var userScrolling: Boolean = false
    private val todayCircleBackground = GradientDrawable()
    private val circleBackground = GradientDrawable()
    /**
     * While true, onDiffComplete stores its result but does not apply it;
     * setRecyclerViewScrolling(false) applies it later.
     */
    private var isRecyclerViewScrolling = false
    /**
     * Holds the diff, the LoadedEventList it was computed for, and the resulting row list. setData
     * and stopScrollingAndCancelRecentUpdates null it so that a stale diff is never applied.
     */
    private var processedDataResults: Triple<DiffUtil.DiffResult, LoadedEventList, List<Event>>? = null
    /**
     * Marks a diff that is still waiting to be applied. dispatchDataToRecyclerView clears it only
     * after it has swapped the list and scrolled.
     */
    private var isDataNeedToDispatch = false
    /**
     * A scratch calendar reused by getHeaderId and the header binder. Each use overwrites its
     * time, so no value survives between calls.
     */
    private var mCalendar = CalendarProvider.newCalendarInstance
    /**
     * The target row computed by the last dispatch.
     */
    private var position = 0
    private var dateWhileInitialLoad = CalendarProvider.newCalendarInstance
    private var eventClickListener: EventClickListener? = null
    private var rsvpButtonClickListener: View.OnClickListener? = null
    private var noEventsCLickListener: NoEventsClickListener? = null
    /**
     * Loads that are waiting for a diff. Only the newest entry is ever diffed; a size of 1 after
     * an add means no diff was running.
     */
    val pendingUpdates = ArrayDeque<LoadedEventList>()
    /**
     * Formats day counts with the digits of the default locale.
     */
    private val localisedNumberFormat = NumberFormat.getIntegerInstance(Locale.getDefault())


    /**
     * Both bounds are -1 until a window is loaded, and invalidateData resets them to -1. With
     * -1/-1, isTimeAlreadyInRange is true only for the time -1.
     */
    private var currentLoadedStartTime:Long = -1
    private var currentLoadedEndTime:Long = -1
    /**
     * The last day reported to dateChangeCallback. It keeps the callback from firing on every
     * scroll pixel.
     */
    private var previousDate = CalendarProvider.newCalendarInstance

    private val agendaScrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {

                // Going idle can apply a diff that was held back during the drag.
                RecyclerView.SCROLL_STATE_IDLE -> {
                    userScrolling = false
                    setRecyclerViewScrolling(false)
                }

                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    userScrolling = true
                    setRecyclerViewScrolling(true)
                }
            }
        }

        // Records which event sits at the top of the list while the user drags, and reports a
        // change of day.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (userScrolling) {
                // Despite its name, the second value is the first completely visible position.
                val firstVisibleItemPosition = agendaListLayoutManager.findFirstVisibleItemPosition()
                val lastCompletelyVisibleItemPosition:Int = agendaListLayoutManager.findFirstCompletelyVisibleItemPosition()
                val firstVisibleView = agendaListLayoutManager.findViewByPosition(firstVisibleItemPosition)
                val lastCompletelyVisibleItemPositionView = agendaListLayoutManager.findViewByPosition(lastCompletelyVisibleItemPosition)

                // This is the row after the first completely visible one; it is used when the
                // first two rows are both covered by the sticky header.
                val secondLastCompletelyVisibleItem = lastCompletelyVisibleItemPosition + 1
                val secondLastVisibleView = agendaListLayoutManager.findViewByPosition(secondLastCompletelyVisibleItem)

                // All three views must be laid out; if one is missing, nothing is recorded for
                // this scroll step.
                if (firstVisibleView == null || lastCompletelyVisibleItemPositionView == null || secondLastVisibleView == null) return

                val viewHolderType: Int = agendaListLayoutManager.getItemViewType(firstVisibleView)

                // The check that matters is the Event tag on R.id.event. Only event and empty rows
                // set that tag, so when a header view is topmost this step is skipped.
                if ((viewHolderType != AGENDA_ITEM_TYPE_AGENDA_EVENT || viewHolderType != AGENDA_ITEM_TYPE_NO_EVENTS) && firstVisibleView.getTag(R.id.event) is Event) {
                    val firstEvent: Event = firstVisibleView.getTag(R.id.event) as Event
                    val secondEvent: Event = lastCompletelyVisibleItemPositionView.getTag(R.id.event) as Event

                    // The first visible row is the default choice; the branches below may replace
                    // it.
                    CalendarState.topAgendaEventId = firstEvent.eventId

                    CalendarState.topAgendaEventStartDate = firstEvent.currentDateOfEvent

                    // When the first two rows fall on different days, the first row keeps the top
                    // spot even if it is partly hidden.
                    if (firstEvent.currentDateOfEvent.toStartOfDate() < secondEvent.currentDateOfEvent.toStartOfDate()) {
                        CalendarState.topAgendaEventId = firstEvent.eventId
                        CalendarState.topAgendaEventStartDate = firstEvent.currentDateOfEvent

                    } else if (checkIfViewHideUnderHeader(firstVisibleView) && checkIfViewHideUnderHeader(lastCompletelyVisibleItemPositionView)) {
                        //if both firstVisible and second visible item is below header
                        // choose third visible item
                        val thirdEvent = secondLastVisibleView.getTag(R.id.event) as Event
                        // Both rows are at least half covered by the header (see
                        // checkIfViewHideUnderHeader), so the third row becomes the top event.
                        CalendarState.topAgendaEventId = thirdEvent.eventId
                        CalendarState.topAgendaEventStartDate = thirdEvent.currentDateOfEvent


                    } else if (checkIfViewHideUnderHeader(firstVisibleView)) {
                        //choose second visible item as top event in agenda
                        CalendarState.topAgendaEventId = secondEvent.eventId
                        // Only the first row is mostly covered, so the second row becomes the top
                        // event.
                        CalendarState.topAgendaEventStartDate = secondEvent.currentDateOfEvent
                    }

                    // The reported day comes from the first visible row, even when a later row was
                    // chosen as the top event above.
                    val newDate = CalendarProvider.newCalendarInstance
                    newDate.timeInMillis = ZMailCalendarUtil.getInstance().getDayStartTime(firstEvent.currentDateOfEvent)

                    // The callback fires only when the day changes, and previousDate is updated
                    // first.
                    if (!ZMailCalendarUtil.getInstance().areDatesSame(previousDate, newDate)) {
                        previousDate = newDate
                        dateChangeCallback?.onDateChange(newDate)

                    }

                }

            }
        }

    }

    /**
     * Sets up the scroll tracking, the formatters and the dot drawables used by the rows.
     */
    init {
        if (dateChangeCallback != null) {
            agendaListLayoutManager = recyclerView.layoutManager as CustomLayoutManager
            recyclerView.addOnScrollListener(agendaScrollListener)
        }

        // Rebuilds the shared formatters with the current patterns and locale. This replaces any
        // formatter that another instance had set to a different time zone.
        headerFormat = SimpleDateFormat("$agendaHeaderPattern yyyy",Locale.getDefault())

        startTimeFormat = SimpleDateFormat(startTimeFormatPattern,Locale.getDefault())

        // The dot under today's header uses the selection colour; the other labelled days use the
        // primary text colour.
        todayCircleBackground.shape = GradientDrawable.OVAL
        todayCircleBackground.setColor(colorAttrs.calendarCompactColours.selectionColor)

        circleBackground.shape = GradientDrawable.OVAL
        circleBackground.setColor(colorAttrs.agendaPrimaryTextColor)

        dateWhileInitialLoad = CalendarState.currentDate.clone() as Calendar
    }

    //true when the vertical midpoint of the view lies above the bottom of the sticky header
    private fun checkIfViewHideUnderHeader(view: View): Boolean{
        // Takes the vertical midpoint of the view relative to the RecyclerView. For example,
        // bottom 120 and height 80 give a midpoint of 80, and with a 96px header the view counts
        // as hidden.
        val viewHeightHalfThreshold = view.bottom - (view.height/2f)
        // getDimension returns pixels, so it matches the view coordinates above.
        val exactHeaderHeight = recyclerView.context.resources.getDimension(R.dimen.agenda_header_height)

        return viewHeightHalfThreshold < exactHeaderHeight
    }


    /**
     * Builds a placeholder list covering the first day of the previous month through the last day
     * of the next month, then scrolls to the current date. This step changes
     * CalendarState.currentDate in place, setting it to 1 ms after the start of its day.
     */
    open fun initEventModels() {
        val currentCalendar = CalendarState.currentDate
        currentCalendar.set(Calendar.HOUR_OF_DAY, currentCalendar.getActualMinimum(Calendar.HOUR_OF_DAY))
        currentCalendar.set(Calendar.MINUTE, currentCalendar.getActualMinimum(Calendar.MINUTE))
        currentCalendar.set(Calendar.SECOND, 0)
        currentCalendar.set(Calendar.MILLISECOND,1)
        // The bounds are clones, so moving them by months does not change the current date.
        val timeMin = currentCalendar.clone() as Calendar

        val timeMax = currentCalendar.clone() as Calendar

        timeMin.add(Calendar.MONTH,-1)
        timeMin.set(Calendar.DAY_OF_MONTH,timeMin.getActualMinimum(Calendar.DAY_OF_MONTH))

        timeMax.add(Calendar.MONTH, 1)
        // timeMax keeps the time of day from currentCalendar, so the window ends 1 ms after the
        // start of its last day.
        timeMax.set(Calendar.DAY_OF_MONTH,timeMax.getActualMaximum(Calendar.DAY_OF_MONTH))


        // The range is stored before generateInitialEvents runs, because that method moves timeMin
        // forward past timeMax.
        currentLoadedStartTime = timeMin.timeInMillis
        currentLoadedEndTime = timeMax.timeInMillis


        // One empty row per day. With months of 28, 31 and 30 days that gives 89 rows, so every
        // day shows "no event" until real data arrives.
        val initialEvents = generateInitialEvents(timeMin,timeMax)
        agendaList = initialEvents.toMutableList()

        val scrollPosition:Int = getPosition(currentCalendar)
        // Posted so that the scroll runs after the RecyclerView has laid out the new list.
        recyclerView.post {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(scrollPosition,0)
        }
    }

    /**
     * Creates the view holder for the given view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Event rows handle both click and long click, empty rows handle only click, and headers
        // handle neither.
        return when (viewType) {
            AGENDA_ITEM_TYPE_STICKY_HEADER -> onCreateStickyHeadViewHolder(parent)
            AGENDA_ITEM_TYPE_NO_EVENTS -> onCreateEmptyViewHolder(parent)
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.agenda_list_item, parent, false)
                view.setOnClickListener(this)
                view.setOnLongClickListener(this)
                AgendaItemHolder(view)
            }
        }
    }

    /**
     * Sends each row to its binder according to getItemViewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            AGENDA_ITEM_TYPE_STICKY_HEADER -> onBindStickyHeadViewHolder(holder as AgendaHeaderItemHolder, position)
            AGENDA_ITEM_TYPE_AGENDA_EVENT -> onBindAgendaEventViewHolder(holder, position)
            AGENDA_ITEM_TYPE_NO_EVENTS -> onBindEmptyViewHolder(holder as AgendaHeaderItemHolder, position)
        }
    }

    /**
     * Every visual property is set on each bind, because a recycled holder may still carry the
     * state of another event.
     */
    private fun onBindAgendaEventViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val agendaItemHolder = holder as AgendaItemHolder

        agendaItemHolder.title.typeface = FontManager.getTypeface(FontManager.Font.MEDIUM)
        agendaItemHolder.time.typeface = FontManager.getTypeface(FontManager.Font.REGULAR)
        agendaItemHolder.startTime.typeface = FontManager.getTypeface(FontManager.Font.MEDIUM)
        agendaItemHolder.location.typeface = FontManager.getTypeface(FontManager.Font.REGULAR)

        agendaItemHolder.itemView.setBackgroundColor(colorAttrs.primaryBackgroundColor)
        agendaItemHolder.title.setTextColor(colorAttrs.agendaPrimaryTextColor)
        agendaItemHolder.time.setTextColor(colorAttrs.calendarCompactColours.secondaryTextColor)
        agendaItemHolder.startTime.setTextColor(colorAttrs.agendaPrimaryTextColor)
        agendaItemHolder.location.setTextColor(colorAttrs.calendarCompactColours.secondaryTextColor)

        val event: Event = agendaList[position]
        // This tag is read by onClick, onLongClick, the scroll listener and isVisibleOnScreen.
        agendaItemHolder.itemView.setTag(R.id.event, event)
        mCalendar.timeInMillis = event.startTime

        agendaItemHolder.eventCard.setCardBackgroundColor(colorAttrs.secondaryBackgroundColor)

        agendaItemHolder.extraInfoView.visibility = View.VISIBLE
        // Reset to one line because the multi-day branch below may have set two.
        agendaItemHolder.startTime.setLines(1)


        // All-day events show the all-day label in place of a start time. The extra info line
        // stays hidden unless icons are placed in the time line.
        if (event.isSetAllDay) {
            agendaItemHolder.extraInfoView.visibility = View.GONE
            agendaItemHolder.startTime.text = recyclerView.resources.getString(R.string.all_day)

            if (event.isMultiDay) {
                // The multi-day title takes three values: the title, this day's number and the
                // total number of days, as in day 2 of 3.
                val dayNumber: String = localisedNumberFormat.format(event.dayNumber)
                val totalDuration: String = localisedNumberFormat.format(event.durationInDays())
                val multiDayTitle: String = recyclerView.resources.getString(R.string.multi_day_event_title_text,
                    event.eventTitle, dayNumber, totalDuration)

                agendaItemHolder.title.text = event.getStrikeThroughTitle(SpannableStringBuilder(multiDayTitle))

            } else {
                agendaItemHolder.title.text = event.getStrikeThroughTitle(SpannableStringBuilder(event.eventTitle))
                agendaItemHolder.extraInfoView.visibility = View.GONE
            }

            // The icon span is sized to the text size of whichever view will hold it.
            val iconSpan: CharSequence? = event.getImagesAsSpan(getImageSpanTextSize(agendaItemHolder))



            when (iconSpanContainer) {
                CalendarView.AgendaViewIconContainer.TITLE -> {
                    val title:CharSequence = agendaItemHolder.title.text

                    if(iconSpan!=null && iconSpan.isNotEmpty()){
                        // The icons go before the title, separated from it by a single space.
                        agendaItemHolder.title.text = SpannableStringBuilder().append(iconSpan).append(" " + title)
                    }

                }

                CalendarView.AgendaViewIconContainer.TIME -> {

                    if(iconSpan!=null && iconSpan.isNotEmpty()){
                        agendaItemHolder.extraInfoView.visibility = View.VISIBLE

                        // When the event has an image description, it replaces the time range
                        // after the icons.
                        agendaItemHolder.time.text = if (event.imageDescription.isNotEmpty())
                            SpannableStringBuilder(iconSpan).append(" ").append(event.imageDescription)
                        else
                            SpannableStringBuilder(iconSpan).append(" ").append(getEventDisplayTime(event))

                    }else{
                        agendaItemHolder.extraInfoView.visibility = View.GONE
                    }

                }

            }



        } else {
            // For timed events the start time always shows in its own column, and the time line
            // shows the range or its multi-day variant.
            agendaItemHolder.extraInfoView.visibility = View.VISIBLE
            agendaItemHolder.startTime.text = getFormattedTime(event.startTime)

            // Icons are appended to these builders first, so they come before the text that is
            // added later.
            val eventTimePrefix = SpannableStringBuilder()
            val agendaTitle = SpannableStringBuilder()

            val iconSpan: CharSequence? = event.getImagesAsSpan(getImageSpanTextSize(agendaItemHolder))


            if(iconSpan!=null && iconSpan.isNotEmpty()){
                when (iconSpanContainer) {

                    CalendarView.AgendaViewIconContainer.TITLE -> {
                        agendaTitle.append(iconSpan).append(" ")

                    }
                    CalendarView.AgendaViewIconContainer.TIME -> {
                        eventTimePrefix.append(iconSpan).append(" ")
                    }
                }
            }


            if (event.isMultiDay) {
                val dayNumber: String = localisedNumberFormat.format(event.dayNumber)
                val totalDuration: String = localisedNumberFormat.format(event.durationInDays())
                val multiDayTitle: String = recyclerView.resources.getString(R.string.multi_day_event_title_text,
                    event.eventTitle, dayNumber, totalDuration)

                agendaItemHolder.title.text = event.getStrikeThroughTitle(agendaTitle.append(multiDayTitle))

                // On a three-day event, day 1 shows "starts at" with the start time, day 3 shows
                // "ends at" with the end time, and day 2 shows the plain range. A one-day span
                // matches the first branch.
                if (event.dayNumber == 1) {
                    agendaItemHolder.startTime.setLines(2)
                    agendaItemHolder.time.text = eventTimePrefix.append(recyclerView.resources.getString(R.string.time_starts_at_text, getFormattedTime(event.startTime)))
                    agendaItemHolder.startTime.text = recyclerView.resources.getString(R.string.start_time_starts_at_text, getFormattedTime(event.startTime).toString())
                } else if (event.dayNumber == event.durationInDays()) {
                    agendaItemHolder.startTime.setLines(2)
                    agendaItemHolder.time.text = eventTimePrefix.append(recyclerView.resources.getString(R.string.time_ends_at_text, getFormattedTime(event.endTime)))
                    agendaItemHolder.startTime.text = recyclerView.resources.getString(R.string.start_time_ends_at_text, getFormattedTime(event.endTime).toString())
                } else {
                    agendaItemHolder.time.text = eventTimePrefix.append(getEventDisplayTime(event))
                }

            } else {
                agendaItemHolder.title.text = event.getStrikeThroughTitle(agendaTitle.append(event.eventTitle))
                agendaItemHolder.time.text = eventTimePrefix.append(getEventDisplayTime(event))
                agendaItemHolder.extraInfoView.visibility = View.VISIBLE
            }

        }

        // INVISIBLE rather than GONE keeps the row height the same whether or not a location is
        // shown.
        if (event.location.isNotEmpty()) {
            agendaItemHolder.location.visibility = View.VISIBLE
            agendaItemHolder.location.text = event.location
            agendaItemHolder.extraInfoDotView.visibility = View.VISIBLE
        } else {
            agendaItemHolder.location.visibility = View.INVISIBLE
            agendaItemHolder.extraInfoDotView.visibility = View.INVISIBLE
        }

        if (!TextUtils.isEmpty(event.colorCode)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            val calendarColorValue = if (!TextUtils.isEmpty(event.colorCode)) Color.parseColor(event.colorCode) else Color.BLUE
            agendaItemHolder.calendarColor.setBackgroundColor(calendarColorValue)
        }

        if (showRsvpButton && event.isRSVP) {
            // The listener is replaced on every bind and tags the button with this row's event
            // before passing the click on.
            agendaItemHolder.rsvpButton.setOnClickListener {
                it.setTag(R.id.event, event)
                rsvpButtonClickListener?.onClick(it)
            }

            agendaItemHolder.rsvpButton.setTextColor(colorAttrs.calendarCompactColours.selectionColor)
            val rsvpButtonBackground = agendaItemHolder.rsvpButton.background
            // The background is mutated before tinting so that the tint does not reach other views
            // that share the same drawable state.
            val rsvpButtonBackgroundDrawable = DrawableCompat.wrap(rsvpButtonBackground).mutate()
            rsvpButtonBackgroundDrawable.setTint(colorAttrs.calendarCompactColours.selectionColor)

            agendaItemHolder.rsvpButton.visibility = View.VISIBLE
        } else {
            agendaItemHolder.rsvpButton.visibility = View.GONE
        }

        // The background is replaced on every bind and then cast to GradientDrawable below, so
        // bg_dotted_border must be a shape drawable.
        agendaItemHolder.eventInfoLayout.background = ResourcesCompat.getDrawable(recyclerView.resources,R.drawable.bg_dotted_border,recyclerView.context.theme)

        // An RSVP that has not been answered gets a dashed 2px border with 10px dashes and gaps,
        // no colour strip and no elevation.
        if (!event.isRSVPUpdated && event.isRSVP) {
            val shape: GradientDrawable = agendaItemHolder.eventInfoLayout.background as GradientDrawable
            shape.setColor(colorAttrs.secondaryBackgroundColor)
            shape.setStroke(2, colorAttrs.agendaRsvpDottedBorderColor, 10f, 10f)
            agendaItemHolder.calendarColor.visibility = View.INVISIBLE
            agendaItemHolder.eventCard.elevation = 0f

        } else {
            val shape: GradientDrawable = agendaItemHolder.eventInfoLayout.background as GradientDrawable
            shape.setColor(colorAttrs.secondaryBackgroundColor)
            // A zero stroke width removes the dashed border that a recycled row may still have.
            shape.setStroke(0, colorAttrs.agendaRsvpDottedBorderColor, 0f, 0f)
            agendaItemHolder.eventCard.elevation = 4f
            agendaItemHolder.calendarColor.visibility = View.VISIBLE
            // An empty colorCode gives Color.BLUE, as above; any other must be a valid colour.
            agendaItemHolder.calendarColor.setBackgroundColor(if (!TextUtils.isEmpty(event.colorCode)) Color.parseColor(event.colorCode) else Color.BLUE)
        }

        // Past events are faded to pastEventDifferentiationFactor when the view allows it. Alpha
        // is reset to 1 otherwise, because holders are recycled.
        if (event.canDifferentiateEvent((colorAttrs as CalendarView).canDifferentiatePastEvents())) {
            agendaItemHolder.itemView.alpha = colorAttrs.pastEventDifferentiationFactor
        } else {
            agendaItemHolder.itemView.alpha = 1.0f
        }
    }

    /**
     * The text size is in pixels and the fraction is dropped by toInt.
     */
    private fun getImageSpanTextSize(agendaItemHolder: AgendaItemHolder):Int{
        val textSize = when(iconSpanContainer){

            CalendarView.AgendaViewIconContainer.TITLE -> {
                agendaItemHolder.title.textSize
            }
            CalendarView.AgendaViewIconContainer.TIME -> {
                agendaItemHolder.time.textSize
            }
        }

        return textSize.toInt()
    }

    /**
     * Joins the start and end times as "start - end"; with the default "hh:mm" pattern this gives
     * something like "09:00 - 10:30".
     */
    private fun getEventDisplayTime(event: Event): String {
        val startTime: String? = getFormattedTime(event.startTime)
        val endTime: String? = getFormattedTime(event.endTime)
        val eventDisplayTimeData = "$startTime - $endTime"

        return eventDisplayTimeData
    }

    /**
     * Uses the shared formatter, so its pattern, locale and time zone all apply here.
     */
    private fun getFormattedTime(time: Long): String{
        return startTimeFormat.format(time)
    }

    override fun getItemCount(): Int {

        return agendaList.size
    }


    /**
     * All rows of one day share an id, which is the day of the year of currentDateOfEvent; for
     * example, the 1st of February gives 32. Positions out of range return -1.
     */
    override fun getHeaderId(adapterPosition: Int): Long {
        if(adapterPosition < 0||adapterPosition >= agendaList.size) return -1
        mCalendar.timeInMillis = agendaList[adapterPosition].currentDateOfEvent

        return mCalendar.get(Calendar.DAY_OF_YEAR).toLong()
    }


    /**
     * A substring match on eventId. "header" is tested first, so an id containing both words
     * counts as a header.
     */
    override fun getItemViewType(position: Int): Int {
        val event = agendaList[position]
        return when {
            event.eventId.contains("header") -> AGENDA_ITEM_TYPE_STICKY_HEADER
            event.eventId.contains("empty") -> AGENDA_ITEM_TYPE_NO_EVENTS
            else -> AGENDA_ITEM_TYPE_AGENDA_EVENT
        }
    }

    override fun onCreateStickyHeadViewHolder(parent: ViewGroup): AgendaHeaderItemHolder {
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.agenda_header_item, parent, false)
        return AgendaHeaderItemHolder(view)
    }

    /**
     * Empty rows are clickable so that onClick can report the day through the no-events listener.
     */
    private fun onCreateEmptyViewHolder(parent: ViewGroup?): AgendaHeaderItemHolder {
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.no_events, parent, false)
        view.setOnClickListener(this)
        return AgendaHeaderItemHolder(view)
    }
    private fun onBindEmptyViewHolder(viewHolder: AgendaHeaderItemHolder?, position: Int) {
        // The row's empty event is tagged so that onClick can read its date.
        viewHolder!!.itemView.setTag(R.id.event, agendaList[position])
        viewHolder.itemView.setBackgroundColor(colorAttrs.primaryBackgroundColor)
        val textView = viewHolder.itemView.findViewById<TextView>(R.id.header)
        textView.text = recyclerView.resources.getString(R.string.no_event)
        textView.typeface = FontManager.getTypeface(FontManager.Font.REGULAR)
        textView.setTextColor(colorAttrs.agendaPrimaryTextColor)
    }

    /**
     * Takes a new load in one of three ways. If the current date is already inside the loaded
     * window, or the new load starts and ends inside it, the load is diffed. If neither holds but
     * the new load covers the current date, the whole list is replaced. In any other case the load
     * is ignored.
     */
    open fun setData(loadedEventList: LoadedEventList){

        isDataNeedToDispatch = true
        // Clearing the stored result means a diff still held back from an earlier load is not
        // applied.
        processedDataResults = null

        val isCurrentMonthInRange = isTimeAlreadyInRange(CalendarState.currentDate.timeInMillis)
        val dataFrom = isTimeAlreadyInRange(loadedEventList.startTime)
        val dataTo = isTimeAlreadyInRange(loadedEventList.endTime)
        val isThisMonthBetweenList = loadedEventList.startTime <= CalendarState.currentDate.timeInMillis && CalendarState.currentDate.timeInMillis <= loadedEventList.endTime


        if (isCurrentMonthInRange || (dataFrom && dataTo)) {
            performDiffUtil(loadedEventList)
        }else{

            if(isThisMonthBetweenList){

                performNotifyDatasetChange(loadedEventList)

            }
        }

    }


    /**
     * Both ends of the range are inclusive.
     */
    private fun isTimeAlreadyInRange(time:Long):Boolean{
        return time <= currentLoadedEndTime &&  currentLoadedStartTime <= time

    }

    /**
     * Diffs the current rows against the newest queued load; AgendaEventProcessor reports the
     * result back through onDiffComplete.
     */
    private fun processDataRequest() {
        isDataNeedToDispatch = true
        val oldList = agendaList
        val newList = pendingUpdates.peekLast()!!
        AgendaEventProcessor(oldList, newList, this).processDiff()
    }

    /**
     * A new diff starts only when the queue was empty. Otherwise the load waits, and
     * onDiffComplete picks the newest one once the running diff finishes.
     */
    private fun performDiffUtil(loadedEventList: LoadedEventList) {
        pendingUpdates.add(loadedEventList)
        if (pendingUpdates.size == 1) {
            processDataRequest()
        }
    }

    private fun performNotifyDatasetChange(loadedEventList: LoadedEventList) {
        // AgendaUtil.addMissedDaysForMonth builds the new row list from the load.
        agendaList = AgendaUtil.addMissedDaysForMonth(loadedEventList)

        // No diff is left to apply after a full replace.
        isDataNeedToDispatch = false
        // The scroll and the refresh are posted, while the loaded range below is updated straight
        // away.
        recyclerView.post {
            val position:Int = getPosition(CalendarState.currentDate)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(position,0)
            notifyDataSetChanged()
        }
        currentLoadedStartTime = loadedEventList.startTime
        currentLoadedEndTime = loadedEventList.endTime

    }



    /**
     * Returns 1 for position 0. Otherwise it compares the start of this row's day with the
     * previous row's: a positive result means the row is the first on its day, and 0 means the
     * same day.
     */
    private fun checkIfFirstEventOnDate(position:Int):Int{
        if (position == 0) return 1

        val currentEvent : Event = agendaList.get(position)
        val previousEvent : Event = agendaList.get(position - 1)

        return ZMailCalendarUtil.getInstance().getDayStartTime(currentEvent.currentDateOfEvent).compareTo(ZMailCalendarUtil.getInstance().getDayStartTime(previousEvent.currentDateOfEvent))
    }


    /**
     * Stores the result and applies it at once unless the user is scrolling. The finished load is
     * then removed from the queue. If more loads arrived meanwhile, only the newest is kept and
     * diffed, so the loads in between are skipped.
     */
    override fun onDiffComplete(processedDataResults: Triple<DiffUtil.DiffResult, LoadedEventList, List<Event>>) {
        this.processedDataResults = processedDataResults
        if (!isRecyclerViewScrolling && isDataNeedToDispatch) {
            dispatchDataToRecyclerView()
        }
        pendingUpdates.remove(processedDataResults.second)
        if(pendingUpdates.size > 0){
            
            val lastWhichWasQueued = pendingUpdates.peekLast()
            pendingUpdates.clear()
            pendingUpdates.add(lastWhichWasQueued)
            processDataRequest()
        }
        // The loaded range becomes that of the load just diffed, whether or not its result has
        // been applied yet.
        currentLoadedStartTime = processedDataResults.second.startTime
        currentLoadedEndTime = processedDataResults.second.endTime

    }

    /**
     * Applies a stored diff: it picks the scroll target in the new rows, swaps the list, sends the
     * updates to the adapter, then scrolls if needed.
     */
    private fun dispatchDataToRecyclerView() {
        val processedDataResults = processedDataResults
        if (isDataNeedToDispatch && processedDataResults != null) {
            // The range passed in runs from the start of the first row's day to the end of the
            // last row's day, so the new list must not be empty.
            position = getScrollPosition(LoadedEventList(processedDataResults.third.toList(), processedDataResults.third.first().currentDateOfEvent.toStartOfDate(), processedDataResults.third.last().currentDateOfEvent.toEndOfDate()))
            // When no target is found, the data is not applied and isDataNeedToDispatch stays
            // true, so the next idle or diff tries again.
            if(position == -1) return
            // The list is swapped before dispatchUpdatesTo so that rebinding reads the new rows.
            agendaList = processedDataResults.third.toMutableList()
            processedDataResults.first.dispatchUpdatesTo(this)

            // For a 48px header, offSet is -48 and -offSet is 48.
            val offSet = -recyclerView.context.resources.getDimension(R.dimen.agenda_header_height).roundToInt()

            if (isScrollNeeded(position)) {
                // A row that is first on its day goes to the very top, right under its own header.
                // A later row on the same day is placed one header height lower, so the sticky
                // header does not cover it.
                if (checkIfFirstEventOnDate(position) >= 1) {
                    (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                } else {
                    (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, -offSet)
                }
            }
            isDataNeedToDispatch = false

        }
    }


    /**
     * Scrolling is skipped only when a top event is remembered and the target row is already near
     * the top of the screen.
     */
    private fun isScrollNeeded(position: Int) :Boolean {
        return if(CalendarState.topAgendaEventId != "" && isVisibleOnScreen(position)){
            false
        }else{
            true
        }
    }



    /**
     * The target counts as visible when its event equals the event tagged on the first visible
     * row, the first completely visible row, or the row after that one.
     */
    private fun isVisibleOnScreen(position: Int): Boolean {
        var isPositionVisible = false
        val firstVisibleItemPosition = agendaListLayoutManager.findFirstVisibleItemPosition()
        val firstCompletelyVisibleItemPosition = agendaListLayoutManager.findFirstCompletelyVisibleItemPosition()

        val firstVisibleView = agendaListLayoutManager.findViewByPosition(firstVisibleItemPosition)
        val firstCompletelyVisibleView = agendaListLayoutManager.findViewByPosition(firstCompletelyVisibleItemPosition)

        val secondCompletelyVisibleItem = firstCompletelyVisibleItemPosition + 1
        val secondCompletelyVisibleView = agendaListLayoutManager.findViewByPosition(secondCompletelyVisibleItem)


        if(firstVisibleView != null) {
            val firstVisibleItemEvent = firstVisibleView.getTag(R.id.event) as Event
            isPositionVisible = agendaList[position].equals(firstVisibleItemEvent)
        }


        if(firstCompletelyVisibleView != null) {
            val firstCompletelyVisibleItemEvent = firstCompletelyVisibleView.getTag(R.id.event) as Event
            isPositionVisible = isPositionVisible || agendaList[position].equals(firstCompletelyVisibleItemEvent)
        }


        if(secondCompletelyVisibleView != null) {
            val secondCompletelyVisibleItem = secondCompletelyVisibleView.getTag(R.id.event) as Event
            isPositionVisible = isPositionVisible || agendaList[position].equals(secondCompletelyVisibleItem)
        }

        return isPositionVisible
    }

    /**
     * Chooses between the remembered top event and the first row of the current date.
     */
    private fun getScrollPosition(listOfEvents:LoadedEventList):Int{

        var todayPosition:Int
        var oldTopPosition:Int

        // The first row whose day falls between the current date, minus 1 ms, and the end of the
        // list. A later day is matched when the current date has no rows.
        todayPosition = listOfEvents.eventList.indexOfFirst { CalendarState.currentDate.timeInMillis - 1 <= it.currentDateOfEvent && it.currentDateOfEvent <= listOfEvents.endTime}

        // Both the event id and the day must match, because a multi-day event has one row per day
        // with the same id.
        oldTopPosition = listOfEvents.eventList.indexOfFirst { it.eventId == CalendarState.topAgendaEventId
                && ZMailCalendarUtil.getInstance().areDatesSame(it.currentDateOfEvent, CalendarState.topAgendaEventStartDate) }


        // When neither row is found, the result is 0, the top of the list.
        if (todayPosition == -1 && oldTopPosition == -1) {
            return 0
        }

        // The remembered event wins only when it is still in the list and lies on the current
        // date. In every other case the current date's row is used, which may be -1. For example,
        // if the top event was on the 10th and the current date moves to the 12th, the 12th is
        // chosen.
        return when {
            CalendarState.topAgendaEventId == "" -> {
                //no top event remembered, go to today
                todayPosition
            }
            CalendarState.topAgendaEventId != "" && oldTopPosition == -1 -> {
                //if old top position is removed/hidden go to today instead
                todayPosition
            }
            CalendarState.topAgendaEventId != "" && !ZMailCalendarUtil.getInstance().areDatesSame(listOfEvents.eventList[oldTopPosition].currentDateOfEvent, CalendarState.currentDate.timeInMillis) -> {
                todayPosition
            }
            CalendarState.topAgendaEventId != "" && ZMailCalendarUtil.getInstance().areDatesSame(listOfEvents.eventList[oldTopPosition].currentDateOfEvent, CalendarState.currentDate.timeInMillis) -> {
                //old top event is present in the list
                oldTopPosition
            }
            else -> {
                todayPosition
            }
        }
    }



    /**
     * Adds one empty event per day from startCalendar through endCalendar, both ends included.
     * startCalendar is advanced in place and ends up past endCalendar.
     */
    private fun generateInitialEvents(startCalendar: Calendar, endCalendar: Calendar):List<Event>{
        val initialListOfEvents = mutableListOf<Event>()

        while (startCalendar.timeInMillis <= endCalendar.timeInMillis){
            initialListOfEvents.add(AgendaUtil.getEmptyEvent(startCalendar.timeInMillis))
            startCalendar.add(Calendar.DATE, 1)
        }

        return initialListOfEvents

    }

    /**
     * Returns the first row whose date falls on the given day, or -1 if none does. The passed
     * calendar is changed in place to 1 ms after the start of its day.
     */
    fun getPosition(date: Calendar):Int{
        date.set(Calendar.HOUR_OF_DAY, date.getActualMinimum(Calendar.HOUR_OF_DAY))
        date.set(Calendar.MINUTE, date.getActualMinimum(Calendar.MINUTE))
        date.set(Calendar.SECOND, date.getActualMinimum(Calendar.SECOND))
        date.set(Calendar.MILLISECOND,1)

        // The clone is moved to CalendarProvider.timeZone and then set to 23:59:01 with the
        // millisecond kept. The match window therefore runs from exactly the start of the day to
        // that point.
        val timeStampRepresentingEndOfTheDay = date.clone() as Calendar
        timeStampRepresentingEndOfTheDay.timeZone = CalendarProvider.timeZone
        timeStampRepresentingEndOfTheDay[Calendar.HOUR_OF_DAY] = timeStampRepresentingEndOfTheDay.getActualMaximum(Calendar.HOUR_OF_DAY)
        timeStampRepresentingEndOfTheDay[Calendar.MINUTE] = timeStampRepresentingEndOfTheDay.getActualMaximum(Calendar.MINUTE)
        timeStampRepresentingEndOfTheDay[Calendar.SECOND] = 1

        // A linear scan; the first match is the earliest row of that day.
        agendaList.forEachIndexed { index, event ->
            if (date.timeInMillis-1 <= event.currentDateOfEvent && event.currentDateOfEvent <= timeStampRepresentingEndOfTheDay.timeInMillis) {
                return index
            }
        }
        return -1
    }

    /**
     * Binds a day header. The label and dot start hidden and reset to plain colours, then today,
     * tomorrow and yesterday get a label and a dot.
     */
    override fun onBindStickyHeadViewHolder(viewHolder: AgendaHeaderItemHolder, position: Int) {
        val extraInfoView:TextView = viewHolder.itemView.findViewById(R.id.extra_info_view)
        val headerTextView:TextView = viewHolder.itemView.findViewById(R.id.header)
        val headerDot:View = viewHolder.itemView.findViewById(R.id.header_dot)
        val headerBackground : RelativeLayout = viewHolder.itemView.findViewById(R.id.header_container)

        extraInfoView.typeface = FontManager.getTypeface(FontManager.Font.MEDIUM)
        headerTextView.typeface = FontManager.getTypeface(FontManager.Font.MEDIUM)

        headerDot.visibility = View.GONE
        extraInfoView.visibility = View.GONE

        headerTextView.setTextColor(colorAttrs.agendaPrimaryTextColor)
        extraInfoView.setTextColor(colorAttrs.agendaPrimaryTextColor)

        viewHolder.itemView.setBackgroundColor(colorAttrs.primaryBackgroundColor)
        headerBackground.setBackgroundColor(colorAttrs.agendaHeaderColor)

        // Today, tomorrow and yesterday are measured from the device clock, not from
        // CalendarState.currentDate.
        val currentTime = System.currentTimeMillis()

        mCalendar.timeInMillis = currentTime
        mCalendar.add(Calendar.DATE, 1)

        val tomorrowTimeInMillis = mCalendar.timeInMillis

        // Going back two days from tomorrow gives yesterday.
        mCalendar.add(Calendar.DATE, -2)
        val yesterdayTimeInMillis = mCalendar.timeInMillis

        extraInfoView.setTextColor(colorAttrs.agendaPrimaryTextColor)
        headerTextView.setTextColor(colorAttrs.agendaPrimaryTextColor)

        headerDot.background = circleBackground

        // From here on, the scratch calendar holds this row's date.
        mCalendar.timeInMillis = agendaList[position].currentDateOfEvent

        when {
            // Only today takes the selection colour and the filled today dot; tomorrow and
            // yesterday keep the primary text colour with the plain dot.
            ZMailCalendarUtil.getInstance().areDatesSame(mCalendar.timeInMillis,currentTime) -> {
                extraInfoView.text = recyclerView.resources.getString(R.string.today)
                extraInfoView.setTextColor(colorAttrs.calendarCompactColours.selectionColor)
                headerTextView.setTextColor(colorAttrs.calendarCompactColours.selectionColor)

                headerDot.background = todayCircleBackground

                headerDot.visibility = View.VISIBLE
                extraInfoView.visibility = View.VISIBLE
            }

            ZMailCalendarUtil.getInstance().areDatesSame(mCalendar.timeInMillis,tomorrowTimeInMillis) -> {
                extraInfoView.text = recyclerView.resources.getString(R.string.tomorrow)
                headerDot.visibility = View.VISIBLE
                extraInfoView.visibility = View.VISIBLE
            }

            ZMailCalendarUtil.getInstance().areDatesSame(mCalendar.timeInMillis,yesterdayTimeInMillis) -> {
                extraInfoView.text = recyclerView.resources.getString(R.string.yesterday)
                headerDot.visibility = View.VISIBLE
                extraInfoView.visibility = View.VISIBLE
            }

        }
        // The header text uses the shared header pattern, which always includes the year.
        headerTextView.text = headerFormat.format(mCalendar.time)

        // The plain view tag holds this day's millis, separate from the R.id.event tag used by the
        // other rows.
        viewHolder.itemView.setTag(mCalendar.timeInMillis)

    }


    /**
     * Does nothing unless an event click listener is set, even for empty rows, which report
     * through the no-events listener instead. An empty row passes a calendar set to its day.
     */
    override fun onClick(view: View?) {
        eventClickListener?.let {
            val agendaEvent: Event = view!!.getTag(R.id.event) as Event
            if (agendaEvent.eventId.contains("empty")) {
                noEventsCLickListener?.let {
                    val currentDate = CalendarProvider.newCalendarInstance
                    currentDate.timeInMillis = agendaEvent.currentDateOfEvent
                    it.onNoEventsClick(currentDate)
                }

            } else {
                eventClickListener?.onItemClick(view, agendaEvent)
            }
        }
    }

    /**
     * Always consumes the long click, even when no listener is set.
     */
    override fun onLongClick(v: View?): Boolean {
        eventClickListener?.let {
            eventClickListener?.onItemLongClick(v, v!!.getTag(R.id.event) as Event)
        }
        return true
    }

    fun setEventClickListener(mEventClickListener: EventClickListener) {
        eventClickListener = mEventClickListener
    }

    fun setRsvpButtonClickListener(rsvpButtonClickListener: View.OnClickListener) {
        this.rsvpButtonClickListener = rsvpButtonClickListener
    }

    fun setNoEventsClickListener(noEventsClickListener: NoEventsClickListener) {
        this.noEventsCLickListener = noEventsClickListener
    }
    //Clears the loaded agenda data, resets the loaded range and reloads
    //the initial list around the current date
    fun invalidateData() {
        // Stops any fling so that no scroll state is pending. It then forgets the top event, which
        // makes the next dispatch go to the current date, and rebuilds the window with
        // initEventModels.
        recyclerView.stopScroll()
        agendaList.clear()
        dateWhileInitialLoad = CalendarState.currentDate.clone() as Calendar
        CalendarState.topAgendaEventId = ""
        CalendarState.topAgendaEventStartDate = CalendarState.currentDate.timeInMillis
        // The range is reset before initEventModels writes the new window.
        currentLoadedStartTime = -1
        currentLoadedEndTime = -1
        initEventModels()
        // The full refresh is posted to the main looper rather than run inline.
        Handler(Looper.getMainLooper()).post { notifyDataSetChanged() }
    }

    /**
     * @param isScrolling True if the user scrolling in Views, else false;
     */
    fun setRecyclerViewScrolling(isScrolling: Boolean) {
        // Passing false while a diff is waiting applies that diff straight away.
        isRecyclerViewScrolling = isScrolling
        if (!isScrolling && isDataNeedToDispatch) {
            dispatchDataToRecyclerView()
        }
    }

    /**
     * Drops a held-back diff result but leaves isDataNeedToDispatch and the queue as they are.
     */
    fun stopScrollingAndCancelRecentUpdates() {
        processedDataResults = null
        recyclerView.stopScroll()
    }

    /**
     * Moves the scratch calendar, the stored dates and both shared formatters to
     * CalendarProvider.timeZone. The init block and performLocaleChanges build new formatters that
     * do not keep this zone.
     */
    fun performTimeZoneChanges() {
        mCalendar = CalendarProvider.newCalendarInstance
        mCalendar.timeZone = CalendarProvider.timeZone

        dateWhileInitialLoad.timeZone = CalendarProvider.timeZone
        previousDate.timeZone = CalendarProvider.timeZone
        startTimeFormat.timeZone = CalendarProvider.timeZone
        headerFormat.timeZone = CalendarProvider.timeZone

    }

    /**
     * Looks up the child views once per holder, so binding does not search the layout again.
     */
    inner class AgendaItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val calendarColor:View = itemView.findViewById(R.id.calendar_color)
        val title : TextView = itemView.findViewById(R.id.title)
        val location: TextView = itemView.findViewById(R.id.location)
        val time: TextView = itemView.findViewById(R.id.time)
        val startTime: TextView = itemView.findViewById(R.id.event_time)
        val eventInfoLayout: LinearLayout = itemView.findViewById(R.id.event_info_container)
        val eventCard: CardView = itemView.findViewById(R.id.event_info_card)
        val extraInfoView: LinearLayout = itemView.findViewById(R.id.agenda_extra_info)
        val extraInfoDotView: View = itemView.findViewById(R.id.extra_info_view_dot)
        val rsvpButton: TextView = itemView.findViewById(R.id.agenda_rsvp_view)

    }

    /**
     * Used for both day headers and empty rows; it adds nothing to the base holder.
     */
    inner class AgendaHeaderItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Receives the start of the day of the top row whenever a user scroll moves it to a new day.
     */
    interface onDateChangeCallback{
        fun onDateChange(date:Calendar)
    }

}
