package com.zoho.cliq.chatclient.ui.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import androidx.core.content.FileProvider;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.core.EncryptionHelper;
import com.zoho.cliq.chatclient.encryption.ChatFilePathDetails;
import com.zoho.cliq.chatclient.ktx.TimeExtensions;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.activity.VideoPreviewActivity;
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener;
import com.zoho.cliq.chatclient.ui.spans.ChatLinkMovementMethod;
import com.zoho.cliq.chatclient.ui.spans.CustomClickableSpan;
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder;
import com.zoho.cliq.chatclient.utils.FileUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

public class ChatAdapterMessagesHandler {

    /**
     * Pending work per message UID, posted on HANDLER. Hashtable rejects null keys and values, so
     * a null UID passed to removeProcessing throws.
     */
    private static Hashtable<String, Runnable> fileProcessingMap = new Hashtable<>();
    /**
     * Bound to the main looper, so every task posted through it runs on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void handleMSGEditView(
            HashMap map,
            BaseViewHolder holder,
            int msgModifiedState,
            String msg,
            long time,
            boolean isnobg,
            boolean isAdminEdited,
            int editedTextColour,
            OnMessageItemClickListener mItemClickListener,
            Activity activity,
            CliqUser currentCliqUser,
            boolean isNotSender
    ) {
        try {
            ChatLinkMovementMethod movementMethod = ChatLinkMovementMethod.newInstance(activity, currentCliqUser);
            holder.msg_time_textview.setMovementMethod(movementMethod);
            holder.msg_time_textview.setClickable(false);
            holder.msg_time_textview.setLongClickable(false);
            // setMovementMethod turns clickable, long-clickable and focusable back on, so these
            // resets must come after it. The movement method still forwards touches to spans in
            // the text.
            holder.msg_time_textview.setFocusable(false);

            holder.msg_time_textview_extra.setMovementMethod(movementMethod);
            holder.msg_time_textview_extra.setClickable(false);
            holder.msg_time_textview_extra.setLongClickable(false);
            holder.msg_time_textview_extra.setFocusable(false);

            // Without a bubble background the edit label goes into its own row
            // (chatwindoweditparent). Otherwise it is merged into the extra time text.
            if (isnobg) {
                // A modified state of 1 wins over isAdminEdited. Only one label is ever shown.
                if (msgModifiedState == 1) {
                    SpannableStringBuilder edittext = new SpannableStringBuilder(holder.itemView.getContext().getString(R.string.chat_window_edit_text));
                    edittext.setSpan(new ForegroundColorSpan(editedTextColour), 0, edittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    edittext.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, edittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.chatwindowedittext.setText(edittext);
                    holder.chatwindoweditparent.setVisibility(View.VISIBLE);
                    holder.chatwindoweditparent.setOnClickListener(view -> {
                        if (mItemClickListener != null) {
                            mItemClickListener.onViewEdits(map);
                        }
                    });
                } else if (isAdminEdited) {
                    SpannableStringBuilder adminedittext = new SpannableStringBuilder(holder.itemView.getContext().getString(R.string.chat_message_opr_adminedited));
                    adminedittext.setSpan(new ForegroundColorSpan(editedTextColour), 0, adminedittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    adminedittext.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, adminedittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.chatwindowedittext.setText(adminedittext);
                    holder.chatwindoweditparent.setVisibility(View.VISIBLE);
                    holder.chatwindoweditparent.setOnClickListener(view -> {
                        if (mItemClickListener != null) {
                            mItemClickListener.onViewEdits(map);
                        }
                    });
                }
            } else {
                if (msgModifiedState == 1) {
                    SpannableStringBuilder edittext = new SpannableStringBuilder(holder.itemView.getContext().getString(R.string.chat_window_edit_text));
                    // A lone animated zomoji is laid out like the no-background case, so it gets
                    // the separate edit row, not inline time text.
                    boolean isZomoji = SmileyParser.getInstance().isSingleAnimatedZomoji(msg);
                    if (isZomoji) {
                        edittext.setSpan(new ForegroundColorSpan(editedTextColour), 0, edittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        edittext.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, edittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.chatwindowedittext.setText(edittext);
                        holder.chatwindoweditparent.setVisibility(View.VISIBLE);
                        holder.chatwindoweditparent.setOnClickListener(view -> {
                            if (mItemClickListener != null) {
                                mItemClickListener.onViewEdits(map);
                            }
                        });
                    } else {
                        long lmTime = ZCUtil.getLong(map.get("LMTIME"));
                        String sendTime = TimeExtensions.INSTANCE.getFormattedTime(time, currentCliqUser);
                        // An LMTIME of 0 means no last-modified time, so the send time stands in
                        // as the edit time.
                        String editTime = lmTime != 0 ?
                                TimeExtensions.INSTANCE.getFormattedTime(lmTime, currentCliqUser) : sendTime;
                        CustomClickableSpan spannable = new CustomClickableSpan(false) {
                            @Override
                            public void onClick(View widget) {
                                if (mItemClickListener != null) {
                                    mItemClickListener.onViewEdits(map);
                                }
                            }
                        };
                        // The click span ends one character before the label's end, and append()
                        // inserts at the full length, so the bullet and time added next stay
                        // outside it. An empty label gives an end of -1, which throws and is only
                        // logged by the catch below.
                        edittext.setSpan(spannable, 0, edittext.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        edittext.append("• ");
                        edittext.append(editTime);
                        // Received messages on the left use the caller's colour. Otherwise the
                        // colour depends on the holder type: attachments get primary white at 60%
                        // alpha, audio gets the caller's colour, and the rest get the right-side
                        // edit attribute.
                        if (holder.isLeft() && isNotSender) {
                            edittext.setSpan(new ForegroundColorSpan(editedTextColour), 0, edittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            edittext.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, edittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } else {
                            if (holder instanceof AttachmentViewHolder) {
                                int colorPriamryWhite = ViewUtil.getAttributeColor(activity, R.attr.cliq_text_PrimaryWhite);
                                int colorWithAlpha = UiUtilsKt.getAlphaAppliedColor(colorPriamryWhite, 0.6f);
                                edittext.setSpan(new ForegroundColorSpan(colorWithAlpha), 0, edittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            } else if (holder instanceof AudioViewHolder) {
                                edittext.setSpan(new ForegroundColorSpan(editedTextColour), 0, edittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            } else {
                                int editTextColor = ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_window_edit_text_right);
                                edittext.setSpan(new ForegroundColorSpan(editTextColor), 0, edittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            }

                            edittext.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, edittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        holder.msg_time_textview_extra.setText(edittext);
                        // This is only the base colour. The foreground spans above cover the whole
                        // text and take precedence over it.
                        int color = ViewUtil.getAttributeColor(holder.msg_time_textview_extra.getContext(), R.attr.cliq_text_Tertiary);
                        holder.msg_time_textview_extra.setTextColor(color);
                    }
                } else if (isAdminEdited) {
                    SpannableStringBuilder adminedittext = new SpannableStringBuilder(holder.itemView.getContext().getString(R.string.chat_message_opr_adminedited));
                    boolean isZomoji = SmileyParser.getInstance().isSingleAnimatedZomoji(msg);
                    if (isZomoji) {
                        adminedittext.setSpan(new ForegroundColorSpan(editedTextColour), 0, adminedittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        adminedittext.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, adminedittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.chatwindowedittext.setText(adminedittext);
                        holder.chatwindoweditparent.setVisibility(View.VISIBLE);
                        holder.chatwindoweditparent.setOnClickListener(view -> {
                            if (mItemClickListener != null) {
                                mItemClickListener.onViewEdits(map);
                            }
                        });
                        // This leaves early so the inline time-text handling below is skipped for
                        // zomoji messages.
                        return;
                    }
                    if (holder.isLeft() && isNotSender) {
                        adminedittext.setSpan(new ForegroundColorSpan(editedTextColour), 0, adminedittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        adminedittext.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, adminedittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        if (holder instanceof AttachmentViewHolder) {
                            int colorPriamryWhite = ViewUtil.getAttributeColor(activity, R.attr.cliq_text_PrimaryWhite);
                            int colorWithAlpha = UiUtilsKt.getAlphaAppliedColor(colorPriamryWhite, 0.6f);
                            adminedittext.setSpan(new ForegroundColorSpan(colorWithAlpha), 0, adminedittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } else if (holder instanceof AudioViewHolder) {
                            adminedittext.setSpan(new ForegroundColorSpan(editedTextColour), 0, adminedittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } else {
                            int editTextColor = ViewUtil.getAttributeColor(holder.itemView.getContext(), R.attr.cliq_chat_window_edit_text_right);
                            adminedittext.setSpan(new ForegroundColorSpan(editTextColor), 0, adminedittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }

                        adminedittext.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, adminedittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    // The colour and size spans set above are inclusive at their end, so appending
                    // here stretches them over the bullet and the existing time text. The admin
                    // label is put in front of whatever the time view already shows.
                    adminedittext.append("• ");
                    adminedittext.append(holder.msg_time_textview_extra.getText());
                    holder.msg_time_textview_extra.setText(adminedittext);
                    int color = ViewUtil.getAttributeColor(holder.msg_time_textview_extra.getContext(), R.attr.cliq_text_Tertiary);
                    holder.msg_time_textview_extra.setTextColor(color);
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    private static void performVideoPreviewFrommsg_img_view1(CliqUser currentCliqUser, Context mContext, File file, String chatid, String msguid, HashMap map, String comment, String file_url, String file_name) {

        try {
            try {
                String mime = null;
                try {
                    mime = FileUtil.getMimeType(mContext, Uri.fromFile(file));
                } catch (Exception e) {
                }
                if (mime == null) {
                    mime = "*/*";
                }
                // AVI, WMV and "ms" types go to an external viewer; other videos open in the in-app preview
                if (mime.toLowerCase().contains("avi") || mime.toLowerCase().contains("wmv") || mime.toLowerCase().contains("ms")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(file.getAbsolutePath()));
                    intent.setDataAndType(Uri.parse(file.getAbsolutePath()), mime);
                    // setFlags replaces every flag with the read grant alone. This grant is what
                    // lets the receiving app open the content URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // This last setDataAndType replaces the path URI set above. The authority must
                    // match the FileProvider the app declares, and getUriForFile throws for files
                    // outside its configured paths; that exception lands in the outer catch.
                    intent.setDataAndType(FileProvider.getUriForFile(mContext, CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(), file), mime);
                    mContext.startActivity(intent);

                } else {
                    if (mime.toLowerCase().contains("video/") || mime.toLowerCase().contains("matroska")) {
                        String zuid = ZCUtil.getString(map.get("ZUID"), null);
                        String dname = ZCUtil.getDname(currentCliqUser, zuid, ZCUtil.getString(map.get("DNAME")));
                        long time = ZCUtil.getLong(map.get("STIME"));
                        // zuid defaults to null, so a map without ZUID throws here. The preview is
                        // then skipped and the exception is only logged.
                        if (zuid.equals(currentCliqUser.getZuid())) {
                            dname = mContext.getString(R.string.chat_sender_you);
                        }
                        String date = ChatMessageAdapterUtil.getDateText(mContext, time, 5, currentCliqUser);
                        Intent videoPreviewIntent = new Intent(mContext, VideoPreviewActivity.class);
                        videoPreviewIntent.putExtra("chat_id", chatid);
                        videoPreviewIntent.putExtra("message_uid", msguid);
                        videoPreviewIntent.putExtra("title", dname);
                        videoPreviewIntent.putExtra("subtitle", date);
                        videoPreviewIntent.putExtra("comment", comment);
                        // With file encryption supported, the preview gets the chat id, URL and
                        // name to locate the file itself. Otherwise it gets a readable content
                        // URI.
                        if (EncryptionHelper.INSTANCE.isFileEncryptionSupported(currentCliqUser)) {
                            videoPreviewIntent.putExtra("chat_file_path_details", new ChatFilePathDetails(chatid, file_url, file_name));
                        } else {
                            videoPreviewIntent.setData(FileProvider.getUriForFile(mContext, CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(), file));
                        }
                        mContext.startActivity(videoPreviewIntent);

                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(file.getAbsolutePath()));
                        intent.setDataAndType(Uri.parse(file.getAbsolutePath()), mime);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(FileProvider.getUriForFile(mContext, CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(), file), mime);
                        mContext.startActivity(intent);
                    }
                }

            } catch (ActivityNotFoundException e) {

                ViewUtil.showToastMessage(mContext, mContext.getString(R.string.chat_file_error));

            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    private static void performVideoPreviewFrommsg_img_view2(CliqUser currentCliqUser, Context mContext, File file, String keyid, int messageStatus, ImageView image, OnMessageItemClickListener mItemClickListener) {

        try {
            try {
                String mime = null;
                try {
                    mime = FileUtil.getMimeType(mContext, Uri.fromFile(file));
                } catch (Exception e) {
                }
                if (mime == null) {
                    mime = "*/*";
                }
                if (mime.toLowerCase().contains("avi") || mime.toLowerCase().contains("wmv") || mime.toLowerCase().contains("ms")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(file.getAbsolutePath()));
                    intent.setDataAndType(Uri.parse(file.getAbsolutePath()), mime);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(mContext, CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(), file), mime);
                    mContext.startActivity(intent);

                } else {
                    // Playable video is passed to the listener rather than an Intent. A null
                    // listener throws and is only logged.
                    if (mime.toLowerCase().contains("video/") || mime.toLowerCase().contains("matroska")) {
                        Rect startBounds = new Rect();
                        // The visible on-screen area of the thumbnail is passed along with the
                        // key. If the view is off screen the rect may stay empty, and the boolean
                        // result is not checked.
                        image.getGlobalVisibleRect(startBounds);
                        mItemClickListener.onImageClick(keyid, startBounds, messageStatus);

                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(file.getAbsolutePath()));
                        intent.setDataAndType(Uri.parse(file.getAbsolutePath()), mime);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(FileProvider.getUriForFile(mContext, CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(), file), mime);
                        mContext.startActivity(intent);
                    }
                }

            } catch (ActivityNotFoundException e) {

                ViewUtil.showToastMessage(mContext, mContext.getString(R.string.chat_file_error));

            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Cancels the task for this UID if it has not run yet and drops its entry. An unknown UID does
     * nothing.
     */
    public static void removeProcessing(String msgUId) {
        if (fileProcessingMap.containsKey(msgUId)) {
            Runnable task = fileProcessingMap.get(msgUId);
            HANDLER.removeCallbacks(task);
            fileProcessingMap.remove(msgUId);
        }
    }
}
