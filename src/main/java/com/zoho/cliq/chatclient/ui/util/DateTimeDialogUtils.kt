/*
 * Shows a modal dialog in which the user picks a date and a time on two tabbed pages, then returns
 * the chosen moment as epoch milliseconds. The public overloads turn a listener or lambdas into
 * calls to one private builder. That builder inflates the layout, seeds both pickers, wires the
 * range and weekday checks, returns the result from the OK button and reports a cancel from the
 * dismiss listener. The guard flags, the last accepted date and the last accepted hour and minute
 * live in fields of the object, so each new dialog overwrites the values left by the previous one.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.timezone.data.Timezone
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.getThemeID
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.isLandScapeMode
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateTimeDialogUtils {
    /**
     * Set only while the date listener moves the picker back itself, so the callback fired by that
     * updateDate call returns at once instead of running the checks again.
     */
    private var isUpdatingDate = false
    /**
     * Last date that passed the weekday check; a rejected day snaps the picker back to it. Only
     * its year, month and day are read.
     */
    private var lastValidCalendar: Calendar = Calendar.getInstance()
    /**
     * Tells the dismiss listener that OK closed the dialog, so onDismissed is skipped; reset to
     * false each time a dialog is built.
     */
    private var isDismissedFromOk = false

    /**
     * Listener form callable as a static method from Java: isRestrictPast becomes a start time of
     * now, or -1 for none, and the time page is always shown. Both OK and any other close go to
     * the same listener.
     */
    @JvmStatic
    fun showDateAndTimeDialog(
        cliqUser: CliqUser?,
        context: Context,
        dateTimeToSelect: Long,
        isRestrictPast: Boolean,
        listener: OnDateTimeSelectedListener?,
        onTimeZoneSelected: ((Long) -> Unit)?=null,
        timezone: Timezone?=null,
        showTimeTabOnInit: Boolean = false,
        showTimeZoneText: Boolean = false,
        maxLimitOnDate: Long = -1,
        minLimitOnDate: Long = -1,
        allowedDays: List<String>?= null,
        forceDarkTheme: Boolean = false
    ) {
        showDateAndTimeDialog(
            cliqUser, context,
            dateTimeToSelect,
            if (isRestrictPast) System.currentTimeMillis() else -1,
            false,
            onDateTimeSelected = { time -> listener?.onDateTimeSelected(time) },
            onDismissed = { listener?.onCancelled() },
            onTimeZoneSelected,timezone,showTimeTabOnInit,showTimeZoneText,maxLimitOnDate,minLimitOnDate,
            showTimePicker = true,
            allowedDays = allowedDays,
            forceDarkTheme = forceDarkTheme
        )
    }
    /**
     * Same as the overload above, but the caller also chooses whether the time page is shown; when
     * it is hidden the pager has a single page.
     */
    @JvmStatic
    fun showDateAndTimeDialog(
        cliqUser: CliqUser?,
        context: Context,
        dateTimeToSelect: Long,
        isRestrictPast: Boolean,
        listener: OnDateTimeSelectedListener?,
        onTimeZoneSelected: ((Long) -> Unit)?=null,
        timezone: Timezone?=null,
        showTimeTabOnInit: Boolean = false,
        showTimeZoneText: Boolean = false,
        maxLimitOnDate: Long = -1,
        minLimitOnDate: Long = -1,
        allowedDays: List<String>?= null,
        showTimePicker: Boolean = true,
        forceDarkTheme: Boolean = false
    ) {
        showDateAndTimeDialog(
            cliqUser, context,
            dateTimeToSelect,
            if (isRestrictPast) System.currentTimeMillis() else -1,
            false,
            onDateTimeSelected = { time -> listener?.onDateTimeSelected(time) },
            onDismissed = { listener?.onCancelled() },
            onTimeZoneSelected,timezone,showTimeTabOnInit,showTimeZoneText,maxLimitOnDate,minLimitOnDate,
            showTimePicker,
            allowedDays = allowedDays,
            forceDarkTheme = forceDarkTheme
        )
    }

    /**
     * Lambda form with no time zone row, limits or weekday filter; a selectionStartDate other than
     * -1 turns on the past-time checks.
     */
    fun showDateAndTimeDialog(
        cliqUser: CliqUser?,
        context: Context,
        dateTimeToSelect: Long,
        selectionStartDate: Long = -1,
        onDateTimeSelected: (time: Long) -> Unit,
        onDismissed: () -> Unit
    ) {
        // Passes true for the ignore flag, so picking today keeps the initial time instead
        // of jumping to now.
        showDateAndTimeDialog(
            cliqUser, context,
            dateTimeToSelect,
            selectionStartDate,
            true,
            onDateTimeSelected,
            onDismissed,
            onTimeZoneSelected = null,
            null,
            showTimeTabOnInit = false,
            showTimeZoneText = false,
            maxLimitOnDate = -1,
            minLimitOnDate = -1,
            forceDarkTheme = false
        )
    }

    /**
     * Builds and shows the dialog. selectionStartDate only acts as an on/off switch: when it is
     * not -1, days before today are blocked and, on today, times earlier than the opening moment
     * are rejected. A limit of -1 means no limit, and allowedDays, when given, must hold lowercase
     * English weekday names.
     */
    @JvmStatic
    private fun showDateAndTimeDialog(
        cliqUser: CliqUser?,
        context: Context,
        dateTimeToSelect: Long,
        selectionStartDate: Long = -1,
        ignoreCurrentTimeChangeOnCurrentDaySelected: Boolean,
        onDateTimeSelected: (time: Long) -> Unit,
        onDismissed: () -> Unit,
        onTimeZoneSelected:  ((Long) -> Unit)?=null,
        timeZone: Timezone?= null,
        showTimeTabOnInit: Boolean = false,
        showTimeZoneText: Boolean = false,
        maxLimitOnDate: Long = -1,
        minLimitOnDate: Long = -1,
        showTimePicker: Boolean = true,
        allowedDays: List<String>?=null,
        forceDarkTheme: Boolean = false
    ) {
        // Captured once, so every later comparison with now uses the moment the dialog opened, not
        // the moment of the check.
        val currentTimeMillis = System.currentTimeMillis()
        val dialog = Dialog(context)
        val view = View.inflate(
            ContextThemeWrapper(
                context,
                if (forceDarkTheme) R.style.CliqAppTheme_bluedark_picker else getThemeID(cliqUser)
            ),
            R.layout.dialog_date_and_time_picker,
            null
        )
        dialog.setContentView(view)
        val datePicker = dialog.findViewById<DatePicker>(R.id.date_picker)
        val timePicker = dialog.findViewById<TimePicker>(R.id.time_picker)
        val viewPager = dialog.findViewById<ViewPager>(R.id.view_pager)
        val ok = dialog.findViewById<FontTextView>(R.id.ok_button)
        val cancel = dialog.findViewById<FontTextView>(R.id.cancel_button)
        val parent = dialog.findViewById<RelativeLayout>(R.id.parent)
        val timeZoneParent = dialog.findViewById<ConstraintLayout>(R.id.timezone_container)
        val timeZoneView = dialog.findViewById<TextView>(R.id.selected_timezone)
        val tzText = dialog.findViewById<TextView>(R.id.timezone_text)
        ok.text = context.getString(R.string.ok).uppercase(Locale.ROOT)
        cancel.text = context.getString(R.string.cancel).uppercase(Locale.ROOT)
        // Seeds the fallback from the picker's default date; it is set again after init and after
        // the limits below.
        lastValidCalendar.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)

        if ((showTimeZoneText && timeZone != null)) {
            timeZoneView.text = getTimeZoneString(context, timeZone)
            // Builds a time from the current picker values and passes it out. The dismiss that
            // follows runs the dismiss listener with isDismissedFromOk still false, so onDismissed
            // is called too. With no onTimeZoneSelected the click does nothing.
            timeZoneParent.setOnClickListener {
                if (onTimeZoneSelected != null) {
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.MONTH, datePicker.month)
                    calendar.set(Calendar.DAY_OF_MONTH, datePicker.dayOfMonth)
                    calendar.set(Calendar.YEAR, datePicker.year)
                    calendar.set(
                        Calendar.HOUR_OF_DAY,
                        timePicker.currentHour
                    )
                    calendar.set(
                        Calendar.MINUTE,
                        timePicker.currentMinute
                    )
                    onTimeZoneSelected.invoke(calendar.timeInMillis)
                    dialog.dismiss()
                }
            }
        } else {
            hideTimeZoneParent(timeZoneParent)
        }

        val isLandScape = context.isLandScapeMode()
        // Landscape fixes the dialog width to 430dp; portrait fixes the pager height to 450dp
        // instead.
        if (isLandScape) {
            parent.layoutParams.width = 430.dp.intPx
        } else {
            viewPager.layoutParams.height = 450.dp.intPx
        }
        parent.requestLayout()
        ViewUtil.setFont(
            cliqUser,
            timeZoneView,
            FontUtil.getTypeface("Roboto-Regular")
        )
        ViewUtil.setFont(
            cliqUser,
            ok,
            FontUtil.getTypeface("Roboto-Medium")
        )
        ViewUtil.setFont(
            cliqUser,
            cancel,
            FontUtil.getTypeface("Roboto-Medium")
        )
        val initialPickerCal = Calendar.getInstance()

        // A positive dateTimeToSelect is used as given; zero or negative means start near now.
        if (dateTimeToSelect > 0) {
            initialPickerCal.timeInMillis = dateTimeToSelect
        } else {
            initialPickerCal.timeInMillis =
                System.currentTimeMillis()

            // Round up to the next half hour
            var minute: Int = initialPickerCal.get(Calendar.MINUTE)
            // Always moves forward by 1 to 30 minutes: at 10:14 the adjustment is 16, giving
            // 10:30; at 10:30 it is 30, giving 11:00; at 10:59 it is 1, giving 11:00. Calendar.add
            // carries into the hour and day.
            val adjustment = 30 - minute % 30
            initialPickerCal.add(Calendar.MINUTE, adjustment)
            initialPickerCal[Calendar.SECOND] = 0
            initialPickerCal[Calendar.MILLISECOND] = 0
        }

        // Opening moment as a calendar, used for the field-by-field checks in both listeners.
        val currentCal = Calendar.getInstance()
        currentCal.timeInMillis = currentTimeMillis

        val selectedYear = initialPickerCal.get(Calendar.YEAR)
        val selectedMonth = initialPickerCal.get(Calendar.MONTH)
        val selectedDayOfMonth = initialPickerCal.get(Calendar.DAY_OF_MONTH)

        // On each date change this resets the time picker when the past checks are on, then
        // accepts or rejects the new day by its weekday.
        datePicker.init(
            selectedYear,
            selectedMonth,
            selectedDayOfMonth
        ) { picker, newYear, newMonth, newDay ->
            if (isUpdatingDate) return@init

            if (selectionStartDate != -1L) {
                // Only the year and day of year are compared below, so the base millis taken from
                // selectionStartDate have no effect on the result.
                val selectedCal = Calendar.getInstance()
                selectedCal.timeInMillis = selectionStartDate
                selectedCal[Calendar.YEAR] = newYear
                selectedCal[Calendar.MONTH] = newMonth
                selectedCal[Calendar.DAY_OF_MONTH] = newDay

                // Picking today moves the time to now. Any other day restores
                // the initial time, unless the lambda-only overload set the ignore flag.
                if (!ignoreCurrentTimeChangeOnCurrentDaySelected && (selectedCal.get(Calendar.YEAR) == currentCal.get(
                        Calendar.YEAR
                    ))
                    && (selectedCal.get(Calendar.DAY_OF_YEAR) == currentCal.get(Calendar.DAY_OF_YEAR))
                ) {
                    timePicker.currentHour = currentCal.get(Calendar.HOUR_OF_DAY)
                    timePicker.currentMinute = currentCal.get(Calendar.MINUTE)
                    // selectedHour and selectedMinute are kept in step because the time listener
                    // falls back to them when a too-early time is picked.
                    selectedHour = currentCal.get(Calendar.HOUR_OF_DAY)
                    selectedMinute = currentCal.get(Calendar.MINUTE)
                } else {
                    timePicker.currentHour = initialPickerCal.get(Calendar.HOUR_OF_DAY)
                    timePicker.currentMinute = initialPickerCal.get(Calendar.MINUTE)
                    selectedHour = initialPickerCal.get(Calendar.HOUR_OF_DAY)
                    selectedMinute = initialPickerCal.get(Calendar.MINUTE)
                }
            }

            val selectedCal = Calendar.getInstance()
            selectedCal[newYear, newMonth] = newDay

            // Weekday name is formatted in English, e.g. a Monday gives "Monday" and then "monday"
            // for the lookup, so the device locale does not change the match.
            val format = SimpleDateFormat("EEEE", Locale.ENGLISH)
            val day = format.format(selectedCal.time)
            if (allowedDays != null && !allowedDays.contains(day.lowercase())) {
                // Guard around updateDate: moving the picker back fires this same listener, which
                // would otherwise check the restored date and switch tabs.
                isUpdatingDate = true
                picker.updateDate(
                    lastValidCalendar.get(Calendar.YEAR),
                    lastValidCalendar.get(Calendar.MONTH),
                    lastValidCalendar.get(Calendar.DAY_OF_MONTH)
                )
                isUpdatingDate = false
            } else {
                lastValidCalendar.time = selectedCal.time
                // An accepted day moves the user on to the time page.
                viewPager.currentItem = TIME_TAB
            }
        }

        // Blocks days before today by setting the minimum one second before the opening moment; a
        // minLimitOnDate below replaces it.
        if (selectionStartDate != -1L) {
            datePicker.minDate = currentTimeMillis - 1000
        }

        if (minLimitOnDate != -1L){
            datePicker.minDate = minLimitOnDate
        }
        if (maxLimitOnDate != -1L){
            datePicker.maxDate = maxLimitOnDate
        }
        // Read back after the limits so the weekday fallback starts from the date the picker now
        // holds.
        lastValidCalendar.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)

        timePicker.currentHour = initialPickerCal.get(Calendar.HOUR_OF_DAY)
        timePicker.currentMinute = initialPickerCal.get(Calendar.MINUTE)
        // 12- or 24-hour display follows the device setting as read for this user.
        timePicker.setIs24HourView(
            TimeExtensions.isDevice24HourFormat(context, cliqUser)
        )
        // Starting values that the time listener falls back on.
        selectedHour = initialPickerCal.get(Calendar.HOUR_OF_DAY)
        selectedMinute = initialPickerCal.get(Calendar.MINUTE)

        timePicker.setOnTimeChangedListener { timePicker1, hourOfDay, minute ->
            if ((selectionStartDate != -1L) && (datePicker.year == currentCal.get(Calendar.YEAR)
                        ) && (datePicker.month == currentCal.get(Calendar.MONTH)
                        ) && (datePicker.dayOfMonth == currentCal.get(Calendar.DAY_OF_MONTH)
                        ) && ((hourOfDay < currentCal.get(Calendar.HOUR_OF_DAY)
                        ) || ((hourOfDay == currentCal.get(Calendar.HOUR_OF_DAY)
                        ) && (minute < currentCal.get(Calendar.MINUTE))))
            ) {
                timePicker.currentHour = selectedHour
                timePicker.currentMinute = selectedMinute
            } else {
                selectedHour = hourOfDay
                selectedMinute = minute
            }
        }

        // The pages are the child views already inside the ViewPager's layout; instantiateItem
        // returns the child at that index instead of inflating one.
        viewPager.adapter = object : PagerAdapter() {
            override fun instantiateItem(
                container: ViewGroup,
                position: Int
            ): Any {
                return viewPager.getChildAt(position)
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return when (position) {
                    DATE_TAB -> context.getString(R.string.chat_reminder_date)
                    TIME_TAB -> context.getString(R.string.chat_reminder_time)
                    else -> super.getPageTitle(position)
                }
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }

            // Without the time picker only the first page, the date page, is counted, so no time
            // tab is offered.
            override fun getCount(): Int {
                return if (showTimePicker) {
                    viewPager.childCount
                }else{
                    1
                }
            }
        }

        val tabLayout =
            dialog.findViewById<TabLayout>(R.id.layout_tab)
        // Tab titles come from getPageTitle, so the adapter must be set before this call.
        tabLayout.setupWithViewPager(viewPager)
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        // Dark mode uses fixed dark colors; otherwise colors come from the themed attributes and
        // from the user's app color string.
        if (forceDarkTheme) {
            parent.setBackgroundColor(context.getColor(R.color.cliq_surface_White4_Dark))
            tabLayout.setBackgroundColor(context.getColor(R.color.cliq_surface_White4_Dark))
            tzText.setTextColor(context.getColor(R.color.cliq_text_Primary1_Dark))
            ok.setTextColor(context.getColor(R.color.cliq_seventh))
            cancel.setTextColor(context.getColor(R.color.cliq_text_Tertiary_Dark))
        } else {
            parent.setBackgroundColor(context.attributeColor(R.attr.cliq_surface_White4))
            tabLayout.setBackgroundColor(context.attributeColor(R.attr.cliq_surface_White4))
            tzText.setTextColor(context.attributeColor(R.attr.cliq_text_Primary1))
            ok.setTextColor(Color.parseColor(getAppColor(cliqUser)))
            cancel.setTextColor(context.attributeColor(R.attr.cliq_text_Tertiary))
        }
        // Reset here because the field is shared and may still be true from a dialog that was
        // closed with OK.
        isDismissedFromOk = false
        // Combines the picker date and time into local-time millis. The dismissal is marked as
        // coming from OK before dismissing, so the dismiss listener skips onDismissed, and the
        // result is delivered after the dialog has closed.
        ok.setOnClickListener {
            val finalDateTime = Calendar.getInstance()
            finalDateTime.set(Calendar.MONTH, datePicker.month)
            finalDateTime.set(Calendar.DAY_OF_MONTH, datePicker.dayOfMonth)
            finalDateTime.set(Calendar.YEAR, datePicker.year)
            finalDateTime.set(
                Calendar.HOUR_OF_DAY,
                timePicker.currentHour
            )
            finalDateTime.set(
                Calendar.MINUTE,
                timePicker.currentMinute
            )
            val timeInMillis = finalDateTime.timeInMillis
            isDismissedFromOk = true
            dialog.dismiss()
            onDateTimeSelected(timeInMillis)
        }
        // Runs for every close, including the cancel button, a back press and the time zone row;
        // only a close from OK is excluded.
        dialog.setOnDismissListener {
            if (!isDismissedFromOk) {
                onDismissed.invoke()
            }
        }

        // Opens on the time page when requested; otherwise the pager stays on the date page.
        if (showTimeTabOnInit) {
            viewPager.currentItem = TIME_TAB
        }
        dialog.show()
    }

    /**
     * Page indices in the pager, matching the order of its child views.
     */
    private const val DATE_TAB = 0
    private const val TIME_TAB = 1
    /**
     * Last accepted hour and minute, written by the setup code and by both listeners; public and
     * shared by every dialog.
     */
    var selectedHour = 0
    var selectedMinute = 0


    /**
     * Callback pair for the listener overloads: onDateTimeSelected gets the millis from OK, and
     * onCancelled is called for any other close.
     */
    interface OnDateTimeSelectedListener {
        fun onDateTimeSelected(millis: Long)
        fun onCancelled()
    }

    private fun hideTimeZoneParent(timeZoneParent: ConstraintLayout) {
        timeZoneParent.visibility = View.GONE
    }

    /**
     * Builds " (offset) id" with the leading space and bracketed offset in the secondary color and
     * the id in the tertiary color. For offset "+05:30", offsetString is "(+05:30)" of length 8,
     * so the first span covers 0 to 9 and the second starts at 10, after the separating space.
     */
    private fun getTimeZoneString(context: Context, timeZone: Timezone?): SpannableStringBuilder {
        val offsetString = "(${timeZone?.offset})"
        val text = " $offsetString ${timeZone?.id}"
        val spanBuilder = SpannableStringBuilder(text)
        spanBuilder.setSpan(
            ForegroundColorSpan(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_text_Secondary
                )
            ),
            0, offsetString.length + 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spanBuilder.setSpan(
            ForegroundColorSpan(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_text_Tertiary
                )
            ),
            offsetString.length + 2, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spanBuilder
    }
}
