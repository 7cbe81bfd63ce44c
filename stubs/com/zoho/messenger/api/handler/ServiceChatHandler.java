// Stand-in for the chat API's callbacks for service chats (com.zoho.messenger.api.handler.ServiceChatHandler).
package com.zoho.messenger.api.handler;

public interface ServiceChatHandler extends ChatInterface {
}
