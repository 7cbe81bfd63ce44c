/*
 * Cold flow that turns an upstream flow of call history lists into a flow of maps grouped by date.
 * Nothing runs until collect is called. Each collect sends every upstream emission through a new
 * CallsRepositoryGetCallsInlinedMap1Collector that carries the five feature flags.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallsRepositoryGetCallsInlinedMap1Flow(
    private val thisUnsafeTransformInlined: Flow<Any?>,
    private val liveEventEnabled: Boolean,
    private val isAudioMeetingEnabled: Boolean,
    private val isVideoMeetingEnabled: Boolean,
    private val isAudioCallEnabled: Boolean,
    private val isVideoCallEnabled: Boolean,
) : Flow<Map<String, List<CallHistoryEntity>>> {
    override suspend fun collect(collector: FlowCollector<Map<String, List<CallHistoryEntity>>>) {
        // The downstream collector is widened to FlowCollector<Any?> so that maps can be emitted
        // into it. Upstream values must be List<CallHistoryEntity>, or the collector's cast
        // throws.
        thisUnsafeTransformInlined.collect(
            CallsRepositoryGetCallsInlinedMap1Collector<Any?>(
                collector as FlowCollector<Any?>,
                liveEventEnabled,
                isAudioMeetingEnabled,
                isVideoMeetingEnabled,
                isAudioCallEnabled,
                isVideoCallEnabled
            )
        )
    }

}
