package com.zoho.cliq.chatclient.ui.departments.util

object FormatterUtil {

    /**
     * Abbreviates an integer number into a customer-friendly format (e.g., 1500 -> "1.5K")
     */
    fun formatParticipantsCount(count: Int): String {
        return if (count < 1000) {
            count.toString()
        } else {
            // Floor to 1 decimal place (e.g., 1.599 -> 1.5K)
            val thousands = kotlin.math.floor((count.toDouble() / 1000) * 10) / 10
            // A whole value prints without decimals, so 2000 gives "2K", while 1500 gives "1.5K".
            if ((thousands * 10) % 10 == 0.0) {
                "${thousands.toInt()}K"
            } else {
                "${thousands}K"
            }
        }
    }
}
