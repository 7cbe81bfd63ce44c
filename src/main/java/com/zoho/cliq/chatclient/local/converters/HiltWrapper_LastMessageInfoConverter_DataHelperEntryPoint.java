/*
 * Exposes LastMessageInfoConverter's DataHelperEntryPoint in Hilt's singleton component, so its
 * dependencies come from the application graph.
 */
package com.zoho.cliq.chatclient.local.converters;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(SingletonComponent.class)
public interface HiltWrapper_LastMessageInfoConverter_DataHelperEntryPoint extends LastMessageInfoConverter.DataHelperEntryPoint {}
