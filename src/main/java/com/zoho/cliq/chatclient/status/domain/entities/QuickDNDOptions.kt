/*
 * Models the quick do-not-disturb choices as a sealed hierarchy carrying a title string resource,
 * with timed choices also carrying an expiry value. Choices are plain classes rather than objects,
 * so two Off() instances are not equal, and callers tell them apart with type checks.
 */
package com.zoho.cliq.chatclient.status.domain.entities

import com.zoho.cliq.chatclient.R

sealed class QuickDNDOptions(
    val titleResId: Int = -1,
) {

    class Off : QuickDNDOptions(titleResId = R.string.applock_passcode_off)
    class Forever : QuickDNDOptions(titleResId = R.string.chat_actions_mute1year)

    /**
     * Without an explicit title, timed choices keep -1 as titleResId, which is what SixtyMinutes,
     * ThirtyMinutes and EightHours do.
     */
    sealed class ExpireDND(
        val timedStatusExpiry: TimedStatusExpiry,
        titleResId: Int = -1
    ) : QuickDNDOptions(titleResId = titleResId) {
        class SixtyMinutes : ExpireDND(timedStatusExpiry = TimedStatusExpiry.SixtyMinutes())
        class ThirtyMinutes : ExpireDND(timedStatusExpiry = TimedStatusExpiry.ThirtyMinutes())
        class EightHours : ExpireDND(timedStatusExpiry = TimedStatusExpiry.EightHours())
        class Tomorrow : ExpireDND(
            timedStatusExpiry = TimedStatusExpiry.OneDay(),
            titleResId = R.string.chat_day_tomorrow
        )
    }

}
