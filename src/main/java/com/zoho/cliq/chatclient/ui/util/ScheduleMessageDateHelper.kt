/*
 * Produces the label shown for a scheduled message: a day or date for time-based schedules, or a
 * styled condition phrase for status-based ones. setDate and getData choose between
 * getFormattedDate and getFormattedDateSpan by whether scheduledStatus is non-null. isSameDate
 * decides whether two neighbouring list items belong together, and
 * getMaximumDateToSelectForSchedulingMessages caps the picker at one year ahead. The object holds
 * no state, so the calls can be made in any order.
 */
package com.zoho.cliq.chatclient.ui.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.widget.TextView

import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.calendar.calendar
import com.zoho.cliq.chatclient.calendar.getYear
import com.zoho.cliq.chatclient.calendar.isSameDay
import com.zoho.cliq.chatclient.chats.ui.CustomTypefaceSpan
import com.zoho.cliq.chatclient.message.domain.ScheduledMessage
import com.zoho.cliq.chatclient.scheduledMessage.domain.ScheduleMessageStatus
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.utils.FontUtil

import java.text.SimpleDateFormat
import java.util.Calendar

object ScheduleMessageDateHelper {
    /**
     * Returns null when scheduledTime is null. Otherwise it gives the localized "today" or
     * "tomorrow" string, or a formatted date that leaves out the year when the time falls in the
     * current year.
     */
    fun getFormattedDate(context: Context, scheduledMessage: ScheduledMessage): String? {
        val scheduledTime = scheduledMessage.scheduledTime?.let { scheduledTime ->
            when {
                Calendar.getInstance().isSameDay(calendar(scheduledTime)) -> context.getString(R.string.chat_day_today)
                // Subtracting a day and testing isToday matches only times on the next calendar
                // day. For example, noon tomorrow minus 24 hours is noon today.
                DateUtils.isToday(scheduledTime - DateUtils.DAY_IN_MILLIS) -> context.getString(R.string.chat_day_tomorrow)
                else -> {
                    // Both calendars are built with the device's default time zone, so the year
                    // comparison follows local time.
                    val pattern =  if (calendar(scheduledTime).getYear() == calendar().getYear()) {
                        "d MMMM"
                    } else {
                        "d MMMM, yyyy"
                    }
                    // SimpleDateFormat uses the default locale, and the Long epoch millis is
                    // accepted because DateFormat.format takes any Number.
                    SimpleDateFormat(pattern).format(scheduledTime)
                }
            }

        }
        return scheduledTime
    }

    /**
     * Compares the item at position with the one after it, so position must be a valid index. The
     * last item always yields false because it has no successor.
     */
    fun isSameDate(messageList: List<ScheduledMessage>, position: Int): Boolean {
        val message = messageList[position]
        val lastElementIndex = messageList.size - 1
        val nextMessage = if (position != lastElementIndex) messageList[position + 1] else null

        val messageCalendar = calendar(message.scheduledTime)
        val nextMessageCalendar = nextMessage?.scheduledTime?.let { calendar(it) }

        val messageStatus = message.scheduledStatus
        val nextMessageStatus = nextMessage?.scheduledStatus
        // Status takes priority. When both items have a status, only the statuses are compared and
        // the times are ignored. If just one has a status, the code falls through to comparing
        // times by calendar day.
        return if (messageStatus != null && nextMessageStatus != null) {
            messageStatus == nextMessageStatus
        } else if (message.scheduledTime != null && nextMessage?.scheduledTime != null) {
            nextMessageCalendar?.let {
                messageCalendar.isSameDay(it)
            } ?: false
        } else false
    }

    /**
     * A null view makes this a no-op. The secondary text colour is applied on every call, before
     * the text, whichever branch sets the text.
     */
    fun setDate(dateView: TextView?, scheduledMessage: ScheduledMessage) {
        dateView?.setTextColor(dateView.context.attributeColor(com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Secondary))
        // Items with a status get a styled span, and the rest get the plain date string, which may
        // be null.
        dateView?.text =
            if (scheduledMessage.scheduledStatus != null) getFormattedDateSpan(
                dateView.context,
                scheduledMessage
            )
            else getFormattedDate(dateView.context, scheduledMessage)
    }

    /**
     * Plain-text counterpart of setDate. toString drops the spans, leaving only the phrase text,
     * and a null message yields null.
     */
    fun getData(context: Context, scheduledMessage: ScheduledMessage?): String? {
        return if (scheduledMessage == null) null
        else if (scheduledMessage.scheduledStatus != null) getFormattedDateSpan(
            context,
            scheduledMessage
        ).toString()
        else getFormattedDate(context, scheduledMessage)
    }

    /**
     * Builds a phrase from a string resource, filled with dName where the resource takes it. The
     * same four spans are then laid over one keyword inside the phrase. Each span object is
     * attached to a single range of a fresh builder, so sharing them across the four setSpan calls
     * is fine.
     */
    fun getFormattedDateSpan(
        context: Context,
        scheduledMessage: ScheduledMessage,
    ): SpannableStringBuilder {
        val dateSpan = SpannableStringBuilder()
        val robotoMediumTypefaceSpan = CustomTypefaceSpan(
            "Roboto-Medium", FontUtil.getTypeface(
                "Roboto-Medium"
            )
        )
        // The -1 size is not positive, so this span sets no text size and leaves sizing to
        // absoluteSizeSpan.
        val textAppearanceSpan = TextAppearanceSpan(
            "Roboto-Medium", Typeface.BOLD, -1,
            ColorStateList(arrayOf<IntArray>(), IntArray(0)),
            ColorStateList(arrayOf<IntArray>(), IntArray(0))
        )
        val foregroundColorSpan =
            ForegroundColorSpan(
                context.attributeColor(
                    com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Secondary
                )
            )
        // AbsoluteSizeSpan reads its value as pixels here, so 12sp is converted first.
        val absoluteSizeSpan = AbsoluteSizeSpan(ViewUtil.spToPx(12f))

        // The message's status is matched against each enum's status value. Any other value,
        // including null, falls to the else branch, which renders the same phrase as
        // USER_AVAILABLE.
        when (scheduledMessage.scheduledStatus) {
            ScheduleMessageStatus.USER_AVAILABLE.status -> {
                val availableStr = context.getString(com.zoho.cliq.chatclient.ui.R.string.available)
                val whenAvailableDName =
                    context.getString(com.zoho.cliq.chatclient.ui.R.string.when_available_dname, scheduledMessage.dName)
                // This assumes the formatted string ends with the keyword. For example, with a
                // 20-character phrase and a 9-character keyword, the span covers indices 11 to 20.
                val availableStrStartIndex = whenAvailableDName.length - availableStr.length
                val availableStrEndIndex = whenAvailableDName.length
                dateSpan.append(whenAvailableDName)
                dateSpan.setSpan(robotoMediumTypefaceSpan, availableStrStartIndex, availableStrEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                dateSpan.setSpan(textAppearanceSpan, availableStrStartIndex, availableStrEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                dateSpan.setSpan(foregroundColorSpan, availableStrStartIndex, availableStrEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                dateSpan.setSpan(absoluteSizeSpan, availableStrStartIndex, availableStrEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            ScheduleMessageStatus.CALL_END.status -> {
                val callStr = context.getString(com.zoho.cliq.chatclient.ui.R.string.call_text)
                val afterCallEnds = context.getString(com.zoho.cliq.chatclient.ui.R.string.after_call_ends)
                // Here the keyword sits at the start of the call_ends_text suffix instead of at
                // the end. The start is where that suffix begins, and the end adds the length of
                // call_text. For example, with a total of 15, a suffix of 9 and a word of 4, the
                // span covers 6 to 10.
                val afterCallStartIndex =
                    afterCallEnds.length - context.getString(com.zoho.cliq.chatclient.ui.R.string.call_ends_text).length
                val afterCallEndIndex = afterCallStartIndex + callStr.length
                dateSpan.append(afterCallEnds)
                dateSpan.setSpan(robotoMediumTypefaceSpan, afterCallStartIndex, afterCallEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                dateSpan.setSpan(textAppearanceSpan, afterCallStartIndex, afterCallEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                dateSpan.setSpan(foregroundColorSpan, afterCallStartIndex, afterCallEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                dateSpan.setSpan(absoluteSizeSpan, afterCallStartIndex, afterCallEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            ScheduleMessageStatus.CHECK_OUT.status -> {
                val checkOutStr = context.getString(com.zoho.cliq.chatclient.ui.R.string.checks_out)
                val whenCheckOutDName =
                    context.getString(com.zoho.cliq.chatclient.ui.R.string.when_checks_out_dname, scheduledMessage.dName)
                // Same end-anchored index rule as USER_AVAILABLE, applied to the checks_out
                // keyword.
                val checkOutStartIndex = whenCheckOutDName.length - checkOutStr.length
                val checkOutEndIndex = whenCheckOutDName.length
                dateSpan.append(whenCheckOutDName)
                dateSpan.setSpan(robotoMediumTypefaceSpan, checkOutStartIndex, checkOutEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                dateSpan.setSpan(textAppearanceSpan, checkOutStartIndex, checkOutEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                dateSpan.setSpan(foregroundColorSpan, checkOutStartIndex, checkOutEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                dateSpan.setSpan(absoluteSizeSpan, checkOutStartIndex, checkOutEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            ScheduleMessageStatus.CHECK_IN.status -> {
                val checkInStr = context.getString(com.zoho.cliq.chatclient.ui.R.string.checks_in)
                val whenCheckInDName =
                    context.getString(com.zoho.cliq.chatclient.ui.R.string.when_checks_in_dname, scheduledMessage.dName)
                // Same end-anchored index rule, applied to the checks_in keyword.
                val checkInStartIndex = whenCheckInDName.length - checkInStr.length
                val checkInEndIndex = whenCheckInDName.length
                dateSpan.append(whenCheckInDName)
                dateSpan.setSpan(robotoMediumTypefaceSpan, checkInStartIndex, checkInEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                dateSpan.setSpan(textAppearanceSpan, checkInStartIndex, checkInEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                dateSpan.setSpan(foregroundColorSpan, checkInStartIndex, checkInEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                dateSpan.setSpan(absoluteSizeSpan, checkInStartIndex, checkInEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            else -> {
                // Fallback for unmatched statuses, identical to the USER_AVAILABLE case.
                val availableStr = context.getString(com.zoho.cliq.chatclient.ui.R.string.available)
                val whenAvailableDName =
                    context.getString(com.zoho.cliq.chatclient.ui.R.string.when_available_dname, scheduledMessage.dName)
                val availableStrStartIndex = whenAvailableDName.length - availableStr.length
                val availableStrEndIndex = whenAvailableDName.length
                dateSpan.append(whenAvailableDName)
                dateSpan.setSpan(robotoMediumTypefaceSpan, availableStrStartIndex, availableStrEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                dateSpan.setSpan(textAppearanceSpan, availableStrStartIndex, availableStrEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                dateSpan.setSpan(foregroundColorSpan, availableStrStartIndex, availableStrEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                dateSpan.setSpan(absoluteSizeSpan, availableStrStartIndex, availableStrEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
        return dateSpan
    }

    /**
     * This method returns the maximum date that can be selected by the
     * user when scheduling a message. The maximum date is the current date
     * plus one year.
     *
     * @return The maximum date that can be selected, in milliseconds since the epoch.
     */
    fun getMaximumDateToSelectForSchedulingMessages(): Long {
        val calendarMax = Calendar.getInstance()
        // Adds one calendar year in local time. When the current day is 29 February, Calendar
        // moves the result to 28 February of the next year.
        calendarMax.add(Calendar.YEAR, 1)
        return calendarMax.timeInMillis
    }

}
