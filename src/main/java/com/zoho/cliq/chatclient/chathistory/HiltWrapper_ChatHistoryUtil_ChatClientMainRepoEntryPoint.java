/*
 * Marker interface that inherits ChatHistoryUtil.ChatClientMainRepoEntryPoint and adds nothing.
 */
package com.zoho.cliq.chatclient.chathistory;

public interface HiltWrapper_ChatHistoryUtil_ChatClientMainRepoEntryPoint extends ChatHistoryUtil.ChatClientMainRepoEntryPoint {
}
