package com.zoho.cliq.chatclient.chathistory.domain.usecase

import javax.inject.Inject

/**
 * Groups the three use cases so callers inject one dependency instead of three.
 */
class ChatHistoryInterActors @Inject constructor(
    val getLatestChatsByTypeUseCase: GetLatestChatsByTypeUseCase,
    val getDraftedChatsUseCase: GetDraftedChatsUseCase,
    val getThreadChatsUseCase: GetThreadChatsUseCase
)
