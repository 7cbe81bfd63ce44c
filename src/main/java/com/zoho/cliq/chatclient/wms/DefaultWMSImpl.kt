/*
 * Implements WMSInterface with no connection behavior. Every action method does nothing, the state
 * map is empty, and the connection flow completes without emitting. isConnected and
 * isContactSynced always return false, so callers see every user as disconnected and unsynced.
 */
package com.zoho.cliq.chatclient.wms

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ConnectionConstants

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class DefaultWMSImpl : WMSInterface {
    override fun connectToPEX(cliqUser: CliqUser) {

    }

    override fun disconnectConnection(cliqUser: CliqUser) {

    }

    override fun holdConnection() {

    }

    override fun holdConnection(user: String) {
        
    }

    /**
     * A new empty map is returned on each read. putInMap stores nothing, so the map never fills.
     */
    override val stateMap: Map<String, ConnectionConstants.Status>
        get() = mapOf()

    override fun putInMap(zuid: String, status: ConnectionConstants.Status) {
        
    }

    override val connectionState: Flow<Map<String, ConnectionConstants.Status>>
        get() = emptyFlow()

    override fun printWMSConnectionSize() {
        
    }

    override fun isConnected(cliqUser: CliqUser): Boolean {
        return false
    }

    override fun refreshPresenceSync(cliqUser: CliqUser) {

    }

    override fun isContactSynced(cliqUser: CliqUser): Boolean {
        return false
    }
}
