package com.zoho.cliq.chatclient.wms

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ConnectionConstants

import kotlinx.coroutines.flow.Flow

/**
 * Integrates Presence Exchange Service with the application.
 */
interface WMSInterface {

    /**
     * Method used for connect WebSocket connection with PEX.
     * @param cliqUser CliqUser model.
     */
    fun connectToPEX(cliqUser: CliqUser)

    /**
     * Method used for disconnect WebSocket connection with PEX for applicable PEX.
     * @param cliqUser CliqUser model.
     */
    fun disconnectConnection(cliqUser: CliqUser)

    /**
     * Method used for hold active WebSocket connections with PEX for all client connections.
     */
    fun holdConnection()

    /**
     * Method used for hold active WebSocket connections with PEX for applicable PEX.
     * @param user - Zuid of the user in application.
     */
    fun holdConnection(user: String)

    /**
     * Gives device connection state for applicable PEX.
     * @param cliqUser User model.
     * @return true for connected, false for disconnected status.
     */
    fun isConnected(cliqUser: CliqUser): Boolean

    /**
     * Gives contact sync state for PEX.
     * @param cliqUser CliqUser Model.
     * @return false for not synced, true for synced users.
     */
    fun isContactSynced(cliqUser: CliqUser): Boolean

    /**
     * Get current PEX connected devices map.
     */
    val stateMap: Map<String, ConnectionConstants.Status>

    /**
     * Fills zuid connected status in map.
     * @param zuid Zuid of the user in application.
     * @param status Status of the user connection.
     */
    fun putInMap(zuid: String, status: ConnectionConstants.Status)

    /**
     * Collect flow for connection status changes for all connected PEX.
     */
    val connectionState: Flow<Map<String, ConnectionConstants.Status>>

    /**
     * Prints number for PEX connected for device.
     */
    fun printWMSConnectionSize()

    /**
     * Method used for refresh presence status to the server.
     * @param cliqUser Current applied CliqUser.
     */
    fun refreshPresenceSync(cliqUser: CliqUser)
}
