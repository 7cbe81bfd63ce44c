/*
 * Declares the typed DataStore keys used for stored app settings. Each key's type fixes what kind
 * of value is kept under its name.
 */
package com.zoho.shifts.util

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

val themePreferenceKey = stringPreferencesKey("theme_preference")
val scopeVersionKey = intPreferencesKey("scopeVersion")
val appDataKey = stringPreferencesKey("app_data")
/**
 * This is a boolean key under a different name from the string key below, so the two values are
 * stored separately.
 */
val appticsConsentKey = booleanPreferencesKey("isAppticsConsentShownV1")
private val oldAppticsConsentKey = stringPreferencesKey("isAppticsConsentShown")
val asyncMigrateKey = stringPreferencesKey("isAsyncStorageMigrated")
