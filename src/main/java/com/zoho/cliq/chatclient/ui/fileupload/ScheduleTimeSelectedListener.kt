package com.zoho.cliq.chatclient.ui.fileupload

import com.zoho.cliq.chatclient.timezone.data.Timezone
import com.zoho.cliq.chatclient.ui.util.DateTimeDialogUtils

/**
 * Listener for when a schedule time is selected in [FileUploadPreviewActivity].
 */
class ScheduleTimeSelectedListener
/**
 * Initializes the listener with activity and timezone references.
 *
 * @param activity The [FileUploadPreviewActivity] associated with this listener.
 * @param timeZone The selected timezone for the schedule.
 */(
    private val activity: FileUploadPreviewActivity,
    private val timeZone: Timezone
) : DateTimeDialogUtils.OnDateTimeSelectedListener {
	/**
     * Called when a date and time are selected.
     * Updates the scheduling parameters in the activity and initiates the upload process.
     *
     * @param dateTime The selected date and time in milliseconds since epoch.
     */
    override fun onDateTimeSelected(dateTime: Long) {
        // Both schedule fields are set before initiateUploadProcess(true) reads them. The timezone
        // is the one given at construction, not one read when the time is picked.
        activity.scheduleTime = dateTime
        activity.scheduleTimeZone = timeZone.label
        activity.initiateUploadProcess(true)
    }

	/**
     * Called when the time selection is cancelled.
     * No action is taken for cancellation here.
     */
    override fun onCancelled() {
        // No action needed
    }
}
