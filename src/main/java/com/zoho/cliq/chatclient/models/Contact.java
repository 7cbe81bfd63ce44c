/*
 * A CONTACT member that adds a zoid and an stype. The seven-argument constructor also sets the
 * status code, while the five-argument one leaves status at -1 and stype at -10.
 */
package com.zoho.cliq.chatclient.models;

public class Contact extends ChatMember {

    private int stype = -10;
    private final String zoid;

    public Contact(String wmsid, String zoid, String name, String email, int sCode, int sType, String chid) {
        super(ChatMemberType.CONTACT.ordinal(), wmsid, name, email, chid);
        setsCode(sCode);
        this.zoid = zoid;
        stype = sType;
    }

    public Contact(String wmsid, String zoId, String name, String email, String chid) {
        super(ChatMemberType.CONTACT.ordinal(), wmsid, name, email, chid);
        this.zoid = zoId;
    }

    public String getZoid() {
        return zoid;
    }

    @Override
    public int getScode() {
        return super.getScode();
    }

    public int getStype() {
        return stype;
    }

    public boolean isInContact() {
        // A contact built without a status code keeps -1, so it reports false.
        return getScode() >= 0;
    }
}
