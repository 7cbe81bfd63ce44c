package com.zoho.cliq.chatclient.ui.jumptodate

/**
 * Callback interface for handling date-related actions in the Jump To Date UI.
 *
 * Implement this interface to receive events when a date is selected or when the
 * Jump To Date dialog is dismissed.
 */
interface JumpToDateCallback {
    /**
     * Called when the Jump To Date dialog is dismissed.
     */
    fun onDismissCalled()

    /**
     * Called when the user selects a date.
     *
     * @param selectedDate The selected date as a formatted string.
     */
    fun onDateSelected(selectedDate: String)
}
