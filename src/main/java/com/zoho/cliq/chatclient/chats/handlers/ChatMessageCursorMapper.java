/*
 * Turns the current row of a message cursor into a loosely typed HashMap keyed mostly by column
 * name, and builds result maps for thread search. getMap reads some columns unconditionally and
 * reads optional ones only when getColumnIndex finds them. Its viewtype argument chooses which
 * extra columns are read and how the revision is worked out. It also decodes the META JSON into
 * flags, an event widget object and a possible revision override. getAllThreadsForSearch asks
 * ThreadUtil for the threads matching a search, loads their parent channels from Room in one
 * batch, and returns one map per thread.
 */
package com.zoho.cliq.chatclient.chats.handlers;

import android.database.Cursor;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.calendar.Attendee;
import com.zoho.cliq.chatclient.calendar.EventNativeWidget;
import com.zoho.cliq.chatclient.calendar.EventNativeWidgetKt;
import com.zoho.cliq.chatclient.calendar.rrule.RRule;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase;
import com.zoho.cliq.chatclient.database.entities.ChannelEntity;
import com.zoho.cliq.chatclient.expressions.CustomExpressionKt;
import com.zoho.cliq.chatclient.expressions.CustomSticker;
import com.zoho.cliq.chatclient.expressions.GifUtil;
import com.zoho.cliq.chatclient.expressions.State;
import com.zoho.cliq.chatclient.ktx.CollectionExtensionsKt;
import com.zoho.cliq.chatclient.local.entities.ThreadData;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder;
import com.zoho.cliq.chatclient.utils.AttachmentUtil;
import com.zoho.cliq.chatclient.utils.ReactionsUtils;
import com.zoho.cliq.chatclient.utils.ThreadUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.wms.common.HttpDataWraper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class ChatMessageCursorMapper {
    /**
     * Uses viewtype 1, which skips TITLE and the edit columns that only viewtype 4 reads.
     */
    public static HashMap getMap(CliqUser mCliqUser, Cursor mCursor) {
        return getMap(mCliqUser, mCursor, 1);
    }

    /**
     * The cursor must be on a row, and the columns read with getColumnIndexOrThrow (DNAME,
     * FILEPATH, MSGUID, ISTEMP) must exist. Viewtype 4 also reads EDITTIME and MSG and takes meta
     * from METAEDIT. Viewtype 3 reads RECEIVER. Viewtypes 2 and 3 keep the stored REVISION, and
     * viewtype 2 skips the mention star lookup.
     */
    public static HashMap getMap(CliqUser mCliqUser, Cursor cursor, int viewtype) {
        HashMap cmap = new HashMap();
        String dn = cursor.getString(cursor.getColumnIndexOrThrow("DNAME"));

        // The literal text "null", in any case, counts as absent, so DNAME is left out of the map.
        if (dn != null && dn.equalsIgnoreCase("null") == false) {
            cmap.put("DNAME", dn);
        }

        long stime  = cursor.getLong(cursor.getColumnIndex("STIME"));
        cmap.put("STIME", stime);

        // Columns like this one are optional: a -1 index means the query did not select the
        // column, and the key is simply left out.
        int reactionsIndex = cursor.getColumnIndex("reaction_summary");
        if(reactionsIndex != -1){
            String reactions = cursor.getString(reactionsIndex);
            if(reactions != null){
                cmap.put("reactions", ReactionsUtils.parseReactionData(reactions));
            }
        }

        int lmtimeIndex = cursor.getColumnIndex("LMTIME");
        if(lmtimeIndex != -1){
            long lmtime = cursor.getLong(lmtimeIndex);
            cmap.put("LMTIME", lmtime);
        }

        int isModeratedIndex = cursor.getColumnIndex("IS_MODERATED");
        if(isModeratedIndex != -1){
            cmap.put("IS_MODERATED", cursor.getInt(isModeratedIndex));
        }

        int transcriptIndex = cursor.getColumnIndex("LOCAL_TRANSCRIPT");
        if(transcriptIndex != -1){
            cmap.put("LOCAL_TRANSCRIPT", cursor.getString(transcriptIndex));
        }

        int dlpSttusIndex = cursor.getColumnIndex("DLP_STATUS");
        if(dlpSttusIndex != -1){
            cmap.put("DLP_STATUS", cursor.getString(dlpSttusIndex));
        }

        if (viewtype == 4) {
            long edittime = cursor.getLong(cursor.getColumnIndex("EDITTIME"));
            cmap.put("EDITTIME", edittime);
        }

        String zuid = cursor.getString(cursor.getColumnIndex("ZUID"));
        if (zuid != null) {
            cmap.put("ZUID", zuid);
        }
        int msgtype = cursor.getInt(cursor.getColumnIndex("TYPE"));
        cmap.put("TYPE", msgtype);
        cmap.put("MODIFIED", cursor.getInt(cursor.getColumnIndex("MODIFIED")));

        String msg = cursor.getString(cursor.getColumnIndex("MESSAGE"));
        if (msg != null) {
            cmap.put("MESSAGE", msg);
            // Stickers are checked only for plain message types; other types keep MESSAGE as
            // stored.
            if (msgtype == ZohoChatContract.MSGTYPE.MESSAGE.ordinal()) {

                if (CustomExpressionKt.hasSticker(mCliqUser, msg)) {

                    CustomSticker customerSticker = CustomExpressionKt.getCustomerSticker(msg);
                    boolean hasSticker = customerSticker!=null;
                    // A sticker counts as disabled only when it belongs to this account's org. The
                    // MESSAGE is then replaced by the expression name with its limiters, and
                    // isSticker becomes false. A message whose sticker cannot be resolved also
                    // gets isSticker false.
                    if(customerSticker!=null && customerSticker.getOrgId().equals(ClientSyncManager.getInstance(mCliqUser).getClientSyncConfiguration().getAppAccountId())){
                        if(customerSticker.getState() == State.DISABLED.getCode()) {
                            cmap.put("MESSAGE", customerSticker.getExpressionNameWithLimiters());
                            hasSticker = false;
                        }
                    }
                    cmap.put("isSticker", hasSticker);
                }
            }
            // A parse failure in attachment meta is logged and ignored, so the rest of the map is
            // still built.
            try {
                if (ZohoChatContract.isAttachment(msgtype)) {
                    Object object = HttpDataWraper.getObject(msg);
                    if (object instanceof Hashtable) {
                        Hashtable meta = (Hashtable)object;
                        int xorgPolicy = ZCUtil.getInteger(meta.get("xorgpolicy"), -1);
                        // A missing xorgpolicy defaults to -1, so only an explicit 0 reaches the
                        // external-restriction check.
                        if (xorgPolicy == 0) {
                            String filescope = ZCUtil.getString(meta.get("fscope"));
                            if (AttachmentUtil.isExternalAttachmentRestricted(mCliqUser, xorgPolicy, filescope)) {
                                cmap.put("disable_files_external_user", true);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }

        if (viewtype == 4) {
            String msg_str = cursor.getString(cursor.getColumnIndex("MSG"));
            if (msg_str != null)
                cmap.put("MSG", msg_str);
        }

        int status = cursor.getInt(cursor.getColumnIndex("STATUS"));
        cmap.put("STATUS", status);

        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        cmap.put("_id", id);

        int visibility = cursor.getInt(cursor.getColumnIndex("VISIBILITY"));
        cmap.put("VISIBILITY", visibility);

        // Delivered messages start with revision 0 unless viewtype is 2 or 3, which read REVISION.
        // Example: viewtype 1 with DELIVERED status gives 0, but a revision in meta can still
        // override it later.
        int revision = ((status == ZohoChatContract.MSGSTATUS.DELIVERED.value()) && (viewtype != 3) && (viewtype != 2)) ? 0 : cursor.getInt(cursor.getColumnIndex("REVISION"));

        String connID = null;
        if (viewtype == 4)
            connID = cursor.getString(cursor.getColumnIndex("METAEDIT"));
        else
            connID = cursor.getString(cursor.getColumnIndex("META"));
        if (connID != null) {
            // The raw meta string is kept along with its parsed form, meta_obj.
            cmap.put("META", connID);
            try {
                Object meta = HttpDataWraper.getMap(connID);
                HashMap metaMap = null;
                cmap.put("meta_obj", meta);

                // Meta may be a list of maps. The last element is then used as metaMap, and only
                // this form supplies navigation_servertime.
                if(meta instanceof ArrayList){
                    ArrayList<Object> metaMapObjectsChain = (ArrayList<Object>)meta;
                    Object metaMapObject = metaMapObjectsChain.get(metaMapObjectsChain.size()-1);
                    if(metaMapObject instanceof HashMap) {
                        metaMap = (HashMap)metaMapObject;

                        if(metaMap.containsKey("navigation_servertime")) {
                            cmap.put("navigation_servertime", (String)metaMap.get("navigation_servertime"));
                        }
                    }
                }
                else if(meta instanceof HashMap) {
                    metaMap = (HashMap)meta;
                }

                if(GifUtil.INSTANCE.isGiphyLink(metaMap)){
                    cmap.put("giphyLink", true);
                }

                if(metaMap != null){
                    HashMap<String, Object> nativeWidget = (HashMap<String, Object>)metaMap.get("native_widget");
                    // Defaults to an empty string, so a row without native_widget sets neither
                    // widget flag.
                    String type = "";
                    if(nativeWidget != null){
                        type = ZCUtil.getString(nativeWidget.get("type"),"");
                    }
                    // Channel welcome widgets get only the flag; no widget object is parsed for
                    // them.
                    if(type != null && type.equalsIgnoreCase("channelwelcomewidget")){
                        cmap.put("is_event_native_widget", true);
                    }
                    if(type != null && type.equalsIgnoreCase("events")){
                        cmap.put("is_event_native_widget", true);
                        boolean isEventAndroidEnabled = ClientSyncManager.getInstance(mCliqUser).getClientSyncConfiguration().isEventsAndroidEnabled();
                        if(isEventAndroidEnabled){
                            // The widget map is turned back into JSON and decoded with Gson. This
                            // happens only when events are enabled for Android in the client sync
                            // configuration.
                            EventNativeWidget eventNativeWidget = RetrofitBuilder.INSTANCE.getGson().fromJson(HttpDataWraper.getString(metaMap.get("native_widget")), EventNativeWidget.class);
                            String operation = EventNativeWidgetKt.getOperation(eventNativeWidget);
                            if(eventNativeWidget != null) {
                                // Status changes, reminders and deletes leave only
                                // is_event_native_widget in the map, with no event_native_widget
                                // object.
                                if(operation != null && (operation.equals("statuschange") || operation.equals("reminder") || operation.equals("delete"))){
                                    // these operations are not mapped to a widget
                                }
                                else{
                                    List<Attendee> attendees = eventNativeWidget.getWidgetData().getEventDetails().getAttendees();
                                    if(attendees != null && attendees.size() > 0 && eventNativeWidget.getWidgetData().getHost() != null){
                                        String hostId = eventNativeWidget.getWidgetData().getHost().getId();
                                        if(hostId != null && hostId.trim().length() > 0){
                                            // Attendees are sorted by availability relative to the
                                            // host. The list is then cleared and refilled in
                                            // place, so the widget keeps the same list instance.
                                            // This happens only with a non-blank host id and at
                                            // least one attendee.
                                            List<Attendee> sortedAttendees = EventNativeWidgetKt.sortByAvailability(attendees, mCliqUser, hostId);
                                            eventNativeWidget.getWidgetData().getEventDetails().getAttendees().clear();
                                            eventNativeWidget.getWidgetData().getEventDetails().getAttendees().addAll(sortedAttendees);
                                        }
                                    }
                                    String rrule = eventNativeWidget.getWidgetData().getEventDetails().getRrule();
                                    if(rrule != null){
                                        // The recurrence rule string is parsed into an RRule here,
                                        // so readers of the map get the parsed form.
                                        cmap.put("event_recurrence_rule", new RRule(rrule));
                                    }
                                    cmap.put("event_native_widget", eventNativeWidget);
                                }
                            }
                        }
                    }
                }

                if(metaMap != null && metaMap.containsKey("revision")) {
                    // A revision in meta overrides the value worked out earlier, including the 0
                    // given to delivered messages.
                    revision = ZCUtil.getInteger(metaMap.get("revision"));
                }
            } catch (Exception e) {
                // Any failure in meta handling is logged. Keys already put stay in the map, and
                // revision keeps its value up to that point.
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }

        }
        if (viewtype == 3) {
            String receiver_info = cursor.getString(cursor.getColumnIndex("RECEIVER"));
            if (receiver_info != null)
                cmap.put("RECEIVER", receiver_info);
        }

        // TITLE is read for every viewtype except 1 and 4.
        if (viewtype != 1 && viewtype != 4) {
            String title = cursor.getString(cursor.getColumnIndex("TITLE"));
            if (title != null)
                cmap.put("TITLE", title);
        }

        String filepath = cursor.getString(cursor.getColumnIndexOrThrow("FILEPATH"));
        if (filepath != null)
            cmap.put("FILEPATH", filepath);

        String chatid = cursor.getString(cursor.getColumnIndex("CHATID"));
        if (chatid != null)
            cmap.put("CHATID", chatid);

        int msgSyncChunkIdIndex = cursor.getColumnIndex("msgsyncchunkid");
        if(msgSyncChunkIdIndex != -1) {
            String msgSyncChunkId = cursor.getString(msgSyncChunkIdIndex);
            if(msgSyncChunkId != null)
                cmap.put("msgsyncchunkid", msgSyncChunkId);
        }

        String msgid = cursor.getString(cursor.getColumnIndex("MSGID"));
        if (msgid != null)
            cmap.put("MSGID", msgid);

        String msguid = cursor.getString(cursor.getColumnIndexOrThrow("MSGUID"));
        if (msguid != null)
            cmap.put("MSGUID", msguid);

        int istemp = cursor.getInt(cursor.getColumnIndexOrThrow("ISTEMP"));
        // ISTEMP goes into the map only when CHATID was present.
        if (chatid != null)
            cmap.put("ISTEMP", istemp);

        // Put after the meta step, so it holds the final revision.
        cmap.put("REVISION", revision);

        int starIndex = cursor.getColumnIndex("STAR");
        if (starIndex != -1) {
            String starType = cursor.getString(starIndex);
            if (starType != null)
                cmap.put("STAR", starType);
        } else if(viewtype != 2){
            // When the row has no STAR column, the star type is looked up by message time, with
            // stime passed as a string.
            String starType = ZCUtil.getString(ChatServiceUtil.getMentionedStarType(mCliqUser, ZCUtil.getString(stime)));
            if (starType != null)
                cmap.put("STAR", starType);
        }

        int translate = cursor.getColumnIndex("TRANSLATE");
        if(translate != -1)
            cmap.put("TRANSLATE",cursor.getString(translate));

        int isRead = cursor.getColumnIndex("IS_READ");
        if(isRead != -1)
            cmap.put("IS_READ",cursor.getInt(isRead));

        int isPostInParent = cursor.getColumnIndex("IS_POST_IN_PARENT");
        if(isPostInParent != -1)
            cmap.put("IS_POST_IN_PARENT",cursor.getInt(isPostInParent));

        int temp_info = cursor.getColumnIndex("TEMP_INFO");
        if(temp_info != -1)
            cmap.put("TEMP_INFO",cursor.getString(temp_info));
        
        int spanIndexInfoIndex = cursor.getColumnIndex("SPAN_INDEX_INFO");
        if(spanIndexInfoIndex != -1)
            cmap.put("SPAN_INDEX_INFO", HttpDataWraper.getObject(cursor.getString(spanIndexInfoIndex)));

        int fileContentTypeIndex = cursor.getColumnIndex("FILE_CONTENT_TYPE");
        if(fileContentTypeIndex != -1)
            cmap.put("FILE_CONTENT_TYPE",cursor.getString(fileContentTypeIndex));

        int fileUploadedNameIndex = cursor.getColumnIndex("FILE_UPLOADED_NAME");
        if(fileUploadedNameIndex != -1)
            cmap.put("FILE_UPLOADED_NAME",cursor.getString(fileUploadedNameIndex));

        int fileUploadedIdIndex = cursor.getColumnIndex("FILE_UPLOADED_ID");
        if(fileUploadedIdIndex != -1)
            cmap.put("FILE_UPLOADED_ID",cursor.getString(fileUploadedIdIndex));

        int diskCacheUriIndex = cursor.getColumnIndex("DISK_CACHE_URI");
        if(diskCacheUriIndex != -1)
            cmap.put("DISK_CACHE_URI",cursor.getString(diskCacheUriIndex));
        return cmap;
    }

    /**
     * Returns one map per thread whose search matched srch. Every map gets ctype 11 and deleted 0,
     * and channel_type is added only when the parent channel is found.
     */
    public static ArrayList<HashMap<String, Object>> getAllThreadsForSearch(CliqUser cliqUser, String srch, int maxChats, ArrayList<String> chidsInPinFolder, boolean shouldShowChatsOutsideThePinnedFolder, String pinnedFolderId) {
        ArrayList<HashMap<String, Object>> rchatList = new ArrayList<>();
        List<ThreadData> threadDataList;
        // Wraps the search text in % wildcards; an empty srch gives "%%".
        srch = "%" + srch + "%";

        ArrayList<String> excludedChatId = new ArrayList<>();

        // When chats outside the pinned folder are hidden, the query variant that takes the pinned
        // chat ids and folder id is used; otherwise every matching thread is fetched, with null as
        // its third argument.
        if(!shouldShowChatsOutsideThePinnedFolder) {
            threadDataList = ThreadUtil.INSTANCE.fetchAllThreadsListForSearchExceptPinnedInFolder(cliqUser, srch, maxChats, chidsInPinFolder, pinnedFolderId);
        }
        else{
            threadDataList = ThreadUtil.INSTANCE.fetchAllThreadsListForSearch(cliqUser, srch, null, maxChats);
        }

        for(ThreadData data: threadDataList){
            // Parent chat ids are gathered first, so all parent channels load in one query instead
            // of one per thread.
            excludedChatId.add(data.getParentChatId());
        }
        SqlToRoomDatabase db = SqlToRoomDatabase.Companion.getDatabase(CliqSdk.getAppContext(), cliqUser);
        List<ChannelEntity> threadParentChannelEntities = db.roomChannelDao().fetchChannelsByIds(excludedChatId);

        for (ThreadData data : threadDataList) {
            HashMap<String, Object> filteredThreadData = new HashMap<>();
            filteredThreadData.put("chatid", data.getThreadChatId());
            filteredThreadData.put("title", data.getThreadTitle());
            filteredThreadData.put("parenttitle", data.getThreadParentTitle());
            filteredThreadData.put("isclosed", data.isThreadClosed());
            filteredThreadData.put("ctype", 11);
            filteredThreadData.put("actpartsenderid", data.getThreadParentMsgSenderId());
            filteredThreadData.put("partcount", data.getFollowersCount());
            filteredThreadData.put("lmsginfo", data.getThreadLMInfo());
            filteredThreadData.put("deleted", 0);
            filteredThreadData.put("lmtime", data.getThreadLMTime());
            // Looks up this thread's parent in the batch loaded above; threads whose parent is
            // missing get no channel_type key.
            ChannelEntity threadParentChannelEntity = CollectionExtensionsKt.getChannelForThread(threadParentChannelEntities, data.getParentChatId());
            if (threadParentChannelEntity != null) {
                filteredThreadData.put("channel_type", threadParentChannelEntity.getType());
            }

            rchatList.add(filteredThreadData);

        }

        return rchatList;
    }

}
