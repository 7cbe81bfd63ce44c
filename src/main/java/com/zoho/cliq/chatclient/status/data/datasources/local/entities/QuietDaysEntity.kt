/*
 * Holds whether quiet days are on and which days they are, as a comma-separated string that
 * getSelectedDays turns into a set of ints.
 */
package com.zoho.cliq.chatclient.status.data.datasources.local.entities

import com.google.gson.annotations.SerializedName

data class QuietDaysEntity(
    @SerializedName("enabled") val isEnabled: Boolean = false,
    @SerializedName("quiet_days") val quietDays: String = "1,7",
) {
    fun getSelectedDays(): HashSet<Int> {
        val selectedDays = HashSet<Int>()
        for (value in quietDays.split(",")) {
            // Empty pieces are skipped, so "1,7," gives {1, 7}; a non-numeric piece makes toInt
            // throw.
            if (value.isNotEmpty()) {
                selectedDays.add(value.toInt())
            }
        }
        return selectedDays
    }
}
