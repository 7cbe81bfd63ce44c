/*
 * Adds a map operator for flows of MemberSyncEntity that runs the suspending transform on each
 * upstream value and emits the results in order, and only while the flow is being collected.
 */
package com.zoho.cliq.chatclient.channel.data

import com.zoho.cliq.chatclient.channel.data.datasources.local.entities.MemberSyncEntity
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelMemberSyncData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun Flow<MemberSyncEntity>.map(transform: suspend (value:MemberSyncEntity)->ChannelMemberSyncData): Flow<ChannelMemberSyncData> {
    return flow {
        collect {
            emit(transform(it))
        }
    }
}
