/*
 * Carries AliasListConverter's DataHelperEntryPoint, adding no members of its own.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local.entities;

public interface HiltWrapper_AliasListConverter_DataHelperEntryPoint extends AliasListConverter.DataHelperEntryPoint {
}
