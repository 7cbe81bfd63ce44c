/*
 * Keeps a user's push token and registration flags in the shared preferences of the user's network
 * parent zuid, and drives registration with the push service. saveToken stores a changed token and
 * clears both registration flags, then can start checkAndRegisterForPush, which picks a purpose
 * and calls registerForPush. registerForPushBackground runs RegisterUNSTask one at a time, guarded
 * by the shared registerApiRunning map. On a registered reply it stores the installation id and
 * sends it over the messenger connection through checkAndRegisterInsId. When that connection is
 * down, the user and id wait in pendingRegistration.
 */
package com.zoho.cliq.chatclient.gcm;

import android.content.SharedPreferences;
import android.util.Log;
import android.util.Pair;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqResponse;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.tasks.RegisterUNSTask;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.NetworkUtil;
import com.zoho.cliq.chatclient.utils.log.LogPurposes;
import com.zoho.cliq.chatclient.utils.log.LogType;
import com.zoho.cliq.chatclient.utils.log.PNSEvent;
import com.zoho.messenger.api.ZohoMessenger;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.pex.PEXError;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXResponse;
import com.zoho.wms.common.pex.PEXTask;
import com.zoho.wms.common.pex.PEXTaskTypes;

import java.util.ArrayList;
import java.util.Hashtable;

public class GCMUtil {

    /**
     * A single-key in-flight flag shared by all users: an "isRunning" entry means a
     * RegisterUNSTask is outstanding. Hashtable makes put and remove synchronized.
     */
    private static Hashtable<String, Boolean> registerApiRunning = new Hashtable<>();
    /**
     * Holds the user and installation id that could not be sent because the messenger was not
     * connected; each later such case replaces it.
     */
    private static Pair<CliqUser, String> pendingRegistration;

    public static void saveToken(CliqUser user, Token token, boolean triggerPNSFlow) {
        try {
            SharedPreferences sharedPrefs = CommonUtil.getMySharedPreference(NetworkUtil.getNetworkParentZuid(user.getZuid()));
            if (sharedPrefs != null) {
                // The previous token is looked up under the key for the new token's type, so each
                // type is compared only against its own stored value.
                String previousToken = getRegisterId(user, token.getTokenType());
                SharedPreferences.Editor sharedPrefEditor = sharedPrefs.edit();

                // The comparison ignores case, so a token that differs only in letter case counts
                // as unchanged and leaves the flags alone; a null or blank new token is never
                // stored.
                if (previousToken == null || !previousToken.equalsIgnoreCase(token.getToken())) {
                    if (token.getToken() != null && token.getToken().trim().length() > 0) {
                        if (token.getTokenType() == Token.TokenType.PUSHY) {
                            sharedPrefEditor.putString("pushyregisterid", token.getToken()); // No I18N
                        } else {
                            sharedPrefEditor.putString("insgcmregisterid", token.getToken()); // No I18N
                        }
                        sharedPrefEditor.apply();
                        // A changed token resets both flags in a second edit, so isPushRegistered
                        // reports false and the new-token branch of checkAndRegisterForPush
                        // registers again.
                        sharedPrefEditor = sharedPrefs.edit();
                        sharedPrefEditor.putBoolean("new_pns_register", false);
                        sharedPrefEditor.putBoolean("pns_register", false);
                        sharedPrefEditor.apply();
                    }
                }

                // Runs even when the token was unchanged, and always takes the new-token branch of
                // checkAndRegisterForPush.
                if (triggerPNSFlow) {
                    checkAndRegisterForPush(user, true);
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq",  Log.getStackTraceString(e));
        }
    }

    /**
     * Returns false when no preferences exist; completed sets new_pns_register to true after a
     * registered reply.
     */
    public static boolean isPushRegistered(CliqUser user) {
        SharedPreferences sharedPrefs = CommonUtil.getMySharedPreference(NetworkUtil.getNetworkParentZuid(user.getZuid()));
        boolean isRegister = false;
        if (sharedPrefs != null) {
            isRegister = sharedPrefs.getBoolean("new_pns_register", false);
        }
        return isRegister;
    }

    /**
     * Every type other than PUSHY, FCM included, shares the insgcmregisterid key; returns null
     * when nothing is stored or the preferences are missing.
     */
    public static String getRegisterId(CliqUser user, Token.TokenType tokenType) {
        SharedPreferences sharedPrefs = CommonUtil.getMySharedPreference(NetworkUtil.getNetworkParentZuid(user.getZuid()));

        if (sharedPrefs != null) {
            if (tokenType == Token.TokenType.PUSHY) {
                return sharedPrefs.getString("pushyregisterid", null);
            } else {
                return sharedPrefs.getString("insgcmregisterid", null);
            }
        }
        return null;
    }

    public static Token getRegisterId(CliqUser user) {
        SharedPreferences sharedPrefs = CommonUtil.getMySharedPreference(NetworkUtil.getNetworkParentZuid(user.getZuid()));
        if (sharedPrefs != null) {
            // A stored Pushy id wins over an FCM one; otherwise an FCM Token is returned, even one
            // whose string is null because nothing was saved.
            if (sharedPrefs.contains("pushyregisterid")) {
                return new Token(sharedPrefs.getString("pushyregisterid", null), Token.TokenType.PUSHY);
            } else {
                return new Token(sharedPrefs.getString("insgcmregisterid", null), Token.TokenType.FCM);
            }
        }
        return null;
    }

    public static void checkAndRegisterForPush(CliqUser currentlyActiveUser, Boolean isNewTokenReg) {

        String insId = null;
        SharedPreferences sharedPrefs = CommonUtil.getMySharedPreference(NetworkUtil.getNetworkParentZuid(currentlyActiveUser.getZuid()));
        // CNS when an earlier registration set pns_register, otherwise MPN; this purpose feeds the
        // first two registration calls below.
        String purpose = sharedPrefs.getBoolean("pns_register", false) ? "CNS" : "MPN";

        // Without a new token, one registration runs with the chosen purpose and enablePNS false;
        // it is skipped when getDetailsForPush returns null.
        if (!isNewTokenReg) {
            Hashtable<String, Object> inputData = GCMConstants.getDetailsForPush(currentlyActiveUser, CliqSdk.getAppContext(), purpose);  // No I18N
            if (inputData != null) {
                PNSEvent.log(currentlyActiveUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.REGISTER_PNS, LogPurposes.PART_1));
                registerForPush(currentlyActiveUser, inputData, false, false);
            }
        } else {
            // If reading the installation id fails, insId stays null, which forces re-registration
            // below.
            try {
                insId = GCMConstants.readINSId(currentlyActiveUser);
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
            PNSEvent.log(currentlyActiveUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.REGISTER_PNS, LogPurposes.PART_2));
            // Re-registers only when no installation id is stored or the last registration did not
            // succeed; for example, insId "abc" with new_pns_register true does nothing here.
            if (insId == null || !sharedPrefs.getBoolean("new_pns_register", false)) {
                // If pns_register was set, the current purpose is registered first as a mode
                // change, so an unregister reply keeps newinsid.
                if (sharedPrefs.getBoolean("pns_register", false)) {
                    Hashtable<String, Object> inputData = GCMConstants.getDetailsForPush(currentlyActiveUser, CliqSdk.getAppContext(), purpose);  // No I18N
                    if (inputData != null) {
                        PNSEvent.log(currentlyActiveUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.REGISTER_PNS, LogPurposes.PART_3));
                        registerForPush(currentlyActiveUser, inputData, false, true);
                    }
                }
                // An MPN registration with enablePNS true follows every time; it passes the same
                // in-flight guard, so it does not start while another registration is outstanding.
                Hashtable<String, Object> inputData = GCMConstants.getDetailsForPush(currentlyActiveUser, CliqSdk.getAppContext(), "MPN");  // No I18N
                registerForPush(currentlyActiveUser, inputData, true, false);
            }
        }
    }

    /**
     * Null input is ignored, and any exception from starting the task is logged rather than
     * thrown.
     */
    public static void registerForPush(CliqUser currentlyActiveUser, Hashtable<String, Object> inputData, boolean enablePNS, boolean isPnsModeChange) {
        if (inputData != null) {
            try {
                registerForPushBackground(currentlyActiveUser, inputData, enablePNS, isPnsModeChange);
            } catch (Exception e) {
                Log.e("ZohoCliq",  Log.getStackTraceString(e));
            }
        }
    }

    public static void registerForPushBackground(CliqUser currentlyActiveUser, Hashtable<String, Object> inputData, boolean enablePNS, boolean isPnsModeChange) {
        try {
            // put returns the previous value, so only a caller that finds no entry starts a task;
            // the others return doing nothing until completed or failed removes the entry.
            if (registerApiRunning.put("isRunning", true) == null) {
                // Read once here and captured by the callback below.
                boolean isLog4Enabled = ClientSyncManager.getInstance(currentlyActiveUser).getClientSyncConfiguration().isLevel4LogsEnabled();
                CliqExecutor.execute(new RegisterUNSTask(currentlyActiveUser, inputData, enablePNS), new CliqTask.Listener() {
                    @Override
                    protected void initiated() {
                        super.initiated();
                    }

                    @Override
                    protected void completed(CliqUser currentlyActiveUser, CliqResponse response) {
                        super.completed(currentlyActiveUser, response);

                        if (response != null) {
                            try {
                                // The response text is parsed into a list of maps, and only the
                                // first element's objString map is read; if the parsed data lacks
                                // this shape, the exception is handled by the catch below.
                                ArrayList<Hashtable<String, Object>> results = (ArrayList<Hashtable<String, Object>>) HttpDataWraper.getObject((String) response.getData());
                                Hashtable<String, String> result = (Hashtable<String, String>) results.get(0).get("objString");
                                String isRegisterId = result.get("isregistered");
                                String isUnRegisterId = result.get("isunregistered");

                                String insId = result.get("installation_id");
                                // A "true" isregistered (any case) wins over isunregistered; the
                                // installation id is written and sent before new_pns_register is
                                // set to true.
                                if (isRegisterId != null && isRegisterId.equalsIgnoreCase("true")) {
                                    checkAndRegisterInsId(currentlyActiveUser, insId);
                                    if (isLog4Enabled) {
                                        PNSEvent.log(currentlyActiveUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.PNS_VERSIONING_API, LogPurposes.UPDATE_NOTIFICATION, LogPurposes.REGISTER_PNS));
                                    }
                                    GCMUtilKt.INSTANCE.updateNotification(currentlyActiveUser, insId);
                                    SharedPreferences sharedPrefs = CommonUtil.getMySharedPreference(NetworkUtil.getNetworkParentZuid(currentlyActiveUser.getZuid()));
                                    SharedPreferences.Editor sharedPrefEditor = sharedPrefs.edit();
                                    sharedPrefEditor.putBoolean("new_pns_register", true);
                                    sharedPrefEditor.apply();
                                } else if (isUnRegisterId != null && isUnRegisterId.equalsIgnoreCase("true")) {
                                    SharedPreferences sharedPrefs = CommonUtil.getMySharedPreference(NetworkUtil.getNetworkParentZuid(currentlyActiveUser.getZuid()));
                                    SharedPreferences.Editor sharedPrefEditor = sharedPrefs.edit();
                                    sharedPrefEditor.remove("lpushreg");
                                    sharedPrefEditor.remove("pns_register");
                                    sharedPrefEditor.remove("new_pns_register");
                                    sharedPrefEditor.remove("insid");
                                    // On a mode change newinsid survives the unregister; otherwise
                                    // it is removed along with the other keys.
                                    if (!isPnsModeChange) {
                                        sharedPrefEditor.remove("newinsid");
                                    }
                                    sharedPrefEditor.apply();
                                }
                                // Clearing the flag here and in the catch lets the next
                                // registration start.
                                registerApiRunning.remove("isRunning");
                            } catch (Exception e) {
                                if (CliqSdk.INSTANCE.getApptisCallBack() != null) {
                                    CliqSdk.INSTANCE.getApptisCallBack().setNonFatalException(e);
                                }
                                registerApiRunning.remove("isRunning");
                                Log.e("ZohoCliq",  Log.getStackTraceString(e));
                            }
                        }
                    }

                    @Override
                    protected void failed(CliqUser currentlyActiveUser, CliqResponse response) {
                        super.failed(currentlyActiveUser, response);
                        // A failure also clears the flag, so registration can be tried again.
                        registerApiRunning.remove("isRunning");

                    }
                });
            }
        } catch (Exception e) {
            Log.e("ZohoCliq",  Log.getStackTraceString(e));
        }
    }

    /**
     * An immutable pair of a push token string and the service it belongs to.
     */
    public static class Token {
        public enum TokenType {
            FCM,
            PUSHY
        }

        private final String token;

        private final TokenType tokenType;

        public Token(String token, TokenType tokenType) {
            this.token = token;
            this.tokenType = tokenType;
        }

        public String getToken() {
            return token;
        }

        public TokenType getTokenType() {
            return tokenType;
        }
    }

    /**
     * Only logs the outcome of the REGISTER_INSID task; before-send, progress and timeout events
     * are ignored.
     */
    private static class RegisterInsIdHandler implements PEXEventHandler {

        @Override
        public void onBeforeSend(PEXEvent pexEvent) {

        }

        @Override
        public void onSuccess(PEXResponse pexResponse) {
            Log.e("RegisterINS", "checkAndRegisterInsId: onSuccess: ");
        }

        @Override
        public void onFailure(PEXError pexError) {
            Log.e("RegisterINS", "checkAndRegisterInsId: onFailure string: " + pexError.getString());
            Log.e("RegisterINS", "checkAndRegisterInsId: onFailure message: " + pexError.getMessage());
            Log.e("RegisterINS", "checkAndRegisterInsId: onFailure code: " + pexError.getCode());
        }

        @Override
        public void onComplete(PEXResponse pexResponse, boolean b) {
            Log.e("RegisterINS", "checkAndRegisterInsId: onComplete: " + b);
        }

        @Override
        public void onProgress(PEXResponse pexResponse) {

        }

        @Override
        public void onTimeOut(PEXEvent pexEvent) {

        }
    }


    public static void clearPendingRegistration() {
        pendingRegistration = null;
    }

    /**
     * Returns the user and id saved while the messenger was disconnected, or null if none is
     * waiting or clearPendingRegistration ran after that.
     */
    public static Pair<CliqUser, String> getPendingRegistration() {
        return pendingRegistration;
    }

    /**
     * Writes a non-null installation id locally first. Then, if the messenger connection for the
     * user's zuid is up, it sends the id as deviceInfo.insid in a REGISTER_INSID task; otherwise
     * it parks the id in pendingRegistration. A null id is only logged.
     */
    public static void checkAndRegisterInsId(CliqUser currentlyActiveUser, String insId) {
        if (insId != null) {
            GCMConstants.writeINSID(currentlyActiveUser, insId);
            if (ZohoMessenger.isConnected(currentlyActiveUser.getZuid())) {
                Hashtable<String, String> deviceInfo = new Hashtable<>();
                deviceInfo.put("insid", insId); // No I18N
                Hashtable<String, Object> params = new Hashtable<>();
                params.put("deviceInfo", deviceInfo); // No I18N
                PEXTask pexTask = new PEXTask(PEXTaskTypes.REGISTER_INSID, params);
                pexTask.setHandler(new RegisterInsIdHandler());
                try {
                    ZohoMessenger.process(currentlyActiveUser.getZuid(), pexTask);
                } catch (Exception | PEXException e) {
                    Log.e("RegisterINS", "checkAndRegisterInsId: exception::", e);
                    Log.e("ZohoCliq",  Log.getStackTraceString(e));
                }
            } else {
                pendingRegistration = new Pair<>(currentlyActiveUser, insId);
                Log.e("RegisterINS", "checkAndRegisterInsId: wms not connected");
            }
        } else {
            Log.e("RegisterINS", "checkAndRegisterInsId: insId is null");
        }
    }
}
