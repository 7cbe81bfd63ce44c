/*
 * Hilt entry point in the singleton component that exposes WMSUtil.DataHelperEntryPoint's bindings
 * to code outside injection.
 */
package com.zoho.cliq.chatclient.utils;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(SingletonComponent.class)
public interface HiltWrapper_WMSUtil_DataHelperEntryPoint extends WMSUtil.DataHelperEntryPoint {
}
