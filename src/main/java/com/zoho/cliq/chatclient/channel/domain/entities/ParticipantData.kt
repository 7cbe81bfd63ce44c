package com.zoho.cliq.chatclient.channel.domain.entities

/**
 * Pairs participant data of type T with an optional searchStr and a showLoader flag.
 */
data class ParticipantData<T>(val participantsData: T, val searchStr:String? = null, val showLoader : Boolean = false)
