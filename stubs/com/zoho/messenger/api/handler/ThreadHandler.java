// Stand-in for the chat API's callbacks for threads (com.zoho.messenger.api.handler.ThreadHandler).
package com.zoho.messenger.api.handler;

public interface ThreadHandler extends ChatInterface {
}
