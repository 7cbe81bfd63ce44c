/*
 * Reports success with only a zuid, or failure with no details.
 */
package com.zoho.cliq.chatclient.callbacks;

public interface CliqInteralIAMTokenListener {
    public void onComplete(String zuid);

    public void onError();
}
