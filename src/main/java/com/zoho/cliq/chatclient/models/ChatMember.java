/*
 * Base type for chat participants, with fixed identity fields (wmsid, chid, member type), a title,
 * an email and a mutable status code. The five-argument constructor chains to the three-argument
 * one, then fills title and email, deriving a title from the email when none is given.
 */
package com.zoho.cliq.chatclient.models;

import android.util.Log;

public abstract class ChatMember {
    public enum ChatMemberType {
        CONTACT, GUEST
    }

    /**
     * Stays -1 until setsCode is called.
     */
    private int sCode = -1;
    private final String wmsid;
    private String title, email;

    private final String chid;

    public ChatMember(int memberType, String wmsid, String title, String email, String chid) {
        this(memberType, wmsid, chid);
        try {
            if (title == null && email != null && email.contains("@")) {
                title = email.substring(0, email.indexOf('@'));
            }
            this.title = title;
            this.email = email;
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    private final int memberType;

    public ChatMember(int memberType, String wmsid, String chid) {
        this.wmsid = wmsid;
        this.memberType = memberType;
        this.chid = chid;
    }

    public String getChid() {
        return chid;
    }

    public String getWmsid() {
        return wmsid;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return title;
    }

    public int getScode() {
        return this.sCode;
    }

    public void setsCode(int code) {
        this.sCode = code;
    }
}
