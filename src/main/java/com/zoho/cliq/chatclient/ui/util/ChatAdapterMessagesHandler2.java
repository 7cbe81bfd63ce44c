/*
 * Binds chat message data to the view holders of a message list: deleted-message notices, reminder
 * cards, rich text, replies, forward and thread tags, file, image and video attachments,
 * locations, reactions, stickers, events and contacts. Each static handler reads loosely typed
 * Hashtable and HashMap message data and sets visibility, text, colors and images on the holder.
 * It also installs touch listeners that pass gestures to OnMessageItemClickListener and to the
 * upload, download and adapter callbacks. Holders are recycled, so each handler resets the views
 * it owns on every bind instead of assuming a fresh layout. Upload and download progress reaches
 * the holders through ProgressHandler listeners keyed by the pending id or the message uid, and
 * decoded Base64 thumbnails are shared across calls through the static thumbnailmap.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import com.zoho.cliq.chatclient.AppActivityType;
import com.zoho.cliq.chatclient.CliqAppLifeCycleListener;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.CliqUser;
import com.zoho.cliq.chatclient.chats.PrefUtilCallBack;
import com.zoho.cliq.chatclient.chats.ThreadChat;
import com.zoho.cliq.chatclient.chats.config.DeviceConfig;
import com.zoho.cliq.chatclient.chats.domain.ChannelChat;
import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler;
import com.zoho.cliq.chatclient.chats.ui.CustomTypefaceSpan;
import com.zoho.cliq.chatclient.core.UploadManager;
import com.zoho.cliq.chatclient.expressions.CustomExpressionKt;
import com.zoho.cliq.chatclient.expressions.CustomSticker;
import com.zoho.cliq.chatclient.expressions.ExpressionsLoaderKt;
import com.zoho.cliq.chatclient.expressions.Scope;
import com.zoho.cliq.chatclient.image.CliqGlideUrl;
import com.zoho.cliq.chatclient.image.CliqImageLoader;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.parser.MentionParser2;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqResponse;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.cliq.chatclient.remote.tasks.ViewDeletedReasonTask;
import com.zoho.cliq.chatclient.spotlighttracking.SpotLightTracker;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity;
import com.zoho.cliq.chatclient.ui.activity.VideoPreviewActivity;
import com.zoho.cliq.chatclient.ui.adapter.MsgReactionsAdapter2;
import com.zoho.cliq.chatclient.ui.adapter.MsgRemindersAdapter2;
import com.zoho.cliq.chatclient.ui.adapter.MsgRemindersAssigneeAdapter2;
import com.zoho.cliq.chatclient.ui.bottomsheet.ViewDeletedReasonFragment;
import com.zoho.cliq.chatclient.ui.channel.viewmodel.ChannelUtil;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener;
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.DownloadUtilCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener;
import com.zoho.cliq.chatclient.ui.interfaces.ReactionCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.UploadUtilCallBack;
import com.zoho.cliq.chatclient.ui.spans.ChatLinkMovementMethod;
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod;
import com.zoho.cliq.chatclient.ui.spans.DateClickableSpan;
import com.zoho.cliq.chatclient.ui.spotlighttracking.ActionsUtils;
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.ContactViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.EventsViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.ImageVideoViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.LocationViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.RemindersViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.StickerMsgViewHolder;
import com.zoho.cliq.chatclient.ui.views.CircularProgressView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.FileUtil;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.ImageUtils;
import com.zoho.cliq.chatclient.utils.MessageParsingUtil;
import com.zoho.cliq.chatclient.utils.UserPermissionUtils;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiListener;
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo;
import com.zoho.cliq.chatclient.utils.chat.AttachmentDownload;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.chat.ReminderUtils;
import com.zoho.cliq.chatclient.utils.chat.ReminderUtils2;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser2;
import com.zoho.wms.common.HttpDataWraper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import kotlin.Unit;

/**
 * Holds no state apart from thumbnailmap. Every method is static and works on Android views
 * directly, so callers must invoke them on the main thread, normally from an adapter's bind step.
 */
public class ChatAdapterMessagesHandler2 {
    /**
     * Process-wide cache of thumbnails decoded from an attachment's Base64 "img-data", keyed by
     * message uid, so a rebound row does not decode the same bytes again. Nothing in this class
     * removes entries. The map is a plain HashMap with no synchronization, so it must only be read
     * and written on the main thread, as the handlers below do.
     */
    public static HashMap<String, Bitmap> thumbnailmap = new HashMap<>();

    /**
     * Renders the italic "message deleted by …" notice into textView. The deleter comes from
     * adminOperationTable. When its "id" is missing or equals the current user, the text names
     * "you" and the view-reason link is always offered. When another user deleted it, their name
     * becomes a profile link, a channel role may follow, and the reason link appears only if the
     * current user sent the original message. Any exception is logged and the TextView keeps
     * whatever it showed before.
     */
    public static void handleDeletedMessageWithReason(final Context context, Context themeContext, final CliqUser cliqUser, TextView textView, int textcolor, final String chid, final String msguid, boolean isLeft, Hashtable adminOperationTable, String message_sender, ChannelChat channelChat, final OnMessageItemClickListener itemClickListener) {
        try {
            final String senderId = ZCUtil.getString(adminOperationTable.get("id"));
            String sender_dname = context.getString(R.string.cliq_deleted_by_you);
            boolean can_show_reason = true;

            // Example: current user "100", adminOperationTable id "200", message_sender "100"
            // gives isOtherSenders true, so the deleter's "name" is shown and can_show_reason
            // stays true. With message_sender "300" the reason link is dropped. A null id is
            // treated like the current user, so the "you" text is used.
            boolean isOtherSenders = senderId  != null && !senderId.equals(cliqUser.getZuid());
            if (isOtherSenders) {
                sender_dname = (String) adminOperationTable.get("name");
                can_show_reason = message_sender.equals(cliqUser.getZuid());
            }

            // The notice is assembled piece by piece: prefix, a space, the name part, an optional
            // role, then an optional reason link. Spans are attached to each SpannableString
            // before it is appended, so they keep their own ranges inside the builder.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            String prefix = context.getString(R.string.cliq_message_deleted_by_blank);
            prefix += '\u00A0';
            SpannableString prefixSpannableString = new SpannableString(prefix);
            stringBuilder.append(prefixSpannableString);
            final String finalSender_dname = sender_dname;
            // The span range runs from 0 to the name's length within this separate
            // SpannableString. Appending it to the builder later shifts the span to the right
            // place automatically.
            SpannableString namespanable = new SpannableString(finalSender_dname);
            if(isOtherSenders) {
                // Tapping the deleter's name opens ProfileActivity for that user. It is started
                // from the activity in the foreground at tap time rather than from the captured
                // context, and it does nothing when profile actions are disabled for the current
                // user. Any failure, such as no foreground activity, is only logged.
                namespanable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (UserPermissionUtils.isProfileActionsEnabled(cliqUser)) {
                                Context context = CliqAppLifeCycleListener.Companion.getForegroundActivity();
                                Intent intent = new Intent(context, ProfileActivity.class);
                                intent.putExtra("currentuser", cliqUser.getZuid());
                                intent.putExtra("userid", senderId);
                                intent.putExtra("username", finalSender_dname);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, 0, namespanable.length(), 0);

                namespanable.setSpan(new UnderlineSpan(), 0, namespanable.length(), 0);
                SpannableString emptySpannableString = new SpannableString(" ");
                stringBuilder.append(emptySpannableString);
                stringBuilder.append(namespanable);
                // Only channel chats show the deleter's role. The numeric "role" is mapped to a
                // label for this channel's type and appended in parentheses after a space, giving
                // text like "name (role)".
                if (channelChat != null) {
                    int role = ZCUtil.getInteger(adminOperationTable.get("role"));
                    String roleName = ChannelUtil.INSTANCE.getRoleNameFromRoleIdAndChannelType(context,role,channelChat.getChanneltype());
                    SpannableString roleNameString = new SpannableString("(" + roleName + ")");
                    SpannableString emptyroleSpannableString = new SpannableString(" ");
                    stringBuilder.append(emptyroleSpannableString);
                    stringBuilder.append(roleNameString);
                }

            }else {
                // When the current user deleted the message, the text is the prefix, a space and
                // the "deleted by you" string, with no link on the name.
                stringBuilder.append(" ");
                stringBuilder.append(namespanable);
            }
            // The "view reason" link is built only when allowed by the rule above. It is
            // underlined, clickable and colored by bubble side.
            if (can_show_reason) {
                // Tapping the link fetches the deletion details through ViewDeletedReasonTask on
                // CliqExecutor. Each tap starts a new request; nothing here caches the result.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {

                        // The listener's completed and failed callbacks are not assumed to run on
                        // the main thread. That is why the bottom sheet is built inside
                        // runOnUiThread.
                        CliqExecutor.execute(new ViewDeletedReasonTask(cliqUser, chid, msguid), new CliqTask.Listener() {
                            @Override
                            protected void initiated() {
                                super.initiated();
                            }

                            @Override
                            protected void completed(CliqUser cliqUser, CliqResponse cliqResponse) {
                                super.completed(cliqUser, cliqResponse);
                                ((Activity) context).runOnUiThread(() -> {
                                    // Runs on the UI thread and needs context to be an Activity.
                                    // The response data string is parsed into a Hashtable, and its
                                    // "delete_information" table is handed to
                                    // ViewDeletedReasonFragment, which shows it in a bottom sheet.
                                    Hashtable<String, Object> dataTable = (Hashtable<String, Object>) HttpDataWraper.getObject((String) cliqResponse.getData());
                                    Hashtable deleted_data = (Hashtable) dataTable.get("delete_information");
                                    new ViewDeletedReasonFragment((Activity) context).launchBottomSheet(cliqUser, deleted_data);
                                });
                            }

                            @Override
                            protected void failed(CliqUser cliqUser, CliqResponse cliqResponse) {
                                // On failure the user only sees a toast. The link stays in place,
                                // so it can be tapped again to retry.
                                ViewUtil.showToastMessage(context,context.getResources().getString(R.string.cliq_chat_msg_delete_failed));
                                super.failed(cliqUser, cliqResponse);
                            }
                        });

                    }
                };
                String viewReason = context.getString(R.string.cliq_delete_message_view_reason);
                SpannableString viewReasonString = new SpannableString(viewReason);
                viewReasonString.setSpan(new UnderlineSpan(), 0, viewReason.length(), 0);
                viewReasonString.setSpan(clickableSpan, 0, viewReason.length(), 0);

                // The link color depends on the bubble side: left bubbles use the theme's
                // secondary text color, right bubbles the primary-white text color. The color is
                // applied as a ForegroundColorSpan, so it wins over the TextView's text color set
                // below.
                int defaultTextColor = ViewUtil.getAttributeColor(themeContext, R.attr.cliq_text_PrimaryWhite);

                if (isLeft) {
                    defaultTextColor = ViewUtil.getAttributeColor(themeContext, R.attr.cliq_text_Secondary);
                }

                viewReasonString.setSpan(new ForegroundColorSpan(defaultTextColor), 0, viewReason.length(), 0);
                SpannableString emptyString = new SpannableString(" ");
                stringBuilder.append(emptyString).append(viewReasonString);
            }

            // Applied last so the italic style covers every part appended above, including the
            // name and the reason link.
            stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),0,stringBuilder.length(),0);

            // The text color set after setText applies to the parts without their own
            // ForegroundColorSpan, which means everything except the reason link.
            textView.setText(stringBuilder);
            textView.setTextColor(textcolor);
            // CustomLinkMovementMethod passes taps on to the ClickableSpans. setMovementMethod
            // switches focus and click handling back on for the TextView, so they are turned off
            // again right after; only the spans react, and the row keeps its own touch handling.
            textView.setMovementMethod(CustomLinkMovementMethod.getInstance());
            textView.setFocusable(false);
            textView.setClickable(false);
            textView.setLongClickable(false);
            // Size and padding are reset on every bind because a recycled TextView may still carry
            // the values of a different message type.
            textView.setPadding(2, 2, 2, 2);
            textView.setTextSize(15);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Binds a reminder card, choosing what to show from remindersTable's "action". "reminder_list"
     * shows up to three reminders with a View All link. "reminder_create_success" shows the
     * created reminder and its assignees. "reminder_create_failure" shows only the error panel.
     * Any other action leaves the four panels as the recycled holder had them. metaTable must
     * contain a "reminders" table, and msgDataMap must carry "TYPE".
     */
    public static void handleReminderMessage(final CliqUser cliqUser, final Activity context, final RemindersViewHolder holder, Hashtable metaTable, final String chid, String time, boolean istemp, OnMessageItemClickListener messageItemClickListener, HashMap msgDataMap, Hashtable<String, Hashtable> modifiedRemindersCache, AdapterUtilCallBack adapterUtilCallBack, String userWmsId, AppActivityType activityType, int position) {
        Hashtable remindersTable = (Hashtable) metaTable.get("reminders");
        String action = ZCUtil.getString(remindersTable.get("action"));
        // The message type is read once here and captured by the long-press and double-tap
        // handlers below, which ignore deleted messages.
        int messageType = ZCUtil.getInteger(msgDataMap.get("TYPE"));

        if ("reminder_list".equals(action)) {
            holder.msgRemindersErrorParent.setVisibility(View.GONE);
            holder.msgRemindersCreateParent.setVisibility(View.GONE);

            // "list" must be present; a missing list throws here, since nothing in this method
            // catches exceptions.
            ArrayList listItems = (ArrayList) remindersTable.get("list");
            // An empty list hides the list panel and shows the info panel. Its button asks the
            // listener for reminders in the "others" view of this chat.
            if (listItems.isEmpty()) {
                holder.msgRemindersListParent.setVisibility(View.GONE);
                holder.msgRemindersInfoParent.setVisibility(View.VISIBLE);
                holder.viewOthersParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageItemClickListener.onViewOtherReminderParentsClicked(chid, "others");
                    }
                });
            } else {
                holder.msgRemindersListParent.setVisibility(View.VISIBLE);
                holder.msgRemindersInfoParent.setVisibility(View.GONE);

                // Example: five reminders are cut to a new list holding the first three, and View
                // All becomes visible. With three or fewer, the list from remindersTable is used
                // as is, so the cache substitution below writes into that meta list itself.
                if (listItems.size() > 3) {
                    listItems = new ArrayList(listItems.subList(0, 3));
                    holder.viewAllParent.setVisibility(View.VISIBLE);
                    // View All hands the chat id to the listener and records the action for
                    // tracking.
                    holder.viewAllParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageItemClickListener.onViewAllReminderParentsClicked(chid);
                            SpotLightTracker.action(cliqUser, "Reminders Card", "View all");
                        }
                    });
                } else {
                    holder.viewAllParent.setVisibility(View.GONE);
                }
            }

            // Only the chat screen applies locally modified reminders. Each item whose "id" has an
            // entry in modifiedRemindersCache is replaced by the cached table, so edits kept in
            // that cache take priority over the copy stored in the message.
            if(activityType == AppActivityType.CHAT_ACTIVITY) {
                for (int i = 0; i < listItems.size(); i++) {
                    String id = ZCUtil.getString(((Hashtable) listItems.get(i)).get("id"));
                    Hashtable cachedReminder = modifiedRemindersCache.get(id);
                    if (cachedReminder != null) {
                        listItems.set(i, cachedReminder);
                    }
                }
            }
            // A new adapter is built on every bind with the app color and the user's WMS id. Its
            // callbacks read items back through getItem, so they act on the substituted tables.
            MsgRemindersAdapter2 msgRemindersAdapter = new MsgRemindersAdapter2(cliqUser, listItems, adapterUtilCallBack.getAppColor(), userWmsId);
            msgRemindersAdapter.setCallBacks(new MsgRemindersAdapter2.CallBacks() {
                @Override
                public void onItemClicked(int pos) {
                    try {
                        Hashtable reminderItem = msgRemindersAdapter.getItem(pos);
                        // The tapped reminder is serialized back to a string and passed on with
                        // the scope "mine". A serialization failure is logged and the tap is
                        // dropped.
                        messageItemClickListener.onReminderMsgClicked(chid, HttpDataWraper.getString(reminderItem), "mine");
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                }

                @Override
                public void onCheckBoxClicked(int position, boolean checked) {
                    // Checking marks the reminder completed, stamped with the adapter's server
                    // time; unchecking marks it incomplete. In both cases the listener is told
                    // afterwards with the same table, so it sees the reminder after the change.
                    Hashtable reminderItem = msgRemindersAdapter.getItem(position);
                    if (checked) {
                        ReminderUtils2.markAsCompleted(cliqUser, reminderItem, adapterUtilCallBack.getServerTime());
                        SpotLightTracker.action(cliqUser, "Reminders Card", "Completed");
                    } else {
                        ReminderUtils.markAsInComplete(cliqUser, reminderItem);
                        SpotLightTracker.action(cliqUser, "Reminders Card", "InCompleted");
                    }
                    messageItemClickListener.onReminderCheckBoxClicked(checked, chid, reminderItem);
                }

                @Override
                public void onItemLongClicked(int pos) {

                }
            });
            // Replaces whatever adapter the recycled RecyclerView held, so a card never shows
            // reminders from an earlier bind.
            holder.remindersrecyclerview.setAdapter(msgRemindersAdapter);

        } else if ("reminder_create_success".equals(action)) {
            // On a successful create, only the create panel stays visible. The other three are
            // hidden because a recycled holder may have shown any of them.
            holder.msgRemindersListParent.setVisibility(View.GONE);
            holder.msgRemindersInfoParent.setVisibility(View.GONE);
            holder.msgRemindersErrorParent.setVisibility(View.GONE);
            holder.msgRemindersCreateParent.setVisibility(View.VISIBLE);

            String reminder_text = ZCUtil.getString(remindersTable.get("content"));
            // The content may contain HTML escapes, which are undone before display.
            holder.msgRemindersCreateContent.setText(ZCUtil.unescapeHtml(reminder_text));

            // Reminders with no due time hide the date row. Otherwise the "time" value is
            // formatted as a date and time for the current user.
            if (ReminderUtils.isNoDue(remindersTable)) {
                holder.msgRemindersDateParent.setVisibility(View.GONE);
            } else {
                long dueTime = ZCUtil.getLong(remindersTable.get("time"));
                holder.msgRemindersDateParent.setVisibility(View.VISIBLE);
                holder.msgRemindersDate.setText(CalenderUtil.getFormattedDateTime(dueTime, cliqUser));
            }
            // The assignee list and its label are made visible before the branches below. Only the
            // self-assigned case hides them again.
            holder.remindersAssigneesRecyclerview.setVisibility(View.VISIBLE);
            holder.remindersAssignedTo.setVisibility(View.VISIBLE);

            // "reminder_chats" in the message data takes precedence over "reminder_users". If
            // neither key is present, the assignee list stays visible with whatever adapter the
            // recycled holder had.
            if (msgDataMap.containsKey("reminder_chats")) {
                ArrayList chatIds = (ArrayList) msgDataMap.get("reminder_chats");
                holder.msgRemindersCreateTitle.setText(context.getResources().getString(R.string.cliq_chat_reminder_create_added));
                MsgRemindersAssigneeAdapter2 remindersAssigneeAdapter2 = new MsgRemindersAssigneeAdapter2(cliqUser, adapterUtilCallBack.getAppColor(), messageItemClickListener, chatIds);
                holder.remindersAssigneesRecyclerview.setAdapter(remindersAssigneeAdapter2);
            } else if (msgDataMap.containsKey("reminder_users")) {
                ArrayList senders = (ArrayList) msgDataMap.get("reminder_users");
                String senderId = ZCUtil.getString(((Hashtable) senders.get(0)).get("id"));
                // Example: reminder_users holds one entry whose id is the current user, so the
                // list and its label are hidden and the "added" title is used. Two entries, or a
                // single entry for another user, switch to the "assign more" title and list the
                // users. The list must not be empty, because its first entry is read
                // unconditionally.
                if (cliqUser.getZuid().equals(senderId) && senders.size() == 1) {
                    holder.remindersAssigneesRecyclerview.setVisibility(View.GONE);
                    holder.remindersAssignedTo.setVisibility(View.GONE);
                    holder.msgRemindersCreateTitle.setText(context.getResources().getString(R.string.cliq_chat_reminder_create_added));
                } else {
                    holder.msgRemindersCreateTitle.setText(context.getResources().getString(R.string.cliq_chat_reminder_create_assign_more));
                    MsgRemindersAssigneeAdapter2 remindersAssigneeAdapter2 = new MsgRemindersAssigneeAdapter2(cliqUser, adapterUtilCallBack.getAppColor(), messageItemClickListener, senders);
                    holder.remindersAssigneesRecyclerview.setAdapter(remindersAssigneeAdapter2);
                }
            }

            // Long press and double tap on the assignee list are passed on to the message. Both
            // are ignored when the listener is null, when the message is deleted, and, on the chat
            // screen only, while audio is recording.
            holder.remindersAssigneesRecyclerview.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public void onLongClick(View v, MotionEvent e) {
                    if (messageItemClickListener != null) {
                        if(activityType != AppActivityType.CHAT_ACTIVITY || !adapterUtilCallBack.isAudioRecording()) {
                            if (messageType != ZohoChatContract.MSGTYPE.DELETED.ordinal()) {
                                Rect bounds = new Rect();
                                v.getGlobalVisibleRect(bounds);
                                // Turns the touch point from view-local into screen coordinates by
                                // adding the event offset to the view's visible bounds on screen.
                                // Example: bounds left 40 and top 900 with a touch at (12, 30)
                                // gives (52, 930), where the message menu is anchored.
                                int xPos = (int) (bounds.left + e.getX());
                                int yPos = (int) (bounds.top + e.getY());
                                messageItemClickListener.onContentLongClick(msgDataMap, holder.itemView, holder.isLeft(), xPos, yPos);
                            }
                        }
                    }
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if(messageItemClickListener != null) {
                        if(activityType != AppActivityType.CHAT_ACTIVITY || !adapterUtilCallBack.isAudioRecording()) {
                            if (messageType != ZohoChatContract.MSGTYPE.DELETED.ordinal()) {
                                // Double tap reacts to the message at the adapter position
                                // captured when this listener was bound.
                                messageItemClickListener.onDoubleTapToReact(position, msgDataMap);
                            }
                        }
                    }
                    return true;
                }

                @Override
                public boolean onClick(View v, MotionEvent e) {
                    // Plain taps are reported as not handled here.
                    return false;
                }
            });

        } else if ("reminder_create_failure".equals(action)) {
            // On a failed create, only the error panel is shown.
            holder.msgRemindersListParent.setVisibility(View.GONE);
            holder.msgRemindersInfoParent.setVisibility(View.GONE);
            holder.msgRemindersCreateParent.setVisibility(View.GONE);
            holder.msgRemindersErrorParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders a text message into txtview through a fixed sequence of steps: legacy HTML or
     * markdown normalization, quick-button markdown reformatting, mention and HTML parsing, smiley
     * and quick-button spans, quote span replacement, URL formatting, optional reminder date
     * links, optional search highlighting, link handling and Linkify. The final step removes links
     * that collide with date links, so it only works after Linkify has run. revision selects the
     * legacy HTML path (0 or below) or the markdown path (1 and above).
     */
    public static void handleTextMessage(CliqUser cliqUser, HashMap msgMap, AppActivityType activityType, boolean isAllowReminders, boolean isReminderEnabled, String appColor, boolean isDarkTheme, final Activity ctx, int revision, TextView txtview, String msg, int textcolor, int linkcolor, int mentioncolor, int quotecolor, boolean isright, Hashtable meta, String chid, String msgid, boolean istempmsg, LinearLayout poplayout, AnimojiListener animojilistener, String filterstring, HashMap msgdatamap, String typeStyleId, OnMessageItemClickListener itemClickListener, boolean isGifLinkPreviewEnabled, PrefUtilCallBack prefUtilCallBack, AdapterUtilCallBack adapterUtilCallBack) {

        // MSGUID defaults to null when absent. Both it and STIME are handed to the quick-button
        // parser.
        String msguid = ZCUtil.getString(msgdatamap.get("MSGUID"), null);
        String sTime = ZCUtil.getString(msgdatamap.get("STIME"));
        // For revision 0 or below the message is treated as HTML. Newlines become <br />, two
        // adjacent blockquotes are merged with a line break, and <hr> becomes a break followed by
        // 21 horizontal box-drawing characters. For revision 1 and above, line-level markdown is
        // applied instead, and reformatQuickbuttonMarkDown is told which mode it is in. Example:
        // revision 0 with "a\nb" becomes "a<br />b".
        msg = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, revision <= 0 ? msg.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500") : MarkDownUtil.applyLineMarkDown(msg));
        // The last boolean tells the parser to treat the input as legacy HTML for revision 0 or
        // below. The mention color and meta are passed in so mentions can be styled and resolved.
        Spannable chatmsg = MentionParser2.parseHtmlData(cliqUser, msgMap, false,ctx, msg, txtview, false, true, mentioncolor, true, meta, chid, revision <= 0, MarkDownUtil.customSpanCallBack, "msg_mention");

        // A message that is exactly one animated zomoji is enlarged to 45sp with 18px padding.
        // Every other message is reset to 14sp with 2px padding, which recycled TextViews need
        // because they keep the previous message's size.
        if (SmileyParser.INSTANCE.isSingleAnimatedZomoji(chatmsg.toString())){ // larger text for a single animated zomoji
            txtview.setTextSize(45);
            txtview.setPadding(18, 18, 18, 18);
        }
        else {
            txtview.setTextSize(14);
            txtview.setPadding(2, 2, 2, 2);
        }

        // The background height is measured after the size change above and passed to
        // QuickButtonParser2 for both branches.
        int quickbuttonHeight = ViewUtil.getBackgroundHeight(txtview);

        // With no meta, quick buttons are parsed before smileys, and the emoji click callback
        // reports an empty value. With meta, smileys come first and the tapped emoji's value is
        // passed to onCustomEmojiClicked. Both branches end with replaceQuoteSpans, and the smiley
        // parser gets the 180 size value and the type style id in the same way.
        if (meta == null) {
            Spannable quickbuttonspannable = QuickButtonParser2.parseQuickButton(cliqUser, revision, txtview, quickbuttonHeight, ctx, chatmsg, meta, chid, msguid, msgid, istempmsg, textcolor, sTime, adapterUtilCallBack);
            Spannable quoteCorrectedSpannable = SpanUtil.replaceQuoteSpans(SmileyParser2.getInstance().addSmileySpans(txtview, quickbuttonspannable, false, poplayout, animojilistener, msgid,180,false,0,typeStyleId,(view, value, x, y) -> {
                itemClickListener.onCustomEmojiClicked(txtview,"",0,0);
                return Unit.INSTANCE;
            }));
            chatmsg = quoteCorrectedSpannable;
        } else {
            Spannable smileyspannable = SmileyParser2.getInstance().addSmileySpans(txtview, chatmsg, false, poplayout, animojilistener, msgid,180,false,0,typeStyleId,(view, value, x, y) -> {
                itemClickListener.onCustomEmojiClicked(txtview,value,0,0);
                return Unit.INSTANCE;
            });
            chatmsg = SpanUtil.replaceQuoteSpans(QuickButtonParser2.parseQuickButton(cliqUser, revision, txtview, quickbuttonHeight, ctx, smileyspannable, meta, chid, msguid, msgid, istempmsg, textcolor, sTime, adapterUtilCallBack));
        }

        // URL formatting runs on the fully parsed spannable. urlFormattedMsg keeps this result so
        // reminder date parsing can start from it rather than from the copy made next.
        chatmsg = ChatMessageAdapterUtil.formatUrlString(cliqUser, ctx, appColor, chatmsg, linkcolor, adapterUtilCallBack);
        Spannable urlFormattedMsg = chatmsg;

        // new SpannableString copies both text and spans, so the setSpan calls in
        // applySearchSpannable change only the copy and never the spannable returned by the
        // parsers.
        chatmsg = new SpannableString(chatmsg);
        if (msgdatamap != null) {
            int msgtype = ZCUtil.getInteger(msgdatamap.get("TYPE"));
            // Date and time phrases become tappable only on the chat screen, for non-temporary
            // messages whose type and meta allow reminders, and only when reminders are both
            // enabled and allowed. The result of CalenderUtil.parsedatetime then replaces the copy
            // as the text to display.
            if (activityType == AppActivityType.CHAT_ACTIVITY && !istempmsg && ChatServiceUtil.isSetReminderAllowed(cliqUser, msgtype, HttpDataWraper.getString(meta), isGifLinkPreviewEnabled, prefUtilCallBack) && isReminderEnabled && isAllowReminders) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(urlFormattedMsg);
                chatmsg = CalenderUtil.parsedatetime(cliqUser, ctx, spannable, linkcolor, msgdatamap);
            }
        }
        // Search highlighting is skipped when there is no filter and for any TextView tagged
        // "replyview", which is how handleReply marks its quoted-text view.
        if (filterstring != null && !"replyview".equals(txtview.getTag())) {
            chatmsg = applySearchSpannable(cliqUser, chatmsg, filterstring, isright, isDarkTheme);
        }

        txtview.setText(chatmsg);

        // A textcolor of 0 means keep the TextView's current colors. The link color is changed
        // only together with the text color.
        if (textcolor != 0) {
            txtview.setTextColor(textcolor);
            txtview.setLinkTextColor(linkcolor);
        }

        // ChatLinkMovementMethod.getInstance is asked for a method bound to this activity and
        // user. Both listeners are set again on every bind, and the last bind's listeners are the
        // ones in effect.
        ChatLinkMovementMethod chatLinkMovementMethod = ChatLinkMovementMethod.getInstance(ctx,cliqUser);
        // Long-pressing a link copies it to the clipboard as plain text, using the link as both
        // label and content, unless the copy restriction is on for this user; then a toast
        // explains it. Returning true marks the long press as consumed in both cases.
        chatLinkMovementMethod.setOnLinkLongClickListener(new ChatLinkMovementMethod.OnLinkLongClickListener() {
            @Override
            public boolean onLongClick(TextView textView, String link) {
                if(prefUtilCallBack.isActionRestricted(cliqUser, com.zoho.cliq.chatclient.CliqSdk.getAppContext().getString(com.zoho.cliq.chatclient.R.string.cliq_restrict_copy_key))) {
                    ViewUtil.showToastMessage(com.zoho.cliq.chatclient.CliqSdk.getAppContext(), com.zoho.cliq.chatclient.CliqSdk.getAppContext().getString(com.zoho.cliq.chatclient.ui.R.string.cliq_restrict_copy_toast));
                } else {
                    ClipboardManager clipboard = (ClipboardManager) com.zoho.cliq.chatclient.CliqSdk.getAppContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(link, link);
                    clipboard.setPrimaryClip(clip);
                    String successMsg = ctx.getResources().getString(R.string.cliq_chat_actions_copy_success);
                    ViewUtil.showToastMessage(ctx, successMsg);
                }
                return true;
            }
        });

        // Whether a plain link tap is handled is decided by adapterUtilCallBack. Its boolean
        // return is passed straight back to the movement method.
        chatLinkMovementMethod.setOnLinkClickListener(new ChatLinkMovementMethod.OnLinkClickListener() {
            @Override
            public boolean onClick(TextView textView, String link) {
                return adapterUtilCallBack.onTextLinkSpanClicked(cliqUser,link);
            }
        });

        // setMovementMethod switches focus and click handling on for the TextView, so they are
        // turned off again right after. Links still respond through chatLinkMovementMethod, and
        // the row keeps its own touch handling.
        txtview.setMovementMethod(chatLinkMovementMethod);
        txtview.setFocusable(false);
        txtview.setClickable(false);
        txtview.setLongClickable(false);

        // Linkify runs only when the raw message was not already URL-formatted and the message is
        // not temporary. Its failures are logged and the already set text stays in place.
        if (!ChatMessageAdapterUtil.isURLFormatted(msg) && !istempmsg) {
            try {
                Linkify.addLinks(txtview, Linkify.ALL);
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }

        // Must run after Linkify and the reminder parsing. Any non-date link that starts inside a
        // date link is removed, so the date link is the one that responds.
        removeNumberSpanCollisionWithDateSpan(txtview);
    }

    /**
     * Overload without a pop layout, animoji listener or search filter. drawline is passed on as
     * isright, messagemap as msgdatamap, and msgdatamap as msgMap. Because filterstring is null,
     * no search highlighting is applied on this path.
     */
    public static void handleTextMessage(CliqUser cliqUser, HashMap msgdatamap, String appColor, boolean isDarkTheme, final Activity ctx, AppActivityType activityName, boolean isAllowReminders, boolean isReminderEnabled, int revision, TextView txtview, String message, int textcolor, int linkcolor, int mentionColor, int quoteColor, boolean drawline, Hashtable meta, String chid, String msgUid, boolean tempMsg, HashMap messagemap, String typeStyleId, boolean isGifLinkPreviewEnabled, PrefUtilCallBack prefUtilCallBack, OnMessageItemClickListener itemClickListener, AdapterUtilCallBack adapterUtilCallBack) {
       handleTextMessage(cliqUser, msgdatamap,activityName, isAllowReminders,
                isReminderEnabled, appColor, isDarkTheme, ctx,
                revision, txtview, message, textcolor,
                linkcolor, mentionColor, quoteColor, drawline,
                meta , chid,msgUid,tempMsg,null,null,null,messagemap,typeStyleId,itemClickListener,isGifLinkPreviewEnabled,prefUtilCallBack,adapterUtilCallBack);
    }

    /**
     * Highlights each case-insensitive, non-overlapping match of filterstring in chatmsg with a
     * BackgroundColorSpan, changing chatmsg in place and returning the same object. Matching runs
     * on lower-cased copies of both strings, so offsets from the lowered text are applied to the
     * original. Exceptions are logged, and the spannable is returned with the spans already added.
     */
    public static Spannable applySearchSpannable(CliqUser cliqUser,Spannable chatmsg, String filterstring, boolean isright, boolean isDarkTheme) {
        try {
            String searchStr = chatmsg.toString().toLowerCase();
            int startIndex = 0;
            int endIndex = 0;
            String toLowerCase = filterstring.toLowerCase();
            // The loop stops once indexOf finds no further match and returns -1.
            while (startIndex != -1) {
                // Each search starts at the end of the previous match. Example: filter "aa"
                // highlights [0,2) and [2,4) in "aaaa", but only [0,2) in "aaa".
                startIndex = searchStr.indexOf(toLowerCase, endIndex);
                endIndex = (startIndex + toLowerCase.length());
                if (startIndex != -1) {
                    // The highlight color is looked up for each match and depends only on
                    // isDarkTheme, with a separate color resource for the dark theme.
                    int SearchHighlightColor = 0;
                    if(isDarkTheme){
                        SearchHighlightColor = com.zoho.cliq.chatclient.CliqSdk.getAppContext().getResources().getColor(R.color.cliq_chat_msg_srch_highlight_bluedark);
                    }
                    else {
                        SearchHighlightColor = com.zoho.cliq.chatclient.CliqSdk.getAppContext().getResources().getColor(R.color.cliq_chat_msg_srch_highlight);
                    }

                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the highlight from growing if text is later
                    // inserted at either edge of the match.
                    chatmsg.setSpan(new BackgroundColorSpan(SearchHighlightColor),startIndex,
                            endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return chatmsg;
    }

    /**
     * Opens a local attachment file. Files whose MIME type looks like a playable video open in
     * VideoPreviewActivity with the sender name, a date subtitle and the comment; all other files
     * go to an external ACTION_VIEW handler. Both paths expose the file through this app's
     * FileProvider authority, made from the application id and the provider suffix.
     */
    public static void performVideoPreviewFrommsg_img_view2(CliqUser cliqUser, Context ctx, File imagefile, String chid, String msguid, HashMap messagemap, String comment, String metaString) {
        // Records the video-preview action for tracking before anything else, so the action is
        // recorded even when opening fails.
        ActionsUtils.sourceTypeMainAction(cliqUser,"Chat window" , "Chat message", "Video preview");
        Intent intent = null;
        String mime = null;
        try {
            // A failing MIME lookup is ignored, and mime stays null.
            mime = FileUtil.getMimeType(ctx, Uri.fromFile(imagefile));
        } catch (Exception e) {
            // falls back to a generic mime type below
        }
        try {
            if (mime == null) {
                mime = "*/*";
            }
            // Example: "video/mp4" opens the in-app preview. "video/x-msvideo" contains "ms" and
            // "video/x-ms-wmv" contains "wmv", so both go to the external viewer. A type
            // containing "matroska" is previewed even without "video/".
            if (!(mime.toLowerCase().contains("avi") || mime.toLowerCase().contains("wmv") || mime.toLowerCase().contains("ms"))
                    && (mime.toLowerCase().contains("video/") || mime.toLowerCase().contains("matroska"))) {
                // messagemap must hold the sender's "ZUID"; a missing one throws on the comparison
                // below and ends in the generic catch.
                String senderId = ZCUtil.getString(messagemap.get("ZUID"), null);
                String senderName = ZCUtil.getDname(cliqUser, senderId, ZCUtil.getString(messagemap.get("DNAME")));
                long startTime = ZCUtil.getLong(messagemap.get("STIME"));
                // The current user's own messages use the "you" string as the title instead of the
                // display name.
                if (senderId.equals(cliqUser.getZuid())) {
                    senderName = ctx.getString(R.string.cliq_chat_sender_you);
                }
                // The subtitle is the message's STIME formatted by
                // ChatMessageAdapterUtil.getDateText for the current user.
                String sub_title = ChatMessageAdapterUtil.getDateText(ctx, startTime, 5,cliqUser);
                // Getting the content URI fails when the file lies outside the provider's
                // configured paths. That failure is caught by the generic handler below and
                // logged.
                Uri videoUri = FileProvider.getUriForFile(ctx,
                        CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(),
                        imagefile);
                intent = new Intent(ctx, VideoPreviewActivity.class);
                intent.putExtra("chat_id", chid);
                intent.putExtra("message_uid", msguid);
                // The meta string is forwarded only when present, so the preview receives the
                // extra only for messages that carry meta.
                if (metaString != null) {
                    intent.putExtra("meta", metaString);
                }
                intent.putExtra("title", senderName);
                intent.putExtra("subtitle", sub_title);
                intent.putExtra("comment", comment);
                intent.setData(videoUri);
                ctx.startActivity(intent);
            } else {
                // The path-based data set here is replaced below by the FileProvider content URI.
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read that URI; setFlags
                // replaces any flags already on the intent.
                intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(imagefile.getAbsolutePath()));
                intent.setDataAndType(Uri.parse(imagefile.getAbsolutePath()), mime);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(ctx,
                        CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(),
                        imagefile);
                intent.setDataAndType(uri, mime);
                ctx.startActivity(intent);
            }
        } catch (ActivityNotFoundException anfe) {
            // When no installed app can handle the type, a file-error toast is shown. Other
            // failures are only logged.
            ViewUtil.showToastMessage(ctx, ctx.getString(R.string.cliq_chat_file_error));
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Shows the quoted-message header of a reply and returns true when one was bound. It returns
     * false and leaves the reply views untouched when meta is empty, when the message is a post
     * from a thread, or when meta has no "opr_replydetails". The quoted content is a sticker
     * placeholder, a disabled-attachment notice, an attachment card chosen by "mod", or the quoted
     * text run through the same normalization as handleTextMessage. Tapping jumps to the quoted
     * message in this chat or, for a reply quoted from another chat, through onReplyPrivateClick.
     */
    public static boolean handleReply(final CliqUser cliqUser, final Activity context, Context themeContext, String userWMSId, boolean isDarkTheme, String appColor, String darkAppColor, final String chid, final BaseViewHolder holder, String meta, final OnMessageItemClickListener messageItemClickListener, final HashMap msgdatamap, PrefUtilCallBack prefUtilCallBack, String typeStyleId, AdapterUtilCallBack adapterUtilCallBack, int position) {

        // A missing REVISION becomes -1. The quoted-text path below treats it like 0, which means
        // the legacy HTML path.
        int revision = msgdatamap.containsKey("REVISION") ? ZCUtil.getInteger(msgdatamap.get("REVISION")) : -1;
        // The reply's own send time is captured so a tap can pass it along with the quoted
        // message's time.
        final String currentMsgTime = ZCUtil.getString(msgdatamap.get("STIME"));
        int nameWidth = 0;
        if (meta != null && meta.trim().length() > 0) {
            Object metaobj = HttpDataWraper.getObject(meta);
            Hashtable metatable = (Hashtable) metaobj;

            // Posts from a thread are labelled by handlePostFromThread instead, so no reply header
            // is drawn for them.
            if (metatable.containsKey("post_in_parent_information"))
                return false;

            if (metatable.containsKey("opr_replydetails")) {
                Object replydetailsobj = metatable.get("opr_replydetails");
                Hashtable replydetailstable = (Hashtable) replydetailsobj;
                final String sender = ZCUtil.getString(replydetailstable.get("sender"));
                String senderName = ZCUtil.getString(replydetailstable.get("sendername"));

                // For senders whose id starts with "b-", the display name comes from
                // "reply_sender" in the message data instead of the reply details, defaulting to
                // an empty string.
                if (sender != null && sender.startsWith("b-")) {
                    senderName = ZCUtil.getString(msgdatamap.get("reply_sender"), "");
                }
                final String finalSenderName = senderName;
                final String mod = ZCUtil.getString(replydetailstable.get("mod"));
                final String msgtime = ZCUtil.getString(replydetailstable.get("msgtime"));

                int xorgpolicy = 0;
                String fscope = null;
                boolean isDisabledAttachment = false;
                String msg = null;
                Hashtable addInfo = null;

                // Replies with "addinfo" describe an attachment-like original. msg is read only
                // when there is no addinfo, so it stays null for those replies. A missing
                // xorgpolicy becomes -1, and only 0 triggers the preference check below.
                if (replydetailstable.containsKey("addinfo")) {
                    addInfo = (Hashtable) replydetailstable.get("addinfo");
                    xorgpolicy = ZCUtil.getInteger(addInfo.get("xorgpolicy"), -1);
                    if (xorgpolicy == 0) {
                        fscope = ZCUtil.getString(addInfo.get("fscope"));
                        // isDisabledAttachment takes whatever
                        // prefUtilCallBack.isExternalAttachmentEnabled returns for this policy and
                        // file scope. When it is true, the quoted attachment is replaced by a
                        // notice.
                        isDisabledAttachment = prefUtilCallBack.isExternalAttachmentEnabled(cliqUser, xorgpolicy, fscope);
                    }
                } else
                    msg = ZCUtil.getString(replydetailstable.get("msg"));

                // The reply views sit in a stub inflated on demand, so the stub must be inflated
                // before any holder.reply* field is touched.
                holder.inflateChatReplyViews();
                holder.replyParent.setVisibility(View.VISIBLE);

                // handleTitle fills replyname. Its text is then measured with the paint of a
                // throwaway FontTextView, and the width goes into nameWidth, which caps the name's
                // width below when a chat title is also shown.
                ChatMessageAdapterUtil.handleTitle(cliqUser, msgdatamap, userWMSId, holder.replyname, finalSenderName, sender, null);

                FontTextView ft = new FontTextView(context);
                Rect bounds = new Rect();
                Paint textPaint = ft.getPaint();
                String text = holder.replyname.getText() + "";
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                nameWidth = bounds.width();
                Object metaObj = replydetailstable.get("meta");
                // Defaults for this bind. A recycled holder may have hidden these views for an
                // earlier message, and each branch below hides only what it does not need.
                holder.replytextview.setVisibility(View.VISIBLE);
                holder.replyattachmentview.setVisibility(View.VISIBLE);
                holder.disabledAttachmentReplyParent.setVisibility(View.GONE);
                // The quoted message's own meta is kept only when it is a Hashtable. It goes to
                // the mention parser for the comment and the quoted text.
                final Hashtable metatable2 = metaObj instanceof Hashtable ? (Hashtable) metaObj : null;

                // A quoted sticker is shown as placeholder text with an 18×19sp icon instead of
                // the sticker image. The icon is white on right bubbles and uses the chat utility
                // color on left bubbles.
                if (msg != null && msg.trim().length() > 0 && ExpressionsLoaderKt.hasSticker(msg,cliqUser)) {
                    holder.replyattachmentview.setVisibility(View.GONE);
                    holder.replytextview.setVisibility(View.VISIBLE);
                    int color = R.color.White;
                    if(holder.isLeft()) {
                        color = R.color.cliq_chat_util;
                    }

                    holder.replytextview.setText(MessageParsingUtil.INSTANCE.getStickerMessageContent(context, color, new Rect(0, 0, com.zoho.cliq.chatclient.utils.ViewUtil.spToPx(18f), com.zoho.cliq.chatclient.utils.ViewUtil.spToPx(19f))));
                } else if (isDisabledAttachment) {
                    holder.replyattachmentview.setVisibility(View.GONE);
                    holder.replytextview.setVisibility(View.GONE);
                    holder.disabledAttachmentReplyParent.setVisibility(View.VISIBLE);
                    holder.disabledAttachmentDescriptionReply.setText(context.getString(R.string.cliq_external_org_user_file_not_allowed_description));
                } else if (replydetailstable.containsKey("mod")) {
                    holder.replyattachmentview.setVisibility(View.VISIBLE);
                    holder.replyattachmentcard.setVisibility(View.VISIBLE);
                    holder.replyfilesparent.setVisibility(View.GONE);
                    holder.textviewholder.setVisibility(View.GONE);
                    holder.description.setVisibility(View.GONE);
                    holder.replyattimage.setBackgroundColor(CliqSdk.getAppContext().getResources().getColor(R.color.cliq_chat_adaptermessageshandler_replyattimage));
                    // For "att" the title is the file name, and a non-blank comment goes into the
                    // description. Every other "mod" uses addInfo's "name" as the title.
                    if (mod != null && mod.equals("att")) {
                        String filename = ZCUtil.getString(addInfo.get("fName"));
                        holder.title.setText(filename);
                        String comment = ZCUtil.getString(addInfo.get("comment"));
                        if (comment != null && comment.trim().length() > 0) {
                            boolean isright = !holder.isLeft();
                            // The comment goes through mention, quote, smiley and URL formatting,
                            // but only its plain toString() is set. None of the spans reach the
                            // description view.
                            Spannable spanableComment = MentionParser2.parseHtmlData(cliqUser, msgdatamap,false, context, comment, holder.description, false, true, 0, isright, metatable2, chid, false, MarkDownUtil.customSpanCallBack, "reply_comment_msg");
                            Spannable quoteCorrectedSpannableText = SpanUtil.replaceQuoteSpans(spanableComment);
                            Spannable replycomment = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, SmileyParser2.getInstance().addSmileySpans(holder.description, quoteCorrectedSpannableText, 66, typeStyleId), 0, adapterUtilCallBack);
                            holder.description.setVisibility(View.VISIBLE);
                            holder.description.setText(replycomment.toString());
                        }
                    } else {
                        String title = ZCUtil.getString(addInfo.get("name"));
                        holder.title.setText(title);
                    }

                    if (mod != null && mod.equals("att")) {
                        final String filename = ZCUtil.getString(addInfo.get("fName"));
                        String contenttype = ZCUtil.getString(addInfo.get("contenttype"));

                        // An image reply uses the cached chat file when it exists and is
                        // non-empty, center-cropped and sized to 45dp. Otherwise CliqImageLoader
                        // fetches it from the attachments API URL with "fileurl" appended.
                        if (contenttype != null && contenttype.contains("image")) {
                            String imgurl = ZCUtil.getString(addInfo.get("fileurl"));
                            File thumbfile = ImageUtils.INSTANCE.fileCache.getChatFile(cliqUser, chid, imgurl, filename);
                            if (thumbfile != null && thumbfile.length() > 0) {
                                RequestOptions requestOptions = new RequestOptions().centerCrop().override(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(45), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(45)).dontAnimate();
                                Glide.with(context).load(thumbfile).apply(requestOptions).into(holder.replyattimage);
                            } else {
                                String url = URLConstants.getResolvedUrl(cliqUser,"api/v1/attachments") + "/" + imgurl;
                                CliqImageLoader.INSTANCE.loadImage(context, cliqUser, holder.replyattimage, url, null, imgurl, true, false);
                            }
                        } else if (contenttype != null && contenttype.contains("video")) {
                            String videourl = ZCUtil.getString(addInfo.get("fileurl"));
                            File thumbfile = ImageUtils.INSTANCE.fileCache.getChatFile(cliqUser, chid, videourl, filename);
                            if (thumbfile != null) {
                                RequestOptions requestOptions = new RequestOptions().centerCrop().dontAnimate().override(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(45), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(45)).frame(1000000);
                                Glide.with(context).asBitmap().load(thumbfile).apply(requestOptions).into(holder.replyattimage);
                            } else {
                                holder.replyattimage.setBackgroundColor(context.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_replyattimage_transparent));
                            }
                        } else {
                            // Other file types swap the image card for a generic file icon. The
                            // icon is in the app color on left bubbles in the light theme and
                            // white in every other case.
                            holder.replyattachmentcard.setVisibility(View.GONE);
                            holder.replyfilesparent.setVisibility(View.VISIBLE);
                            if (holder.isLeft() && !isDarkTheme)
                                holder.replyattcommon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_ic_vector_file_36dp, Color.parseColor(com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt.getAppColor(cliqUser))));
                            else
                                holder.replyattcommon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_ic_vector_file_36dp, Color.WHITE));

                            String fileExtn = ImageUtils.INSTANCE.getFileExtension(filename);
                            // The extension badge is set only for extensions of 1 to 4 characters
                            // after trimming, such as "pdf" or "docx". Longer or missing
                            // extensions skip the badge.
                            if (fileExtn != null && fileExtn.trim().length() > 0 && fileExtn.trim().length() <= 4) {
                                holder.replyfileextn.setText(fileExtn);
                                GradientDrawable layerDrawable = new GradientDrawable();
                                // Badge colors: a left bubble in the light theme gets an
                                // app-colored fill, a light stroke and white text. In the dark
                                // theme the fill is white, and the stroke and text color depend on
                                // the side. A right bubble in the light theme gets a white fill, a
                                // dark-app-color stroke and app-colored text. All variants use a
                                // 1dp stroke and 2dp corners.
                                if (holder.isLeft() && !isDarkTheme) {
                                    layerDrawable.setColor(Color.parseColor(appColor));
                                    layerDrawable.setStroke(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(1), ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_adaptermessageshandler_replylight));
                                    holder.replyfileextn.setTextColor(Color.WHITE);
                                } else if(isDarkTheme){
                                    if(holder.isLeft()){
                                        layerDrawable.setStroke(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(1), ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_chatactivity_replyviewholder));
                                        holder.replyfileextn.setTextColor(context.getResources().getColor(R.color.cliq_chat_chatactivity_replyviewholder_bluedark));
                                    }else {
                                        layerDrawable.setStroke(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(1), context.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_replylight_overlay));
                                        holder.replyfileextn.setTextColor(Color.parseColor(darkAppColor));
                                    }
                                    layerDrawable.setColor(Color.WHITE);
                                }else{
                                    layerDrawable.setColor(Color.WHITE);
                                    layerDrawable.setStroke(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(1), Color.parseColor(com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt.getDarkAppColor(cliqUser)));
                                    holder.replyfileextn.setTextColor(Color.parseColor(appColor));
                                }
                                layerDrawable.setCornerRadius(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(2));
                                holder.replyfileextn.setBackground(layerDrawable);
                            }

                        }

                    } else if (mod != null && mod.equals("location")) {
                        // A location reply shows a static map image built from addInfo's "lat" and
                        // "lng", with the third array element filling the api_key parameter.
                        // DiskCacheStrategy.RESOURCE keeps the resized 45dp result on disk, so
                        // rebinding the row does not fetch it again.
                        Object[] dataObj = {ZCUtil.getString(addInfo.get("lat")), ZCUtil.getString(addInfo.get("lng")), "YOUR_MAPS_API_KEY"};
                        String staticimgurl = String.format(Locale.US, "https://maps.zoho.com/v2/staticimage?zoom=12&width=300&height=200&lat=%s&lon=%s&api_key=%s", dataObj);
                        RequestOptions requestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(45), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(45)).dontAnimate();
                        Glide.with(context).load(new CliqGlideUrl(staticimgurl, new LazyHeaders.Builder().build())).apply(requestOptions).into(holder.replyattimage);
                    } else if (mod != null && mod.equals("contact")) {
                        // Contact and event replies show a vector icon on a transparent
                        // background. The icon is app-colored on left bubbles in the light theme
                        // and white otherwise.
                        holder.replyattimage.setBackgroundColor(Color.TRANSPARENT);
                        if (holder.isLeft() && !isDarkTheme)
                            holder.replyattimage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_contact, Color.parseColor(appColor)));
                        else
                            holder.replyattimage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_contact, Color.WHITE));
                    } else if (mod != null && mod.equals("event")) {
                        holder.replyattimage.setBackgroundColor(Color.TRANSPARENT);
                        if (holder.isLeft() && !isDarkTheme)
                            holder.replyattimage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_chat_event, Color.parseColor(appColor)));
                        else
                            holder.replyattimage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_chat_event, Color.WHITE));
                    }


                } else {
                    // A plain-text reply goes through the same revision-based normalization as
                    // handleTextMessage, then mention parsing, quick-button parsing and URL
                    // formatting. The result is flattened to a String before smileys are added, so
                    // only smiley spans remain. The movement method is cleared, so spans in the
                    // quote do not respond to taps.
                    holder.replyattachmentview.setVisibility(View.GONE);
                    holder.textviewholder.setVisibility(View.VISIBLE);
                    if (msg != null) {
                        // The "replyview" tag makes handleTextMessage skip search highlighting if
                        // this view is ever passed to it.
                        holder.replytextview.setTag("replyview");
                        msg = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, revision <= 0 ? msg.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500") : MarkDownUtil.applyLineMarkDown(msg));

                        Spannable spannableText = MentionParser2.parseHtmlData(cliqUser, msgdatamap , false,context, msg, null, false, false, -1, false, metatable2, chid, revision <= 0, MarkDownUtil.customSpanCallBack, "reply_comment_msg");

                        String parsedHtmlString = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, QuickButtonParser.parseQuickButton(revision >= 1, spannableText), 0, adapterUtilCallBack).toString();
                        Spannable withSmileys = SmileyParser2.getInstance().addSmileySpans(holder.replytextview, parsedHtmlString, 180, typeStyleId);
                        holder.replytextview.setText(withSmileys);
                        holder.replytextview.setMovementMethod(null);
                    }
                }
                // A reply is private when its details carry "chid" and "msguid" and that chid
                // differs from this chat's id. It then shows the source chat's title with a dot
                // separator, and a tap goes to that chat's message instead of scrolling within
                // this one.
                boolean isReplyPrivate = isReplyPrivate(replydetailstable, chid);
                final String finalReplyPrivateChid;

                final String finalReplyPrivateMsgUid;

                if (isReplyPrivate) {
                    String chat_title = ZCUtil.getString(replydetailstable.get("chat_title"));
                    chat_title = ZCUtil.unescapeHtml(chat_title);
                    finalReplyPrivateChid = ZCUtil.getString(replydetailstable.get("chid"));
                    finalReplyPrivateMsgUid = ZCUtil.getString(replydetailstable.get("msguid"));
                    holder.reply_chat_title.setVisibility(View.VISIBLE);
                    holder.reply_chat_title.setText(chat_title);
                    holder.reply_dot.setVisibility(View.VISIBLE);
                    FontTextView titleFontTextView = new FontTextView(context);
                    Rect titleBounds = new Rect();
                    Paint titlePaint = titleFontTextView.getPaint();
                    titlePaint.getTextBounds(chat_title, 0, null != chat_title ? chat_title.length() : 0, titleBounds);
                    int titleWidth = titleBounds.width();
                    // Example with density 3: fullWidth = 435px and padding = 63px. A name 500px
                    // wide and a title 200px wide give dotwidth 263, free space 172, and a name
                    // cap of 607px. A title 400px wide gives dotwidth 463, negative free space
                    // clamped to 0, and a cap of 435px. A name no wider than 435px is never
                    // capped.
                    int fullWidth = com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(145);

                    if (nameWidth > fullWidth) {
                        if (titleWidth < fullWidth) {
                            int padding = com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(21);
                            int dotwidth = titleWidth + padding;
                            int freespace = fullWidth - dotwidth;
                            if (freespace < 0)
                                freespace = 0;
                            holder.replyname.setMaxWidth(fullWidth + freespace);
                        } else {
                            holder.replyname.setMaxWidth(fullWidth);
                        }
                    } else {
                        // Integer.MAX_VALUE removes any cap left by an earlier bind of a recycled
                        // holder.
                        holder.replyname.setMaxWidth(Integer.MAX_VALUE);
                    }
                } else {
                    holder.reply_chat_title.setVisibility(View.GONE);
                    holder.reply_dot.setVisibility(View.GONE);
                    holder.replyname.setMaxWidth(Integer.MAX_VALUE);
                    finalReplyPrivateChid = null;
                    finalReplyPrivateMsgUid = null;
                }
                // Tapping the reply header navigates, long press opens the message menu at the
                // touch point, and double tap reacts. A null listener turns tap and long press
                // into no-ops, but taps and double taps still report as consumed.
                holder.replyclickableparent.setOnTouchListener(new AbstractTouchListener() {
                    @Override
                    public boolean onClick(View v, MotionEvent e) {
                        if (messageItemClickListener != null) {

                            if(isReplyPrivate){
                                messageItemClickListener.onReplyPrivateClick(finalReplyPrivateChid,finalReplyPrivateMsgUid);
                            } else {
                                // onReplyClick receives this message's STIME and the quoted
                                // message's "msgtime", both as strings, which may be null when
                                // absent.
                                messageItemClickListener.onReplyClick(currentMsgTime, msgtime);
                            }
                        }
                        return true;
                    }

                    @Override
                    public void onLongClick(View v, MotionEvent e) {
                        if (messageItemClickListener != null) {
                            Rect bounds = new Rect();
                            v.getGlobalVisibleRect(bounds);

                            int xPos = (int) (bounds.left + e.getX());
                            int yPos = (int) (bounds.top + e.getY());
                            messageItemClickListener.onContentLongClick(msgdatamap, ((BaseViewHolder) holder).itemView, holder.isLeft(), xPos, yPos);
                        }

                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e){
                        if(messageItemClickListener != null) {
                            messageItemClickListener.onDoubleTapToReact(position, msgdatamap);
                        }
                        return true;
                    }
                });


                // Textcolor records the name color chosen for the side and theme and is used at
                // the end to tint reply_dot. It stays 0 only if no branch sets it, which cannot
                // happen because both sides assign it.
                int Textcolor = 0;
                if (holder.isLeft()) {
                    if(isDarkTheme){
                        holder.replyname.setTextColor(context.getResources().getColor(R.color.cliq_chat_titletextview_bluedark));
                        holder.reply_chat_title.setTextColor(context.getResources().getColor(R.color.cliq_chat_titletextview_bluedark));
                        Textcolor = context.getResources().getColor(R.color.cliq_chat_titletextview_bluedark);
                    }else {
                        holder.replyname.setTextColor(context.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_replyname));
                        holder.reply_chat_title.setTextColor(context.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_replyname));
                        Textcolor = context.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_replyname);
                    }

                    if (isDisabledAttachment) {
                        holder.disabledAttachmentReplyImage.setImageDrawable(ViewUtil.changeDrawableColor(context, R.drawable.cliq_ic_disabled_file, ViewUtil.getAttributeColor(themeContext,R.attr.cliq_text_Quaternary)));
                    }

                    holder.disabledAttachmentDescriptionReply.setAlpha(1.0f);
                    holder.disabledAttachmentDescriptionReply.setTextColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_text_Secondary));

                    holder.replytextview.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_adaptermessageshandler_replytext));
                    holder.title.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_adaptermessageshandler_replyname));
                    holder.description.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_adaptermessageshandler_replytext));

                    // Left bubbles get a new rounded background with a 7dp radius, filled with the
                    // primary text color at 8% alpha, so the left branch never depends on the
                    // existing drawable.
                    holder.replyParent.setBackground(UiUtilsKt.getColorGradientDrawable(ViewUtil.dpToPxFloat(7), 0.0f, UiUtilsKt.getAlphaAppliedColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_text_Primary1), 0.08f)));
                    holder.editviewladder.setBackgroundTintList(ColorStateList.valueOf(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_adaptermessageshandler_replytext)));
                } else {
                    if(isDarkTheme) {
                        holder.replyname.setTextColor(context.getResources().getColor(R.color.cliq_chat_titletextview_bluedark));
                        holder.reply_chat_title.setTextColor(context.getResources().getColor(R.color.cliq_chat_titletextview_bluedark));
                        Textcolor = context.getResources().getColor(R.color.cliq_chat_titletextview_bluedark);


                        holder.title.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_adaptermessageshandler_replyname));
                        holder.replytextview.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_adaptermessageshandler_replytext));
                        holder.description.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_adaptermessageshandler_replytext));
                        // In the dark theme, right bubbles edit the existing background instead of
                        // replacing it, so the holder's background must be a GradientDrawable or
                        // this cast throws, and handleReply has no catch. The stroke is zeroed and
                        // a color filter tints the fill.
                        GradientDrawable drawable = (GradientDrawable) holder.replyParent.getBackground();
                        drawable.setStroke(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(0), 0);
                        holder.replyParent.getBackground().setColorFilter(context.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_replylight_overlay), PorterDuff.Mode.SRC_IN);
                    } else {
                        holder.replyname.setTextColor(context.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_domain_right));
                        holder.reply_chat_title.setTextColor(context.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_domain_right));
                        Textcolor = context.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_domain_right);

                        holder.title.setTextColor(Color.WHITE);
                        holder.replytextview.setTextColor(context.getResources().getColor(R.color.cliq_chat_applock_finger));
                        holder.description.setTextColor(Color.WHITE);
                        // In the light theme, right bubbles tint the existing background with
                        // darkAppColor using SRC_IN, which keeps the drawable's shape and replaces
                        // its color.
                        holder.replyParent.getBackground().setColorFilter(Color.parseColor(darkAppColor), PorterDuff.Mode.SRC_IN);
                    }

                    if (isDisabledAttachment)
                        holder.disabledAttachmentReplyImage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_ic_disabled_file, ViewUtil.getAttributeColor(themeContext,R.attr.cliq_text_PrimaryWhite)));


                    holder.disabledAttachmentDescriptionReply.setAlpha(0.80f);
                    holder.disabledAttachmentDescriptionReply.setTextColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_text_PrimaryWhite));

                    holder.editviewladder.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.cliq_chat_applock_finger)));

                }
                // The dot separator is tinted with the name color via SRC_ATOP. A view with no
                // background is skipped.
                Drawable drawableIcon = holder.reply_dot.getBackground();
                if (drawableIcon != null) {
                    drawableIcon.setColorFilter(Textcolor, PorterDuff.Mode.SRC_ATOP);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a forward tag above the message and returns true when one was bound. It covers three
     * cases. A forward from the sender's own chat names the sender as a link. A forward from
     * another chat names that chat as a link when its title is known and it is not deleted. A meta
     * marked only as "forwarded" gets generic text. Any failure hides the tag, logs the error and
     * returns false.
     */
    public static boolean handleForward(final CliqUser cliqUser, Context themeContext, HashMap msgdatamap, String appColor, final Context context, String meta, final BaseViewHolder holder, final String chid, final OnMessageItemClickListener itemClickListener) {
        boolean isForward = false;
        try {
            if (meta != null && meta.trim().length() > 0) {

                Object objmetadata = HttpDataWraper.getObject(meta);
                Hashtable metatable = (Hashtable) objmetadata;
                String messageType = ZCUtil.getString(metatable.get("message_type"));

                if (metatable.containsKey("forward_info")) {
                    // The forward views live in a stub that must be inflated before
                    // forward_info_text or forward_info_bg are used.
                    holder.inflateChatForwardStub();
                    // LinkMovementMethod makes the ClickableSpans added below respond to taps.
                    holder.forward_info_text.setMovementMethod(LinkMovementMethod.getInstance());
                    Object object = metatable.get("forward_info");
                    final Hashtable forwardinfo = (Hashtable) object;
                    String forward_chid = (String) forwardinfo.get("chid");
                    String sender = (String) forwardinfo.get("sender");
                    final String msguid = ZCUtil.getString(forwardinfo.get("msguid"));

                    String sender_chid = null;

                    // sender_chid is the chat id ChatServiceUtil maps to the original sender. A
                    // null or empty sender leaves it null, so the comparison below fails and the
                    // other-chat branch runs.
                    if (sender != null && !sender.isEmpty()) {
                        sender_chid = ChatServiceUtil.getChatIdForUser(cliqUser,sender);
                    }

                    // Example: forward_chid "C1" and sender_chid "c1" match case-insensitively, so
                    // the tag names the sender through "forward_sender_title". A missing title
                    // gives the generic forwarded text with no link.
                    if (forward_chid != null && forward_chid.equalsIgnoreCase(sender_chid)) {
                        final String finalSender_title = ZCUtil.getString(msgdatamap.get("forward_sender_title"));
                        final String Introspan = context.getString(R.string.cliq_chat_forward_info_without_chatid);
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        if (finalSender_title != null) {
                            stringBuilder.append(Introspan);
                            stringBuilder.append(" ");
                            int start = stringBuilder.length();

                            stringBuilder.append(finalSender_title);
                            int end = stringBuilder.length();

                            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser))), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The medium typeface is added here only when the app font is enabled.
                            // The other-chat branch below applies it every time.
                            if (ThemeUtil.isAppFontEnabled(cliqUser)) {
                                stringBuilder.setSpan(new CustomTypefaceSpan(FontUtil.getTypeface("Roboto-Medium")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            stringBuilder.setSpan(new ClickableSpan() {
                                @Override

                                public void onClick(View view) {
                                    SpotLightTracker.sourceMainAction(cliqUser,"Chat window","Forward tag");
                                        itemClickListener.onForwardTitleClickedForUser(cliqUser,sender,finalSender_title);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor(appColor));
                                    ds.setUnderlineText(false);
                                }
                            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            stringBuilder.append(context.getString(R.string.cliq_chat_forward_info_without_sender));
                        }
                        holder.forward_info_text.setText(stringBuilder);

                    } else {
                        final String finalSender_title = ZCUtil.getString(msgdatamap.get("forward_sender_title"));
                        // "forward_chat_obj" is read as a Chat and must be present: it supplies
                        // the title when forward_info lacks "chat_title", and its deleted flag is
                        // checked in every case. A missing object throws, and the catch below then
                        // hides the tag.
                        final Chat chat = (Chat) msgdatamap.get("forward_chat_obj");
                        String chat_title = null;
                        if (forwardinfo.containsKey("chat_title")) {
                            chat_title = (String) forwardinfo.get("chat_title");
                        } else {
                            chat_title = chat.getTitle();
                        }
                        final String finalChat_title = chat_title;
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        // The link is shown only when some title is known and the source chat is
                        // not deleted. Its text is "forward_title", and a tap passes the chat
                        // title, both chat ids, the sender and the titles to onForwardTitle.
                        if ((chat_title != null || finalSender_title != null) && !chat.isDeleted()) {
                            final String finalTitle = ZCUtil.getString(msgdatamap.get("forward_title"));

                            if (finalTitle != null) {
                                final String Introspan = context.getString(R.string.cliq_chat_forward_info_without_chatid);
                                stringBuilder.append(Introspan);
                                stringBuilder.append(" ");
                                int start = stringBuilder.length();
                                stringBuilder.append(finalTitle);
                                int end = stringBuilder.length();
                                stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(appColor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                stringBuilder.setSpan(new CustomTypefaceSpan(FontUtil.getTypeface("Roboto-Medium")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                stringBuilder.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        SpotLightTracker.sourceMainAction(cliqUser,"Chat window","Forward tag");
                                        itemClickListener.onForwardTitle(cliqUser,finalChat_title, chid, forward_chid, itemClickListener, finalTitle, sender, finalSender_title,finalTitle);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(Color.parseColor(appColor));
                                        ds.setUnderlineText(false);
                                    }
                                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                stringBuilder.append(context.getString(R.string.cliq_chat_forward_info_without_sender));
                            }
                        } else {
                            stringBuilder.append(context.getString(R.string.cliq_chat_forward_info_without_sender));
                        }
                        holder.forward_info_text.setText(stringBuilder);
                    }
                    holder.forward_info_bg.setVisibility(View.VISIBLE);
                    isForward = true;
                }
                else if (messageType != null && messageType.equals("forwarded")) {
                    holder.inflateChatForwardStub();
                    holder.forward_info_bg.setVisibility(View.VISIBLE);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    stringBuilder.append(context.getString(R.string.cliq_chat_forward_info_without_sender));
                    holder.forward_info_text.setText(stringBuilder);
                    isForward = true;
                }
            }
        } catch (Exception e) {
            // forward_info_bg may still be null if the stub was never inflated, hence the check
            // before hiding it.
            if(holder.forward_info_bg != null) {
                holder.forward_info_bg.setVisibility(View.GONE);
            }
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            isForward = false;
        }

        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Here only the two top corners are rounded by 8dp, and the bottom edge stays
        // square where it meets the bubble. The fill color comes from a theme attribute chosen by
        // bubble side.
        if (isForward && holder.forward_info_bg != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadii(new float[]{com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(8), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(8), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(8), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(8), 0, 0, 0, 0});
            int color = 0;
            if (holder.isLeft()) {
                color = R.attr.cliq_chat_message_left_forward_bg;
            } else {
                color = R.attr.cliq_chat_message_right_forward_bg;
            }
            drawable.setColor(ViewUtil.getAttributeColor(themeContext, color));
            holder.forward_info_bg.setBackground(drawable);
        }
        return isForward;
    }

    /**
     * Binds a generic file attachment row: comment, extension badge, name, size, scan status and
     * the action button. Messages not yet delivered or sent get upload controls keyed by pkid.
     * Delivered or sent files whose cached copy is smaller than the expected size get download
     * controls keyed by msguid. Complete files open on tap. Infected files stop after showing
     * their status. msgsobj must contain a "dim" table.
     */
    public static void handleAttachmentMessage(final CliqUser cliqUser, final Activity Context, final Context themeContext, String appColor, boolean isDarkTheme, boolean isOtherFileAutoDownload, AdapterUtilCallBack adapterUtilCallBack, String typeStyleId, DownloadUtilCallBack downloadUtilCallBack, UploadUtilCallBack uploadUtilCallBack, final String chid, final AttachmentViewHolder holder, final Hashtable msgsobj, final int msgtype, final String pkid, final long messagexform, final OnMessageItemClickListener itemClickListener, final HashMap msgdatamap, final String savedfilepath, final String filterstring, String meta, int modified, final int position) {

        String name = ZCUtil.getString(msgsobj.get("fName"));
        String size = ZCUtil.getString(msgsobj.get("size"));
        final String content = ZCUtil.getString(msgsobj.get("content"));
        String comment = ZCUtil.getString(msgsobj.get("comment"));
        final String msguid = ZCUtil.getString(msgdatamap.get("MSGUID"));
        String messageText= ZCUtil.getString(msgsobj.get("MESSAGE"));


        // meta_table stays null unless meta parses to a Hashtable. It is passed to the mention
        // parser for the comment.
        Object metaObject = HttpDataWraper.getObject(meta);
        Hashtable meta_table = null;

        if(metaObject != null && metaObject instanceof Hashtable) {
            meta_table = (Hashtable) metaObject;
            int revision = ZCUtil.getInteger(meta_table.get("revision"));
        }

        // && binds tighter than ||, so this reads: comment not blank, or (modified == 1 and
        // comment empty). An edited message whose comment was removed still shows the comment
        // area, where handleMSGEditView is applied.
        if(comment != null && comment.trim().length() > 0 || modified == 1 && comment.isEmpty()) {
            holder.commentParent.setVisibility(View.VISIBLE);
            holder.fileborder.setVisibility(View.VISIBLE);
            // With a comment, the time and read status move to the extra row below it; without
            // one, they stay in the main row.
            holder.msg_time_read_status_extra_parent.setVisibility(View.VISIBLE);
            holder.msg_time_read_status_parent.setVisibility(View.GONE);
            ViewUtil.setFont(cliqUser,holder.filecomment, FontUtil.getTypeface("Roboto-Regular"));
            holder.fileborder.setBackgroundColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_filelayout_border));

            // Links and comment text are white only on right bubbles in the dark theme; every
            // other case uses the app color.
            int linkcolor = Color.WHITE;
            int textcolor = Color.WHITE;
            if (holder.isLeft() || !isDarkTheme) {
                linkcolor = Color.parseColor(appColor);
                textcolor = Color.parseColor(appColor);
            }

            holder.filecomment.setLinkTextColor(linkcolor);

                // The comment goes through mention parsing, smiley spans, quote span replacement
                // and URL formatting, in that order, before it is set.
                Spannable colorcomment = MentionParser2.parseHtmlData(cliqUser,msgdatamap, false,Context, comment, holder.filecomment, false, false, -1, false, meta_table, chid, false, MarkDownUtil.customSpanCallBack, "comment_msg");
                Spannable quoteCorrectedSpannableText = SpanUtil.replaceQuoteSpans(SmileyParser2.getInstance().addSmileySpans(holder.filecomment, colorcomment, true,0,typeStyleId));
                Spannable spancomment = ChatMessageAdapterUtil.formatUrlString(cliqUser, Context, appColor, quoteCorrectedSpannableText, textcolor, adapterUtilCallBack);
                holder.filecomment.setText(spancomment);
                ChatMessageAdapterUtil.handleMSGEditView(msgdatamap, holder, modified, comment, messagexform, false, ChatServiceUtil.isAdminEdited(meta), ViewUtil.getAttributeColor(themeContext,R.attr.cliq_text_Tertiary), itemClickListener, Context, cliqUser);
                // setMovementMethod switches focus and click handling on, so they are turned off
                // again right after. Link taps then go through the spans alone.
                holder.filecomment.setMovementMethod(CustomLinkMovementMethod.getInstance());
                holder.filecomment.setFocusable(false);
                holder.filecomment.setClickable(false);
                holder.filecomment.setLongClickable(false);
                // Linkify runs on the comment every time in this handler, and its failures are
                // ignored.
                try {
                    Linkify.addLinks(holder.filecomment, Linkify.ALL);
                } catch (Exception e) {
                }

        } else {
            holder.commentParent.setVisibility(View.GONE);
            holder.fileborder.setVisibility(View.GONE);
            holder.msg_time_read_status_extra_parent.setVisibility(View.GONE);
            holder.msg_time_read_status_parent.setVisibility(View.VISIBLE);
        }

        // "url" is the attachment's server reference, used both as the cache key and as the
        // download source. dim's "size" is the expected byte size, compared below with the cached
        // file's length to decide whether the download is complete.
        String thumb = ZCUtil.getString(msgsobj.get("url"));
        Object dimobj = msgsobj.get("dim");
        Hashtable dimtable = (Hashtable) dimobj;
        int fsize = ZCUtil.getInteger(dimtable.get("size"));
        boolean isv1 =  ZCUtil.getBoolean(msgsobj.get("isv1"));

        // The extension badge shows extensions of 1 to 4 characters; anything else shows the
        // generic files label.
        String extn = ImageUtils.INSTANCE.getFileExtension(name);
        if (extn != null && extn.trim().length() > 0 && extn.trim().length() <= 4) {
            holder.fileextnview.setText(extn);
        } else {
            holder.fileextnview.setText(Context.getString(R.string.cliq_chat_attachment_files_common));
        }

        // Example: a 1080px-wide device at density 3 gives 1080 − 237 = 843px. The row is then 843
        // × 30 / 100 = 252px tall in portrait and 843 × 15 / 100 = 126px in landscape, with
        // integer division dropping the fraction.
        int width = DeviceConfig.getDeviceWidth() - com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(79);
        int height = width * 30 / 100;
        if (CliqSdk.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = width * 15 / 100;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        holder.fileparent.setLayoutParams(layoutParams);

        Spannable attname = new SpannableString(name);
        // The name is highlighted as if on a right bubble; the highlight color depends only on the
        // theme.
        if (filterstring != null) {
            attname = applySearchSpannable(cliqUser,attname, filterstring, true, isDarkTheme);
        }
        holder.attname.setText(attname);
        boolean isFileProcessing = CommonUtil.isFileProcessing(meta);
        boolean isInfected = CommonUtil.isInfected(messageText);

        // File processing takes priority over the infected check. An infected message with a uid
        // removes any processing state and shows the infected label instead of the size. Otherwise
        // processing state is cleared and the size is shown.
        if (isFileProcessing){
            holder.attsize.setText(size);
            holder.progressInfect.setVisibility(View.GONE);
            holder.imgInfect.setVisibility(View.GONE);
            FileProcessingUtil.showFileProcessing(msguid, holder.progressInfect,holder.imgInfect, holder.attsize, null);
        } else if (!TextUtils.isEmpty(msguid) && isInfected){
            FileProcessingUtil.removeProcessing(msguid);
            holder.progressInfect.setVisibility(View.GONE);
            holder.imgInfect.setVisibility(View.VISIBLE);
            holder.attsize.setText(R.string.cliq_txt_infected);
        } else {
            FileProcessingUtil.removeProcessing(msguid);
            holder.attsize.setText(size);
            holder.progressInfect.setVisibility(View.GONE);
            holder.imgInfect.setVisibility(View.GONE);
        }

        // Infected files return before any upload or download wiring. The download button is
        // hidden, and tapping the row only shows a toast.
        if(isInfected){
            holder.downloadbutton.setVisibility(View.GONE);
            holder.fileparent.setOnClickListener(view -> {
                ViewUtil.showToastMessageShort(Context, R.string.cliq_txt_infected_download_info);
            });
            return;
        }

        // Any status other than DELIVERED or SENT means the file is still on the device waiting to
        // be uploaded, so upload controls are bound and keyed by pkid.
        if ((msgtype != ZohoChatContract.MSGSTATUS.DELIVERED.value())
                && (msgtype != ZohoChatContract.MSGSTATUS.SENT.value())) {
            holder.downloadprogressbar.setMaxProgress(20);
            ProgressHandler.ProgressListener progressListener = new ProgressHandler.ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    // An adapter position of -1 means the holder is no longer bound to an item, so
                    // progress for a recycled row is dropped instead of drawn on another message.
                    if (holder.getAdapterPosition() != -1) {
                        ChatMessageAdapterUtil.handleProgress(progress, holder.downloadprogressbar);
                    }
                }

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onDownloadRequestFailed() {
                }
            };

            // When the progress view detaches and the holder has no adapter position, the listener
            // for pkid is cleared. When it attaches again, the listener is re-registered and,
            // while the upload is still running, the bar resumes at the stored progress or spins
            // while that progress is 0.
            CircularProgressView.ViewStateListener detachListener = new CircularProgressView.ViewStateListener() {
                @Override
                public void onDetached() {
                    if (holder.getAdapterPosition() == -1) {
                        ProgressHandler.clearHandler(pkid);
                    }
                }

                @Override
                public void onAttached() {
                    ProgressHandler.setListener(pkid,progressListener);
                    if (UploadManager.containsUploadID(pkid)) {
                        int progress = 0;
                        try {
                            // getProgress may fail for an id it does not track. The failure is
                            // swallowed, and progress stays 0, which shows an indeterminate
                            // spinner.
                            progress = ProgressHandler.getProgress(pkid);
                        } catch (Exception e) {
                        }
                        if (progress > 0) {
                            holder.downloadprogressbar.setProgress(progress, false);
                        } else {
                            holder.downloadprogressbar.setIndeterminate(true);
                        }
                    }
                }
            };
            holder.downloadprogressbar.setDetachListener(detachListener);

            File savedFile = new File(savedfilepath);
            // States: an active upload shows a close icon with 7dp padding. A SENDING message with
            // a non-empty MSGID and no active upload shows the resend icon, as does FAILURE. A
            // SENDING message without MSGID shows the progress bar and close icon.
            if (uploadUtilCallBack.containsUploadId(pkid)) {
                holder.downloadprogressbar.setVisibility(View.VISIBLE,false);
                holder.downloadicon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_close_white, Color.parseColor(appColor)));
                holder.downloadicon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7));
            } else {
                if (msgtype == ZohoChatContract.MSGSTATUS.SENDING.value()) {
                    String msgId = ZCUtil.getString(msgdatamap.get("MSGID"));
                    if (!uploadUtilCallBack.containsUploadId(pkid) && msgId != null && !msgId.isEmpty()) {
                        holder.downloadprogressbar.setVisibility(View.GONE);
                        // The resend icon is drawn in the window background color on left bubbles
                        // and in the user's app colors on right bubbles.
                        if (holder.isLeft()) {
                            ColorConstantsKt.applyPathToVector(Context, holder.downloadicon, R.drawable.cliq_vector_resend, "resendfile", Context.getResources().getColor(R.color.cliq_windowbackgroundcolor));
                        } else {
                            ColorConstantsKt.applyPathToVector(cliqUser, Context, holder.downloadicon, R.drawable.cliq_vector_resend, "resendfile");
                        }
                        holder.downloadicon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                    } else {
                        holder.downloadprogressbar.setVisibility(View.VISIBLE);
                        holder.downloadicon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_close_white, Color.parseColor(appColor)));
                        holder.downloadicon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7));
                    }
                } else if (msgtype == ZohoChatContract.MSGSTATUS.FAILURE.value()) {
                    holder.downloadprogressbar.setVisibility(View.GONE);
                    if (holder.isLeft()) {
                        ColorConstantsKt.applyPathToVector(Context, holder.downloadicon, R.drawable.cliq_vector_resend, "resendfile", Context.getResources().getColor(R.color.cliq_windowbackgroundcolor));
                    } else {
                        ColorConstantsKt.applyPathToVector(cliqUser, Context, holder.downloadicon, R.drawable.cliq_vector_resend, "resendfile");
                    }
                    holder.downloadicon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                }
            }

            // Tapping the action button toggles the upload. A running upload is removed, stopped
            // and switched to the resend icon. Otherwise the upload is started again from the
            // saved file path with its comment, messagexform and meta, and the close icon returns.
            holder.downloadbutton.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (uploadUtilCallBack.containsUploadId(pkid)) {
                        uploadUtilCallBack.removeUploadId(pkid);
                        holder.downloadprogressbar.setVisibility(View.GONE);
                        if (holder.isLeft()) {
                            ColorConstantsKt.applyPathToVector(Context, holder.downloadicon, R.drawable.cliq_vector_resend, "resendfile", Context.getResources().getColor(R.color.cliq_windowbackgroundcolor));
                        } else {
                            ColorConstantsKt.applyPathToVector(cliqUser, Context, holder.downloadicon, R.drawable.cliq_vector_resend, "resendfile");
                        }
                        holder.downloadicon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                        uploadUtilCallBack.stopUpload(cliqUser,pkid);
                    } else {
                        holder.downloadprogressbar.setVisibility(View.VISIBLE);
                        holder.downloadicon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_close_white, Color.parseColor(ColorConstantsKt.getAppColor(cliqUser))));
                        holder.downloadicon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7));

                        uploadUtilCallBack.startUpload(cliqUser, pkid, new AttachmentUploadInfo(pkid, chid, ZCUtil.getString(msgdatamap.get("MSGID")), "att", null, savedfilepath, ZCUtil.getString(msgsobj.get("comment")), ZCUtil.getLong(messagexform), meta, true));

                    }
                    return false;
                }

                // Long press and double tap on the action button behave like those on the rest of
                // the row: message menu at the touch point, or reaction.
                @Override
                public void onLongClick(View v, MotionEvent e) {
                    if (itemClickListener != null) {
                        Rect bounds = new Rect();
                        v.getGlobalVisibleRect(bounds);

                        int xPos = (int) (bounds.left + e.getX());
                        int yPos = (int) (bounds.top + e.getY());
                        itemClickListener.onContentLongClick(msgdatamap, holder.itemView, holder.isLeft(), xPos, yPos);
                    }

                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if(itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(position, msgdatamap);
                    }
                    return true;
                }

                @Override
                public boolean onClick(View v, MotionEvent e) {
                    return false;
                }
            });
            // Tapping the body of a file that is not yet sent opens the local saved file through
            // the listener.
            holder.msgattview.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    itemClickListener.onNonSentAttachmentClicked(cliqUser, savedFile, name);
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {

                    if (itemClickListener != null) {
                        Rect bounds = new Rect();
                        v.getGlobalVisibleRect(bounds);
                        int xPos = (int) (bounds.left + e.getX());
                        int yPos = (int) (bounds.top + e.getY());
                        itemClickListener.onContentLongClick(msgdatamap, holder.itemView, holder.isLeft(), xPos, yPos);
                    }

                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if(itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(position, msgdatamap);
                    }
                    return true;
                }

                @Override
                public boolean onClick(View v, MotionEvent e) {
                    return false;
                }
            });
        } else {
            // Delivered or sent files are looked up in the chat file cache by chat id, url and
            // name. Example: fsize 2,000,000 with 500,000 bytes cached shows the download
            // controls; with 2,000,000 or more cached the file opens on tap. A SENT status always
            // counts as complete.
            File chatFile = ImageUtils.INSTANCE.fileCache.getChatFile(cliqUser, chid, thumb, name);
            long cacheFileSize = FileUtil.getCacheFileSize(chatFile);
            if ((msgtype != ZohoChatContract.MSGSTATUS.SENT.value()) && (cacheFileSize < fsize)) {
                holder.downloadprogressbar.setMaxProgress(20);

                final File finalChatFile = chatFile;
                ProgressHandler.ProgressListener progressListener = new ProgressHandler.ProgressListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (holder.getAdapterPosition() != -1) {
                            // A progress value of 22 triggers a full rebind of this row by calling
                            // this method again with the same arguments. Every other value only
                            // updates the progress bar.
                            if (progress == 22) {
                                    handleAttachmentMessage(cliqUser, Context, themeContext, appColor, isDarkTheme, isOtherFileAutoDownload, adapterUtilCallBack, typeStyleId, downloadUtilCallBack, uploadUtilCallBack, chid, holder, msgsobj, msgtype, pkid, messagexform, itemClickListener, msgdatamap, savedfilepath, filterstring, meta, modified, position);
                            } else {
                                ChatMessageAdapterUtil.handleProgress(progress, holder.downloadprogressbar);
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onDownloadRequestFailed() {
                    }
                };

                CircularProgressView.ViewStateListener detachListener = new CircularProgressView.ViewStateListener() {
                    @Override
                    public void onDetached() {
                        // Same detach rule as the upload branch, but keyed by msguid, which is the
                        // key the download side uses for its listener.
                        if (holder.getAdapterPosition() == -1) {
                            ProgressHandler.clearHandler(msguid);
                        }
                    }

                    @Override
                    public void onAttached() {
                        ProgressHandler.setListener(msguid,progressListener);
                        if (ImageUtils.INSTANCE.downloadmap.containsKey(msguid)) {
                            int progress = 0;
                            try {
                                progress = ProgressHandler.getProgress(msguid);
                            } catch (Exception e) {
                            }
                            if (progress > 0) {
                                holder.downloadprogressbar.setProgress(progress, false);
                            } else {
                                holder.downloadprogressbar.setIndeterminate(true);
                            }
                        }
                    }
                };
                holder.downloadprogressbar.setDetachListener(detachListener);
                // The listener is registered right away as well, not only in onAttached, so it is
                // in place even if the view is already attached.
                ProgressHandler.setListener(msguid,progressListener);
                holder.downloadbutton.setVisibility(View.VISIBLE);
                holder.downloadbutton.getBackground().setColorFilter(Context.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_action), PorterDuff.Mode.SRC_IN);
                // Defaults matter here: a missing "is_download_paused" counts as paused. An
                // automatic start therefore needs the message data to state explicitly that the
                // download is not paused.
                boolean shouldIgnoreDownload = ZCUtil.getBoolean(msgdatamap.get("should_ignore_download_req"), false);
                boolean isDownloadPaused = ZCUtil.getBoolean(msgdatamap.get("is_download_paused"), true);

                // Download starts on bind only when the message has a uid, is not marked to ignore
                // download requests and is not paused, and either auto-download for other files is
                // on or a download for this uid is already tracked in downloadmap. The current
                // cached length is passed along with the request.
                if (msguid != null && !shouldIgnoreDownload && !isDownloadPaused && (isOtherFileAutoDownload || ImageUtils.INSTANCE.downloadmap.containsKey(msguid))) {
                    holder.downloadprogressbar.setVisibility(View.VISIBLE);
                    holder.downloadicon.setImageResource(R.drawable.cliq_vector_pause);
                    holder.downloadicon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                    long chatfileSize = FileUtil.getCacheFileSize(finalChatFile);
                    downloadUtilCallBack.downloadAttachment(cliqUser, chid, msguid, ZohoChatContract.MSGTYPE.ATTOTHER.ordinal(), thumb, name, "" + fsize, content, "" + pkid, 0, 0, "" + messagexform, false, chatfileSize,isv1);
                } else {
                    holder.downloadprogressbar.setVisibility(View.GONE);
                    holder.downloadicon.setImageResource(R.drawable.cliq_vector_download_white);
                    holder.downloadicon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                }
                holder.msgattview.setOnTouchListener(new AbstractTouchListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {

                        // A tap on the row toggles the download. A tracked download is paused and
                        // removed from downloadmap. Otherwise a message marked to ignore download
                        // requests only shows a failure toast, and any other message clears its
                        // paused state and starts downloading with the current cached length.
                        if (ImageUtils.INSTANCE.downloadmap.containsKey(msguid)) {
                            downloadUtilCallBack.updatePausedDownload(cliqUser, msguid);
                            ImageUtils.INSTANCE.downloadmap.remove(msguid);
                            holder.downloadprogressbar.setVisibility(View.GONE);
                            holder.downloadicon.setImageResource(R.drawable.cliq_vector_download_white);
                            holder.downloadicon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                        } else {
                            boolean shouldIgnoreDownload = ZCUtil.getBoolean(msgdatamap.get("should_ignore_download_req"), false);
                            if (msguid != null && shouldIgnoreDownload) {
                                ViewUtil.showToastMessage(Context, Context.getString(R.string.cliq_attachment_download_failed_toast));
                            } else {
                                downloadUtilCallBack.removePausedDownload(cliqUser, msguid);
                                holder.downloadprogressbar.setVisibility(View.VISIBLE);
                                holder.downloadicon.setImageResource(R.drawable.cliq_vector_pause);
                                holder.downloadicon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                                long chatfileSize = FileUtil.getCacheFileSize(finalChatFile);
                                downloadUtilCallBack.downloadAttachment(cliqUser, chid, msguid, ZohoChatContract.MSGTYPE.ATTOTHER.ordinal(), thumb, name, "" + fsize, content, pkid, 0, 0, "" + messagexform, true, chatfileSize,isv1);
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onLongClick(View v, MotionEvent e) {

                        if (itemClickListener != null) {
                            Rect bounds = new Rect();
                            v.getGlobalVisibleRect(bounds);

                            int xPos = (int) (bounds.left + e.getX());
                            int yPos = (int) (bounds.top + e.getY());

                            itemClickListener.onContentLongClick(msgdatamap, holder.itemView, holder.isLeft(), xPos, yPos);
                        }

                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if(itemClickListener != null) {
                            itemClickListener.onDoubleTapToReact(position, msgdatamap);
                        }
                        return true;
                    }

                    @Override
                    public boolean onClick(View v, MotionEvent e) {
                        return false;
                    }
                });
                // The download button toggles the same way as the row body above, so either target
                // pauses or resumes.
                holder.downloadbutton.setOnTouchListener(new AbstractTouchListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (ImageUtils.INSTANCE.downloadmap.containsKey(msguid)) {
                            downloadUtilCallBack.updatePausedDownload(cliqUser, msguid);
                            ImageUtils.INSTANCE.downloadmap.remove(msguid);
                            holder.downloadprogressbar.setVisibility(View.GONE);
                            holder.downloadicon.setImageResource(R.drawable.cliq_vector_download_white);
                            holder.downloadicon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                        } else {
                            boolean shouldIgnoreDownload = ZCUtil.getBoolean(msgdatamap.get("should_ignore_download_req"), false);
                            if (msguid != null && shouldIgnoreDownload) {
                                ViewUtil.showToastMessage(Context, Context.getString(R.string.cliq_attachment_download_failed_toast));
                            } else {
                                downloadUtilCallBack.removePausedDownload(cliqUser, msguid);
                                holder.downloadprogressbar.setVisibility(View.VISIBLE);
                                holder.downloadicon.setImageResource(R.drawable.cliq_vector_pause);
                                holder.downloadicon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                                long chatfileSize = FileUtil.getCacheFileSize(finalChatFile);
                                downloadUtilCallBack.downloadAttachment(cliqUser, chid, msguid, ZohoChatContract.MSGTYPE.ATTOTHER.ordinal(), thumb, name, "" + fsize, content, pkid, 0, 0, "" + messagexform, true, chatfileSize,isv1);
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onLongClick(View v, MotionEvent e) {

                        if (itemClickListener != null) {
                            Rect bounds = new Rect();
                            v.getGlobalVisibleRect(bounds);


                            int xPos = (int) (bounds.left + e.getX());
                            int yPos = (int) (bounds.top + e.getY());
                            itemClickListener.onContentLongClick(msgdatamap, holder.itemView, holder.isLeft(), xPos, yPos);
                        }

                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if(itemClickListener != null) {
                            itemClickListener.onDoubleTapToReact(position, msgdatamap);
                        }
                        return true;
                    }

                    @Override
                    public boolean onClick(View v, MotionEvent e) {
                        return false;
                    }
                });
            } else {
                // A complete file hides the download button. A tap opens it through
                // onAttachmentClicked with the extension, cached file, name and content type.
                holder.downloadbutton.setVisibility(View.GONE);
                holder.msgattview.setOnTouchListener(new AbstractTouchListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        itemClickListener.onAttachmentClicked(cliqUser, extn, chid, thumb, chatFile, name, content);
                        return false;
                    }

                    @Override
                    public void onLongClick(View v, MotionEvent e) {

                        if (itemClickListener != null) {
                            Rect bounds = new Rect();
                            v.getGlobalVisibleRect(bounds);


                            int xPos = (int) (bounds.left + e.getX());
                            int yPos = (int) (bounds.top + e.getY());

                            itemClickListener.onContentLongClick(msgdatamap, holder.itemView, holder.isLeft(), xPos, yPos);
                        }

                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if(itemClickListener != null) {
                            itemClickListener.onDoubleTapToReact(position, msgdatamap);
                        }
                        return true;
                    }

                    @Override
                    public boolean onClick(View v, MotionEvent e) {
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Binds an image or video attachment. Messages not yet delivered or sent show a local preview
     * and upload controls keyed by pkid. Delivered or sent media show a blurred Base64 thumbnail
     * and then the full image or a video frame once the cached file is complete; otherwise
     * download controls keyed by the message uid are shown. type selects image or video behavior,
     * and every path returns early or ends with its own tap handling.
     */
    public static void handleAttachementImageVideo(final CliqUser cliqUser, final Activity Context, AdapterUtilCallBack adapterUtilCallBack, DownloadUtilCallBack downloadUtilCallBack, boolean isImageAutoDownload, boolean isAudioVideoAutoDownload, final String appColor, final String orgId, boolean isDarkTheme, final String chid, final ImageVideoViewHolder holder, final int type, final Hashtable attobj, final int msgstatus, final String pkid, final long messagexform, final OnMessageItemClickListener itemClickListener, final HashMap msgdatamap, final int position, final String savedpath, final String filterstring, int modified, UploadUtilCallBack uploadUtilCallback) {
        Hashtable meta_table = null;
        String meta = ZCUtil.getString(msgdatamap.get("META"));
        String msg = ZCUtil.getString(msgdatamap.get("MESSAGE"));
        String msguid = ZCUtil.getString(msgdatamap.get("MSGUID"));
        Object metaobj = HttpDataWraper.getObject(meta);

        if (metaobj instanceof Hashtable) {
            meta_table = (Hashtable) metaobj;
        }

        boolean isFileProcessing = CommonUtil.isFileProcessing(meta);
        boolean isInfected = CommonUtil.isInfected(msg);

        // File processing takes priority. An infected message with a uid shows the infected
        // overlay; any other message hides the overlay and clears processing state.
        if(isFileProcessing){
            FileProcessingUtil.showFileProcessing(msguid, holder.progressInfect, holder.imgInfect, holder.txtInfectTitle, holder.viewFileInfect);
        } else if (!TextUtils.isEmpty(msguid) && isInfected) {
            FileProcessingUtil.removeProcessing(msguid);
            holder.progressInfect.setVisibility(View.GONE);
            holder.imgInfect.setVisibility(View.VISIBLE);
            holder.txtInfectTitle.setText(R.string.cliq_txt_infected);
            holder.viewFileInfect.setVisibility(View.VISIBLE);
        } else {
            FileProcessingUtil.removeProcessing(msguid);
            holder.viewFileInfect.setVisibility(View.GONE);
        }

        String msguid1 = ZCUtil.getString(msgdatamap.get("MSGUID"));
        String attname = ZCUtil.getString(attobj.get("fName"));
        String size = ZCUtil.getString(attobj.get("size"));
        final String content = ZCUtil.getString(attobj.get("content"));

        final String url = ZCUtil.getString(attobj.get("url"));
        String imgdata = ZCUtil.getString(attobj.get("img-data"));
        String comment = ZCUtil.getString(attobj.get("comment"));
        boolean isv1 =  ZCUtil.getBoolean(attobj.get("isv1"));

        Object dimobj = attobj.get("dim");
        Hashtable dimtable = (Hashtable) dimobj;
        // A missing "dim" gives fsize 0. The completeness check below then treats any non-empty
        // cached file as complete.
        int fsize = ZCUtil.getInteger(dimtable != null ? dimtable.get("size") : 0);

        // The filename and type icon start hidden on every bind; only the upload and download
        // branches show them again.
        holder.imgFilename.setVisibility(View.GONE);
        holder.imgTypeIcon.setVisibility(View.GONE);

        // comment must be non-null here, since trim is called on it. && binds tighter than ||, so
        // an edited message with an empty comment still shows the comment area. The comment is
        // unescaped before it is rendered.
        if(comment.trim().length() > 0 || modified == 1 && comment.isEmpty()) {
            comment  = ZCUtil.unescapeHtml(comment);
            holder.commentParent.setVisibility(View.VISIBLE);
            holder.msg_time_read_status_extra_parent.setVisibility(View.VISIBLE);
            holder.msg_time_read_status_parent.setVisibility(View.GONE);
            int linkcolor = Color.WHITE;
            int textcolor = Color.WHITE;
            int textColor = 0;
            // Left bubbles use the app color for links and the left text color attribute for text.
            // Right bubbles use the right text color attribute for both text and links.
            if (holder.isLeft() ) {
                textColor = ViewUtil.getAttributeColor(holder.itemView.getContext(), R.attr.cliq_chat_messageadapter_textcolor_left);
                linkcolor = Color.parseColor(appColor);
                textcolor = Color.parseColor(appColor);
            } else {
                textColor=ViewUtil.getAttributeColor(holder.itemView.getContext(), R.attr.cliq_chat_messageadapter_textcolor_right);
                linkcolor=textColor;
                textcolor=textColor;
            }

            int revision = 0;
            if (meta_table != null) {
                revision = ZCUtil.getInteger(meta_table.get("revision"));
            }


            // The comment goes through mention parsing, quote span replacement, smiley spans and
            // URL formatting, and search highlighting is applied when a filter is set.
            Spannable msgbubble = MentionParser2.parseHtmlData(cliqUser, msgdatamap, false,Context, comment, holder.imgComment, false, true, textcolor, !holder.isLeft(), meta_table, chid, false, MarkDownUtil.customSpanCallBack, "comment_msg");

            Spannable quoteCorrectedSpannableText = SpanUtil.replaceQuoteSpans(msgbubble);
            Spannable chatmsg = ChatMessageAdapterUtil.formatUrlString(cliqUser, Context, appColor, SmileyParser2.getInstance().addSmileySpans(holder.imgComment, quoteCorrectedSpannableText, 66, orgId), linkcolor, adapterUtilCallBack);
            if (filterstring != null) {
                chatmsg = applySearchSpannable(cliqUser,chatmsg, filterstring, !holder.isLeft(), isDarkTheme);
            }
            holder.imgComment.setText(chatmsg);
            ChatMessageAdapterUtil.handleMSGEditView(msgdatamap, holder, modified, comment, messagexform, false, ChatServiceUtil.isAdminEdited(meta), ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_window_edit_text_left), itemClickListener, Context, cliqUser);
            holder.imgComment.setTextColor(textColor);

            if (textColor != 0) {
                holder.imgComment.setLinkTextColor(linkcolor);
            }
            // setMovementMethod switches focus and click handling on, so they are turned off right
            // after; links work through the spans alone.
            holder.imgComment.setMovementMethod(CustomLinkMovementMethod.getInstance());
            holder.imgComment.setFocusable(false);
            holder.imgComment.setClickable(false);
            holder.imgComment.setLongClickable(false);

            if (ChatMessageAdapterUtil.isURLFormatted(comment) == false) {
                try {
                    Linkify.addLinks(holder.imgComment, Linkify.ALL);
                } catch (Exception e){ }
            }
        } else {
            holder.commentParent.setVisibility(View.GONE);
            holder.msg_time_read_status_extra_parent.setVisibility(View.GONE);
            holder.msg_time_read_status_parent.setVisibility(View.VISIBLE);
        }
        final String finalcomment = comment;
        final Hashtable finalMeta_table = meta_table;

        // Example: a 1080px-wide portrait device at density 3 gives 843px, so the media box is 843
        // × 70 / 100 = 590px tall. Landscape uses the device height minus 79dp instead of the
        // width.
        int width = DeviceConfig.getDeviceWidth() - com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(79);

        if (Context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = DeviceConfig.getDeviceHeight() - com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(79);
        }
        final int viewwidth = width;
        int height = width * 70 / 100;
        final int viewheight = height;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewheight);
        holder.imgVideoParent.setLayoutParams(layoutParams);
        holder.imgVideoPlay.setVisibility(View.GONE);

        // Infected media clear the image and the touch listener and return. Only a plain click
        // listener that shows a toast remains.
        if(isInfected){
            holder.imgImageView.setImageDrawable(null);
            holder.imgImageView.setOnTouchListener(null);
            holder.imgImageView.setOnClickListener(view -> {
                ViewUtil.showToastMessageShort(Context, R.string.cliq_txt_infected_download_info);
            });
            return;
        }

        // Any status other than DELIVERED or SENT is treated as a pending upload. Its progress is
        // keyed by pkid, and the local file is previewed when savedpath is given.
        if ((msgstatus != ZohoChatContract.MSGSTATUS.DELIVERED.value()) && (msgstatus != ZohoChatContract.MSGSTATUS.SENT.value())) {
            holder.imgProgressbar.setMaxProgress(20);
            ProgressHandler.ProgressListener uploadProgressListener = new ProgressHandler.ProgressListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onProgress(int progress) {
                    // Progress for a holder that lost its adapter position is dropped, so a
                    // recycled row never shows another message's upload.
                    if (holder.getAdapterPosition() != -1) {
                        ChatMessageAdapterUtil.handleProgress(progress, holder.imgProgressbar);
                    }
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onDownloadRequestFailed() {
                }
            };

            // Same attach and detach rules as the file upload branch: clear the pkid listener when
            // detached and unbound, and re-register and restore progress when attached.
            CircularProgressView.ViewStateListener uploadDetachListener = new CircularProgressView.ViewStateListener() {
                @Override
                public void onDetached() {
                    if (holder.getAdapterPosition() == -1) {
                        ProgressHandler.clearHandler(pkid);
                    }
                }

                @Override
                public void onAttached() {
                    ProgressHandler.setListener(pkid, uploadProgressListener);
                    if (uploadUtilCallback.containsUploadId(pkid)) {
                        int progress = 0;
                        try {
                            progress = ProgressHandler.getProgress(pkid);
                        } catch (Exception e) {
                        }
                        if (progress > 0) {
                            holder.imgProgressbar.setProgress(progress, false);
                        } else {
                            holder.imgProgressbar.setIndeterminate(true);
                        }
                    }
                }
            };
            holder.imgProgressbar.setDetachListener(uploadDetachListener);
            holder.imgBottomView.setVisibility(View.VISIBLE);
            holder.imgFilename.setText(attname);
            holder.imgFileSize.setText(size);
            // GIF images get their own type icon, chosen from the content type. Videos get the
            // video icon.
            if (type == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal()) {
                if (content != null && content.toLowerCase().contains("gif")) {
                    holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_gif, Color.WHITE));
                } else {
                    holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_image, Color.WHITE));
                }
            } else {
                holder.imgTypeIcon.setImageResource(R.drawable.cliq_vector_att_video);
            }
            holder.imgCenterView.setVisibility(View.VISIBLE);
            holder.imgImageViewBlur.setVisibility(View.VISIBLE);

            final File savedFile;
            if (savedpath != null) {
                savedFile = new File(savedpath);
                Bitmap thumb;

                // The thumbnail comes from thumbnailmap when present. Otherwise "img-data" is
                // Base64-decoded and cached under the message uid. Without img-data there is no
                // placeholder.
                if (thumbnailmap.containsKey(msguid1)) {
                    thumb = thumbnailmap.get(msguid1);
                } else if (imgdata != null && imgdata.length() > 0) {
                    byte[] imgdecodedByteArray = Base64.decode(imgdata, Base64.DEFAULT);
                    thumb = BitmapFactory.decodeByteArray(imgdecodedByteArray, 0, imgdecodedByteArray.length);
                    thumbnailmap.put(msguid1, thumb);
                } else {
                    thumb = null;
                }
                // Glide keeps its request in the view's tag and rejects a view whose tag holds
                // another object, so the tag is cleared before loading.
                holder.imgImageView.setTag(null);
                if (type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal()) {
                    // Glide refuses to start loads for a destroyed activity, so the load is
                    // skipped when the activity is no longer live. For a video, Glide's frame
                    // option is in microseconds, so the frame one second in is shown.
                    if (ViewUtil.isActivityLive(Context)) {
                        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).frame(1000000);
                        Glide.with(holder.imgImageView)
                                .load(savedFile)
                                .apply(options)
                                .dontAnimate()
                                .into(holder.imgImageView);
                    }
                } else {
                    if (ViewUtil.isActivityLive(Context)) {
                        // The local image is loaded with the thumbnail as placeholder.
                        // DiskCacheStrategy.NONE skips Glide's disk cache, since the source is
                        // already a file on the device.
                        RequestOptions options = new RequestOptions().centerCrop().dontAnimate().placeholder(new BitmapDrawable(Context.getResources(), thumb)).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE);
                        Glide.with(Context)
                                .load(savedFile)
                                .apply(options)
                                .into(holder.imgImageView);
                    }
                }
            } else {
                savedFile = null;
            }

            // Icon states match the file handler. An active upload shows the close icon, a SENDING
            // message with MSGID but no active upload shows resend, a SENDING message without
            // MSGID shows progress with the close icon, and FAILURE shows resend.
            if (uploadUtilCallback.containsUploadId(pkid)) {
                holder.imgProgressbar.setVisibility(View.VISIBLE, false);
                holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_close_white, Context.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_action)));
                holder.imgActionIcon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7));
            } else if (msgstatus == ZohoChatContract.MSGSTATUS.SENDING.value()) {
                String msgId = ZCUtil.getString(msgdatamap.get("MSGID"));
                if (!uploadUtilCallback.containsUploadId(pkid) && msgId != null && !msgId.isEmpty()) {
                    holder.imgProgressbar.setVisibility(View.GONE);
                    ColorConstantsKt.applyPathToVector(cliqUser, Context, holder.imgActionIcon, R.drawable.cliq_vector_resend, "resendfile");
                    holder.imgActionIcon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                } else {
                    holder.imgProgressbar.setVisibility(View.VISIBLE);
                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_close_white, Context.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_action)));
                    holder.imgActionIcon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7));
                }
            } else if (msgstatus == ZohoChatContract.MSGSTATUS.FAILURE.value()) {
                holder.imgProgressbar.setVisibility(View.GONE);
                ColorConstantsKt.applyPathToVector(cliqUser, Context, holder.imgActionIcon, R.drawable.cliq_vector_resend, "resendfile");
                holder.imgActionIcon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
            }

            // Tapping the action icon toggles the upload. A running upload is removed and stopped,
            // the resend icon is shown, and the listener refreshes its data, with failures only
            // logged. Otherwise the upload restarts from savedpath with the comment and the parsed
            // meta table.
            holder.imgActionView.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (uploadUtilCallback.containsUploadId(pkid)) {
                        try {
                            uploadUtilCallback.removeUploadId(pkid);
                            holder.imgProgressbar.setVisibility(View.GONE);
                            ColorConstantsKt.applyPathToVector(cliqUser, Context, holder.imgActionIcon, R.drawable.cliq_vector_resend, "resendfile");
                            holder.imgActionIcon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                            uploadUtilCallback.stopUpload(cliqUser, pkid);
                            itemClickListener.refreshData();
                        } catch (Exception ex) {
                            Log.e("ZohoCliq", Log.getStackTraceString(ex));
                        }
                    } else {
                        holder.imgProgressbar.setVisibility(View.VISIBLE);
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_close_white, Color.parseColor(appColor)));
                        holder.imgActionIcon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(7));

                        uploadUtilCallback.startUpload(cliqUser, pkid, new AttachmentUploadInfo(pkid, chid, ZCUtil.getString(msgdatamap.get("MSGID")), "att", null, savedpath, ZCUtil.getString(attobj.get("comment")), ZCUtil.getLong(messagexform), finalMeta_table, true));
                    }
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {
                    if (itemClickListener != null) {
                        Rect bounds = new Rect();
                        v.getGlobalVisibleRect(bounds);

                        int xPos = (int) (bounds.left + e.getX());
                        int yPos = (int) (bounds.top + e.getY());
                        itemClickListener.onContentLongClick(msgdatamap, holder.itemView, holder.isLeft(), xPos, yPos);
                    }
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if(itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(position, msgdatamap);
                    }
                    return true;
                }

                @Override
                public boolean onClick(View v, MotionEvent e) {
                    return false;
                }
            });

            // Tapping the media opens it. Videos go to onVideoAttachmentClicked with the saved
            // file, which is null when no savedpath was given. Images go to onImageClick with
            // their on-screen bounds and the current status. Long press is a no-op on this view
            // while uploading.
            holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onClick(View v, MotionEvent e) {
                    if (type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal()) {
                        itemClickListener.onVideoAttachmentClicked(cliqUser, savedFile, chid, msguid1, msgdatamap, finalcomment, null);
                    } else {

                        if (itemClickListener != null) {
                            Rect bounds = new Rect();
                            holder.imgImageView.getGlobalVisibleRect(bounds);
                            itemClickListener.onImageClick(pkid, bounds, msgstatus);
                        }
                    }
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {

                }
            });
            return;
        }

        // From here the status is DELIVERED or SENT. For SENT, "url" is used directly as a local
        // file path instead of the cache lookup.
        File chatFile = ImageUtils.INSTANCE.fileCache.getChatFile(cliqUser, chid, url, attname);
        if(msgstatus == ZohoChatContract.MSGSTATUS.SENT.value()){
            chatFile = new File(url);
        }
        long chatfileSize = FileUtil.getCacheFileSize(chatFile);
        // The blurred preview needs img-data and a live activity. The thumbnail is decoded once,
        // cached, and loaded with BlurTransformation(25), resized to the full device dimensions
        // and then center-cropped. Without img-data the image view is cleared.
        if (imgdata != null && imgdata.length() > 0 && ViewUtil.isActivityLive(Context)) {
            Bitmap thumb;

            if(thumbnailmap.containsKey(msguid1)) {
                thumb = thumbnailmap.get(msguid1);
            } else {
                byte[] imgdecodedByteArray = Base64.decode(imgdata, Base64.DEFAULT);
                thumb = BitmapFactory.decodeByteArray(imgdecodedByteArray, 0, imgdecodedByteArray.length);
                thumbnailmap.put(msguid1, thumb);
            }

            BitmapDrawable bitmapDrawable = new BitmapDrawable(Context.getResources(), thumb);
            RequestOptions options = new RequestOptions();

            options = options.bitmapTransform(new BlurTransformation(25)).override(DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight()).centerCrop().dontAnimate().placeholder(bitmapDrawable);

            Glide.with(Context)
                    .load(thumb)
                    .apply(options)
                    .into(holder.imgImageView);
        } else {
            holder.imgImageView.setImageDrawable(null);
        }
        // Complete when SENT, or when the cached file holds at least fsize bytes and is not empty.
        // Example: fsize 40,000 with 40,000 cached is complete; with 0 cached it is not, even if
        // fsize is 0.
        if ((msgstatus == ZohoChatContract.MSGSTATUS.SENT.value()) || (chatfileSize >= fsize && chatfileSize != 0)) {
            holder.imgBottomView.setVisibility(View.GONE);

            // A complete video hides the blur and the center controls, shows the play icon and
            // loads the frame one second into the cached file, sized to the media box.
            if (type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal()) {
                holder.imgImageViewBlur.setVisibility(View.GONE);
                holder.imgCenterView.setVisibility(View.GONE);
                holder.imgVideoPlay.setVisibility(View.VISIBLE);
                Bitmap thumb;

                if(thumbnailmap.containsKey(msguid1)) {
                    thumb = thumbnailmap.get(msguid1);
                } else {
                    if (imgdata != null && imgdata.length() > 0) {
                        byte[] imgdecodedByteArray = Base64.decode(imgdata, Base64.DEFAULT);
                        thumb = BitmapFactory.decodeByteArray(imgdecodedByteArray, 0, imgdecodedByteArray.length);
                        thumbnailmap.put(msguid1, thumb);
                    } else {
                        thumb = null;
                    }
                }
                if ((ViewUtil.isActivityLive(Context))) {
                    BitmapDrawable bitmapDrawable1 = null;
                    if (thumb != null) {

                        bitmapDrawable1 = new BitmapDrawable(Context.getResources(), thumb);

                    }
                    RequestOptions options = new RequestOptions().override(viewwidth, viewheight).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);

                    options = options.frame(1000000);
                    Glide.with(holder.imgImageView)
                            .load(chatFile)
                            .apply(options)
                            .dontAnimate()
                            .into(holder.imgImageView);
                }
            } else {
                holder.imgCenterView.setVisibility(View.GONE);

                // A complete image keeps the blur overlay only in the dark theme. The full file
                // loads over the thumbnail placeholder, sized to the media box and kept out of
                // Glide's disk cache.
                if(isDarkTheme){
                    holder.imgImageViewBlur.setVisibility(View.VISIBLE);
                }else {
                    holder.imgImageViewBlur.setVisibility(View.GONE);
                }
                if ((ViewUtil.isActivityLive(Context))) {
                    Bitmap thumb;

                    if(thumbnailmap.containsKey(msguid1)) {
                        thumb = thumbnailmap.get(msguid1);
                    } else {
                        if (imgdata != null && imgdata.length() > 0) {
                            byte[] imgdecodedByteArray = Base64.decode(imgdata, Base64.DEFAULT);
                            thumb = BitmapFactory.decodeByteArray(imgdecodedByteArray, 0, imgdecodedByteArray.length);
                            thumbnailmap.put(msguid1, thumb);
                        } else {
                            thumb = null;
                        }
                    }
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(Context.getResources(), thumb);
                    RequestOptions options = new RequestOptions().centerCrop().override(viewwidth, viewheight).dontAnimate().placeholder(bitmapDrawable).diskCacheStrategy(DiskCacheStrategy.NONE);

                    Glide.with(Context)
                            .load(chatFile)
                            .apply(options)
                            .into(holder.imgImageView);
                }
            }
            File Chatfile = chatFile;
            // Tapping a complete video opens it through onVideoAttachmentClicked with the cached
            // file and meta. Tapping a complete image calls onImageClick with its bounds. Long
            // press opens the message menu and double tap reacts.
            holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (isInfected) {
                        ViewUtil.showToastMessage(Context, Context.getString(R.string.cliq_txt_infected_download_info));
                    } else {
                        if (type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal()) {
                            itemClickListener.onVideoAttachmentClicked(cliqUser, Chatfile, chid, msguid1, msgdatamap, finalcomment, meta);
                        } else {
                            if (itemClickListener != null) {
                                Rect bounds = new Rect();
                                holder.imgImageView.getGlobalVisibleRect(bounds);
                                itemClickListener.onImageClick(pkid, bounds, msgstatus);
                            }
                        }
                    }
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {
                    if (itemClickListener != null) {
                        Rect bounds = new Rect();
                        v.getGlobalVisibleRect(bounds);

                        int xPos = (int) (bounds.left + e.getX());
                        int yPos = (int) (bounds.top + e.getY());
                        itemClickListener.onContentLongClick(msgdatamap, holder.itemView, holder.isLeft(), xPos, yPos);
                    }
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if(itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(position, msgdatamap);
                    }
                    return true;
                }

                @Override
                public boolean onClick(View v, MotionEvent e) {
                    return false;
                }
            });
        }
        else {
            // Incomplete media show download controls whose progress is keyed by the message uid
            // captured in finalMsguid.
            holder.imgProgressbar.setMaxProgress(20);
            final File finalChatFile = chatFile;
            String finalMsguid = msguid1;

            ProgressHandler.ProgressListener progressListener = new ProgressHandler.ProgressListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onProgress(int progress) {
                    if (holder.getAdapterPosition() != -1) {
                        // A progress value of 22 rebinds the whole row by calling this method
                        // again with the same arguments; other values only update the bar.
                        if (progress == 22) {
                            handleAttachementImageVideo(cliqUser, Context, adapterUtilCallBack, downloadUtilCallBack, isImageAutoDownload, isAudioVideoAutoDownload, appColor, orgId, isDarkTheme, chid, holder, type, attobj, msgstatus, pkid, messagexform, itemClickListener, msgdatamap, position, savedpath, filterstring, modified, uploadUtilCallback);
                        } else {
                            ChatMessageAdapterUtil.handleProgress(progress, holder.imgProgressbar);
                        }
                    }
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onDownloadRequestFailed() {
                    // A failed download request hides the bar and returns the download icon, so
                    // the user can tap to try again.
                    holder.imgProgressbar.setVisibility(View.GONE);
                    holder.imgActionIcon.setImageResource(R.drawable.cliq_vector_download_dark);
                    holder.imgActionIcon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                }
            };

            ProgressHandler.ProgressListener finalProgressListener = progressListener;
            CircularProgressView.ViewStateListener detachListener = new CircularProgressView.ViewStateListener() {
                @Override
                public void onDetached() {
                    // When the bar detaches and the holder is unbound, the uid's listener is
                    // cleared. On attach it is registered again and tracked progress is restored,
                    // or a spinner is shown while progress is 0.
                    if (holder.getAdapterPosition() == -1) {
                        ProgressHandler.clearHandler(finalMsguid);
                    }
                }

                @Override
                public void onAttached() {
                    ProgressHandler.setListener(finalMsguid,finalProgressListener);
                    if (ImageUtils.INSTANCE.downloadmap.containsKey(finalMsguid)) {
                        int progress = 0;
                        try {
                            progress = ProgressHandler.getProgress(finalMsguid);
                        } catch (Exception e) {
                        }
                        if (progress > 0){
                            holder.imgProgressbar.setProgress(progress, false);
                        } else {
                            holder.imgProgressbar.setIndeterminate(true);
                        }
                    }
                }
            };
            holder.imgProgressbar.setDetachListener(detachListener);

            holder.imgBottomView.setVisibility(View.VISIBLE);
            holder.imgFilename.setText(attname);
            holder.imgFileSize.setText(size);
            if (type == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal()) {
                if (content.toLowerCase().contains("gif")) {
                    holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_gif, Color.WHITE));
                } else {
                    holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_image, Color.WHITE));
                }
            } else {
                holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_att_video, Color.WHITE));
            }

            holder.imgCenterView.setVisibility(View.VISIBLE);
            holder.imgImageViewBlur.setVisibility(View.VISIBLE);

            // A missing "is_download_paused" counts as paused, so an automatic start needs an
            // explicit not-paused flag in the message data.
            boolean shouldignoredownload = ZCUtil.getBoolean(msgdatamap.get("should_ignore_download_req"), false);
            boolean isDownloadPaused = ZCUtil.getBoolean(msgdatamap.get("is_download_paused"), true);
            // Example: an image with image auto-download on, a uid, and is_download_paused false
            // starts downloading at once at the media box size. A video needs audio/video
            // auto-download instead, and an existing downloadmap entry for the uid also qualifies.
            if (finalMsguid != null && !shouldignoredownload && !isDownloadPaused && ((type == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal() && isImageAutoDownload) || (type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal() && isAudioVideoAutoDownload) || (ImageUtils.INSTANCE.downloadmap.containsKey(finalMsguid)))) {
                holder.imgProgressbar.setVisibility(View.VISIBLE,false);
                holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_pause, Context.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_action)));
                holder.imgActionIcon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                downloadUtilCallBack.downloadAttachment(cliqUser, chid, finalMsguid, type, url, attname, "" + fsize, content, pkid, viewwidth, viewheight, "" + messagexform, false, chatfileSize, isv1);
            } else {
                holder.imgProgressbar.setVisibility(View.GONE);
                holder.imgActionIcon.setImageResource(R.drawable.cliq_vector_download_dark);
                holder.imgActionIcon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
            }

            // Tapping the media toggles the download. A tracked download is paused and dropped
            // from downloadmap. Otherwise a message marked to ignore download requests only shows
            // a toast, and any other message clears its paused state and resumes with the current
            // cached length at the media box size.
            holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {

                    if (ImageUtils.INSTANCE.downloadmap.containsKey(finalMsguid)) {
                        downloadUtilCallBack.updatePausedDownload(cliqUser, finalMsguid);
                        ImageUtils.INSTANCE.downloadmap.remove(finalMsguid);
                        holder.imgProgressbar.setVisibility(View.GONE);
                        holder.imgActionIcon.setImageResource(R.drawable.cliq_vector_download_dark);
                        holder.imgActionIcon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                    } else {
                        boolean shouldIgnoreDownload = ZCUtil.getBoolean(msgdatamap.get("should_ignore_download_req"), false);
                        if(finalMsguid != null && shouldIgnoreDownload){
                            ViewUtil.showToastMessage(Context, Context.getString(R.string.cliq_attachment_download_failed_toast));
                        }
                        else {
                            downloadUtilCallBack.removePausedDownload(cliqUser, finalMsguid);
                            holder.imgProgressbar.setVisibility(View.VISIBLE);
                            holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_pause, Context.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_action)));
                            holder.imgActionIcon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                            long cachefilesize = FileUtil.getCacheFileSize(finalChatFile);
                            downloadUtilCallBack.downloadAttachment(cliqUser, chid, finalMsguid, type, url, attname, "" + fsize, content, pkid, viewwidth, viewheight, "" + messagexform, true, cachefilesize, isv1);
                        }
                    }

                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {

                    if (itemClickListener != null) {
                        Rect bounds = new Rect();
                        v.getGlobalVisibleRect(bounds);


                        int xPos = (int) (bounds.left + e.getX());
                        int yPos = (int) (bounds.top + e.getY());
                        itemClickListener.onContentLongClick(msgdatamap, holder.itemView, holder.isLeft(), xPos, yPos);
                    }

                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if(itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(position, msgdatamap);
                    }
                    return true;
                }

                @Override
                public boolean onClick(View v, MotionEvent e) {
                    return false;
                }
            });
            // The action icon toggles the same way, but the resume is requested through a new
            // AttachmentDownload instead of downloadUtilCallBack.
            holder.imgActionView.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {

                    if (ImageUtils.INSTANCE.downloadmap.containsKey(finalMsguid)) {
                        downloadUtilCallBack.updatePausedDownload(cliqUser, finalMsguid);
                        ImageUtils.INSTANCE.downloadmap.remove(finalMsguid);
                        holder.imgProgressbar.setVisibility(View.GONE);
                        holder.imgActionIcon.setImageResource(R.drawable.cliq_vector_download_dark);
                        holder.imgActionIcon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                    } else {
                        boolean shouldIgnoreDownload = ZCUtil.getBoolean(msgdatamap.get("should_ignore_download_req"), false);
                        if(finalMsguid != null && shouldIgnoreDownload){
                            ViewUtil.showToastMessage(Context, Context.getString(R.string.cliq_attachment_download_failed_toast));
                        }
                        else {
                            downloadUtilCallBack.removePausedDownload(cliqUser, finalMsguid);

                            holder.imgProgressbar.setVisibility(View.VISIBLE);
                            holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_pause, Context.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_action)));
                            holder.imgActionIcon.setPadding(com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(10));
                            long cachefilesize = FileUtil.getCacheFileSize(finalChatFile);
                            new AttachmentDownload().request(cliqUser, chid, finalMsguid, type, url, attname, "" + fsize, content, pkid, viewwidth, viewheight, "" + messagexform, true, cachefilesize, isv1);
                        }
                    }

                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {

                    if (itemClickListener != null) {
                        Rect bounds = new Rect();
                        v.getGlobalVisibleRect(bounds);


                        int xPos = (int) (bounds.left + e.getX());
                        int yPos = (int) (bounds.top + e.getY());
                        itemClickListener.onContentLongClick(msgdatamap, holder.itemView, holder.isLeft(), xPos, yPos);
                    }

                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if(itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(position, msgdatamap);
                    }
                    return true;
                }

                @Override
                public boolean onClick(View v, MotionEvent e) {
                    return false;
                }
            });
        }
    }

    /**
     * Binds a shared location: name and address rows, a static map image from lat and lng, and a
     * tap that hands a maps query URL to the listener. The map box height is 40% of the device
     * width minus 79dp.
     */
    public static void handleLocation(final CliqUser cliqUser, final LocationViewHolder holder, final Hashtable msgobj, final OnMessageItemClickListener itemClickListener, final HashMap messagemap, String sender, int position) {
        String lat = ZCUtil.getString(msgobj.get("lat"));
        String lng = ZCUtil.getString(msgobj.get("lng"));
        String locationname = ZCUtil.getString(msgobj.get("name"));
        String locationaddrs = ZCUtil.getString(msgobj.get("loc"));
        String locationsenderdname = ZCUtil.getString(messagemap.get("location_sender_dname"), "");
        // Example: at density 3 on a 1080px-wide device, (1080 − 237) × 40 / 100 = 337px.
        int height = (DeviceConfig.getDeviceWidth() - com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(79)) * 40 / 100;
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        holder.mapViewHolder.setLayoutParams(lParams);

        // A blank name hides both the details holder and the name row. The address row is shown or
        // hidden on its own, so an address can appear without a name.
        if(locationname == null || locationname.trim().length() <= 0) {
            holder.mapDetailsHolder.setVisibility(View.GONE);
            holder.locationnameview.setVisibility(View.GONE);
        }else {
            holder.mapDetailsHolder.setVisibility(View.VISIBLE);
            holder.locationnameview.setVisibility(View.VISIBLE);
            holder.locationnameview.setText(locationname);
        }
        if(locationaddrs == null || locationaddrs.trim().length() <= 0) {
            holder.locationview.setVisibility(View.GONE);
        } else {
            holder.locationview.setVisibility(View.VISIBLE);
            holder.locationview.setText(locationaddrs);
        }

        Object[] dataobj = {lat, lng, "YOUR_MAPS_API_KEY"};
        final String staticimgurl = String.format(Locale.US, "https://maps.zoho.com/v2/staticimage?zoom=12&width=300&height=200&lat=%s&lon=%s&api_key=%s", dataobj);
        StringBuilder stringBuilder = new StringBuilder("https://maps.google.com/maps?");
        try {
            if (locationname != null && locationname.trim().length() > 0) {
                stringBuilder.append("q=" + URLEncoder.encode(locationname, "UTF-8") + "@");
            } else {
                stringBuilder.append("q=" + URLEncoder.encode(locationsenderdname, "UTF-8") + "@");
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        stringBuilder.append(lat).append(",").append(lng);
        String intentUrl = stringBuilder.toString();

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().dontAnimate();
        // Loading through the application context ties the request to the app's lifetime rather
        // than an activity's. The empty LazyHeaders add no extra request headers, and RESOURCE
        // disk caching keeps the decoded image for later binds.
        Glide.with(CliqSdk.getAppContext()).load(new CliqGlideUrl(staticimgurl, new LazyHeaders.Builder().build())).apply(requestOptions).into(holder.mapview);

        // A single tap passes the query URL to onLocationClick, long press opens the message menu
        // at the touch point, and double tap reacts. All taps are reported as consumed.
        holder.locationparent.setOnTouchListener(new AbstractTouchListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (itemClickListener != null) {
                    itemClickListener.onLocationClick(intentUrl);
                }
                return true;
            }

            @Override
            public void onLongClick(View v, MotionEvent e) {

                if (itemClickListener != null) {
                    Rect bounds = new Rect();
                    v.getGlobalVisibleRect(bounds);

                    int xPos = (int) (bounds.left + e.getX());
                    int yPos = (int) (bounds.top + e.getY());
                    itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), xPos, yPos);
                }

            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(itemClickListener != null) {
                    itemClickListener.onDoubleTapToReact(position, messagemap);
                }
                return true;
            }

            @Override
            public boolean onClick(View v, MotionEvent e) {
                return true;
            }
        });

    }

    /**
     * Shows a thread tag above a message and returns true when one was bound. A post made from a
     * thread (meta "post_in_parent_information") links back to the thread's origin message. A
     * thread message marked "IS_POST_IN_PARENT" links to the parent chat. Forwarded messages, and
     * parent posts that are also replies, return false so the forward or reply header is used
     * instead.
     */
    public static boolean handlePostFromThread(final CliqUser cliqUser, final Context context, String meta, final BaseViewHolder holder, final String chid, final OnMessageItemClickListener itemClickListener, final HashMap msgdatamap, Chat chatdata) {
        try {
            if (meta != null && meta.trim().length() > 0) {
                Object metaobj = HttpDataWraper.getObject(meta);
                Hashtable metatable = (Hashtable) metaobj;

                // IS_POST_IN_PARENT must be an Integer when present. Any other type throws a
                // ClassCastException, which the catch below turns into false.
                boolean isPostInParent = msgdatamap.containsKey("IS_POST_IN_PARENT") && (Integer) msgdatamap.get("IS_POST_IN_PARENT") == 1;

                if (metatable.containsKey("post_in_parent_information") || isPostInParent) {

                    if (metatable.containsKey("forward_info") || (metatable.containsKey("opr_replydetails") && isPostInParent))
                        return false;

                    holder.inflateThreadPopInfo();
                    holder.thread_pop_info_bg.setVisibility(View.VISIBLE);

                    // Same shape as the forward tag: the two top corners are rounded by 8dp, and
                    // the color comes from a theme attribute chosen by bubble side.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadii(new float[] { com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(8), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(8), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(8), com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(8), 0, 0, 0, 0 });
                    int color = 0;

                    if (holder.isLeft()) {
                        color = R.attr.cliq_chat_message_left_forward_bg;
                    } else {
                        color = R.attr.cliq_chat_message_right_forward_bg;
                    }

                    drawable.setColor(ViewUtil.getAttributeColor(holder.itemView.getContext(), color));
                    holder.thread_pop_info_bg.setBackground(drawable);

                    String msgid = (String) msgdatamap.get("MSGID");

                    String introtext = "";
                    if (metatable.containsKey("post_in_parent_information")) {

                        // The post details must carry "thread_origin_message_id" and
                        // "thread_chat_title" as strings. The label is the format string filled
                        // with the thread chat title, then a space, this chat's title and a
                        // closing quote.
                        Hashtable postdetails = (Hashtable) metatable.get("post_in_parent_information");
                        final String msguid = (String) postdetails.get("thread_origin_message_id");
                        final String chattile1 = (String) postdetails.get("thread_chat_title");

                        String posttitle = chatdata.getTitle();

                        introtext = context.getResources().getString(R.string.cliq_chat_thread_postfromthread, chattile1) + " " + posttitle + "\"";

                        holder.postfromthreadinfoimg.setImageResource(R.drawable.cliq_ic_thread_chat_scroll);
                        // Tapping scrolls to the thread's origin message, passing this message's
                        // MSGID and false. Long press does nothing on the tag.
                        holder.thread_pop_info_bg.setOnTouchListener(new AbstractTouchListener() {
                            @Override
                            public boolean onClick(View v, MotionEvent e) {
                                if (itemClickListener != null) {
                                    itemClickListener.scrollToThreadMessage(msguid, msgid, false);
                                }
                                return true;
                            }

                            @Override
                            public void onLongClick(View v, MotionEvent e) {

                            }
                        });
                    } else {
                        introtext = context.getResources().getString(R.string.cliq_chat_thread_postedinparent);
                        holder.postfromthreadinfoimg.setImageResource(R.drawable.cliq_ic_goto_parent);

                        // chatdata must be a ThreadChat here. Any other Chat throws, and the catch
                        // below turns that into false. Tapping scrolls to this message in the
                        // parent chat.
                        String parentchid = ((ThreadChat) chatdata).getThreadparentchid();

                        holder.thread_pop_info_bg.setOnTouchListener(new AbstractTouchListener() {
                            @Override
                            public boolean onClick(View v, MotionEvent e) {
                                itemClickListener.scrollToThreadParentMessage(parentchid, null, msgid);
                                return true;
                            }

                            @Override
                            public void onLongClick(View v, MotionEvent e) {

                            }
                        });
                    }
                    holder.thread_pop_info_text.setText(introtext);
                    return true;
                }
            }
        } catch (Exception e) {
            // On any failure, the forward tag view is hidden when present, the error is logged and
            // false is returned.
            if (holder.forward_info_bg != null) {
                holder.forward_info_bg.setVisibility(View.GONE);
            }
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Shows the reactions row under a message or hides it. reactions_list may still be null before
     * its stub is inflated, so every hide path checks it first.
     */
    public static void handleReactions(final CliqUser cliqUser, final String appColor, final Activity activity, final Context ctx, final String typeStyleId, final BaseViewHolder holder, boolean enablereactions, final OnMessageItemClickListener menuClickListener, final HashMap msgdatamap, int msgtype, final AppActivityType activityType, final ReactionCallBack reactionCallBack, int position) {
        String msgid = ZCUtil.getString(msgdatamap.get("MSGUID"));

        // Reactions are hidden for deleted messages, on any screen other than the chat screen, and
        // when the message data has no "reactions" key.
        if (msgtype == ZohoChatContract.MSGTYPE.DELETED.ordinal() || activityType != AppActivityType.CHAT_ACTIVITY || !msgdatamap.containsKey("reactions")) {
            if (holder.reactions_list != null)
                holder.reactions_list.setVisibility(View.GONE);
        } else if (enablereactions && msgdatamap.get("reactions") != null && !((HashMap) msgdatamap.get("reactions")).isEmpty()) {
            holder.inflateReactionList();
            holder.reactions_list.setVisibility(View.VISIBLE);

            final MsgReactionsAdapter2 reactionsAdapter = new MsgReactionsAdapter2(cliqUser, appColor, (HashMap) msgdatamap.get("reactions"), activity, ctx, msgdatamap, holder.isLeft(), typeStyleId, reactionCallBack);
            if(reactionCallBack != null) {
                reactionsAdapter.setViewAllItems(reactionCallBack.isShowAllReactions(msgid));
            }
            holder.reactions_list.setAdapter(reactionsAdapter);

            holder.reactions_list.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public void onLongClick(View v, MotionEvent e) {

                    if (menuClickListener != null) {
                        // Long press on the reactions row opens the message menu with (0, 0) as
                        // the anchor instead of the touch point.
                        menuClickListener.onContentLongClick(msgdatamap, holder.itemView, holder.isLeft(), 0, 0);
                    }

                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if(menuClickListener != null) {
                        menuClickListener.onDoubleTapToReact(position, msgdatamap);
                    }
                    return true;
                }

                @Override
                public boolean onClick(View v, MotionEvent e) {
                    return false;
                }
            });
        } else if (holder.reactions_list != null) {
            holder.reactions_list.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a sticker message. The sticker data is parsed into a CustomSticker, and unparseable
     * data shows the invalid-sticker placeholder. Taps are handled only on the chat screen; long
     * presses open the message menu on every screen.
     */
    public static void handleSticker(CliqUser cliqUser, Activity activity, StickerMsgViewHolder holder, String chid, String data, HashMap msgdatamap, String orgId, AppActivityType activityType, OnMessageItemClickListener messageItemClickListener) {
        CustomSticker item = CustomExpressionKt.getCustomerSticker(data);
        boolean isSameOrg = false;

        if (item != null) {
            // The sticker's orgId must be non-null, since equals is called on it. isSameOrg is
            // passed to the loader and decides what a tap does.
            isSameOrg = item.getOrgId().equals(orgId);
            ExpressionsLoaderKt.loadSticker(holder.stickerView, cliqUser, item.getStickerKey(), isSameOrg);
        } else {
            ExpressionsLoaderKt.loadInvalidSticker(holder.stickerView, null);
        }

        if(activityType == AppActivityType.CHAT_ACTIVITY) {
            boolean finalIsSameOrg = isSameOrg;
            // throttleFirst lets the first click in each one-second window through and drops the
            // rest, so quick double taps do not fire twice. Results are observed on the main
            // thread because the handlers touch views.
            RxView.clicks(holder.stickerView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {

                        // A same-org, private-scope sticker on a left bubble opens through
                        // onStickerClicked. A sticker from another org shows a toast, and other
                        // cases do nothing.
                        if (finalIsSameOrg && holder.isLeft() && item != null && item.getScope() == Scope.PRIVATE.getCode()) {

                            if (messageItemClickListener != null) {
                                messageItemClickListener.onStickerClicked(holder.stickerView, item);
                            }
                        } else if (finalIsSameOrg && holder.isLeft() && item != null && item.getScope() == Scope.PRIVATE.getCode()) {

                            if (messageItemClickListener != null) {
                                messageItemClickListener.onStickerClicked(holder.stickerView, item);
                            }
                        } else if (!finalIsSameOrg) {
                            ViewUtil.showToastMessage(activity, activity.getString(R.string.cliq_other_org_sticker_toast));
                        }
                    });
        }

        // Long clicks are throttled the same way. The message menu opens with (0, 0) as the
        // anchor; messageItemClickListener is called without a null check here.
        RxView.longClicks(holder.stickerView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    messageItemClickListener.onContentLongClick(msgdatamap, holder.itemView, (holder.isLeft()), 0, 0);
                });
    }

    /**
     * Removes every non-date ClickableSpan whose start falls within a DateClickableSpan, ends
     * included, so a tap there reaches the date link. Example: a date span over [10, 20] removes
     * links starting at 10 through 20, but keeps one starting at 9 even if it overlaps. Text that
     * is not Spannable is left alone.
     */
    public static void removeNumberSpanCollisionWithDateSpan(TextView textview){
        CharSequence text = textview.getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            ClickableSpan[] spans = spannable.getSpans(0, spannable.length(), ClickableSpan.class);
            DateClickableSpan[] dateClickableSpans = spannable.getSpans(0, spannable.length(), DateClickableSpan.class);
            for (ClickableSpan span : spans) {
                if (!(span instanceof DateClickableSpan)) {
                    for (DateClickableSpan spanDate : dateClickableSpans) {
                        // The span start is read again for every date span, because the span may
                        // already have been removed on an earlier pass. A removed span reports -1,
                        // which never falls within a date span.
                        int spanStart = spannable.getSpanStart(span);
                        int spanDateStart = spannable.getSpanStart(spanDate);
                        int spanDateEnd = spannable.getSpanEnd(spanDate);
                        if (spanDateStart <= spanStart && spanDateEnd >= spanStart){
                            spannable.removeSpan(span);
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when the reply details carry both "chid" and "msguid", the current chid is not
     * null, and the two chat ids differ ignoring case. Example: current "A1" with details chid
     * "a1" is not private; "B2" is.
     */
    public static boolean isReplyPrivate(Hashtable replydetails, String chid) {
        return replydetails != null && replydetails.containsKey("chid") && replydetails.containsKey("msguid") && chid!= null && !chid.equalsIgnoreCase(ZCUtil.getString(replydetails.get("chid")));
    }

    /**
     * Renders an edit-history view. The text color is reset to the primary text color, then
     * MessageEditHistoryHelper compares the old and new message and meta and writes the
     * differences into txtview.
     */
    public static void handleEditedTextMessage(CliqUser cliqUser, final Activity context, TextView txtview, String oldmsg, String message, Hashtable metatable, Hashtable oldmetatable) {
        txtview.setTextColor(context.getResources().getColor(R.color.cliq_text_Primary1));

        MessageEditHistoryHelper editHistory = new MessageEditHistoryHelper(oldmsg, message, oldmetatable, metatable, txtview);
        editHistory.getDifferenceView(cliqUser, context, txtview);
    }
    /**
     * Binds a calendar event card. The header shows the start's day, month name and year.
     * Single-day all-day events hide the time rows; every other event shows from and to rows,
     * either as dates with years (all-day) or as dates with times. Times use the device's default
     * time zone and locale.
     */
    public static void handleEvents(Context cxt, final EventsViewHolder holder, final Hashtable msgobj, final OnMessageItemClickListener itemClickListener, final HashMap messagemap, int position) {
        String name = ZCUtil.getString(msgobj.get("name"));
        boolean allday = ZCUtil.getBoolean(msgobj.get("allday"));
        long start = ZCUtil.getLong(msgobj.get("startdate"));
        long finish = ZCUtil.getLong(msgobj.get("enddate"));

        name = ZCUtil.unescapeHtml(name);
        // "startdate" and "enddate" are epoch milliseconds, read into default-time-zone calendars.
        // The month name comes from DateFormatSymbols, whose array is indexed by the zero-based
        // MONTH field, so 0 is January.
        Date mDate = new Date(start);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDate);
        int calViewEventdate = calendar.get(Calendar.DAY_OF_MONTH);
        DateFormatSymbols symbols = new DateFormatSymbols();
        String[] months = symbols.getMonths();
        String monthvalue = months[calendar.get(Calendar.MONTH)];
        int Yearvalue = calendar.get(Calendar.YEAR);

        Date mDate1 = new Date(finish);
        Calendar calendarfinish = Calendar.getInstance();
        calendarfinish.setTime(mDate1);
        int epic = calendarfinish.get(Calendar.DAY_OF_MONTH);
        int finishepicYear = calendarfinish.get(Calendar.YEAR);

        holder.headerdayview.setText(calViewEventdate+"");
        holder.headerdateview.setText(monthvalue+" "+Yearvalue);
        holder.eventtitleview.setText(name);

        // Only the day-of-month numbers are compared. Example: an all-day event from the 14th to
        // the 15th hides the time rows, while one from the 14th to the 16th shows them.
        if(allday && (epic - calViewEventdate) == 1){

            holder.eventswithtimelayout.setVisibility(View.GONE);
        } else {
            holder.eventswithtimelayout.setVisibility(View.VISIBLE);
            // For multi-day all-day events, the rows show "EEE, dd MMM" dates at 15dip with each
            // year underneath at 12dip. Timed events show "EEE dd MMM yyyy" at 10dip with "hh:mm
            // a" times at 16dip.
            if (allday) {
                SimpleDateFormat simpleDateFormatfrom = new SimpleDateFormat("EEE, dd MMM");
                String date = simpleDateFormatfrom.format(calendar.getTime());
                holder.fromdateview.setText(date);
                holder.fromdateview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                holder.fromdateview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(), R.attr.cliq_chat_item_usersugg_name));
                holder.fromtimeview.setText(Yearvalue + "");
                holder.fromtimeview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                holder.fromtimeview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(), R.attr.cliq_chat_item_usersugg_hint));


                SimpleDateFormat simpleDateFormatto = new SimpleDateFormat("EEE, dd MMM");
                String dateto = simpleDateFormatto.format(calendarfinish.getTime());
                holder.todateview.setText(dateto);
                holder.todateview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                holder.todateview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(), R.attr.cliq_chat_item_usersugg_name));
                holder.totimeview.setText(finishepicYear + "");
                holder.totimeview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                holder.totimeview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(), R.attr.cliq_chat_item_usersugg_hint));

            } else {
                SimpleDateFormat simpleDateFormatfrom = new SimpleDateFormat("EEE dd MMM yyyy");
                String date = simpleDateFormatfrom.format(calendar.getTime());
                holder.fromdateview.setText(date);
                holder.fromdateview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                holder.fromdateview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_hint));

                SimpleDateFormat simpleDateTimeformat = new SimpleDateFormat("hh:mm a");
                String time = simpleDateTimeformat.format(calendar.getTime());
                holder.fromtimeview.setText(time);
                holder.fromtimeview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                holder.fromtimeview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_name));

                SimpleDateFormat simpleDateFormatto = new SimpleDateFormat("EEE dd MMM yyyy");
                String dateto = simpleDateFormatto.format(calendarfinish.getTime());
                holder.todateview.setText(dateto);
                holder.todateview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                holder.todateview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_hint));

                SimpleDateFormat simpleDateTimeformatto = new SimpleDateFormat("hh:mm a");
                String timeto = simpleDateTimeformatto.format(calendarfinish.getTime());
                holder.totimeview.setText(timeto);
                holder.totimeview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                holder.totimeview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_name));
            }

        }
        // A tap passes the event table to onEventClick, long press opens the message menu at the
        // touch point, and double tap reacts. Every tap is reported as consumed.
        holder.curvedCardView.setOnTouchListener(new AbstractTouchListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                if (itemClickListener != null) {
                    itemClickListener.onEventClick(msgobj);
                }

                return true;
            }

            @Override
            public void onLongClick(View v, MotionEvent e) {

                if (itemClickListener != null) {
                    Rect bounds = new Rect();
                    v.getGlobalVisibleRect(bounds);

                    int xPos = (int) (bounds.left + e.getX());
                    int yPos = (int) (bounds.top + e.getY());
                    itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), xPos, yPos);
                }

            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(itemClickListener != null) {
                    itemClickListener.onDoubleTapToReact(position, messagemap);
                }
                return true;
            }

            @Override
            public boolean onClick(View v, MotionEvent e) {
                return true;
            }
        });
    }

    /**
     * Binds a contact card: photo, name and first extra value. msgobj must contain an "extras"
     * list, which may be empty but not missing.
     */
    public static void handleContact(CliqUser cliqUser, final ContactViewHolder holder, final Hashtable msgobj, final OnMessageItemClickListener itemClickListener, final HashMap messagemap,int position) {
        String name = ZCUtil.getString(msgobj.get("name"));
        Object photoobj = msgobj.get("photo");
        ArrayList extras = (ArrayList) msgobj.get("extras");
        BitmapDrawable defdrawable = null;
        // Without a "photo", a 50dp square default bitmap is drawn from the name and used as the
        // Glide placeholder. With a photo the placeholder stays null.
        if (photoobj == null) {
            Bitmap defaultBitmap = BitmapUtil.getDefaultBitmapSquare(cliqUser,name, ViewUtil.dpToPx(50), ViewUtil.dpToPx(50));
            defdrawable = new BitmapDrawable(com.zoho.cliq.chatclient.CliqSdk.getAppContext().getResources(), defaultBitmap);
        }

        // The photo value is turned into a string and Base64-decoded. Glide receives the raw
        // bytes, resized to 50dp and center-cropped, with RESOURCE disk caching.
        byte[] imgdecodedByteArray = Base64.decode("" + photoobj, Base64.DEFAULT);

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().placeholder(defdrawable).override(ViewUtil.dpToPx(50), ViewUtil.dpToPx(50)).dontAnimate();
        Glide.with(com.zoho.cliq.chatclient.CliqSdk.getAppContext()).load(imgdecodedByteArray).apply(requestOptions).into(holder.contactdp);

        holder.contactname.setText(name);
        // The number is cleared first because recycled holders may still show a previous contact's
        // number. Only the first extras entry's "value" is displayed.
        holder.contactno.setText(null);
        if (extras.size() > 0) {
            Object extraobj = extras.get(0);
            Hashtable extrastble = (Hashtable) extraobj;
            if (extrastble != null) {
                String phoneno = ZCUtil.getString(extrastble.get("value"));
                holder.contactno.setText(phoneno);
            }
        }

        // A tap passes the contact table to onContactClick, long press opens the message menu at
        // the touch point, and double tap reacts. Every tap is reported as consumed.
        holder.curvedCardView.setOnTouchListener(new AbstractTouchListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                if (itemClickListener != null) {
                    itemClickListener.onContactClick(msgobj);
                }

                return true;
            }

            @Override
            public void onLongClick(View v, MotionEvent e) {

                if (itemClickListener != null) {
                    Rect bounds = new Rect();
                    v.getGlobalVisibleRect(bounds);
                    int xPos = (int) (bounds.left + e.getX());
                    int yPos = (int) (bounds.top + e.getY());
                    itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), xPos, yPos);
                }

            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(itemClickListener != null) {
                    itemClickListener.onDoubleTapToReact(position, messagemap);
                }
                return true;
            }

            @Override
            public boolean onClick(View v, MotionEvent e) {
                return true;
            }
        });

    }
}
