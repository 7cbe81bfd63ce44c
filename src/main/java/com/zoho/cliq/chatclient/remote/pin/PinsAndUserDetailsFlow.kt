package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData
import com.zoho.cliq.chatclient.local.entities.pin.PinChatAndCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom flow operator that combines pin data with user profile details.
 *
 * This flow takes user profile data as upstream input and combines it with
 * [PinChatAndCategory] to produce a pair containing both.
 *
 * @param upstream Flow of user profile details mapped by their IDs
 * @param pins The pin chat and category data to combine with user details
 */
class PinsAndUserDetailsFlow (
    private val upstream: Flow<Map<String, UserProfileData>>,
    private val pins : PinChatAndCategory
) : Flow<Pair<PinChatAndCategory,Map<String, UserProfileData>>>{
    /**
     * Emits one pair per upstream map, always with the pins given at construction, so newer pin
     * data needs a new flow. If upstream completes without emitting, nothing is emitted.
     */
    override suspend fun collect(collector: FlowCollector<Pair<PinChatAndCategory,Map<String, UserProfileData>>>) {
        // Each upstream value is paired with the same pins
        upstream.collect { collector.emit(Pair(pins, it)) }
    }
}
