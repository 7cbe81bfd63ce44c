/*
 * Implements WMSInterface by forwarding every call to the single WMSConnectionHandler instance, so
 * all callers share one set of connection threads and one status map.
 */
package com.zoho.cliq.chatclient.ui.wms

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ConnectionConstants
import com.zoho.cliq.chatclient.wms.WMSInterface

import kotlinx.coroutines.flow.Flow

class WMSHandlerImpl: WMSInterface {
    /**
     * The call may return without doing anything, for instance when another connect is in progress
     * or a lock or restriction applies.
     */
    override fun connectToPEX(cliqUser: CliqUser) {
        WMSConnectionHandler.getInstance().connectToPEX(cliqUser)
    }

    override fun holdConnection() {
        WMSConnectionHandler.getInstance().holdConnection()
    }

    override fun holdConnection(user: String) {
        WMSConnectionHandler.getInstance().holdConnection(user)
    }

    override fun disconnectConnection(cliqUser: CliqUser) {
        WMSConnectionHandler.getInstance().disconnectConnection(cliqUser)
    }

    override fun isConnected(cliqUser: CliqUser): Boolean {
        return WMSConnectionHandler.getInstance().isConnected(cliqUser)
    }

    override fun refreshPresenceSync(cliqUser: CliqUser) {
        WMSConnectionHandler.getInstance().refreshPresenceSync(cliqUser)
    }

    override fun printWMSConnectionSize() {
        WMSConnectionHandler.getInstance().printWMSConnectionSize()
    }

    override fun putInMap(zuid: String, status: ConnectionConstants.Status) {
        WMSConnectionHandler.getInstance().putInMap(zuid, status)
    }

    /**
     * Returns a snapshot of the status map at call time. Use connectionState to observe later
     * changes.
     */
    override val stateMap: Map<String, ConnectionConstants.Status>
        get() = WMSConnectionHandler.getInstance().wmsConnectionState.value

    override fun isContactSynced(cliqUser: CliqUser): Boolean {
        return WMSConnectionHandler.getInstance().isContactSynced(cliqUser)
    }

    /**
     * Backed by a StateFlow: a new collector first gets the current map, a slow collector may miss
     * intermediate maps, and a map equal to the previous one is not emitted.
     */
    override val connectionState: Flow<Map<String, ConnectionConstants.Status>>
        get() = WMSConnectionHandler.getInstance().wmsConnectionState
}
