// Stand-in for the chat API's callbacks for collaboration chats (com.zoho.messenger.api.handler.CollaborationHandler).
package com.zoho.messenger.api.handler;

public interface CollaborationHandler extends ChatInterface {
}
