/*
 * Abstract hooks for subclasses to open a URL, open a URL for a given CliqUser, or join a
 * conference by bridge name with or without streaming. Each returns a boolean whose meaning is
 * left to the subclass.
 */
package com.zoho.cliq.chatclient.ui.api;

import android.app.Activity;
import android.content.Context;

import com.zoho.cliq.chatclient.api.CliqUser;

public abstract class CliqFilePreviewer {
    public abstract boolean openUrl(Activity activity, String url);

    public abstract boolean openUrlWithWorkDrive(Activity activity, final CliqUser user, String url);

    public abstract boolean joinConference(final CliqUser user, final Context theme, String bridgeName);
    public abstract boolean joinConferenceStreaming(final CliqUser user, final Context contextThemeWrapper, String bridgeName);
}
