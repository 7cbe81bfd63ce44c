/*
 * Adds no members; it only re-exposes DataHelperEntryPoint as a top-level interface.
 */
package com.zoho.cliq.chatclient.clientmanager;

public interface HiltWrapper_ClientSyncManager_Companion_DataHelperEntryPoint extends ClientSyncManager.Companion.DataHelperEntryPoint {
}
