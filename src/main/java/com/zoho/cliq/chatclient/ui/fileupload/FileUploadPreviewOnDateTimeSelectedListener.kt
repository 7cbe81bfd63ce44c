/*
 * When a date and time is picked, this stores the millis and the selected time zone label on the
 * activity and then starts a scheduled upload. Cancelling does nothing.
 */
package com.zoho.cliq.chatclient.ui.fileupload

import com.zoho.cliq.chatclient.ui.util.DateTimeDialogUtils

class FileUploadPreviewOnDateTimeSelectedListener(private val activity: FileUploadPreviewActivity) :
    DateTimeDialogUtils.OnDateTimeSelectedListener {
    override fun onDateTimeSelected(millis: Long) {
        activity.scheduleTime = millis
        // The label is null when no time zone is selected.
        activity.scheduleTimeZone =
            activity.scheduledMessageViewModel.selectedTimeZone.value?.label

        activity.initiateUploadProcess(true)
    }

    override fun onCancelled() {

    }

}
