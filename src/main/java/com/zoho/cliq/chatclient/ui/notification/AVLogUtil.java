/*
 * Writes a push-log trail for an incoming AV2 call notification and reports a priority mismatch to
 * the server. getConnectedDate supplies the UTC timestamp for the trail's header line.
 * insertAv2Log resolves the user for the zuid, writes one log entry per field in a fixed order,
 * and starts an AcknowledgementUtil only when the delivered and original priorities differ. Any
 * exception is passed to CliqSdk as non-fatal, so a logging failure never reaches the caller.
 */
package com.zoho.cliq.chatclient.ui.notification;

import android.content.Context;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.NotificationUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.wms.common.HttpDataWraper;

import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.TimeZone;

/**
 *  Util class for AV2 logs saving
 */

public class AVLogUtil {

    /**
     * Formats epoch milliseconds as day name, day-month-year and time down to milliseconds, always
     * in UTC whatever the device zone. A new SimpleDateFormat is built on each call because that
     * class is not thread-safe to share.
     */
    public static String getConnectedDate(Long ctimes){
        SimpleDateFormat sdf = new SimpleDateFormat("EEE dd-MM-yyyy HH:mm:ss:SSS");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(ctimes);
    }

    public static void insertAv2Log(Context appContext,String zuid,String rfid,String callerid,String calleid,String callid,String action,int priority,int originalPriority) {
        try{
            CliqUser cliqUser = CommonUtil.getCurrentUser(appContext, zuid);
            ChatServiceUtil.insertPushLog(cliqUser,"Av2 pn---->" + getConnectedDate(System.currentTimeMillis()) + " UTC",false);
            ChatServiceUtil.insertPushLog(cliqUser," :: userid - " + zuid,false);
            ChatServiceUtil.insertPushLog(cliqUser," :: rfId - " + rfid,false);
            ChatServiceUtil.insertPushLog(cliqUser," :: caller id - " + callerid,false);
            ChatServiceUtil.insertPushLog(cliqUser," ::callee id - " + calleid,false);
            ChatServiceUtil.insertPushLog(cliqUser," :: call id - " + callid,false);
            ChatServiceUtil.insertPushLog(cliqUser," :: ACTION - " + action,true);
            ChatServiceUtil.insertPushLog(cliqUser," :: enabled - " + NotificationUtil.isNotificationEnabled(appContext),false);
            ChatServiceUtil.insertPushLog(cliqUser," :: priority - " + priority,false);
            ChatServiceUtil.insertPushLog(cliqUser," :: origpriority - " + originalPriority,false);
            ChatServiceUtil.insertPushLog(cliqUser," :: doze - " + NotificationHandler.isDeviceInDozeMode(appContext),true);
            // For example, priority 1 against original 2 sends a table with type "priority
            // mismatch", both values and the user's zuid. Equal values send nothing.
            if(priority != originalPriority){
                Hashtable<Object, Object> objectHashtable = new Hashtable<>();
                objectHashtable.put("type","priority mismatch");
                objectHashtable.put("priority",priority);
                objectHashtable.put("original_priority",originalPriority);
                objectHashtable.put("zuid",cliqUser.getZuid());
                String request = HttpDataWraper.getString(objectHashtable);
                AcknowledgementUtil acknowledgementUtil = new AcknowledgementUtil(cliqUser,request);
                acknowledgementUtil.start();
            }
        }catch (Exception e){
            // Catches failures from user lookup, log writes and the report alike, so a partial
            // trail is possible.
            CliqSdk.setNonFatalException(e);
        }
    }
}
