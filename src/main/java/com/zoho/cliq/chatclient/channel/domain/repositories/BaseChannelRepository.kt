package com.zoho.cliq.chatclient.channel.domain.repositories

/**
 * The channel repository's type in the domain layer; ChannelsRepository implements it.
 */
interface BaseChannelRepository
