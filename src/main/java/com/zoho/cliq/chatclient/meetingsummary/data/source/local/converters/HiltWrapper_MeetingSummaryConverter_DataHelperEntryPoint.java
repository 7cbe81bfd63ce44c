/*
 * Exposes MeetingSummaryConverter.DataHelperEntryPoint to Hilt by extending it unchanged.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.source.local.converters;

public interface HiltWrapper_MeetingSummaryConverter_DataHelperEntryPoint extends MeetingSummaryConverter.DataHelperEntryPoint {
}
