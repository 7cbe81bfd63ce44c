/*
 * Returns the repository's string-keyed call lists for the view model's startTime and current
 * tabType and userId values.
 */
package com.zoho.cliq.chatclient.ui.ui.viewmodels

import com.zoho.cliq.chatclient.calls.domain.entities.CallsData

suspend fun CallsViewModel.callGroupData(): Map<String, List<CallsData>> {
    return callsRepository.getCallHistoryForOneDay(startTime, tabType.value, userId.value)
}
