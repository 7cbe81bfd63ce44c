/*
 * Turns each emitted list of call history rows into a map grouped by date. Rows whose call type is
 * switched off by one of five flags are dropped, and the rest are grouped by the full date label
 * of their start time. The map then goes to the downstream collector, and no state is kept between
 * emissions.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.calendar.domain.entities.getCalendarDate
import com.zoho.cliq.chatclient.calendar.domain.entities.getDateText
import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import com.zoho.cliq.chatclient.calls.domain.entities.CallTypes
import kotlinx.coroutines.flow.FlowCollector

class CallsRepositoryGetCallsInlinedMap1Collector<T>(
    private val thisUnsafeFlow: FlowCollector<Any?>,
    private val liveEventEnabled: Boolean,
    private val isAudioMeetingEnabled: Boolean,
    private val isVideoMeetingEnabled: Boolean,
    private val isAudioCallEnabled: Boolean,
    private val isVideoCallEnabled: Boolean
) : FlowCollector<T> {
    /**
     * value is cast unchecked to List<CallHistoryEntity>, so any other type fails with
     * ClassCastException. An empty list still emits an empty map.
     */
    override suspend fun emit(value: T) {
        // Drops call types whose feature is disabled; unknown types are kept
        val list = (value as List<CallHistoryEntity>).filter {
            when {
                it.type == CallTypes.LiveEvent.type -> {
                    liveEventEnabled
                }
                it.type == CallTypes.AudioMeeting.type -> {
                    isAudioMeetingEnabled
                }
                it.type == CallTypes.VideoMeeting.type -> {
                    isVideoMeetingEnabled
                }
                it.type == CallTypes.AudioCall.type -> {
                    isAudioCallEnabled
                }
                it.type == CallTypes.VideoCall.type -> {
                    isVideoCallEnabled
                }
                else -> {
                    // Example: with liveEventEnabled false and isAudioCallEnabled true, a live
                    // event row is dropped, an audio call row is kept, and a row of an unlisted
                    // type is kept.
                    true
                }
            }
        }
        // Groups the calls under the date label of their start time
        val map: Map<String, List<CallHistoryEntity>> =
            list.groupBy { CliqSdk.getAppContext().let { context ->
                getCalendarDate(it.startTime).getDateText(context, shortened = false)
            } }.toMutableMap()
        // groupBy keeps keys in first-seen order and rows in list order, so the date sections
        // follow the order of the input list.
        thisUnsafeFlow.emit(map)
    }

}
