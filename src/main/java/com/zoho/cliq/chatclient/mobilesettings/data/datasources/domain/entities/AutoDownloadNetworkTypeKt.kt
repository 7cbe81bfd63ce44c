/*
 * Adds or removes one network from a choice by setting or clearing its bit in the code and looking
 * the result up with fromCode, so results always stay within 0..3.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.domain.entities

fun AutoDownloadNetworkType.addWifiSupport(): AutoDownloadNetworkType = AutoDownloadNetworkType.fromCode(code.or(AutoDownloadNetworkType.Wifi.code))

fun AutoDownloadNetworkType.addCellularSupport() : AutoDownloadNetworkType = AutoDownloadNetworkType.fromCode(code.or(AutoDownloadNetworkType.Cellular.code))

/**
 * Clearing ANDs with the inverted bit: 3 and ~2 = 1, so WifiAndCellular becomes Cellular, while
 * Off or Cellular stay as they are.
 */
fun AutoDownloadNetworkType.removeWifiSupport() : AutoDownloadNetworkType = AutoDownloadNetworkType.fromCode(code.and(AutoDownloadNetworkType.Wifi.code.inv()))

fun AutoDownloadNetworkType.removeCellularSupport() : AutoDownloadNetworkType = AutoDownloadNetworkType.fromCode(code.and(AutoDownloadNetworkType.Cellular.code.inv()))
