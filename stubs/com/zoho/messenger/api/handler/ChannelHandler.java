// Stand-in for the chat API's callbacks for channels (com.zoho.messenger.api.handler.ChannelHandler).
package com.zoho.messenger.api.handler;

public interface ChannelHandler extends ChatInterface {
}
