/*
 * Reads and writes per-account settings in Android SharedPreferences, opening a separate store for
 * each user's zuid through CommonUtil.getMySharedPreference. Most methods are small getters and
 * setters for flags, sync timestamps and paging tokens; a setter given zero, null or a blank value
 * removes the key, so the matching getter falls back to its default. Link-preview checks
 * deserialise a stored "linkpreview" table and look up a per-domain blacklist.
 * fetchMobilePreferences runs a network task asynchronously, then copies night-mode, read-receipt,
 * hidden-chatlet and call-feedback values from the response into the same store that the getters
 * here read.
 */
package com.zoho.cliq.chatclient.utils.preferences;

import com.zoho.cliq.chatclient.utils.PNSLogUtil;
import android.content.SharedPreferences;
import android.util.Log;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.MobilePreferenceCallback;
import com.zoho.cliq.chatclient.chats.ChatCache;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqResponse;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.tasks.GetMobilePreferenceTask;
import com.zoho.cliq.chatclient.spotlighttracking.SpotLightTracker;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.wms.common.HttpDataWraper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * Holds no state of its own: every method opens the store keyed by the caller's zuid, so the user
 * argument must be non-null, and the writes use commit(), which writes synchronously.
 */
public class CommonPrefUtils {

    /**
     * A null blocktype removes "blockeduser" rather than storing null, so a later read sees the
     * key as absent.
     */
    public static void setBlockedUser(CliqUser currentuser,String blocktype){
        SharedPreferences.Editor edit = CommonUtil.getMySharedPreference(currentuser.getZuid()).edit();
        if(blocktype == null){
            edit.remove("blockeduser");
        }else {
            edit.putString("blockeduser", blocktype);
        }
        edit.commit();
    }

    /**
     * The url is used as an exact key in the blacklist table, and only a stored value of 1 counts;
     * for example, a table {"x": 1, "y": 0} blacklists "x" but not "y" or "X".
     */
    public static boolean isDomainBlackListed(CliqUser currentuser,String linkurl){
        if(linkurl == null){
            return false;
        }
        SharedPreferences mySharedPreference = CommonUtil.getMySharedPreference(currentuser.getZuid());
        boolean blacklisted = false;
        if(mySharedPreference.contains("linkpreview")){
            // The preference holds a serialised string that HttpDataWraper.getObject turns back
            // into a Hashtable; the cast assumes that shape.
            Hashtable lpPref = (Hashtable) HttpDataWraper.getObject(mySharedPreference.getString("linkpreview",null));
            if(lpPref != null && lpPref.containsKey("blacklisteddomains")){
                Hashtable blackListedTable = (Hashtable) lpPref.get("blacklisteddomains");
                if(blackListedTable != null && blackListedTable.containsKey(linkurl)){
                    int value = ZCUtil.getInteger(blackListedTable.get(linkurl));
                    if(value == 1) {
                        blacklisted = true;
                    }
                }
                // Once a "blacklisteddomains" entry exists, the answer depends only on the lookup
                // above: a missing url or a value other than 1 gives false.
                return blacklisted;
            }
        }
        // Without a blacklist to check against, the domain is treated as blacklisted
        return true;
    }

    /**
     * The method starts from enabled and changes only when a stored status is non-zero: status 0
     * or no status leaves it true, status 2 makes it depend on the domain blacklist, and any other
     * value such as 1 disables it.
     */
    public static boolean isLinkPreviewEnabled(CliqUser currentuser,String urlPattern){
        int status = 0;
        boolean value = true;
        SharedPreferences mySharedPreference = CommonUtil.getMySharedPreference(currentuser.getZuid());
        if(mySharedPreference.contains("linkpreview")){
            Hashtable lpPref = (Hashtable) HttpDataWraper.getObject(mySharedPreference.getString("linkpreview",null));
            if(lpPref != null && lpPref.containsKey("status")){
                status = ZCUtil.getInteger(lpPref.get("status"));
                if(status != 0){
                    if(status == 2){
                        // With status 2 and no blacklist table stored, isDomainBlackListed returns
                        // true, so previews come out disabled here.
                        value = !isDomainBlackListed(currentuser,urlPattern);
                    }else {
                        value = false;
                    }
                }
            }

        }
        return value;
    }

    /**
     * Defaults to "1" when the key has never been written; "0" comes back only if reading the
     * store throws. fetchMobilePreferences fills this key from the server's "user_read_reciept"
     * value.
     */
    public static String getCustomRRValue(CliqUser cliqUser) {
        try {
            SharedPreferences mysharredpref = CommonUtil.getMySharedPreference(cliqUser.getZuid());
            return mysharredpref.getString("us_read_rcpt", "1");
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return "0";
        }
    }

    /**
     * The stored value is a comma-separated list compared case-insensitively with no trimming, so
     * "a,b" matches "B" but "a, b" does not match "b"; a null productname throws inside the try
     * and ends as false.
     */
    public static boolean isHiddenChatLetPrd(CliqUser cliqUser,String productname) {
        try {
            SharedPreferences mysharredpref = CommonUtil.getMySharedPreference(cliqUser.getZuid());
            String hiddenChatLetPrdsStr = mysharredpref.getString("hidden_chatlets_product", null);
            // Guarding against blank input avoids split producing a single empty entry that could
            // never match anyway.
            if (hiddenChatLetPrdsStr != null && hiddenChatLetPrdsStr.trim().length()>0) {
                String[] hiddenChatLetPrds = hiddenChatLetPrdsStr.split(",");
                if (hiddenChatLetPrds.length>0) {
                    for (String prd : hiddenChatLetPrds) {
                        if (prd!=null && prd.length()>0
                                && productname.equalsIgnoreCase(prd)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * The value is committed before the cache is cleared, so the stored consent is already -1 by
     * the time unfurl data is dropped.
     */
    public static void setAuthenticationConsent(CliqUser currentuser,int value) {
        SharedPreferences.Editor edit = CommonUtil.getMySharedPreference(currentuser.getZuid()).edit();
        edit.putInt("authentication_consent",value).commit();
        if(value==-1){
            //if the value is -1, We Clearing The UnFurl Data From Cache
            ChatCache.clearUnfurlData();
        }

    }

    /**
     * Returns 0 when consent was never set, which is distinct from the -1 value that clears unfurl
     * data.
     */
    public static int getAuthentication_consent(CliqUser currentuser){
        return CommonUtil.getMySharedPreference(currentuser.getZuid()).getInt("authentication_consent",0);
    }

    /**
     * 0 means no timestamp is stored, because the setter removes the key for zero instead of
     * saving it.
     */
    public static long getOrgUsersLastModifiedTime(CliqUser cliquser) {
        return CommonUtil.getMySharedPreference(cliquser.getZuid()).getLong("udLastModifiedTime", 0);
    }

    /**
     * Passing 0 removes the key, and the getter then returns its default of 0 again, so both paths
     * read back the same value.
     */
    public static void putOrgUsersLastModifiedTime(CliqUser currentuser, long peopleLastModifiedTime) {
        if(peopleLastModifiedTime!=0) {
            SharedPreferences mySharedPreference = CommonUtil.getMySharedPreference(currentuser.getZuid());
            SharedPreferences.Editor editor = mySharedPreference.edit();
            editor.putLong("udLastModifiedTime", peopleLastModifiedTime);
            editor.commit();
        } else {
            SharedPreferences mySharedPreference = CommonUtil.getMySharedPreference(currentuser.getZuid());
            SharedPreferences.Editor editor = mySharedPreference.edit();
            editor.remove("udLastModifiedTime");
            editor.commit();
        }
    }

    /**
     * Uses the same convention as the org-users timestamp: a result of 0 means nothing stored.
     */
    public static long getPhoneNumberSyncLastModifiedTime(CliqUser cliquser) {
        return CommonUtil.getMySharedPreference(cliquser.getZuid()).getLong("phonesyncLastModifiedTime", 0);
    }

    /**
     * Zero removes "phonesyncLastModifiedTime" so that reads fall back to 0; any other value,
     * including a negative one, is stored as given.
     */
    public static void putPhoneNumberSyncLastModifiedTime(CliqUser currentuser, long phoneNumberLastModifiedTime) {
        if(phoneNumberLastModifiedTime!=0) {
            SharedPreferences mySharedPreference = CommonUtil.getMySharedPreference(currentuser.getZuid());
            SharedPreferences.Editor editor = mySharedPreference.edit();
            editor.putLong("phonesyncLastModifiedTime", phoneNumberLastModifiedTime);
            editor.commit();
        } else {
            SharedPreferences mySharedPreference = CommonUtil.getMySharedPreference(currentuser.getZuid());
            SharedPreferences.Editor editor = mySharedPreference.edit();
            editor.remove("phonesyncLastModifiedTime");
            editor.commit();
        }
    }

    /**
     * Returns null when no token is stored; updateNextToken never writes a null or whitespace-only
     * value.
     */
    public static String getNextToken(CliqUser currentuser){
        return CommonUtil.getMySharedPreference(currentuser.getZuid()).getString("ud_next_token",null);
    }

    /**
     * A null, empty or whitespace-only token removes the key, so getNextToken reports null for it.
     */
    public static void updateNextToken(CliqUser currentuser,String nexttoken){
        SharedPreferences mySharedPreference = CommonUtil.getMySharedPreference(currentuser.getZuid());
        SharedPreferences.Editor editor = mySharedPreference.edit();
        if(nexttoken != null && nexttoken.trim().length()>0){
            editor.putString("ud_next_token",nexttoken);
        }else{
            editor.remove("ud_next_token");
        }
        editor.commit();
    }

    /**
     * Kept under its own key, separate from "ud_next_token", so the two paged syncs keep their
     * positions independently.
     */
    public static String getMobileNumberNextToken(CliqUser currentuser){
        return CommonUtil.getMySharedPreference(currentuser.getZuid()).getString("mnumber_next_token",null);
    }

    /**
     * Blank or null tokens clear the key in the same way as updateNextToken.
     */
    public static void updateMobileNumberNextToken(CliqUser currentuser,String nexttoken){
        SharedPreferences mySharedPreference = CommonUtil.getMySharedPreference(currentuser.getZuid());
        SharedPreferences.Editor editor = mySharedPreference.edit();
        if(nexttoken != null && nexttoken.trim().length()>0){
            editor.putString("mnumber_next_token",nexttoken);
        }else{
            editor.remove("mnumber_next_token");
        }
        editor.commit();
    }

    /**
     * Returns 0 if the key is absent or the store is null; getZuid is still called on the user
     * before the null check.
     */
    public static int getEmojiSkinToneId(CliqUser cliqUser){
        int skinToneType = 0;
        SharedPreferences mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.getZuid());
        if(mySharedPreference != null){
            skinToneType = mySharedPreference.getInt("emojiskintone",0);
        }
        return skinToneType;
    }

    /**
     * Runs GetMobilePreferenceTask through CliqExecutor and handles the result in the listener, so
     * this method returns before any preference is written. The callback's onSuccess(true) is
     * reached only when parsing gets through to the end without an exception.
     */
    public static void fetchMobilePreferences(final CliqUser cliqUser, final MobilePreferenceCallback mobilePreferenceCallback) {
        CliqExecutor.execute(new GetMobilePreferenceTask(cliqUser), new CliqTask.Listener() {
            @Override
            protected void completed(CliqUser cliqUser, CliqResponse response) {
                super.completed(cliqUser, response);
                try {
                    // A response with no data returns at once, so neither the preferences nor the
                    // callback are touched.
                    if (response.getData() == null) return;
                    String responseString = (String) response.getData();
                    // The response is parsed as a list, and its first element's "objString" table
                    // holds all preference values; an empty list makes next() throw, which the
                    // outer catch logs.
                    ArrayList publicKeysArray = (ArrayList) HttpDataWraper.getObject(responseString);
                    Hashtable allValues = (Hashtable) ((Hashtable) publicKeysArray.iterator().next()).get("objString");

                    Object nightModeObj = allValues.get("nightmode");
                    String nightModeString = null;
                    // Night mode may arrive either as a nested table or as an already serialised
                    // string; turning the table into a string lets both shapes go through the
                    // single parse below.
                    if (nightModeObj instanceof Hashtable) {
                        nightModeString = HttpDataWraper.getString(nightModeObj);
                    } else {
                        nightModeString = (String) nightModeObj;
                    }

                    if (nightModeString != null) {
                        try {
                            Hashtable nightMode = (Hashtable) HttpDataWraper.getObject(nightModeString);
                            String status = ZCUtil.getString(nightMode.get("status"));
                            SharedPreferences.Editor edit = CommonUtil.getMySharedPreference(cliqUser.getZuid()).edit();
                            if (nightMode.containsKey("theme")) {
                                // The theme number is saved whatever the status is, but it is
                                // committed only in a branch that matches one of the known
                                // statuses.
                                edit.putInt("themenum", Integer.parseInt(String.valueOf(nightMode.get("theme"))));
                            }
                            // Status maps to stored values as follows: 0 gives dark with nmtype 0,
                            // 5 gives dark with nmtype 3, and 4 or 1 give light with nmtype 4.
                            // Status 2 and status 3 both give dark with nmtype 2 and differ in
                            // isdarklocation and in the keys used for their times.
                            if (status != null && !status.equals("") && Integer.valueOf(status) == 0) {
                                edit.putBoolean("isdark", true);
                                edit.putInt("nmtype", 0);
                                edit.commit();
                            } else if (status != null && !status.equals("") && Integer.valueOf(status) == 5) {
                                edit.putBoolean("isdark", true);
                                edit.putInt("nmtype", 3);
                                edit.commit();
                            } else if (status != null && !status.equals("") && Integer.valueOf(status) == 4) {
                                edit.putBoolean("isdark", false);
                                edit.putInt("nmtype", 4);
                                edit.commit();
                            } else if (status != null && !status.equals("") && Integer.valueOf(status) == 1) {
                                edit.putBoolean("isdark", false);
                                edit.putInt("nmtype", 4);
                                edit.commit();
                            } else if (status != null && !status.equals("") && Integer.valueOf(status) == 2) {
                                // With status 2, the optional "time" table is stored under the
                                // "sunset" and "sunrise" keys with isdarklocation set to true.
                                edit.putBoolean("isdark", true);
                                edit.putInt("nmtype", 2);
                                edit.putBoolean("isdarklocation", true);
                                if (nightMode.containsKey("time")) {
                                    try {
                                        Hashtable time = (Hashtable) nightMode.get("time");
                                        String from = (String) time.get("from");
                                        String to = (String) time.get("to");
                                        // Times are read as "HH:MM" strings; for example, "19:30"
                                        // yields from_hr 19 and from_rem 30.
                                        int from_hr = Integer.parseInt(from.split(":")[0]);
                                        int from_rem = Integer.parseInt(from.split(":")[1]);
                                        int to_hr = Integer.parseInt(to.split(":")[0]);
                                        int to_rem = Integer.parseInt(to.split(":")[1]);
                                        Calendar cal = Calendar.getInstance();
                                        Calendar cal1 = Calendar.getInstance();
                                        // Calendar.HOUR takes 0–11, so the hour is reduced modulo
                                        // 12 and AM/PM is set separately; "19:30" becomes HOUR 7,
                                        // MINUTE 30, PM. The date, seconds and milliseconds stay
                                        // those of the moment getInstance was called.
                                        cal.set(Calendar.HOUR, to_hr % 12);
                                        cal.set(Calendar.MINUTE, to_rem);
                                        if (to_hr >= 12) {
                                            cal.set(Calendar.AM_PM, Calendar.PM);
                                        } else {
                                            cal.set(Calendar.AM_PM, Calendar.AM);
                                        }
                                        cal1.set(Calendar.HOUR, from_hr % 12);
                                        cal1.set(Calendar.MINUTE, from_rem);
                                        if (from_hr >= 12) {
                                            cal1.set(Calendar.AM_PM, Calendar.PM);
                                        } else {
                                            cal1.set(Calendar.AM_PM, Calendar.AM);
                                        }
                                        // "from" is stored as sunset and "to" as sunrise, each as
                                        // epoch milliseconds on today's date.
                                        edit.putLong("sunset", cal1.getTimeInMillis());
                                        edit.putLong("sunrise", cal.getTimeInMillis());

                                    } catch (Exception ex) {
                                        Log.e("ZohoCliq", Log.getStackTraceString(ex));
                                    }
                                }
                                edit.commit();
                            } else if (status != null && Integer.parseInt(status) == 3) {

                                edit.putBoolean("isdark", true);
                                edit.putInt("nmtype", 2);
                                edit.putBoolean("isdarklocation", false);
                                if (nightMode.containsKey("time")) {
                                    try {
                                        Hashtable time = (Hashtable) nightMode.get("time");
                                        String from = (String) time.get("from");
                                        String to = (String) time.get("to");
                                        int from_hr = Integer.parseInt(from.split(":")[0]);
                                        int from_rem = Integer.parseInt(from.split(":")[1]);
                                        int to_hr = Integer.parseInt(to.split(":")[0]);
                                        int to_rem = Integer.parseInt(to.split(":")[1]);
                                        Calendar cal = Calendar.getInstance();
                                        Calendar cal1 = Calendar.getInstance();
                                        cal.set(Calendar.HOUR, to_hr % 12);
                                        cal.set(Calendar.MINUTE, to_rem);
                                        cal1.set(Calendar.HOUR, from_hr % 12);
                                        cal1.set(Calendar.MINUTE, from_rem);
                                        if (to_hr >= 12) {
                                            cal.set(Calendar.AM_PM, Calendar.PM);
                                        } else {
                                            cal.set(Calendar.AM_PM, Calendar.AM);
                                        }
                                        if (from_hr >= 12) {
                                            cal1.set(Calendar.AM_PM, Calendar.PM);
                                        } else {
                                            cal1.set(Calendar.AM_PM, Calendar.AM);
                                        }
                                        edit.putLong("from", cal1.getTimeInMillis());
                                        edit.putLong("to", cal.getTimeInMillis());

                                    } catch (Exception ex) {
                                        Log.e("ZohoCliq", Log.getStackTraceString(ex));
                                    }
                                }
                                edit.commit();
                            }
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                    }
                    String readReceiptStr = null;

                    if (allValues != null && allValues.containsKey("user_read_reciept")) {
                        readReceiptStr = ZCUtil.getString(allValues.get("user_read_reciept"));
                        SharedPreferences mysharredpref = CommonUtil.getMySharedPreference(cliqUser.getZuid());
                        SharedPreferences.Editor editor = mysharredpref.edit();
                        // This is the value that getCustomRRValue later returns.
                        editor.putString("us_read_rcpt", readReceiptStr);
                        editor.commit();
                        PNSLogUtil.INSTANCE.insertConnectLog(cliqUser, "RR-->" + readReceiptStr, true);
                    }

                    if (allValues != null && allValues.containsKey("hidden_chatlets_product")) {
                        String hiddenChatLetPrds = ZCUtil.getString(allValues.get("hidden_chatlets_product"));
                        SharedPreferences mysharredpref = CommonUtil.getMySharedPreference(cliqUser.getZuid());
                        SharedPreferences.Editor editor = mysharredpref.edit();
                        // The comma-separated list is stored as received and is split later by
                        // isHiddenChatLetPrd.
                        editor.putString("hidden_chatlets_product", hiddenChatLetPrds);
                        editor.commit();
                        PNSLogUtil.INSTANCE.insertConnectLog(cliqUser, "HCP-->" + hiddenChatLetPrds, true);
                    }

                    if (allValues != null && allValues.containsKey("call-feedback-dialog")) {
                        // Stored as an int under the same key name the server uses.
                        int callFeedbackState = ZCUtil.getInteger(allValues.get("call-feedback-dialog"));
                        SharedPreferences mysharredpref = CommonUtil.getMySharedPreference(cliqUser.getZuid());
                        SharedPreferences.Editor editor = mysharredpref.edit();
                        editor.putInt("call-feedback-dialog", callFeedbackState);
                        editor.commit();
                    }

                    // Reports against CommonUtil.getCurrentUser() rather than the cliqUser passed
                    // to this listener.
                    SpotLightTracker.sourceMainAction(CommonUtil.getCurrentUser(), "Getting Started", "Logged in");

                    if (mobilePreferenceCallback != null) mobilePreferenceCallback.onSuccess(true);

                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }

            // On failure only the base handling runs; mobilePreferenceCallback is not called, so
            // callers get no signal either way.
            @Override
            protected void failed(CliqUser cliqUser, CliqResponse response) {
                super.failed(cliqUser, response);
            }
        });
    }
}
