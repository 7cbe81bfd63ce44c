// Stand-in for the chat API's callbacks for entity chats (com.zoho.messenger.api.handler.EntityChatHandler).
package com.zoho.messenger.api.handler;

public interface EntityChatHandler extends ChatInterface {
}
