/*
 * When the flag is on, logs two CONNECT-type events under the call band inflation purpose: whether
 * the band is to be shown and whether meeting data was passed in.
 */
package com.zoho.cliq.chatclient.ui.call.band

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

fun logBandInflation(isLog4Enabled: Boolean, cliqUser: CliqUser, showBand: Boolean, meetingDataHolder:CallBandUtil.MeetingCallBandHolder?) {
    if (isLog4Enabled) {
        PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.callBandUtil(LogPurposes.INFLATE_CALL_BAND, LogPurposes.SHOW_CALL_BAND)){addStatus(showBand)}
        // Only whether the holder is null is recorded, not its contents.
        PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.callBandUtil(LogPurposes.INFLATE_CALL_BAND, LogPurposes.MEETING_DATA_HOLDER)){addStatus(meetingDataHolder!=null)}
    }
}
