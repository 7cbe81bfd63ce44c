/*
 * Declares the callbacks that a chat screen passes button taps from message cards and applets to,
 * together with the click details each tap carries.
 */
package com.zoho.cliq.chatclient.ui.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.ui.applet.AppletElementButton;
import com.zoho.cliq.chatclient.ui.chat.tempmessage.ThemeCardButtonType;

import java.util.Hashtable;

/**
 * AppSpan click callback interface
 */
public interface AppSpanClickCallBack {

    void handleButtonClick(CliqUser cliqUser,Activity activity, Hashtable callbackDataTable, String msgText, String channelordm, String messageId, String actionId, boolean isAutoBot, String desktopRedirectionUrl, String link);

    /**
     * Overload for theme card buttons: along with the callback data, it takes the tapped view, a
     * button type string, an extra table and a ThemeCardButtonType.
     */
    void handleButtonClickWithLoader(CliqUser cliqUser,Activity activity, Hashtable callbackDataTable, String msgText, String channelordm, String messageId, String actionId, boolean isAutoBot, String desktopRedirectionUrl, View v, String btnType, Hashtable extra, ThemeCardButtonType buttonType);

    /**
     * Overload for applet buttons: it takes the AppletElementButton, its callback token, and the
     * Dialog and TextView it was shown in.
     */
    void handleButtonClickWithLoader(CliqUser cliqUser,Activity activity, View v, String messageId, String actionId, AppletElementButton button, String callbackToken, String msgText, String channelId, Dialog alert, boolean isAutoBot, String url, TextView textView);

    void processButtonClick(CliqUser cliqUser,Activity activity, String channelId, Hashtable callbackDataTable, String messageId, String actionId, String name, String buttonLearnMoreText, String desktopRedirectionUrl, boolean isAutoBot, String appName, String appId, String urlText, Hashtable sectionData, String categoryId);

    void clear();

    void hideButtonLoaderWithTick(String buttonId);

    void executePlatformButtonClickWithLocation(FragmentActivity fragmentActivity, CliqUser cliqUser);
}
