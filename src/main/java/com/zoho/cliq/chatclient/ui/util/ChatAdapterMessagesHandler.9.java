package com.zoho.cliq.chatclient.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import com.zoho.cliq.chatclient.AppActivityType;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.adapter.MsgReactionsAdapter;
import com.zoho.cliq.chatclient.ui.adapter.MsgRemindersAdapter;
import com.zoho.cliq.chatclient.ui.adapter.MsgRemindersAssigneeAdapter;
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener;
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener;
import com.zoho.cliq.chatclient.ui.interfaces.ReactionCallBack;
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.RemindersViewHolder;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.ReminderUtils;
import com.zoho.cliq.chatclient.utils.chat.RemindersNetworkHandler;
import com.zoho.wms.common.HttpDataWraper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class ChatAdapterMessagesHandler {


    /**
     * A single static map shared across every caller for the life of the process. Nothing in this
     * class ever removes entries.
     */
    private static HashMap<String, Bitmap> thumbnailmap = new HashMap<String, Bitmap>();

    public static void handleReminderMessage(final CliqUser cliqUser, final Activity activity, String appColor, final RemindersViewHolder holder,
                                             Hashtable meta, final String chid, String time, boolean istemp, OnMessageItemClickListener clickListener,
                                             HashMap messagemap, Hashtable<String, Hashtable> modifiedRemindersCache,
                                             AdapterUtilCallBack adapterUtilCallBack, String userWmsId, AppActivityType activityType, int position) {
        // Expects meta to hold a "reminders" Hashtable. The "action" value picks exactly one of
        // the list, info, create or error panels. Any other action changes no visibility, so a
        // recycled holder keeps whatever panels it showed before.
        Hashtable remindersMeta = (Hashtable) meta.get("reminders");
        String action = ZCUtil.getString(remindersMeta.get("action"));
        final int type = ZCUtil.getInteger(messagemap.get("TYPE"));
        if ("reminder_list".equals(action)) {
            holder.msgRemindersErrorParent.setVisibility(View.GONE);
            holder.msgRemindersCreateParent.setVisibility(View.GONE);
            ArrayList reminders = (ArrayList) remindersMeta.get("list");
            // A null list is not treated as empty. It falls to the list panel with an empty
            // adapter. Only a non-null, empty list shows the info panel.
            if (reminders != null && reminders.isEmpty()) {
                holder.msgRemindersListParent.setVisibility(View.GONE);
                holder.msgRemindersInfoParent.setVisibility(View.VISIBLE);
                holder.viewOthersParent.setOnClickListener(view -> {
                    clickListener.onViewOtherReminderParentsClicked(chid, "others");
                });
            } else {
                holder.msgRemindersListParent.setVisibility(View.VISIBLE);
                holder.msgRemindersInfoParent.setVisibility(View.GONE);
                boolean has_more = reminders != null && reminders.size() > 3;
                if (has_more) {
                    // Only the first 3 reminders are shown, and "view all" opens the full list.
                    // For example, 5 reminders become items 0 to 2. Copying the sublist detaches
                    // it, so the replacements below touch only this copy. With 3 or fewer
                    // reminders, the list taken from meta is used and changed in place.
                    reminders = new ArrayList<>(reminders.subList(0, 3));
                    holder.viewAllParent.setVisibility(View.VISIBLE);
                    holder.viewAllParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickListener.onViewAllReminderParentsClicked(chid);
                        }
                    });
                } else {
                    holder.viewAllParent.setVisibility(View.GONE);
                }
            }
            // The exact class must match the chat activity, so a subclass does not qualify. Each
            // list item must be a Hashtable or the cast throws.
            if (activity.getClass() == CliqSdk.getChatActivity() && reminders != null) {
                // Replace reminders that were modified locally with their cached version
                for (int i = 0; i < reminders.size(); i++) {
                    String reminderid = ZCUtil.getString(((Hashtable) reminders.get(i)).get("id"));
                    Hashtable modifiedhashtable = modifiedRemindersCache.get(reminderid);
                    if (modifiedhashtable != null) {
                        reminders.set(i, modifiedhashtable);
                    }
                }
            }
            final MsgRemindersAdapter adapter = new MsgRemindersAdapter(cliqUser, reminders != null ? reminders : new ArrayList<>(), appColor, userWmsId);

            MsgRemindersAdapter.CallBacks callBacks = new MsgRemindersAdapter.CallBacks() {
                @Override
                public void onCheckBoxClicked(int position, boolean isComplete) {
                    Hashtable<String, Object> hashtable = adapter.getItem(position);
                    // The default status covers the checked case. The local state is updated
                    // before the network request is sent with the matching status.
                    String status = "complete";
                    if (isComplete) {
                        ReminderUtils.markAsCompleted(cliqUser, hashtable);
                        // Undo is offered only when a reminder is marked complete, not when it is
                        // reopened.
                        ReminderUiUtils.showUndoSnackBar(cliqUser, activity, android.R.id.content, hashtable, null, chid, null);
                    } else {
                        status = "incomplete";
                        ReminderUtils.markAsInComplete(cliqUser, hashtable);
                    }
                    RemindersNetworkHandler.handle(cliqUser, HttpDataWraper.getString(hashtable), status, null, chid);
                }

                @Override
                public void onItemClicked(int position) {
                    try {
                        Hashtable<String, Object> hashtable = adapter.getItem(position);
                        // Any failure while opening the reminder is logged and swallowed, so the
                        // tap does nothing.
                        clickListener.onReminderMsgClicked(chid, HttpDataWraper.getString(hashtable), "mine");
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                }

                @Override
                public void onItemLongClicked(int position) {

                }
            };
            adapter.setCallBacks(callBacks);
            holder.remindersrecyclerview.setAdapter(adapter);
        } else if ("reminder_create_success".equals(action)) {
            holder.msgRemindersListParent.setVisibility(View.GONE);
            holder.msgRemindersInfoParent.setVisibility(View.GONE);
            holder.msgRemindersErrorParent.setVisibility(View.GONE);
            holder.msgRemindersCreateParent.setVisibility(View.VISIBLE);
            String content = ZCUtil.getString(remindersMeta.get("content"));
            holder.msgRemindersCreateContent.setText(ZCUtil.unescapeHtml(content));
            if (ReminderUtils.isNoDue(remindersMeta)) {
                holder.msgRemindersDateParent.setVisibility(View.GONE);
            } else {
                long reminderTime = ZCUtil.getLong(remindersMeta.get("time"));
                holder.msgRemindersDateParent.setVisibility(View.VISIBLE);
                holder.msgRemindersDate.setText(ReminderUiUtils.getFormattedDateTime(reminderTime, cliqUser));
            }
            ArrayList users;
            // Both views are made visible again first, because a recycled holder may still have
            // them hidden from a self-only reminder.
            holder.remindersAssigneesRecyclerview.setVisibility(View.VISIBLE);
            holder.remindersAssignedTo.setVisibility(View.VISIBLE);

            if (remindersMeta.containsKey("chats")) {

                ArrayList chats = (ArrayList) remindersMeta.get("chats");
                holder.msgRemindersCreateTitle.setText(activity.getResources().getString(R.string.chat_reminder_create_added));
                MsgRemindersAssigneeAdapter assigneeAdapter = new MsgRemindersAssigneeAdapter(cliqUser, appColor, chats);
                holder.remindersAssigneesRecyclerview.setAdapter(assigneeAdapter);
            } else {

                users = (ArrayList) remindersMeta.get("users");
                // When "chats" is absent, "users" must be present and non-empty, because its first
                // entry is read directly.
                String uId = ZCUtil.getString(((Hashtable) users.get(0)).get("id"));
                boolean iamPresent = cliqUser.getZuid().equals(uId);
                // Assigning a reminder only to yourself hides the assignee list. Assigning it to
                // anyone else, or to yourself plus others, shows every assignee.
                if (iamPresent && users.size() == 1) {
                    holder.remindersAssigneesRecyclerview.setVisibility(View.GONE);
                    holder.remindersAssignedTo.setVisibility(View.GONE);
                    holder.msgRemindersCreateTitle.setText(activity.getResources().getString(R.string.chat_reminder_create_added));
                } else {
                    holder.msgRemindersCreateTitle.setText(activity.getResources().getString(R.string.chat_reminder_create_assign_more));
                    MsgRemindersAssigneeAdapter assigneeAdapter = new MsgRemindersAssigneeAdapter(cliqUser, appColor, users);
                    holder.remindersAssigneesRecyclerview.setAdapter(assigneeAdapter);
                }
            }
            holder.remindersAssigneesRecyclerview.setOnTouchListener(new AbstractTouchListener() {
                // Returning false leaves plain taps unconsumed.
                public boolean onClick(View v, MotionEvent me) {
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent me) {
                    if (clickListener == null) return;
                    //If audio was being recorded then long click not allowed here
                    if (activityType == AppActivityType.CHAT_ACTIVITY && adapterUtilCallBack.isAudioRecording()) {
                        return;
                    }

                    if (type == ZohoChatContract.MSGTYPE.DELETED.ordinal()) return;

                    int viewX = 0;
                    int viewY = 0;

                    Rect rect = new Rect();
                    v.getGlobalVisibleRect(rect);
                    // Turns the touch point into screen coordinates by adding it to the view's
                    // visible rect. For example, rect.left 40 plus a touch x of 12 gives viewX 52.
                    viewX = (int) (rect.left + me.getX());
                    viewY = (int) (rect.top + me.getY());
                    clickListener.onContentLongClick(messagemap, ((RemindersViewHolder) holder).itemView, holder.isLeft(), viewX, viewY);
                }

                @Override
                public boolean onDoubleTap(MotionEvent me) {
                    if (clickListener == null) return true;
                    //If audio was being recorded then double tap not allowed here
                    if (activityType == AppActivityType.CHAT_ACTIVITY && adapterUtilCallBack.isAudioRecording()) {
                        // The double tap is still reported as handled even when it is ignored.
                        return true;
                    }
                    if (type == ZohoChatContract.MSGTYPE.DELETED.ordinal()) return true;
                    clickListener.onDoubleTapToReact(position, messagemap);
                    return true;
                }
            });
        } else if ("reminder_create_failure".equals(action)) {
            holder.msgRemindersListParent.setVisibility(View.GONE);
            holder.msgRemindersInfoParent.setVisibility(View.GONE);
            holder.msgRemindersCreateParent.setVisibility(View.GONE);
            holder.msgRemindersErrorParent.setVisibility(View.VISIBLE);
        }

    }

    public static void handleReactions(final CliqUser cliqUser, String appColor, Context themeContext, final Activity activity, final BaseViewHolder holder, String meta, final String chid, String time, final OnMessageItemClickListener clickListener, final HashMap messagemap, int msgType, final AppActivityType activityType, final ReactionCallBack reactionCallBack, int position) {
        String msguid = ZCUtil.getString(messagemap.get("MSGUID"));
        // Reactions appear only on non-deleted messages in the chat activity. The list is created
        // lazily, so it may be null here. It is hidden rather than left as is so that recycled
        // holders do not show stale reactions.
        if (msgType == ZohoChatContract.MSGTYPE.DELETED.ordinal() || activityType != AppActivityType.CHAT_ACTIVITY || !messagemap.containsKey("reactions")) {
            if (holder.reactions_list != null) {
                holder.reactions_list.setVisibility(View.GONE);
            }
            return;
        }
        HashMap map = (HashMap) messagemap.get("reactions");
        // A null or empty reactions map, or reactions turned off in the sync configuration, hides
        // the list the same way.
        if (!ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isReactionsEnabled() || map == null || map.isEmpty()) {
            if (holder.reactions_list != null) {
                holder.reactions_list.setVisibility(View.GONE);
            }
            return;
        }

        // The list must be inflated before it is shown or given an adapter.
        holder.inflateReactionList();
        holder.reactions_list.setVisibility(View.VISIBLE);

        final MsgReactionsAdapter reactionList = new MsgReactionsAdapter(cliqUser, appColor, map, activity, themeContext, ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getAppAccountId(), messagemap, holder.isLeft(), reactionCallBack);
        if (reactionCallBack != null) {
            // Restores this message's expanded or collapsed state, keyed by MSGUID.
            reactionList.setViewAllItems(reactionCallBack.isShowAllReactions(msguid));
        }
        holder.reactions_list.setAdapter(reactionList);
        holder.reactions_list.setOnTouchListener(new AbstractTouchListener() {
            public boolean onClick(View v, MotionEvent me) {
                return false;
            }

            @Override
            public void onLongClick(View v, MotionEvent me) {
                if (clickListener != null) {
                    // Unlike the reminder assignee list, no touch position is passed here, only
                    // zeros.
                    clickListener.onContentLongClick(messagemap, ((BaseViewHolder) holder).itemView, holder.isLeft(), 0, 0);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent me) {
                if (clickListener != null) {
                    clickListener.onDoubleTapToReact(position, messagemap);
                }
                return true;
            }
        });
    }

    public static HashMap<String, Bitmap> getThumbnailmap() {
        return thumbnailmap;
    }

}
