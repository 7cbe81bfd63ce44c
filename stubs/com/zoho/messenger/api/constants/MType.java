// Stand-in for the chat API's message types (com.zoho.messenger.api.constants.MType). Numbers are this stand-in's, kept clear of
// those the app reads itself (48, 63, 64, 66, 250-253, 5000) and of the adapter's control types (0, negative).
package com.zoho.messenger.api.constants;

public enum MType {
    WM_JOIN(1), WM_TXT_MSG(2), WM_NFY_ATTACH(3), WM_NFY_USERSTATUS(4), WM_NFY_MEMBERADD(5), WM_NFY_MEMBERDELETE(6),
    WM_NFY_INVITE(7), WM_NFY_REMOVE(8), WM_NFY_INFOMSG(9), WM_NFY_TYPING(10), WM_NFY_IDLE(11), WM_NFY_TXTENTRD(12),
    WM_NFY_TITLECHANGE(13), WM_CONTACTS_MSG(14), WM_STATUS_CHANGE(15), WM_CUSTOM_MSG(16), WM_CROSSPRD_MSG(17),
    ZOHO_MSG(18), WM_ACS_MSG(19), WM_CONTACTS_UPDATE(20), WM_CONTACTS_DETAILS(21);

    private final int numericType;

    MType(int numericType) {
        this.numericType = numericType;
    }

    public int getNumericType() {
        return numericType;
    }
}
