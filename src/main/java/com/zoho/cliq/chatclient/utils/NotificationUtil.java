/*
 * Builds, posts and cancels the app's Android notifications, and sets up the notification channels
 * and the copied tone files they can use. Chat messages go through createNotification. It reads
 * the stored push row for a chat from PushNotificationQueries and turns it into a MessagingStyle
 * notification tagged with the chat id. It then posts an untagged group summary under the same
 * per-user id that getNotificationId derives. The cancel helpers use that same id, and when one or
 * no active notification is left they also remove the summary. Contact, reminder, expiry and
 * failed-send notices use fixed ids on the "cliq_not_channel_61" or "cliq_not_channel_51"
 * channels, which createNotificationChannel has to create first on platforms that have channels.
 * Failed-send message ids are kept in a shared-preferences list that clearSummary trims until the
 * failure summary can be removed.
 */
package com.zoho.cliq.chatclient.utils;

import static android.content.Context.NOTIFICATION_SERVICE;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;

import com.amulyakhare.textdrawable.TextDrawable;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.channel.PermissionUtil;
import com.zoho.cliq.chatclient.chats.domain.BotChat;
import com.zoho.cliq.chatclient.chats.domain.ChannelChat;
import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.cliq.chatclient.chats.receivers.ContactInviteReceiver;
import com.zoho.cliq.chatclient.chats.receivers.DeleteNotification;
import com.zoho.cliq.chatclient.chats.receivers.MessageDeleteReceiver;
import com.zoho.cliq.chatclient.chats.receivers.MessageSender;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations;
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ModuleConfigKt;
import com.zoho.cliq.chatclient.constants.ChatConstants;
import com.zoho.cliq.chatclient.image.CliqImageLoader;
import com.zoho.cliq.chatclient.image.CliqImageUrls;
import com.zoho.cliq.chatclient.image.CliqImageUtil;
import com.zoho.cliq.chatclient.local.AppExecutors;
import com.zoho.cliq.chatclient.local.queries.PushNotificationQueries;
import com.zoho.cliq.chatclient.local.queries.ZohoContactQueries;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.log.LogPurposes;
import com.zoho.cliq.chatclient.utils.log.LogType;
import com.zoho.cliq.chatclient.utils.log.PNSEvent;
import com.zoho.cliq.chatclient.utils.preferences.NotificationSettings;
import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.wms.common.HttpDataWraper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import kotlin.Pair;

/**
 * Notification utility that are common for CLIQ.
 *
 */

public class NotificationUtil {
    /**
     * Compared with the notifywithsound argument of createNotification. Only this value makes it
     * pass "with sound" to the channel choice, and it is lowered to NOTIFY_SILENTLY when the
     * message is older than fifteen minutes by server time.
     */
    static final public int NOTIFY_WITH_SOUND = 1;
    static final public int NOTIFY_SILENTLY = 0;
    /**
     * Sent as the "sendType" extra on the reply intents that MessageSender receives, for both the
     * phone reply action and the car reply action.
     */
    private final static int SEND_REPLY = 1;
    public static final int ACTIVE_SESSION_COUNT_THRESHOLD = 1;
    public static final int NORMAL = 300;
    /**
     * Notification id of each failed-send notice. Each notice is posted with its message id as the
     * tag, so every failed message gets its own entry under this one id, and an untagged cancel of
     * the id does not remove them.
     */
    public static final int FAILED_NORMAL = 1000;
    /**
     * Id of the untagged summary that groups the failed-send notices. cancelNotification(cliqUser)
     * and clearSummary remove it through an untagged cancel.
     */
    public static final int FAILED_SUMMARY = 10;
    /**
     * Key for the RemoteInput result, shared by the reply action on the notifications and by the
     * car reply action, so the receiver reads typed or spoken replies under one key.
     */
    public final static String EXTRA_VOICE_REPLY = "extra_voice_reply";
    /**
     * Action strings set on the broadcasts to MessageSender: this one marks a chat read, MUTE_1_HR
     * mutes it for an hour, and REPLY_ACTION sends a reply or resends a failed message.
     */
    public static final String READ_ACTION ="com.zoho.chat.ACTION_MESSAGE_READ";
    public static final String MUTE_1_HR ="com.zoho.chat.ACTION_MUTE_1_HR";
    public static final String REPLY_ACTION ="com.zoho.chat.ACTION_MESSAGE_REPLY";
    /**
     * Extra key that carries the chat id on the activity intents opened from chat notifications
     * and failed-send notices.
     */
    public static final String NOTIFICATION_META_CHAT_ID="NOTIFICATION_META_CHAT_ID";

    /**
     * Notification Pending Intent Id.
     *
     * @param identifier Notification Identifier.
     * @param additional Offset for the kind of pending intent.
     * @return Pending Intent Id.
     */
    private static int pendingIntentCode(String identifier,int additional) {
        // A null or empty identifier maps to the bare offset, so every such caller that uses the
        // same offset shares one request code.
        if (identifier == null || identifier.isEmpty())
            return additional;
        // Masking with 0x7fffffff clears the sign bit of the hash, so the base is never negative.
        // For example "ab" hashes to 3105, and offset 20 gives 3125. The offsets used in this
        // class (0, 1, 10, 20 to 27, 30 to 33) keep apart the pending intents built for one chat,
        // contact or message, because a pending intent is matched by request code plus the
        // intent's action, data, class and categories, and not by its extras. A hash close to
        // Integer.MAX_VALUE plus an offset wraps round to a negative code.
        return (identifier.hashCode() & 0x7fffffff) + additional;
    }
    /**
     * Handle custom notification sounds
     * @param doStoreLocally whether the tones should be stored in the media directory
     */
    public static void handleCustomNotificationSounds(Boolean doStoreLocally){
        // The whole method runs in one try block. Any failure, including the NullPointerException
        // from unboxing a null doStoreLocally, is logged and ends the work with nothing returned
        // to the caller.
        try{
            Context context= CliqSdk.getAppContext();
            // getExternalMediaDirs gives one directory per shared storage volume. Only a directory
            // whose last path segment equals the package name, compared without case, is used.
            java.io.File[] imagePaths = context.getExternalMediaDirs();
            for (java.io.File path : imagePaths) {
                if(path.getName().equalsIgnoreCase(context.getPackageName())){
                    // The media directory can be missing on a volume, so it is created before the
                    // "Notifications" subfolder is resolved inside it.
                    if (!path.exists()){
                        path.mkdir();
                    }
                    java.io.File contentdir = new java.io.File(path,"Notifications");
                    // With doStoreLocally false, the whole "Notifications" folder is removed
                    // recursively and the method returns at the first matching volume, so any
                    // later volumes are not visited.
                    if(!doStoreLocally){
                        //Deleting stored files
                        deleteDirectory(contentdir);
                        return;
                    }else {
                        // When copying, the folder is created on demand. mkdir creates only the
                        // last level, which is enough once the parent exists.
                        if(!contentdir.exists()){
                            contentdir.mkdir();
                        }

                        // Target file names, matched by index with cliqRawFileNames below. Entry i
                        // is written from raw resource i, so both arrays must keep the same order
                        // and the same length (28 each).
                        final String[] cliqFileNames = new String[]{
                                NotificationTones.ATMENT,
                                NotificationTones.BELL,
                                NotificationTones.CALENDAR_EVENT,
                                NotificationTones.CELESTA,
                                NotificationTones.CORA,
                                NotificationTones.CUE,
                                NotificationTones.ECHO,
                                NotificationTones.ELECTRIC,
                                NotificationTones.HAIL,
                                NotificationTones.HEAVENLY,
                                NotificationTones.JOY,
                                NotificationTones.LIVE_SUPPORT,
                                NotificationTones.MUSICBOXDUO,
                                NotificationTones.MUSICBOXTRIPLET,
                                NotificationTones.NEWCHAT,
                                NotificationTones.NEWEMAIL,
                                NotificationTones.NEWFEED,
                                NotificationTones.NEWMSG,
                                NotificationTones.PAC,
                                NotificationTones.REVERBERATE,
                                NotificationTones.SPEEDY,
                                NotificationTones.STATUS,
                                NotificationTones.TING,
                                NotificationTones.TIPTOE,
                                NotificationTones.TRIANGLE,
                                NotificationTones.VIOLINPING,
                                NotificationTones.WHISTLE,
                                NotificationTones.WINK
                        };
                        // Raw resource names resolved through getIdentifier. For example, index 0
                        // "atment" is copied into the file "Cliq - Atment.wav".
                        final String[] cliqRawFileNames = new String[]{
                                NotificationRawFiles.ATMENT,
                                NotificationRawFiles.BELL,
                                NotificationRawFiles.CALENDAR_EVENT,
                                NotificationRawFiles.CELESTA,
                                NotificationRawFiles.CORA,
                                NotificationRawFiles.CUE,
                                NotificationRawFiles.ECHO,
                                NotificationRawFiles.ELECTRIC,
                                NotificationRawFiles.HAIL,
                                NotificationRawFiles.HEAVENLY,
                                NotificationRawFiles.JOY,
                                NotificationRawFiles.LIVE_SUPPORT,
                                NotificationRawFiles.MUSICBOXDUO,
                                NotificationRawFiles.MUSICBOXTRIPLET,
                                NotificationRawFiles.NEWCHAT,
                                NotificationRawFiles.NEWEMAIL,
                                NotificationRawFiles.NEWFEED,
                                NotificationRawFiles.NEWMSG,
                                NotificationRawFiles.PAC,
                                NotificationRawFiles.REVERBERATE,
                                NotificationRawFiles.SPEEDY,
                                NotificationRawFiles.STATUS,
                                NotificationRawFiles.TING,
                                NotificationRawFiles.TIPTOE,
                                NotificationRawFiles.TRIANGLE,
                                NotificationRawFiles.VIOLINPING,
                                NotificationRawFiles.WHISTLE,
                                NotificationRawFiles.WINK
                        };
                        // Walks the two parallel arrays together, so adding a tone means adding it
                        // at the same position in both.
                        for(int i=0;i<cliqFileNames.length;i++){
                            java.io.File mediaFile = new java.io.File(contentdir, cliqFileNames[i]);
                            // Existing files are left untouched, so repeated calls copy only the
                            // tones that are missing and never overwrite a tone already on disk.
                            if(!mediaFile.exists()){
                                mediaFile.createNewFile();
                                // getIdentifier returns 0 for an unknown name. openRawResource
                                // then throws, and the outer catch ends the remaining copies after
                                // createNewFile has already made the empty target file.
                                InputStream fullfileStream = context.getResources().openRawResource(context.getResources().getIdentifier(cliqRawFileNames[i], "raw", context.getPackageName()));

                                FileOutputStream outputFile = new FileOutputStream(mediaFile);
                                // The raw resource stream is copied byte for byte into the new
                                // file by the shared ImageUtils helper.
                                ImageUtils.INSTANCE.CopyStream(fullfileStream, outputFile);

                                // The media scanner broadcast lets media providers index the new
                                // file, so it can be listed as a selectable sound.
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(mediaFile);
                                mediaScanIntent.setData(contentUri);
                                context.sendBroadcast(mediaScanIntent);
                            }
                        }
                    }
                }
            }
        }catch (Exception ex){
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
    }
    /**
     * Delete old notification channels.
     */
    public static void deleteOldNotificationChannels() {
        // Removes channels "cliq_not_channel_1" to "cliq_not_channel_10" where they exist. The
        // helper logs failures for each id, so one failing id does not stop the others.
        try {
            NotificationManager mNotificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            deleteNotificationChannelByChannelId("cliq_not_channel_1",mNotificationManager );
            deleteNotificationChannelByChannelId("cliq_not_channel_2",mNotificationManager);
            deleteNotificationChannelByChannelId("cliq_not_channel_3",mNotificationManager);
            deleteNotificationChannelByChannelId("cliq_not_channel_4",mNotificationManager);
            deleteNotificationChannelByChannelId("cliq_not_channel_5",mNotificationManager );
            deleteNotificationChannelByChannelId("cliq_not_channel_6",mNotificationManager );
            deleteNotificationChannelByChannelId("cliq_not_channel_7",mNotificationManager );
            deleteNotificationChannelByChannelId("cliq_not_channel_8",mNotificationManager );
            deleteNotificationChannelByChannelId("cliq_not_channel_9",mNotificationManager );
            deleteNotificationChannelByChannelId("cliq_not_channel_10",mNotificationManager );
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }

    }

    private static void deleteNotificationChannelByChannelId(String channelId, NotificationManager mNotificationManager) {
        try {
            // Deleting only after a non-null lookup skips ids that were never created on this
            // device.
            if (mNotificationManager.getNotificationChannel(channelId) != null) {
                mNotificationManager.deleteNotificationChannel(channelId);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Create Notification Channel.
     *
     * @param cliqUser Current User
     */
    public static void createNotificationChannel(CliqUser cliqUser) {
        // Before the current set is created, the channels with the app short name as id and
        // "Silent notifications" as id are removed.
        try {
            NotificationManager mNotificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            deleteNotificationChannelByChannelId(CliqSdk.getAppShortName(),mNotificationManager);
            deleteNotificationChannelByChannelId("Silent notifications",mNotificationManager);
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
        // Each channel below is built in its own try block, so a failure in one does not stop the
        // rest from being created. Calling createNotificationChannel again with an existing id
        // keeps that channel's sound and importance, so a changed setting only takes effect under
        // a new id.
        try {
            NotificationManager mNotificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // Create the NotificationChannel
            CharSequence name = NotificationSettings.ONE_CHAT_NOTIFICATION;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creates channel "cliq_not_channel_21" with the display name
            // NotificationSettings.ONE_CHAT_NOTIFICATION, high importance, the default sound from
            // NotificationSettings, vibration, lights, badge and public lock-screen content.
            NotificationChannel mChannel = new NotificationChannel("cliq_not_channel_21", name, importance);
            mChannel.enableLights(true);
            // The audio attributes mark the channel sound as instant communication with speech
            // content. The same attributes are repeated for every channel that has a sound.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            mChannel.setSound(NotificationSettings.getDefaultURI(), audioAttributes);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.enableVibration(true);
            mChannel.enableLights(true);
            mChannel.setShowBadge(true);
            mNotificationManager.createNotificationChannel(mChannel);

        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
        try {
            NotificationManager mNotificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // Create the NotificationChannel
            CharSequence name = NotificationSettings.CHANNEL_NOTIFICATION;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Same settings as the channel above, for "cliq_not_channel_31" named
            // NotificationSettings.CHANNEL_NOTIFICATION.
            NotificationChannel mChannel3 = new NotificationChannel("cliq_not_channel_31", name, importance);
            mChannel3.enableLights(true);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            mChannel3.setSound(NotificationSettings.getDefaultURI(), audioAttributes);
            mChannel3.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel3.enableVibration(true);
            mChannel3.enableLights(true);
            mChannel3.setShowBadge(true);
            mNotificationManager.createNotificationChannel(mChannel3);
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
        try {

            NotificationManager mNotificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // Create the NotificationChannel
            CharSequence name4 = NotificationSettings.BOT_NOTIFICATION;
            int importance4 = NotificationManager.IMPORTANCE_HIGH;
            // Same settings again, for "cliq_not_channel_41" named
            // NotificationSettings.BOT_NOTIFICATION.
            NotificationChannel mChannel4 = new NotificationChannel("cliq_not_channel_41", name4, importance4);
            mChannel4.enableLights(true);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            mChannel4.setSound(NotificationSettings.getDefaultURI(), audioAttributes);
            mChannel4.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel4.enableVibration(true);
            mChannel4.enableLights(true);
            mChannel4.setShowBadge(true);
            mNotificationManager.createNotificationChannel(mChannel4);

        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
        try {
            // Created only for a non-null user whose sync configuration enables reaction
            // notifications. While "cliq_not_channel_71" is absent, the platform does not show
            // notifications posted to it.
            if(cliqUser!=null&& ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().
                    isReactionNotificationEnabled()){
                NotificationManager mNotificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
                // Create the NotificationChannel
                CharSequence name7 = NotificationSettings.REACTION_NOTIFICATION;
                int importance7 = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel7 = new NotificationChannel("cliq_not_channel_71", name7, importance7);
                mChannel7.enableLights(true);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
                mChannel7.setSound(NotificationSettings.getDefaultURI(), audioAttributes);
                mChannel7.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mChannel7.enableVibration(true);
                mChannel7.enableLights(true);
                mChannel7.setShowBadge(true);
                mNotificationManager.createNotificationChannel(mChannel7);
            }
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
        try {
            // "cliq_not_channel_91" is created when either the hashtag-notification flag or the
            // hashtags flag is on for a non-null user. The sync configuration is fetched
            // separately for each flag.
            if(cliqUser!=null&& (ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().
                    isHashTagNotificationEnabled() || ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().
                    isHashTagsEnabled())){
                NotificationManager mNotificationManager9 = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
                // Create the NotificationChannel
                CharSequence name9 = NotificationSettings.HASHTAG_NOTIFICATION;
                int importance9 = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel9 = new NotificationChannel("cliq_not_channel_91", name9, importance9);
                mChannel9.enableLights(true);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
                mChannel9.setSound(NotificationSettings.getDefaultURI(), audioAttributes);
                mChannel9.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mChannel9.enableVibration(true);
                mChannel9.enableLights(true);
                mChannel9.setShowBadge(true);
                mNotificationManager9.createNotificationChannel(mChannel9);
            }
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        } try {

            NotificationManager mNotificationManager9 = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // Create the NotificationChannel
            CharSequence name9 = NotificationSettings.AUDIO_PLAYER_NOTIFICATION;
            // "cliq_not_channel_101" differs from the others: low importance, no setSound call,
            // vibration off and no badge setting.
            int importance9 = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel9 = new NotificationChannel("cliq_not_channel_101", name9, importance9);
            mChannel9.enableLights(true);
            mChannel9.enableVibration(false);
            mChannel9.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager9.createNotificationChannel(mChannel9);
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
        try {

            NotificationManager mNotificationManager5 = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // Create the NotificationChannel
            CharSequence name5 = NotificationSettings.REMINDER_NOTIFICATION;
            int importance5 = NotificationManager.IMPORTANCE_HIGH;
            // "cliq_not_channel_51" is the channel that createDailyRemindersNotification posts to.
            // canShowReminderNotification checks its preview setting.
            NotificationChannel mChannel5 = new NotificationChannel("cliq_not_channel_51", name5, importance5);
            mChannel5.enableLights(true);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            mChannel5.setSound(NotificationSettings.getDefaultURI(), audioAttributes);
            mChannel5.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel5.enableVibration(true);
            mChannel5.enableLights(true);
            mChannel5.setShowBadge(true);
            mNotificationManager5.createNotificationChannel(mChannel5);
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
        try {
            NotificationManager mNotificationManager6 = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // Create the NotificationChannel
            CharSequence name6 = NotificationSettings.OTHER_NOTIFICATION;
            int importance6 = NotificationManager.IMPORTANCE_HIGH;
            // "cliq_not_channel_61" is used in this class by the expiry, contact, user-joined,
            // new-user and failed-send notifications.
            NotificationChannel mChannel6 = new NotificationChannel("cliq_not_channel_61", name6, importance6);
            mChannel6.enableLights(true);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            mChannel6.setSound(NotificationSettings.getDefaultURI(), audioAttributes);
            mChannel6.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel6.enableVibration(true);
            mChannel6.enableLights(true);
            mChannel6.setShowBadge(true);
            mNotificationManager6.createNotificationChannel(mChannel6);

        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
        try {
            NotificationManager mNotificationManager1 = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // Create the NotificationChannel
            CharSequence name1 = NotificationSettings.SILENT_NOTIFICATION;
            int importance1 = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel1 = new NotificationChannel("cliq_not_channel_11", name1, importance1);
            mChannel1.enableLights(true);
            // "cliq_not_channel_11" clears the sound with null arguments and turns vibration off,
            // but keeps high importance, badge and public lock-screen content.
            mChannel1.setSound(null, null);
            mChannel1.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel1.enableVibration(false);
            mChannel1.enableLights(true);
            mChannel1.setShowBadge(true);
            mNotificationManager1.createNotificationChannel(mChannel1);

        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
        try {
            // "cliq_not_channel_81", named NotificationSettings.MISSED_CALL_NOTIFICATION, depends
            // on the same reaction-notification flag as "cliq_not_channel_71", not on a flag of
            // its own.
            if(cliqUser!=null&& ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().
                    isReactionNotificationEnabled()){
                NotificationManager mNotificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
                // Create the NotificationChannel
                CharSequence name = NotificationSettings.MISSED_CALL_NOTIFICATION;
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel("cliq_not_channel_81", name, importance);
                mChannel.enableLights(true);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
                mChannel.setSound(NotificationSettings.getDefaultURI(), audioAttributes);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mChannel.enableVibration(true);
                mChannel.enableLights(true);
                mChannel.setShowBadge(true);
                mNotificationManager.createNotificationChannel(mChannel);
            }
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
    }

    /**
     * Cancel the Notification.
     *
     * @param cliqUser Current User
     */
    public static void cancelNotification(CliqUser cliqUser) {
        try {
            NotificationManager notificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // The per-user summary id from getNotificationId. If the id is not numeric,
            // Long.valueOf throws here and the catch skips every cancel below.
            String notificationID = getNotificationId(cliqUser);
            notificationManager.cancel(Long.valueOf(notificationID).intValue());
            // An untagged cancel removes only untagged notifications. Contact requests (tag zuid,
            // id 1) and user-joined notices (tag zuid, id 3) therefore stay, while id 2 matches
            // the untagged contact-accepted, new-user and reminder notices.
            notificationManager.cancel(1);
            notificationManager.cancel(2);
            notificationManager.cancel(2);
            notificationManager.cancel(3);
            notificationManager.cancel(Long.valueOf(notificationID).intValue());
            // Removes the failure summary. The per-message failed notices are tagged with message
            // ids, so this untagged cancel leaves them in place.
            notificationManager.cancel(FAILED_NORMAL);
            notificationManager.cancel(FAILED_SUMMARY);
            // setBadge has an empty body, so no launcher count changes here.
            NotificationUtil.setBadge(CliqSdk.getAppContext(), 0);
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
    }

    /**
     * Cancel the Notification.
     *
     * @param cliqUser       Current User
     * @param notificationID Notification ID.
     */
    public static void cancelNotification(CliqUser cliqUser, int notificationID) {
        try {
            // Logs the cancelled id before cancelling, then logs the number of notifications left
            // after cancelling, as connection-log entries for push diagnostics.
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.NOTIFICATION_CLEAR_LOG
                    , LogPurposes.CANCEL_NOTIFICATION), l -> l.addCustomId(notificationID+""));
            NotificationManager notificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationID);
            // Counts every active notification the app has, the summary included, across all
            // signed-in users.
            int notificationCount=NotificationUtil.getNotificationCount();
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.NOTIFICATION_CLEAR_LOG
                    ,LogPurposes.CANCEL_NOTIFICATION),l->l.addCount(notificationCount));
            // With 0 or 1 left, the one remaining entry is treated as a lone summary and the
            // user's summary id is cancelled too. getNotificationCount returns -1 on failure, and
            // that leaves the summary showing.
            if(notificationCount==0 || notificationCount==1) {
                String notificationID1 = getNotificationId(cliqUser);
                notificationManager.cancel(Long.valueOf(notificationID1).intValue());
            }
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
    }

    /**
     * Cancel Notification.
     *
     * @param cliqUser       Current User
     * @param notificationID Notification ID.
     * @param tag            Notification tag.
     */
    public static void cancelNotification(CliqUser cliqUser, int notificationID, String tag) {
        try {
            NotificationManager notificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // A tagged cancel removes only the notification posted with exactly this tag and id.
            // The summary check that follows is the same as in the two-argument overload.
            notificationManager.cancel(tag, notificationID);
            int notificationCount=NotificationUtil.getNotificationCount();
            if(notificationCount==0 || notificationCount==1){
                String notificationID1 = getNotificationId(cliqUser);
                notificationManager.cancel(Long.valueOf(notificationID1).intValue());
            }
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
    }

    /**
     * Cancel Chat Notification.
     *
     * @param cliqUser       Current User
     * @param notificationID Notification ID.
     * @param tag            Notification tag.
     */
    public static void cancelChatNotification(CliqUser cliqUser, int notificationID, String tag) {
        try {
            // The diagnostic log records the tag as the chat id and the numeric id as a custom id
            // before anything is cancelled.
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.NOTIFICATION_CLEAR_LOG
                    , LogPurposes.CANCEL_CHAT), l -> {
                l.addChatIds(tag);
                l.addCustomId(notificationID + "");
            });
            NotificationManager notificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // Chat notifications are posted with the chat id as tag and the summary id as id, so
            // this removes one chat's entry and leaves the untagged summary under the same id
            // alone.
            notificationManager.cancel(tag, notificationID);
            int notificationCount = NotificationUtil.getNotificationCount();
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.NOTIFICATION_CLEAR_LOG, LogPurposes.CANCEL_CHAT), l -> l.addCount(notificationCount));
            // With 0 or 1 active notifications left, the summary is cancelled too, so a summary
            // never stays on after its last chat entry is gone.
            if (notificationCount == 0 || notificationCount == 1) {
                String notificationID1 = getNotificationId(cliqUser);
                notificationManager.cancel(Long.valueOf(notificationID1).intValue());
            }
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
    }

    /**
     * Dismiss All Chat Notications.
     */
    public static void cancelAllNotification() {
        try {
            NotificationManager notificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // cancelAll removes every notification this app has posted, for every signed-in user,
            // including the ongoing expiry notice and the failed-send notices.
            notificationManager.cancelAll();
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
    }


    /**
     * Create Deprecated Notification.
     *
     * @param cliqUser   Current User
     * @param act        Context
     * @param serverTime Expiry time.
     */
    public static void createExpiryNotification(CliqUser cliqUser, Context act, Long serverTime) {
        try {
            //Prepare Context and NotificationManager
            NotificationManager mNotificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // The package name of the given context builds the store link below.
            String packageName = act.getPackageName();
            //Prepare Intent opening the store page of this app
            Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // Request code 5 matches the notification id posted below. FLAG_ONE_SHOT lets the tap
            // fire only once.
            PendingIntent contentIntent = PendingIntent.getActivity(act, 5, updateIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // getExpiryString returns null once the expiry time has passed, and the notification
            // then has an empty text and big text.
            String notificationMsg = getExpiryString(cliqUser, serverTime);
            Notification notification = new NotificationCompat.Builder(act, "cliq_not_channel_61")
                    .setContentTitle(CliqSdk.getAppShortName())
                    .setContentText(notificationMsg)
                    .setColor(CliqSdk.getNotificationColor(cliqUser))
                    .setLights(Color.BLUE, 1000, 1000)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMsg))
                    .setSmallIcon(CliqSdk.getNotificationSmallIcon(cliqUser))
                    .setChannelId("cliq_not_channel_61")
                    .setContentIntent(contentIntent)
                    .setNumber(1)
                    .setLargeIcon(BitmapFactory.decodeResource(act.getResources(), CliqSdk.getNotificationSmallIcon(cliqUser)))
                    .setAutoCancel(false)
                    .build();

            // Assigning flags directly replaces every flag the builder set with FLAG_ONGOING_EVENT
            // alone, so the user cannot swipe the notice away. Only cancelAllNotification or a
            // cancel of id 5 removes it.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            mNotificationManager.notify(5, notification);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

    }

    /**
     * Create Expiry String
     *
     * @param cliqUser   Current User
     * @param serverTime Expiry time.
     * @return deprecated message.
     */
    public static String getExpiryString(CliqUser cliqUser, Long serverTime) {
        String notificationMsg = null;
        // Milliseconds left until the given expiry, measured against the server time string from
        // ChatConstants. That string has to parse as a long, or the NumberFormatException reaches
        // the caller.
        Long timeDifference = serverTime - Long.parseLong(ChatConstants.getServerTime(cliqUser));
        if (timeDifference > 0) {
            // Integer division truncates to whole days. For example, 191,700,000 ms is 191,700 s,
            // then 3,195 min, then 53 h, which gives 2 days and the plural text formatted with 2.
            int days = (int) ((timeDifference / 1000) / 60 / 60 / 24);
            // Less than a full day (for example 3 hours left) chooses the minutes text, and
            // exactly one whole day chooses the single-day text.
            if (days < 1) {
                notificationMsg = CliqSdk.getAppContext().getString(R.string.chat_version_deprecated_notification_min, CliqSdk.getAppShortName());
            } else if (days == 1) {
                notificationMsg = CliqSdk.getAppContext().getString(R.string.chat_version_deprecated_notification_day, CliqSdk.getAppShortName());
            } else if (days > 1) {
                notificationMsg = CliqSdk.getAppContext().getString(R.string.chat_version_deprecated_notification_days, CliqSdk.getAppShortName(), days);
            }
        }
        // Stays null when the difference is zero or negative, because none of the branches runs.
        return notificationMsg;
    }

    /**
     * Create New Contact Request Notification
     *
     * @param cliqUser Current User
     * @param act      Context
     * @param zuid     Requested user ID.
     * @param dname    Requested user Name.
     * @param message  Notification Message.
     * @param count    Notification count.
     */
    public static void createContactRequestNotification(CliqUser cliqUser, Context act, String zuid, String dname, String message, int count) {
        try {
            // The intent from CliqSdk keeps any flags it already has. Only an intent with no flags
            // gets NEW_TASK and CLEAR_TOP.
            Intent resultIntent = CliqSdk.getNotificationIntent();
            if (resultIntent.getFlags() == 0) {
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            // "currentuser" carries the zuid of the account the notice belongs to, so the opened
            // screen or receiver can act on the right signed-in user.
            resultIntent.putExtra("currentuser", cliqUser.getZuid());
            Bundle bundle = new Bundle();
            bundle.putInt("info", 1);
            bundle.putString("zuid", zuid);
            bundle.putString("dname", dname);

            resultIntent.putExtras(bundle);
            // Accept and reject both go to ContactInviteReceiver with the current user, the
            // requesting zuid and a "status" value.
            Intent acceptIntent = new Intent(act, ContactInviteReceiver.class);
            acceptIntent.putExtra("currentuser", cliqUser.getZuid());
            acceptIntent.putExtra("sender", zuid);
            acceptIntent.putExtra("status", "accept");
            Intent rejectIntent = new Intent(act, ContactInviteReceiver.class);
            rejectIntent.putExtra("currentuser", cliqUser.getZuid());
            rejectIntent.putExtra("sender", zuid);
            // With external users enabled, the second action sends "reject" and is labelled
            // decline. Otherwise it sends "remindmelater" with the remind-later label. The label
            // choice further down uses the same flag, so text and status stay matched.
            if(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isExternalUsersEnabled()) {
                rejectIntent.putExtra("status", "reject");
            }else {
                rejectIntent.putExtra("status", "remindmelater");
            }
            // Offsets 0 and 1 on the requester's zuid keep accept and reject as separate pending
            // broadcasts, so requests from different users do not overwrite each other's actions.
            PendingIntent pendingAcceptIntent = PendingIntent.getBroadcast(act, pendingIntentCode(zuid,0), acceptIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PendingIntent pendingRejectIntent = PendingIntent.getBroadcast(act, pendingIntentCode(zuid,1), rejectIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


            // Uses offset 1 like the reject broadcast. Activity and broadcast pending intents are
            // kept apart by their type, so the two do not replace each other.
            final PendingIntent contentIntent = PendingIntent.getActivity(act, pendingIntentCode(zuid,1),
                    resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Bitmap bitmap = null;
            try {
                // The avatar is loaded synchronously at size 24. Any failure is logged and leaves
                // bitmap null for the fallback below.
                String imgurl = CliqImageUrls.INSTANCE.get(cliqUser, 1, zuid);
                bitmap = CliqImageLoader.INSTANCE.getBitmap(act, cliqUser, imgurl, zuid, 24, true, true);
            } catch (Exception ex) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex));
            }
            // Without an avatar, a letter placeholder drawn from the display name in the app theme
            // colour is converted to a bitmap.
            if (bitmap == null) {
                TextDrawable drawable = CliqImageUtil.INSTANCE.getPlaceHolder(dname, 24, CliqSdk.getAppThemeColor(cliqUser));
                bitmap = ImageUtils.INSTANCE.drawableToBitmap(drawable);
            }
            String title = dname;
            if (dname != null && (!dname.trim().isEmpty())) {
                // "&amp;" is replaced after the other entities, so text like "&amp;lt;" becomes
                // "&lt;" rather than "<".
                title = dname.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'").replaceAll("&amp;", "&")
                        .replace("&#39;", "'");
            }
            // Passed to setPriority, which only applies on platforms without channels. With
            // channels, the importance of "cliq_not_channel_61" decides.
            int importance = 2;
            NotificationManager mNotificationManager = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
            // Interruption filter values 3 and 4 make the method return without posting. Nothing
            // is queued, so the request is not shown later either.
            if (mNotificationManager.getCurrentInterruptionFilter() == 4 || mNotificationManager.getCurrentInterruptionFilter() == 3) {
                return;
            }
            // When previews are blocked (API calls not allowed, or restrictions active), the
            // message is replaced by the app-lock text while the name stays as the title.
            if (!canShowNotification(cliqUser)) {
                message = act.getResources().getString(R.string.applock_not_message);
            }
            final NotificationCompat.Builder nb = new NotificationCompat.Builder(act, "cliq_not_channel_61")
                    .setContentTitle(title)
                    .setContentText(message)
                    .setColor(CliqSdk.getNotificationColor(cliqUser))
                    .setPriority(importance)
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    .setSmallIcon(CliqSdk.getNotificationSmallIcon(cliqUser))
                    .setContentIntent(contentIntent)
                    .setLights(Color.BLUE, 1000, 1000)
                    .setChannelId("cliq_not_channel_61")
                    .setNumber(getContactRequestCount(cliqUser))
                    .setLargeIcon(bitmap)
                    .addAction(R.drawable.cliq_contactaccept,
                            act.getResources().getString(R.string.chat_contact_invite_accept), pendingAcceptIntent);
            // The decline or remind-later action is added after the builder chain so its label can
            // follow the external-users flag used for the reject intent's status.
            if(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isExternalUsersEnabled()) {
                nb.addAction(R.drawable.cliq_contactreject,
                        act.getString(R.string.decline), pendingRejectIntent);
            }else {
                nb.addAction(R.drawable.cliq_contactreject,
                        act.getString(R.string.chat_contact_slide_userinforemindlater), pendingRejectIntent);
            }
            nb.setAutoCancel(true);
            Notification not = nb.build();
            NotificationManager mNotifyMgr = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // Tag zuid with id 1 gives one request notice per requesting user.
            // updateAcceptNotification cancels tag wmsid with id 1, which matches only when it
            // gets the same value that was used as zuid here.
            mNotifyMgr.notify(zuid, 1, not);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * New User Created Notification
     *
     * @param cliqUser Current User
     * @param act      Context
     * @param zuid     New User's Id.
     * @param dname    New User's Name.
     * @param message  Notification Message.
     * @param count    Notification count.
     */
    public static void createUserJoinedNotification(CliqUser cliqUser, Context act, String zuid, String dname, String message, int count) {
        Cursor cursor = null;
        try {
            // If this contact query returns any row for zuid, the method ends without a
            // notification. A query failure is logged and the notification is still built.
            cursor = ZohoContactQueries.INSTANCE.getZUidsByContaining(cliqUser, zuid);
            if (cursor.moveToNext()) {
                return;
            }
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        } finally {
            try {
                // The cursor is closed in finally on every path, including the early return when a
                // row is found.
                if (cursor != null)
                    cursor.close();
            } catch (Exception ex) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex));
            }
        }

        try {
            Intent resultIntent = CliqSdk.getNotificationIntent();
            if (resultIntent.getFlags() == 0) {
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            resultIntent.putExtra("currentuser", cliqUser.getZuid());
            Bundle bundle = new Bundle();
            bundle.putInt("info", 1);
            bundle.putString("zuid", zuid);
            // The name goes under "name" here, while the contact request and accepted notices put
            // it under "dname".
            bundle.putString("name", dname);

            resultIntent.putExtras(bundle);
            // Offset 10 keeps this content intent apart from the request-notice pending intents
            // built for the same zuid.
            final PendingIntent contentIntent = PendingIntent.getActivity(act,pendingIntentCode(zuid,10), resultIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Bitmap bitmap = null;
            try {
                String imgurl = CliqImageUrls.INSTANCE.get(cliqUser, 1, zuid);
                bitmap = CliqImageLoader.INSTANCE.getBitmap(act, cliqUser, imgurl, zuid, 24, true, true);
            } catch (Exception ex) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex));
            }
            if (bitmap == null) {
                TextDrawable drawable = CliqImageUtil.INSTANCE.getPlaceHolder(dname, 24, CliqSdk.getAppThemeColor(cliqUser));
                bitmap = ImageUtils.INSTANCE.drawableToBitmap(drawable);
            }
            String title = dname;
            // The title gets the same entity decoding as the contact request notice, with "&amp;"
            // decoded after the other named entities.
            if (dname != null && dname.trim().length() > 0) {
                title = dname.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'").replaceAll("&amp;", "&")
                        .replace("&#39;", "'");
            }

            int importance = 2;
            NotificationManager mNotificationManager = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
            // Interruption filter values 3 and 4 end the method without posting, the same as the
            // contact request notice.
            if (mNotificationManager.getCurrentInterruptionFilter() == 4 || mNotificationManager.getCurrentInterruptionFilter() == 3) {
                return;
            }
            if (!canShowNotification(cliqUser)) {
                message = act.getResources().getString(R.string.applock_not_message);
            }
            final NotificationCompat.Builder nb = new NotificationCompat.Builder(act, "cliq_not_channel_61")
                    .setContentTitle(title)
                    .setContentText(message)
                    .setColor(CliqSdk.getNotificationColor(cliqUser))
                    .setPriority(importance)
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    .setSmallIcon(CliqSdk.getNotificationSmallIcon(cliqUser))
                    .setContentIntent(contentIntent)
                    .setLights(Color.BLUE, 1000, 1000)
                    .setChannelId("cliq_not_channel_61")
                    .setLargeIcon(bitmap);
            nb.setAutoCancel(true);
            Notification not = nb.build();
            NotificationManager mNotifyMgr = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // Tag zuid with id 3 gives one joined notice per user. The untagged cancel of id 3 in
            // cancelNotification(cliqUser) does not remove it.
            mNotifyMgr.notify(zuid, 3, not);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /***
     * Get contact request Count.
     *
     * @param cliqUser Current User
     * @return Contact Request Count
     */
    public static int getContactRequestCount(CliqUser cliqUser) {
        Cursor cursor = null;
        int count = 0;
        try {
            // Queries the stored rows of type 1. The row count is read only after moveToNext
            // confirms there is at least one row, so an empty cursor leaves 0.
            cursor = PushNotificationQueries.INSTANCE.getNotificationsByType(cliqUser, 1);
            if (cursor.moveToNext()) {
                return count=cursor.getCount();
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            try {
                // If the query threw before cursor was assigned, close is called on null. The
                // NullPointerException is caught and logged here, and 0 is returned.
                cursor.close();
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }
        return count;
    }


    /**
     * Contact Accepted Notification.
     *
     * @param cliqUser Current User
     * @param act      Context
     * @param zuid     Accepted user Id.
     * @param dname    Accepted user name.
     * @param message  Notification message.
     */
    public static void createContactAcceptedNotification(CliqUser cliqUser, Context act, String zuid, String dname, String message) {
        try {

            // Two intents are built. resultIntent carries the "info" bundle for the contact and
            // backs the tap and the view-profile action. contactInProgress carries only the zuid
            // and backs the message action.
            Intent resultIntent = CliqSdk.getNotificationIntent();
            if (resultIntent.getFlags() == 0) {
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            resultIntent.putExtra("currentuser",cliqUser.getZuid());
            Bundle bundle = new Bundle();
            bundle.putInt("info", 1);
            bundle.putString("zuid", zuid);
            bundle.putString("dname", dname);
            resultIntent.putExtras(bundle);
            Intent contactInProgress = CliqSdk.getNotificationIntent();
            if (contactInProgress.getFlags() == 0) {
                contactInProgress.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            contactInProgress.putExtra("currentuser",cliqUser.getZuid());
            Bundle zuidExtras = new Bundle();
            zuidExtras.putString("zuid", zuid);
            contactInProgress.putExtras(zuidExtras);
            // Fixed request codes 2 and 3 are used instead of hashed ones. When the intents match
            // under Intent.filterEquals, a newer notice with FLAG_UPDATE_CURRENT replaces the
            // extras of the older pending intent.
            final PendingIntent contentIntent = PendingIntent.getActivity(act, 2, resultIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            final PendingIntent contactInProgressIntent = PendingIntent.getActivity(act, 3, contactInProgress,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Bitmap bitmap = null;
            try {
                String imgurl = CliqImageUrls.INSTANCE.get(cliqUser, 1, zuid);
                bitmap = CliqImageLoader.INSTANCE.getBitmap(act, cliqUser, imgurl, zuid, 24, true, true);
            } catch (Exception ex) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex));
            }
            if (bitmap == null) {
                TextDrawable drawable = CliqImageUtil.INSTANCE.getPlaceHolder(dname, 24, CliqSdk.getAppThemeColor(cliqUser));
                bitmap = ImageUtils.INSTANCE.drawableToBitmap(drawable);
            }
            String title = dname;
            if (dname != null && (!dname.trim().isEmpty())) {
                title = dname.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'").replaceAll("&amp;", "&")
                        .replace("&#39;", "'");
            }
            int importance = 2;
            NotificationManager mNotificationManager = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager.getCurrentInterruptionFilter() == 4 || mNotificationManager.getCurrentInterruptionFilter() == 3) {
                return;
            }
            if (!canShowNotification(cliqUser)) {
                message = act.getResources().getString(R.string.applock_not_message);
            }
            final Notification notif = new NotificationCompat.Builder(act, "cliq_not_channel_61")
                    .setContentTitle(title)
                    .setContentText(message)
                    .setColor(CliqSdk.getNotificationColor(cliqUser))
                    .setChannelId("cliq_not_channel_61")
                    .setPriority(importance)
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    .setSmallIcon(CliqSdk.getNotificationSmallIcon(cliqUser))
                    .setLights(Color.BLUE, 1000, 1000)
                    .setContentIntent(contentIntent)
                    .setNumber(getContactRequestCount(cliqUser))
                    .setLargeIcon(bitmap)
                    .addAction(R.drawable.cliq_pushcontactinfo, act.getResources().getString(R.string.chat_contact_accept_viewprofile), contentIntent)
                    .addAction(R.drawable.cliq_pushcontactchat,
                            act.getResources().getString(R.string.chat_contact_accept_message), contactInProgressIntent)
                    .setAutoCancel(true)
                    .build();
            NotificationManager mNotifyMgr = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // Untagged id 2 is also used by createNewUserNotification and
            // createDailyRemindersNotification, so posting any of the three replaces whichever of
            // them is showing.
            mNotifyMgr.notify(2, notif);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

    }

    /**
     * Update Accepted Contact Notification
     *
     * @param cliqUser Current User
     * @param act      Context
     * @param wmsid    Accepted contact request id.
     * @param count    Notification count.
     */
    public static void updateAcceptNotification(CliqUser cliqUser, Context act, String wmsid, int count) {
        // Delegates to the tagged cancel with id 1 and tag wmsid, which also cancels the summary
        // when one or no notification is left.
        NotificationUtil.cancelNotification(cliqUser, 1, wmsid);
    }

    /**
     * Update Message Notification.
     *
     * @param cliqUser Current User
     * @param act      Context
     * @param chatId   Chat ID.
     * @param count    Notification Count.
     */
    public static void updateNotification(CliqUser cliqUser, Context act, String chatId, int count) {
        Cursor cursor = null;
        try {
            try {
                // Finds the zuid linked to the chat and cancels the summary id computed for a
                // CliqUser built from it. A failure is logged and the rest still runs.
                String zuid = ChatServiceUtil.getZuidForChat(cliqUser, chatId);
                if (zuid != null && (!zuid.isEmpty())) {
                    NotificationManager mNotificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(Long.valueOf(getNotificationId(new CliqUser(zuid, "bo"))).intValue());
                }
            } catch (Exception ex) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex));
            }
            // The summary id of the current user is used for both the untagged summary and the
            // chat's tagged entry below.
            String notificationID = getNotificationId(cliqUser);
            // count 0 deletes every stored push row for the user and clears both the summary and
            // this chat's notification.
            if (count == 0) {
                PushNotificationQueries.INSTANCE.deletePushNotifications(cliqUser);
                cancelNotification(cliqUser, Long.valueOf(notificationID).intValue());
                cancelChatNotification(cliqUser, Long.valueOf(notificationID).intValue(), chatId);
            } else {
                // Otherwise only this chat's rows are deleted. If any type-0 rows remain, only the
                // chat entry is cleared and the summary stays. With none left, the summary is
                // cancelled as well.
                PushNotificationQueries.INSTANCE.deletePushNotificationByChId(cliqUser, chatId);
                cursor = PushNotificationQueries.INSTANCE.getNotificationsByType(cliqUser, 0);
                if (cursor.moveToNext()) {
                    cancelChatNotification(cliqUser, Long.valueOf(notificationID).intValue(), chatId);
                } else {
                    cancelChatNotification(cliqUser, Long.valueOf(notificationID).intValue(), chatId);
                    cancelNotification(cliqUser, Long.valueOf(notificationID).intValue());
                }
            }
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        } finally {
            try {
                // In the count-0 path the cursor is never opened. The NullPointerException from
                // close is swallowed here on purpose.
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Notification ID.
     *
     * @param cliqUser Current User
     * @return Notification ID.
     */
    public static String getNotificationId(CliqUser cliqUser) {
        // Starts from the user's zuid. For a network user id that has a network id, the network id
        // is used instead.
        String notificationID = cliqUser.getZuid();
        try {
            if (NetworkUtil.isNetworkUserId(cliqUser.getZuid()) && NetworkUtil.getNetworkId(cliqUser) != null) {
                notificationID = NetworkUtil.getNetworkId(cliqUser);
            }
            // The round trip through Long keeps only the low 32 bits, so the string fits the int
            // id that notify needs. For example, "4294967297" (2^32 + 1) becomes "1". A
            // non-numeric value is reported and returned unchanged, and the callers' own
            // Long.valueOf then throws into their catch blocks.
            notificationID = Long.valueOf(notificationID).intValue() + "";
        } catch (Exception ex) {
            CliqSdk.setNonFatalException(ex);
        }
        return notificationID;
    }

    /**
     * Create Notification
     *
     * @param cliqUser          Current User
     * @param act               Context
     * @param ctype             Chat type.
     * @param isgroup           It's a group chat or not
     * @param bm                Chat badge
     * @param ismention         Is Mention Message
     * @param isspecialmention  Is Special Mention Message
     * @param chid              Chat ID
     * @param uzid              Sender Id.
     * @param dname             Sender Name.
     * @param sendtime          Message sent time
     * @param count             Notification count.
     * @param title             Notification Title.
     * @param message           Notification Message
     * @param isshowticker      Whether the ticker text is set on the summary.
     * @param notifywithsound   Notification sound true\false
     * @param customSenderURL   Custom URL for bot.
     * @param customSenderName  Custom Name for a bot.
     * @param activeSessionCount Active Session count.
     * @param isReaction        IF reaction notification.
     * @param isHashTag         IF hashtag notification.
     */
    public static void createNotification(CliqUser cliqUser, final Context act, int ctype, boolean isgroup, final int bm, final boolean ismention, final boolean isspecialmention, final String chid,
                                          final String uzid, String dname, final String sendtime, int count,
                                          String title, String message, boolean isshowticker, int notifywithsound, String customSenderURL, String customSenderName, int activeSessionCount, boolean isReaction, boolean isHashTag) {
        Intent intent = null;
        // Every bitmap added here is recycled in the finally block, whether the method posts both
        // notifications, returns early or fails.
        ArrayList<Bitmap> bitmapsList = new ArrayList<Bitmap>();
        try {
            // A sounding notification for a message more than 900,000 ms (15 minutes) older than
            // server time becomes silent. For example, sent at 1,000,000 with server time
            // 2,000,000 gives a difference of 1,000,000 ms, so it goes silent. A sendtime that
            // does not parse keeps the sound.
            if (notifywithsound == NOTIFY_WITH_SOUND && sendtime != null) {
                try {
                    long msgTime = Long.parseLong(sendtime);
                    long currentTime = ChatConstants.getServerTimeStamp(cliqUser);
                    long diffTime = currentTime - msgTime;
                    if (diffTime > 900000) {
                        notifywithsound = NOTIFY_SILENTLY;
                    }

                } catch (NumberFormatException e) {
                    Log.e("ZohoCliq", "Error parsing notification timestamp: " + Log.getStackTraceString(e));
                }
            }

            if (title != null && (!title.trim().isEmpty())) {
                // Entity decoding replaces "&amp;" after the other entities, so an escaped entity
                // such as "&amp;gt;" keeps one level of escaping.
                title = title.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'").replace("&#39;", "'")
                        .replaceAll("&amp;", "&");
            }

            // The chat notification's tap intent. Its "count" extra is set only for a non-zero
            // count, so a count of 0 leaves any earlier extra unset on a new intent.
            intent = CliqSdk.getNotificationIntent();
            if (count != 0) {
                intent.putExtra("count", count);
            }

            // The per-user summary id. Chat entries and the summary below share it and differ only
            // by tag.
            String notificationID = getNotificationId(cliqUser);

            Cursor cursor = null;
            String msgPack = null;
            try {
                // Stored push rows for the chat drive the content, and only the first row's "MSG"
                // column is read. Without any row, the chat's notification is cleared and nothing
                // is posted, so the push has to be stored before this is called.
                cursor = PushNotificationQueries.INSTANCE.getNotificationsByChId(cliqUser, chid);
                if (!cursor.moveToNext()) {
                    PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.NOTIFICATION_DB_EMPTY));
                    cancelChatNotification(cliqUser, Long.valueOf(notificationID).intValue(), chid);
                    return;
                } else {
                    msgPack = cursor.getString(cursor.getColumnIndexOrThrow("MSG"));
                }
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            } finally {
                try {
                    // The finally block closes the cursor also after the early return. A query
                    // failure leaves msgPack null and continues.
                    cursor.close();
                } catch (Exception ex) {
                    Log.e("ZohoCliq", Log.getStackTraceString(ex));
                }
            }

            intent.putExtra("currentuser", cliqUser.getZuid());
            // Flags are applied only when CliqSdk returned an intent without flags. The summary
            // intent below follows the same rule.
            if (intent.getFlags() == 0) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

            Intent summaryIntent = CliqSdk.getNotificationIntent();
            if (summaryIntent.getFlags() == 0) {
                summaryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            // Both intents carry the chat id and the current user, so a tap on either notification
            // opens the same chat.
            intent.putExtra(NOTIFICATION_META_CHAT_ID, chid);
            summaryIntent.putExtra(NOTIFICATION_META_CHAT_ID, chid);
            summaryIntent.putExtra("currentuser", cliqUser.getZuid());

            // Offsets 20 to 27 on the chat id give every pending intent of one chat its own
            // request code while keeping chats apart. contentIntent wraps the summary intent and
            // goes on the summary. contentIntentSummary wraps the intent with "count" and goes on
            // the chat notification.
            final PendingIntent contentIntent = PendingIntent.getActivity(act, pendingIntentCode(chid,20), summaryIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            final PendingIntent contentIntentSummary = PendingIntent.getActivity(act, pendingIntentCode(chid,21), intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // An empty title falls back to the sender's display name from ZCUtil, and if that is
            // empty as well, to the app short name.
            if (title == null || title.trim().length() == 0) {
                if (uzid != null) {
                    title = ZCUtil.getDname(cliqUser, uzid, dname);
                }
            }

            if (title == null || title.trim().length() == 0) {
                title = CliqSdk.getAppShortName();
            }

            // The preview check for the whole notification uses the call's reaction flag and false
            // for hashtag. The per-message checks below use each message's own reaction and
            // hashtag flags.
            boolean isShowPreview = canShowNotification(cliqUser, NotificationSettings.getChannelIdfromTypeForPreview(ctype, isgroup, ismention, isspecialmention, bm, isReaction, false));
            String notificationMessage = message;
            // With previews hidden, the content text becomes the generic new-notification string
            // for reactions and the app-lock string otherwise.
            if (!isShowPreview) {
                if (isReaction) {
                    notificationMessage = act.getResources().getString(R.string.new_notification);
                } else {
                    notificationMessage = act.getResources().getString(R.string.applock_not_message);
                }
            }
            String REPLY_LABEL = act.getResources().getString(R.string.chat_reply_label);
            // One RemoteInput instance is shared by the reply actions built for the chat
            // notification and for the summary.
            RemoteInput remoteInput = new RemoteInput.Builder(EXTRA_VOICE_REPLY)
                    .setLabel(REPLY_LABEL)
                    .build();

            final Intent replyIntent = new Intent(act, MessageSender.class);
            replyIntent.putExtra("chid", chid);
            replyIntent.putExtra("currentuser", cliqUser.getZuid());
            replyIntent.putExtra("sendType", SEND_REPLY);
            replyIntent.setAction(REPLY_ACTION);
            // The pending intent is mutable because the system must add the RemoteInput reply text
            // to the intent when the action fires.
            final PendingIntent resultPendingIntent = PendingIntent.getBroadcast(act, pendingIntentCode(chid,22), replyIntent,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // Two read intents exist. readMessageIntent, created through the application context,
            // serves the car read callback. intentRead serves the mark-read button. Both reach
            // MessageSender with READ_ACTION and the chat id.
            Intent readMessageIntent = new Intent(act, MessageSender.class).addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                    .setAction(READ_ACTION);
            readMessageIntent.putExtra("currentuser", cliqUser.getZuid());
            readMessageIntent.putExtra("chid", chid);

            Intent intentRead = new Intent(act, MessageSender.class);
            intentRead.putExtra("chid", chid);
            intentRead.putExtra("currentuser", cliqUser.getZuid());
            intentRead.setAction(READ_ACTION);
            final PendingIntent readIntent = PendingIntent.getBroadcast(act, pendingIntentCode(chid,23), intentRead,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            final PendingIntent readPendingIntent = PendingIntent.getBroadcast(act.getApplicationContext(),  pendingIntentCode(chid,24),
                    readMessageIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // The car reply intent repeats the phone reply intent with
            // FLAG_INCLUDE_STOPPED_PACKAGES and its own request code, offset 25.
            final Intent replyCarIntent = new Intent(act, MessageSender.class);
            replyCarIntent.putExtra("chid", chid);
            replyCarIntent.putExtra("currentuser", cliqUser.getZuid());
            replyCarIntent.putExtra("sendType", SEND_REPLY);
            replyCarIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            replyCarIntent.setAction(REPLY_ACTION);
            final PendingIntent replyPendingIntent =
                    PendingIntent.getBroadcast(act.getApplicationContext(), pendingIntentCode(chid,25),
                            replyCarIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteInput remoteInputCar = new RemoteInput.Builder(EXTRA_VOICE_REPLY)
                    .setLabel(act.getResources().getString(R.string.chat_reply_label))
                    .build();

            // The car UnreadConversation collects the message texts inside the list loop. It is
            // attached only where the reply and read actions are added.
            NotificationCompat.CarExtender.UnreadConversation.Builder unreadCBuilder =
                    new NotificationCompat.CarExtender.UnreadConversation.Builder(title)
                            .setLatestTimestamp(System.currentTimeMillis())
                            .setReadPendingIntent(readPendingIntent)
                            .setReplyAction(replyPendingIntent, remoteInputCar);

            NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
            // The summary line with the network name or email id is set only when more than one
            // account is signed in or the user has networks. A single-account user without
            // networks gets an inbox style with no title or summary line.
            if (CliqSdk.getMultiAccountHandler().getSignedUserCount() > 1 || NetworkUtil.hasNetworks(cliqUser)) {
                inbox.setBigContentTitle(title).setSummaryText(NetworkUtil.getNetworkNameOrEmailId(cliqUser));
            }
            final Intent muteIntent;
            PendingIntent muteActionIntent=null;
            // Mute for an hour is offered for group chats other than threads, and for channels. In
            // every other case muteActionIntent stays null and no mute action is added.
            if((isgroup && ctype != BaseChatAPI.handlerType.THREADCHAT.getNumericType()) || ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
                muteIntent = new Intent(act, MessageSender.class);
                muteIntent.putExtra("chid", chid);
                muteIntent.putExtra("currentuser", cliqUser.getZuid());
                muteIntent.setAction(MUTE_1_HR);
                muteActionIntent = PendingIntent.getBroadcast(act, pendingIntentCode(chid, 26), muteIntent,
                        PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            }

            //sent by self
            Person self = new Person.Builder()
                    .setName(act.getResources().getString(R.string.chat_sender_you))
                    .setKey(cliqUser.getZuid())
                    .build();
            // The MessagingStyle owner is the signed-in user, keyed by zuid and labelled with the
            // localized "you" string. Group conversation mode follows isgroup.
            NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(self);
            messagingStyle.setGroupConversation(isgroup);
            // A String payload means a single message shown with the call's own sender data.
            // Anything else is cast to a list of Hashtables with "sender", "dname", "time" and
            // "msg", plus optional custom-sender, reaction and hashtag keys.
            Object data = HttpDataWraper.getObject(msgPack);
            PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.NOTIFICATION_IMAGE_PROCESS
                    , LogPurposes.START), builder -> {
                builder.addChatIds(chid);
                builder.addCustomId(sendtime);
                builder.addZuids(uzid);
            });
            // Reply and read actions are only offered when a non-reaction message is present
            boolean hasNonReactionMessage = false;
            // The single-message branch sets hasNonReactionMessage without checking for reactions,
            // so its reply and read actions depend only on the preview and messaging checks.
            if (data instanceof String) {
                String slugImg;
                String senderId = uzid;
                boolean hasChatImage;
                //check for image
                if((customSenderURL != null && customSenderURL.trim().length()>0) || (customSenderName != null && customSenderName.trim().length()>0)){
                    if (customSenderURL != null && customSenderURL.trim().length() > 0) {
                        slugImg = customSenderURL.trim();
                    } else {
                        slugImg = null;
                    }
                    senderId = slugImg;
                    hasChatImage = false;
                }
                else if(uzid.startsWith("b")){//bot
                    // A bot with a photo id gets an image URL with an optional STORE_APP_ID
                    // header. Without a photo id, a generic bot URL is replaced according to the
                    // chat's bot type (1, 2 or 3), and that URL also serves as the cache key.
                    Pair<String, String> response =
                            BotServiceUtil.getBotPhotoAndStoreAppIdFromBotId(cliqUser, uzid);
                    String photoId = response.getFirst();
                    String storeAppId = response.getSecond();
                    if (photoId != null && photoId.trim().length() > 0) {
                        senderId = photoId;
                        Map<String, String> slugHeaders = new HashMap<>();
                        if (storeAppId != null) {
                            slugHeaders.put("STORE_APP_ID", storeAppId);
                        }
                        slugImg = CliqImageUrls.INSTANCE.get(4, senderId, slugHeaders);
                        hasChatImage = true;
                    } else {
                        slugImg = BotServiceUtil.getBotUrl(cliqUser);
                        if (chid != null) {
                            int botType = BotServiceUtil.getBotType(cliqUser, chid);
                            if (botType == 1) {
                                slugImg = BotServiceUtil.getTazUrl(cliqUser);
                            } else if (botType == 2) {
                                slugImg = BotServiceUtil.getZProjectsBotUrl(cliqUser);
                            } else if (botType == 3) {
                                slugImg = BotServiceUtil.getApprovalsBotUrl(cliqUser);
                            }
                        }
                        senderId = slugImg;
                        hasChatImage = false;
                    }
                }
                else{
                    if(uzid.startsWith("$")){//custom integ bot
                        senderId = uzid.substring(1);
                        slugImg = CliqImageUrls.INSTANCE.get(cliqUser,3, senderId);
                        hasChatImage = true;
                    }else {
                        slugImg = CliqImageUrls.INSTANCE.get(cliqUser,1, uzid);
                        senderId = uzid;
                        hasChatImage = true;
                    }
                }
                Bitmap bitmap = null;
                // With no URL (custom name only), the loader is skipped. Any loader exception also
                // leaves bitmap null, so the placeholder from dname is used.
                if (slugImg != null && senderId!=null) {
                    try {
                        bitmap = CliqImageLoader.INSTANCE.getBitmap(act, cliqUser, slugImg, senderId, 24, hasChatImage, true);
                    } catch (Exception e) {
                        bitmap = null;
                    }
                }
                if (bitmap == null) {
                    TextDrawable drawable = CliqImageUtil.INSTANCE.getPlaceHolder(dname, 24, CliqSdk.getAppThemeColor(cliqUser));
                    bitmap = ImageUtils.INSTANCE.drawableToBitmap(drawable);
                }
                // The avatar is kept for recycling in the finally block, after the Person icon
                // built from it has been posted.
                bitmapsList.add(bitmap);
                Person bubbleStyleSender = new Person.Builder().setIcon(IconCompat.createWithBitmap(bitmap))
                        .setName(dname).setKey(senderId).build();

                // sendtime must parse as a long here. A null or non-numeric value throws into the
                // outer catch, and then no notification is posted.
                messagingStyle.addMessage(msgPack, Long.parseLong(sendtime), bubbleStyleSender);
                hasNonReactionMessage = true;
            } else {
                ArrayList<Hashtable<String, String>> pushMsgList = (ArrayList<Hashtable<String, String>>) data;
                for (Hashtable<String, String> msg : pushMsgList) {
                    String mSender = msg.get("sender");
                    String senderName = msg.get("dname");
                    String mTime = msg.get("time");
                    String msgCustomSenderUrl = msg.get("custom_sender_url");
                    String msgCustomSenderName = msg.get("custom_sender_name");
                    // A message counts as a reaction when it has a "reactions" or "reacted_users"
                    // key, and as a hashtag message when it has "hashTags". These flags pick its
                    // preview channel below.
                    boolean isReactionMsg = msg.containsKey("reactions") || msg.containsKey("reacted_users");
                    boolean isHashTagMsg = msg.containsKey("hashTags");
                    // Becomes true at the first non-reaction message and then stays true, so a
                    // list made only of reactions gets no reply or read actions.
                    if (!hasNonReactionMessage) {
                        hasNonReactionMessage = !isReactionMsg;
                    }
                    String slugImg = null;
                    String senderId = null;
                    boolean hasChatImage = false;
                    // Any exception while choosing the sender image is reported as non-fatal. The
                    // message then falls back to a placeholder instead of aborting the
                    // notification.
                    try {
                        //check for image
                        if((msgCustomSenderUrl != null && msgCustomSenderUrl.trim().length()>0) || (msgCustomSenderName != null && msgCustomSenderName.trim().length()>0)){
                            if (msgCustomSenderUrl != null && msgCustomSenderUrl.trim().length() > 0) {
                                slugImg = msgCustomSenderUrl.trim();
                            }
                            senderId = slugImg;
                        }
                        else if(mSender.startsWith("b")){//bot
                            Pair<String, String> response =
                                    BotServiceUtil.getBotPhotoAndStoreAppIdFromBotId(cliqUser, mSender);
                            String photoId = response.getFirst();
                            String storeAppId = response.getSecond();
                            if (photoId != null && photoId.trim().length() > 0) {
                                senderId = photoId;
                                Map<String, String> slugHeaders = new HashMap<>();
                                if (storeAppId != null) {
                                    slugHeaders.put("STORE_APP_ID", storeAppId);
                                }
                                slugImg = CliqImageUrls.INSTANCE.get(cliqUser, 4, senderId, slugHeaders);
                                hasChatImage = true;
                            } else {
                                slugImg = BotServiceUtil.getBotUrl(cliqUser);
                                if (chid != null) {
                                    int botType = BotServiceUtil.getBotType(cliqUser, chid);
                                    if (botType == 1) {
                                        slugImg = BotServiceUtil.getTazUrl(cliqUser);
                                    } else if (botType == 2) {
                                        slugImg = BotServiceUtil.getZProjectsBotUrl(cliqUser);
                                    } else if (botType == 3) {
                                        slugImg = BotServiceUtil.getApprovalsBotUrl(cliqUser);
                                    }
                                }
                                senderId = slugImg;
                            }
                        } else{ //  send format
                            if(mSender.startsWith("$")) { //custom bot in sendImage
                                senderId = mSender.substring(1);
                                slugImg = CliqImageUrls.INSTANCE.get(cliqUser,3, senderId);
                                hasChatImage = true;
                            }else {//send format
                                senderId = mSender;
                                slugImg = CliqImageUrls.INSTANCE.get(cliqUser,1, senderId);
                                hasChatImage = true;
                            }
                        }
                    } catch (Exception e) {
                        CliqSdk.setNonFatalException(e);
                        slugImg = null;
                        hasChatImage = false;
                    }
                    Bitmap bitmap = null;
                    PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.NOTIFICATION_IMAGE_PROCESS
                            , LogPurposes.GETTING_BITMAP), l -> {
                        l.addChatIds(chid);
                        l.addCustomId(sendtime);
                        l.addZuids(uzid);
                    });
                    // The loader runs only when both a URL and a key were found. The
                    // custom-name-only case has neither.
                    if (slugImg != null && senderId != null) {
                        try {
                            bitmap = CliqImageLoader.INSTANCE.getBitmap(act, cliqUser, slugImg, senderId, 24, hasChatImage, true);
                        } catch (Exception ex) {
                            Log.e("ZohoCliq", Log.getStackTraceString(ex));
                        }
                    }
                    // The flag is copied into an effectively final local so the logging lambda can
                    // read it.
                    final boolean gotBitmap = bitmap != null;
                    PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.NOTIFICATION_IMAGE_PROCESS
                            , LogPurposes.GOT_BITMAP), l -> {
                        l.addChatIds(chid);
                        l.addCustomId(sendtime);
                        l.addZuids(uzid);
                        l.addStatus(gotBitmap);
                    });
                    if (bitmap == null) {
                        TextDrawable drawable;
                        // Placeholders for messages with reacting users use the call's dname and
                        // the theme colour from the SDK callback. Other messages use their own
                        // "dname" and CliqSdk's theme colour.
                        if (msg.containsKey("reacted_users")) {
                            drawable = CliqImageUtil.INSTANCE.getPlaceHolder(dname, 24, getAppColor(cliqUser));
                        } else {
                            drawable = CliqImageUtil.INSTANCE.getPlaceHolder(msg.get("dname"), 24, CliqSdk.getAppThemeColor(cliqUser));
                        }
                        bitmap = ImageUtils.INSTANCE.drawableToBitmap(drawable);
                        PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.NOTIFICATION_IMAGE_PROCESS
                                , LogPurposes.GOT_BITMAP_THUMBNAIL), l -> {
                            l.addChatIds(chid);
                            l.addCustomId(sendtime);
                            l.addZuids(uzid);
                        });
                    }
                    bitmapsList.add(bitmap);
                    // Only messages timed at or before sendtime are added, so rows newer than the
                    // push being shown wait for a later call. A missing time on either side skips
                    // the message completely, while its bitmap is still created and recycled.
                    if (sendtime != null && mTime != null) {
                        if (Long.parseLong(mTime) <= Long.parseLong(sendtime)) {
                            String channelId = NotificationSettings.getChannelIdfromTypeForPreview(ctype, isgroup, ismention, isspecialmention, bm, isReactionMsg, isHashTagMsg);
                            boolean isShowPreview1 = canShowNotification(cliqUser, channelId);
                            // With the preview blocked, the car conversation and the bubble get
                            // the generic text, while the sender's name and icon are still shown.
                            if (!isShowPreview1) {
                                if (isReactionMsg) {
                                    unreadCBuilder.addMessage(act.getResources().getString(R.string.new_notification));
                                } else {
                                    unreadCBuilder.addMessage(act.getResources().getString(R.string.applock_not_message));
                                }
                                Person person = new Person.Builder().setIcon(IconCompat.createWithBitmap(bitmap)).setName(senderName).setKey(mSender).build();
                                NotificationCompat.MessagingStyle.Message message1 = new NotificationCompat.MessagingStyle.Message(act.getResources().getString(R.string.applock_not_message), Long.parseLong(msg.get("time")), person);
                                if (isReactionMsg) {
                                    message1 = new NotificationCompat.MessagingStyle.Message(act.getResources().getString(R.string.new_notification), Long.parseLong(msg.get("time")), person);
                                }
                                messagingStyle.addMessage(message1);
                            } else {
                                Person person = new Person.Builder().setIcon(IconCompat.createWithBitmap(bitmap)).setName(senderName).setKey(mSender).build();
                                // "msg" must be present. A missing value throws on trim and aborts
                                // the whole notification through the outer catch.
                                NotificationCompat.MessagingStyle.Message message1 = new NotificationCompat.MessagingStyle.Message(msg.get("msg").trim(), Long.parseLong(msg.get("time")), person);
                                unreadCBuilder.addMessage(msg.get("msg").trim());
                                messagingStyle.addMessage(message1);
                            }
                        }
                    }
                }
                // For groups, the conversation title adds the size of the list when it holds more
                // than one entry. For example, 3 entries under "Team" give "Team(3 messages)",
                // even if the time filter skipped some of them.
                if (isgroup) {
                    messagingStyle.setConversationTitle(title);
                    if (pushMsgList.size() > 1) {
                        messagingStyle.setConversationTitle(title+"(" + pushMsgList.size() + " messages)");
                    }
                }
            }

            // Dismissing by swipe goes to DeleteNotification with the chat id. The same pending
            // intent is set on both the chat notification and the summary.
            final Intent deleteIntent = new Intent(act, DeleteNotification.class);
            deleteIntent.putExtra("chid", chid);
            final PendingIntent deletePIntent = PendingIntent.getBroadcast(act, pendingIntentCode(chid,27), deleteIntent,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.NOTIFICATION_IMAGE_PROCESS
                    , LogPurposes.END), l -> {
                l.addChatIds(chid);
                l.addCustomId(sendtime);
                l.addZuids(uzid);
            });
            final NotificationCompat.Builder nb;
            // True only for NOTIFY_WITH_SOUND after the staleness check, so a silent flag routes
            // the notification to a channel chosen without sound.
            boolean notificatonSoundStatus = (notifywithsound == 1 ? true : false);
            // NotificationSettings picks the channel id from sound status, chat type, group and
            // mention flags, badge, active session count and the reaction and hashtag flags. The
            // same expression is passed again to setChannelId.
            nb = new NotificationCompat.Builder(act, NotificationSettings.getChannelIdfromType(cliqUser, notificatonSoundStatus, ctype, isgroup, ismention, isspecialmention, bm, activeSessionCount, isReaction, isHashTag))
                    .setContentTitle(title)
                    .setGroup(NetworkUtil.getNetworkNameOrEmailId(cliqUser))
                    .setContentText(ChatServiceUtil.getDecodedText(notificationMessage))
                    .setColor(CliqSdk.getNotificationColor(cliqUser))
                    .setSmallIcon(CliqSdk.getNotificationSmallIcon(cliqUser))
                    .setContentIntent(contentIntentSummary)
                    .setLights(Color.BLUE, 1000, 1000)
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                    .setChannelId(NotificationSettings.getChannelIdfromType(cliqUser, notifywithsound == 1 ? true : false, ctype, isgroup,
                            ismention, isspecialmention, bm, activeSessionCount,isReaction, isHashTag))
                    .setStyle(messagingStyle)
                    .setWhen(ZCUtil.getLong(sendtime))
                    .setShowWhen(true)
                    .setOngoing(false)
                    .setGroupSummary(false)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_MESSAGE);
            nb.setAutoCancel(true);
            if (hasNonReactionMessage) {
                // Reply and read actions need a channel that allows previews. This check uses the
                // getChannelIdfromType overload without the sound and session arguments.
                boolean ishowReplyAction = canShowNotification(cliqUser, NotificationSettings.getChannelIdfromType(cliqUser, ctype, isgroup, ismention, isspecialmention, bm, isReaction, isHashTag));

                if (ishowReplyAction) {
                    int REPLY_IMAGE = R.drawable.cliq_reply_not;
                    final NotificationCompat.Action replyAction = new NotificationCompat.Action.Builder(REPLY_IMAGE,
                            act.getResources().getString(R.string.chat_reply_label), resultPendingIntent)
                            .addRemoteInput(remoteInput)
                            .build();

                    int READ_IMAGE = R.drawable.cliq_ic_read_icon;
                    final NotificationCompat.Action readAction = new NotificationCompat.Action.Builder(READ_IMAGE,
                            act.getResources().getString(R.string.chat_notification_action_markread),
                            readIntent)
                            .build();
                    NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender()
                            .addAction(readAction)
                            .setStartScrollBottom(true);
                    // The reply action also needs messaging enabled in the module configuration.
                    // Channels further require that the user has joined, that the channel is not
                    // archived, and that PermissionUtil's check with 8 passes on the channel
                    // object.
                    boolean messagingPermission = ModuleConfigKt.isMessagingEnabled(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getModuleConfig());
                    if (messagingPermission) {
                        if (ChatServiceUtil.getType(cliqUser, chid) != BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
                            nb.addAction(replyAction);
                            extender.addAction(replyAction);
                        }else if(ChatServiceUtil.getType(cliqUser, chid) == BaseChatAPI.handlerType.CHANNEL.getNumericType()){
                            if (ChannelServiceUtil.isChatChannelJoined(cliqUser, chid)
                                    && !ChannelServiceUtil.isChatChannelArchived(cliqUser, chid)
                                    && PermissionUtil.isUserHasPermission(((ChannelChat) ChatServiceUtil.getChatObj(cliqUser, chid)).getChannel(), 8)) {
                                nb.addAction(replyAction);
                                extender.addAction(replyAction);
                            }
                        }else {
                            nb.addAction(replyAction);
                            extender.addAction(replyAction);
                        }
                    }
                    // The read action is added whenever previews are allowed, even when messaging
                    // is disabled and no reply is offered.
                    nb.addAction(readAction);
                    if(muteActionIntent!=null){
                        nb.addAction(new NotificationCompat.Action.
                                Builder(R.drawable.cliq_ic_mute,(act.getString(R.string.chat_action_bottomsheet_mute)+" "+act.getString(R.string.notification_actions_mute1hr)),
                                muteActionIntent)
                                .build());
                    }
                    // The wearable extender carries read, and reply where allowed. The car
                    // extender receives the unread conversation built in the message loop.
                    nb.extend(extender);
                    nb.extend(
                            new NotificationCompat.CarExtender()
                                    .setUnreadConversation(unreadCBuilder.build())
                    );
                }
            }
            // Large icon: group chats get a letter placeholder made from the title. Channels try
            // the channel photo and fall back to a placeholder of the name.
            if (isgroup || ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
                if (ctype != BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
                    TextDrawable drawable = CliqImageUtil.INSTANCE.getPlaceHolder(title, 24, CliqSdk.getAppThemeColor(cliqUser));
                    nb.setLargeIcon(ImageUtils.INSTANCE.drawableToBitmap(drawable));
                } else {
                    String photoId = ChannelServiceUtil.getChannelPhotoid(cliqUser, chid);
                    String channelName = title;
                    if (title != null && title.startsWith("#")) {
                        // For example, "#general" gives "general" for the placeholder, while title
                        // itself is left unchanged for the chat entry.
                        channelName = title.substring(1, title.length());
                    }
                    Bitmap bitmap = null;
                    String slugImage;
                    if (photoId != null) {
                        try {
                            slugImage = CliqImageUrls.INSTANCE.get(cliqUser,5, photoId);
                            bitmap = CliqImageLoader.INSTANCE.getBitmap(act, cliqUser, slugImage, photoId, 24, true, true);
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                    }
                    if (bitmap == null) {
                        TextDrawable drawable = CliqImageUtil.INSTANCE.getPlaceHolder(channelName, 24, CliqSdk.getAppThemeColor(cliqUser));
                        bitmap = ImageUtils.INSTANCE.drawableToBitmap(drawable);
                    }
                    nb.setLargeIcon(bitmap);
                }
            }
            final Notification not = nb.build();

            //Chat notification
            NotificationManager mNotifyMgr = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // The delete intent is set on the built Notification object rather than through the
            // builder.
            not.deleteIntent = deletePIntent;
            // The pre-show log is written just before notify, so the log after posting can be
            // compared with it.
            insertPrePushShownLog(cliqUser, chid, uzid, sendtime);
            // Tag chid with the summary id gives one entry per chat. All entries share the id that
            // the untagged summary uses below, and a repeat post for the same chat replaces its
            // entry.
            mNotifyMgr.notify(chid, Long.valueOf(notificationID).intValue(), not);
            //Group summary notification
            final NotificationCompat.Builder nb1;
            notificatonSoundStatus = (notifywithsound == 1 ? true : false);
            // The summary uses the same channel and group key as the chat entry. It shows the
            // count argument as its number, and setLocalOnly keeps it off bridged devices.
            nb1 = new NotificationCompat.Builder(act, NotificationSettings.getChannelIdfromType(cliqUser, notificatonSoundStatus, ctype, isgroup, ismention,  isspecialmention, bm, activeSessionCount, isReaction, isHashTag))
                    .setContentTitle(title)
                    .setGroup(NetworkUtil.getNetworkNameOrEmailId(cliqUser))
                    .setContentText(ChatServiceUtil.getDecodedText(notificationMessage))
                    .setColor(CliqSdk.getNotificationColor(cliqUser))
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                    .setGroupSummary(true)
                    .setStyle(inbox)
                    .setChannelId(NotificationSettings.getChannelIdfromType(cliqUser, notifywithsound == 1 ? true : false, ctype, isgroup,
                            ismention,  isspecialmention, bm, activeSessionCount,isReaction, isHashTag))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setWhen(ZCUtil.getLong(sendtime))
                    .setShowWhen(true)
                    .setLights(Color.BLUE, 1000, 1000)
                    .setOngoing(false)
                    .setSmallIcon(CliqSdk.getNotificationSmallIcon(cliqUser))
                    .setContentIntent(contentIntent)
                    .setLocalOnly(true)
                    .setNumber(count)
                    .setAutoCancel(true);

            ClientSyncConfigurations clientSyncConfiguration = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration();
            // Summary actions need both a preview-allowed channel and messaging enabled.
            // Non-channel chats additionally need the DM module for the reply action.
            boolean ishowReplyAction = canShowNotification(cliqUser, NotificationSettings.getChannelIdfromType(cliqUser, ctype, isgroup, ismention,  isspecialmention, bm, isReaction, isHashTag)) && ModuleConfigKt.isMessagingEnabled(clientSyncConfiguration.getModuleConfig());
            if (ishowReplyAction) {
                int REPLY_IMAGE = R.drawable.cliq_reply_not;
                String REPLY_LABEL1 = act.getResources().getString(R.string.chat_reply_label);
                final NotificationCompat.Action replyAction = new NotificationCompat.Action.Builder(REPLY_IMAGE,
                        REPLY_LABEL1, resultPendingIntent)
                        .addRemoteInput(remoteInput)
                        .build();

                int READ_IMAGE = R.drawable.cliq_ic_read_icon;
                final NotificationCompat.Action readAction = new NotificationCompat.Action.Builder(READ_IMAGE,
                        act.getResources().getString(R.string.chat_notification_action_markread),
                        readIntent)
                        .build();
                NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender()
                        .addAction(readAction)
                        .setStartScrollBottom(true);
                boolean messagingPermission = ModuleConfigKt.isMessagingEnabled(clientSyncConfiguration.getModuleConfig());
                if (messagingPermission) {
                    if (ModuleConfigKt.isDmEnabled(clientSyncConfiguration.getModuleConfig())
                            && ChatServiceUtil.getType(cliqUser, chid) != BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
                        nb1.addAction(replyAction);
                        extender.addAction(replyAction);
                    }else if(ChatServiceUtil.getType(cliqUser, chid) == BaseChatAPI.handlerType.CHANNEL.getNumericType()){
                        if (ChannelServiceUtil.isChatChannelJoined(cliqUser, chid)
                                && !ChannelServiceUtil.isChatChannelArchived(cliqUser, chid)
                                && PermissionUtil.isUserHasPermission(((ChannelChat) ChatServiceUtil.getChatObj(cliqUser, chid)).getChannel(), 8)) {
                            nb1.addAction(replyAction);
                            extender.addAction(replyAction);
                        }
                    }else {
                        nb.addAction(replyAction);
                        extender.addAction(replyAction);
                    }
                }
                nb1.addAction(readAction);
                if(muteActionIntent!=null){
                    nb1.addAction(new NotificationCompat.Action.
                            Builder(R.drawable.cliq_ic_mute,(act.getString(R.string.chat_action_bottomsheet_mute)+" "+act.getString(R.string.notification_actions_mute1hr)),
                            muteActionIntent)
                            .build());
                }
                nb1.extend(extender);

            }
            if (isgroup || ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
                if (ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
                    String photoId = ChannelServiceUtil.getChannelPhotoid(cliqUser, chid);
                    if (title != null) {
                        // Here the title itself loses its leading "#", but only the placeholder
                        // below uses it afterwards.
                        if (title.startsWith("#")) {
                            title = title.substring(1, title.length());
                        }
                    }
                    Bitmap bitmap = null;
                    String slugImage;
                    if (photoId != null) {
                        try {
                            slugImage = CliqImageUrls.INSTANCE.get(cliqUser,5, photoId);
                            bitmap = CliqImageLoader.INSTANCE.getBitmap(act, cliqUser, slugImage, photoId, 24, true, true);
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                    }
                    if (bitmap == null) {
                        TextDrawable drawable = CliqImageUtil.INSTANCE.getPlaceHolder(title, 24, CliqSdk.getAppThemeColor(cliqUser));
                        bitmap = ImageUtils.INSTANCE.drawableToBitmap(drawable);
                    }
                    // The channel image is kept for recycling after the summary is posted.
                    bitmapsList.add(bitmap);
                    nb1.setLargeIcon(bitmap);
                } else {
                    TextDrawable drawable = CliqImageUtil.INSTANCE.getPlaceHolder(title, 24, CliqSdk.getAppThemeColor(cliqUser));
                    Bitmap bmap = ImageUtils.INSTANCE.drawableToBitmap(drawable);
                    bitmapsList.add(bmap);
                    nb1.setLargeIcon(bmap);
                }
            }
            final Notification not1 = nb1.build();
            // The ticker text is the raw message argument, set only on the summary and only when
            // isshowticker is true.
            if (isshowticker) {
                not1.tickerText = message;
            }
            //Group summary notification
            not1.deleteIntent = deletePIntent;
            // An untagged notify with the same id posts the user's single summary or replaces it.
            mNotifyMgr.notify(Long.valueOf(notificationID).intValue(), not1);
            String channelIdfromType = NotificationSettings.getChannelIdfromType(cliqUser, notificatonSoundStatus, ctype, isgroup, ismention,  isspecialmention, bm, activeSessionCount, isReaction, isHashTag);
            // The shown flag is 1 when the chat's tagged entry is found among the active
            // notifications after posting, and 0 otherwise.
            insertPushShownLog(cliqUser, chid, uzid, sendtime, isNotificationexists(chid, Long.valueOf(notificationID).intValue()) ? 1 : 0, channelIdfromType);
        } catch (Exception ex) {
            // Any failure while building or posting is logged as a push event and reported as
            // non-fatal. Nothing is thrown back to the caller.
            PNSEvent.log(cliqUser, LogType.PUSH, LogPurposes.buildExceptionLog(ex, LogPurposes.NOTIFICATION_UTIL, LogPurposes.CREATE_NOTIFICATION));
            CliqSdk.setNonFatalException(ex);
        } finally {
            // Recycling skips null or already recycled bitmaps, and the list is cleared so no
            // references remain.
            for (Bitmap bit : bitmapsList) {
                if (bit != null && !bit.isRecycled()) {
                    try {
                        bit.recycle();
                    } catch (Exception ex) {
                        Log.e("ZohoCliq", Log.getStackTraceString(ex));
                    }
                }
            }
            bitmapsList.clear();
        }
    }

    public static String getAppColor(CliqUser cliqUser){
        // Returns the theme colour from the SDK callback. It is used for reaction placeholders,
        // while other placeholders use CliqSdk.getAppThemeColor.
        return CliqSdk.INSTANCE.getChatSDKCallback().getAppThemeColor(cliqUser);
    }
    /**
     * Update Push Shown Log in DB.
     * @param user Current User
     * @param chid Chat ID
     * @param zuid Sender ID
     * @param sendtime Message sent time.
     * @param shown Notification Shown.
     * @param channelIdfromType Notification Channel.
     */
    public static void insertPushShownLog(CliqUser user,String chid,String zuid,String sendtime,int shown,String channelIdfromType){
        // A null user skips logging. The entry carries send time and shown flag, both added
        // through addCustomId, plus sender, chat and the current time.
        if(user!=null) {
            PNSEvent.log(user, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.PUSH_SHOWN_LOG), l -> {
                        l.addCustomId(sendtime);
                        l.addZuids(zuid);
                        l.addChatIds(chid);
                        l.addTimestamp(System.currentTimeMillis());
                        l.addCustomId(shown + "");
                    }
            );
        }
    }

    /**
     * Update Before Push Shown Log in DB.
     * @param user Current User
     * @param chid Chat ID
     * @param zuid Sender ID
     * @param sendtime Message sent time.
     */
    public static void insertPrePushShownLog(CliqUser user,String chid,String zuid,String sendtime){
        if(user!=null) {
            // Written just before the chat entry is posted, with send time, sender, chat and the
            // current time, so the log after posting can be compared with it.
            PNSEvent.log(user, LogType.PUSH, LogPurposes.buildLogMessage(LogPurposes.PUSH_BEFORE_SHOW_LOG), l -> {
                        l.addCustomId(sendtime);
                        l.addZuids(zuid);
                        l.addChatIds(chid);
                        l.addTimestamp(System.currentTimeMillis());
                    }
            );
        }
    }

    /**
     * Is Preview can be shown or not.
     * @param cliqUser Current User
     * @param channelId Notification Channel.
     * @return True if allowed False otherwise.
     */
    public static boolean canShowNotification(CliqUser cliqUser, String channelId) {
        // Previews are allowed unless API calls are blocked for the user, the channel's preview
        // setting is off, or handleRestrictions reports a restriction. An exception in any check
        // is logged and the method returns true.
        try {
            if (!CliqSdk.INSTANCE.canMakeApiCall(cliqUser)) {
                return false;
            } else {
                if (!NotificationSettings.isShowPreview(cliqUser, channelId)) {
                    return false;
                } else {
                    if (RestrictionsUtils.handleRestrictions(cliqUser)) {
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }

        return true;
    }


    /**
     * Check Reminder Notification permission.
     *
     * @param cliqUser Current User
     * @return True if allowed False otherwise.
     */
    public static boolean canShowReminderNotification(CliqUser cliqUser) {
        // The reminder check skips handleRestrictions and uses the preview setting of
        // "cliq_not_channel_51". It also returns true when a check throws.
        try {
            if (!CliqSdk.INSTANCE.canMakeApiCall(cliqUser)) {
                return false;
            } else {
                if (!NotificationSettings.isShowPreview(cliqUser, "cliq_not_channel_51")) {
                    return false;
                }
            }
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
        return true;
    }

    /**
     * Check permission for preview
     * @param cliqUser Current User
     * @return True if allowed False otherwise.
     */
    public static boolean canShowNotification(CliqUser cliqUser) {
        // This variant checks API calls and restrictions but no channel preview setting. It
        // returns true on exceptions.
        try {
            if (!CliqSdk.INSTANCE.canMakeApiCall(cliqUser)) {
                return false;
            } else {
                if (RestrictionsUtils.handleRestrictions(cliqUser)) {
                    return false;
                }
            }
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }

        return true;
    }

    /**
     * Is Notification Exist
     * @param tag Notification tag
     * @param id Notification ID
     * @return True if already present False otherwise.
     */
    public static boolean isNotificationexists(String tag,int id){
        try {
            NotificationManager mNotificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // getActiveNotifications returns only this app's notifications that are currently
            // showing.
            StatusBarNotification[] statusBarNotifications = mNotificationManager.getActiveNotifications();
            for(StatusBarNotification statusBarNotification:statusBarNotifications){
                if(statusBarNotification!=null){
                    try {
                        int id1 = statusBarNotification.getId();
                        if (id1 == id) {
                            // A match needs the same id and a tag equal without case. A null tag
                            // argument matches any notification with that id, tagged or untagged.
                            if (statusBarNotification.getTag() != null && statusBarNotification.getTag().equalsIgnoreCase(tag)) {
                                return true;
                            }
                            if (tag == null) {
                                return true;
                            }
                        }
                    }catch (Exception ignored){}
                }
            }
        }catch (Exception ex){
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
        return false;
    }

    /**
     * Clear unused Notification
     *
     * @param cliqUser Current User
     * @param chatids  Active chat ids
     */
    public static void clearNotification(CliqUser cliqUser, String chatids) {
        if (chatids != null) {
            try {
                String notificationID = getNotificationId(cliqUser);
                NotificationManager mNotificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
                StatusBarNotification[] statusBarNotifications = mNotificationManager.getActiveNotifications();
                // Single quotes are removed and the text split on commas. For example, "'c1','c2'"
                // gives [c1, c2]. Spaces are kept, so "'c1', 'c2'" gives " c2", which matches no
                // tag.
                ArrayList<String> list = new ArrayList<>(Arrays.asList(chatids.replaceAll("'", "").split(",")));
                for (StatusBarNotification statusBarNotification : statusBarNotifications) {
                    if (statusBarNotification != null) {
                        try {
                            // Untagged notifications are never touched. A tagged one whose tag is
                            // not listed is passed to cancelChatNotification with the summary id,
                            // so only tagged entries posted under that id, which are the chat
                            // entries, are actually removed.
                            if (statusBarNotification.getTag() != null) {
                                if (!list.contains(statusBarNotification.getTag())) {
                                    cancelChatNotification(cliqUser, Long.valueOf(notificationID).intValue(), statusBarNotification.getTag());

                                }
                            }
                        } catch (Exception ex) {
                            Log.e("ZohoCliq", Log.getStackTraceString(ex));
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex));
            }
        }
    }

    /**
     * Return present notification count.
     * @return Notification Count.
     */
    public static int getNotificationCount(){
        try {
            NotificationManager mNotificationManager = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            StatusBarNotification[] statusBarNotifications = mNotificationManager.getActiveNotifications();
            // The length counts every active notification of the app. The catch returns -1, which
            // the cancel helpers do not treat as empty.
            return statusBarNotifications.length;
        }catch (Exception ex){
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
      return -1;
    }

    /**
     * Is App notification open or closed.
     * @param context Context
     * @return True if on False otherwise.
     */
    public static boolean isNotificationEnabled(Context context) {
        // Reports the app-wide notification switch only. A single channel can still be blocked
        // while this returns true.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Badge updates are not supported; does nothing.
     * @param context Context
     * @param count Number of notification.
     */
    public static void setBadge(Context context, final int count) {
    }

    /**
     * Create Specific Notification when failure happened.
     * @param cliqUser Current User
     * @param act Context
     * @param chid Chat ID
     * @param uzid Sender ID
     * @param msg Message text
     * @param msgid Message ID
     * @param msgtype Message Type
     */
    public static void showFailureNotification(CliqUser cliqUser, final Context act, String chid,String uzid,String msg,String msgid,int msgtype){
        // On the main thread the work moves to the disk IO executor, because it queries chats,
        // loads images synchronously and writes preferences. Calls from other threads run it
        // directly.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            AppExecutors.Companion.getInstance().diskIO().execute(() -> showFailureNotificationInternal(cliqUser, act, chid, uzid, msg, msgid, msgtype));
        }else {
            showFailureNotificationInternal(cliqUser, act, chid, uzid, msg, msgid, msgtype);
        }

    }

    private static void showFailureNotificationInternal(CliqUser cliqUser, final Context act, String chid, String uzid, String msg, String msgid, int msgtype) {
        try {
            // When previews are blocked, no failure notice at all is shown, not even a generic
            // one.
            if (!canShowNotification(cliqUser)) {
                return;
            } else {
                String appName = "";
            Hashtable participants = null;
            Bitmap bitmap=null;
            String chatTitle = appName;
            String receiverZuid = "";
            try{
            // The chat lookup picks the title and image. Channels use their photo id, bots use
            // their photo id with an optional STORE_APP_ID header, and one-to-one chats take the
            // first participant as receiver, whose name becomes the title. Any failure keeps the
            // empty title.
            Chat chat = ChatServiceUtil.getChatObj(cliqUser, chid);
                chatTitle = chat.getTitle();
                participants = chat.getParticipants();
                if (chat instanceof ChannelChat) {
                    String photoid = chat.getPhotoid();
                    String slugImage = CliqImageUrls.INSTANCE.get(cliqUser, 5, photoid);
                    bitmap = CliqImageLoader.INSTANCE.getBitmap(act, cliqUser, slugImage, chat.getPhotoid(), 24, true, true);
                }
                else if (chat instanceof BotChat) {
                    String storeAppId = ((BotChat) chat).getStoreAppId();
                    Map<String, String> slugHeaders = new HashMap<>();
                    if (storeAppId != null) {
                        slugHeaders.put("STORE_APP_ID", storeAppId);
                    }
                    String slugImage = CliqImageUrls.INSTANCE.get(cliqUser, 4, chat.getPhotoid(), slugHeaders);
                    bitmap = CliqImageLoader.INSTANCE.getBitmap(act, cliqUser, slugImage, chat.getPhotoid(), 24, true, true);
                } else if (chat.isOneToOneChat()) {
                    // Takes the first entry of the participants Hashtable. Hashtable iteration
                    // order does not follow insertion order.
                    String receiverZuidFind = (String) ((Map.Entry) participants.entrySet().toArray()[0]).getKey();
                    receiverZuid = receiverZuidFind;
                    String receiverName = ZCUtil.getString(participants.get(receiverZuidFind));
                    if (receiverName != null && !receiverName.trim().isEmpty()) {
                        chatTitle = receiverName;
                    } else {
                        // When the receiver has no name, a connection log records the chat and
                        // receiver ids, and the chat title stays.
                        PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.USER_NAME)
                                , l -> {
                                    l.addChatIds(chid);
                                    l.addCustomId(receiverZuidFind);
                                });
                    }
                }
            }catch (Exception ex){
                Log.e("ZohoCliq", Log.getStackTraceString(ex));
            }
            // The receiver's avatar is tried only when a one-to-one chat set receiverZuid. It
            // stays empty for other chats, which skips this block.
            if (bitmap == null && receiverZuid != null) {
                try {
                    if (receiverZuid.trim().length() > 0) {
                        String slugImage = CliqImageUrls.INSTANCE.get(cliqUser,1, receiverZuid);
                        bitmap = CliqImageLoader.INSTANCE.getBitmap(act, cliqUser, slugImage, receiverZuid, 24, true, true);
                    }
                } catch (Exception ex) {
                    Log.e("ZohoCliq", Log.getStackTraceString(ex));
                }
            }
            // A chat with no image falls back to a letter placeholder of the chat title. With an
            // empty title the placeholder is drawn from an empty name.
            if (bitmap == null) {
                TextDrawable drawable = CliqImageUtil.INSTANCE.getPlaceHolder(chatTitle, 24, CliqSdk.getAppThemeColor(cliqUser));
                bitmap = ImageUtils.INSTANCE.drawableToBitmap(drawable);
            }
            Intent resendIntent = new Intent(act, MessageSender.class);
            resendIntent.setAction(REPLY_ACTION);
            resendIntent.putExtra("chid", chid);
            resendIntent.putExtra("sender", uzid);
            resendIntent.putExtra("msg", msg);
            resendIntent.putExtra("currentuser", cliqUser.getZuid());
            resendIntent.putExtra("msgid", msgid);
            resendIntent.putExtra("msgtype", msgtype);
            // Offsets 30 to 33 on the message id keep the resend, delete, delete-all and open
            // intents apart for each failed message.
            final PendingIntent resultPendingIntent = PendingIntent.getBroadcast(act, pendingIntentCode(msgid,30), resendIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The Delete button intent carries chat and message id. deleteAllIntent carries only
            // the message id and fires when the notice is dismissed.
            Intent deleteIntent = new Intent(act, MessageDeleteReceiver.class);
            deleteIntent.putExtra("chid", chid);
            deleteIntent.putExtra("msgid", msgid);
            final PendingIntent deletePIntent = PendingIntent.getBroadcast(act, pendingIntentCode(msgid,31), deleteIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Intent deleteAllIntent = new Intent(act, MessageDeleteReceiver.class);
            deleteAllIntent.putExtra("msgid", msgid);
            final PendingIntent allDeletePIntent = PendingIntent.getBroadcast(act, pendingIntentCode(msgid,32), deleteAllIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // NEW_TASK and SINGLE_TOP are applied only to an intent without flags. The "failure"
            // and "msgid" extras tell the opened screen which message failed.
            Intent intent = CliqSdk.getNotificationIntent();
            if (intent.getFlags() == 0) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            intent.putExtra("currentuser", cliqUser.getZuid());
            intent.putExtra(NOTIFICATION_META_CHAT_ID, chid);
            intent.putExtra("msgid", msgid);
            intent.putExtra("failure", true);
            final PendingIntent contentIntent = PendingIntent.getActivity(act,pendingIntentCode(msgid,33), intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification not = new NotificationCompat.Builder(act,"cliq_not_channel_61")
                    .setContentTitle(act.getResources().getString(R.string.chat_message_status_failed_title))
                    .setContentText(act.getResources().getString(R.string.chat_message_status_failed_message, (chatTitle)))
                    .setColor(CliqSdk.getNotificationColor(cliqUser))
                    .setGroup(CliqSdk.getAppShortName() + "_failure")
                    .setSmallIcon(CliqSdk.getNotificationSmallIcon(cliqUser))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    .setContentIntent(contentIntent)
                    .setLights(Color.BLUE, 1000, 1000)
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                    .setChannelId("cliq_not_channel_61")
                    .addAction(CliqSdk.getNotificationActionIcon(cliqUser),
                            act.getResources().getString(R.string.chat_footer_button_resend), resultPendingIntent)
                    .addAction(CliqSdk.getNotificationActionIcon(cliqUser),
                            act.getResources().getString(R.string.chat_history_delete), deletePIntent)
                    .setOngoing(false)
                    .setDeleteIntent(allDeletePIntent)
                    .setGroupSummary(false)
                    .setNumber(1)
                    .setLargeIcon(bitmap)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setAutoCancel(true)
                    .build();

            NotificationManager mNotifyMgr = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // Tag msgid with id FAILED_NORMAL gives one notice per failed message. A second
            // failure of the same message replaces its notice.
            mNotifyMgr.notify(msgid, FAILED_NORMAL, not);
            //Create Sumarry Notification.;
            Notification summary = new NotificationCompat.Builder(act, "cliq_not_channel_61")
                    .setContentTitle(act.getResources().getString(R.string.chat_message_status_failed_title))
                    .setContentText(act.getResources().getString(R.string.chat_message_status_failed_message, (chatTitle)))
                    .setColor(CliqSdk.getNotificationColor(cliqUser))
                    .setGroup(CliqSdk.getAppShortName() + "_failure")
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                    .setGroupSummary(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    .addAction(CliqSdk.getNotificationActionIcon(cliqUser),
                            act.getResources().getString(R.string.chat_footer_button_resend), resultPendingIntent)
                    .addAction(CliqSdk.getNotificationActionIcon(cliqUser),
                            act.getResources().getString(R.string.chat_history_delete), deletePIntent)


                    .setChannelId("cliq_not_channel_61")
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setLights(Color.BLUE, 1000, 1000)
                    .setOngoing(false)
                    .setSmallIcon(CliqSdk.getNotificationSmallIcon(cliqUser))
                    .setContentIntent(contentIntent)
                    .setLocalOnly(true)
                    .setNumber(1)
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true)
                    .build();
            // The failure summary reuses the latest message's resend, delete and tap intents, so
            // its buttons act on the most recent failure only.
            mNotifyMgr.notify(FAILED_SUMMARY, summary);
            // "notmsgfaillist" holds a serialized Hashtable that maps each failed message id to
            // itself. clearSummary reads it to decide when the summary can go.
            SharedPreferences myPrefs = CommonUtil.getMySharedPreference(cliqUser.getZuid());
            SharedPreferences.Editor editor = myPrefs.edit();
            if (myPrefs.contains("notmsgfaillist")) {
                String msgPack = myPrefs.getString("notmsgfaillist", null);
                Hashtable msglist = (Hashtable) HttpDataWraper.getObject(msgPack);
                // A message id already in the list is not added again, so repeated failures of one
                // message count once.
                if (!msglist.containsKey(msgid)) {
                    msglist.put(msgid, msgid);
                }
                editor.putString("notmsgfaillist", HttpDataWraper.getString(msglist));
            } else {
                Hashtable msglist = new Hashtable();
                msglist.put(msgid, msgid);
                editor.putString("notmsgfaillist", HttpDataWraper.getString(msglist));
            }
            // commit writes the preference synchronously before the method returns.
            editor.commit();
        }
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }

    }

    /**
     * Creating new user Notification.
     * @param cliqUser Current User
     * @param act Context
     * @param zuid User ID
     * @param dname User Display Name
     * @param message Notification Message.
     */
    public static void createNewUserNotification(CliqUser cliqUser, Context act, String zuid, String dname, String message) {
        try {
            // Unlike the other contact notices, the intent flags are left as CliqSdk returned
            // them.
            Intent resultIntent = CliqSdk.getNotificationIntent();
            Bundle bundle = new Bundle();
            resultIntent.putExtra("currentuser",cliqUser.getZuid());
            bundle.putInt("info", 1);
            bundle.putString("zuid", zuid);
            bundle.putString("dname", dname);
            resultIntent.putExtras(bundle);
            // Request code 2 is also used by the contact-accepted and reminder notices. With
            // matching intents, the latest call replaces the extras under FLAG_UPDATE_CURRENT.
            final PendingIntent contentIntent = PendingIntent.getActivity(act, 2, resultIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Bitmap bitmap = null;
            try {
                String imgurl = CliqImageUrls.INSTANCE.get(cliqUser,1, zuid);
                bitmap = CliqImageLoader.INSTANCE.getBitmap(act, cliqUser, imgurl, zuid, 24, true, true);
            } catch (Exception ex) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex));
            }
            if (bitmap == null) {
                TextDrawable drawable = CliqImageUtil.INSTANCE.getPlaceHolder(dname, 24, CliqSdk.getAppThemeColor(cliqUser));

                bitmap = ImageUtils.INSTANCE.drawableToBitmap(drawable);
            }
            String title = dname;
            Uri defaultSoundUri = Uri.parse("android.resource://" + act.getPackageName() + "/raw/cora");
            if (dname != null && dname.trim().length() > 0) {
                title = dname.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&apos;", "'").replaceAll("&amp;", "&")
                        .replace("&#39;", "'");
            }
            int importance = 2;
            NotificationManager mNotificationManager = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
            // Interruption filter values 3 and 4 end the method without posting, the same as the
            // other contact notices.
            if (mNotificationManager.getCurrentInterruptionFilter() == 4 || mNotificationManager.getCurrentInterruptionFilter() == 3) {
                return;
            }
            if (!canShowNotification(cliqUser)) {
                message = act.getResources().getString(R.string.applock_not_message);
            }
            final Notification notif = new NotificationCompat.Builder(act, "cliq_not_channel_61")
                    .setContentTitle(title)
                    .setContentText(message)
                    .setColor(CliqSdk.getNotificationColor(cliqUser))
                    .setChannelId("cliq_not_channel_61")
                    .setPriority(importance)
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    .setSmallIcon(CliqSdk.getNotificationSmallIcon(cliqUser))
                    .setLights(Color.BLUE, 1000, 1000)
                    .setContentIntent(contentIntent)
                    .setNumber(getContactRequestCount(cliqUser))
                    .setLargeIcon(bitmap)
                    .addAction(R.drawable.cliq_pushcontactinfo, act.getResources().getString(R.string.chat_contact_accept_viewprofile), contentIntent)
                    .setAutoCancel(true)
                    .build();
            NotificationManager mNotifyMgr = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
            // Untagged id 2 replaces any contact-accepted or reminder notice currently showing.
            mNotifyMgr.notify(2, notif);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Notification to remind daily remainder.
     * @param cliqUser Current User
     * @param context Context
     * @param title Notification Title.
     * @param message Notification Message.
     * @param reminders_activity Activity Type
     */
    public static void createDailyRemindersNotification(CliqUser cliqUser, Context context, String title, String message, int reminders_activity) {
        try {
            // Nothing is built unless "cliq_not_channel_51" is enabled for the user in
            // NotificationSettings.
            if (NotificationSettings.isNotificationEnabled(cliqUser, "cliq_not_channel_51")) {
                int importance = 2;
                // The double negation reduces to !canShowReminderNotification, so the app-lock
                // text replaces the message exactly when reminder previews are blocked.
                if (!canShowReminderNotification(cliqUser) != false){
                    message = context.getResources().getString(R.string.applock_not_message);
                }
                Intent resultIntent = CliqSdk.getNotificationIntent();
                Bundle bundle = new Bundle();
                resultIntent.putExtra("currentuser",cliqUser.getZuid());
                // "reminders_activity" goes into the extras bundle unchanged, for the opened
                // screen to read.
                bundle.putInt("reminders_activity", reminders_activity);
                if (resultIntent.getFlags() == 0) {
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                resultIntent.putExtras(bundle);
                final PendingIntent contentIntent = PendingIntent.getActivity(context, 2, resultIntent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Interruption filter values 3 and 4 end the method without posting the reminder.
                if (mNotificationManager.getCurrentInterruptionFilter() == 4 || mNotificationManager.getCurrentInterruptionFilter() == 3) {
                    return;
                }
                final Notification notif = new NotificationCompat.Builder(context, "cliq_not_channel_51")
                        .setContentTitle(title)
                        .setContentText(message)
                        .setColor(CliqSdk.getNotificationColor(cliqUser))
                        .setChannelId("cliq_not_channel_51")
                        .setPriority(importance)
                        .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                        .setSmallIcon(CliqSdk.getNotificationSmallIcon(cliqUser))
                        .setLights(Color.BLUE, 1000, 1000)
                        .setContentIntent(contentIntent)
                        .setNumber(getContactRequestCount(cliqUser))
                        .setAutoCancel(true)
                        .build();
                NotificationManager mNotifyMgr = (NotificationManager) CliqSdk.getAppContext().getSystemService(NOTIFICATION_SERVICE);
                // Untagged id 2 replaces any contact-accepted or new-user notice currently
                // showing.
                mNotifyMgr.notify(2, notif);
            }

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Clean notification for failed messages.
     * @param cliqUser Current User
     * @param msgid Message ID
     */
    public static void clearSummary(CliqUser cliqUser, String msgid) {
        try {
            SharedPreferences myPrefs = CommonUtil.getMySharedPreference(cliqUser.getZuid());
            SharedPreferences.Editor editor = myPrefs.edit();
            if (myPrefs.contains("notmsgfaillist")) {
                String pack = myPrefs.getString("notmsgfaillist", null);
                Hashtable notiList = (Hashtable) HttpDataWraper.getObject(pack);
                // With one entry or none in the list, the summary and the list are removed
                // whichever id was passed. For example, a list {m1} and msgid m2 still clears.
                // With more entries, only msgid is removed and the summary stays.
                if (notiList.size() <= 1) {
                    NotificationUtil.cancelNotification(cliqUser, FAILED_SUMMARY);
                    editor.remove("notmsgfaillist");
                } else {
                    notiList.remove(msgid);
                    editor.putString("notmsgfaillist", HttpDataWraper.getString(notiList));
                }
                editor.commit();
            } else {
                // When there is no list, the summary is cancelled directly.
                NotificationUtil.cancelNotification(cliqUser, FAILED_SUMMARY);
            }
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
    }

    /**
     * Return Stored Unread Message Count from DB.
     * @param cliqUser Current User
     * @return count
     */
    public static int getUnreadCount(CliqUser cliqUser) {
        try {
            // Reads the unread chat count from ChatServiceUtil. Any failure is logged and 0 is
            // returned.
            int count = ChatServiceUtil.getUnreadChatsCount(cliqUser);
            return count;
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
        return 0;
    }
    private static void deleteDirectory(java.io.File directory) {
        // Depth-first: subfolders are emptied first, files are deleted, and then the directory
        // itself is removed. Results of File.delete are not checked.
        if (directory.exists()) {
            if (directory.isDirectory()) {
                java.io.File[] files = directory.listFiles();
                if (files != null) {
                    for (java.io.File file : files) {
                        if (file.isDirectory()) {
                            deleteDirectory(file);
                        } else {
                            file.delete();
                        }
                    }
                }
            }
            directory.delete();
        }
    }

    /**
     * Raw resource names for the tones. Each constant is paired by name with NotificationTones,
     * and by position through the two arrays in handleCustomNotificationSounds.
     */
    private static class NotificationRawFiles {
        public static final String CORA = "cora";
        public static final String ATMENT = "atment";
        public static final String BELL = "bell";
        public static final String CALENDAR_EVENT = "calendar_event";
        public static final String CELESTA = "celesta";
        public static final String CUE = "cue";
        public static final String ECHO = "echo";
        public static final String ELECTRIC = "electric";
        public static final String HAIL = "hail";
        public static final String HEAVENLY = "heavenly";
        public static final String JOY = "joy";
        public static final String LIVE_SUPPORT = "livesupport";
        public static final String MUSICBOXDUO = "musicboxduo";
        public static final String MUSICBOXTRIPLET = "musicboxtriplet";
        public static final String NEWCHAT = "newchat";
        public static final String NEWEMAIL = "newemail";
        public static final String NEWFEED = "newfeed";
        public static final String NEWMSG = "newmsg";
        public static final String PAC = "pac";
        public static final String REVERBERATE = "reverberate";
        public static final String SPEEDY = "speedy";
        public static final String STATUS = "status";
        public static final String TING = "ting";
        public static final String TIPTOE = "tiptoe";
        public static final String TRIANGLE = "triangle";
        public static final String VIOLINPING = "violinping";
        public static final String WHISTLE = "whistle";
        public static final String WINK = "wink";
    }
    /**
     * File names written into the "Notifications" media folder, one per tone named in
     * NotificationRawFiles.
     */
    private static class NotificationTones {
        public static final String CORA = "Cliq - Cora.wav";
        public static final String ATMENT = "Cliq - Atment.wav";
        public static final String BELL = "Cliq - Bell.wav";
        public static final String CALENDAR_EVENT = "Cliq - Calendar - event.wav";
        public static final String CELESTA = "Cliq - Celesta.wav";
        public static final String CUE = "Cliq - Cue.wav";
        public static final String ECHO = "Cliq - Echo.wav";
        public static final String ELECTRIC = "Cliq - Electric.wav";
        public static final String HAIL = "Cliq - Hail.wav";
        public static final String HEAVENLY = "Cliq - Heavenly.wav";
        public static final String JOY = "Cliq - Joy.wav";
        public static final String LIVE_SUPPORT = "Cliq - Livesupport.wav";
        public static final String MUSICBOXDUO = "Cliq - MusicboxDuo.wav";
        public static final String MUSICBOXTRIPLET = "Cliq - MusicboxTriplet.wav";
        public static final String NEWCHAT = "Cliq - Newchat.wav";
        public static final String NEWEMAIL = "Cliq - Newemail.wav";
        public static final String NEWFEED = "Cliq - Newfeed.wav";
        public static final String NEWMSG = "Cliq - Newmsg.wav";
        public static final String PAC = "Cliq - Pac.wav";
        public static final String REVERBERATE = "Cliq - Reverberate.wav";
        public static final String SPEEDY = "Cliq - Speedy.wav";
        public static final String STATUS = "Cliq - Status.wav";
        public static final String TING = "Cliq - Ting.wav";
        public static final String TIPTOE = "Cliq - Tiptoe.wav";
        public static final String TRIANGLE = "Cliq - Triangle.wav";
        public static final String VIOLINPING = "Cliq - ViolinPing.wav";
        public static final String WHISTLE = "Cliq - Whistle.wav";
        public static final String WINK = "Cliq - Wink.wav";
    }

}
