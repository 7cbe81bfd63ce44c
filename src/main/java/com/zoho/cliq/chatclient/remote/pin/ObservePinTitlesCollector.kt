package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.local.entities.pin.PinFolderLocal
import kotlinx.coroutines.flow.FlowCollector

/**
 * Custom collector for transforming [PinFolderLocal] entities to [PinFolder] objects.
 *
 * Maps local database entities to [PinFolder] by copying folder ID, title,
 * chat count and symbol, leaving the remaining field at its default.
 *
 * @param collector The downstream collector to forward transformed values to
 */
class ObservePinTitlesCollector<T>(
    private val collector: FlowCollector<List<PinFolder>>,
) : FlowCollector<T> {
    /**
     * T must be a List<PinFolderLocal>. The cast is unchecked, so the type is only enforced when
     * elements are read inside map.
     */
    override suspend fun emit(value: T) {
        (value as List<PinFolderLocal>).map {
            PinFolder(
                folderID = it.folderID,
                folderTitle = it.folderTitle,
                chatCount = it.chatCount,
                symbol = it.symbol
            )
        }.let {
            // An empty list is still forwarded as an empty list, so downstream sees the folders
            // cleared rather than no update.
            collector.emit(it)
        }
    }
}
