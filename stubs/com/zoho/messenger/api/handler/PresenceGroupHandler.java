// Stand-in for the chat API's callbacks for presence groups (com.zoho.messenger.api.handler.PresenceGroupHandler).
package com.zoho.messenger.api.handler;

public interface PresenceGroupHandler extends ChatInterface {
}
