/*
 * Enriches chat window message maps with the data their views need: channel join state fetched by
 * name, reminder assignee images, sender display pictures, calendar event details and call
 * participants. The two public static methods walk a list of message HashMaps in place. Each one
 * skips any message whose meta_obj lacks a native_widget of the wanted type, then adds derived
 * keys such as event_organizer_dname, event_participants_dname, participants_dname_map and
 * chat_data. The instance helpers either write display keys into a map the caller passes in, or
 * update local channel data and broadcast a chatmessage update. Exceptions are logged rather than
 * thrown.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.calendar.Attendee;
import com.zoho.cliq.chatclient.calendar.EventDetails;
import com.zoho.cliq.chatclient.calendar.EventNativeWidget;
import com.zoho.cliq.chatclient.calendar.EventNativeWidgetKt;
import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache;
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil;
import com.zoho.cliq.chatclient.chats.domain.BotChat;
import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase;
import com.zoho.cliq.chatclient.image.CliqImageUrls;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqResponse;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.tasks.GetChannelByNameTask;
import com.zoho.cliq.chatclient.ui.chat.ChatViewModel;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.wms.common.HttpDataWraper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import kotlin.Pair;

public class NewChatWindowUtil {

    /**
     * Runs a channel lookup by unique name through CliqExecutor; all work on the result happens in
     * the listener's completed callback.
     */
    private void fetchChannlByUName(final CliqUser cliqUser, final String msgid, final String chatID, final String uname) {

        GetChannelByNameTask task = new GetChannelByNameTask(cliqUser, uname);
        CliqExecutor.execute(task, new CliqTask.Listener() {
            @Override
            protected void completed(CliqUser cliqUser,CliqResponse response) {
                super.completed(cliqUser, response);
                try {
                    // The response body is a string decoded into nested Hashtables, with the
                    // channel record under "data". Its "joined" flag is unboxed to int, so a
                    // missing flag throws into the catch below, which also skips the broadcast.
                    String objData = (String) response.getData();
                    Hashtable ht = (Hashtable) HttpDataWraper.getObject(objData);
                    Hashtable chhash = (Hashtable) ht.get("data");
                    int joined = (Integer) chhash.get("joined");

                    // A joined value of 1 stores the channel as JOINED and 0 stores it as
                    // AVAILABLE, and both paths feed the same one-element list to the chat history
                    // update. Any other value updates nothing, but the broadcast below still goes
                    // out.
                    if (joined == 1) {
                        ChannelServiceUtil.updateChannelData(cliqUser, ZohoChatContract.CHANNELSTATUS.JOINED, chhash, false);
                        ArrayList arrlList = new ArrayList();
                        arrlList.add(chhash);

                        ChatHistoryUtil.updateChannelChatHistory(cliqUser, arrlList);
                    } else if (joined == 0) {
                        ChannelServiceUtil.updateChannelData(cliqUser, ZohoChatContract.CHANNELSTATUS.AVAILABLE, chhash, false);
                        ArrayList arrlList = new ArrayList();
                        arrlList.add(chhash);

                        ChatHistoryUtil.updateChannelChatHistory(cliqUser, arrlList);
                    }

                    // Tells local receivers of the "chatmessage" action that message msgid in chat
                    // chatID should update; it is sent after the channel and history writes.
                    Intent intent = new Intent("chatmessage");
                    Bundle bundle = new Bundle();
                    bundle.putString("message", "update");
                    bundle.putString("chid", chatID);

                    bundle.putString("msgid", msgid);
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);

                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }

            // On failure the base listener is called and no broadcast is sent.
            @Override
            protected void failed(CliqUser cliqUser,CliqResponse response) {
                super.failed(cliqUser, response);
            }
        });
    }

    /**
     * Gives each reminder assignee in the message META a reminder_assignee_image, then stores the
     * list under reminder_chats or reminder_users, depending on which key the reminder carried.
     * Deleted messages, messages without META and a null result from processIsMetaArray leave the
     * map untouched.
     */
    private void fetchReminderAssigneeImage(CliqUser cliqUser, HashMap map) {
        String metaObjStr = null;
        String meta = ZCUtil.getString(map.get("META"), null);
        int type = ZCUtil.getInteger(map.get("TYPE"));
        if (meta != null) {
            metaObjStr = processIsMetaArray(meta);
            if (type == ZohoChatContract.MSGTYPE.DELETED.ordinal() || metaObjStr == null) {
                return;
            } else {

                Hashtable metaObj = (Hashtable) HttpDataWraper.getObject(metaObjStr);
                Hashtable reminder = (Hashtable) metaObj.get("reminders");
                ArrayList assinees;
                // A reminder with a "chats" key uses that list; otherwise the "users" list is
                // read.
                if (reminder.containsKey("chats")) {
                    assinees = (ArrayList) reminder.get("chats");
                } else
                    assinees = (ArrayList) reminder.get("users");
                for (Object obj : assinees) {
                    Hashtable assinee = (Hashtable) obj;
                    // Each assignee Hashtable is changed in place, so the list put into map below
                    // already carries the images.
                    assinee.put("reminder_assignee_image", ChatMessageAdapterUtil.parseCustomReminder(cliqUser, assinee));
                }
                if (reminder.containsKey("chats"))
                    map.put("reminder_chats", assinees);
                else map.put("reminder_users", assinees);
            }

        }
    }

    /**
     * Chooses the sender image for a message and writes it as display_img_url, directly or through
     * processBotProfilePic. Custom sender fields in META's usermessagedetails come first: a custom
     * id starting with "b-" is resolved as a bot, an id of "TAZ" in any case uses the Taz URL, and
     * then a custom image URL is used. The plain senderId decides only when there is no custom
     * name.
     */
    private void handleDisplayPic(CliqUser cliqUser, HashMap commentMessageMap, String chId, String meta, String senderName, String senderId) {

        String displayImgUrl = null;
        String cSenderId = null, cSenderName = null;
        try {
            if (meta != null && meta.length() > 0) {
                Hashtable metaobj = (Hashtable) HttpDataWraper.getObject(meta);
                Hashtable htable = (Hashtable) metaobj.get("usermessagedetails");
                if (htable != null) {
                    if (htable.containsKey("custom_sender_imageurl")) {
                        displayImgUrl = ZCUtil.getString(htable.get("custom_sender_imageurl"));
                    }
                    if (htable.containsKey("custom_sender_name")) {
                        cSenderName = ZCUtil.getString(htable.get("custom_sender_name"));
                    }
                    if (htable.containsKey("custom_sender_id")) {
                        cSenderId = ZCUtil.getString(htable.get("custom_sender_id"));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        // A non-empty custom name replaces senderName, so a message that has only a custom name
        // still passes the blank check below.
        if (cSenderName != null && cSenderName.length() > 0) {
            senderName = cSenderName;
        }
        // A null or whitespace-only sender name leaves the map with no image key.
        if (senderName != null && senderName.trim().length() > 0) {
            if (cSenderId != null && cSenderId.startsWith("b-")) {
                processBotProfilePic(cliqUser, commentMessageMap, cSenderId, chId);
            } else if (cSenderId != null && cSenderId.equalsIgnoreCase("TAZ")) {
                commentMessageMap.put("display_img_url", BotServiceUtil.getTazUrl(cliqUser));
            } else if (displayImgUrl != null && displayImgUrl.length() > 0) {
                commentMessageMap.put("display_img_url", displayImgUrl);
            } else if (cSenderName == null || cSenderName.trim().length() <= 0) {
                if (senderId != null) {
                    if (senderId.startsWith("b-")) {
                        processBotProfilePic(cliqUser, commentMessageMap, senderId, chId);
                    } else if (senderId.startsWith("$")) {
                        senderId = senderId.substring(1);
                        commentMessageMap.put("display_img_url", CliqImageUrls.INSTANCE.get(3, senderId));

                    } else {
                        commentMessageMap.put("display_img_url", CliqImageUrls.INSTANCE.get(1, senderId));

                    }
                }
            }

        }
    }

    /**
     * Writes display_img_url for a bot, starting from the generic bot URL. When chId is given, the
     * bot type of that chat is stored as bot_type and may swap in a specific URL. Without chId
     * only the generic URL is written.
     */
    private void processBotProfilePic(CliqUser cliqUser, HashMap commentMessageMap, String botId, String chId) {


        String tempPhotoId = BotServiceUtil.getBotPhotoId(cliqUser, botId);
        // A photo id made only of whitespace counts as absent, so the own-photo branch below needs
        // a real id.
        if (tempPhotoId != null && tempPhotoId.trim().length() == 0) {
            tempPhotoId = null;
        }
        String burl = BotServiceUtil.getBotUrl(cliqUser);
        if (chId != null) {
            int bType = BotServiceUtil.getBotType(cliqUser, chId);
            commentMessageMap.put("bot_type", bType);

            // bot types: 0 uses its own photo, 1 is Taz, 2 is the Projects bot
            if (bType == 0 && tempPhotoId != null) {
                // display_img_id is set only here, together with a URL built from the same photo
                // id.
                commentMessageMap.put("display_img_id", tempPhotoId);
                burl = CliqImageUrls.INSTANCE.get(4, tempPhotoId);
            } else if (bType == 1) {
                burl = BotServiceUtil.getTazUrl(cliqUser);
            } else if (bType == 2) {
                burl = BotServiceUtil.getZProjectsBotUrl(cliqUser);
            }

        }
        commentMessageMap.put("display_img_url", burl);
    }

    /**
     * When META decodes to an ArrayList, returns its last element re-encoded as a string;
     * otherwise returns META unchanged. A null input gives null.
     */
    static String processIsMetaArray(String meta) {
        String metaObjStr = null;
        if (meta != null) {
            Object metaObj = HttpDataWraper.getObject(meta);
            if (metaObj != null && metaObj instanceof ArrayList) {
                List<Object> list = (List<Object>) metaObj;
                metaObjStr = HttpDataWraper.getString(list.get(list.size() - 1));
            } else
                metaObjStr = meta;
        }
        return metaObjStr;
    }

    /**
     * Returns the "comment" value when the string decodes to a Hashtable and an empty string
     * otherwise; if the key is missing, the result is null.
     */
    private String getMessage(String str) {
        Object obj = HttpDataWraper.getObject(str);
        if (obj instanceof Hashtable) {
            Hashtable commentMsgHash = (Hashtable) obj;
            return (String) commentMsgHash.get("comment");
        }
        return "";
    }

    /**
     * For each message whose meta_obj carries a native_widget of type "events", reads the
     * EventNativeWidget stored under event_native_widget and adds organizer and participant
     * display names to the message map. In a Taz bot chat, events that are still live are swapped
     * for cached copies and may start a sync through chatViewModel.
     */
    public static void fetchCalenderData(CliqUser cliqUser, Chat chatdata, ArrayList<HashMap> msgList, boolean generateWeblinkPreview, ChatViewModel chatViewModel) {
        // Computed once. It decides both the cache path and whether the organizer name is always
        // filled in.
        boolean chatTaz = chatdata instanceof BotChat && ((BotChat) chatdata).isTaz();
        for (int i = 0; i < msgList.size(); i++) {
            HashMap msgMap = msgList.get(i);
            String MSGUID = ZCUtil.getString(msgMap.get("MSGUID"), null);
            try {
                // This is the filter stage. A message that fails any check goes on to the next
                // one, and an exception here is reported and also skips the message.
                Object metaObj = msgMap.get("meta_obj");

                if (metaObj != null && metaObj instanceof HashMap) {
                    HashMap mMetaObj = (HashMap) metaObj;

                    if (!mMetaObj.containsKey("native_widget")) {
                        continue;
                    }
                    HashMap nativeWidget = (HashMap) mMetaObj.get("native_widget");


                    // type starts as "" and getString falls back to "", so a widget without a type
                    // fails the equals check below.
                    String type = "";
                    if (nativeWidget != null) {
                        type = ZCUtil.getString(nativeWidget.get("type"), "");
                    }

                    if (type == null) {
                        continue;
                    }

                    if (!type.equals("events")) {
                        continue;
                    }
                } else {
                    continue;
                }
            } catch (Exception e) {
                CliqSdk.setNonFatalException(e);
                Log.e("ZohoCliq", Log.getStackTraceString(e));
                continue;
            }

            try {

                // The value is cast to EventNativeWidget. A different type, or a null link in the
                // getter chain, throws and is reported, leaving this message unchanged.
                Object eventNativeWidget = msgMap.get("event_native_widget");
                String eventId = ((EventNativeWidget) eventNativeWidget).getWidgetData().getEventDetails().getEventId();
                String invitationState = ((EventNativeWidget) eventNativeWidget).getWidgetData().getEventDetails().getInvitationState();

                EventNativeWidget newEventNativeWidget = null;
                // Events that are ended, deleted or not_invited are used as stored. Other Taz
                // events are looked up in CalendarEventsCache by MSGUID, which returns cached
                // details together with a retry flag.
                if (chatTaz && eventId != null) {
                    if (invitationState != null && (invitationState.equals("ended") || invitationState.equals("deleted") || invitationState.equals("not_invited"))) {
                        newEventNativeWidget = ((EventNativeWidget) eventNativeWidget);
                    } else {
                        Pair<EventDetails, Boolean> pair = CalendarEventsCache.INSTANCE.getTazSyncEventAndShouldRetry(MSGUID);

                        // On a cache miss, the message's own details are written into the cache
                        // with retry false. On a hit, the widget is rebuilt with the cached
                        // details.
                        if (pair.getFirst() == null) {
                            newEventNativeWidget = (((EventNativeWidget) eventNativeWidget));
                            CalendarEventsCache.INSTANCE.updateTazSyncEvent(MSGUID, newEventNativeWidget.getWidgetData().getEventDetails(), false);
                        } else {
                            newEventNativeWidget = EventNativeWidgetKt.updateEventDetails(((EventNativeWidget) eventNativeWidget), pair.getFirst());
                        }

                        // When the retry flag is true, the view model is asked to sync this event
                        // id for this chat.
                        if (pair.getSecond() && chatdata != null && (chatdata instanceof BotChat) && ((BotChat) chatdata).isTaz()) {
                            chatViewModel.syncEvent(cliqUser, chatdata.getChid(), MSGUID, eventId);
                        }
                    }
                } else {
                    newEventNativeWidget = ((EventNativeWidget) eventNativeWidget);
                }

                if (newEventNativeWidget.getWidgetData() != null && newEventNativeWidget.getWidgetData().getEventDetails() != null) {
                    String chatId = newEventNativeWidget.getWidgetData().getChatId();
                    String organizerZuid = newEventNativeWidget.getWidgetData().getEventDetails().getOrganizerZuid();
                    String organizer = newEventNativeWidget.getWidgetData().getEventDetails().getOrganizer();
                    List<Attendee> attendeeList = newEventNativeWidget.getWidgetData().getEventDetails().getAttendees();


                    // A null chat id is treated as empty. The organizer name is resolved only for
                    // widgets without a chat id, or for any widget in a Taz chat.
                    if (chatId == null) {
                        chatId = "";
                    }
                    if (chatId.length() == 0 || chatTaz) {
                        msgMap.put("event_organizer_dname", ZCUtil.getDname(cliqUser, organizerZuid, organizer));
                    }

                    HashMap<String, String> map = new HashMap<>();

                    if (attendeeList != null) {
                        // Only the first six attendees are collected: 10 attendees give 6 keys and
                        // 3 give 3. Attendees with a null zuid are skipped, and duplicate zuids
                        // collapse into one key.
                        int attendeesCount = Math.min(attendeeList.size(), 6);
                        for (int j = 0; j < attendeesCount; j++) {
                            if (j < attendeeList.size()) {
                                Attendee attendee = attendeeList.get(j);

                                if (attendee.getZuid() != null) {
                                    map.put(attendee.getZuid(), ZCUtil.getString(attendee.getDName(), ""));
                                }
                            }
                        }

                        // Only the key set of map reaches the contacts DAO. The map it returns,
                        // not the attendee names gathered above, is stored under
                        // event_participants_dname.
                        msgMap.put("event_participants_dname", SqlToRoomDatabase.Companion.getDatabase(CliqSdk.getAppContext(), cliqUser)
                                .roomContactsDao().getContactsMap(new ArrayList<>(map.keySet())));
                    }
                }
            } catch (Exception e) {
                CliqSdk.setNonFatalException(e);
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Fills messages whose native_widget type is live_event_widget or huddlewidget with
     * participants_dname_map and their Chat, stored as chat_data. chatMap caches Chat objects by
     * chat id for this call and is seeded with chatData, so each chat is loaded once per call
     * however many messages point to it.
     */
    public static void fetchGroupCallData(CliqUser cliqUser, ArrayList<HashMap> msgList, Chat chatData) {

        try {
            HashMap<String, Chat> chatMap = new HashMap<>();
            if (chatData != null) {
                chatMap.put(chatData.getChid(), chatData);
            }

            for (int i = 0; i < msgList.size(); i++) {
                HashMap msgMap = msgList.get(i);
                String meta = ZCUtil.getString(msgMap.get("META"), null);
                try {
                    Object metaObj = msgMap.get("meta_obj");

                    if (metaObj != null && metaObj instanceof HashMap) {
                        HashMap mMetaObj = (HashMap) metaObj;

                        if (!mMetaObj.containsKey("native_widget")) {
                            continue;
                        }

                        HashMap nativeWidget = (HashMap) mMetaObj.get("native_widget");

                        String type = "";
                        if (nativeWidget != null) {
                            type = ZCUtil.getString(nativeWidget.get("type"), "");
                        }

                        if (type == null) {
                            continue;
                        }

                        if (!(type.equals("live_event_widget") || type.equals("huddlewidget"))) {
                            continue;
                        }
                    } else {
                        continue;
                    }

                } catch (Exception e) {
                    CliqSdk.setNonFatalException(e);
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                    continue;
                }

                // META must be non-null even though meta_obj already passed the filter; the chat
                // id is read from meta_obj. A cid whose lookup returns null is cached as null too,
                // so it is not looked up again.
                if (meta != null) {
                    msgMap.put("participants_dname_map", ZCUtil.getCallParticipants(cliqUser, msgMap.get("meta_obj")));
                    String cid = ZCUtil.getChatIdFromMetaObj(msgMap.get("meta_obj"));
                    if (!chatMap.containsKey(cid)) {
                        Chat chat = ChatServiceUtil.getChatObj(cliqUser, cid);
                        chatMap.put(cid, chat);
                        msgMap.put("chat_data", chat);
                    } else {
                        msgMap.put("chat_data", chatMap.get(cid));
                    }
                }
            }
        } catch (Exception e) {
            // An exception outside the filter stage ends the whole pass, so messages after a
            // failing one get no call data.
            CliqSdk.setNonFatalException(e);
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

}
