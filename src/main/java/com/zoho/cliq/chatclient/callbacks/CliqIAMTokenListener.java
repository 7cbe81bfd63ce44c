/*
 * Callback pair reporting either the signed-in account's details, where orgname and photoid may be
 * null, or an optional error text.
 */
package com.zoho.cliq.chatclient.callbacks;

import javax.annotation.Nullable;

public interface CliqIAMTokenListener {
    public void onComplete(String zuid, boolean new_user, String dname, String email,
                           String orgid, @Nullable String orgname, @Nullable String photoid, Long allowedHours);

    public void onError(@Nullable String errorString);
}
