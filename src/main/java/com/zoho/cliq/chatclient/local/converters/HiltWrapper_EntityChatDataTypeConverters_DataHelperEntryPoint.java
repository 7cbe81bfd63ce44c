/*
 * Re-exposes EntityChatDataTypeConverters.DataHelperEntryPoint under this name, adding no members.
 */
package com.zoho.cliq.chatclient.local.converters;

public interface HiltWrapper_EntityChatDataTypeConverters_DataHelperEntryPoint extends
    EntityChatDataTypeConverters.DataHelperEntryPoint {
}
