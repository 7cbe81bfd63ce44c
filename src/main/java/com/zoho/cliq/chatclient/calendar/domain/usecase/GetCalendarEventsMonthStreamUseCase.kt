/*
 * Builds a stream of events for the user around a month. It derives a FiveMonthInterval from the
 * given Calendar and asks the repository for events for the current user over that span. It drops
 * null emissions and tags each remaining list with the interval.
 */
package com.zoho.cliq.chatclient.calendar.domain.usecase

import kotlinx.coroutines.flow.filterNotNull
import com.zoho.cliq.chatclient.calendar.CalendarUtils
import com.zoho.cliq.chatclient.calendar.domain.CalendarEventRepository
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import com.zoho.cliq.chatclient.calendar.domain.entities.TimeInterval
import com.zoho.cliq.chatclient.utils.CommonUtil
import java.util.Calendar
import kotlinx.coroutines.flow.Flow

class GetCalendarEventsMonthStreamUseCase(private val calendarEventRepository: CalendarEventRepository){

    suspend operator fun invoke(calendar:Calendar): Flow<Pair<TimeInterval,List<CalendarEvent>>> {
        // A current user is required here, because the !! below throws NullPointerException when
        // this is null.
        val cliqUser = CommonUtil.getCurrentUser()
        val fiveMonthsIntervals = CalendarUtils.getFiveMonthsIntervals(calendar)
        val flow = calendarEventRepository.getCalendarEventsStream(cliqUser!!, fiveMonthsIntervals)
        return CalendarEventsMonthFlow(flow.filterNotNull(), fiveMonthsIntervals)
    }
}
