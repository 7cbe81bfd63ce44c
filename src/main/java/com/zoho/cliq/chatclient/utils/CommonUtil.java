/*
 * Shared static helpers for account-aware code. Several methods read per-user SharedPreferences
 * through PrefHelper, keyed by user id. getCurrentUser combines those values with ZCUtil lookups
 * and getDCLBD to build a typed CliqUser, which it caches in CLIQ_USERS and refills on later
 * calls. Other helpers check the application id, resolve the account's base domain, read flags
 * from file meta JSON, format byte sizes and build an error event string.
 */
package com.zoho.cliq.chatclient.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.users.ClientPortalUser;
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData;
import com.zoho.cliq.chatclient.api.users.GuestUser;
import com.zoho.cliq.chatclient.api.users.NetworkUser;
import com.zoho.cliq.chatclient.api.users.OrgUser;
import com.zoho.cliq.chatclient.constants.AppUrlConstants;
import com.zoho.cliq.chatclient.constants.ChatConstants;
import com.zoho.cliq.chatclient.constants.PrefHelper;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.wms.common.HttpDataWraper;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;

public class CommonUtil {
    /**
     * Cache of built users keyed by user id. It is filled by getCurrentUser(Context, String), and
     * no code here removes entries, so a user object is built once and then only patched.
     */
    private static final Hashtable<String, CliqUser> CLIQ_USERS = new Hashtable<>();

    /**
     * Returns null when the multi-account handler reports no current user id.
     */
    public static SharedPreferences getMySharedPreference(Context context) {
        final String currentZuid = getCurrentZuid();
        if (currentZuid != null) {
            return getMySharedPreference(context, currentZuid);
        }
        return null;
    }

    /**
     * Exact match against a fixed list of application ids.
     */
    public static boolean isCliqApp() {
        String appId = CliqSdk.applicationId();
        return appId.equals("com.zoho.chat") || appId.equals("com.localzoho.prechat")
                || appId.equals("com.localzoho.chat") || appId.equals("com.localzoho.chatqa");
    }

    public static boolean isLocalZoho(){
        return CliqSdk.applicationId().contains(".localzoho");
    }

    /**
     * Only checks for the "mailto:" prefix, not the address after it. A string without the prefix,
     * or null, gives false.
     */
    public static boolean isValidEmail(final String target) {
        return (target != null && target.startsWith("mailto:"));
    }

    public static String parseToString(Hashtable<String, String> str) {
        final String data = HttpDataWraper.getString(str);
        return data;
    }

    public static String parseHashTableToString(Hashtable type) {
        final String data = HttpDataWraper.getString(type);
        return data;
    }


    public static SharedPreferences getMySharedPreference(final String currentUser) {
        return getMySharedPreference(CliqSdk.getAppContext(), currentUser);
    }

    public static SharedPreferences getMySharedPreference(final Context context,
                                                          final String currentUser) {
        return PrefHelper.UserPrefs.INSTANCE.getUserPreferences(context, currentUser);
    }


    public static String getNameWithPrefix(final String name) {
        return getNameWithPrefix(CliqSdk.getAppContext(), name);
    }

    /**
     * Application ids starting with the main chat id, the exact ids listed, and white-labelled
     * builds keep the name as is. Every other host app gets a prefix, for example "prefs" becomes
     * "zcliq_prefs".
     */
    public static String getNameWithPrefix(final Context context, final String name) {
        String appId = CliqSdk.applicationId(context);
        if (appId.startsWith("com.zoho.chat") || appId.equals("com.localzoho.prechat") ||
                appId.equals("com.localzoho.chat") || appId.equals("com.localzoho.chatqa")
                || appId.equals("com.charmtracker.chat") || CliqSdk.INSTANCE.isNicWhiteLabelled()) {
            return name;
        }
        return "zcliq_" + name;
    }

    /**
     * Null counts as empty because trim on null throws and the catch returns true. Whitespace-only
     * text is empty too.
     */
    public static boolean isEmpty(final String str) {
        try {
            return str.trim().isEmpty();
        } catch (NullPointerException e) {
            return true;
        }
    }

    /**
     * Uses the largest unit the size strictly exceeds, and keeps two decimals by truncating
     * integer math. For example, 1536 bytes gives 1536*100/1024 = 150, printed as "1.5 KB", and
     * 1500 bytes gives 146, printed as "1.46 KB". Exactly 1024 bytes prints "1024 Bytes". The *100
     * step needs inputs up to Long.MAX_VALUE/100 to avoid overflow.
     */
    public static String getMemSize(long memsizeInBytes) {
        if (memsizeInBytes > (1024L * 1024 * 1024 * 1024)) {
            long mem = (memsizeInBytes * 100L) / (1024L * 1024 * 1024 * 1024);
            return (mem / 100f) + " TB";
        } else if (memsizeInBytes > (1024L * 1024 * 1024)) {
            long mem = (memsizeInBytes * 100L) / (1024L * 1024 * 1024);
            return (mem / 100f) + " GB";
        } else if (memsizeInBytes > (1024L * 1024)) {
            long mem = (memsizeInBytes * 100L) / (1024L * 1024);
            return (mem / 100f) + " MB";
        } else if (memsizeInBytes > (1024L)) {
            long mem = (memsizeInBytes * 100L) / (1024L);
            return (mem / 100f) + " KB";
        } else {
            return memsizeInBytes + " Bytes";
        }
    }

    /**
     * Resolves the active account id first, and returns null when no account is current.
     */
    public static CliqUser getCurrentUser(final Context context) {
        String currentUserZuid = CliqSdk.getMultiAccountHandler().getCurrentUserId();
        if (currentUserZuid != null) {
            return getCurrentUser(context, currentUserZuid);
        }
        return null;
    }

    /**
     * The first call for a user id builds and caches a CliqUser. Its subclass comes from the
     * stored user_type: empty, "normal" or "bo" gives OrgUser; "client_portal" gives
     * ClientPortalUser with the zaid; "network" gives NetworkUser with the stored network id;
     * "guest" gives GuestUser. Missing name, email and domain become "".
     */
    public static CliqUser getCurrentUser(final Context context, final String user) {
        if (user != null && !CLIQ_USERS.containsKey(user)) {

            final String userType = getUserType(context, user);
            final String orgid = getORGID(context, user);
            // A throwaway CliqUser wraps the raw id only so that the ZCUtil lookups and getDCLBD
            // can be called before the real user object exists.
            String dName =  ZCUtil.getDname(context, new CliqUser(user));
            if (dName == null) {
                dName = "";
            }

            String emailId =  ZCUtil.getEmailID(context, new CliqUser(user));
            if (emailId == null) {
                emailId = "";
            }

            String baseDomain = getDCLBD(new CliqUser(user));
            if (baseDomain == null) {
                baseDomain = "";
            }

            CliqUser cliqUser = null;
            if (userType == null || userType.isEmpty()) {
                cliqUser = new OrgUser(user, baseDomain, dName, emailId);
            } else if (userType.equals("normal") || userType.equals("bo")) {
                cliqUser = new OrgUser(user, baseDomain, dName, emailId);
            } else if (userType.equals("client_portal")) {
                final String zaid = getUserZaid(context, user);
                cliqUser = new ClientPortalUser(user, "", baseDomain, dName, zaid);
            } else if (userType.equals("network")) {
                final String baseUserOrgid = getNetworkId(context, user);
                cliqUser = new NetworkUser(user, baseUserOrgid, baseDomain, dName, emailId);
            } else if (userType.equals("guest")) {
                String dname = ZCUtil.getDname(new CliqUser(user));
                cliqUser = new GuestUser(user, (dname != null ? dname : ""));
            }

            if (orgid != null) {
                cliqUser.setOrgid(orgid);
            }

            CLIQ_USERS.put(user, cliqUser);
        }

        // Every call, including cache hits, refills fields still null on the cached user. A value
        // that was unavailable when the user was built is read again instead of staying missing.
        if (user != null) {

            CliqUser cliqUser = CLIQ_USERS.get(user);
            if (cliqUser != null && cliqUser.getOrgid() == null) {
                cliqUser.updateORGid(getORGID(context, user));
            }

            // getUserType returns "" rather than null unless reading the preferences throws, so
            // this refill mostly repeats an earlier failed read.
            if (cliqUser != null && cliqUser.getUserType() == null) {
                cliqUser.setUserType(getUserType(context, user));
            }


            if (cliqUser != null && cliqUser.getDName() == null){
                String dName =  ZCUtil.getDname(context, new CliqUser(user));
                if (dName == null) {
                    dName = "";
                }
                cliqUser.setDName(dName);
            }

            if (cliqUser != null && cliqUser.getUserMail() == null){
                String emailId =  ZCUtil.getEmailID(context, new CliqUser(user));
                if (emailId == null) {
                    emailId = "";
                }
                cliqUser.updateEmail(emailId);
            }

            if (cliqUser != null && cliqUser.getBaseDomainName() == null){
                String baseDomain = getDCLBD(new CliqUser(user));
                if (baseDomain == null) {
                    baseDomain = "";
                }
                cliqUser.updateBaseDomainName(baseDomain);
            }


            // The zaid is only meaningful for client portal users, so it is refilled only for that
            // type.
            if (cliqUser != null && cliqUser.getUserType() != null
                    && cliqUser.getUserType().equals("client_portal")
                    && cliqUser.getZaid() == null) {
                cliqUser.setZaid(getUserZaid(context, user));
            }

            return cliqUser;
        }
        return null;
    }

    public static CliqUser getCurrentUser() {
        return getCurrentUser(CliqSdk.getAppContext());
    }

    /**
     * Unlike the other preference readers, the default here is null, so a missing orgid stays null
     * and is retried on later getCurrentUser calls.
     */
    private static String getORGID(final Context context, final String currentuser) {
        try {
            return getMySharedPreference(context, currentuser).getString("orgid", null);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return null;
    }


    /**
     * The default is "", which getCurrentUser treats like a normal org user. null is returned only
     * when reading the preferences throws.
     */
    private static String getUserType(Context context, final String currentuser) {
        try {
            return getMySharedPreference(context, currentuser).getString("user_type", "");
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return null;
    }

    private static String getNetworkId(final Context context, final String currentuser) {
        try {
            return getMySharedPreference(context, currentuser).getString("network_id", "");
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return null;
    }

    private static String getUserZaid(Context context, final String currentuser) {
        try {
            return getMySharedPreference(context, currentuser).getString("zaid", "");
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return null;
    }


    /**
     * Org ids are compared case-insensitively, and any null among the user, its orgid or zoid
     * gives false.
     */
    public static boolean isSameORG(final CliqUser currentuser, final String zoid) {
        return (currentuser != null && currentuser.getOrgid() != null && zoid != null && zoid.equalsIgnoreCase(currentuser.getOrgid()));
    }


    public static boolean isSameUser(final CliqUser currentuser, final String zuid) {
        return (zuid != null && currentuser != null && zuid.equalsIgnoreCase(currentuser.getZuid()));
    }

    /**
     * Resolves the current user twice, once for the null check and once for the comparison. Both
     * calls hit the CLIQ_USERS cache after the first build.
     */
    public static boolean isSameUser(final Context context, final String zuid) {
        return (zuid != null && getCurrentUser(context) != null && zuid.equalsIgnoreCase(getCurrentUser(context).getZuid()));
    }

    private static String getCurrentZuid() {
        return CliqSdk.getMultiAccountHandler().getCurrentUserId();
    }

    /**
     * The storage_access restriction wins, so a restricted account gets false even when the OS
     * permission is granted.
     */
    public static boolean isExternalStoragePermissionAllowed(final CliqUser cliqUser) {
        if (RestrictionsUtils.isActionRestricted(cliqUser, "storage_access")) {
            return false;
        }

        return PermissionUtilKt.hasReadStoragePermission(CliqSdk.getAppContext());
    }

    public static boolean isExternalStoragePermissionAllowedForImageAndVideo(final CliqUser cliqUser) {
        if (RestrictionsUtils.isActionRestricted(cliqUser, "storage_access")) {
            return false;
        }

        return PermissionUtilKt.hasVideoImageReadStoragePermission(CliqSdk.getAppContext());
    }


    /**
     * Default domain is the app_domain_name resource plus ".com". With no user, a configured
     * custom domain replaces it. In guest chat, the guest data's domain is used. Otherwise the
     * preferences of the network parent account are read. With a custom domain, "localzoho" or no
     * stored value gives custom + ".com"; otherwise custom + "." + the dc extracted from the
     * stored value. Without one, the stored value is used, falling back to ".com.cn" when the data
     * center is "zh". On error, the value computed so far is returned.
     */
    public static String getDCLBD(final CliqUser cliquser) {
        String baseDomain = CliqSdk.getAppContext().getResources().getString(R.string.app_domain_name) + ".com";
        String customDomain = URLConstants.INSTANCE.getCustomDomainSetup();
        try {
            SharedPreferences MY_PREF = null;
            if (cliquser == null) {
                if(customDomain != null && !customDomain.trim().isEmpty()) {
                    baseDomain = customDomain + ".com";
                }
                return baseDomain;
            } else if (CliqGuestUserData.INSTANCE.isGuestChat()) {
                return CliqGuestUserData.INSTANCE.getBaseDomain();
            } else {
                MY_PREF = getMySharedPreference(NetworkUtil.getNetworkParentZuid(cliquser.getZuid()));
            }
            final String dc = AppUrlConstants.getDataCenter();
            final String fromPrefs = MY_PREF.getString(ChatConstants.dcbd, null);

            if (customDomain != null && !customDomain.trim().isEmpty()) {
                if (customDomain.equals("localzoho") || fromPrefs == null) {
                    return customDomain + ".com";
                } else {
                    baseDomain = customDomain + "." + URLConstants.INSTANCE.extractDc(fromPrefs);
                }
            } else {
                if ("zh".equals(dc)) {
                    baseDomain = MY_PREF.getString(ChatConstants.dcbd,
                            CliqSdk.getAppContext().getResources().getString(R.string.app_domain_name) + ".com.cn");
                } else {
                    baseDomain = MY_PREF.getString(ChatConstants.dcbd, baseDomain);
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return baseDomain;
    }

    public static void showToast(final String msg) {
        CliqSdk.INSTANCE.showToast(msg);
    }

    public static void showToast(final int msgResId) {
        CliqSdk.INSTANCE.showToast(CliqSdk.getAppContext().getString(msgResId));
    }

    /**
     * true only when the meta parses to a Hashtable whose "isInfected" value ZCUtil.getBoolean
     * reads as true. Parse errors, non-object meta and a missing key all give false.
     */
    public static boolean isInfected(String meta) {
        try {
            Object metaObj = HttpDataWraper.getObject(meta);
            if (metaObj instanceof Hashtable) {
                Object isInfected = ((Hashtable) metaObj).get("isInfected");
                if (isInfected != null) {
                    return ZCUtil.getBoolean(isInfected, false);
                }
            }
        } catch (Exception e) {
            Log.w("ZohoCliq",Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Null meta returns false before parsing. Otherwise it reads "uploadedFileProcessing" with
     * ZCUtil.getBoolean, defaulting to false.
     */
    public static boolean isFileProcessing(String metaString) {
        if (metaString == null) return false;
        try {
            Object metaObject = HttpDataWraper.getObject(metaString);
            if (metaObject instanceof Hashtable) {
                return ZCUtil.getBoolean(((Hashtable) metaObject).get("uploadedFileProcessing"), false);
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        return false;
    }
    /**
     * Builds an event with a fixed type, the current time in milliseconds as text, and the given
     * error code, then serializes it through HttpDataWraper.
     */
    public static String getWmsTokenErrorMsg(String iamerrorcode) {
        Hashtable eventTable = new Hashtable();
            eventTable.put("type", "oauth_token_string_wms_null");
            eventTable.put("time", "" + System.currentTimeMillis());
            eventTable.put("iamerrorcode", iamerrorcode);
            return parseHashTableToString(eventTable);
    }

    /**
     * Despite the name, it orders by the "email" value. Two maps count as equal when their "wmsid"
     * values match, or when the emails compare equal. Both keys must be present.
     */
    public static class NameComparator implements Comparator<HashMap> {

        @Override
        public int compare(HashMap o1, HashMap o2) {
            if (o1.get("wmsid").equals(o2.get("wmsid"))) {
                return 0;
            } else {
                return ((String) o1.get("email")).compareTo((String) o2.get("email"));
            }
        }
    }
}
