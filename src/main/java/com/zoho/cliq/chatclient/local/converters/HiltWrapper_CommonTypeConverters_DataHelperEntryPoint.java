/*
 * Re-exposes CommonTypeConverters.DataHelperEntryPoint under this name, adding no members.
 */
package com.zoho.cliq.chatclient.local.converters;

public interface HiltWrapper_CommonTypeConverters_DataHelperEntryPoint extends
    CommonTypeConverters.DataHelperEntryPoint {
}
