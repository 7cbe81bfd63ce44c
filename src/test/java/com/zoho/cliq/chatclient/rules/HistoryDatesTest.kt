/*
 * Calls getDateText with times at noon a set number of days back. It compares the result with the
 * yesterday label, a weekday label or a full date pattern, all in the environment's default zone
 * and locale.
 */
package com.zoho.cliq.chatclient.rules

import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Calendar

/** A message's time as the chat shows it: today/yesterday/weekday within the last week, else its date. */
@RunWith(RobolectricTestRunner::class)
class HistoryDatesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Ordered from Sunday, so index DAY_OF_WEEK - 1 works because Calendar.SUNDAY is 1.
     */
    private val days = intArrayOf(R.string.chat_day_sunday, R.string.chat_day_monday, R.string.chat_day_tuesday,
        R.string.chat_day_wednesday, R.string.chat_day_thursday, R.string.chat_day_friday, R.string.chat_day_saturday)
    /**
     * Seconds and milliseconds stay unchanged, and the expected text shows only hours and minutes.
     */
    private fun noon(daysAgo: Int) = Calendar.getInstance().apply {
        add(Calendar.DATE, -daysAgo); set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0)
    }
    private fun text(c: Calendar) = ChatMessageAdapterUtil.getDateText(context, c.timeInMillis, 5, null)

    @Test
    fun theLastWeekIsNamedRelativelyAndOlderMessagesByTheirDate() {
        assertEquals(context.getString(R.string.chat_day_yesterday) + ", 12:00 PM", text(noon(1)))
        val threeAgo = noon(3)
        // Three days back is still within the week, so the weekday name is expected.
        assertEquals(context.getString(days[threeAgo[Calendar.DAY_OF_WEEK] - 1]) + ", 12:00 PM", text(threeAgo))
        val lastYear = noon(400)
        // 400 days back is over a year, so the date with its year is expected.
        assertEquals(SimpleDateFormat("d MMM yyyy, h:mm a").format(lastYear.time), text(lastYear))
    }
}
