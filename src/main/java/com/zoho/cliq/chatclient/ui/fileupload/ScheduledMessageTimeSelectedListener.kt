package com.zoho.cliq.chatclient.ui.fileupload

import com.zoho.cliq.chatclient.timezone.data.Timezone
import com.zoho.cliq.chatclient.ui.util.DateTimeDialogUtils

/**
 * Listener for date and time selection specifically for scheduled messages.
 */
class ScheduledMessageTimeSelectedListener
/**
 * Initializes the listener with a reference to the activity.
 *
 * @param activity The [FileUploadPreviewActivity] associated with this listener.
 */(private val activity: FileUploadPreviewActivity) : DateTimeDialogUtils.OnDateTimeSelectedListener {
    /**
     * Called when a date and time are selected.
     * Updates the scheduling parameters in the activity and initiates the upload process.
     *
     * @param dateTime The selected date and time in milliseconds since epoch.
     */
    override fun onDateTimeSelected(dateTime: Long) {
        activity.scheduleTime = dateTime
        // The timezone is read from the view model when the time is picked. With none selected,
        // scheduleTimeZone becomes null rather than keeping an earlier value.
        val currentTimeZone: Timezone? =
            activity.scheduledMessageViewModel.selectedTimeZone.value
        activity.scheduleTimeZone = if (currentTimeZone != null)
            currentTimeZone.label
        else
            null
        activity.initiateUploadProcess(true)
    }

    // Cancelling leaves any earlier scheduleTime and timezone as they were and starts no upload.
    override fun onCancelled() {
        // No action needed
    }
}
