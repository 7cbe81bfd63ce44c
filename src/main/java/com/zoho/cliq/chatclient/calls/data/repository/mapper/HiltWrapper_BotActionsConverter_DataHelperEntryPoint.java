/*
 * Marker interface that inherits BotActionsConverter.DataHelperEntryPoint and adds nothing.
 */
package com.zoho.cliq.chatclient.calls.data.repository.mapper;

public interface HiltWrapper_BotActionsConverter_DataHelperEntryPoint extends BotActionsConverter.DataHelperEntryPoint {
}
