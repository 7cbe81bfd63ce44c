// Stand-in for the chat API's callbacks for bots (com.zoho.messenger.api.handler.BotHandler).
package com.zoho.messenger.api.handler;

public interface BotHandler extends ChatInterface {
}
