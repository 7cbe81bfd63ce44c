/*
 * Compares meeting settings by value using custom rules instead of data class equality: nested
 * settings are compared field by field, and the co-host and speaker lists are compared regardless
 * of order.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

infix fun StartScreenShare.isEqual(startScreenShare: StartScreenShare) : Boolean {
    return this.coHost == startScreenShare.coHost &&
            this.orgMembers == startScreenShare.orgMembers &&
            this.externalUsers == startScreenShare.externalUsers
}

infix fun AccessGridView.isEqual(accessGridView: AccessGridView) : Boolean {
    return this.coHost == accessGridView.coHost &&
            this.orgMembers == accessGridView.orgMembers &&
            this.externalUsers == accessGridView.externalUsers
}

/**
 * Two nulls give true, and one null gives false. recordingEnabled and defaultThemeId are not
 * compared, so configurations that differ only in those fields compare equal.
 */
infix fun MeetingConfigurations?.isEqual(meetingConfigurations: MeetingConfigurations?) : Boolean {
    return if(meetingConfigurations == null && this == null) {
        true
    }
    else if(meetingConfigurations != null && this != null) {
        // Lists are sorted before comparing, so order is ignored but duplicates still count:
        // coHosts [b, a] equals [a, b], while [a, a, b] differs from [a, b, b]. The && chain stops
        // at the first mismatch.
        this.startScreenShare isEqual meetingConfigurations.startScreenShare &&
                this.accessGridView isEqual meetingConfigurations.accessGridView &&
                this.viewMeetingRecording == meetingConfigurations.viewMeetingRecording &&
                this.byPassWaitingRoomForExternalUsers == meetingConfigurations.byPassWaitingRoomForExternalUsers &&
                this.chatAccessForGuestUsers == meetingConfigurations.chatAccessForGuestUsers &&
                this.editWhiteBoard == meetingConfigurations.editWhiteBoard &&
                this.gestures == meetingConfigurations.gestures &&
                this.chatType == meetingConfigurations.chatType &&
                this.advancedReactions == meetingConfigurations.advancedReactions &&
                ((this.coHosts.isEmpty() && meetingConfigurations.coHosts.isEmpty()) || this.coHosts.sorted() == meetingConfigurations.coHosts.sorted()) &&
                ((this.speakers.isEmpty() && meetingConfigurations.speakers.isEmpty()) || this.speakers.sorted() == meetingConfigurations.speakers.sorted())
    } else {
        false
    }
}
