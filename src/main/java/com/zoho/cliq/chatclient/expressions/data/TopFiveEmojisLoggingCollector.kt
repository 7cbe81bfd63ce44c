/*
 * Passes each list of FrequentSmileysEntity to PNSEvent.log with its size as the count, then
 * forwards the entities mapped to UnicodeEmoji downstream. The repository supplies only the user
 * for that call. The log comes first, so an empty list still logs a count of 0.
 */
package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.FrequentSmileysEntity
import com.zoho.cliq.chatclient.expressions.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.expressions.domain.entities.UnicodeEmoji
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.log.PNSEventConfigurator
import com.zoho.cliq.chatclient.utils.log.PNSLogEntry
import kotlinx.coroutines.flow.FlowCollector

internal class TopFiveEmojisLoggingCollector(
    private val downstream: FlowCollector<List<UnicodeEmoji>>,
    private val repository: SmileyRepositoryImpl
) : FlowCollector<List<FrequentSmileysEntity>> {

    override suspend fun emit(value: List<FrequentSmileysEntity>) {
        PNSEvent.log(repository.cliqUser,LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.QUICK_REACTION,
            LogPurposes.SMILEY_REPO_IMPL,LogPurposes.TOP_FIVE_FREQUENT_SMILEYS),object :
            PNSEventConfigurator {
            override fun configure(it: PNSLogEntry.Builder) {
                it.addCount(value.size)
            }
        })
        // Each entity must map to a UnicodeEmoji; otherwise this cast throws after the count was
        // logged, and nothing is emitted for that list.
        downstream.emit(value.map { it.toDomainEntity() as UnicodeEmoji })
    }
}
