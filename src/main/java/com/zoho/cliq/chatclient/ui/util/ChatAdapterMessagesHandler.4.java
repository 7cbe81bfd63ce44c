package com.zoho.cliq.chatclient.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.ui.flexbox.FlexboxLayout;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chats.config.DeviceConfig;
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.core.EncryptionHelper;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.MSGSTATUS;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.MSGTYPE;
import com.zoho.cliq.chatclient.parser.MentionsParser;
import com.zoho.cliq.chatclient.ui.PhoneNumberBottomSheetFragment;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.chat.CodeBlockMaxTextViewWidth;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener;
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate;
import com.zoho.cliq.chatclient.ui.interfaces.ChatScreenStateCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener;
import com.zoho.cliq.chatclient.ui.spans.ChatLinkMovementMethod;
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.ImageVideoViewHolder;
import com.zoho.cliq.chatclient.ui.views.CircularProgressView;
import com.zoho.cliq.chatclient.utils.AttachmentUtil;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.ImageUtils;
import com.zoho.cliq.chatclient.utils.RestrictionsUtils;
import com.zoho.cliq.chatclient.utils.UserPermissionUtils;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo;
import com.zoho.cliq.chatclient.utils.chat.AttachmentDownload;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;
import com.zoho.wms.common.HttpDataWraper;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Static binding helpers for chat rows, here for image and video attachments. All of these calls
 * touch views, so they must run on the main thread.
 */
public class ChatAdapterMessagesHandler {

    /**
     * Decoded thumbnails keyed by MSGUID, shared by every binding in the process. This class only
     * adds entries and never removes them.
     */
    private static HashMap<String, Bitmap> thumbnailmap = new HashMap<>();

    /**
     * Binds an image or video attachment row. It reads META, MESSAGE, MSGID and MSGUID from
     * messagemap, and name, size, mime, url, thumbnail, blur flag, comment, isv1 and dim from
     * attobj. It then picks one state: infected, delivered or sent (cached playback or download
     * UI), or upload in progress or failed. The progress listeners call it again with the same
     * arguments.
     */
    public static void handleAttachmentVideo(final CliqUser cliqUser, final Activity context, final String chid, String senderId,
                                             final String appColor, final boolean isDarkTheme, final ImageVideoViewHolder holder, final BaseViewHolder baseHolder,
                                             final boolean showQuickForward, final int type, final Hashtable attobj,
                                             final int msgstatus, final String pkid, final long time,
                                             final OnMessageItemClickListener itemClickListener, final HashMap messagemap, int pos,
                                             final String filepath, final String searchkey, int isMsgEditEnabled, boolean isNotSender, int viewType, ChatAttachmentUiDelegate adapterDelegate,
                                             String orgId, boolean isAudioVideoAutoDownloadEnabled, boolean isImageAutoDownloadEnabled) {
        String meta = ZCUtil.getString(messagemap.get("META"));
        String message = ZCUtil.getString(messagemap.get("MESSAGE"));
        String handlingMsgId = ZCUtil.getString(messagemap.get("MSGID"));
        Hashtable metamap = null;
        Object metadata = HttpDataWraper.getObject(meta);
        if (metadata instanceof Hashtable) {
            metamap = (Hashtable) metadata;
        }
        boolean isFileProcessing = CommonUtil.isFileProcessing(meta);
        boolean isRTE = metamap != null && ZCUtil.getBoolean(metamap.get("rte"), false);
        String msgUId = ZCUtil.getString(messagemap.get("MSGUID"));
        final String fName = ZCUtil.getString(attobj.get("fName"));
        final String fSize = ZCUtil.getString(attobj.get("size"));
        final String mime = ZCUtil.getString(attobj.get("content"));
        final String fURL = ZCUtil.getString(attobj.get("url"));
        final String imgdata = ZCUtil.getString(attobj.get("img-data"));
        final boolean blur = ZCUtil.getBoolean(attobj.get("blur-applied"), false);
        String comment = ZCUtil.getString(attobj.get("comment"));
        boolean isV1 = ZCUtil.getBoolean(attobj.get("isv1"));
        Hashtable dim = (Hashtable) attobj.get("dim");
        // With no "dim" entry the size is 0. That disables the size comparison below, so any
        // non-empty cached file counts as complete.
        int size = ZCUtil.getInteger(dim != null ? dim.get("size") : 0);
        // Clear text left over from the previous message shown in this recycled holder.
        holder.imgFileSize.setText("");
        boolean finalInfected = CommonUtil.isInfected(message);
        String finalHandlingMsgId = handlingMsgId;
        String finalMsgUId = msgUId;
        if (isFileProcessing) {
            baseHolder.quickForward.setVisibility(View.GONE);
            // While the server is still processing the file, quick forward stays hidden and the
            // processing banner is shown.
            showFileProcessing(handlingMsgId, baseHolder.quickForward, holder.txtInfectTitle, holder.viewFileInfect, holder, pos);
        } else {
            // An infected file gets the virus icon in the quick-forward slot, made non-clickable,
            // and the infection banner replaces the size row. The icon is shown only when
            // forwarding is permitted for the user.
            if (!TextUtils.isEmpty(handlingMsgId) && finalInfected) {
                removeProcessing(handlingMsgId);
                Drawable errorDrawable = DrawableCache.get(context, R.drawable.cliq_ic_virus_infected);
                baseHolder.quickForward.setImageDrawable(errorDrawable);
                if(UserPermissionUtils.isForwardMessageEnabled(cliqUser)) {
                    baseHolder.quickForward.setVisibility(View.VISIBLE);
                }
                baseHolder.quickForward.setClickable(false);
                holder.txtInfectTitle.setText(R.string.virus_infected);
                holder.txtInfectTitle.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chillie));
                holder.viewFileInfect.setCardBackgroundColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite));
                holder.viewFileInfect.setVisibility(View.VISIBLE);
                holder.imgSizeLayout.setVisibility(View.GONE);
            } else if ((fSize != null && !fSize.isEmpty()) || (finalMsgUId != null && !finalMsgUId.isEmpty()) || msgstatus == MSGSTATUS.FAILURE.value()) {
                removeProcessing(finalHandlingMsgId);
                if (showQuickForward) {
                    Drawable errorDrawable = DrawableCache.get(context, R.drawable.cliq_quick_forward);
                    baseHolder.quickForward.setImageDrawable(errorDrawable);
                    if(UserPermissionUtils.isForwardMessageEnabled(cliqUser)) {
                        baseHolder.quickForward.setVisibility(View.VISIBLE);
                    }
                    baseHolder.quickForward.setClickable(true);
                } else {
                    baseHolder.quickForward.setVisibility(View.GONE);
                }
                holder.imgSizeLayout.setVisibility(View.VISIBLE);
                holder.viewFileInfect.setVisibility(View.GONE);
            } else {
                removeProcessing(finalHandlingMsgId);
                holder.viewFileInfect.setVisibility(View.VISIBLE);
                holder.imgSizeLayout.setVisibility(View.GONE);
                holder.txtInfectTitle.setText(R.string.scanner_processing);
            }
        }

        holder.imgFilename.setVisibility(View.GONE);
        // Drop any progress listeners still registered under this message's ids before new ones
        // are set below. Otherwise a callback for an earlier binding could drive this recycled
        // holder. Blank ids are skipped.
        if (msgUId != null && !msgUId.trim().isEmpty()) {
            ProgressHandler.clearHandler(msgUId);
        }
        if (pkid != null && !pkid.trim().isEmpty()) {
            ProgressHandler.clearHandler(pkid);
        }
        if (handlingMsgId != null && !handlingMsgId.trim().isEmpty()) {
            ProgressHandler.clearHandler(handlingMsgId);
        }
        // The previous binding's attach/detach listener is removed here. Only the download and
        // upload branches install a new one, so the completed and infected states end up with
        // none.
        holder.imgProgressbar.setDetachListener(null);

        // The comment area is shown for any comment with visible text. It is also shown for an
        // exactly empty comment when editing is enabled (flag 1). A whitespace-only comment is
        // hidden in both cases.
        if (!comment.trim().isEmpty() || (isMsgEditEnabled == 1 && comment.isEmpty())) {
            comment = ZCUtil.unescapeHtml(comment);
            holder.commentParent.setVisibility(View.VISIBLE);
            holder.msg_time_read_status_extra_parent.setVisibility(View.VISIBLE);
            holder.msg_time_read_status_parent.setVisibility(View.GONE);
            // Apply phone number span to the comment
            int chatWindowColor;
            int chatWindowLinkColor;
            int chatWindowLinkColorAttr;
            if(holder.isLeft() && isNotSender) {
                chatWindowColor = ViewUtil.getAttributeColor(context, R.attr.cliq_chat_messageadapter_textcolor_left);
                // Color.parseColor throws IllegalArgumentException unless appColor is a valid
                // color string such as "#RRGGBB". Incoming messages depend on it for link colors.
                chatWindowLinkColor = Color.parseColor(appColor);
                chatWindowLinkColorAttr = Color.parseColor(appColor);
            } else {
                chatWindowColor = ViewUtil.getAttributeColor(context, R.attr.cliq_chat_messageadapter_textcolor_right);
                chatWindowLinkColor = chatWindowColor;
                chatWindowLinkColorAttr = chatWindowColor;
            }
            // The spans are built in a fixed order, each step taking the previous result. Phone
            // numbers come first, then mentions/HTML parsing on top of them, quotes, smileys, URLs
            // and code blocks. The search highlight goes last so it covers the final text.
            SpannableStringBuilder chatWindowSpannable = ChatMessageAdapterUtil.applyPhoneNumberSpan(
                    messagemap, cliqUser, new SpannableString(comment), chatWindowColor, MSGTYPE.MESSAGE, phoneNumber -> {
                        if (context instanceof AppCompatActivity) {
                            PhoneNumberBottomSheetFragment.Companion.newInstance(phoneNumber, chid, finalMsgUId)
                                    .show(((AppCompatActivity) context).getSupportFragmentManager(), "PhoneNumberBottomSheet");
                        }
                    }
            );
            // Mentions and HTML are parsed on top of the phone-number spans. Incoming rows use the
            // app color for links, while outgoing rows and rows sent by the current user keep the
            // text color.
            Spannable imgcommentspan = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, holder.isLeft() && isNotSender, comment, holder.imgComment, false, true, chatWindowLinkColorAttr, true, metamap, chid, false, chatWindowSpannable, false);
            imgcommentspan = ChatMessageAdapterUtil.replaceQuoteSpans(imgcommentspan);
            imgcommentspan = SmileyParser.getInstance().addSmileySpans(holder.imgComment, imgcommentspan, 66, orgId);
            imgcommentspan = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, imgcommentspan, chatWindowLinkColor);
            imgcommentspan = MarkDownUtil.applyCodeBlockSpan(imgcommentspan, SdkSpanUtil.getCodeBlockSpanData(false, holder.isLeft() && isNotSender, CodeBlockMaxTextViewWidth.getChatScreenAttachmentHolderWidth(), "", false, holder.imgComment, cliqUser, viewType), isRTE);
            Spannable imgChatSpannable = imgcommentspan;
            // A null searchkey means no search is active and skips the highlight. An empty string
            // is still passed on.
            if (searchkey != null) {
                imgChatSpannable = applySearchSpannable(cliqUser, context, imgChatSpannable, searchkey, (!holder.isLeft() || !isNotSender), isDarkTheme);
            }
            // set the text to view
            holder.imgComment.setText(imgChatSpannable);

            int colorResId;
            if (holder.isLeft() && isNotSender) {
                colorResId = ViewUtil.getAttributeColor(holder.itemView.getContext(), R.attr.cliq_chat_window_edit_text_left);
            } else {
                colorResId = ViewUtil.getAttributeColor(holder.itemView.getContext(), R.attr.cliq_chat_window_edit_text_right);
            }

            boolean isAdminEdited = ChatServiceUtil.isAdminEdited(meta);

            handleMSGEditView(messagemap, holder, isMsgEditEnabled, comment, time, false, isAdminEdited, colorResId, itemClickListener, context, cliqUser, isNotSender);

            holder.imgComment.setTextColor(chatWindowColor);
            // The link color is applied only when a non-zero text color was resolved.
            if (chatWindowColor != 0)
                holder.imgComment.setLinkTextColor(chatWindowLinkColor);
            final ChatLinkMovementMethod chatLinkMovementMethod = ChatLinkMovementMethod.newInstance(context, cliqUser);
            chatLinkMovementMethod.setOnLinkActionClickListener(new ChatLinkMovementMethod.OnLinkActionClickListener() {
                @Override
                public boolean onLongClick(TextView textView, String url) {
                    if (RestrictionsUtils.isActionRestricted(cliqUser, CliqSdk.getAppContext().getString(com.zoho.cliq.chatclient.R.string.restrict_copy_key))) {
                        ViewUtil.showToastMessage(CliqSdk.getAppContext(), CliqSdk.getAppContext().getString(R.string.restrict_copy_toast));
                    } else {
                        ClipboardManager clipboard = (ClipboardManager) CliqSdk.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(url, url);
                        clipboard.setPrimaryClip(clip);
                        String message = context.getResources().getString(R.string.chat_actions_copy_success);
                        ViewUtil.showToastMessage(context, message);
                    }
                    return true;
                }

                @Override
                public boolean onLongClickMessage() {
                    // A long press on the comment text reports 0, 0 as the touch position, unlike
                    // the image long press, which reports screen coordinates.
                    itemClickListener.onContentLongClick(messagemap, ((ImageVideoViewHolder) holder).itemView, holder.isLeft(), 0, 0);
                    return true;
                }

                @Override
                public void doubleTab() {
                    itemClickListener.onDoubleTapToReact(pos, messagemap);
                }
            });
            // The movement method handles link taps, long presses and double taps. Focus, click
            // and long-click are turned off on the TextView, which keeps those gestures from being
            // consumed twice.
            holder.imgComment.setMovementMethod(chatLinkMovementMethod);
            holder.imgComment.setFocusable(false);
            holder.imgComment.setClickable(false);
            holder.imgComment.setLongClickable(false);
            // Linkify runs only when the comment was not already URL-formatted, so existing URL
            // spans are not doubled. Any failure is ignored and the text stays as set.
            if (!ChatMessageAdapterUtil.isURLFormatted(comment)) {
                try {
                    Linkify.addLinks(holder.imgComment, Linkify.ALL);
                } catch (Exception ignore) {

                }
            }
        } else {
            holder.commentParent.setVisibility(View.GONE);
            holder.msg_time_read_status_extra_parent.setVisibility(View.GONE);
            holder.msg_time_read_status_parent.setVisibility(View.VISIBLE);
        }
        final String finalComment = comment;

        // Button and title rows appear only when META carries user message details. Otherwise all
        // three views are hidden.
        if (metamap != null && metamap.containsKey("usermessagedetails")) {
            FlexboxLayout holderButtonParent = holder.buttonsParent;
            View holderLineSeparator = holder.buttonLineSeparator;
            TextView holderTitle = holder.imgTitle;
            boolean holderButtonHasComment = (comment != null && !comment.isEmpty());
            boolean holderButtonIsLeft = !isNotSender;
            AttachmentsButtonUtil.handleButtonMetaAndTitle(holderButtonParent, holderLineSeparator, holderTitle,
                    metamap, cliqUser, msgUId, chid, time, holderButtonHasComment, holderButtonIsLeft, holder.isLeft(), context);
        } else {
            holder.imgTitle.setVisibility(View.GONE);
            holder.buttonLineSeparator.setVisibility(View.GONE);
            holder.buttonsParent.setVisibility(View.GONE);
        }
        // The box width is the device width less 79dp, and its height is 70% of that width. For
        // example, with 1080 px and 79dp at 3x (237 px), maxWidth is 843 and maxHeight is 590. In
        // landscape the device height is used as the width basis.
        int maxWidth = DeviceConfig.getDeviceWidth() - (ViewUtil.dpToPx(79));
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            maxWidth = DeviceConfig.getDeviceHeight() - (ViewUtil.dpToPx(79));
        }
        int maxHeight = (maxWidth * 70) / 100;
        LinearLayout.LayoutParams matrixLayoutparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, maxHeight);
        holder.imgVideoParent.setLayoutParams(matrixLayoutparam);

        holder.imgVideoPlay.setVisibility(View.GONE);
        final int viewwidth = maxWidth;
        final int viewheight = maxHeight;
        // An infected attachment gets no thumbnail, and a tap only explains that it cannot be
        // downloaded. No download or upload UI is set up.
        if (finalInfected) {

            holder.imgImageView.setImageDrawable(null);

            holder.imgImageView.setOnClickListener(view -> {
                ViewUtil.showToastMessageShort(context, R.string.txt_infected_download_info);
            });
        } else if (msgstatus == MSGSTATUS.DELIVERED.value() || msgstatus == MSGSTATUS.SENT.value()) {
            if (imgdata != null && !imgdata.isEmpty()) {
                // Glide.with throws for a destroyed activity, so each load is guarded. When the
                // activity is gone, the image is simply cleared.
                if (ViewUtil.isActivityLive(context)) {
                    final Bitmap[] bitmap = new Bitmap[1];
                    // Decoded thumbnails are reused across bindings through the static map, keyed
                    // by MSGUID. Base64.decode throws on malformed input. decodeByteArray returns
                    // null for undecodable bytes, and that null is cached as well, so later binds
                    // skip decoding and get an empty placeholder.
                    if (thumbnailmap.containsKey(msgUId)) {
                        bitmap[0] = thumbnailmap.get(msgUId);
                    } else {
                        byte[] imageBytes = Base64.decode(imgdata, Base64.DEFAULT);
                        bitmap[0] = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        thumbnailmap.put(msgUId, bitmap[0]);
                    }
                    BitmapDrawable placeholder = new BitmapDrawable(context.getResources(), bitmap[0]);
                    BlurTransformation blurTransformation = null;
                    // The blur is applied here only when the attachment says the thumbnail was not
                    // already blurred. The wasabeef transformation takes a radius of 25 and a
                    // sampling of 3. When the attachment is already blurred, the transform list
                    // receives null in that slot.
                    if (!blur) {
                        blurTransformation = new BlurTransformation(25, 3);
                    }
                    RequestOptions options = new RequestOptions()
                            .placeholder(placeholder)
                            .transform(new CenterCrop(), blurTransformation)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .disallowHardwareConfig();

                    Glide.with((Context) context).load(bitmap[0]).apply(options).into(holder.imgImageView);
                } else {
                    holder.imgImageView.setImageDrawable(null);
                }
            } else {

                holder.imgImageView.setImageDrawable(null);

            }
            // Encrypted accounts read the attachment from the encrypted attachment cache. All
            // others use the plain chat file cache below.
            if (EncryptionHelper.INSTANCE.isFileEncryptionSupported(cliqUser)) {
                File cacheFile = ImageUtils.INSTANCE.fileCache.getEncryptedAttachmentsFile(cliqUser, chid, fURL, fName);
                // For a message SENT from this device, fURL is used as a local file path in place
                // of the encrypted cache location. The swap only happens when the cache lookup
                // returned a file, so a null lookup stays null and falls through to the download
                // UI.
                if (msgstatus == MSGSTATUS.SENT.value()) {
                    if (cacheFile != null) {
                        cacheFile = new File(fURL);
                    }
                }

                // The cached copy is accepted only if it exists and is non-empty. A zero-length
                // leftover is treated the same as no file, which shows the download UI.
                if (cacheFile != null && cacheFile.exists() && cacheFile.length() > 0) {
                    holder.imgBottomView.setVisibility(View.GONE);
                    holder.imgImageViewBlur.setVisibility(View.GONE);
                    holder.imgCenterView.setVisibility(View.GONE);
                    holder.imgVideoPlay.setVisibility(View.VISIBLE);
                    holder.imgSizeLayout.setVisibility(View.GONE);
                    if (thumbnailmap.containsKey(msgUId)) {
                        thumbnailmap.get(msgUId);
                    } else if (imgdata != null && imgdata.length() > 0) {
                        byte[] imageBytes = Base64.decode(imgdata, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        thumbnailmap.put(msgUId, bitmap);
                    }
                    File thumbCacheKey = ImageUtils.INSTANCE.fileCache.getEncryptedAttachmentsFile(cliqUser, chid, fURL, "thumb_" + fName);
                    if (ViewUtil.isActivityLive(context)) {
                        RequestOptions options = new RequestOptions()
                                .override(viewwidth, viewheight)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .frame(1000000)
                                ;
                        // The thumbnail comes from the encrypted "thumb_" file for this
                        // attachment, wrapped by the encryption container so Glide can read it. It
                        // does not come from the video file itself.
                        Glide.with(holder.imgImageView).load(com.zoho.cliq.chatclient.encryption.EncryptionHelper.INSTANCE.getEncryptionFileContainer(thumbCacheKey)).apply(options).dontAnimate().into(holder.imgImageView);
                    }

                    final File finalCacheFile = cacheFile;
                    holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent event) {
                            if (finalInfected) {
                                ViewUtil.showToastMessage((Context) context, ((Context) context).getString(R.string.txt_infected_download_info));
                            } else {
                                // While the chat screen is recording, opening the preview first
                                // asks to discard the recording. Confirming resets the recording
                                // touch view before the preview opens, and cancel leaves both
                                // untouched.
                                if (context instanceof ChatScreenStateCallBack && (((ChatScreenStateCallBack) context).isInRecordState())) {
                                    int theme = ColorConstantsKt.getTheme(cliqUser);
                                    AlertDialog.Builder builder = new AlertDialog.Builder((Context) context, theme);
                                    builder.setTitle(((Context) context).getResources().getString(R.string.chat_actions_audio_discard_title));
                                    builder.setMessage(((Context) context).getResources().getString(R.string.chat_actions_audio_discard_message))
                                            .setPositiveButton(((Context) context).getResources().getString(R.string.chat_actions_audio_discard_ok), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    ((ChatScreenStateCallBack) (Context) context).performCompleteResetTouchView();
                                                    performVideoPreviewFrommsg_img_view2(cliqUser, (Context) context, finalCacheFile, pkid, msgstatus, holder.imgImageView, itemClickListener);
                                                }
                                            })
                                            .setNegativeButton(((Context) context).getResources().getString(R.string.vcancel), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    builder.create();
                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                    ThemeUtil.setFont(cliqUser, dialog);
                                    ViewUtil.setAlertDialogButtonColour(dialog, true, false, cliqUser);
                                } else {
                                    performVideoPreviewFrommsg_img_view2(cliqUser, (Context) context, finalCacheFile, pkid, msgstatus, holder.imgImageView, itemClickListener);
                                }
                            }
                            // Returning false leaves the gesture unconsumed after the tap is
                            // handled.
                            return false;
                        }

                        @Override
                        public void onLongClick(View v, MotionEvent event) {
                            if (itemClickListener != null) {
                                Rect viewRect = new Rect();
                                v.getGlobalVisibleRect(viewRect);
                                // The long-press position is converted to screen coordinates by
                                // adding the view's global left/top to the local touch point. For
                                // example, a rect at 40, 600 and a touch at 100, 50 give 140, 650.
                                int x = (int) (viewRect.left + event.getX());
                                int y = (int) (viewRect.top + event.getY());
                                itemClickListener.onContentLongClick(messagemap, ((ImageVideoViewHolder) holder).itemView, holder.isLeft(), x, y);
                            }
                        }


                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if (itemClickListener != null) {
                                itemClickListener.onDoubleTapToReact(pos, messagemap);
                            }
                            return true;
                        }

                        @Override
                        public boolean onClick(View v, MotionEvent e) {
                            return false;
                        }
                    });
                } else {

                    // SENT messages read from the local fURL path in place of the temp download
                    // file. The partial length of that file is passed as the resume offset.
                    File tempDownloadFile = ImageUtils.INSTANCE.fileCache.getTempDownloadChatFile(cliqUser, chid, fURL, fName);
                    if (msgstatus == MSGSTATUS.SENT.value()) {
                        tempDownloadFile = new File(fURL);
                    }
                    final File finalTempDownloadFile = tempDownloadFile;
                    long cacheFileSize = ChatMessageAdapterUtil.getCacheFileSize(tempDownloadFile);

                    // The bar is given a maximum of 20 before any progress value is applied.
                    holder.imgProgressbar.setMaxProgress(20);
                    final int fileSize = size;
                    ProgressHandler.ProgressListener progressListener = new ProgressHandler.ProgressListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onProgress(int progress) {
                            if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                                // A progress value of exactly 22 does not update the bar. It
                                // re-runs this whole method with the same arguments, so the row is
                                // rebuilt from scratch, and with the cache file now present it can
                                // switch to the played-from-cache layout. Any other value only
                                // moves the bar. The holder may have been recycled meanwhile, and
                                // the outer position check keeps the old listener from touching a
                                // row that is no longer bound.
                                if (progress == 22) {
                                    ChatAdapterMessagesHandler.handleAttachmentVideo(cliqUser, context, chid, senderId, appColor, isDarkTheme,
                                            holder, baseHolder, showQuickForward, type, attobj,
                                            msgstatus, pkid, time, itemClickListener, messagemap, pos,
                                            filepath, searchkey, isMsgEditEnabled, isNotSender, viewType, adapterDelegate, orgId,
                                            isAudioVideoAutoDownloadEnabled, isImageAutoDownloadEnabled);
                                } else {
                                    ChatMessageAdapterUtil.handleProgress(progress, holder.imgProgressbar,
                                            holder.imgFileSize, fileSize, "");
                                }
                            }
                        }

                        @Override
                        public void onDownloadRequestFailed() {
                            holder.imgProgressbar.setVisibility(View.GONE);
                            holder.imgActionIcon.setImageDrawable(DrawableCache.get((Context) context, R.drawable.cliq_ic_arrow_down_24dp));
                        }
                    };

                    // Download progress is keyed by MSGUID. The same key is cleared at the start
                    // of the next bind.
                    ProgressHandler.setListener(finalMsgUId, progressListener);

                    CircularProgressView.ViewStateListener progressStateListener = new CircularProgressView.ViewStateListener() {
                        @Override
                        public void onDetached() {
                            Log.d("Attachment download", "msgUid: " + finalMsgUId + "CircularProgressBar | ViewState | onDetached");
                        }

                        @Override
                        public void onAttached() {
                            Log.d("Attachment download", "msgUid: " + finalMsgUId + "CircularProgressBar | ViewState | onAttached");
                            // Progress is restored only for downloads still queued in downloadmap.
                            // An exception from getProgress is treated as 0, which shows an
                            // indeterminate spinner.
                            if (ImageUtils.INSTANCE.downloadmap.containsKey(finalMsgUId)) {
                                int progress = 0;
                                try {
                                    progress = ProgressHandler.getProgress(finalMsgUId);
                                } catch (Exception ignore) {
                                }
                                if (progress > 0) {
                                    holder.imgProgressbar.setProgress(progress, false);
                                } else {
                                    holder.imgProgressbar.setIndeterminate(true);
                                }
                            }
                        }
                    };
                    holder.imgProgressbar.setDetachListener(progressStateListener);

                    holder.imgBottomView.setVisibility(View.VISIBLE);
                    holder.imgFilename.setText(fName);
                    holder.imgFileSize.setText(fSize);
                    // The type icon follows the message type. Images whose mime contains "gif" get
                    // the gif icon, other images the image icon, and everything else the video
                    // icon. Here mime is lowercased without a null check.
                    if (type == MSGTYPE.ATTIMAGE.ordinal()) {
                        if (mime.toLowerCase().contains("gif")) {
                            holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_gif, -1));
                        } else {
                            holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context, R.drawable.cliq_vector_image), -1));
                        }
                    } else {
                        holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context, R.drawable.cliq_vector_att_video), -1));
                    }

                    holder.imgCenterView.setVisibility(View.VISIBLE);
                    holder.imgImageViewBlur.setVisibility(View.VISIBLE);
                    holder.imgSizeLayout.setVisibility(View.VISIBLE);
                    // Auto-download when allowed or already queued
                    if (finalMsgUId != null && !AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest(context, cliqUser, finalMsgUId) && !ChatMessageAdapterUtil.isDownloadPaused(cliqUser, finalMsgUId) && ((type == MSGTYPE.ATTIMAGE.ordinal() && ChatMessageAdapterUtil.isImageAutoDownload(cliqUser)) || (type == MSGTYPE.ATTVIDEO.ordinal() && ChatMessageAdapterUtil.isAudioVideoAutoDownload(cliqUser)) || ImageUtils.INSTANCE.downloadmap.containsKey(finalMsgUId))) {
                        holder.imgProgressbar.setVisibility(View.VISIBLE, false);
                        ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, fileSize, "");
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon(context),
                                context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                        final AttachmentDownload attachmentDownload = new AttachmentDownload();
                        // isV1 and the current cache length are forwarded, so the request can
                        // continue from a partial file.
                        attachmentDownload.request(cliqUser, chid, finalMsgUId, senderId, type, fURL, fName, fileSize, mime, pkid, viewwidth, viewheight, "" + time, false, cacheFileSize, isV1);
                    } else {
                        holder.imgProgressbar.setVisibility(View.GONE);
                        holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                    }

                    final String displaysize = fSize;
                    holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent event) {

                            // A tap toggles the download. If it is queued, it is marked paused,
                            // removed from downloadmap and the size text is restored. Otherwise
                            // the pause mark is cleared and a new request is made, starting from
                            // the bytes already in the temp file. Requests flagged to be ignored
                            // only show a failure toast.
                            if (ImageUtils.INSTANCE.downloadmap.containsKey(finalMsgUId)) {
                                ChatMessageAdapterUtil.updatePausedDownload(cliqUser, finalMsgUId);
                                ImageUtils.INSTANCE.downloadmap.remove(finalMsgUId);
                                holder.imgProgressbar.setVisibility(View.GONE);
                                holder.imgFileSize.setText(displaysize);
                                holder.imgActionIcon.setImageDrawable(DrawableCache.get((Context) context, R.drawable.cliq_ic_arrow_down_24dp));
                            } else {
                                if (finalMsgUId != null && AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest((Context) context, cliqUser, finalMsgUId)) {
                                    ViewUtil.showToastMessage((Context) context, ((Context) context).getString(R.string.attachment_download_failed_toast));
                                } else {
                                    ChatMessageAdapterUtil.removePausedDownload(cliqUser, finalMsgUId);
                                    holder.imgProgressbar.setVisibility(View.VISIBLE);
                                    ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, fileSize, "");
                                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon((Context) context),
                                            ((Context) context).getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                                    long cacheFileSize = ChatMessageAdapterUtil.getCacheFileSize(finalTempDownloadFile);
                                    AttachmentDownload attachmentDownload = new AttachmentDownload();
                                    attachmentDownload.request(cliqUser, chid, finalMsgUId, senderId, type, fURL, fName, fileSize, mime, pkid, viewwidth, viewheight, "" + time, true, cacheFileSize, isV1);
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onClick(View v, MotionEvent e) {
                            return false;
                        }

                        @Override
                        public void onLongClick(View v, MotionEvent event) {
                            if (itemClickListener != null) {
                                Rect viewRect = new Rect();
                                v.getGlobalVisibleRect(viewRect);
                                int x = (int) (viewRect.left + event.getX());
                                int y = (int) (viewRect.top + event.getY());
                                itemClickListener.onContentLongClick(messagemap, ((ImageVideoViewHolder) holder).itemView, holder.isLeft(), x, y);
                            }
                        }


                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if (itemClickListener != null) {
                                itemClickListener.onDoubleTapToReact(pos, messagemap);
                            }
                            return true;
                        }
                    });
                    holder.imgActionView.setOnTouchListener(new AbstractTouchListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent event) {

                            if (ImageUtils.INSTANCE.downloadmap.containsKey(finalMsgUId)) {
                                ChatMessageAdapterUtil.updatePausedDownload(cliqUser, finalMsgUId);
                                ImageUtils.INSTANCE.downloadmap.remove(finalMsgUId);
                                holder.imgProgressbar.setVisibility(View.GONE);
                                holder.imgFileSize.setText(displaysize);
                                holder.imgActionIcon.setImageDrawable(DrawableCache.get((Context) context, R.drawable.cliq_ic_arrow_down_24dp));
                            } else {
                                if (finalMsgUId != null && AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest((Context) context, cliqUser, finalMsgUId)) {
                                    ViewUtil.showToastMessage((Context) context, ((Context) context).getString(R.string.attachment_download_failed_toast));
                                } else {
                                    ChatMessageAdapterUtil.removePausedDownload(cliqUser, finalMsgUId);
                                    holder.imgProgressbar.setVisibility(View.VISIBLE);
                                    ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, fileSize, "");
                                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon((Context) context),
                                            ((Context) context).getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                                    long cacheFileSize = ChatMessageAdapterUtil.getCacheFileSize(finalTempDownloadFile);
                                    AttachmentDownload attachmentDownload = new AttachmentDownload();
                                    attachmentDownload.request(cliqUser, chid, finalMsgUId, senderId, type, fURL, fName, fileSize, mime, pkid, viewwidth, viewheight, "" + time, true, cacheFileSize, isV1);
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onClick(View v, MotionEvent e) {
                            return false;
                        }

                        @Override
                        public void onLongClick(View v, MotionEvent event) {
                            if (itemClickListener != null) {
                                Rect viewRect = new Rect();
                                v.getGlobalVisibleRect(viewRect);
                                int x = (int) (viewRect.left + event.getX());
                                int y = (int) (viewRect.top + event.getY());
                                itemClickListener.onContentLongClick(messagemap, ((ImageVideoViewHolder) holder).itemView, holder.isLeft(), x, y);
                            }
                        }


                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if (itemClickListener != null) {
                                itemClickListener.onDoubleTapToReact(pos, messagemap);
                            }
                            return true;
                        }
                    });
                }
            } else {

                // Unencrypted path: the plain chat file cache, replaced by the local fURL path for
                // messages SENT from this device.
                File cacheFile = ImageUtils.INSTANCE.fileCache.getChatFile(cliqUser, chid, fURL, fName);
                if (msgstatus == MSGSTATUS.SENT.value()) {
                    cacheFile = new File(fURL);
                }
                long cacheFileSize = ChatMessageAdapterUtil.getCacheFileSize(cacheFile);
                // The attachment counts as complete when it was SENT from this device, since fURL
                // is then a local path, or when the cached length is at least the "dim" size and
                // non-zero. For example, with size 5000000, a 5000000-byte cache file shows the
                // video and a 4000000-byte one shows the download UI. That partial length is then
                // handed to the request as cacheFileSize. If "dim" was missing, size is 0 and any
                // non-empty cache file counts as complete.
                if ((msgstatus == MSGSTATUS.SENT.value()) || (cacheFileSize >= size && cacheFileSize != 0)) {
                    holder.imgBottomView.setVisibility(View.GONE);
                    holder.imgImageViewBlur.setVisibility(View.GONE);
                    holder.imgCenterView.setVisibility(View.GONE);
                    holder.imgVideoPlay.setVisibility(View.VISIBLE);
                    holder.imgSizeLayout.setVisibility(View.GONE);

                    if (thumbnailmap.containsKey(msgUId)) {
                        thumbnailmap.get(msgUId);
                    } else if (imgdata != null && imgdata.length() > 0) {
                        byte[] imageBytes = Base64.decode(imgdata, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        thumbnailmap.put(msgUId, bitmap);
                    }

                    if (ViewUtil.isActivityLive(context)) {
                        RequestOptions options = new RequestOptions()
                                .override(viewwidth, viewheight)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .frame(1000000)
                                ;
                        Glide.with(holder.imgImageView).load(cacheFile).apply(options).dontAnimate().into(holder.imgImageView);
                    }

                    final File finalCacheFile1 = cacheFile;
                    holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent event) {
                            if (finalInfected) {
                                ViewUtil.showToastMessage((Context) context, ((Context) context).getString(R.string.txt_infected_download_info));
                            } else {
                                if (context instanceof ChatScreenStateCallBack && (((ChatScreenStateCallBack) context).isInRecordState())) {
                                    int theme = ColorConstantsKt.getTheme(cliqUser);
                                    AlertDialog.Builder builder = new AlertDialog.Builder((Context) context, theme);
                                    builder.setTitle(((Context) context).getResources().getString(R.string.chat_actions_audio_discard_title));
                                    builder.setMessage(((Context) context).getResources().getString(R.string.chat_actions_audio_discard_message))
                                            .setPositiveButton(((Context) context).getResources().getString(R.string.chat_actions_audio_discard_ok), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    ((ChatScreenStateCallBack) (Context) context).performCompleteResetTouchView();
                                                    performVideoPreviewFrommsg_img_view2(cliqUser, (Context) context, finalCacheFile1, pkid, msgstatus, holder.imgImageView, itemClickListener);
                                                }
                                            })
                                            .setNegativeButton(((Context) context).getResources().getString(R.string.vcancel), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    builder.create();
                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                    ThemeUtil.setFont(cliqUser, dialog);
                                    ViewUtil.setAlertDialogButtonColour(dialog, true, false, cliqUser);
                                } else {
                                    performVideoPreviewFrommsg_img_view2(cliqUser, (Context) context, finalCacheFile1, pkid, msgstatus, holder.imgImageView, itemClickListener);
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onClick(View v, MotionEvent e) {
                            return false;
                        }

                        @Override
                        public void onLongClick(View v, MotionEvent event) {
                            if (itemClickListener != null) {
                                Rect viewRect = new Rect();
                                v.getGlobalVisibleRect(viewRect);
                                int x = (int) (viewRect.left + event.getX());
                                int y = (int) (viewRect.top + event.getY());
                                itemClickListener.onContentLongClick(messagemap, ((ImageVideoViewHolder) holder).itemView, holder.isLeft(), x, y);
                            }
                        }


                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if (itemClickListener != null) {
                                itemClickListener.onDoubleTapToReact(pos, messagemap);
                            }
                            return true;
                        }
                    });
                } else {
                    final String downloadMsgUid = msgUId;
                    Log.d("Attachment download", "msgUid: " + downloadMsgUid + "start of setting progress and download");
                    holder.imgProgressbar.setMaxProgress(20);
                    final int fileSize = size;
                    ProgressHandler.ProgressListener progressListener = new ProgressHandler.ProgressListener() {
                        @Override
                        public void onSuccess() {
                            Log.d("Attachment download", "msgUid: " + downloadMsgUid + "ProgressHandler | onSuccess");

                        }

                        @Override
                        public void onFailure() {
                            Log.d("Attachment download", "msgUid: " + downloadMsgUid + "ProgressHandler | onFailure");
                        }

                        @Override
                        public void onProgress(int progressVal) {
                            Log.d("Attachment download", "msgUid: " + downloadMsgUid + "ProgressHandler | onProgressVal:" + progressVal);
                            if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                                // Same rule as the encrypted branch: 22 triggers a full re-bind
                                // with the original arguments, and every other value is a plain
                                // progress update. Both only happen while the holder is still
                                // bound.
                                if (progressVal == 22) {
                                    ChatAdapterMessagesHandler.handleAttachmentVideo(cliqUser, context, chid, senderId, appColor, isDarkTheme,
                                            holder, baseHolder, showQuickForward, type, attobj,
                                            msgstatus, pkid, time, itemClickListener, messagemap, pos,
                                            filepath, searchkey, isMsgEditEnabled, isNotSender, viewType, adapterDelegate, orgId,
                                            isAudioVideoAutoDownloadEnabled, isImageAutoDownloadEnabled);
                                } else {
                                    ChatMessageAdapterUtil.handleProgress(progressVal, holder.imgProgressbar,
                                            holder.imgFileSize, fileSize, "");
                                }
                            }
                        }

                        @Override
                        public void onDownloadRequestFailed() {
                            Log.d("Attachment download", "msgUid: " + downloadMsgUid + "ProgressHandler | onDownloadRequestFailed");
                            holder.imgProgressbar.setVisibility(View.GONE);
                            holder.imgActionIcon.setImageDrawable(DrawableCache.get((Context) context, R.drawable.cliq_ic_arrow_down_24dp));
                        }
                    };

                    ProgressHandler.setListener(downloadMsgUid, progressListener);

                    CircularProgressView.ViewStateListener progressStateListener = new CircularProgressView.ViewStateListener() {
                        @Override
                        public void onDetached() {
                            Log.d("Attachment download", "msgUid: " + downloadMsgUid + "CircularProgressBar | ViewState | onDetached");
                        }

                        @Override
                        public void onAttached() {
                            Log.d("Attachment download", "msgUid: " + downloadMsgUid + "CircularProgressBar | ViewState | onAttached");
                            if (ImageUtils.INSTANCE.downloadmap.containsKey(downloadMsgUid)) {
                                int progress = 0;
                                try {
                                    progress = ProgressHandler.getProgress(downloadMsgUid);
                                } catch (Exception ignore) {
                                }

                                if (progress > 0) {
                                    holder.imgProgressbar.setProgress(progress, false);
                                } else {
                                    holder.imgProgressbar.setIndeterminate(true);
                                }
                            }
                        }
                    };
                    holder.imgProgressbar.setDetachListener(progressStateListener);

                    holder.imgBottomView.setVisibility(View.VISIBLE);
                    holder.imgFilename.setText(fName);
                    holder.imgFileSize.setText(fSize);
                    if (type == MSGTYPE.ATTIMAGE.ordinal()) {
                        if (mime.toLowerCase().contains("gif")) {
                            holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_gif, -1));
                        } else {
                            holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context, R.drawable.cliq_vector_image), -1));
                        }
                    } else {
                        holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context, R.drawable.cliq_vector_att_video), -1));
                    }

                    holder.imgCenterView.setVisibility(View.VISIBLE);
                    holder.imgSizeLayout.setVisibility(View.VISIBLE);
                    holder.imgImageViewBlur.setVisibility(View.VISIBLE);
                    // Auto-download when allowed or already queued
                    if (downloadMsgUid != null && !AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest(context, cliqUser, downloadMsgUid) && !ChatMessageAdapterUtil.isDownloadPaused(cliqUser, downloadMsgUid) && ((type == MSGTYPE.ATTIMAGE.ordinal() && isImageAutoDownloadEnabled) || (type == MSGTYPE.ATTVIDEO.ordinal() && isAudioVideoAutoDownloadEnabled) || ImageUtils.INSTANCE.downloadmap.containsKey(downloadMsgUid))) {
                        holder.imgProgressbar.setVisibility(View.VISIBLE, false);
                        ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, fileSize, "");
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon(context),
                                context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                        final AttachmentDownload attachmentDownload = new AttachmentDownload();
                        // The raw "dim" size is forwarded as the expected length, together with
                        // the current partial cache length.
                        attachmentDownload.request(cliqUser, chid, downloadMsgUid, senderId, type, fURL, fName, size, mime, pkid, viewwidth, viewheight, "" + time, false, cacheFileSize, isV1);
                    } else {
                        holder.imgProgressbar.setVisibility(View.GONE);
                        holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                    }

                    final String displaysize = fSize;
                    final File downloadCacheFile = cacheFile;
                    holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent event) {

                            // Same pause/resume toggle as on the action icon. The resume offset is
                            // re-read from the cache file at tap time, so bytes written since
                            // binding are counted.
                            if (ImageUtils.INSTANCE.downloadmap.containsKey(downloadMsgUid)) {
                                ChatMessageAdapterUtil.updatePausedDownload(cliqUser, downloadMsgUid);
                                ImageUtils.INSTANCE.downloadmap.remove(downloadMsgUid);
                                holder.imgProgressbar.setVisibility(View.GONE);
                                holder.imgFileSize.setText(displaysize);
                                holder.imgActionIcon.setImageDrawable(DrawableCache.get((Context) context, R.drawable.cliq_ic_arrow_down_24dp));
                            } else {
                                if (downloadMsgUid != null && AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest((Context) context, cliqUser, downloadMsgUid)) {
                                    ViewUtil.showToastMessage((Context) context, ((Context) context).getString(R.string.attachment_download_failed_toast));
                                } else {
                                    ChatMessageAdapterUtil.removePausedDownload(cliqUser, downloadMsgUid);
                                    holder.imgProgressbar.setVisibility(View.VISIBLE);
                                    ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, fileSize, "");
                                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon((Context) context),
                                            ((Context) context).getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                                    long cacheFileSize = ChatMessageAdapterUtil.getCacheFileSize(downloadCacheFile);
                                    AttachmentDownload attachmentDownload = new AttachmentDownload();
                                    attachmentDownload.request(cliqUser, chid, downloadMsgUid, senderId, type, fURL, fName, fileSize, mime, pkid, viewwidth, viewheight, "" + time, true, cacheFileSize, isV1);
                                }


                            }
                            return false;
                        }

                        @Override
                        public boolean onClick(View v, MotionEvent e) {
                            return false;
                        }

                        @Override
                        public void onLongClick(View v, MotionEvent event) {
                            if (itemClickListener != null) {
                                Rect viewRect = new Rect();
                                v.getGlobalVisibleRect(viewRect);
                                int x = (int) (viewRect.left + event.getX());
                                int y = (int) (viewRect.top + event.getY());
                                itemClickListener.onContentLongClick(messagemap, ((ImageVideoViewHolder) holder).itemView, holder.isLeft(), x, y);
                            }
                        }


                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if (itemClickListener != null) {
                                itemClickListener.onDoubleTapToReact(pos, messagemap);
                            }
                            return true;
                        }
                    });
                    holder.imgActionView.setOnTouchListener(new AbstractTouchListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent event) {

                            if (ImageUtils.INSTANCE.downloadmap.containsKey(downloadMsgUid)) {
                                ChatMessageAdapterUtil.updatePausedDownload(cliqUser, downloadMsgUid);
                                ImageUtils.INSTANCE.downloadmap.remove(downloadMsgUid);
                                holder.imgFileSize.setText(displaysize);
                                holder.imgProgressbar.setVisibility(View.GONE);
                                holder.imgActionIcon.setImageDrawable(DrawableCache.get((Context) context, R.drawable.cliq_ic_arrow_down_24dp));
                            } else {
                                if (downloadMsgUid != null && AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest((Context) context, cliqUser, downloadMsgUid)) {
                                    ViewUtil.showToastMessage((Context) context, ((Context) context).getString(R.string.attachment_download_failed_toast));
                                } else {
                                    ChatMessageAdapterUtil.removePausedDownload(cliqUser, downloadMsgUid);
                                    holder.imgProgressbar.setVisibility(View.VISIBLE);
                                    ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, fileSize, "");
                                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon((Context) context),
                                            ((Context) context).getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                                    long cacheFileSize = ChatMessageAdapterUtil.getCacheFileSize(downloadCacheFile);
                                    AttachmentDownload attachmentDownload = new AttachmentDownload();
                                    attachmentDownload.request(cliqUser, chid, downloadMsgUid, senderId, type, fURL, fName, fileSize, mime, pkid, viewwidth, viewheight, "" + time, true, cacheFileSize, isV1);
                                }

                            }
                            return false;
                        }

                        @Override
                        public boolean onClick(View v, MotionEvent e) {
                            return false;
                        }

                        @Override
                        public void onLongClick(View v, MotionEvent event) {
                            if (itemClickListener != null) {
                                Rect viewRect = new Rect();
                                v.getGlobalVisibleRect(viewRect);
                                int x = (int) (viewRect.left + event.getX());
                                int y = (int) (viewRect.top + event.getY());
                                itemClickListener.onContentLongClick(messagemap, ((ImageVideoViewHolder) holder).itemView, holder.isLeft(), x, y);
                            }
                        }


                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if (itemClickListener != null) {
                                itemClickListener.onDoubleTapToReact(pos, messagemap);
                            }
                            return true;
                        }
                    });
                }
            }
        } else {
            holder.imgProgressbar.setMaxProgress(20);
            // Quick forward is hidden while the message has not yet been delivered or sent.
            baseHolder.quickForward.setVisibility(View.GONE);
            // Upload progress only moves the bar while the holder is bound. Success, failure and
            // failed download requests are left to the next bind.
            ProgressHandler.ProgressListener uploadProgressListener = new ProgressHandler.ProgressListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onProgress(int progress) {
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        ChatMessageAdapterUtil.handleProgress(progress, holder.imgProgressbar,
                                holder.imgFileSize, size, "");
                    }
                }

                @Override
                public void onDownloadRequestFailed() {

                }
            };
            // Upload progress is keyed by message id in the new sending flow, otherwise by pkid
            final String progressUniqueId;
            if (ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getNewMessageSendingFlowEnabled()) {
                progressUniqueId = handlingMsgId;
            } else {
                progressUniqueId = pkid;
            }
            // Upload progress is routed to this row through the key chosen above.
            ProgressHandler.setListener(progressUniqueId, uploadProgressListener);

            CircularProgressView.ViewStateListener uploadStateListener = new CircularProgressView.ViewStateListener() {
                @Override
                public void onDetached() {
                    // The upload listener is released only when the holder is no longer bound. A
                    // view that is merely detached while scrolling keeps receiving progress, and
                    // onAttached can then restore the bar.
                    if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                        // This is the only place in this method where an upload key is cleared.
                        ProgressHandler.clearHandler(progressUniqueId);
                    }
                }

                @Override
                public void onAttached() {
                    // The bar is restored only if the delegate still reports an upload for this
                    // message. A stored progress of 0, or a failed lookup, shows an indeterminate
                    // spinner instead of an empty bar.
                    if (adapterDelegate.isUploadInProgress(pkid, handlingMsgId, msgstatus)) {
                        int progress = 0;
                        try {
                            progress = ProgressHandler.getProgress(progressUniqueId);
                        } catch (Exception ignore) {
                        }
                        if (progress > 0) {
                            holder.imgProgressbar.setProgress(progress, false);
                        } else {
                            holder.imgProgressbar.setIndeterminate(true);
                        }
                    }
                }
            };
            holder.imgProgressbar.setDetachListener(uploadStateListener);

            holder.imgBottomView.setVisibility(View.VISIBLE);
            holder.imgFilename.setText(fName);
            // When no display size string is stored, it falls back to the formatted byte size from
            // "dim".
            if (fSize == null || fSize == "") {
                holder.imgFileSize.setText(ChatMessageAdapterUtil.formatSize(size));
            } else {
                holder.imgFileSize.setText(fSize);
            }
            if (type == MSGTYPE.ATTIMAGE.ordinal()) {
                if (mime != null && mime.toLowerCase().contains("gif")) {

                    holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_gif, -1));
                } else {
                    holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context, R.drawable.cliq_vector_image), -1));
                }
            } else {
                // Unlike the download paths, the video icon here is used untinted from the cache.
                holder.imgTypeIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_vector_att_video));
            }

            holder.imgCenterView.setVisibility(View.VISIBLE);
            holder.imgImageViewBlur.setVisibility(View.VISIBLE);
            File tbracheFile = null;
            // A local preview is loaded only when a file path exists. The cached or embedded
            // thumbnail serves as the placeholder. With neither available, the placeholder bitmap
            // is null and nothing is drawn until the file loads.
            if (filepath != null) {
                tbracheFile = new File(filepath);
                final Bitmap[] bitmap = new Bitmap[1];
                if (thumbnailmap.containsKey(msgUId)) {
                    bitmap[0] = thumbnailmap.get(msgUId);
                } else if (imgdata != null && !imgdata.isEmpty()) {
                    byte[] imageBytes = Base64.decode(imgdata, Base64.DEFAULT);
                    bitmap[0] = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    thumbnailmap.put(msgUId, bitmap[0]);
                }
                BitmapDrawable placeholder = new BitmapDrawable(context.getResources(), bitmap[0]);
                BlurTransformation blurTransformation = null;
                if (!blur) {
                    blurTransformation = new BlurTransformation(25, 3);
                }
                if (type == MSGTYPE.ATTVIDEO.ordinal()) {
                    // The tag is cleared before the new request, and Glide replaces any earlier
                    // request on this view.
                    holder.imgImageView.setTag(null);
                    if (ViewUtil.isActivityLive(context)) {
                        RequestOptions options = new RequestOptions()
                                .placeholder(placeholder)
                                .transform(new CenterCrop(), blurTransformation)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .disallowHardwareConfig();
                        Glide.with(holder.imgImageView).load(tbracheFile).apply(options).dontAnimate().into(holder.imgImageView);
                    }
                } else {
                    holder.imgImageView.setTag(null);
                    if (ViewUtil.isActivityLive(context)) {
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .placeholder(placeholder)
                                .transform(new CenterCrop(), blurTransformation)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .disallowHardwareConfig();
                        Glide.with((Context) context).load(tbracheFile).apply(options).into(holder.imgImageView);
                    }
                }
            }

            holder.imgActionIcon.setVisibility(View.VISIBLE);
            // The action icon follows the upload state. A running upload shows the close icon.
            // SENDING without a MSGID yet shows progress. SENDING with a MSGID and no running
            // upload hides both the bar and the icon. RESENDING shows progress with the close
            // icon, and FAILURE shows resend. Any other status leaves the icon as the previous
            // binding set it.
            if (adapterDelegate.isUploadInProgress(pkid, handlingMsgId, msgstatus)) {
                holder.imgProgressbar.setVisibility(View.VISIBLE, false);
                ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, size, "");
                holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_close_white),
                        context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
            } else if (msgstatus == MSGSTATUS.SENDING.value()) {
                String msgId = ZCUtil.getString(messagemap.get("MSGID"));
                // The repeated upload check is always false at this point, because the branch
                // above already took that case. Only the missing MSGID decides here.
                if (adapterDelegate.isUploadInProgress(pkid, handlingMsgId, msgstatus) || msgId == null || msgId.isEmpty()) {
                    holder.imgProgressbar.setVisibility(View.VISIBLE);
                    ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, size, "");
                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_close_white),
                            context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                } else {
                    holder.imgProgressbar.setVisibility(View.GONE);
                    holder.imgActionIcon.setVisibility(View.GONE);
                }
            } else if (msgstatus == MSGSTATUS.RESENDING.value()) {
                holder.imgProgressbar.setVisibility(View.VISIBLE);
                ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, size, "");
                holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_close_white),
                        context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
            } else if (msgstatus == MSGSTATUS.FAILURE.value()) {
                holder.imgProgressbar.setVisibility(View.GONE);
                holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_vector_resend),
                        context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
            }
            final String displaysize = fSize;
            final Hashtable finalMetamap = metamap;
            holder.imgActionView.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    // While no upload is running and the message is not RESENDING, a tap starts a
                    // new upload from the original local file path and comment. Otherwise the tap
                    // cancels the upload and switches the icon to resend. Exceptions raised while
                    // cancelling are logged, not rethrown.
                    if (!adapterDelegate.isUploadInProgress(pkid, handlingMsgId, msgstatus)&&msgstatus != MSGSTATUS.RESENDING.value()) {
                        holder.imgProgressbar.setVisibility(View.VISIBLE);
                        ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, size, "");
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get((Context) context, R.drawable.cliq_close_white),
                                ((Context) context).getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                        // The re-send reuses the original timestamp, META and local path, with
                        // "att" as the kind.
                        AttachmentUploadInfo attachmentUploadInfo =
                                new AttachmentUploadInfo(pkid, chid, ZCUtil.getString(messagemap.get("MSGID")),
                                        "att", null, filepath, ZCUtil.getString(attobj.get("comment")),
                                        ZCUtil.getLong(time), finalMetamap, true);

                        adapterDelegate.sendAttachment(attachmentUploadInfo);
                    } else {
                        try {
                            holder.imgProgressbar.setVisibility(View.GONE);
                            holder.imgFileSize.setText(displaysize);
                            holder.imgSizeLayout.setVisibility(View.VISIBLE);
                            holder.viewFileInfect.setVisibility(View.GONE);
                            holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get((Context) context, R.drawable.cliq_vector_resend),
                                    ((Context) context).getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                            // Cancelling goes through the delegate with both pkid and MSGID, since
                            // either may identify the upload.
                            adapterDelegate.cancelUpload(pkid, handlingMsgId);
                        } catch (Exception ex) {
                            Log.e("ZohoCliq", Log.getStackTraceString(ex));
                        }
                    }
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent event) {
                    if (itemClickListener != null) {
                        Rect viewRect = new Rect();
                        v.getGlobalVisibleRect(viewRect);
                        int x = (int) (viewRect.left + event.getX());
                        int y = (int) (viewRect.top + event.getY());
                        itemClickListener.onContentLongClick(messagemap, ((ImageVideoViewHolder) holder).itemView, holder.isLeft(), x, y);
                    }
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(pos, messagemap);
                    }
                    return true;
                }

                @Override
                public boolean onClick(View v, MotionEvent e) {
                    return false;
                }

            });

            final File finalTbracheFile = tbracheFile;
            holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onClick(View v, MotionEvent e) {
                    // Only videos open the preview from the local file. Images are handed to the
                    // click listener together with their on-screen rect.
                    if (type == MSGTYPE.ATTVIDEO.ordinal()) {
                        if (context instanceof ChatScreenStateCallBack && (((ChatScreenStateCallBack) context).isInRecordState())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder((Context) context, ColorConstantsKt.getTheme(cliqUser));
                            builder.setTitle(((Context) context).getResources().getString(R.string.chat_actions_audio_discard_title));
                            builder.setMessage(((Context) context).getResources().getString(R.string.chat_actions_audio_discard_message))
                                    .setPositiveButton(((Context) context).getResources().getString(R.string.chat_actions_audio_discard_ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            ((ChatScreenStateCallBack) (Context) context).performCompleteResetTouchView();
                                            // Preview with the local file before delivery. The
                                            // comment passed is the unescaped text computed above.
                                            performVideoPreviewFrommsg_img_view1(cliqUser, (Context) context, finalTbracheFile, chid, finalMsgUId, messagemap, finalComment, fURL, fName);
                                        }
                                    })
                                    .setNegativeButton(((Context) context).getResources().getString(R.string.vcancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create();
                            AlertDialog dialog = builder.create();
                            dialog.show();
                            ThemeUtil.setFont(cliqUser, dialog);
                            ViewUtil.setAlertDialogButtonColour(dialog, true, false, cliqUser);
                        } else {
                            performVideoPreviewFrommsg_img_view1(cliqUser, (Context) context, finalTbracheFile, chid, finalMsgUId, messagemap, finalComment, fURL, fName);
                        }
                    } else {
                        if (itemClickListener != null) {
                            Rect viewRect = new Rect();
                            holder.imgImageView.getGlobalVisibleRect(viewRect);
                            // Image taps are reported with MSGUID for viewType 6 and with pkid for
                            // every other view type. The receiver must look the image up by the
                            // matching id.
                            if (viewType == 6){
                                itemClickListener.onImageClick(finalMsgUId, viewRect, msgstatus);
                            }else {
                                itemClickListener.onImageClick(pkid, viewRect, msgstatus);
                            }
                        }
                    }
                    // The tap is not consumed, so the other touch handling still runs.
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {

                }
            });
        }
    }
}
