/*
 * Fills a list of chat message maps in place with extra keys for rows that show native widgets.
 * fetchGroupCallData attaches the Chat that each live event or huddle widget message belongs to.
 * fetchCalenderData adds organizer and participant names for event widgets; in Taz bot chats it
 * also merges event details with a cache and may ask the view model to sync. Both loops skip
 * messages without a map-valued meta_obj carrying a native_widget of the wanted type. Exceptions
 * are reported as non-fatal and logged rather than thrown.
 */
package com.zoho.cliq.chatclient.ui.handlers;

import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.calendar.Attendee;
import com.zoho.cliq.chatclient.calendar.EventDetails;
import com.zoho.cliq.chatclient.calendar.EventNativeWidget;
import com.zoho.cliq.chatclient.calendar.EventNativeWidgetKt;
import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache;
import com.zoho.cliq.chatclient.chats.domain.BotChat;
import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase;
import com.zoho.cliq.chatclient.ui.chat.ChatViewModel;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

public class NewChatWindowUtil {

    /**
     * Chats looked up here are kept in chatidObj for this call, seeded with the open chat, so
     * several widget messages from one chat need a single getChatObj call; e.g. three huddle
     * messages from chat A while chat B is open give one lookup for A, reused twice.
     */
    public static void fetchGroupCallData(final CliqUser cliqUser, ArrayList<HashMap> messageData, Chat chatdata) {
        try {
            HashMap<String, Chat> chatidObj = new HashMap<>();
            if (chatdata != null) {
                chatidObj.put(chatdata.getChid(), chatdata);
            }
            for (int i = 0; i < messageData.size(); i++) {
                HashMap info = messageData.get(i);
                String meta = ZCUtil.getString(info.get("META"), null);
                try {
                    Object metaobj = info.get("meta_obj");
                    if (metaobj == null || !(metaobj instanceof HashMap)) {
                        continue;
                    }
                    if (!((HashMap) metaobj).containsKey("native_widget")) {
                        continue;
                    }
                    Object w_data_obj = ((HashMap) metaobj).get("native_widget");
                    String type = "";
                    if (w_data_obj != null) {
                        // A native_widget value that is not a HashMap fails this cast; the catch
                        // below logs it and skips only that message.
                        type = ZCUtil.getString(((HashMap) w_data_obj).get("type"), "");
                    }
                    if (type == null) {
                        continue;
                    }
                    if (!(type.equals("live_event_widget") || type.equals("huddlewidget"))) {
                        continue;
                    }
                } catch (Exception e1) {

                    CliqSdk.setNonFatalException(e1);

                    Log.e("ZohoCliq", Log.getStackTraceString(e1));
                    continue;
                }

                // META is read only to require it; messages without it get no chat_data entry.
                if (meta == null) {
                    continue;
                }

                // A failure while resolving the chat aborts the whole loop
                String chatid = ZCUtil.getChatIdFromMetaObj(info.get("meta_obj"));
                if (!chatidObj.containsKey(chatid)) {
                    Chat chat = ChatServiceUtil.getChatObj(cliqUser, chatid);
                    chatidObj.put(chatid, chat);
                    info.put("chat_data", chat);
                } else {
                    info.put("chat_data", chatidObj.get(chatid));
                }

            }
        } catch (Exception ex) {

            CliqSdk.setNonFatalException(ex);

            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }

    }

    public static void fetchCalenderData(final CliqUser cliqUser, Chat chatdata, ArrayList<HashMap> messageData, boolean isGifLinkPreviewEnabled, ChatViewModel chatViewModel) {

        boolean isTazChat = chatdata instanceof BotChat && ((BotChat) chatdata).isTaz();

        for (int i = 0; i < messageData.size(); i++) {
            HashMap info = messageData.get(i);
            // Here MSGUID, not META, is the key for the Taz event cache and the sync request.
            String meta = ZCUtil.getString(info.get("MSGUID"), null);
            try {
                Object metaobj = info.get("meta_obj");
                if (metaobj == null || !(metaobj instanceof HashMap)) {
                    continue;
                }
                if (!((HashMap) metaobj).containsKey("native_widget")) {
                    continue;
                }
                Object w_data_obj = ((HashMap) metaobj).get("native_widget");
                String type = "";
                if (w_data_obj != null) {
                    type = ZCUtil.getString(((HashMap) w_data_obj).get("type"), "");
                }
                if (type == null) {
                    continue;
                }
                if (!type.equals("events")) {
                    continue;
                }
            } catch (Exception e1) {
                CliqSdk.setNonFatalException(e1);
                Log.e("ZohoCliq", Log.getStackTraceString(e1));
                continue;
            }

            try {
                // The widget object comes from the message's event_native_widget key, not from
                // meta_obj; if it is missing, the first call on it throws, and the per-message
                // catch logs it so the remaining messages are still processed.
                Object metaobj = info.get("event_native_widget");
                String caltype, organizer_userid, organizer_emailid, participants_userid;
                caltype = ((EventNativeWidget) metaobj).getWidgetData().getEventDetails().getEventId();
                String eventState = ((EventNativeWidget) metaobj).getWidgetData().getEventDetails().getInvitationState();
                // Events that ended, were deleted or to which the user was not invited keep the
                // data the message carried; every other state goes through the cache.
                if (isTazChat && caltype != null) {
                    if (eventState != null && (eventState.equals("ended") || eventState.equals("deleted") || eventState.equals("not_invited"))) {
                        // Widget data stays unchanged
                    } else {
                        // The pair holds the cached details (null when nothing is cached for this
                        // message) and whether a fresh sync should be requested.
                        Pair<EventDetails, Boolean> tazSyncEventIdAndShouldRetry = CalendarEventsCache.INSTANCE.getTazSyncEventAndShouldRetry(meta);
                        if (tazSyncEventIdAndShouldRetry.getFirst() == null) {
                            // Not cached yet, store the incoming data in the cache
                            CalendarEventsCache.INSTANCE.updateTazSyncEvent(meta, ((EventNativeWidget) metaobj).getWidgetData().getEventDetails(),false);
                        } else {
                            // Update event data from cache
                            metaobj = EventNativeWidgetKt.updateEventDetails((EventNativeWidget) metaobj, tazSyncEventIdAndShouldRetry.getFirst());
                        }

                        // The sync is requested whenever the pair asks for it, whether the cache
                        // was just filled or already held data, using the chat id, message id and
                        // event id.
                        if (tazSyncEventIdAndShouldRetry.getSecond() && chatdata != null && chatdata instanceof BotChat && ((BotChat) chatdata).isTaz()) {
                            chatViewModel.syncEvent(cliqUser, chatdata.getChid(), meta, caltype);
                        }
                    }
                }

                // From here metaobj may be the cache-merged widget, so names are read from cached
                // details when present; the map's own event_native_widget entry is not replaced.
                if (((EventNativeWidget) metaobj).getWidgetData() != null
                        && ((EventNativeWidget) metaobj).getWidgetData().getEventDetails() != null) {

                    String chatid = ((EventNativeWidget) metaobj).getWidgetData().getChatId();
                    organizer_userid = ((EventNativeWidget) metaobj).getWidgetData().getEventDetails().getOrganizerZuid();
                    organizer_emailid = ((EventNativeWidget) metaobj).getWidgetData().getEventDetails().getOrganizer();
                    List<Attendee> participants = ((EventNativeWidget) metaobj).getWidgetData().getEventDetails().getAttendees();
                    if (chatid == null) {
                        chatid = "";
                    }

                    // The organizer name is stored only for widgets with no chat id, or for any
                    // Taz chat; e.g. a widget with chat id "X" in a normal chat gets no
                    // event_organizer_dname.
                    if (chatid.length() == 0 || isTazChat) {
                        info.put("event_organizer_dname", ZCUtil.getDname(cliqUser, organizer_userid, organizer_emailid));
                    }

                    HashMap<String, String> participants_dname = new HashMap<>();

                    if (participants != null) {

                        // At most the first six attendees are used, and those without a zuid are
                        // dropped; e.g. nine attendees, two of the first six lacking a zuid, give
                        // four ids. Duplicate zuids collapse into one map key.
                        int participant_count = Math.min(participants.size(), 6);
                        for (int j = 0; j < participant_count; j++) {
                            if (j < participants.size()) {
                                Attendee participants_info = participants.get(j);

                                if (participants_info.getZuid() != null) {
                                    participants_userid = participants_info.getZuid();
                                    participants_dname.put(participants_userid, ZCUtil.getString(participants_info.getDName(), ""));
                                }
                            }
                        }

                        // Only the collected user ids go to the Room contacts lookup, whose result
                        // is stored under event_participants_dname; the key is set even when no
                        // attendee had a zuid, as long as the attendee list is non-null.
                        info.put("event_participants_dname",
                                SqlToRoomDatabase.Companion.getDatabase(CliqSdk.getAppContext(), cliqUser).roomContactsDao().getContactsMap(new ArrayList<>(participants_dname.keySet())));
                    }
                }
            } catch (Exception ex) {
                CliqSdk.setNonFatalException(ex);
                Log.e("ZohoCliq", Log.getStackTraceString(ex));
            }
        }
    }

}
