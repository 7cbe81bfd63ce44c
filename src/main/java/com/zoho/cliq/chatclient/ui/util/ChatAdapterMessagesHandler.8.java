package com.zoho.cliq.chatclient.ui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chats.ThreadChat;
import com.zoho.cliq.chatclient.chats.domain.BotChat;
import com.zoho.cliq.chatclient.chats.domain.ChannelChat;
import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.cliq.chatclient.chats.ui.CustomTypefaceSpan;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity;
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener;
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener;
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.wms.common.HttpDataWraper;
import java.util.HashMap;
import java.util.Hashtable;

public class ChatAdapterMessagesHandler {

    /**
     * True only when the reply details hold both "chid" and "msguid" and their chid differs,
     * ignoring case, from the given chid. Null details or a null chid give false.
     */
    public static boolean isReplyPrivate(Hashtable replydetails, String chid) {
        return replydetails != null && replydetails.containsKey("chid") && (replydetails.containsKey("msguid") && chid != null && !chid.equalsIgnoreCase(ZCUtil.getString(replydetails.get("chid"))));
    }

    /**
     * Parses meta and fills the forward banner on the holder. Returns true only when the banner
     * was shown, and only then is its background styled. Any exception hides the banner and
     * returns false, because isForward is set last in each branch.
     */
    public static boolean handleForward(CliqUser cliqUser, Context appContext, String appColor, Context context, String meta, BaseViewHolder holder, String chid, OnMessageItemClickListener itemClickListener, ChatMessageAdapter chatMessageAdapter, boolean showProfile, boolean isDarkTheme) {
        String chat_title;
        boolean isForward = false;
        try {
            // Null or blank meta leaves the holder untouched and returns false.
            if (meta != null && meta.trim().length() > 0) {
                Hashtable object = (Hashtable) HttpDataWraper.getObject(meta);
                String message_type = ZCUtil.getString(object.get("message_type"));
                if (object.containsKey("forward_info")) {
                    holder.inflateChatForwardStub();

                    // Left bubbles with a profile use the secondary colour and all others use
                    // white. The span colours below follow the same split, so change them
                    // together.
                    if(holder.isLeft() && showProfile){
                        holder.forward_info_text.setTextColor(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_Secondary));
                        holder.forward_info_img.setColorFilter(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_Secondary));
                    } else {
                        holder.forward_info_text.setTextColor(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_PrimaryWhite));
                        holder.forward_info_img.setColorFilter(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_PrimaryWhite));
                    }

                    // Without LinkMovementMethod the ClickableSpan taps below are never delivered.
                    holder.forward_info_text.setMovementMethod(LinkMovementMethod.getInstance());
                    Hashtable forwarddetails = (Hashtable) object.get("forward_info");
                    String forward_chid = (String) forwarddetails.get("chid");
                    String senderid = (String) forwarddetails.get("sender");
                    String forward_msguid = ZCUtil.getString(forwarddetails.get("msguid"));
                    String userzuid = null;
                    // userzuid stays null for a missing or empty sender, so the check below fails
                    // and the chat-title branch runs.
                    if (senderid != null && !senderid.isEmpty()) {
                        userzuid = ChatServiceUtil.getChatIdForUser(cliqUser, senderid);
                    }

                    //To show without chat ID
                    if(forward_chid != null && forward_chid.equalsIgnoreCase(userzuid)) {
                        String dname = ZCUtil.getDname(cliqUser, senderid, null);
                        String sender_title;
                        // With no display name, the stored title of the sender's chat is used.
                        if (dname == null) {
                            sender_title = ChatHistoryQueries.INSTANCE.getTitle(cliqUser, userzuid);
                        } else {
                            sender_title = dname;
                        }
                        // sender_title is assigned in two branches, so it is not effectively
                        // final. The anonymous span needs this final copy.
                        String finalSender_title = sender_title;

                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                        // With no name at all, only the plain "without sender" text is shown and
                        // nothing is clickable.
                        if (finalSender_title != null) {
                            spannableStringBuilder.append(context.getString(R.string.chat_forward_info_without_chatid));
                            spannableStringBuilder.append(" ");
                            // start and end cover only the appended name, so colour, font and
                            // click apply to it and not to the prefix. For example, a 12-character
                            // prefix plus a space and "Sam" gives start 13 and end 16.
                            int start = spannableStringBuilder.length();
                            spannableStringBuilder.append(finalSender_title);
                            int end = spannableStringBuilder.length();
                            if(holder.isLeft() && showProfile) {
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser))), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_PrimaryWhite)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            spannableStringBuilder.setSpan(new CustomTypefaceSpan(FontUtil.getTypeface("Roboto-Medium")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ClickableSpan userClickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, ProfileActivity.class);
                                    intent.putExtra("currentuser", cliqUser.getZuid());
                                    intent.putExtra("userid", senderid);
                                    intent.putExtra("username", finalSender_title);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    if(holder.isLeft() && showProfile) {
                                        ds.setColor(Color.parseColor(appColor));
                                    } else {
                                        ds.setColor(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_PrimaryWhite));
                                    }
                                    ds.setTypeface(FontUtil.getTypeface("Roboto-Medium"));
                                    ds.setUnderlineText(false);
                                }
                            };
                            spannableStringBuilder.setSpan(userClickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            spannableStringBuilder.append(context.getString(R.string.chat_forward_info_without_sender));
                        }
                        holder.forward_info_text.setText(spannableStringBuilder);

                        holder.forward_info_bg.setVisibility(View.VISIBLE);
                        isForward = true;
                    } else {
                        String dname = ZCUtil.getDname(cliqUser, senderid, null);
                        String sender_title;
                        if (dname == null) {
                            sender_title = ChatHistoryQueries.INSTANCE.getTitle(cliqUser, userzuid);
                        } else {
                            sender_title = dname;
                        }
                        // Senders with the "b-" prefix always show the bot name, which replaces
                        // any display name found above.
                        if (senderid.startsWith("b-")) {
                            sender_title = BotServiceUtil.getChatBotName(cliqUser, senderid);
                        }
                        // A title carried in the forward info is preferred over the locally stored
                        // title of the source chat.
                        if (forwarddetails.containsKey("chat_title")) {
                            chat_title = (String) forwarddetails.get("chat_title");
                        } else {
                            chat_title = ChatHistoryQueries.INSTANCE.getTitle(cliqUser, forward_chid);
                        }

                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                        Chat chatObj = ChatServiceUtil.getChatObj(cliqUser, forward_chid);
                        if ((chat_title != null || sender_title != null) && !chatObj.isDeleted()) {
                            // Open channels and organization bots show the chat title, other chats the sender
                            String displayTitle;
                            // When the source chat object is null, displayTitle stays null and the
                            // generic text is shown. When chat_title is null, the sender name is
                            // shown.
                            if(chat_title != null) {
                                if (chatObj != null && (((chatObj instanceof ChannelChat) && (((ChannelChat)chatObj).getChanneltype() == 1) && ChannelServiceUtil.isChannelOpen(cliqUser, ((ChannelChat) chatObj).getChannelid())) || ((chatObj instanceof BotChat) && ((BotChat) chatObj).getAccesslevel().equalsIgnoreCase("organization")))) {
                                    displayTitle = chat_title;
                                } else if (chatObj != null) {
                                    displayTitle = sender_title;
                                } else {
                                    displayTitle = null;
                                }
                            } else {
                                displayTitle = sender_title;
                            }
                            // Final copies so the click span can capture them.
                            String finalChatTitle = chat_title;
                            String finalSender_title = sender_title;
                            String finalTitle = displayTitle;

                            // A null title falls back to the same generic text as the outer else
                            // branch.
                            if(finalTitle == null) {
                                spannableStringBuilder.append(context.getString(R.string.chat_forward_info_without_sender));
                            } else {
                                spannableStringBuilder.append(context.getString(R.string.chat_forward_info_without_chatid));
                                spannableStringBuilder.append(" ");
                                int start = spannableStringBuilder.length();
                                spannableStringBuilder.append(finalTitle);
                                int end = spannableStringBuilder.length();
                                if(holder.isLeft() && showProfile) {
                                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser))), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_PrimaryWhite)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                spannableStringBuilder.setSpan(new CustomTypefaceSpan(FontUtil.getTypeface("Roboto-Medium")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ClickableSpan userClickableSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        // Navigation is left to the listener, which receives the
                                        // current chid, the source chat and the sender details.
                                        itemClickListener.onForwardTitle(cliqUser, finalChatTitle, chid, forward_chid, itemClickListener, finalTitle, senderid, finalSender_title, finalTitle);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        if(holder.isLeft() && showProfile) {
                                            ds.setColor(Color.parseColor(appColor));
                                        } else {
                                            ds.setColor(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_PrimaryWhite));
                                        }
                                        ds.setTypeface(FontUtil.getTypeface("Roboto-Medium"));
                                        ds.setUnderlineText(false);
                                    }
                                };
                                spannableStringBuilder.setSpan(userClickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            spannableStringBuilder.append(context.getString(R.string.chat_forward_info_without_sender));
                        }

                        holder.forward_info_text.setText(spannableStringBuilder);
                        holder.forward_info_bg.setVisibility(View.VISIBLE);

                        isForward = true;
                    }
                } else if (message_type != null && message_type.equals("forwarded")) {
                    holder.inflateChatForwardStub();

                    if(holder.isLeft() && showProfile){
                        holder.forward_info_text.setTextColor(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_Secondary));
                        holder.forward_info_img.setColorFilter(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_Secondary));
                    } else {
                        holder.forward_info_text.setTextColor(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_PrimaryWhite));
                        holder.forward_info_img.setColorFilter(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_PrimaryWhite));
                    }

                    holder.forward_info_bg.setVisibility(View.VISIBLE);

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(context.getString(R.string.chat_forward_info_without_sender));
                    holder.forward_info_text.setText(spannableStringBuilder);
                    isForward = true;
                }
            }
        } catch (Exception e) {
            // Hides a partly filled banner so it is not left visible after a failure.
            if(holder.forward_info_bg != null) {
                holder.forward_info_bg.setVisibility(View.GONE);
            }
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        if (isForward) {
            GradientDrawable gd = new GradientDrawable();
            // GradientDrawable takes x and y radius pairs for top-left, top-right, bottom-right
            // and bottom-left. So 8dp rounds only the top corners and the bottom stays square.
            gd.setCornerRadii(new float[]{ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), 0, 0, 0, 0});
            if (isDarkTheme) {
                // The same soft black at 16% alpha on dark theme and 8% on light.
                gd.setColor(com.zoho.cliq.chatclient.utils.ViewUtil.getAlphaAppliedColor(context.getColor(R.color.cliq_soft_black), 0.16F));
            } else {
                gd.setColor(com.zoho.cliq.chatclient.utils.ViewUtil.getAlphaAppliedColor(context.getColor(R.color.cliq_soft_black), 0.08F));
            }
            if (holder.forward_info_bg != null) {
                holder.forward_info_bg.setBackground(gd);
            }
        }
        return isForward;
    }

    /**
     * Shows the thread banner for a message posted from a thread into its parent, or posted in the
     * parent. Returns true only when the banner was filled. Null or blank meta and any exception
     * return false.
     */
    public static boolean handlePostFromThread(CliqUser cliqUser, Context context, String meta, BaseViewHolder holder, String chid, OnMessageItemClickListener itemClickListener, HashMap messagemap, Chat chatdata, boolean showProfile) {
        try {
            if (meta != null && meta.trim().length() > 0) {
                Hashtable object = (Hashtable) HttpDataWraper.getObject(meta);
                // The flag must be an Integer equal to 1. A missing key counts as false.
                boolean isPostInParent = messagemap.containsKey("IS_POST_IN_PARENT") && ((Integer) messagemap.get("IS_POST_IN_PARENT")) == 1;

                // Either the meta block or the map flag enables the banner. When both are present,
                // the meta block decides the text and the tap target.
                if (object.containsKey("post_in_parent_information") || isPostInParent) {
                    // Forwarded messages, and posted-in-parent messages carrying reply details,
                    // get no thread banner, and false is returned before the holder is touched.
                    if(object.containsKey("forward_info") || (object.containsKey("opr_replydetails") && isPostInParent)) {
                        return false;
                    }
                    holder.inflateThreadPopInfo();
                    holder.thread_pop_info_bg.setVisibility(View.VISIBLE);
                    GradientDrawable gd = new GradientDrawable();
                    gd.setCornerRadii(new float[]{ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), 0, 0, 0, 0});

                    // Picks the attribute, not the colour. It is resolved against the item view's
                    // context on the next line.
                    int colorGd = holder.isLeft() && showProfile
                            ? R.attr.cliq_chat_message_left_forward_bg
                            : R.attr.cliq_chat_message_right_forward_bg;

                    gd.setColor(ViewUtil.getAttributeColor(holder.itemView.getContext(), colorGd));

                    holder.thread_pop_info_bg.setBackground(gd);

                    String message_text = "";
                    String msgid = (String) messagemap.get("MSGID");
                    String threadorignmsgid = "";
                    if (object.containsKey("post_in_parent_information")) {
                        Hashtable postfromthreadmap = (Hashtable) object.get("post_in_parent_information");
                        threadorignmsgid = (String) postfromthreadmap.get("thread_origin_message_id");
                        String originthreadtitle = (String) postfromthreadmap.get("thread_chat_title");
                        // The formatted string takes the origin thread title. The current chat
                        // title and a closing quote are appended after a space.
                        message_text = context.getResources().getString(R.string.chat_thread_postfromthread, originthreadtitle) + " " + chatdata.getTitle() + "\"";
                        holder.postfromthreadinfoimg.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_thread_chat_scroll));
                        String finalMsgid = msgid;
                        String finaloriginuid = threadorignmsgid;
                        // The touch listener replaces any earlier one on this view, so the tap
                        // always uses this message's ids.
                        holder.thread_pop_info_bg.setOnTouchListener(new AbstractTouchListener() {
                            @Override
                            public void onLongClick(View view, MotionEvent event) {

                            }

                            @Override
                            public boolean onClick(View view, MotionEvent event) {
                                // With a null listener the tap is still consumed, because true is
                                // returned, but nothing scrolls.
                                if (itemClickListener != null)
                                    itemClickListener.scrollToThreadMessage(finaloriginuid, finalMsgid, false);
                                return true;
                            }
                        });

                    } else {
                        message_text = context.getResources().getString(R.string.chat_thread_postedinparent);
                        holder.postfromthreadinfoimg.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_goto_parent));
                        // This path expects chatdata to be a ThreadChat. Otherwise the cast
                        // throws, and the catch below logs it and returns false.
                        String threadParentchid = ((ThreadChat) chatdata).getThreadparentchid();
                        String finalMsgid1 = msgid;
                        holder.thread_pop_info_bg.setOnTouchListener(new AbstractTouchListener() {
                            @Override
                            public void onLongClick(View view, MotionEvent event) {
                            }

                            @Override
                            public boolean onClick(View view, MotionEvent event) {
                                // Passes null for the second argument and this message's id as the
                                // third.
                                itemClickListener.scrollToThreadParentMessage(threadParentchid, null, finalMsgid1);
                                return true;
                            }
                        });
                    }
                    // Set after the branches so both paths share one text update.
                    holder.thread_pop_info_text.setText(message_text);
                    return true;
                }
            }
        } catch (Exception e) {
            if(holder.forward_info_bg != null) {
                holder.forward_info_bg.setVisibility(View.GONE);
            }
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return false;
    }
}
