/*
 * Composable function object that shows TimeZoneRow only when showTimeZone is true, reading the
 * view model from the Ref's current element each time it runs.
 */
package com.zoho.cliq.chatclient.ui.timezone.composables

import androidx.compose.runtime.Composable

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel

import kotlin.jvm.internal.Ref

private class TimeZoneRowContent(
    val showTimeZone: Boolean,
    val cliqUser: CliqUser,
    val timeZoneViewModel: Ref.ObjectRef<TimeZoneViewModel>
) :
    @Composable() Function0<Unit> {
    @Composable
    override fun invoke() {
        if (showTimeZone) {
            TimeZoneRow(cliqUser, timeZoneViewModel.element)
        }
    }
}
