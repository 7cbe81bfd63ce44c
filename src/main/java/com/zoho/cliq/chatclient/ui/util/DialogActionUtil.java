/*
 * Builds the ordered lists of long-press actions shown for a chat in the chat list and for a
 * single message in the chat window, the starred-messages view and the mentions view. Each static
 * builder reads the chat through ChatServiceUtil, the synced configuration through
 * ClientSyncManager and the user's rights through UserPermissionUtils and PermissionUtil, then
 * appends one entry per permitted action. Each entry pairs a localized title and a drawable with
 * an integer action code. Entries appear in the sheet in the order they are appended. Nothing is
 * kept between calls, so every call reflects the current chat and configuration state. The
 * chat-window builder shares one helper that appends the conversation-summary entry after a thread
 * entry.
 */
package com.zoho.cliq.chatclient.ui.util;

import com.zoho.cliq.chatclient.utils.PinDataHelper;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData;
import com.zoho.cliq.chatclient.channel.PermissionUtil;
import com.zoho.cliq.chatclient.chatlets.domain.ChatletsTools;
import com.zoho.cliq.chatclient.chatlets.domain.MessageAction;
import com.zoho.cliq.chatclient.chats.EntityChat;
import com.zoho.cliq.chatclient.chats.ThreadChat;
import com.zoho.cliq.chatclient.chats.domain.BotChat;
import com.zoho.cliq.chatclient.chats.domain.ChannelChat;
import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ChannelActions;
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations;
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ModuleConfigKt;
import com.zoho.cliq.chatclient.constants.ChatConstants;
import com.zoho.cliq.chatclient.constants.ChatletsMessageAction;
import com.zoho.cliq.chatclient.conversationSummary.ConversationSummaryDataHelper;
import com.zoho.cliq.chatclient.image.CliqImageUtil;
import com.zoho.cliq.chatclient.local.provider.LDOperationCallback;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.ui.FlavorConfigUtil;
import com.zoho.cliq.chatclient.ui.constants.ChatListActions;
import com.zoho.cliq.chatclient.ui.constants.ChatWindowActions;
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.ContactsUtil;
import com.zoho.cliq.chatclient.utils.ReactionsUtils;
import com.zoho.cliq.chatclient.utils.ThreadUtil;
import com.zoho.cliq.chatclient.utils.UserPermissionUtils;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.EntityChatUtil;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.wms.common.HttpDataWraper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields, so every call reads chat, configuration and permission
 * state afresh and callers need no setup or call order.
 */
public class DialogActionUtil {

    /**
     * Prepares a list of long-press actions for chat list items based on the provided data and user permissions.
     *
     * @param cliqUser       The user performing the action.
     * @param act           The Activity context.
     * @param chid          The chat ID.
     * @param userid        The user ID associated with the chat.
     * @param dname         The display name.
     * @param callback      The callback for operations.
     * @param activityType  The type of list the chat is shown in.
     * @return A list of ChatListActions objects representing the available actions.
     */
    public static ArrayList<ChatListActions> prepareLongPressActionForList(CliqUser cliqUser, Activity act, String chid, String userid, String dname, LDOperationCallback callback, int activityType) {
        // Every add below appends, so the sequence of checks in this method is the order of rows
        // the user sees.
        ArrayList<ChatListActions> actions = new ArrayList<>();

        // Stays 0 when activityType is 1, because the count is only fetched outside that list
        // type; the zero then also keeps the delete-unsent entries near the end from being
        // offered.
        int resendMessageCount = 0;

        // The chat object is fetched once and reused by most checks; the draft checks below fetch
        // it again by chid.
        Chat chatObj = ChatServiceUtil.getChatObj(cliqUser,chid);

        // List type 1 is treated as a reduced list throughout this method. Resend, unread summary,
        // mark read or unread, shortcut, subscribe, clear draft and the delete entries are all
        // gated on activityType != 1.
        if(activityType != 1) {
            // Number of this chat's messages waiting to be resent. It is kept for the
            // delete-unsent entries further down.
            resendMessageCount = ChatServiceUtil.checkResendMessageCount(cliqUser,chatObj.getChid());

            if (resendMessageCount > 0) {

                String title = null;
                Drawable drawable = null;

                // The count picks the wording and icon: a count of 1 gives the single "resend"
                // title, while 3 gives "resend all". Both variants use action code 12.
                if (resendMessageCount == 1) {
                    title = act.getResources().getString(R.string.chat_footer_button_resend);
                    drawable = ViewUtil.changeDrawableColor(com.zoho.cliq.chatclient.ui.R.drawable.cliq_vector_resend, ViewUtil.getAttributeColor(act, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));

                } else {

                    title = act.getResources().getString(com.zoho.cliq.chatclient.ui.R.string.chat_footer_button_resendall);
                    drawable = ViewUtil.changeDrawableColor(com.zoho.cliq.chatclient.ui.R.drawable.cliq_vector_resend_all, ViewUtil.getAttributeColor(act, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));

                }

                actions.add(new ChatListActions(cliqUser,chid, title, drawable, 12, userid, dname, callback,activityType));
            }
        }

        // A channel the user has not joined gets no menu at all. Returning null throws away the
        // resend entry that may already be in the list, so callers must handle a null result.
        if( chatObj instanceof ChannelChat &&   !((ChannelChat)chatObj).isJoined()){
            return null;
        }
        else if(chatObj instanceof BotChat){
            BotChat botChat = (BotChat)chatObj;
            if(!botChat.isSubscribed()) {
                return null;
            }
        }

        // With userid supplied, both halves of the condition hold even for a deleted chat, so the
        // user-specific block runs. With userid null, the first half requires an undeleted chat
        // and the second half excludes channels, threads, bots, custom groups, entity chats and
        // guest chats. Even then, both inner steps require userid.
        if((!chatObj.isDeleted() || userid != null) && (userid != null || (chatObj.getType() != BaseChatAPI.handlerType.CHANNEL.getNumericType()
                && chatObj.getType() != BaseChatAPI.handlerType.THREADCHAT.getNumericType() &&
                chatObj.getType() != BaseChatAPI.handlerType.BOT.getNumericType() && !chatObj.isCustomGroup() && chatObj.getType() != BaseChatAPI.handlerType.ENTITYCHAT.getNumericType() && !chatObj.isGuestChat()))) {

            // Call entries are only offered for a user who is not marked inactive. The info entry
            // below does not depend on that check.
            if(userid != null && !ContactsUtil.INSTANCE.isUserInactive(cliqUser,userid)) {

                // The module configuration decides whether audio and video calls appear. Each call
                // type is checked on its own, so either, both or neither entry can be added.
                ClientSyncConfigurations configurations = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration();

                if(ModuleConfigKt.isAudioCallEnabled(configurations.getModuleConfig())) {
                    String titleContent = act.getResources().getString(R.string.chat_menu_audiocall);
                    Drawable drawableContent = ContextCompat.getDrawable(act, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_phone);
                    actions.add(new ChatListActions(cliqUser,chid, titleContent, drawableContent, 3, userid, dname, callback,activityType));
                }

                if(ModuleConfigKt.isVideoCallEnabled(configurations.getModuleConfig())) {
                    Drawable drawableVideo = ContextCompat.getDrawable(act, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_videocam);
                    String titleVideo = act.getResources().getString(R.string.chat_menu_videocall);

                    actions.add(new ChatListActions(cliqUser,chid, titleVideo, drawableVideo, 4, userid, dname, callback,activityType));
                }
            }

            if(userid != null) {
                // mutate() gives this drawable its own state, so whatever
                // getLongPressActionDrawableForList changes does not spill into other drawables
                // loaded from the same icon resource.
                Drawable infoDrawable = ContextCompat.getDrawable(act, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_info).mutate();
                infoDrawable = ViewUtil.getLongPressActionDrawableForList(cliqUser,infoDrawable);
                String title = act.getResources().getString(com.zoho.cliq.chatclient.ui.R.string.cliq_info);
                actions.add(new ChatListActions(cliqUser,chid, title, infoDrawable, 11, userid, dname, callback,activityType));
                // A user-specific list ends here and holds at most four entries: resend, audio
                // call, video call and info. Draft, pin, mute and the later entries are never
                // offered when userid is set.
                return actions;
            }
        }

        // Only list type 0 offers "send draft". A draft made only of spaces trims to length 0 and
        // does not count, so "  " adds nothing while " hi " does.
        if(ChatServiceUtil.getChatObj(cliqUser,chid).getDraft() != null && ChatServiceUtil.getChatObj(cliqUser,chid).getDraft().trim().length() >0 && activityType == 0) {

            int drawableId = com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_send_draft_line;
            String title = act.getResources().getString(com.zoho.cliq.chatclient.ui.R.string.chat_actions_btmsheet_senddraft);

            Drawable drawable = ContextCompat.getDrawable(act, drawableId);
            // The icon is tinted with the theme's tertiary text color before it is stored in the
            // entry.
            DrawableCompat.setTint(drawable, ViewUtil.getAttributeColor(act, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
            actions.add(new ChatListActions(cliqUser,chid, title, drawable, 1, userid, dname, callback,activityType));
        }

        // Pin and unpin are offered only when isCharmUserHasOrgId holds. The same check gates the
        // mute entry and the home-screen shortcut below.
        if(UserPermissionUtils.isCharmUserHasOrgId(cliqUser)) {
            int drawableId;
            String title;

            // The current pin state picks the entry. A pinned chat shows "unpin" and an unpinned
            // chat shows "pin", and both use action code 2, so the receiver must read the state
            // again to know which way to toggle.
            if (PinDataHelper.INSTANCE.isChatPinned(cliqUser,chid)) {
                drawableId = com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_unpin;
                title = act.getResources().getString(com.zoho.cliq.chatclient.ui.R.string.chat_actions_btmsheet_unpin);
            } else {
                drawableId = com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_push_pin;
                title = act.getResources().getString(com.zoho.cliq.chatclient.ui.R.string.chat_actions_btmsheet_pin);
            }

            Drawable drawable = ContextCompat.getDrawable(act, drawableId);
            actions.add(new ChatListActions(cliqUser,chid, title, drawable, 2, userid, dname, callback,activityType));
        }

        // Undeleted chats get the full set of chat actions. Deleted chats fall to the else branch
        // at the end, which offers only delete, and only outside list type 1.
        if(!chatObj.isDeleted()) {
            ClientSyncConfigurations configurations = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration();
            // Per-user preferences are keyed by the user's zuid. The "unread_summary" flag
            // defaults to false, so the summary entry stays hidden until that preference has been
            // set to true.
            SharedPreferences sharedPreferences = CommonUtil.getMySharedPreference(cliqUser.getZuid());

           boolean isUnreadThreadAvailable = false;

            // Unread threads are only looked up for channels. For any other chat type the flag
            // stays false, and only the chat's own unread time counts.
            if(chatObj instanceof  ChannelChat) {
               isUnreadThreadAvailable =  ThreadUtil.INSTANCE.hasUnreadThreads(cliqUser,chid);
            }

           // The unread-summary entry needs four things at once: a list type other than 1,
           // something unread (a positive unread time or an unread thread), the module enabled in
           // configuration, and the user preference on.
           if(activityType != 1 && (chatObj.getUnreadtime() > 0 || isUnreadThreadAvailable) && ModuleConfigKt.isUnreadSummaryEnabled(configurations.getModuleConfig()) && sharedPreferences.getBoolean("unread_summary",false))  {
                String title = act.getResources().getString(com.zoho.cliq.chatclient.ui.R.string.unread_summary_desc);
                Drawable drawable = ContextCompat.getDrawable(act, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_wand);
                actions.add(new ChatListActions(cliqUser,chid, title, drawable, 16, userid, dname, callback,activityType));
            }

            // Mute, mark read or unread, shortcut and the generic actions entry are built inside
            // this block, which admits every non-bot chat and every subscribed bot.
            if (chatObj.getType() != BaseChatAPI.handlerType.BOT.getNumericType() || ((BotChat) chatObj).isSubscribed()) {
                // Thread chats never get a mute entry, even when the org-id check passes.
                if (UserPermissionUtils.isCharmUserHasOrgId(cliqUser) && chatObj.getType() != BaseChatAPI.handlerType.THREADCHAT.getNumericType()) {

                    String title;
                    Drawable drawable;
                    if (chatObj.isMute()) {
                        title = act.getResources().getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_unmute);
                        drawable = ContextCompat.getDrawable(act, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_notifications);

                    } else {
                        title = act.getResources().getString(R.string.chat_action_bottomsheet_mute);
                        drawable = ContextCompat.getDrawable(act, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_notifications_off);
                    }

                    ChatListActions chatListActions = new ChatListActions(cliqUser,chid, title, drawable, 5, userid, dname, callback,activityType);
                    // The chat's current mute value travels with the entry, so whoever handles the
                    // tap does not need to fetch the chat again.
                    chatListActions.setMuteInterval(chatObj.getMute());
                    actions.add(chatListActions);
                }

                if(activityType != 1) {

                    String titleUnread;
                    Drawable drawableUnread;

                    // A channel with an unread thread counts as unread even if the channel itself
                    // is read, so it is offered "mark read" rather than "mark unread". Both
                    // variants use action code 10.
                    if (ChatServiceUtil.isChatUnread(cliqUser,chid) || isUnreadThreadAvailable) {
                        titleUnread = act.getResources().getString(R.string.chat_notification_action_markread);
                        drawableUnread = ContextCompat.getDrawable(act, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_chat_bubble);

                    } else {
                        titleUnread = act.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_markunread);
                        drawableUnread = ContextCompat.getDrawable(act, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_mark_chat_unread);
                    }

                    actions.add(new ChatListActions(cliqUser, chid, titleUnread, drawableUnread, 10, userid, dname, callback, activityType));

                    // The home-screen shortcut needs both platform support for pinned shortcuts
                    // and the org-id check.
                    if (ChatServiceUtil.isRequestPinShortcutSupported() && UserPermissionUtils.isCharmUserHasOrgId(cliqUser)) {
                        String titleShortcut = act.getResources().getString(com.zoho.cliq.chatclient.ui.R.string.chat_overflow_addshortcut);
                        Drawable drawableShortcut = ContextCompat.getDrawable(act, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_add_to_home_screen);
                        ChatListActions chatListActionShortcut = new ChatListActions(cliqUser,chid, titleShortcut, drawableShortcut, 15, userid, dname, callback,activityType);

                        // Entity chats hand over their entity id for the shortcut. All other chats
                        // hand over their photo id, and both kinds also pass the title and whether
                        // the chat is one-to-one.
                        if(chatObj instanceof EntityChat) {
                            chatListActionShortcut.setEntityChatShortCutDetails(chatObj.getTitle(),chatObj.isOneToOneChat(),((EntityChat)chatObj).getEntityId());
                        }
                        else {
                            chatListActionShortcut.setShortCutDetails(chatObj.getTitle(), chatObj.getPhotoid(), chatObj.isOneToOneChat());
                        }
                        actions.add(chatListActionShortcut);
                    }
                }
                // The generic "actions" entry, code 7, is appended for every chat in this block,
                // including list type 1.
                String title = act.getResources().getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_actions);
                Drawable drawable = ContextCompat.getDrawable(act, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_format_list_bulleted);
                actions.add(new ChatListActions(cliqUser,chid, title, drawable, 7, userid, dname, callback,activityType));
            }
            // For an unsubscribed bot, lists other than type 1 offer "subscribe" with code 6. In
            // list type 1, such a bot yields null unless it is pinned.
            if (chatObj.getType() == BaseChatAPI.handlerType.BOT.getNumericType() && !((BotChat) chatObj).isSubscribed()) {
                if(activityType != 1) {
                    Drawable drawable = ContextCompat.getDrawable(act, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_subscribe);
                    String title = act.getResources().getString(com.zoho.cliq.chatclient.ui.R.string.chat_actions_bot_subscribe);
                    actions.add(new ChatListActions(cliqUser, chid, title, drawable, 6, userid, dname, callback, activityType));
                }
                else if (!PinDataHelper.INSTANCE.isChatPinned(cliqUser,chid)){
                    return null;
                }
            }

            // The following entries are never offered in list type 1.
            if(activityType != 1) {

                // "Clear draft" is offered in every list type except 1, unlike "send draft", which
                // only type 0 gets. The same whitespace rule applies: a draft that trims to empty
                // adds nothing.
                if (( (chatObj.getType() != BaseChatAPI.handlerType.BOT.getNumericType() || ((BotChat) chatObj).isSubscribed()))
                        && ChatServiceUtil.getChatObj(cliqUser,chid).getDraft() != null && ChatServiceUtil.getChatObj(cliqUser,chid).getDraft().trim().length() > 0) {

                    int drawableId = com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_clear_draft_line;
                    String title = act.getResources().getString(com.zoho.cliq.chatclient.ui.R.string.chat_actions_btmsheet_cleardraft);

                    Drawable drawable = ContextCompat.getDrawable(act, drawableId);
                    actions.add(new ChatListActions(cliqUser,chid, title, drawable, 8, userid, dname, callback,activityType));
                }

                // The resend count read at the top picks the delete entry. A count of 1 gives a
                // single delete with code 13 and a red delete icon; a count of 2 or more gives
                // "delete all" with code 14 and the clear-draft icon.
                if (resendMessageCount > 0) {

                    String title = null;
                    Drawable drawable = null;

                    if (resendMessageCount == 1) {
                        title = act.getResources().getString(R.string.chat_history_delete);
                        drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(act,com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_delete), ViewUtil.getAttributeColor(act,com.zoho.cliq.chatclient.ui.R.attr.cliq_system_android_red));
                        actions.add(new ChatListActions(cliqUser,chid, title, drawable, 13, userid, dname, callback,activityType));
                    }
                    else {
                        title = act.getResources().getString(com.zoho.cliq.chatclient.ui.R.string.chat_history_delete_all);
                        drawable = ContextCompat.getDrawable(act,com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_clear_draft_line);
                        actions.add(new ChatListActions(cliqUser,chid, title, drawable, 14, userid, dname, callback,activityType));
                    }
                }
            }
        }
        else if(activityType != 1) {
            String title = act.getResources().getString(com.zoho.cliq.chatclient.ui.R.string.chat_actions_chat_delete);
            Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(act, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_delete), ViewUtil.getAttributeColor(act, com.zoho.cliq.chatclient.ui.R.attr.cliq_system_android_red));
            actions.add(new ChatListActions(cliqUser,chid, title, drawable, 9, userid, dname, callback,activityType));
        }

        // The list can be empty but is not null on this path. The null returns happen only for
        // unjoined channels, unsubscribed bots and, in list type 1, unpinned unsubscribed bots.
        return actions;
    }

    /**
     * This method prepares a list of ChatWindowAction objects for the chat window activity.
     * These actions represent various actions that can be performed on individual chat messages.
     * @param activity The activity context.
     * @param msgtype The message type.
     * @param chatdata The chat data.
     * @param message The message text.
     * @return A list of ChatWindowAction objects representing the available actions.
     */

    public static ArrayList<ChatWindowActions> prepareTempMessageActionForChatWindow(CliqUser cliqUser, Activity activity,int msgtype,Chat chatdata,String message) {
        // Builds the menu for a message that has not been sent yet, which offers at most two
        // entries: copy and delete.
        ArrayList<ChatWindowActions> actionlist = new ArrayList<ChatWindowActions>();
        // Any exception is logged and the entries gathered so far are returned, so callers always
        // receive a list.
        try {
            // Copy is offered only for plain text messages, when the user is allowed to copy, and
            // when the text is not empty.
            if(msgtype == ZohoChatContract.MSGTYPE.MESSAGE.ordinal() && ChatServiceUtil.isCopyAllowed(cliqUser) && !message.isEmpty()) {
                Drawable drawablecopy = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(activity,com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_content_copy),ViewUtil.getAttributeColor(activity,com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                String titlecopyg = activity.getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_copy);
                actionlist.add(new ChatWindowActions(titlecopyg,drawablecopy,2));
            }

            // Delete, code 8 with a red icon, needs a chat object that is not deleted. A null chat
            // simply gives no delete entry.
            if(chatdata != null && !chatdata.isDeleted()) {
                Drawable adrawd = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(activity, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_delete),ViewUtil.getAttributeColor(activity,com.zoho.cliq.chatclient.ui.R.attr.cliq_system_android_red));
                String titlead = activity.getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_delete);
                actionlist.add(new ChatWindowActions(titlead, adrawd, 8));
            }
        }catch (Exception e) {
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
        return actionlist;
    }

    /**
     * Prepares the long-press actions for a message in the chat window.
     * Returns null for thread parent messages; failures are reported and the actions gathered so far are returned.
     */
    public static ArrayList<ChatWindowActions> prepareLongPressActionforChatWindow(CliqUser cliqUser, Context context, int msgtype, String pkid, Chat chatdata, String meta, String msguid, String message, String translation, boolean isTranslated, boolean isPinned, boolean canChatWithUser, boolean canViewReadReceipt, boolean hasThread, boolean threadParent, boolean avoidEditAndCopy, boolean avoidForward, boolean avoidStar, boolean isModerated, boolean avoidReplay, boolean avoidFork, boolean isUserInactive, boolean isSender, String sender, boolean isCopyTranscript) {
        // Entries are appended in the order of the checks below. The moderation step near the end
        // may clear them all and replace them.
        ArrayList<ChatWindowActions> actionlist = new ArrayList<ChatWindowActions>();

        // The configuration is read outside the try, so a failure while fetching it reaches the
        // caller instead of being reported below.
        ClientSyncConfigurations configurations = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration();

        try {

            // The reply flag starts as the inverse of avoidReplay. The chat-type checks below can
            // only switch it off, except the joined-channel branch, which recomputes it from
            // permissions.
            Boolean enableReply = !avoidReplay;
            Boolean isEnableEdit = true;
            Boolean isPinMessage;
            // Private-chat status is looked up from the message's pkid. It later disables reply
            // and pin and cuts the menu short.
            boolean isSpmChat = ChatServiceUtil.isPrivateChat(cliqUser, pkid);
            // Pinning starts from the configuration flag and can then be switched off by channel
            // membership, channel permission, a deleted chat or a private chat.
            isPinMessage = configurations.isPinMessageEnabled();

            // Chats other than channels keep replyMode 0. The reply branches below compare it with
            // the REPLYMODE values, and a mode that matches neither THREADS nor NORMAL takes the
            // branch that offers both reply and reply in thread.
            int replyMode = 0;
            boolean isEnableReplyBtn = true;

            // Thread parent messages get no menu at all. The null return comes before any other
            // work, so callers must handle null.
            if (threadParent) {
                return null;
            }

            // In a channel, reply, reply button and pin all depend on whether the user has joined
            // and on the user's channel permissions.
            if (chatdata instanceof ChannelChat) {
                ChannelChat channel = (ChannelChat) chatdata;
                // A non-member can neither reply nor pin.
                if (!ChannelServiceUtil.isChatChannelJoined(cliqUser, channel.getChid())) {
                    isEnableReplyBtn = false;
                    enableReply = false;
                    isPinMessage = false;
                }
                else {
                    // Permission 8 alone controls the plain reply button. The broader reply flag
                    // is granted when permission 8 or permission 22 is held, so a user with only
                    // 22 keeps thread replies but loses the plain reply button.
                    isEnableReplyBtn = PermissionUtil.isUserHasPermission(channel.getChannel(),8) ;

                    if(isEnableReplyBtn || PermissionUtil.isUserHasPermission(channel.getChannel(),22)){
                        enableReply = true;
                    }
                    else
                        enableReply = false;
                    // Without permission 20 the pin entry is switched off, whatever the
                    // configuration says.
                    if(!PermissionUtil.isUserHasPermission(channel.getChannel(),20))
                        isPinMessage = false;
                }
                // The reply mode comes from the channel's type and id, and it decides which reply
                // entries the branches below build.
                replyMode = ThreadUtil.INSTANCE.getReplyMode(cliqUser,channel.getChanneltype(),channel.getChid());
            } else if (chatdata instanceof ThreadChat) {
                // A thread's permission is checked on its parent chat, found through the parent
                // chat id. Only a channel parent can switch reply off, when it lacks permission
                // 22.
                ThreadChat threadChat = (ThreadChat) chatdata;
                Chat chat = ChatServiceUtil.getChatObj(cliqUser, threadChat.getThreadparentchid());
                if(chat instanceof ChannelChat){
                    if(!PermissionUtil.isUserHasPermission(((ChannelChat)chat).getChannel(),22)){
                        enableReply = false;
                    }

                }
            } else if (chatdata instanceof BotChat) {

                // Replying needs a subscribed bot.
                BotChat botChat = (BotChat) chatdata;
                if (!botChat.isSubscribed()) {
                    enableReply = false;
                }

                // Editing is blocked for a bot where both isGcBot and isGcBotFlowExist hold.
                if(botChat.isGcBot() && botChat.isGcBotFlowExist()) {
                    isEnableEdit = false;
                }
            } else if (chatdata.isDeleted()) {
                enableReply = false;
                isPinMessage = false;
            }

            // Applied after the type checks, so a private chat loses reply and pin even when
            // channel permissions granted them.
            if (isSpmChat) {
                enableReply = false;
                isPinMessage = false;
            }

            // a pending join error blocks replying, editing and forking
            if(ChatConstants.INSTANCE.getJoinChatError(chatdata.getChid()) != null) {
                // The join-error lookup is keyed by chat id. Because it runs after all the checks
                // above, it overrides any reply, edit or fork right granted there.
                isEnableEdit = false;
                avoidFork = true;
                enableReply = false;
            }

            // Text messages that may be copied take the first branch. Every other case, including
            // text messages where copying is not allowed or avoidEditAndCopy is set, takes the
            // else branch, which has its own private-chat early return and its own save and share
            // entries.
            if (msgtype == ZohoChatContract.MSGTYPE.MESSAGE.ordinal() && ChatServiceUtil.isCopyAllowed(cliqUser) && !avoidEditAndCopy) {
                // A private chat with non-empty text gets copy only. The method returns at once,
                // so even the moderation step at the end is skipped.
                if (isSpmChat && !message.isEmpty()) {
                    Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_content_copy), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                    String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_copy);
                    actionlist.add(new ChatWindowActions(title, drawable, 2));
                    return actionlist;
                }
                else if(chatdata.isDeleted()){
                    Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_content_copy), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                    String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_copy);
                    actionlist.add(new ChatWindowActions(title, drawable, 2));
                }
                else {
                    // The add-reaction entry is shown when reactions are enabled or in a guest
                    // chat.
                    if (configurations.isReactionsEnabled() || CliqGuestUserData.INSTANCE.isGuestChat()) {
                        Drawable drawable = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_add_reaction);
                        String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_reaction_add);
                        actionlist.add(new ChatWindowActions(title, drawable, 13));
                    }

                    // Entity chats add one entry with code 31 for each message action their
                    // chatlet tools provide. If the tools or the list are null, nothing is added.
                    if (chatdata instanceof EntityChat) {
                        EntityChat entityChat = (EntityChat) chatdata;
                        ChatletsTools chatletsTools = entityChat.getChatletsTools();
                        if (chatletsTools != null) {
                            List<MessageAction> messageActions = chatletsTools.getMessageActions();
                            if (messageActions != null) {
                                for (MessageAction messageAction : messageActions) {
                                    // The chatlet icon comes from the product code of the entity
                                    // id. When it is null, a generic message-action icon is used
                                    // instead of the outlined one.
                                    Drawable chatletIcon = CliqImageUtil.getChatLetIconByProductType(context, EntityChatUtil.getChatletProductCode(entityChat.getEntityId()));
                                    Drawable drawable = chatletIcon != null
                                            ? CliqImageUtil.getOvalOutline(chatletIcon, 14, 22, android.R.color.transparent, ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_surface_LineGrey), 1)
                                            : ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_outline_message_action_24);
                                    // The entry title is the action's name. Its hint is stored
                                    // both under "description" in the app details and inside the
                                    // attached message action, together with the action id and
                                    // name.
                                    ChatWindowActions chatWindowActions = new ChatWindowActions(messageAction.getName(), drawable, 31);
                                    chatWindowActions.getAppDetails().put("description", messageAction.getHint());
                                    chatWindowActions.setMsgAction(new ChatletsMessageAction(messageAction.getId(), messageAction.getName(), messageAction.getHint()));
                                    actionlist.add(chatWindowActions);
                                }
                            }
                        }
                    }

                    // Reply entries need the reply flag, an active user and the reply permission.
                    // What is then offered depends on replyMode.
                    if (enableReply && !isUserInactive && UserPermissionUtils.isActionMsgReplyEnabled(cliqUser)) {
                        // In threads mode, reply in thread uses code 1, the same code as a plain
                        // reply. Code 1 means reply in thread here but plain reply in normal mode.
                        if (replyMode == ZohoChatContract.REPLYMODE.THREADS.value()) {
                            if (UserPermissionUtils.INSTANCE.isReplyInThreadEnabled()) {
                                Drawable drawablereplythread = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_vector_thread);
                                String titlereplyinthread = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_thread_replyinthread);
                                actionlist.add(new ChatWindowActions(titlereplyinthread, drawablereplythread, 1));

                                if(hasThread)
                                    addConversationSummary(context,cliqUser,actionlist);
                            }
                        } else if (replyMode == ZohoChatContract.REPLYMODE.NORMAL.value()) {
                            if (isEnableReplyBtn) {
                                Drawable drawableReply = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_reply_icon);
                                String titleReply = context.getString(R.string.chat_reply_label);
                                actionlist.add(new ChatWindowActions(titleReply, drawableReply, 1));
                            }

                        } else {
                            if (isEnableReplyBtn) {
                                Drawable drawableReply = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_reply_icon);
                                String titleReply = context.getString(R.string.chat_reply_label);
                                actionlist.add(new ChatWindowActions(titleReply, drawableReply, 1));
                            }
                            Drawable drawablereplythread = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_vector_thread);

                            if(hasThread) {
                                String titlereplyinthread = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_thread_replyinthread);
                                actionlist.add(new ChatWindowActions(titlereplyinthread, drawablereplythread, 26));
                                addConversationSummary(context,cliqUser,actionlist);
                            }
                            else {
                                String titlereplyinthread = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_thread_replyinthread);
                                actionlist.add(new ChatWindowActions(titlereplyinthread, drawablereplythread, 25));
                            }
                        }
                    }

                    // One translate entry toggles its title: once isTranslated is true it reads
                    // "view original", otherwise "translate". Both use code 20.
                    if (configurations.isMessageTranslationEnabled() && ChatServiceUtil.canAllowTranslate(cliqUser, translation)) {
                        Drawable drawable = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_translate);
                        String title = context.getString(isTranslated ? com.zoho.cliq.chatclient.ui.R.string.chat_message_translate_view_original_message : com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_translate);
                        actionlist.add(new ChatWindowActions(title, drawable, 20));
                    }

                    // Copy is appended here unless the text is empty. The outer branch has already
                    // checked the message type and copy permission.
                    if (!message.isEmpty()) {
                        Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_content_copy), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                        String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_copy);
                        actionlist.add(new ChatWindowActions(title, drawable, 2));
                    }

                    if(isCopyTranscript) {
                        Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.subtitles), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                        String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_copy_transcript);
                        actionlist.add(new ChatWindowActions(title, drawable, 35));
                    }

                    // Edit needs the configuration flag, a per-message edit check on pkid, no
                    // bot-flow or join-error block, an active user and the edit permission.
                    if (configurations.isEditMessageEnabled() && ChatServiceUtil.canAllowEdit(cliqUser,pkid) && isEnableEdit && !isUserInactive && UserPermissionUtils.isActionMsgEditEnabled(cliqUser)) {
                        Drawable drawable = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_edit_icon);
                        String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_edit);
                        actionlist.add(new ChatWindowActions(title, drawable, 9));
                    }

                    if(!avoidForward && UserPermissionUtils.isForwardMessageEnabled(cliqUser)){
                        Drawable drawablefor = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_forward_tertiary);
                        String titlefor = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_forward_title);
                        actionlist.add(new ChatWindowActions(titlefor,drawablefor,3));
                    }

                    // The summarize entry appears only for message types that have a type string.
                    // Its title joins the summarize text, a space and that string, so a type
                    // string "Audio" gives "<summarize> Audio".
                    if ((ZohoChatContract.getMessageTypeString(msgtype, context) != null ) && configurations.isMediaTranscriptEnabled()) {
                        Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.auto_fix_normal), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                        String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.summarize) + " "+ZohoChatContract.getMessageTypeString(msgtype, context);
                        actionlist.add(new ChatWindowActions(title, drawable, 36));
                    }

                    if(UserPermissionUtils.isMsgMultiSelectedEnabled()) {
                        Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_outline_check_circle_24), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                        String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.select);
                        actionlist.add(new ChatWindowActions(title, drawable, 32));
                    }

                    // Select text depends only on the text being non-empty and the UI setting. In
                    // the non-text branch, the text must first be parsed to find a comment.
                    if(!message.isEmpty() && UiConfUtil.isSelectTextEnabled()) {
                        Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.ic_select_text), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                        String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.select_text);
                        actionlist.add(new ChatWindowActions(title, drawable, 34));
                    }

                    // Reply privately needs the user to be reachable (canChatWithUser) plus both
                    // reply permissions. The mention-based entry below has the same requirements.
                    if (canChatWithUser && UserPermissionUtils.isActionMsgReplyEnabled(cliqUser) && UserPermissionUtils.isMsgActionReplyPrivatelyEnabled(cliqUser)) {
                        // A bot sender, as read from meta, is offered a private reply only when
                        // the user is subscribed to that bot.
                        if (!ChatMessageAdapterUtil.isBotSender(meta,true) || BotServiceUtil.isBotSubscribed(cliqUser,sender)) {
                            Drawable drawablereplyprvt = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_reply_privately);
                            String titlereplyprvt = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_reply_privately);
                            actionlist.add(new ChatWindowActions(titlereplyprvt, drawablereplyprvt, 22));
                        }

                        // A separate try means malformed meta only loses the mention entry. It
                        // does not abort the rest of the menu.
                        try {

                            // The meta string is parsed into a map, and its "mentions" value is
                            // itself expected to be a map whose values are maps that each carry an
                            // "id".
                            if (meta != null && !meta.isEmpty()) {

                                Object metaobj = HttpDataWraper.getMap(meta);

                                if (metaobj instanceof HashMap) {

                                    HashMap<?, ?> metadata = (HashMap) metaobj;
                                    if (metadata != null && metadata.containsKey("mentions")) {
                                        Object mentions = metadata.get("mentions");
                                        if (mentions instanceof Map) {
                                            Map<?, ?> mentionsmap = (Map<?, ?>) mentions;
                                            for (Object o : mentionsmap.values()) {
                                                // A non-map value or a non-string id throws here,
                                                // and the inner catch logs it. Mentions after the
                                                // failing one are not examined.
                                                String uid = (String) ((Map) o).get("id");
                                                if(uid != null) {
                                                    // The user's own id and the group mention ids
                                                    // "participants" and "available" are skipped. The
                                                    // first other mentioned id adds one entry with code
                                                    // 33 and stops the loop, so mentions of self,
                                                    // participants, user A and user B give exactly one
                                                    // entry.
                                                    if (!uid.equals(cliqUser.getZuid())) {
                                                        if (!uid.equals("participants") && !uid.equals("available")) {

                                                            Drawable drawablemntnuser = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_reply_privately_mention_user);
                                                            String mntnuser = context.getString(com.zoho.cliq.chatclient.ui.R.string.reply_privately_to_mentioned_users);
                                                            actionlist.add(new ChatWindowActions(mntnuser, drawablemntnuser, 33)
                                                            );
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                    }

                    // Read receipts need both the caller's flag and the user permission.
                    if (canViewReadReceipt && UserPermissionUtils.canViewReadReceipt(cliqUser)) {
                        Drawable drawableunread = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_chat_bubble);
                        String titleunread = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_view_read_receipt);
                        actionlist.add(new ChatWindowActions(titleunread, drawableunread, 23));
                    }

                    if (!isUserInactive && UserPermissionUtils.isMsgActionMarkAsUnreadEnabled(cliqUser)) {
                        Drawable drawableunread = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_mark_chat_unread);
                        String titleunread = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_markunread);
                        actionlist.add(new ChatWindowActions(titleunread, drawableunread, 17));
                    }

                    // Reminders need a per-message check on type and meta, which also takes the
                    // GIF link-preview setting into account, plus the module flag and the user
                    // permission.
                    if (ChatServiceUtil.isSetReminderAllowed(cliqUser,msgtype, meta,  ChatServiceUtil.isGifLinkPreviewEnabled(cliqUser), ChatServiceUtil.PREF_UTIL_CALL_BACK) && ModuleConfigKt.isRemindersEnabled(configurations.getModuleConfig()) && UserPermissionUtils.isAllowRemainders(cliqUser)) {
                        Drawable drawablereminder = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_reminder_group);
                        String titlereminder = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_reminder_setreminder);
                        actionlist.add(new ChatWindowActions(titlereminder, drawablereminder, 10));
                    }

                    // Star and unstar share code 4. The stored star state of pkid picks the title
                    // and icon, so the handler must read the state again to know which way to
                    // toggle.
                    if (!avoidStar && ModuleConfigKt.isStarredMessageEnabled(configurations.getModuleConfig()) && UserPermissionUtils.isMsgActionStarEnabled(cliqUser)) {
                        Drawable drawablestar = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_grade);
                        String titlestar;
                        if (ChatServiceUtil.isMessageStared(cliqUser,pkid)) {
                            Drawable drawableunstar = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_unstar_line);
                            titlestar = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_title_tab_unstar);
                            actionlist.add(new ChatWindowActions(titlestar, drawableunstar, 4));
                        } else {
                            titlestar = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_title_tab_star);
                            actionlist.add(new ChatWindowActions(titlestar, drawablestar, 4));
                        }
                    }

                    // Pin and unpin share code 21. isPinned comes from the caller rather than from
                    // a lookup, and isPinMessage already reflects configuration, channel
                    // permission 20, membership, deleted and private chats.
                    if (isPinMessage && UserPermissionUtils.isCharmUserHasOrgId(cliqUser) && !isUserInactive && UserPermissionUtils.INSTANCE.isPinMessageActionEnabled()) {
                        Drawable drawable;
                        int title;
                        if (isPinned) {
                            title = com.zoho.cliq.chatclient.ui.R.string.chat_msg_action_bottomsheet_unpin;
                            drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_unpinned_message), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                        } else {
                            title = com.zoho.cliq.chatclient.ui.R.string.chat_msg_action_bottomsheet_pin;
                            drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_pinned_message), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                        }
                        actionlist.add(new ChatWindowActions(context.getString(title), drawable, 21));
                    }

                    // Fork needs both DMs and group-chat creation enabled in the module
                    // configuration, the fork permission, and no avoidFork flag or join error.
                    if (ModuleConfigKt.isDmEnabled(configurations.getModuleConfig())  && ModuleConfigKt.isGroupChatActionEnabled(configurations.getModuleConfig(),ChannelActions.Create)  && UserPermissionUtils.isForkEnabled(cliqUser) && !avoidFork) {
                        Drawable drawable = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_call_split);
                        String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_fork);
                        actionlist.add(new ChatWindowActions(title, drawable, 6));

                    }

                    // Copying the message link needs canAddMessagePermalink to accept the chat and
                    // msguid, plus the copy-URL permission.
                    if (ChatServiceUtil.canAddMessagePermalink(chatdata, msguid)  &&  UserPermissionUtils.isActionCopyMsgUrlEnabled(cliqUser)) {
                        Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_link).mutate(), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                        String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_copy_msg_url);
                        actionlist.add(new ChatWindowActions(title, drawable, 18));
                    }

                    // Edit history is shown only when an earlier version of pkid exists, and the
                    // edit permission is still required.
                    if (ChatServiceUtil.isEditVersionExist(cliqUser,pkid) && UserPermissionUtils.isActionMsgEditEnabled(cliqUser)) {
                        Drawable drawableht = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_view_edithistory_line);
                        String titleht = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_edithistory);
                        actionlist.add(new ChatWindowActions(titleht, drawableht, 11));
                    }

                    // View reactions appears only when the message already has at least one
                    // reaction counted under its msguid.
                    if ((configurations.isReactionsEnabled() || CliqGuestUserData.INSTANCE.isGuestChat()) && ReactionsUtils.getTotalReactions(cliqUser,msguid) > 0) {
                        Drawable nd = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_reactions_view);
                        String titlerv = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_reaction_view);
                        actionlist.add(new ChatWindowActions(titlerv, nd, 14));
                    }

                    // Delete gives one of two entries. Code 8 is used when the user may delete
                    // this message. Otherwise code 19 is used when isSender is true and
                    // canAllowDeleteOtherMessages permits deleting another member's message.
                    if(configurations.isDeleteMessagesEnabled() && !isUserInactive) {

                        if (ChatServiceUtil.canAllowDelete(cliqUser,pkid)) {
                            Drawable dd = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_delete), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_system_android_red));
                            String titled = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_delete);
                            actionlist.add(new ChatWindowActions(titled, dd, 8));
                        }

                        else if (isSender && ChatServiceUtil.canAllowDeleteOtherMessages(cliqUser,pkid, chatdata)){
                            Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_delete), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_system_android_red));
                            String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_delete);
                            actionlist.add(new ChatWindowActions(title, drawable, 19));
                        }
                    }
                }
            } else {

                // A private chat on this branch returns the list empty, since nothing has been
                // added before this point.
                if (isSpmChat) {
                    return actionlist;
                } else {
                    // Nothing is added for a deleted chat on this branch, so the result is empty
                    // unless the moderation step adds a delete entry.
                    if(!chatdata.isDeleted()) {
                        // Unlike the text branch, add reaction here depends only on the
                        // configuration flag and not on guest status.
                        if (configurations.isReactionsEnabled()) {
                            Drawable drawable = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_reaction_add);
                            String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_reaction_add);
                            actionlist.add(new ChatWindowActions(title, drawable, 13));
                        }

                        // In normal mode and the mixed mode, this branch adds the plain reply
                        // without checking isEnableReplyBtn, unlike the text branch.
                        if (enableReply && !isUserInactive && UserPermissionUtils.isActionMsgReplyEnabled(cliqUser)) {
                            if (replyMode == ZohoChatContract.REPLYMODE.THREADS.value()) {
                                Drawable drawablereplythread = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_vector_thread);
                                String titlereplyinthread = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_thread_replyinthread);
                                actionlist.add(new ChatWindowActions(titlereplyinthread, drawablereplythread, 1));

                                if(hasThread)
                                    addConversationSummary(context,cliqUser,actionlist);
                            } else if (replyMode == ZohoChatContract.REPLYMODE.NORMAL.value()) {
                                Drawable drawableReply = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_reply_icon);
                                String titleReply = context.getString(R.string.chat_reply_label);
                                actionlist.add(new ChatWindowActions(titleReply, drawableReply, 1));
                            } else {
                                Drawable drawableReply = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_reply_icon);
                                String titleReply = context.getString(R.string.chat_reply_label);
                                actionlist.add(new ChatWindowActions(titleReply, drawableReply, 1));
                                Drawable drawablereplythread = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_vector_thread);

                                if(hasThread) {
                                    String titlereplyinthread = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_thread_replyinthread);
                                    actionlist.add(new ChatWindowActions(titlereplyinthread, drawablereplythread, 26));
                                    addConversationSummary(context,cliqUser,actionlist);
                                }
                                else {
                                    String titlereplyinthread = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_thread_replyinthread);
                                    actionlist.add(new ChatWindowActions(titlereplyinthread, drawablereplythread, 25));
                                }
                            }
                        }

                        if(isCopyTranscript) {
                            Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.subtitles), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                            String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_copy_transcript);
                            actionlist.add(new ChatWindowActions(title, drawable, 35));
                        }

                        // Here avoidEditAndCopy only suppresses edit. In the text branch, the same
                        // flag sends the message into this branch instead.
                        if (!avoidEditAndCopy && configurations.isEditMessageEnabled() && ChatServiceUtil.canAllowEdit(cliqUser,pkid) && !isUserInactive && UserPermissionUtils.isActionMsgEditEnabled(cliqUser)) {
                            Drawable drawable = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_edit_icon);
                            String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_edit);
                            actionlist.add(new ChatWindowActions(title, drawable, 9));
                        }

                        if(!avoidForward && UserPermissionUtils.isForwardMessageEnabled(cliqUser)){
                            Drawable drawablefor = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_forward_tertiary);
                            String titlefor = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_forward_title);
                            actionlist.add(new ChatWindowActions(titlefor,drawablefor,3));
                        }


                        if ((ZohoChatContract.getMessageTypeString(msgtype, context) != null ) && configurations.isMediaTranscriptEnabled()) {
                            Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.auto_fix_normal), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                            String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.summarize) + " "+ZohoChatContract.getMessageTypeString(msgtype, context);
                            actionlist.add(new ChatWindowActions(title, drawable, 36));
                        }

                        if(UserPermissionUtils.isMsgMultiSelectedEnabled()) {
                            Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_outline_check_circle_24), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                            String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.select);
                            actionlist.add(new ChatWindowActions(title, drawable, 32));
                        }

                        // For non-text messages the text is parsed as structured data, and select
                        // text is offered only when its "comment" field is non-empty.
                        if(!message.isEmpty() && UiConfUtil.isSelectTextEnabled()) {

                            try {
                                // A parse failure or a non-table result is caught below and
                                // logged. Only this entry is lost.
                                Hashtable hashtable = (Hashtable) HttpDataWraper.getObject(message);
                                String content = ZCUtil.getString(hashtable.get("comment"));

                                if(!content.isEmpty()) {
                                    Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.ic_select_text), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                                    String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.select_text);
                                    actionlist.add(new ChatWindowActions(title, drawable, 34));
                                }
                            }

                            catch (Exception e) {
                                Log.e("ZohoCliq",Log.getStackTraceString(e));
                            }
                        }

                        if (canChatWithUser && UserPermissionUtils.isActionMsgReplyEnabled(cliqUser) && UserPermissionUtils.isMsgActionReplyPrivatelyEnabled(cliqUser)) {
                            if (!ChatMessageAdapterUtil.isBotSender(meta,true) || BotServiceUtil.isBotSubscribed(cliqUser,sender)) {
                                Drawable drawablereplyprvt = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_reply_privately);
                                String titlereplyprvt = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_reply_privately);
                                actionlist.add(new ChatWindowActions(titlereplyprvt, drawablereplyprvt, 22));
                            }

                            try {

                                if (meta != null && !meta.isEmpty()) {

                                    Object metaobj = HttpDataWraper.getMap(meta);

                                    if (metaobj instanceof HashMap) {

                                        HashMap<?, ?> metadata = (HashMap) metaobj;
                                        if (metadata != null && metadata.containsKey("mentions")) {
                                            Object mentions = metadata.get("mentions");
                                            if (mentions instanceof Map) {
                                                Map<?, ?> mentionsmap = (Map<?, ?>) mentions;
                                                for (Object o : mentionsmap.values()) {
                                                    String uid = (String) ((Map) o).get("id");
                                                    if(uid != null) {
                                                        if (!uid.equals(cliqUser.getZuid())) {
                                                            if (!uid.equals("participants") && !uid.equals("available")) {

                                                                Drawable drawablemntnuser = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_reply_privately_mention_user);
                                                                String mntnuser = context.getString(com.zoho.cliq.chatclient.ui.R.string.reply_privately_to_mentioned_users);
                                                                actionlist.add(new ChatWindowActions(mntnuser, drawablemntnuser, 33)
                                                                );
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                        }

                        if (canViewReadReceipt && UserPermissionUtils.canViewReadReceipt(cliqUser)) {
                            Drawable drawableunread = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_chat_bubble);
                            String titleunread = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_view_read_receipt);
                            actionlist.add(new ChatWindowActions(titleunread, drawableunread, 23));
                        }

                        if (!isUserInactive && UserPermissionUtils.isMsgActionMarkAsUnreadEnabled(cliqUser)) {
                            Drawable drawableunread = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_mark_chat_unread);
                            String titleunread = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_markunread);
                            actionlist.add(new ChatWindowActions(titleunread, drawableunread, 17));
                        }

                        // Save and share appear only when the message's file is found for this
                        // chat, because isFileExists returns non-null, and not in the NIC
                        // white-labelled flavor.
                        if (!FlavorConfigUtil.INSTANCE.isNicWhiteLabelled() && ChatServiceUtil.isFileExists(cliqUser, chatdata.getChid(), message, msgtype) != null) {
                            Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_download), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                            String title ;

                            // Images get "save image" with code 15 and every other file type gets
                            // "save attachment" with code 16. Both use the same tinted download
                            // icon.
                            if(msgtype == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal()) {
                                title = context.getString(com.zoho.cliq.chatclient.ui.R.string.cliq_image_save);
                                actionlist.add(new ChatWindowActions(title, drawable, 15));

                            }
                            else {
                                title = context.getString(com.zoho.cliq.chatclient.ui.R.string.cliq_att_save);
                                actionlist.add(new ChatWindowActions(title, drawable, 16));
                            }

                            // Sharing the saved file additionally needs the org-id check.
                            if(UserPermissionUtils.isCharmUserHasOrgId(cliqUser)) {
                                Drawable shareDrawable = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_share_teriteriary_24dp);
                                String shareDesc = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_actions_sharecontact_share);
                                actionlist.add(new ChatWindowActions(shareDesc, shareDrawable, 24));
                            }
                        }

                        if (ChatServiceUtil.isSetReminderAllowed(cliqUser,msgtype, meta,  ChatServiceUtil.isGifLinkPreviewEnabled(cliqUser), ChatServiceUtil.PREF_UTIL_CALL_BACK) && ModuleConfigKt.isRemindersEnabled(configurations.getModuleConfig()) && UserPermissionUtils.isAllowRemainders(cliqUser)) {
                            Drawable drawablereminder = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_reminder_group);
                            String titlereminder = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_reminder_setreminder);
                            actionlist.add(new ChatWindowActions(titlereminder, drawablereminder, 10));
                        }

                        if (!avoidStar && ModuleConfigKt.isStarredMessageEnabled(configurations.getModuleConfig()) && UserPermissionUtils.isMsgActionStarEnabled(cliqUser)) {
                            Drawable drawablestar = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_grade);
                            String titlestar;
                            if (ChatServiceUtil.isMessageStared(cliqUser,pkid)) {
                                Drawable drawableunstar = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_unstar_line);
                                titlestar = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_title_tab_unstar);
                                actionlist.add(new ChatWindowActions(titlestar, drawableunstar, 4));
                            } else {
                                titlestar = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_title_tab_star);
                                actionlist.add(new ChatWindowActions(titlestar, drawablestar, 4));
                            }
                        }

                        if (isPinMessage && UserPermissionUtils.isCharmUserHasOrgId(cliqUser) && !isUserInactive && UserPermissionUtils.INSTANCE.isPinMessageActionEnabled()) {
                            Drawable drawable;
                            int title;
                            if (isPinned) {
                                title = com.zoho.cliq.chatclient.ui.R.string.chat_msg_action_bottomsheet_unpin;
                                drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_unpinned_message), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                            } else {
                                title = com.zoho.cliq.chatclient.ui.R.string.chat_msg_action_bottomsheet_pin;
                                drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_pinned_message), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                            }
                            actionlist.add(new ChatWindowActions(context.getString(title), drawable, 21));
                        }

                        if (ModuleConfigKt.isDmEnabled(configurations.getModuleConfig())  && ModuleConfigKt.isGroupChatActionEnabled(configurations.getModuleConfig(),ChannelActions.Create)  && UserPermissionUtils.isForkEnabled(cliqUser) && !avoidFork) {
                            Drawable drawable = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_call_split);
                            String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_fork);
                            actionlist.add(new ChatWindowActions(title, drawable, 6));

                        }

                        if (ChatServiceUtil.canAddMessagePermalink(chatdata, msguid)  &&  UserPermissionUtils.isActionCopyMsgUrlEnabled(cliqUser)) {
                            Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_link), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                            String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_copy_msg_url);
                            actionlist.add(new ChatWindowActions(title, drawable, 18));
                        }

                        if (ChatServiceUtil.isEditVersionExist(cliqUser,pkid) && UserPermissionUtils.isActionMsgEditEnabled(cliqUser)) {
                            Drawable drawableht = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_view_edithistory_line);
                            String titleht = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_edithistory);
                            actionlist.add(new ChatWindowActions(titleht, drawableht, 11));
                        }

                        if ((configurations.isReactionsEnabled() || CliqGuestUserData.INSTANCE.isGuestChat()) && ReactionsUtils.getTotalReactions(cliqUser,msguid) > 0) {
                            // mutate() gives this icon its own drawable state, apart from other
                            // drawables loaded from the same resource.
                            Drawable nd = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_reactions_view).mutate();
                            String titlerv = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_bottomsheet_more_reaction_view);
                            actionlist.add(new ChatWindowActions(titlerv, nd, 14));
                        }

                        if(configurations.isDeleteMessagesEnabled() && !isUserInactive) {

                            if (ChatServiceUtil.canAllowDelete(cliqUser,pkid)) {
                                Drawable dd = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_delete), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_system_android_red));
                                String titled = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_delete);
                                actionlist.add(new ChatWindowActions(titled, dd, 8));
                            }

                            else if (isSender && ChatServiceUtil.canAllowDeleteOtherMessages(cliqUser,pkid, chatdata)){
                                Drawable drawable = ViewUtil.changeDrawableColor(ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_delete), ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_system_android_red));
                                String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_delete);
                                actionlist.add(new ChatWindowActions(title, drawable, 19));
                            }
                        }
                    }
                }
            }

            // A moderated message keeps none of the entries built above. The list is cleared and
            // gets at most one delete entry, using the same codes 8 and 19 as before.
            if(isModerated){
                actionlist.clear();
                if(configurations.isDeleteMessagesEnabled() && !isUserInactive) {

                    // Here the delete icons are left untinted, and the code 19 path does not
                    // require isSender, unlike the delete checks above.
                    if (ChatServiceUtil.canAllowDelete(cliqUser,pkid)) {
                        Drawable dd = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_delete);
                        String titled = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_delete);
                        actionlist.add(new ChatWindowActions(titled, dd, 8));
                    }
                    else if (ChatServiceUtil.canAllowDeleteOtherMessages(cliqUser,pkid, chatdata)){
                        Drawable drawable = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_delete);
                        String title = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_delete);
                        actionlist.add(new ChatWindowActions(title, drawable, 19));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is reported as non-fatal, then sent as an acknowledgement and logged.
            // The method still returns whatever entries were added before the failure.
            CliqSdk.setNonFatalException(e);
            try {
                // The error details carry a type label, the stack trace and the user's WMS id, and
                // are turned into a string before being sent.
                Hashtable<String,String> errordetails = new Hashtable<String, String>();
                errordetails.put("type","bottom sheet exception");
                errordetails.put("exception", Log.getStackTraceString(e));
                errordetails.put("zuid", ZCUtil.getWmsID(cliqUser));
                String s = HttpDataWraper.getString(errordetails);

                // A reporting failure is only logged, so the original exception never reaches the
                // caller.
                AcknowledgementUtil acknowledgementUtil = new AcknowledgementUtil(cliqUser, s);
                acknowledgementUtil.start();
            }catch (Exception e1){
                Log.e("ZohoCliq",Log.getStackTraceString(e1));
            }

            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }

        return actionlist;
    }

    /**
     * This method prepares a list of ChatWindowAction objects for the favorites window activity.
     * These actions represent various actions that can be performed on individual favorite messages.
     *
     * @param context The context.
     * @param msgtype The message type.
     * @param chatdata The chat data.
     * @param message The message text.
     * @param avoidForward Whether the forward action should be left out.
     * @return A list of ChatWindowAction objects representing the available actions.
     */

    public static ArrayList<ChatWindowActions> prepareLongPressActionforStarWindow(CliqUser cliqUser,Context context, int msgtype, String pkid, Chat chatdata, String meta, String message, boolean avoidForward) {
        // Every message shown in the starred view is assumed starred, so unstar is offered without
        // checking star state.
        ArrayList<ChatWindowActions> list = new ArrayList<ChatWindowActions>();
        try {
            // For a deleted chat the only possible entry is copy.
            if (!chatdata.isDeleted()) {

                // mutate() keeps the unstar icon's state separate from other drawables loaded from
                // the same resource.
                Drawable drawableunstar = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_unstar_line).mutate();
                list.add(new ChatWindowActions(context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_title_tab_unstar), drawableunstar, 4));

                if (UserPermissionUtils.isForwardMessageEnabled(cliqUser) && !avoidForward) {
                    Drawable drawablefor = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_forward_tertiary);
                    list.add(new ChatWindowActions(context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_forward_title), drawablefor, 3));
                }

                // Save and share here need only the flavor check and a file that exists. Unlike
                // the chat window, no org-id check gates share.
                if (!FlavorConfigUtil.INSTANCE.isNicWhiteLabelled() && ChatServiceUtil.isFileExists(cliqUser,chatdata.getChid(), message, msgtype) != null) {
                    Drawable drawablesave = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_download);
                    ViewUtil.changeDrawableColor(drawablesave, ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                    String titlesave ;
                    // Images get "save image" with code 15 and any other file gets "save
                    // attachment" with code 16. Share with code 24 follows either way.
                    if(msgtype == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal()) {
                        titlesave = context.getString(com.zoho.cliq.chatclient.ui.R.string.cliq_image_save);
                        list.add(new ChatWindowActions(titlesave, drawablesave, 15));
                    }
                    else {
                        titlesave = context.getString(com.zoho.cliq.chatclient.ui.R.string.cliq_att_save);
                        list.add(new ChatWindowActions(titlesave, drawablesave, 16));
                    }

                    Drawable shareDrawable = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_share_teriteriary_24dp);
                    String shareDesc = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_actions_sharecontact_share);
                    list.add(new ChatWindowActions(shareDesc,shareDrawable,24));

                }
            }

            // Copy is always the last entry. The early return gives the same list as falling
            // through to the final return.
            if (msgtype == ZohoChatContract.MSGTYPE.MESSAGE.ordinal() && ChatServiceUtil.isCopyAllowed(cliqUser) && !message.isEmpty()) {
                Drawable drawablecopy = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_content_copy);
                ViewUtil.changeDrawableColor(drawablecopy, ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                String titlecopy = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_copy);
                list.add(new ChatWindowActions(titlecopy, drawablecopy, 2));
                return list;
            }

        } catch (Exception e) {
            // Exceptions are logged and the partial list is returned.
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
        return list;
    }

    /**
     * This method prepares a list of ChatWindowAction objects for the mention window activity.
     * These actions may include actions like replying, copying, forwarding or starring a mention.
     *
     * @param context The context.
     * @param msgtype The message type.
     * @param chatdata The chat data.
     * @param servertime The server time.
     * @param message The message text.
     * @param avoidForward Whether the forward action should be left out.
     * @param avoidStar Whether the star action should be left out.
     * @return A list of ChatWindowAction objects representing the available actions.
     */

    public static ArrayList<ChatWindowActions> prepareLongPressActionforMentionWindow(CliqUser cliqUser,Context context, int msgtype, String pkid, Chat chatdata, String servertime, String message, boolean avoidForward, boolean avoidStar) {
        // Mentions get a smaller menu than the chat window: reply, copy, forward and star or
        // unstar.
        ArrayList<ChatWindowActions> list = new ArrayList<ChatWindowActions>();
        // As in the chat-window builder, the configuration is read outside the try, so a failure
        // here reaches the caller.
        ClientSyncConfigurations configurations = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration();
        try {

            // Reply starts enabled and is only ever switched off below.
            Boolean enableReply = true;
            boolean isSpmChat = ChatServiceUtil.isPrivateChat(cliqUser, pkid);

            // Channel replies need membership and permission 8. Permission 22 is not accepted as
            // an alternative here.
            if (chatdata instanceof ChannelChat) {
                ChannelChat channel = (ChannelChat) chatdata;
                if (!ChannelServiceUtil.isChatChannelJoined(cliqUser, channel.getChid())) {
                    enableReply = false;
                } else if (!PermissionUtil.isUserHasPermission(channel.getChannel(), 8)) {
                    enableReply = false;
                }
            } else if (chatdata instanceof BotChat) {
                if (!((BotChat) chatdata).isSubscribed()) {
                    enableReply = false;
                }
            } else if (chatdata.isDeleted()) {
                enableReply = false;
            }

            // A private chat never offers reply from the mentions view, whatever the chat type
            // checks allowed.
            if (isSpmChat)
                enableReply = false;

            // A deleted chat falls to the final branch, which offers copy alone.
            if (!chatdata.isDeleted()) {
                if (enableReply) {
                    Drawable drawableReply = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_reply_icon);
                    String titleReply = context.getString(R.string.chat_reply_label);
                    list.add(new ChatWindowActions(titleReply, drawableReply, 1));
                }

                // Copy needs a plain text message, copy permission and non-empty text.
                if (msgtype == ZohoChatContract.MSGTYPE.MESSAGE.ordinal() && ChatServiceUtil.isCopyAllowed(cliqUser) && !message.isEmpty()) {
                    Drawable drawablecopy = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_content_copy);
                    ViewUtil.changeDrawableColor(drawablecopy, ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                    String titlecopy = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_copy);
                    list.add(new ChatWindowActions(titlecopy, drawablecopy, 2));
                }

                if (!avoidForward && UserPermissionUtils.isForwardMessageEnabled(cliqUser)) {
                    Drawable drawablefor = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_forward_tertiary);
                    list.add(new ChatWindowActions(context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_forward_title), drawablefor, 3));
                }

                if (!avoidStar && ModuleConfigKt.isStarredMessageEnabled(configurations.getModuleConfig())&& UserPermissionUtils.isMsgActionStarEnabled(cliqUser)) {
                    Drawable drawablestar = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_grade);
                    String titlestar;
                    // Star state here comes from the mention's server time rather than the pkid.
                    // Any value above 0 counts as starred and gives "unstar". Both variants use
                    // code 4.
                    if (ChatServiceUtil.getMentionedStarType(cliqUser,servertime) > 0) {
                        Drawable unstardrawable = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_unstar_line);
                        titlestar = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_title_tab_unstar);
                        list.add(new ChatWindowActions(titlestar, unstardrawable, 4));
                    } else {
                        titlestar = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_title_tab_star);
                        list.add(new ChatWindowActions(titlestar, drawablestar, 4));
                    }
                }
            } else if (msgtype == ZohoChatContract.MSGTYPE.MESSAGE.ordinal() && ChatServiceUtil.isCopyAllowed(cliqUser)) {
                Drawable drawablecopy = ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_content_copy);
                ViewUtil.changeDrawableColor(drawablecopy, ViewUtil.getAttributeColor(context, com.zoho.cliq.chatclient.ui.R.attr.cliq_text_Tertiary));
                String titlecopy = context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_action_bottomsheet_copy);
                list.add(new ChatWindowActions(titlecopy, drawablecopy, 2));
            }
        } catch (Exception e) {
            // Exceptions are logged and whatever was gathered is returned, so the result is never
            // null.
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
        return list;
    }

    /**
     * Appends the summarize-thread entry, code 30, right after a thread entry whenever
     * conversation summary is enabled for the user. Callers invoke it only when the message
     * already has a thread, so a message without a thread never shows it.
     */
    private static void addConversationSummary(Context context, CliqUser cliqUser, List<ChatWindowActions> actionsList) {
        if (ConversationSummaryDataHelper.INSTANCE.isConversationSummaryEnabled(cliqUser)) {
            actionsList.add(new ChatWindowActions(context.getString(com.zoho.cliq.chatclient.ui.R.string.summarize_thread), ContextCompat.getDrawable(context, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_wand), 30));
        }
    }
}
