/*
 * Builds the scheduling choices for a message and the text shown for a chosen schedule. A popup or
 * a plain option list offers several kinds of choice. One is a default 9 AM slot, chosen from the
 * current weekday and hour. Another is a custom date and time. In one-to-one chats there can also
 * be choices tied to the other user's presence, taken from their profile: check-in or check-out,
 * becoming available, or a call ending. Every choice is passed back either as a status string with
 * a null time, or as epoch milliseconds with a null status. Companion helpers turn that status or
 * time back into labels and clickable spans, and decide from a status code whether a pre-send
 * popup and its text apply.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.calendar
import com.zoho.cliq.chatclient.calendar.isSameDay
import com.zoho.cliq.chatclient.calendar.isSameYear
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isRemoteWorkEnabled
import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import com.zoho.cliq.chatclient.ktx.asyncLaunch
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.message.domain.Message
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ChatType
import com.zoho.cliq.chatclient.scheduledMessage.domain.ScheduleMessageStatus
import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.status.domain.entities.StatusType
import com.zoho.cliq.chatclient.status.domain.entities.getStatus
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.databinding.SchedulingOptionsPopupBinding
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.createPopUpWindow
import com.zoho.cliq.chatclient.ui.ktx.setSelectableBackground
import com.zoho.cliq.chatclient.ui.scheduledMessage.entities.entities.SchedulingOption
import com.zoho.cliq.chatclient.ui.util.DateTimeDialogUtils
import com.zoho.cliq.chatclient.ui.util.ScheduleMessageDateHelper
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.timezone.data.TimeZoneDataSource
import com.zoho.cliq.chatclient.ui.spans.CustomClickableSpan
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.SECOND
import java.util.Calendar.getInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state of its own. Every time-based result reads the clock through
 * Calendar.getInstance(), so the same call can give a different label or time at different hours.
 */
object ScheduledMessageDynamicOptionsHelper {
    /**
     * Shows the options popup anchored to `view`. The static rows (default slot and custom time)
     * are filled at once. The presence rows start as shimmer placeholders and are filled or hidden
     * once `fetchProfileData` returns. Every choice reports through `onSchedulingOptionsClicked`,
     * and every choice except the custom row dismisses the popup in its own click handler.
     */
    fun showDynamicOptions(
        scheduledMessageViewModel: ScheduledMessageViewModel,
        scope: CoroutineScope,
        cliqUser: CliqUser,
        context: Context,
        view: View,
        isOneToOneChat: Boolean,
        zuid: String?,
        fetchProfileData: suspend (String) -> UserProfileData?,
        onSchedulingOptionsClicked: (scheduleStatus: String?, scheduleMessageTime: Long?) -> Unit,
        toolbar: Toolbar? = null,
        selectedCustomTime: Long = -1L,
        timeZoneViewModel: TimeZoneViewModel,
        forceDarkTheme: Boolean = false
    ) {

        // Assigned inside the launched coroutine, but read by click listeners and by the dismiss
        // hook below. That is why every access goes through `?.`.
        var popUpWindow: PopupWindow? = null

        val clientSyncConfiguration =
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        // Extra debug logging and the PNS event are emitted only when level-3 logs are on.
        // `zuid.toString()` writes the text "null" when zuid is null.
        if (clientSyncConfiguration.isLevel3LogsEnabled == true) {
            Log.d(
                "Schedule messages",
                "showDynamicOptions | zuid - $zuid | isOneToOneChat - $isOneToOneChat"
            )
            PNSEvent.log(
                cliqUser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.SCHEDULE_DYNAMIC_OPTION)
            ) {
                it.addZuids(zuid.toString())
                it.addStatus(isOneToOneChat)
            }
        }
        // Everything that touches views runs inside this launch on the caller's scope. The
        // returned Job is used at the end to tie the coroutine's lifetime to the popup.
        scope.launch {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val binding = SchedulingOptionsPopupBinding.inflate(inflater)

            // The window wraps its content. With forceDarkTheme a fixed dark surface colour is
            // used; otherwise the colour comes from the current theme attribute.
            popUpWindow = context.createPopUpWindow(
                view = binding.root,
                width = ViewGroup.LayoutParams.WRAP_CONTENT,
                height = ViewGroup.LayoutParams.WRAP_CONTENT,
                backgroundColour = if(forceDarkTheme) binding.root.context.getColor(R.color.cliq_surface_White3_Dark) else binding.root.context.attributeColor(R.attr.cliq_surface_White3)
            )

            with(binding.schedulingOptionsByDay) {
                optionIcon.setImageResource(R.drawable.cliq_ic_custom_timer_tertiary)
                // The same label is shown and then compared in the click handler below. The `when`
                // branches must match the exact strings getDay can return, or the date is left
                // unchanged.
                val day = getDay(context, cliqUser)
                optionDesc.text = day
                if(forceDarkTheme) {
                    optionDesc.setTextColor(binding.root.context.getColor(R.color.cliq_text_Primary1_Dark))
                } else {
                    optionDesc.setTextColor(
                        ViewUtil.getAttributeColor(
                            binding.root.context,
                            R.attr.cliq_text_Primary1
                        )
                    )
                }
                root.setSelectableBackground()
                root.setOnClickListener {
                    val calendar = getInstance()
                    // Maps the label back to a date. Only the date moves here; the time is fixed
                    // to 09:00 after the `when`.
                    when (day) {
                        context.getString(R.string.today_nine_am_12hr) -> {
                            // Setting DAY_OF_WEEK to its own value keeps today's date, so "today"
                            // ends up as today at 09:00.
                            calendar.set(DAY_OF_WEEK, calendar.get(DAY_OF_WEEK))
                        }

                        context.getString(R.string.today_nine_am_24hr) -> {
                            calendar.set(DAY_OF_WEEK, calendar.get(DAY_OF_WEEK))
                        }

                        context.getString(R.string.tomorrow_nine_am_12hr) -> {
                            // Calendar is lenient by default, so adding one to DAY_OF_MONTH rolls
                            // over month ends. For example, 31 January plus 1 becomes 1 February.
                            calendar.set(DAY_OF_MONTH, calendar.get(DAY_OF_MONTH) + 1)
                        }

                        context.getString(R.string.tomorrow_nine_am_24hr) -> {
                            calendar.set(DAY_OF_MONTH, calendar.get(DAY_OF_MONTH) + 1)
                        }

                        context.getString(R.string.monday_nine_am_12hr) -> {
                            val currentDay = calendar.get(DAY_OF_WEEK)
                            // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so 9 minus the weekday
                            // reaches the next Monday from the days where getDay offers Monday.
                            // Friday (6) adds 3 and Saturday (7) adds 2.
                            calendar.set(DAY_OF_MONTH, calendar.get(DAY_OF_MONTH) + (9 - currentDay))
                        }

                        context.getString(R.string.monday_nine_am_24hr) -> {
                            val currentDay = calendar.get(DAY_OF_WEEK)
                            calendar.set(DAY_OF_MONTH, calendar.get(DAY_OF_MONTH) + (9 - currentDay))
                        }
                    }

                    // Whichever branch ran, the result is exactly 09:00:00.000 local time on the
                    // chosen date.
                    calendar.set(HOUR_OF_DAY, 9)
                    calendar.set(MINUTE, 0)
                    calendar.set(SECOND, 0)
                    calendar.set(MILLISECOND, 0)

                    // A time-based choice: the status is null and the time is in epoch
                    // milliseconds.
                    onSchedulingOptionsClicked(null, calendar.timeInMillis)
                    popUpWindow?.dismiss()
                }
            }

            // The custom row opens the date-time dialog instead of computing a time itself.
            with(binding.schedulingOptionsByCustomTime) {
                optionIcon.setImageResource(R.drawable.cliq_ic_calendar_today_24dp)
                if(forceDarkTheme) {
                    optionDesc.setTextColor(binding.root.context.getColor(R.color.cliq_text_Primary1_Dark))
                } else {
                    optionDesc.setTextColor(
                        ViewUtil.getAttributeColor(
                            binding.root.context,
                            R.attr.cliq_text_Primary1
                        )
                    )
                }
                optionDesc.text = context.getString(R.string.chat_reminder_reschedule_custom)
                root.setSelectableBackground()
                root.setOnClickListener {
                    // The soft keyboard is hidden first so it does not sit over the dialog. The
                    // context must be an Activity here, or the cast throws.
                    ViewUtil.hideSoftKeyboard(context as Activity)
                    // The dialog opens at `selectedCustomTime`, blocks past times, and caps the
                    // date at the scheduling maximum. It uses the time zone chosen in
                    // TimeZoneViewModel, or the user's default zone. Choosing a different time
                    // zone hides the toolbar, keeps the picked time in the view model, and raises
                    // `showTimeZoneScreen` instead of reporting a choice.
                    DateTimeDialogUtils.showDateAndTimeDialog(
                        cliqUser = cliqUser,
                        context = context,
                        dateTimeToSelect = selectedCustomTime,
                        isRestrictPast = true,
                        listener = object :
                            DateTimeDialogUtils.OnDateTimeSelectedListener {
                            override fun onDateTimeSelected(millisecondTime: Long) {
                                // The pick is stored in the view model as well as passed up, so
                                // later screens can read it.
                                scheduledMessageViewModel.selectedTime = millisecondTime
                                onSchedulingOptionsClicked(
                                    null,
                                    millisecondTime
                                )
                            }

                            // Cancelling needs no action, because the popup was already dismissed
                            // when the dialog opened.
                            override fun onCancelled() {
                            }
                        },
                        onTimeZoneSelected = { millisecond ->
                            toolbar?.visibility = View.GONE
                            scheduledMessageViewModel.selectedTime = millisecond
                            scheduledMessageViewModel.showTimeZoneScreen.value = true
                        },
                        timezone = timeZoneViewModel.selectedTimezone.value
                            ?: TimeZoneDataSource.getDefaultTimeZone(cliqUser),
                        maxLimitOnDate = ScheduleMessageDateHelper.getMaximumDateToSelectForSchedulingMessages(),
                        showTimeZoneText = true,
                        forceDarkTheme = forceDarkTheme
                    )
                    // Dismisses the popup as soon as the dialog is shown, not after a time is
                    // picked.
                    popUpWindow?.dismiss()
                }
            }

            // Presence rows only make sense for a known single user. In group chats, or when zuid
            // is empty, both rows are hidden and no profile fetch is made.
            if (zuid.isNullOrEmpty() || !isOneToOneChat) {
                binding.schedulingOptionsByUserStatusParent.visibility = View.GONE
                binding.schedulingOptionsByCheckInStatusParent.visibility = View.GONE
            }
            // The check-in row also depends on the remote-work module being enabled. When it is
            // off, only the status row can remain.
            if (!zuid.isNullOrEmpty() && !ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isRemoteWorkEnabled())
                binding.schedulingOptionsByCheckInStatusParent.visibility = View.GONE

            // The profile is fetched off the main thread. Every view change after it is switched
            // back to Main.
            if (!zuid.isNullOrEmpty() && isOneToOneChat)
                asyncLaunch(Dispatchers.IO) {
                    val data = fetchProfileData(zuid)
                    withContext(Dispatchers.Main) {
                        // Without profile data neither presence row can be built, so both are
                        // hidden and their placeholders go with them.
                        if (data == null) {
                            binding.schedulingOptionsByUserStatusParent.visibility = View.GONE
                            binding.schedulingOptionsByCheckInStatusParent.visibility = View.GONE
                        } else {
                            // `checkInStatus` true means the user is checked in, so the row offers
                            // "when checks out" and shows the check-out time. False offers
                            // check-in with the check-in time. Null hides the row.
                            if (data.checkInStatus != null) {
                                val checkInScheduleStatus = setCheckInIconAndTitle(
                                    data.checkInStatus!!,
                                    binding.schedulingOptionsByCheckInStatus.optionDesc,
                                    binding.schedulingOptionsByCheckInStatus.optionIcon,
                                    if (data.checkInStatus!!) data.checkOutTime else data.checkInTime,
                                    forceDarkTheme
                                )
                                // The placeholder is stopped and hidden before the real row is
                                // shown, so the two never appear together.
                                binding.schedulingOptionsByCheckInStatusPlaceHolderLayout.stopShimmer()
                                binding.schedulingOptionsByCheckInStatusPlaceHolderLayout.visibility =
                                    View.GONE
                                binding.schedulingOptionsByCheckInStatus.root.visibility =
                                    View.VISIBLE

                                binding.schedulingOptionsByCheckInStatus.root.setSelectableBackground()
                                // A status-based choice: it passes the CHECK_IN or CHECK_OUT
                                // status string with a null time.
                                binding.schedulingOptionsByCheckInStatus.root.setOnClickListener {
                                    onSchedulingOptionsClicked(
                                        checkInScheduleStatus.status,
                                        null
                                    )
                                    popUpWindow?.dismiss()
                                }
                            } else {
                                binding.schedulingOptionsByCheckInStatusParent.visibility =
                                    View.GONE
                            }

                            // The status row appears only when a status code exists and is not
                            // AVAILABLE. Within that, the status type picks the wording.
                            val status = data.status?.sCode
                            val statusType = data.status?.sType
                            if (status != null && status != Status.AVAILABLE.statusCode) {
                                val statusText: String
                                // Any type within the inclusive range from CLIQ_CALL to
                                // ZOHO_VOICE_CALL counts as being on a call. Such a user is
                                // offered "after call ends"; every other non-available user is
                                // offered "when available".
                                if (statusType != null &&
                                    (statusType in StatusType.CLIQ_CALL.value..StatusType.ZOHO_VOICE_CALL.value)
                                ) {
                                    binding.schedulingOptionsByUserStatus.optionDesc.text =
                                        context.getString(R.string.after_call_ends)
                                    binding.schedulingOptionsByUserStatus.optionIcon.setImageResource(
                                        R.drawable.cliq_ic_call_end_24dp
                                    )
                                    statusText = ScheduleMessageStatus.CALL_END.status
                                } else {
                                    binding.schedulingOptionsByUserStatus.optionDesc.text =
                                        context.getString(R.string.when_available)
                                    binding.schedulingOptionsByUserStatus.optionIcon.setImageResource(
                                        R.drawable.cliq_ic_available_icon_24dp
                                    )
                                    statusText = ScheduleMessageStatus.USER_AVAILABLE.status
                                }

                                if(forceDarkTheme) {
                                    binding.schedulingOptionsByUserStatus.optionDesc.setTextColor(binding.root.context.getColor(R.color.cliq_text_Primary1_Dark))
                                } else {
                                    binding.schedulingOptionsByUserStatus.optionDesc.setTextColor(
                                        ViewUtil.getAttributeColor(
                                            binding.root.context,
                                            R.attr.cliq_text_Primary1
                                        )
                                    )
                                }

                                // Same placeholder-to-row swap as the check-in row, done after the
                                // text, icon and colour are set.
                                binding.schedulingOptionsByUserStatusPlaceHolderLayout.stopShimmer()
                                binding.schedulingOptionsByUserStatusPlaceHolderLayout.visibility =
                                    View.GONE
                                binding.schedulingOptionsByUserStatus.root.visibility =
                                    View.VISIBLE

                                binding.schedulingOptionsByUserStatus.root.setSelectableBackground()
                                // Reports the status string picked above (CALL_END or
                                // USER_AVAILABLE) with a null time.
                                binding.schedulingOptionsByUserStatus.root.setOnClickListener {
                                    onSchedulingOptionsClicked(statusText, null)
                                    popUpWindow?.dismiss()
                                }
                            } else {
                                // A user who is available, or who has no status code, gets no
                                // status row.
                                binding.schedulingOptionsByUserStatusParent.visibility = View.GONE
                            }
                        }
                    }
                }

            // Passing 0 for both measure specs means UNSPECIFIED, so measuredWidth and
            // measuredHeight give the content's natural size before the window is shown.
            binding.root.measure(0, 0)
            ViewUtil.performVibration(context as Activity)
            // Negative offsets move the popup from below the anchor to above it and to its left,
            // with an 8dp gap. For example, a 40px-tall anchor and a 200px-tall popup with 8dp =
            // 24px give a y offset of -264.
            popUpWindow?.showAsDropDown(
                view,
                -(binding.root.measuredWidth + 8.dp.intPx),
                -(view.height + binding.root.measuredHeight + 8.dp.intPx),
                Gravity.TOP or Gravity.END
            )
        }?.let { job ->
            popUpWindow?.setOnDismissListener {
                // Cancel the pop-up job once the window is dismissed
                job.cancel()
            }
        }
    }

    /**
     * Returns the fixed two-entry list used for rescheduling: the current default-slot label, then
     * the custom entry.
     */
    fun getRescheduleOptions(cliqUser: CliqUser, context: Context): MutableList<String> {
        return mutableListOf<String>().apply {
            add(getDay(context, cliqUser))
            add(context.getString(R.string.chat_reminder_reschedule_custom))
        }
    }

    /**
     * Builds the option labels for an existing message. Non-one-to-one chats, or a null zuid, get
     * just the default slot and custom. Otherwise the order is: default slot, then check-in or
     * check-out (if known), then "when available" (if not available), then custom.
     */
    suspend fun getDynamicOptions(
        cliqUser: CliqUser,
        context: Context,
        message: Message,
        zuid: String?,
        scheduledMessageViewModel: ScheduledMessageViewModel
    ): MutableList<String> {
        val dynamicOptions = mutableListOf<String>()
        if (message.chatType != ChatType.ONE_TO_ONE || zuid == null) {
            dynamicOptions.apply {
                add(getDay(context, cliqUser))
                add(context.getString(R.string.chat_reminder_reschedule_custom))
            }
            return dynamicOptions
        } else {
            // The profile may be null. In that case the check-in entry is skipped and `status` is
            // null, which still adds the "when available" entry.
            val profileData = scheduledMessageViewModel.fetchUserProfileData(zuid)
            val checkInStatus = profileData?.checkInStatus
            val status = profileData?.status?.sCode

            dynamicOptions.add(getDay(context, cliqUser))
            val dName = message.dName
            // True means the user is checked in, so the entry offers the check-out event. False
            // offers check-in. Both are formatted with the message's display name.
            checkInStatus?.let {
                val checkInOrCheckOutText = if (it) {
                    context.getString(R.string.when_checks_out_dname, dName)
                } else {
                    context.getString(R.string.when_checks_in_dname, dName)
                }
                dynamicOptions.add(checkInOrCheckOutText)
            }

            // For example, for a checked-in user who is away, the list is [day label, checks-out
            // label, available label, custom].
            if (status == null || status != Status.AVAILABLE.statusCode) {
                dynamicOptions.add(context.getString(R.string.when_available_dname, dName))
            }
            dynamicOptions.add(context.getString(R.string.chat_reminder_reschedule_custom))
            return dynamicOptions
        }
    }

    /**
     * The default selection is always the current default-slot label from getDay.
     */
    fun getInitialSelectedOption(context: Context, cliqUser: CliqUser): String {
        return getDay(context, cliqUser)
    }

    /**
     * Turns a stored status string back into its label. A null or unknown status falls back to the
     * "when available" label with the display name.
     */
    fun getStatus(context: Context, scheduleStatus: String?, dName: String?): String {
        return when (scheduleStatus) {
            ScheduleMessageStatus.USER_AVAILABLE.status -> {
                context.getString(R.string.when_available_dname, dName)
            }

            ScheduleMessageStatus.CHECK_IN.status -> {
                context.getString(R.string.when_checks_in_dname, dName)
            }

            ScheduleMessageStatus.CHECK_OUT.status -> {
                context.getString(R.string.when_checks_out_dname, dName)
            }

            ScheduleMessageStatus.CALL_END.status -> {
                context.getString(R.string.after_call_ends)
            }

            else -> context.getString(R.string.when_available_dname, dName)
        }
    }

    /**
     * Gives "Today <time>" or "Tomorrow <time>" when those apply, or else a full date and time.
     * The year is left out when it matches the current year.
     */
    fun getDateText(context: Context, scheduleMessageTime: Long): String {
        val currentCalendarInstance: Calendar = getInstance()
        val messageCalendarInstance: Calendar =
            calendar(scheduleMessageTime)

        // isSameDay compares the message's calendar date with now, in the device's default time
        // zone.
        if (currentCalendarInstance.isSameDay(messageCalendarInstance)) {
            return context.getString(R.string.chat_day_today) + " " + getTimeFormat(
                scheduleMessageTime
            )
        } else if (
            DateUtils.isToday(
                scheduleMessageTime - 24 * 60 * 60 * 1000
            )
        ) {
            // Reached when the time minus 24 hours falls today, meaning the time is tomorrow. For
            // example, 10:00 tomorrow minus one day is 10:00 today.
            return context.getString(com.zoho.cliq.chatclient.R.string.chat_day_tomorrow) + " " + getTimeFormat(
                scheduleMessageTime
            )
        } else {
            // Both patterns use hh with aa, so times show in 12-hour form with an AM/PM marker,
            // whatever the device setting.
            val dateFormat = if (
                currentCalendarInstance.isSameYear(
                    messageCalendarInstance
                )
            ) "d MMMM, hh:mm aa" else "d MMMM yyyy, hh:mm aa"
            // SimpleDateFormat uses the default locale here, so month names follow the device
            // language.
            return SimpleDateFormat(dateFormat).format(scheduleMessageTime)
        }
    }

    /**
     * Method for setting the required check in and check out icon and title
     *
     * @param checkInStatus -> Probable presence check in status
     * @param titleTextView -> Represents the title TextView
     * @param imageView -> Represents the status ImageView
     */
    internal fun setCheckInIconAndTitle(
        checkInStatus: Boolean,
        titleTextView: TextView,
        imageView: ImageView,
        checkInAndCheckOutTime: String?,
        forceDarkTheme: Boolean
    ): ScheduleMessageStatus {
        // Shared by the popup's check-in row. True yields the check-out wording and icon and
        // returns CHECK_OUT; false yields check-in and returns CHECK_IN. Both icon and time text
        // use the tertiary colour.
        var title = ""
        var icon: Drawable?
        val iconColour = if (forceDarkTheme) imageView.context.getColor(R.color.cliq_text_Tertiary_Dark) else ViewUtil.getAttributeColor(imageView.context, R.attr.cliq_text_Tertiary)
        // The comments on the branches name the event being offered, which is the opposite of the
        // current state.
        if (checkInStatus) { //CHECK-OUT
            title = titleTextView.context.getString(R.string.when_check_out)
            icon = ViewUtil.changeDrawableColor(
                R.drawable.cliq_ic_probable_presence_check_out,
                iconColour
            )
        } else { // CHECK-IN
            title = titleTextView.context.getString(R.string.when_check_in)
            icon = ViewUtil.changeDrawableColor(
                R.drawable.cliq_ic_probable_presence_check_in,
                iconColour
            )
        }

        // The title gets its own primary-colour span, so the time appended after it can be styled
        // separately.
        val customTitle: Spannable = SpannableString(title)
        customTitle.setSpan(
            ForegroundColorSpan(if (forceDarkTheme) imageView.context.getColor(R.color.cliq_text_Primary1_Dark) else ViewUtil.getAttributeColor(titleTextView.context, R.attr.cliq_text_Primary1)),
            0,
            title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The text starts on one line as "title ~ time". The time part is scaled to 0.8 and
        // tinted. When the time is null, only the title and a trailing space remain.
        val dynamicText =
            SpannableStringBuilder().apply {
                append(customTitle)
                append(" ")
                if (checkInAndCheckOutTime != null) {
                    val time: Spannable = SpannableString("~ $checkInAndCheckOutTime")
                    time.setSpan(RelativeSizeSpan(0.8f), 0, time.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    time.setSpan(
                        ForegroundColorSpan(iconColour),
                        0, time.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    append(time)
                }
            }

        titleTextView.text = dynamicText

        // The line count is known only after layout. This listener checks it once the TextView has
        // been laid out, then removes itself so it runs a single time.
        titleTextView.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if(titleTextView.layout != null) {
                    // If the one-line text wrapped, the same builder is rebuilt with a newline
                    // between the title and the time. This keeps the time together on its own line
                    // instead of splitting mid-text.
                    if(titleTextView.layout.lineCount > 1) {
                        dynamicText.clear()
                        dynamicText.append(customTitle)
                        dynamicText.append("\n")
                        if(checkInAndCheckOutTime != null ) {
                            val time: Spannable = SpannableString("~ $checkInAndCheckOutTime")
                            time.setSpan(RelativeSizeSpan(0.8f), 0, time.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            time.setSpan(ForegroundColorSpan(iconColour),0, time.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            dynamicText.append(time)
                        }
                    }
                }
                titleTextView.text = dynamicText
                // Removing the listener inside its own callback stops it from rebuilding the text
                // on later layout passes.
                titleTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        imageView.setImageDrawable(icon)

        // The returned status is the one the row reports when clicked.
        return if (checkInStatus) ScheduleMessageStatus.CHECK_OUT else ScheduleMessageStatus.CHECK_IN
    }

    /**
     * A 12-hour time with a lowercase or uppercase am/pm marker, depending on locale.
     * getFormattedDate later uppercases lowercase markers.
     */
    private fun getTimeFormat(miliseconds: Long): String {
        return SimpleDateFormat("hh:mm aa").format(miliseconds)
    }

    /**
     * Builds compose-area text of the form "  <prefix> <schedule text>". The prefix is "schedule
     * for" for time choices and "schedule when" for status choices. The part after the prefix is
     * coloured, underlined and clickable.
     */
    fun generateDynamicTextSpan(
        context: Context,
        scheduleTime: Long?,
        scheduleStatus: String?,
        spanColour: Int,
        onSchedulingSpanSelected: () -> Unit
    ): SpannableStringBuilder {
        var htmlTxt = getRescheduleDynamicText(context, scheduleStatus, scheduleTime, false)

        // The two leading spaces and one trailing space are part of the prefix. spanStart
        // therefore lands exactly on the first character of the schedule text.
        val scheduledWhen = if (scheduleStatus == null) {
            "  " + context.getString(R.string.schedule_for) + " "
        } else {
            "  " + context.getString(R.string.schedule_when) + " "
        }
        htmlTxt = scheduledWhen + htmlTxt

        // For example, if the prefix "  Schedule for " is 15 characters, the spans run from index
        // 15 to the end of the text.
        val spanStart: Int = scheduledWhen.length

        val dynamicText =
            SpannableStringBuilder(htmlTxt).apply {
                setSpan(
                    ForegroundColorSpan(spanColour),
                    spanStart,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    UnderlineSpan(),
                    spanStart,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The clickable span uses EXCLUSIVE_INCLUSIVE, so text typed right at its end is
                // also clickable. The colour and underline spans do not grow that way.
                setSpan(
                    object : CustomClickableSpan(false) {
                        override fun onClick(widget: View) {
                            onSchedulingSpanSelected()
                        }
                    },
                    spanStart,
                    length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        return dynamicText
    }

    /**
     * When a time is given, it always takes priority over the status. isRescheduleOptions switches
     * to the longer "when ..." wording for statuses, and to a date-only pattern for dates after
     * tomorrow.
     */
    fun getRescheduleDynamicText(
        context: Context,
        status: String?,
        scheduleMessageTime: Long?,
        isRescheduleOptions: Boolean
    ): String {
        // The `let` returns from the function, so the status `when` after `?:` runs only for a
        // null time.
        scheduleMessageTime?.let {
            return getFormattedDate(
                text = if (
                    getInstance().isSameDay(
                        calendar(scheduleMessageTime)
                    )
                ) {
                    context.getString(R.string.chat_day_today) + " " +
                        getTimeFormat(scheduleMessageTime)
                } else if (
                    DateUtils.isToday(
                        scheduleMessageTime - 24 * 60 * 60 * 1000
                    )
                ) {
                    context.getString(com.zoho.cliq.chatclient.R.string.chat_day_tomorrow) + " " +
                        getTimeFormat(scheduleMessageTime)
                } else {
                    // Reschedule lists show dates after tomorrow without a time, as "d MMMM,
                    // yyyy". Other callers get the time, with the year only when it differs from
                    // the current one.
                    val customTimeString = if (isRescheduleOptions) {
                        "d MMMM, yyyy"
                    } else {
                        val currentCalendarInstance = getInstance()
                        val customCalendarInstance = calendar(scheduleMessageTime)

                        if (currentCalendarInstance.isSameYear(
                                customCalendarInstance
                            )
                        ) "d MMMM, hh:mm aa" else "d MMMM yyyy, hh:mm aa"
                    }
                    SimpleDateFormat(customTimeString).format(scheduleMessageTime)
                }
            )
        } ?: return when (status) {
            // Each status has two wordings. The "when ..." form is for option lists; the shorter
            // form follows the "schedule when" prefix. An unknown status gives an empty string.
            ScheduleMessageStatus.CHECK_OUT.status -> {
                if (isRescheduleOptions) context.getString(R.string.when_checks_out) else context.getString(R.string.checks_out)
            }
            ScheduleMessageStatus.CHECK_IN.status -> {
                if (isRescheduleOptions) context.getString(R.string.when_checks_in) else context.getString(
                    R.string.checks_in
                )
            }
            ScheduleMessageStatus.USER_AVAILABLE.status -> {
                if (isRescheduleOptions) context.getString(R.string.when_available) else context.getString(
                    com.zoho.cliq.chatclient.R.string.chat_status_available
                )
            }
            ScheduleMessageStatus.CALL_END.status -> {
                if (isRescheduleOptions) context.getString(R.string.after_call_ends) else context.getString(
                    R.string.call_ends_text
                )
            }
            else -> ""
        }
    }

    /**
     * Styles the empty-screen message in two parts. The first span covers the opening characters,
     * as many as the bold heading plus " \n", in primary colour at 16sp. The last span covers an
     * equal-length stretch at the end, in tertiary colour at 14sp.
     */
    fun getEmptyTextSpan(context: Context, dName: String): SpannableStringBuilder {

        // Only this string's length is used; the heading text itself is never added to the
        // builder.
        val boldText = context.getString(R.string.scheduled_messages_text) + " \n"

        val normalText = context.getString(R.string.schedule_message_empty_screen, dName)

        val builder = SpannableStringBuilder(normalText).apply {
            setSpan(
                ForegroundColorSpan(context.attributeColor(R.attr.cliq_text_Primary1)),
                0,
                boldText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            setSpan(
                AbsoluteSizeSpan(com.zoho.cliq.chatclient.utils.ViewUtil.spToPx(16f)),
                0,
                boldText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The tail span starts at normalText.length minus boldText.length, so its length
            // equals the heading's.
            setSpan(
                ForegroundColorSpan(context.attributeColor(R.attr.cliq_text_Tertiary)),
                normalText.length - boldText.length,
                normalText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                AbsoluteSizeSpan(com.zoho.cliq.chatclient.utils.ViewUtil.spToPx(14f)),
                normalText.length - boldText.length,
                normalText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return builder
    }

    /**
     * Builds icon-and-label entries for the option list. The order is: presence entries
     * (one-to-one with profile data only), the default 9 AM slot, then custom. The third value is
     * a status string for presence entries and epoch milliseconds for time entries, with -1L on
     * the custom entry.
     */
    fun prepareSchedulingOptionsList(
        cliqUser: CliqUser,
        context: Context,
        isOneToOneChat: Boolean,
        zuid: String?,
        userProfileData: UserProfileData? = null
    ): MutableList<SchedulingOption> {
        val options = mutableListOf<SchedulingOption>()
        // All three conditions are needed. Without profile data, only the default slot and custom
        // are returned.
        if (isOneToOneChat && !zuid.isNullOrEmpty() && userProfileData != null) {
            if (userProfileData.checkInStatus != null &&
                ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isRemoteWorkEnabled()
            ) {
                // True (checked in) offers checks-out with the check-out icon; false offers
                // checks-in.
                val option = if (userProfileData.checkInStatus!!) {
                    SchedulingOption(
                        R.drawable.cliq_ic_check_out_24dp,
                        context.getString(R.string.when_checks_out),
                        ScheduleMessageStatus.CHECK_OUT.status
                    )
                } else {
                    SchedulingOption(
                        R.drawable.cliq_checkin,
                        context.getString(R.string.when_checks_in),
                        ScheduleMessageStatus.CHECK_IN.status
                    )
                }
                options.add(option)
            }

            val status = userProfileData.status?.sCode
            // A missing status type defaults to 1 before the call-range check.
            val statusType = userProfileData.status?.sType ?: 1

            if (status != null) {
                // Here the call-range check comes before the AVAILABLE check. So a call-type
                // status adds "after call ends" even when the code is AVAILABLE, which differs
                // from the popup, where AVAILABLE hides the row first.
                if (statusType in StatusType.CLIQ_CALL.value..StatusType.ZOHO_VOICE_CALL.value) {
                    options.add(
                        SchedulingOption(
                            R.drawable.cliq_ic_call_end_24dp,
                            context.getString(R.string.after_call_ends),
                            ScheduleMessageStatus.CALL_END.status
                        )
                    )
                } else if (status != Status.AVAILABLE.statusCode) {
                    options.add(
                        SchedulingOption(
                            R.drawable.cliq_ic_available_icon_24dp,
                            context.getString(R.string.when_available),
                            ScheduleMessageStatus.USER_AVAILABLE.status
                        )
                    )
                }
            }

        }

        // The label and the time come from one calculation, so the two always describe the same
        // slot.
        val daAndtime = getDayAndMilliSecs(context = context, cliqUser = cliqUser)
        options.add(
            SchedulingOption(
                R.drawable.cliq_ic_custom_timer_tertiary,
                daAndtime.first,
                daAndtime.second
            )
        )

        options.add(
            SchedulingOption(
                R.drawable.cliq_ic_calendar_today_24dp,
                context.getString(
                    R.string.chat_reminder_reschedule_custom
                ),
                -1L
            )
        )

        return options
    }

    /**
     * Gives the default slot's label together with its epoch milliseconds. The branches mirror
     * getDay, and both must change together. Mon–Thu before 06:00 gives today; otherwise tomorrow.
     * Sunday gives Monday. Friday before 06:00 gives today, from 18:00 gives Monday, otherwise
     * Saturday. Saturday gives Monday.
     */
    private fun getDayAndMilliSecs(context: Context, cliqUser: CliqUser): Pair<String, Long> {
        val calendar = getInstance()
        val day = calendar.get(DAY_OF_WEEK)
        val hour = calendar.get(HOUR_OF_DAY)
        val is24HoursFormat = TimeExtensions.isDevice24HourFormat(context, cliqUser)
        val scheduledTime = getInstance()
        var selectedDay: String? = null

        // DAY_OF_WEEK is read once from `calendar`, while the date is changed on a separate
        // instance, `scheduledTime`.
        when (day) {
            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY -> {
                // Early-morning hours 0 to 5 still offer 9 AM the same day. At 06:00 or later it
                // moves to the next day.
                if (hour in 0 until 6) {
                    scheduledTime.set(DAY_OF_WEEK, scheduledTime.get(DAY_OF_WEEK))
                    selectedDay =
                        if (is24HoursFormat) context.getString(R.string.today_nine_am_24hr) else context.getString(
                            R.string.today_nine_am_12hr
                        )
                } else {
                    // Raising DAY_OF_WEEK by one moves to the next day within the week. For
                    // example, Thursday (5) becomes Friday (6).
                    scheduledTime.set(DAY_OF_WEEK, scheduledTime.get(DAY_OF_WEEK) + 1)
                    selectedDay =
                        if (is24HoursFormat) context.getString(R.string.tomorrow_nine_am_24hr) else context.getString(
                            R.string.tomorrow_nine_am_12hr
                        )
                }
            }

            Calendar.SUNDAY -> {
                // Sunday always offers the next day, which is Monday, at 9 AM.
                scheduledTime.set(DAY_OF_MONTH, scheduledTime.get(DAY_OF_MONTH) + 1)
                selectedDay =
                    if (is24HoursFormat) context.getString(R.string.tomorrow_nine_am_24hr) else context.getString(
                        R.string.tomorrow_nine_am_12hr
                    )
            }

            Calendar.FRIDAY -> {
                if (hour in 0 until 6) {
                    scheduledTime.set(DAY_OF_WEEK, scheduledTime.get(DAY_OF_WEEK))
                    selectedDay = if (is24HoursFormat) {
                        context.getString(R.string.today_nine_am_24hr)
                    } else context.getString(
                        R.string.today_nine_am_12hr
                    )
                } else if (hour in 18 until 24) {
                    // For example, Friday at 19:30: 9 − 6 = 3 days ahead, giving Monday at 09:00.
                    val currentDay = scheduledTime.get(DAY_OF_WEEK)
                    scheduledTime.set(DAY_OF_MONTH, scheduledTime.get(DAY_OF_MONTH) + (9 - currentDay))

                    selectedDay = if (is24HoursFormat) {
                        context.getString(R.string.monday_nine_am_24hr)
                    } else context.getString(
                        R.string.monday_nine_am_12hr
                    )
                } else {
                    scheduledTime.set(DAY_OF_WEEK, scheduledTime.get(DAY_OF_WEEK) + 1)
                    selectedDay = if (is24HoursFormat) {
                        context.getString(R.string.tomorrow_nine_am_24hr)
                    } else context.getString(
                        R.string.tomorrow_nine_am_12hr
                    )
                }
            }

            Calendar.SATURDAY -> {
                val currentDay = scheduledTime.get(DAY_OF_WEEK)
                // For example, Saturday: 9 − 7 = 2 days ahead, giving Monday at 09:00.
                scheduledTime.set(DAY_OF_MONTH, scheduledTime.get(DAY_OF_MONTH) + (9 - currentDay))
                selectedDay = if (is24HoursFormat) {
                    context.getString(R.string.monday_nine_am_24hr)
                } else context.getString(
                    R.string.monday_nine_am_12hr
                )
            }
        }

        // Runs only if no branch set a label. It then moves the date one day ahead to match the
        // "tomorrow" label used in the fallback below.
        selectedDay ?: run {
            scheduledTime.set(DAY_OF_WEEK, scheduledTime.get(DAY_OF_WEEK) + 1)
        }

        scheduledTime.set(HOUR_OF_DAY, 9)
        scheduledTime.set(Calendar.MINUTE, 0)
        scheduledTime.set(Calendar.SECOND, 0)
        scheduledTime.set(Calendar.MILLISECOND, 0)

        val millies = scheduledTime.timeInMillis

        // The fallback label is chosen by the same 12h or 24h setting as the branches above.
        return selectedDay?.let {
            Pair(it, millies)
        } ?: run {
            Pair(
                context.getString(
                    if (is24HoursFormat) R.string.tomorrow_nine_am_24hr else R.string.tomorrow_nine_am_12hr
                ),
                millies
            )
        }
    }

    /**
     * Decides whether a pre-send prompt applies to a user's status. The rules are checked in
     * order: OFFLINE with type 0 gives true, type 101 gives false, and otherwise only AWAY or DND
     * give true.
     */
    fun shouldShowSchedulingPopUp(sCode: Int, sType: Int): Boolean {
        when {
            (sCode == Status.OFFLINE.statusCode && sType == 0) -> {
                return true
            }

            (sType == 101) -> {
                return false
            }

            else -> {
                // getStatus maps the raw code to a Status; every result other than AWAY or DND
                // falls through to false.
                when (getStatus(sCode)) {
                    Status.AWAY,
                    Status.DND -> {
                        return true
                    }

                    else -> {}
                }
            }
        }
        return false
    }

    /**
     * Gives the prompt text for a status, checked in the same order as shouldShowSchedulingPopUp.
     * Code 0 with type 0 gives the offline text, a CLIQ_CALL type gives null, and AWAY or DND give
     * their own texts. Anything else gives null.
     */
    fun getPopUpText(context: Context, sCode: Int, sType: Int): String? {
        when {
            (sCode == 0 && sType == 0) -> {
                return context.getString(R.string.schedule_message_user_is_offline)
            }

            (sType == StatusType.CLIQ_CALL.value) -> {
                return null
            }

            else -> {
                // The AWAY and DND results match the cases in which shouldShowSchedulingPopUp
                // returns true.
                when (getStatus(sCode)) {
                    Status.AWAY -> {
                        return context.getString(R.string.schedule_message_user_is_away_from_work)
                    }

                    Status.DND -> {
                        return context.getString(R.string.schedule_message_user_is_in_dnd_mode)
                    }

                    else -> {}
                }
            }
        }
        return null
    }

    /**
     * Returns only the label of the default 9 AM slot, using the same day and hour rules as
     * getDayAndMilliSecs. The choice between 24-hour and 12-hour wording follows the device or
     * user setting.
     */
    internal fun getDay(context: Context, cliqUser: CliqUser): String {
        val calendar = getInstance()
        val day = calendar.get(DAY_OF_WEEK)
        val hour = calendar.get(HOUR_OF_DAY)
        val is24HoursFormat = TimeExtensions.isDevice24HourFormat(context, cliqUser)

        // All seven DAY_OF_WEEK values have branches. The else branch falls back to the tomorrow
        // label.
        return when (day) {
            Calendar.SUNDAY -> {
                if (is24HoursFormat) {
                    context.getString(R.string.tomorrow_nine_am_24hr)
                } else context.getString(
                    R.string.tomorrow_nine_am_12hr
                )
            }

            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY -> {
                if (hour in 0 until 6) {
                    if (is24HoursFormat) context.getString(R.string.today_nine_am_24hr) else context.getString(
                        R.string.today_nine_am_12hr
                    )
                } else {
                    if (is24HoursFormat) context.getString(R.string.tomorrow_nine_am_24hr) else context.getString(
                        R.string.tomorrow_nine_am_12hr
                    )
                }
            }

            Calendar.FRIDAY -> {
                if (hour in 0 until 6) {
                    if (is24HoursFormat) context.getString(R.string.today_nine_am_24hr) else context.getString(
                        R.string.today_nine_am_12hr
                    )
                } else if (hour in 18 until 24) {
                    if (is24HoursFormat) context.getString(R.string.monday_nine_am_24hr) else context.getString(
                        R.string.monday_nine_am_12hr
                    )
                } else {
                    if (is24HoursFormat) context.getString(R.string.tomorrow_nine_am_24hr) else context.getString(
                        R.string.tomorrow_nine_am_12hr
                    )
                }
            }

            Calendar.SATURDAY -> {
                if (is24HoursFormat) {
                    context.getString(R.string.monday_nine_am_24hr)
                } else context.getString(
                    R.string.monday_nine_am_12hr
                )
            }

            else -> {
                if (is24HoursFormat) {
                    context.getString(R.string.tomorrow_nine_am_24hr)
                } else context.getString(
                    R.string.tomorrow_nine_am_12hr
                )
            }
        }

    }

    /**
     * Matches plain day names (today, tomorrow, Monday), not the nine-am labels from getDay. Any
     * other string keeps today's date. Every result is set to 09:00:00.000.
     */
    fun getMilliSecsForDay(context: Context, day: String): Long {
        val calendar = getInstance()
        when (day) {
            context.getString(R.string.chat_day_today) -> {
                calendar.set(DAY_OF_WEEK, calendar.get(DAY_OF_WEEK))
            }

            context.getString(com.zoho.cliq.chatclient.R.string.chat_day_tomorrow) -> {
                calendar.set(DAY_OF_MONTH, calendar.get(DAY_OF_MONTH) + 1)
            }

            context.getString(com.zoho.cliq.chatclient.R.string.chat_day_monday) -> {
                val currentDay = calendar.get(DAY_OF_WEEK)
                // The Monday offset assumes the call is made on Friday (+3) or Saturday (+2). On
                // other days the same formula gives a different date.
                calendar.set(DAY_OF_MONTH, calendar.get(DAY_OF_MONTH) + (9 - currentDay))
            }
        }

        // The time is fixed after the date step, so matching and non-matching inputs both end at 9
        // AM.
        calendar.set(HOUR_OF_DAY, 9)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return calendar.timeInMillis
    }

    /**
     * Uppercases the am/pm marker in the text. The check for "am" comes first: if it is found,
     * every "am" in the text is uppercased and "pm" is left alone. Otherwise every "pm" is
     * uppercased.
     */
    private fun getFormattedDate(text: String): String {

        if (text.contains("am")) {
            return text.replace("am", "AM")
        } else if (text.contains("pm")) {
            return text.replace("pm", "PM")
        }
        return text
    }

}
