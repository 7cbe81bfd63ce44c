/*
 * Host callback that getMetaMsgType queries for each user's link-preview and external-attachment
 * permissions.
 */
package com.zoho.cliq.chatclient.chats;

import com.zoho.cliq.chatclient.api.CliqUser;

public interface PrefUtilCallBack {
    public boolean isExternalAttachmentEnabled(CliqUser cliqUser, int orgPolicy, String fScope);

    public boolean isLinkPreviewEnabled(CliqUser cliqUser, String url);

    public boolean isActionRestricted(CliqUser cliqUser, String infinite);

}
