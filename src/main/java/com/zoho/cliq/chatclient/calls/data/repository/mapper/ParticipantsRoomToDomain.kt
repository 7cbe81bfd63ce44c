/*
 * Turns joined participant and contact rows into domain participant data, resolving each display
 * name, and groups that data into a sectioned list. toParticipantDomainEntity runs on stored rows
 * first. toParticipantHeader then takes its output and the current user. Each section is a header
 * entry with a localized title and a member count, followed by one entry per member.
 */
package com.zoho.cliq.chatclient.calls.data.repository.mapper

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.local.entities.CallParticipantWithContactEntity
import com.zoho.cliq.chatclient.calls.domain.entities.CallsParticipantData
import com.zoho.cliq.chatclient.calls.domain.entities.ParticipantRole
import com.zoho.cliq.chatclient.calls.domain.entities.ParticipantWithHeader
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName

/**
 * Sections come in a fixed order: hosts, co-hosts, then everyone else, and a section with no
 * members is left out. Example: rows [Host, participant, current user as participant] give [host
 * header count 1, host, participants header count 2, current user, participant]. A current user
 * who is a host or co-host stays in that role's section.
 */
fun List<CallsParticipantData>.toParticipantHeader(cliqUser: CliqUser): List<ParticipantWithHeader> {
    val meetingParticipantData = arrayListOf<ParticipantWithHeader>()
    val hostList = this.filter { it.role == ParticipantRole.Host.type }
    val coHosts = this.filter { it.role == ParticipantRole.CoHost.type }
    val participantList =
        this.filter { it.role != ParticipantRole.CoHost.type && it.role != ParticipantRole.Host.type && it.id != cliqUser.zuid }
    // The current user when present as a plain participant; listed first in the participants section
    val videoState = this.filter { it.role != ParticipantRole.CoHost.type && it.role != ParticipantRole.Host.type && it.id == cliqUser.zuid }
    if (hostList.isNotEmpty()) {
        meetingParticipantData.add(
            ParticipantWithHeader(
                CliqSdk.getAppContext().getString(R.string.call_history_host),
                count = hostList.size
            )
        )

        hostList.forEach {
            meetingParticipantData.add(ParticipantWithHeader(data = it))
        }
    }
    if (coHosts.isNotEmpty()) {
        meetingParticipantData.add(
            ParticipantWithHeader(
                CliqSdk.getAppContext().getString(R.string.co_hosts),
                count = coHosts.size
            )
        )
        coHosts.forEach {
            meetingParticipantData.add(ParticipantWithHeader(data = it))
        }
    }
    if (participantList.isNotEmpty() || videoState.isNotEmpty()) {
        meetingParticipantData.add(
            ParticipantWithHeader(
                CliqSdk.getAppContext().getString(R.string.chat_title_tab_channel),
                count = participantList.size + videoState.size
            )
        )
        // Only the first row matching the current user is added, while the header count above
        // includes every such row.
        if (videoState.isNotEmpty()) {
            meetingParticipantData.add(ParticipantWithHeader(data = videoState[0]))
        }
        participantList.forEach {
            meetingParticipantData.add(ParticipantWithHeader(data = it))
        }
    }
    return meetingParticipantData
}

fun List<CallParticipantWithContactEntity>.toParticipantDomainEntity(userNameConfig: UserNameConfig): List<CallsParticipantData> {
    return this.map { it.toDomainEntity(userNameConfig) }
}

/**
 * The name comes from getFinalResolvedDName, which takes the WMS name fields, the contact name
 * fields, the nickname and the stored name, in that order. fullName keeps the raw contact full
 * name.
 */
fun CallParticipantWithContactEntity.toDomainEntity(userNameConfig: UserNameConfig): CallsParticipantData {
    return CallsParticipantData(
        sessionId = sessionId,
        nrsId = nrsId,
        emailId = emailId,
        name = userNameConfig.getFinalResolvedDName(this.userFirstNameFromWms,this.userLastNameFromWms,this.userDisplayNameFromWms,this.userFirstName,this.userLastName,this.userFullName,this.userDName,this.nickName, name),
        endTime = endTime,
        startTime = startTime,
        role = role,
        id = id,
        fullName = userFullName
    )
}
