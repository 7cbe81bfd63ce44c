package com.zoho.cliq.chatclient.ui.jumptodate

import android.os.Build

import androidx.annotation.RequiresApi
import androidx.compose.material3.SelectableDates
import androidx.compose.runtime.Stable

import com.zoho.cliq.chatclient.timezone.data.TimeZoneDataSource
import com.zoho.cliq.chatclient.utils.CommonUtil

import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * `SelectableDates` implementation for use in Jump to Date feature.
 *
 * - Allows only timeMillis >= start of "today" in default timezone.
 * - Allows years >= current year.
 */
@Stable
object FutureSelectableDates : SelectableDates {

	override fun isSelectableDate(utcTimeMillis: Long): Boolean {
		// Throws when there is no current user, because of the non-null assertion.
		val defaultTimezone = TimeZoneDataSource.getDefaultTimeZone(CommonUtil.getCurrentUser()!!)
		// Anything from the user's current date (as UTC midnight) onward passes, so today itself stays
		// selectable.
		return utcTimeMillis >= getStartOfDayMillis(defaultTimezone.id)
	}

	override fun isSelectableYear(year: Int): Boolean {
		// Uses the device default zone, not the user's zone.
		return year >= LocalDate.now().year
	}

	/**
	 * Returns UTC midnight (00:00:00) of "today" in the given time zone ID, in milliseconds.
	 */
	@RequiresApi(Build.VERSION_CODES.O)
	private fun getStartOfDayMillis(timeZoneId: String): Long {
		val zoneId = ZoneId.of(timeZoneId)
		return LocalDate.now(zoneId)
			.atStartOfDay(ZoneOffset.UTC)
			.toInstant()
			.toEpochMilli()
	}
}
