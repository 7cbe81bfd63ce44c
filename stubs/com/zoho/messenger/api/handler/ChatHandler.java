// Stand-in for the chat API's callbacks for one-to-one and group chats (com.zoho.messenger.api.handler.ChatHandler).
package com.zoho.messenger.api.handler;

public interface ChatHandler extends ChatInterface {
}
