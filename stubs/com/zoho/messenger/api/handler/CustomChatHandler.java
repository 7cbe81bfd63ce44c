// Stand-in for the chat API's callbacks for custom chats (com.zoho.messenger.api.handler.CustomChatHandler).
package com.zoho.messenger.api.handler;

public interface CustomChatHandler extends ChatInterface {
}
