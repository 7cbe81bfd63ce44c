/*
 * Turns a message timestamp into a short label for read receipts. Messages from today, yesterday
 * or the five days before get a day word plus the time. Older ones get day and month, with the
 * year added only when it differs from the current year. getDateTimeText calls getDateDiff, which
 * first calls initCalendar to rebuild local-midnight boundaries from the current clock and then
 * picks the label by comparing the timestamp against them.
 */
package com.zoho.cliq.chatclient.ui.readreceipt

import android.content.Context
import com.zoho.cliq.chatclient.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.getInstance

object DateUtil {

	private const val TIME_FORMAT_12_HOUR = "h:mm a"  //15:45 -> 3:45 PM

	private const val TIME_FORMAT_12_HOUR_WITH_DATE = "d MMM, h:mm a"  //10 Aug, 3:45 PM

	private const val TIME_FORMAT_12_HOUR_WITH_DATE_YEAR = "d MMM yyyy, h:mm a"  //10 Aug 2021, 3:45 PM

	private const val TIME_FORMAT_24_HOUR = "HH:mm"  //3:45 PM -> 15:45

	private const val TIME_FORMAT_24_HOUR_WITH_DATE = "d MMM, HH:mm"

	private const val TIME_FORMAT_24_HOUR_WITH_DATE_YEAR = "d MMM yyyy, HH:mm"

	private const val OLD_TIME_FORMAT =
		"hh:mm aaa"  //3:45 PM -> 03:45 PM  (this will show for `is24HourFormatEnabled` false)

	private const val OLD_TIME_FORMAT_DATE =
		"d MMM, hh:mm aaa" //10 Aug, 03:45 PM

	private const val OLD_TIME_FORMAT_DATE_YEAR =
		"d MMM yyyy, hh:mm aaa" //10 Aug 2021, 03:45 PM


	/**
	 * Midnight boundaries for seven down to two days back, assigned only in initCalendar.
	 */
	private lateinit var last7days: Calendar
	private lateinit var last6days: Calendar
	private lateinit var last5days: Calendar
	private lateinit var last4days: Calendar
	private lateinit var last3days: Calendar
	private lateinit var last2days: Calendar

	/**
	 * Public but assigned only inside initCalendar, so reading today or yesterday before the first
	 * getDateDiff call throws UninitializedPropertyAccessException.
	 */
	lateinit var today: Calendar
	lateinit var yesterday: Calendar

	/**
	 * With is24HourFormatEnabled true, the device's 12/24-hour setting picks the pattern; with it
	 * false, the zero-padded OLD patterns are used. Example: a message from yesterday at 15:45 on
	 * a 12-hour device gives the yesterday label followed by ", 3:45 PM".
	 */
	fun getDateTimeText(context: Context, time: Long, is24HourFormatEnabled: Boolean): String? {
		getDateDiff(context, time)?.let {
			return if (it.isNotEmpty()) {
				val simpleDateFormat =
					SimpleDateFormat(
						if (is24HourFormatEnabled) {
							if (android.text.format.DateFormat.is24HourFormat(context)) TIME_FORMAT_24_HOUR else TIME_FORMAT_12_HOUR
						} else {
							OLD_TIME_FORMAT
						}
					)
				it + ", " + simpleDateFormat.format(time)
			} else {
				val calendar = getInstance()
				calendar.timeInMillis = time
				val year = calendar[Calendar.YEAR]
				// Comparing years means a message from last year shows "d MMM yyyy", while one
				// from this year leaves the year out.
				val currentyear = getInstance()[Calendar.YEAR]
				val simpleDateFormat = SimpleDateFormat(
					if (is24HourFormatEnabled) {
						if (android.text.format.DateFormat.is24HourFormat(context)) {
							if (year != currentyear) TIME_FORMAT_24_HOUR_WITH_DATE_YEAR else TIME_FORMAT_24_HOUR_WITH_DATE
						} else {
							if (year != currentyear) TIME_FORMAT_12_HOUR_WITH_DATE_YEAR else TIME_FORMAT_12_HOUR_WITH_DATE
						}
					} else {
						if (year != currentyear) OLD_TIME_FORMAT_DATE_YEAR else OLD_TIME_FORMAT_DATE
					}
				)
				simpleDateFormat.format(time)
			}
		} ?: run {
			val calendar = getInstance()
			calendar.timeInMillis = time
			val year = calendar[Calendar.YEAR]
			val currentyear = getInstance()[Calendar.YEAR]
			val simpleDateFormat = SimpleDateFormat(
				if (is24HourFormatEnabled) {
					if (android.text.format.DateFormat.is24HourFormat(context)) {
						if (year != currentyear) TIME_FORMAT_24_HOUR_WITH_DATE_YEAR else TIME_FORMAT_24_HOUR_WITH_DATE
					} else {
						if (year != currentyear) TIME_FORMAT_12_HOUR_WITH_DATE_YEAR else TIME_FORMAT_12_HOUR_WITH_DATE
					}
				} else {
					if (year != currentyear) OLD_TIME_FORMAT_DATE_YEAR else OLD_TIME_FORMAT_DATE
				}
			)
			return simpleDateFormat.format(time)
		}
	}

	/**
	 * Each boundary is a fresh Calendar moved back N days and then cut to local 00:00:00.000, so
	 * last2days is midnight at the start of the day two days ago.
	 */
	private fun initCalendar() {
		today = getInstance()
		today = resetTime(today)
		yesterday = getInstance()
		yesterday.add(Calendar.DATE, -1)
		yesterday = resetTime(yesterday)
		last2days = getInstance()
		last2days.add(Calendar.DATE, -2)
		last2days = resetTime(last2days)
		last3days = getInstance()
		last3days.add(Calendar.DATE, -3)
		last3days = resetTime(last3days)
		last4days = getInstance()
		last4days.add(Calendar.DATE, -4)
		last4days = resetTime(last4days)
		last5days = getInstance()
		last5days.add(Calendar.DATE, -5)
		last5days = resetTime(last5days)
		last6days = getInstance()
		last6days.add(Calendar.DATE, -6)
		last6days = resetTime(last6days)
		last7days = getInstance()
		last7days.add(Calendar.DATE, -7)
		last7days = resetTime(last7days)
	}

	/**
	 * Mutates the passed calendar in place and returns that same instance.
	 */
	private fun resetTime(c: Calendar): Calendar {
		c[Calendar.HOUR_OF_DAY] = 0
		c[Calendar.MINUTE] = 0
		c[Calendar.SECOND] = 0
		c[Calendar.MILLISECOND] = 0
		return c
	}


	/**
	 * The comparisons are strict, and each branch catches timestamps after that day's midnight.
	 * Example: on a Friday, a Wednesday 10:00 message is not after Thursday's midnight but is
	 * after Wednesday's, so its weekday name comes from last2days.
	 */
	fun getDateDiff(context: Context, msgdate: Long): String? {
		// Rebuilt on every call so the boundaries follow the current date, even after midnight
		// passes.
		initCalendar()
		today[Calendar.WEEK_OF_YEAR]
		last7days.timeInMillis = msgdate
		last7days[Calendar.WEEK_OF_YEAR]
		return if (msgdate > today.timeInMillis) {
			context.getString(R.string.chat_day_today)
		} else if (msgdate > yesterday.timeInMillis) {
			context.getString(R.string.chat_day_yesterday)
		} else if (msgdate > last2days.timeInMillis) {
			getDayOfWeek(context, last2days[Calendar.DAY_OF_WEEK])
		} else if (msgdate > last3days.timeInMillis) {
			getDayOfWeek(context, last3days[Calendar.DAY_OF_WEEK])
		} else if (msgdate > last4days.timeInMillis) {
			getDayOfWeek(context, last4days[Calendar.DAY_OF_WEEK])
		} else if (msgdate > last5days.timeInMillis) {
			getDayOfWeek(context, last5days[Calendar.DAY_OF_WEEK])
		} else if (msgdate > last6days.timeInMillis) {
			getDayOfWeek(context, last6days[Calendar.DAY_OF_WEEK])
		} else {
			null
		}
	}

	/**
	 * dow must be a Calendar.DAY_OF_WEEK value from SUNDAY to SATURDAY; anything else throws.
	 */
	private fun getDayOfWeek(context: Context, dow: Int): String {
		return when (dow) {
			Calendar.SUNDAY -> {
				context.getString(R.string.chat_day_sunday)
			}
			Calendar.MONDAY -> {
				context.getString(R.string.chat_day_monday)
			}
			Calendar.TUESDAY -> {
				context.getString(R.string.chat_day_tuesday)
			}
			Calendar.WEDNESDAY -> {
				context.getString(R.string.chat_day_wednesday)
			}
			Calendar.THURSDAY -> {
				context.getString(R.string.chat_day_thursday)
			}
			Calendar.FRIDAY -> {
				context.getString(R.string.chat_day_friday)
			}
			Calendar.SATURDAY -> {
				context.getString(R.string.chat_day_saturday)
			}
			else -> throw IllegalArgumentException("Invalid day passed : $dow")
		}
	}

}
