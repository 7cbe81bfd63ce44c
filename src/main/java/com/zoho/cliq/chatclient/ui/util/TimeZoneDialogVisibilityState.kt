/*
 * Closed set of three singleton states, so a when over them needs no else.
 */
package com.zoho.cliq.chatclient.ui.util

sealed class TimeZoneDialogVisibilityState {
    object Visible : TimeZoneDialogVisibilityState()
    object Hidden : TimeZoneDialogVisibilityState()
    object Dismissed : TimeZoneDialogVisibilityState()
}
