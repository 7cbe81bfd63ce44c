/*
 * Stores and reads notification settings, and picks the Android notification channel id for an
 * incoming message. Per-user settings live in the user's shared preferences, looked up by zuid.
 * Each channel id is a key whose value is a Hashtable serialized with HttpDataWraper, holding
 * "enabled", "sound", "vibrate", "showpreview" and "uri". Setters read that table, change one key
 * and write it back; getters fall back to true when the entry or key is absent. Sound and vibrate
 * queries ask the system NotificationChannel instead. Call ringtone settings sit in the app-wide
 * permanent prefs from PrefHelper, not per user.
 */
package com.zoho.cliq.chatclient.utils.preferences;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.constants.PrefHelper;
import com.zoho.cliq.chatclient.status.domain.entities.Status;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.messenger.api.ZohoMessenger;
import com.zoho.wms.common.HttpDataWraper;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Holds only static members and keeps no state of its own; every value lives either in
 * SharedPreferences or in the system notification channels.
 */
public class NotificationSettings {

    /**
     * Per-user int key holding NOTIFICATION_PREFERENCE_ACTIVE_WEB_SOUND or
     * NOTIFICATION_PREFERENCE_ACTIVE_WEB_QUIET; read by getNotificationPreference and written by
     * writeNotificationPreference.
     */
    private static final String NOTIFICATION_PREFERENCE_WHEN_WEB_ACTIVE = "notification_preference_when_web_active";

    /**
     * These three keys are stored in PrefHelper's permanent prefs, so one call ringtone choice
     * covers every account on the device.
     */
    public static final String IS_CUSTOM_CALL_RINGTONE_ENABLED = "is_custom_call_ringtone_enabled";
    public static final String CALL_RINGTONE_TITLE = "call_ringtone_title";
    public static final String CALL_RINGTONE_URI = "call_ringtone_uri";

    public static final int NOTIFICATION_PREFERENCE_ACTIVE_WEB_SOUND = 1000;
    /**
     * Also the default whenever no preference has been written, so a fresh user gets the quiet
     * behaviour of isNotificationPreferenceQuiet.
     */
    public static final int NOTIFICATION_PREFERENCE_ACTIVE_WEB_QUIET = 2000;
    /**
     * Int key in the permanent prefs: -1 (absent) until handleCustomCallRingtone first runs, then
     * 1 for good.
     */
    public static final String DEFAULT_RINGTONE_FLAG = "default_ringtone_flag";

    public static final String NOTIFICATION_TONES_STORAGE_PREFERENCE = "notification_tones_storage_preference";

    /**
     * Each id below names a system notification channel. The ones used in the per-user getters and
     * setters also serve as the shared-preference key for that channel's settings table.
     */
    public static final String SILENT_NOTIFICATION_ID = "cliq_not_channel_11";

    public static final String ONE_CHAT_NOTIFICATION_ID = "cliq_not_channel_21";

    public static final String CHANNEL_NOTIFICATION_ID = "cliq_not_channel_31";

    public static final String BOT_NOTIFICATION_ID = "cliq_not_channel_41";

    public static final String REMINDER_NOTIFICATION_ID = "cliq_not_channel_51";

    public static final String OTHER_NOTIFICATION_ID = "cliq_not_channel_61";
    public static final String REACTION_NOTIFICATION_ID = "cliq_not_channel_71";

    public static final String HASHTAGS_NOTIFICATION_ID = "cliq_not_channel_91";
    public static final String MISSED_CALL_NOTIFICATION_ID = "cliq_not_channel_81";

    public static final String AUDIOPLAYER_NOTIFICATION_ID = "cliq_not_channel_101";
    /**
     * These display names are resolved once, when the class is loaded. The app context must
     * therefore be available from CliqSdk before any member of this class is touched, and a later
     * locale change does not refresh them.
     */
    public static final String SILENT_NOTIFICATION = CliqSdk.getAppContext().getString(R.string.chat_setting_notification_channel_silent);
    public static final String ONE_CHAT_NOTIFICATION = CliqSdk.getAppContext().getString(R.string.chat_setting_notification_channel_one);
    public static final String CHANNEL_NOTIFICATION = CliqSdk.getAppContext().getString(R.string.chat_setting_notification_channel_channel);
    public static final String BOT_NOTIFICATION = CliqSdk.getAppContext().getString(R.string.chat_setting_notification_channel_bot);
    public static final String REACTION_NOTIFICATION = CliqSdk.getAppContext().getString(R.string.reaction_notification);
    public static final String MISSED_CALL_NOTIFICATION = CliqSdk.getAppContext().getString(R.string.missed_calls);
    public static final String HASHTAG_NOTIFICATION = CliqSdk.getAppContext().getString(R.string.chat_setting_notification_hashtag);
    public static final String AUDIO_PLAYER_NOTIFICATION = CliqSdk.getAppContext().getString(R.string.chat_setting_notification_audioplayer);

    public static final String REMINDER_NOTIFICATION = CliqSdk.getAppContext().getString(R.string.chat_setting_notification_channel_reminder);

    public static final String OTHER_NOTIFICATION = CliqSdk.getAppContext().getString(R.string.chat_setting_notification_channel_other);

    /**
     * Sets the "enabled" flag in one channel's table and commits it synchronously. Other keys
     * already in the table, such as "sound" or "showpreview", are kept.
     */
    public static void enableOrDisableNotificationSettings(CliqUser cliqUser, String channelid,boolean doEnable) {
        SharedPreferences preferences = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        Hashtable<String, Object> htdata = null;
        // When no entry exists yet, the flag is written into a new empty table, so the stored
        // table then holds only this key.
        if(!preferences.contains(channelid)){
            htdata = new Hashtable<String, Object>();
        }else{
            htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(channelid, null));
        }
        htdata.put("enabled",doEnable);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(channelid, HttpDataWraper.getString(htdata));
        editor.commit();
    }

    /**
     * Removes the per-user tables of six channels, so isNotificationEnabled and isShowPreview
     * report true for them again. The silent, other, missed-call and audio player ids, the call
     * ringtone and the web-active preference are left untouched.
     */
    public static void resetNotificationSettings(CliqUser cliqUser){
        SharedPreferences preferences = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(ONE_CHAT_NOTIFICATION_ID);
        editor.remove(CHANNEL_NOTIFICATION_ID);
        editor.remove(BOT_NOTIFICATION_ID);
        editor.remove(REMINDER_NOTIFICATION_ID);
        editor.remove(REACTION_NOTIFICATION_ID);
        editor.remove(HASHTAGS_NOTIFICATION_ID);
        editor.commit();
    }

    /**
     * Stores "sound" in the channel's table. isSoundEnabled does not read this key; it asks the
     * system channel.
     */
    public static void enableorDisableSoundSettings(CliqUser cliqUser, String channelid,boolean doEnable) {
        SharedPreferences preferences = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        Hashtable<String, Object> htdata = null;
        if(!preferences.contains(channelid)){
            htdata = new Hashtable<String, Object>();
        }else{
            htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(channelid, null));
        }
        // Turning sound off also drops any stored "uri". Turning it back on later does not bring
        // the earlier tone back.
        if(!doEnable){
            htdata.remove("uri");
        }
        htdata.put("sound",doEnable);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(channelid, HttpDataWraper.getString(htdata));
        editor.commit();
    }
    /**
     * Same read-change-write pattern as the methods above, for the "vibrate" key. isVibrateEnabled
     * checks the system channel, not this value.
     */
    public static void enableorDisableVibrateSettings(CliqUser cliqUser, String channelid,boolean doEnable) {
        SharedPreferences preferences = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        Hashtable<String, Object> htdata = null;
        if(!preferences.contains(channelid)){
            htdata = new Hashtable<String, Object>();
        }else{
            htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(channelid, null));
        }
        htdata.put("vibrate",doEnable);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(channelid, HttpDataWraper.getString(htdata));
        editor.commit();
    }

    /**
     * Stores "showpreview", which isShowPreview reads back for the six channels it knows.
     */
    public static void enableorDisablePreviewSettings(CliqUser cliqUser, String channelid,boolean doEnable) {
        SharedPreferences preferences = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        Hashtable<String, Object> htdata = null;
        if(!preferences.contains(channelid)){
            htdata = new Hashtable<String, Object>();
        }else{
            htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(channelid, null));
        }
        htdata.put("showpreview",doEnable);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(channelid, HttpDataWraper.getString(htdata));
        editor.commit();
    }

    /**
     * Saves the tone as a string under "uri" without touching the "sound" flag. uri must be
     * non-null because toString is called on it.
     */
    public static void setSoundUriSettings(CliqUser cliqUser, String channelid,Uri uri) {
        SharedPreferences preferences = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        Hashtable<String, Object> htdata = null;
        if(!preferences.contains(channelid)){
            htdata = new Hashtable<String, Object>();
        }else{
            htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(channelid, null));
        }
        htdata.put("uri",uri.toString());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(channelid, HttpDataWraper.getString(htdata));
        editor.commit();
    }

    /**
     * Writes with apply, so the in-memory prefs change at once while the disk write happens in the
     * background.
     */
    public static void setCustomCallRingtoneEnabledOrDisabled(Context context, boolean isCustomRingToneCustomisationEnabled) {
            SharedPreferences.Editor editor =PrefHelper.INSTANCE.getPermanentPrefs().edit();
            editor.putBoolean(IS_CUSTOM_CALL_RINGTONE_ENABLED, isCustomRingToneCustomisationEnabled);
            editor.apply();
    }

    /**
     * False until something enables it, for example setDefaultRingToneUri.
     */
    public static boolean isCustomCallRingtoneEnabled(Context context) {
        return  PrefHelper.INSTANCE.getPermanentPrefs().getBoolean(IS_CUSTOM_CALL_RINGTONE_ENABLED, false);
    }

    /**
     * Title and uri are written in one apply, so readers never see one updated without the other.
     * Passing "silent" as the uri makes getCallRingtoneUri return null.
     */
    public static void setCallRingtoneUriAndTitle(Context context, String uri, String ringtoneTitle) {
        SharedPreferences.Editor editor = PrefHelper.INSTANCE.getPermanentPrefs().edit();
        editor.putString(CALL_RINGTONE_TITLE, ringtoneTitle);
        editor.putString(CALL_RINGTONE_URI, uri);
        editor.apply();
    }
    /**
     * The stored uri is used only when the custom flag is on and a uri exists. Otherwise the
     * bundled resource ringtoneRes is used.
     */
    public static Uri getCallRingtoneUri(Context context, int ringtoneRes) {
        if (isCustomCallRingtoneEnabled(context)) {
            String uriString = PrefHelper.INSTANCE.getPermanentPrefs().getString(CALL_RINGTONE_URI, null);
            if (uriString != null) {
                // A stored value of "silent" is a marker rather than a uri. It yields null, which
                // callers receive as "no ringtone".
                if (uriString.equals("silent")) {
                    return null;    //No ringtone
                }
                return Uri.parse(uriString);
            }
        }
        return getRawResourceUri(context, ringtoneRes);

    }

    public static Uri getRawResourceUri(Context context, int ringtoneRes) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + ringtoneRes);
    }

    /**
     * Returns the stored call ringtone title. If none is stored, it fills one in first, which also
     * stores the system default uri and turns the custom flag on.
     */
    public static String getCallRingtoneTitle(Context context) {
        String title = null;
        try {
            SharedPreferences sharedPrefs = PrefHelper.INSTANCE.getPermanentPrefs();

            title = sharedPrefs.getString(CALL_RINGTONE_TITLE, null);

            // setDefaultRingToneUri writes with apply, which updates the in-memory prefs
            // immediately, so the second read sees the new title.
            if (title == null) {
                setDefaultRingToneUri(context);
                title = sharedPrefs.getString(CALL_RINGTONE_TITLE, null);
            }
        }catch (Exception e){
            CliqSdk.INSTANCE.setNonFatalException(e);
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
        return title;
    }


    /**
     * Reports whether the system channel is not blocked. A channel the app has not created comes
     * back as null, getImportance then throws, and the catch makes the result true; only
     * IMPORTANCE_NONE gives false.
     */
    public static boolean isNotificationChannelEnabled(String channel){
        try {
            NotificationChannel notificationChannelCompat =((NotificationManager)CliqSdk.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channel);
            int importance = notificationChannelCompat.getImportance();
            return (importance != NotificationManager.IMPORTANCE_NONE);
        }catch (Exception exception){
            Log.e("ZohoCliq",Log.getStackTraceString(exception));
        }
        return true;
    }

    /**
     * Checks the app-wide switch in system settings, which is separate from both the per-channel
     * importance and the app's own "enabled" flags.
     */
    public static boolean isNotificationEnabled(){
        return NotificationManagerCompat.from(CliqSdk.getAppContext()).areNotificationsEnabled();
    }

    /**
     * Reads the app-level "enabled" flag for one of six channel ids, matched ignoring case. Any
     * other id, a missing entry or a missing key returns true. Each branch differs only in the key
     * it loads.
     */
    public static boolean isNotificationEnabled(CliqUser cliqUser, String channelid) {
        SharedPreferences preferences = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        if(channelid.equalsIgnoreCase(ONE_CHAT_NOTIFICATION_ID)){
            if(preferences.contains(ONE_CHAT_NOTIFICATION_ID)){
                Hashtable<String, Object> htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(ONE_CHAT_NOTIFICATION_ID, null));
                if(htdata.containsKey("enabled")){
                    return ZCUtil.getBoolean(htdata.get("enabled"));
                }
            }
        }else if(channelid.equalsIgnoreCase(CHANNEL_NOTIFICATION_ID)){
            if(preferences.contains(CHANNEL_NOTIFICATION_ID)){
                Hashtable<String, Object> htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(CHANNEL_NOTIFICATION_ID, null));
                if(htdata.containsKey("enabled")){
                    return ZCUtil.getBoolean(htdata.get("enabled"));
                }
            }
        }else if(channelid.equalsIgnoreCase(BOT_NOTIFICATION_ID)){
            if(preferences.contains(BOT_NOTIFICATION_ID)){
                Hashtable<String, Object> htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(BOT_NOTIFICATION_ID, null));
                if(htdata.containsKey("enabled")){
                    return ZCUtil.getBoolean(htdata.get("enabled"));
                }
            }
        }else if(channelid.equalsIgnoreCase(REMINDER_NOTIFICATION_ID)){
            if(preferences.contains(REMINDER_NOTIFICATION_ID)){
                Hashtable<String, Object> htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(REMINDER_NOTIFICATION_ID, null));
                if(htdata.containsKey("enabled")){
                    return ZCUtil.getBoolean(htdata.get("enabled"));
                }
            }
        } else if(channelid.equalsIgnoreCase(REACTION_NOTIFICATION_ID)){
            if(preferences.contains(REACTION_NOTIFICATION_ID)){
                Hashtable<String, Object> htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(REACTION_NOTIFICATION_ID, null));
                if(htdata.containsKey("enabled")){
                    return ZCUtil.getBoolean(htdata.get("enabled"));
                }
            }
        } else if(channelid.equalsIgnoreCase(HASHTAGS_NOTIFICATION_ID)){
            if(preferences.contains(HASHTAGS_NOTIFICATION_ID)){
                Hashtable<String, Object> htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(HASHTAGS_NOTIFICATION_ID, null));
                if(htdata.containsKey("enabled")){
                    return ZCUtil.getBoolean(htdata.get("enabled"));
                }
            }
        }

        return true;
    }

    /**
     * Returns false as soon as any of the six channels is on both in the app prefs and in the
     * system; the else-if chain stops at the first such channel. For example, one-chat off but
     * bots on gives false. Reaction and hashtag channels are checked here whatever the sync
     * configuration says.
     */
    public static boolean isAllNotificationDisabled(CliqUser cliqUser) {
        boolean isAllNotificationDisabled = true;

        if(isNotificationEnabled(cliqUser,ONE_CHAT_NOTIFICATION_ID) && isNotificationChannelEnabled(ONE_CHAT_NOTIFICATION_ID)) isAllNotificationDisabled = false;
        else if(isNotificationEnabled(cliqUser,CHANNEL_NOTIFICATION_ID) && isNotificationChannelEnabled(CHANNEL_NOTIFICATION_ID)) isAllNotificationDisabled = false;
        else if(isNotificationEnabled(cliqUser,BOT_NOTIFICATION_ID) && isNotificationChannelEnabled(BOT_NOTIFICATION_ID)) isAllNotificationDisabled = false;
        else if(isNotificationEnabled(cliqUser,REACTION_NOTIFICATION_ID) && isNotificationChannelEnabled(REACTION_NOTIFICATION_ID)) isAllNotificationDisabled = false;
        else if(isNotificationEnabled(cliqUser,HASHTAGS_NOTIFICATION_ID) && isNotificationChannelEnabled(HASHTAGS_NOTIFICATION_ID)) isAllNotificationDisabled = false;
        else if(isNotificationEnabled(cliqUser,REMINDER_NOTIFICATION_ID) && isNotificationChannelEnabled(REMINDER_NOTIFICATION_ID)) isAllNotificationDisabled = false;
        return isAllNotificationDisabled;
    }
    /**
     * True when the one-chat or the channel channel is off in either place; the other channels are
     * not consulted.
     */
    public static boolean isChannelAndChatNotificationDisabled(CliqUser cliqUser) {
        boolean isAnyOneDisabled = false;

        if(!isNotificationEnabled(cliqUser,ONE_CHAT_NOTIFICATION_ID) || !isNotificationChannelEnabled(ONE_CHAT_NOTIFICATION_ID)) isAnyOneDisabled = true;
        else if(!isNotificationEnabled(cliqUser,CHANNEL_NOTIFICATION_ID) || !isNotificationChannelEnabled(CHANNEL_NOTIFICATION_ID)) isAnyOneDisabled = true;
        return isAnyOneDisabled;
    }

    /**
     * Unlike isAllNotificationDisabled, this returns true if any listed channel is off, and
     * reaction and hashtag channels count only when the sync configuration turns those features
     * on. With reactions off, a blocked reaction channel does not make this true.
     */
    public static boolean isInAppNotificationDisabled(CliqUser cliqUser) {
        ArrayList<String> list = new ArrayList<>();
        list.add(ONE_CHAT_NOTIFICATION_ID);
        list.add(CHANNEL_NOTIFICATION_ID);
        list.add(BOT_NOTIFICATION_ID);
        if(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isReactionNotificationEnabled()){
            list.add(REACTION_NOTIFICATION_ID);
        }
        if(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isHashTagNotificationEnabled() || ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isHashTagsEnabled()){
            list.add(HASHTAGS_NOTIFICATION_ID);
        }
        list.add(REMINDER_NOTIFICATION_ID);
        for (String channel : list){
            // A channel counts as off when either the app flag is false or the system channel is
            // blocked.
            if(!isNotificationEnabled(cliqUser,channel) || !isNotificationChannelEnabled(channel)){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the sound the system channel holds, which is null when the channel plays no sound.
     * getDefaultURI is returned only when the channel does not exist.
     */
    public static Uri getSoundUri(CliqUser cliqUser, String channelid) {
        NotificationChannel notificationChannelCompat =((NotificationManager)CliqSdk.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channelid);
        if(notificationChannelCompat!=null){
            return notificationChannelCompat.getSound();
        }
       return getDefaultURI();
    }

    /**
     * Reads the device's default ringtone and its display title, stores both as the call ringtone,
     * and turns the custom ringtone flag on.
     */
    public static void setDefaultRingToneUri(Context context) {
        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

        Ringtone ringtone = RingtoneManager.getRingtone(context, ringtoneUri);

        String title = ringtone.getTitle(context);
        setCallRingtoneUriAndTitle(context, ringtoneUri.toString(), title);
        setCustomCallRingtoneEnabledOrDisabled(context,true);
    }

    /**
     * Runs at most once per install in normal use: the flag is written before the permission
     * check, so if the default cannot be stored now it is not retried here. getCallRingtoneTitle
     * fills it later on demand.
     */
    public static void handleCustomCallRingtone(Context context) {
        try {
            SharedPreferences prefs = PrefHelper.INSTANCE.getPermanentPrefs();
            SharedPreferences.Editor editor = prefs.edit();

            int flag = prefs.getInt(DEFAULT_RINGTONE_FLAG, -1);
            if (flag == -1) {
                // Mark the default ringtone as handled on the first run
                editor.putInt(DEFAULT_RINGTONE_FLAG, 1);
                editor.apply();

                int permissionCheck = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
                // The default is stored only below Android 13 and only when READ_EXTERNAL_STORAGE
                // is granted; on newer versions that permission check is skipped.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    setDefaultRingToneUri(context);
                }
            }
        }catch (Exception e){
            CliqSdk.INSTANCE.setNonFatalException(e);
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
    }
    /**
     * Names a raw resource by type and name, whereas getRawResourceUri takes a numeric id.
     */
    public static Uri getDefaultURI(){
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + CliqSdk.getAppContext().getPackageName() + "/raw/" + "cora");
    }

    /**
     * Passes null as the override, so only the system channel decides.
     */
    public static boolean isSoundEnabled(CliqUser cliqUser, String channelid) {
        return isSoundEnabled(cliqUser, null, channelid);
    }

    /**
     * sound acts as a three-way override: false forces false, while null or true falls through to
     * the system channel. There, a channel with no sound gives false and a missing channel gives
     * true.
     */
    public static boolean isSoundEnabled(CliqUser cliqUser, Boolean sound, String channelid) {
        if(sound != null && !sound){
            return false;
        }

        NotificationChannel notificationChannelCompat =((NotificationManager)CliqSdk.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channelid);
        if(notificationChannelCompat != null){
            return notificationChannelCompat.getSound()!=null;
        }
        return true;
    }
    public static boolean isVibrateEnabled(CliqUser cliqUser, String channelid) {
        return isVibrateEnabled(cliqUser, null, channelid);
    }

    /**
     * Same three-way rule as isSoundEnabled. With vibrate null and an existing channel, the
     * channel's shouldVibrate is the answer; with no channel it is true.
     */
    public static boolean isVibrateEnabled(CliqUser cliqUser, Boolean vibrate, String channelid) {
        if(vibrate != null && !vibrate){
            return false;
        }
        NotificationChannel notificationChannelCompat =((NotificationManager)CliqSdk.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channelid);
        if(notificationChannelCompat != null){
            return notificationChannelCompat.shouldVibrate();
        }
        return true;
    }
    /**
     * Reads "showpreview" the same way isNotificationEnabled reads "enabled": only the six known
     * ids are looked up, and anything missing means true.
     */
    public static boolean isShowPreview(CliqUser cliqUser, String channelid) {
        SharedPreferences preferences = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        if(channelid.equalsIgnoreCase(ONE_CHAT_NOTIFICATION_ID)){
            if(preferences.contains(ONE_CHAT_NOTIFICATION_ID)){
                Hashtable<String, Object> htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(ONE_CHAT_NOTIFICATION_ID, null));
                if(htdata.containsKey("showpreview")){
                    return ZCUtil.getBoolean(htdata.get("showpreview"));
                }
            }
        }else if(channelid.equalsIgnoreCase(CHANNEL_NOTIFICATION_ID)){
            if(preferences.contains(CHANNEL_NOTIFICATION_ID)){
                Hashtable<String, Object> htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(CHANNEL_NOTIFICATION_ID, null));
                if(htdata.containsKey("showpreview")){
                    return ZCUtil.getBoolean(htdata.get("showpreview"));
                }
            }
        }else if(channelid.equalsIgnoreCase(BOT_NOTIFICATION_ID)){
            if(preferences.contains(BOT_NOTIFICATION_ID)){
                Hashtable<String, Object> htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(BOT_NOTIFICATION_ID, null));
                if(htdata.containsKey("showpreview")){
                    return ZCUtil.getBoolean(htdata.get("showpreview"));
                }
            }
        }else if(channelid.equalsIgnoreCase(REMINDER_NOTIFICATION_ID)){
            if(preferences.contains(REMINDER_NOTIFICATION_ID)){
                Hashtable<String, Object> htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(REMINDER_NOTIFICATION_ID, null));
                if(htdata.containsKey("showpreview")){
                    return ZCUtil.getBoolean(htdata.get("showpreview"));
                }
            }
        } else if(channelid.equalsIgnoreCase(REACTION_NOTIFICATION_ID)){
            if(preferences.contains(REACTION_NOTIFICATION_ID)){
                Hashtable<String, Object> htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(REACTION_NOTIFICATION_ID, null));
                if(htdata.containsKey("showpreview")){
                    return ZCUtil.getBoolean(htdata.get("showpreview"));
                }
            }
        } else if(channelid.equalsIgnoreCase(HASHTAGS_NOTIFICATION_ID)){
            if(preferences.contains(HASHTAGS_NOTIFICATION_ID)){
                Hashtable<String, Object> htdata = (Hashtable<String, Object>) HttpDataWraper.getObject(preferences.getString(HASHTAGS_NOTIFICATION_ID, null));
                if(htdata.containsKey("showpreview")){
                    return ZCUtil.getBoolean(htdata.get("showpreview"));
                }
            }
        }
        return true;

    }


    /**
     * Delegates with no sound override and one active session. isHashTag is unboxed for the call,
     * so it must not be null.
     */
    public static String getChannelIdfromType(CliqUser cliqUser,
                                           int ctype,
                                           boolean isgroup,
                                           boolean isMentionedInMessage,
                                           boolean isSpecialMentionedInMessage,
                                           int bm, boolean isReaction, Boolean isHashTag) {
        return getChannelIdfromType(cliqUser, null,
                ctype, isgroup, isMentionedInMessage, isSpecialMentionedInMessage, bm, 1, isReaction, isHashTag);
    }

    /**
     * Chooses a channel without any silent or quiet check, so previews always map to a sounding
     * category. Hashtag wins over reaction, and both win over the message-type rules.
     */
    public static String getChannelIdfromTypeForPreview(int ctype,
                                              boolean isgroup, boolean isMentionedInMessage, boolean isSpecialMentionedInMessage,
                                              int bm, boolean isReaction,boolean isHashTag) {

        if (isHashTag) {
            return HASHTAGS_NOTIFICATION_ID;
        }

        if(isReaction){
            return REACTION_NOTIFICATION_ID;
        }

        // Because && binds tighter than ||, this reads as "one-to-one chat with bm 0, or any
        // mention". A channel message that mentions the user thus goes to the one-chat channel.
        if((ctype == BaseChatAPI.handlerType.CHAT.getNumericType() && !isgroup) && bm == 0 || isMentionedInMessage || isSpecialMentionedInMessage){ // one to one message or mention
            return ONE_CHAT_NOTIFICATION_ID;
        }else if((ctype == BaseChatAPI.handlerType.CHAT.getNumericType() && isgroup) && bm == 0 || ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType() && bm == 0 || ctype == BaseChatAPI.handlerType.THREADCHAT.getNumericType() && bm == 0){ //group chat, channel or thread
            return CHANNEL_NOTIFICATION_ID;
        }else if(ctype == BaseChatAPI.handlerType.BOT.getNumericType() || bm == 1){   //bot tone
            return BOT_NOTIFICATION_ID;
        }else{
            //others
            return OTHER_NOTIFICATION_ID;
        }

    }

    /**
     * Routing for a real notification. Hashtag comes first, then silent when sound is false or the
     * quiet rule holds. A reaction gets its own channel only inside the one-to-one or mention
     * branch, so a reaction in a group chat goes to the channel channel.
     */
    public static String getChannelIdfromType(CliqUser cliqUser, Boolean sound,
                                              int ctype,
                                              boolean isgroup,
                                              boolean isMentionedInMessage,
                                              boolean isSpecialMentionedInMessage,
                                              int bm, int activeSessionCount, boolean isReaction,
                                              boolean isHashTag) {

        if (isHashTag){
            return HASHTAGS_NOTIFICATION_ID;
        }

        // Example: sound null, stored preference quiet, activeSessionCount 2 makes
        // isNotificationPreferenceQuiet true, so SILENT_NOTIFICATION_ID is returned.
        if((sound != null && !sound) || NotificationSettings.isNotificationPreferenceQuiet(cliqUser, activeSessionCount)){
            return SILENT_NOTIFICATION_ID;
        }else if((ctype == BaseChatAPI.handlerType.CHAT.getNumericType() && !isgroup) && bm == 0 || isMentionedInMessage || isSpecialMentionedInMessage){ // one to one message or mention
            if(isReaction){
                return REACTION_NOTIFICATION_ID;
            }
            return ONE_CHAT_NOTIFICATION_ID;
        }else if((ctype == BaseChatAPI.handlerType.CHAT.getNumericType() && isgroup) && bm == 0 || ctype == BaseChatAPI.handlerType.CHANNEL.getNumericType() && bm == 0 || ctype == BaseChatAPI.handlerType.THREADCHAT.getNumericType() && bm == 0){ //group chat, channel or thread
            return CHANNEL_NOTIFICATION_ID;
        }else if(ctype == BaseChatAPI.handlerType.BOT.getNumericType() || bm == 1){   //bot tone
            return BOT_NOTIFICATION_ID;
        }else{
            //others
            return OTHER_NOTIFICATION_ID;
        }

    }

    /**
     * Keeps the caller's channel id unless sound is explicitly false and the quiet rule holds for
     * a single session. Both must be true here, whereas the other overload needs only one.
     */
    public static String getChannelIdfromType(CliqUser cliqUser, Boolean sound,
                                              String channelId) {
        if((sound != null && !sound) && NotificationSettings.isNotificationPreferenceQuiet(cliqUser, 1)){
            return SILENT_NOTIFICATION_ID;
        }
        return channelId;
    }

    /**
     * Quiet applies only when the stored preference is NOTIFICATION_PREFERENCE_ACTIVE_WEB_QUIET.
     * With exactly one session it is quiet when the app is in the foreground or the messenger is
     * not on hold.
     */
    private static boolean isNotificationPreferenceQuiet(CliqUser cliqUser, int activeSessionCount) {
        if (NotificationSettings.getNotificationPreference(cliqUser) == NOTIFICATION_PREFERENCE_ACTIVE_WEB_QUIET) {
            if (
                    activeSessionCount == 1
                            && (CliqSdk.INSTANCE.isAppForeGround() || !ZohoMessenger.isHold(cliqUser.getZuid()))
            ) {
                return true;
            }
            // More than one session is always quiet under that preference. A count of 0 or less is
            // never quiet.
            return activeSessionCount > 1;
        }
        return false;
    }
    /**
     * Falls back to quiet both when the prefs object is null and when the key was never written.
     */
    public static int getNotificationPreference(CliqUser cliqUser) {
        int value = NOTIFICATION_PREFERENCE_ACTIVE_WEB_QUIET;

        SharedPreferences preferences = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        if (preferences != null) {
            value = preferences.getInt(NOTIFICATION_PREFERENCE_WHEN_WEB_ACTIVE, NOTIFICATION_PREFERENCE_ACTIVE_WEB_QUIET);
        }
        return value;
    }

    /**
     * Writes into whatever prefs the caller passes, so the caller decides which user is affected;
     * commit makes the write synchronous.
     */
    public static void writeNotificationPreference(SharedPreferences preferences, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(NOTIFICATION_PREFERENCE_WHEN_WEB_ACTIVE, value);
        editor.commit();
    }

    /**
     * Returns 0 when the stored status is BUSY and 1 otherwise, including when no status is
     * stored, since the default is the INVISIBLE code.
     */
    public static int getNotificationSoundPreference(CliqUser cliqUser) {
        int value = 1;

        SharedPreferences preferences = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        String statusCode = preferences.getString("statuscode", String.valueOf(Status.INVISIBLE.getStatusCode()));
        // The status code is stored as a string, so a non-numeric value makes parseInt throw
        // NumberFormatException out of this method.
        int status_code = Integer.parseInt(statusCode);
        if(status_code == Status.BUSY.getStatusCode()){
            value = 0;
        }
        return value;
    }

    /**
     * Generic per-user boolean that defaults to true for a key that was never written.
     */
    public static boolean getPreference(CliqUser cliqUser, String key) {
        return CommonUtil.getMySharedPreference(cliqUser.getZuid()).getBoolean(key, true);
    }

    /**
     * Uses apply, so a read right after this call sees the new value even before it reaches disk.
     */
    public static void writeToPreference(CliqUser cliqUser, String key, boolean value) {
        SharedPreferences.Editor editor = CommonUtil.getMySharedPreference(cliqUser.getZuid()).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
