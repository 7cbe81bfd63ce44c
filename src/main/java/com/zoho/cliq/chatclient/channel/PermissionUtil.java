/*
 * Answers channel permission checks from a member role and per-role bitmasks, reads a user's
 * stored role for a channel, and turns a serialized permission map into a Permission. Each action
 * is a bit index, and a check tests bit 1 << action in the mask that applies to the caller's role.
 * getCurrentRole supplies the role value and getChannelPermission builds the masks that the two
 * checks consume.
 */
package com.zoho.cliq.chatclient.channel;

import android.database.Cursor;
import android.util.Log;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.ChannelQueries;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.wms.common.HttpDataWraper;

import java.util.Hashtable;

public class PermissionUtil {

    /**
     * Roles are tested in order: super admin always passes, admin tests adminp, moderator tests
     * modp. Anyone who reaches the last test, including an admin or moderator whose own mask lacks
     * the bit, passes only when joined and the partp bit is set. For action 3 the mask is 1 << 3 =
     * 8, so adminp 12 (binary 1100) grants it and adminp 4 does not.
     */
    public static boolean isUserHasPermission(Channel channel, int action) {

        // A null channel grants every action.
        if (channel == null) {
            return true;
        }
        int currentRole = channel.getCurrole();
        Permission permission = channel.getPermission();
        boolean isMember = channel.getJoined();
        if (currentRole == ZohoChatContract.CHANNELMEMBERROLE.SUPERADMIN.value()) {
            return true;
        } else if (currentRole == ZohoChatContract.CHANNELMEMBERROLE.ADMIN.value() && (permission.getAdminp() & 1 << (action)) != 0) {
            return true;
        } else if (currentRole == ZohoChatContract.CHANNELMEMBERROLE.MODERATOR.value() && (permission.getModp() & 1 << (action)) != 0) {
            return true;
        } else return isMember && (permission.getPartp() & 1 << (action)) != 0;
    }

    /**
     * Works on one mask the caller has already chosen. Super admin passes regardless, and every
     * other role, unknown ones included, passes exactly when bit 1 << action is set in that mask.
     */
    public static boolean userHasPermission(int currentRole, int permission, int action) {
        if (currentRole == ZohoChatContract.CHANNELMEMBERROLE.SUPERADMIN.value()) {
            return true;
        } else if (currentRole == ZohoChatContract.CHANNELMEMBERROLE.ADMIN.value() && (permission & (1 << action)) != 0) {
            return true;
        } else if (currentRole == ZohoChatContract.CHANNELMEMBERROLE.MODERATOR.value() && (permission & (1 << action)) != 0) {
            return true;
        } else return ((permission & (1 << action)) != 0);

    }

    /**
     * Reads CURROLE from the first row only. It returns -1 when there is no row or any exception
     * is thrown, and the finally block closes the cursor on both paths.
     */
    public static int getCurrentRole(CliqUser cliqUser, String channelId) {
        int currole = -1;
        Cursor cursor = null;
        try {
            cursor = ChannelQueries.INSTANCE.getCurrentRole(cliqUser, channelId);
            if (cursor.moveToNext()) {
                currole = cursor.getInt(cursor.getColumnIndexOrThrow("CURROLE"));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return currole;
    }

    public static Permission getChannelPermission(String permStr) {
        Hashtable h;
        int supAdminP = 0, partP = 0, crP = 0, adminP = 0, modP = 0;
        // Null, empty or whitespace-only input skips parsing, and a null parse result or a missing
        // key leaves that mask at 0, which grants no bits.
        if (permStr != null && permStr.trim().length() > 0) {
            // The parsed value is cast to Hashtable, so input that parses to some other type
            // throws ClassCastException here.
            h = (Hashtable) HttpDataWraper.getObject(permStr);
            if (h != null) {
                if (h.containsKey("supadminp")) {
                    supAdminP = ZCUtil.getInteger(h.get("supadminp"));
                }
                if (h.containsKey("partp")) {
                    partP = ZCUtil.getInteger(h.get("partp"));
                }
                if (h.containsKey("crp")) {
                    crP = ZCUtil.getInteger(h.get("crp"));
                }
                if (h.containsKey("adminp")) {
                    adminP = ZCUtil.getInteger(h.get("adminp"));
                }
                if (h.containsKey("modp")) {
                    modP = ZCUtil.getInteger(h.get("modp"));
                }
            }
        }
        // The constructor takes the masks in the order super admin, crp, admin, moderator,
        // participant, not the order they were parsed.
        return new Permission(supAdminP, crP, adminP, modP, partP);
    }
}
