/*
 * Marker interface with no members of its own; it inherits everything from
 * WMSUtil.DataHelperEntryPoint.
 */
package com.zoho.cliq.chatclient.ui.wms;

public interface HiltWrapper_WMSUtil_DataHelperEntryPoint extends WMSUtil.DataHelperEntryPoint {
}
