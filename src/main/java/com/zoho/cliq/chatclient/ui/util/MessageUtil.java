/*
 * Two send-side checks: voice-message detection from extra info plus the network type, and whether
 * typing status should be sent for the current input.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.widget.EditText;

import com.zoho.cliq.chatclient.CliqUser;
import com.zoho.cliq.chatclient.chats.config.DeviceConfig;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;

public class MessageUtil {

    public static boolean isVoiceMessage(String addinfo) {

        return addinfo != null && addinfo.contains("is_voice") && DeviceConfig.getNetworkType().length() > 0;
    }

    public static boolean isSendTyping(CliqUser cliqUser, EditText inputBox) {
        int status = ChatServiceUtil.getStatusCode(cliqUser.getZuid());
        if (status == 0 || status == 2) {
            return false;
        }
        // Text starting with / sends no typing status while it has no space or while ViewUtil
        // finds a command id for it.
        if (inputBox.getText().toString() != null && inputBox.getText().toString().startsWith("/") && (!inputBox.getText().toString().contains(" ") || ViewUtil.getCommandID(inputBox) != null)) {
            return false;
        }
        return true;
    }
}
