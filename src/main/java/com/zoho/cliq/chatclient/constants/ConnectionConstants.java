/*
 * Tracks each user's WMS connection status in memory, keyed by zuid, along with a process-wide
 * login mode. setStatus stores the status, mirrors it to NetworkStatus's connected flag only for
 * the current user, and passes it on to CliqSdk.wmsImpl. Unknown or null users read as
 * NOT_CONNECTED. A separate helper reports whether the device has an active network.
 */
package com.zoho.cliq.chatclient.constants;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.NetworkStatus;

import java.util.Hashtable;

public class ConnectionConstants {

    /**
     * Static and shared by the whole process; Hashtable synchronizes each individual call.
     */
    private static Hashtable<String,Status> connectionStatus=new Hashtable<>();

    private static LoginMode connType= LoginMode.NORMAL;

    public static Status getStatus(CliqUser currentUser) {
        if (currentUser!=null && connectionStatus.containsKey(currentUser.getZuid())) {
            Status state = connectionStatus.get(currentUser.getZuid());
            return state;
        }
        return Status.NOT_CONNECTED;
    }

    public static void removeStatus(CliqUser currentUser) {
        // Clears the shared connected flag whichever user is removed.
        NetworkStatus.INSTANCE.setWmsConnected(false);
        connectionStatus.remove(currentUser.getZuid());
    }


    public static void setStatus(CliqUser currentUser , Status status) {
            // Only the current user's status drives the shared flag: it is true for CONNECTED and
            // false for every other status.
            if(CommonUtil.getCurrentUser()!=null && currentUser.getZuid().equals(CommonUtil.getCurrentUser().getZuid())) {
            NetworkStatus.INSTANCE.setWmsConnected(status == Status.CONNECTED);
        }
        connectionStatus.remove(currentUser.getZuid());
        connectionStatus.put(currentUser.getZuid(), status);
        // Also keeps the WMS implementation's own per-zuid map in step with this one.
        CliqSdk.wmsImpl.putInMap(currentUser.getZuid(), status);
    }

    public enum Status{
        NOT_CONNECTED,
        CONNECTING,
        OPEN,
        DISCONNECTED,
        CONNECTED,
        TIME_LIMIT_EXCEED
    }

    public enum LoginMode{
        NORMAL,
        OFFLINE
    }

    public static LoginMode getLoginMode() {
        return connType;
    }
    public static void setLoginMode(LoginMode st) {
        connType=st;
    }

    /**
     * True when an active network exists and is connected or still connecting.
     */
    public static boolean isNetworkConnectionAvailable(Context context) {
        ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
            activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }
}
