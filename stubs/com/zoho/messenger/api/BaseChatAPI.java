// Stand-in for the chat API's base (com.zoho.messenger.api.BaseChatAPI): the chat types and their numbers.
package com.zoho.messenger.api;

public class BaseChatAPI {
    public enum handlerType {
        CHAT(1), CHANNEL(2), BOT(3), ENTITYCHAT(4), CUSTOMCHAT(5), THREADCHAT(11);

        private final int numericType;

        handlerType(int numericType) {
            this.numericType = numericType;
        }

        public int getNumericType() {
            return numericType;
        }
    }
}
