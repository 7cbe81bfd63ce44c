// Stand-in for the chat API's presence status (com.zoho.messenger.api.constants.UserStatus).
package com.zoho.messenger.api.constants;

public class UserStatus {
    private final String scode;
    private final String smsg;

    public UserStatus(String scode, String smsg) {
        this.scode = scode;
        this.smsg = smsg;
    }
}
