/*
 * Provides the fixed set of auto-response duration choices shown in mobile settings. Each choice
 * pairs a stable type key with a label taken from the app's string resources. The labels are
 * resolved when the object is first accessed, so the SDK app context must already be available at
 * that point.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R

object AutoResponseDurationOptionItems {

    val forever = AutoResponseDurationOption(
        type = "forever",
        displayText = CliqSdk.getAppContext().getString(R.string.until_i_turn_off)
    )
    /**
     * The count goes in as the string "1" and fills the format slot in the singular hour resource;
     * eightHours passes "8" to the plural resource.
     */
    val oneHour = AutoResponseDurationOption(
        type = "one_hr",
        displayText = CliqSdk.getAppContext().getString(R.string.call_history_hour, "1")
    )
    val eightHours = AutoResponseDurationOption(
        type = "eight_hrs",
        displayText = CliqSdk.getAppContext().getString(R.string.call_history_hours, "8")
    )
    val oneWeek = AutoResponseDurationOption(
        type = "one_week",
        displayText = CliqSdk.getAppContext().getString(R.string.one_week)
    )
    val twoWeeks = AutoResponseDurationOption(
        type = "two_weeks",
        displayText = CliqSdk.getAppContext().getString(R.string.n_weeks, "2")
    )
    /**
     * The custom choice has no fixed length of its own.
     */
    val custom = AutoResponseDurationOption(
        type = "custom",
        displayText = CliqSdk.getAppContext().getString(R.string.custom)
    )
}
