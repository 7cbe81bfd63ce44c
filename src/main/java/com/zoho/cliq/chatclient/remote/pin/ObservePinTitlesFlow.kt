package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.local.entities.pin.PinFolderLocal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom flow operator that transforms a flow of [PinFolderLocal] to [PinFolder].
 *
 * This flow delegates to [ObservePinTitlesCollector] for the actual flow transformation.
 *
 * @param upstream The source flow of pin folder
 */
class ObservePinTitlesFlow(private val upstream : Flow<List<PinFolderLocal>>) : Flow<List<PinFolder>> {
    override suspend fun collect(collector: FlowCollector<List<PinFolder>>) {
        // A new collector wrapper per collect call keeps concurrent collectors independent. Each
        // one starts its own upstream collection.
        upstream.collect(ObservePinTitlesCollector<List<PinFolderLocal>>(collector))
    }
}
