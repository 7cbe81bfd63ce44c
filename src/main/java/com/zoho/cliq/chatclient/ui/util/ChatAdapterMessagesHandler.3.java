package com.zoho.cliq.chatclient.ui.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chats.config.DeviceConfig;
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.core.EncryptionHelper;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.parser.MentionsParser;
import com.zoho.cliq.chatclient.ui.PhoneNumberBottomSheetFragment;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.chat.CodeBlockMaxTextViewWidth;
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener;
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate;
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
 * Binds image and video attachment rows. It covers scan state, comment text, upload progress, and
 * thumbnail or file loading with the download controls.
 */
public class ChatAdapterMessagesHandler {

    private static HashMap<String, Bitmap> thumbnailmap=new HashMap<>();
    public static void handleAttachmentImage(final CliqUser cliqUser, final String appColor, final String orgId, final boolean isDarkTheme, boolean isAudioVideoAutoDownloadEnabled, boolean isImageAutoDownloadEnabled, final Activity context, final String chid, String senderId, final ImageVideoViewHolder holder, final BaseViewHolder baseViewHolder, final boolean showQuickForward, final int type, final Hashtable attobj, final int msgstatus, final String pkid, final long time, final OnMessageItemClickListener itemClickListener, final HashMap messagemap, final int position, final String filepath, final String searchkey,int modified,boolean isNotSender,int viewType, ChatAttachmentUiDelegate adapterDelegate) {

        final String meta=ZCUtil.getString(messagemap.get("META"));
        String message=ZCUtil.getString(messagemap.get("MESSAGE"));
        String msgId = ZCUtil.getString(messagemap.get("MSGID"));
        Object jsonObj = HttpDataWraper.getObject(meta);
        Hashtable meta_hashMap = null;
        if(jsonObj instanceof Hashtable) {
            meta_hashMap = (Hashtable) jsonObj;
        }
        // isRteMsg is false whenever META does not parse to a Hashtable.
        boolean isRteMsg = meta_hashMap!=null && ZCUtil.getBoolean(meta_hashMap.get("rte"), false);
        boolean processing = CommonUtil.isFileProcessing(meta);
        boolean isInfected = CommonUtil.isInfected(message);
        final String msgUId=ZCUtil.getString(messagemap.get("MSGUID"));
        final String attName = ZCUtil.getString(attobj.get("fName"));
        final String attSize = ZCUtil.getString(attobj.get("size"));
        final String attType=ZCUtil.getString(attobj.get("content"));
        final String attUrl=ZCUtil.getString(attobj.get("url"));
        final String img_data=ZCUtil.getString(attobj.get("img-data"));
        final boolean blur_applied = ZCUtil.getBoolean((attobj.get("blur-applied")),false);
        String comment = ZCUtil.getString(attobj.get("comment"));
        final boolean isV1=ZCUtil.getBoolean(attobj.get("isv1"));
        Hashtable dimhashmap=(Hashtable)attobj.get("dim");
        // The expected size falls back to 0 when the attachment has no dim entry. That affects the
        // size label and the completeness check below.
        final int basesize=ZCUtil.getInteger(dimhashmap!=null?dimhashmap.get("size"):0);
        // Clears the size label left over from the previous message on a recycled holder.
        holder.imgFileSize.setText("");
        // Scan state takes priority in this order. Processing comes first, then infected (only
        // when msgId is set). Next is the normal view, used when size, msgUId or a failed status
        // is present, and last the scanner-processing notice. Every branch except processing
        // clears the processing mark for msgId.
        if(processing){
            // The quick-forward button hides while the file is being processed.
            baseViewHolder.quickForward.setVisibility(View.GONE);
            showFileProcessing(msgId, baseViewHolder.quickForward, holder.txtInfectTitle, holder.viewFileInfect, holder, position);
        }else if(!TextUtils.isEmpty(msgId) && isInfected) {
            removeProcessing(msgId);
            // An infected file shows the virus icon in the quick-forward slot, made non-clickable.
            // It appears only when forwarding is allowed for the user.
            Drawable icon = DrawableCache.get(context, R.drawable.cliq_ic_virus_infected);
            baseViewHolder.quickForward.setImageDrawable(icon);
            if (UserPermissionUtils.isForwardMessageEnabled(cliqUser)) {
                baseViewHolder.quickForward.setVisibility(View.VISIBLE);
            }
            // The virus icon is shown but cannot be tapped.
            baseViewHolder.quickForward.setClickable(false);
            holder.txtInfectTitle.setText(R.string.virus_infected);
            holder.txtInfectTitle.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chillie));
            holder.viewFileInfect.setCardBackgroundColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite));
            holder.viewFileInfect.setVisibility(View.VISIBLE);
            holder.imgSizeLayout.setVisibility(View.GONE);
        } else if ((attSize != null && !attSize.isEmpty()) || (msgUId != null && !msgUId.isEmpty()) || msgstatus == ZohoChatContract.MSGSTATUS.FAILURE.value()) {
            removeProcessing(msgId);
            // The quick-forward button is shown only when both showQuickForward and the forward
            // permission hold.
            if(showQuickForward){
                Drawable icon = DrawableCache.get(context, R.drawable.cliq_quick_forward);
                baseViewHolder.quickForward.setImageDrawable(icon);
                if (UserPermissionUtils.isForwardMessageEnabled(cliqUser)) {
                    baseViewHolder.quickForward.setVisibility(View.VISIBLE);
                }
                // The forward icon is clickable here, unlike in the infected state.
                baseViewHolder.quickForward.setClickable(true);
            }else{
                baseViewHolder.quickForward.setVisibility(View.GONE);
            }
            // The size row shows and the scan notice hides for a normal attachment.
            holder.imgSizeLayout.setVisibility(View.VISIBLE);
            holder.viewFileInfect.setVisibility(View.GONE);
        } else {
            // No size, msgUId or failure yet, so the scanner notice shows in place of the size
            // row.
            removeProcessing(msgId);
            holder.viewFileInfect.setVisibility(View.VISIBLE);
            holder.imgSizeLayout.setVisibility(View.GONE);
            holder.txtInfectTitle.setText(R.string.scanner_processing);
        }
        holder.imgFilename.setVisibility(View.GONE);
        // Drops any progress listener already registered under this message's msgUId, pkid or
        // msgId by an earlier bind. Progress then reaches only the listener set further down for
        // the current holder.
        if(msgUId!=null && !msgUId.trim().isEmpty()){
            ProgressHandler.clearHandler(msgUId);
        }
        if(pkid!=null && !pkid.trim().isEmpty()){
            ProgressHandler.clearHandler(pkid);
        }
        if(msgId!=null && !msgId.trim().isEmpty()){
            ProgressHandler.clearHandler(msgId);
        }
        // A recycled holder may still carry the previous message's view-state listener. The
        // infected path returns before a new one is set, so it must be cleared here.
        holder.imgProgressbar.setDetachListener(null);

        // An edited message with an empty comment still shows the comment area so the edit marker
        // appears. A whitespace-only comment is hidden unless it is exactly empty and modified is
        // 1.
        if(!comment.trim().isEmpty() || (modified == 1 && comment.isEmpty())) {
            comment = ZCUtil.unescapeHtml(comment);
            // The comment area and extra time row show, and the inline time row hides.
            holder.commentParent.setVisibility(View.VISIBLE);
            holder.msg_time_read_status_extra_parent.setVisibility(View.VISIBLE);
            holder.msg_time_read_status_parent.setVisibility(View.GONE);
            int leftColor,linkColor,codeBlockColor;
            // Incoming messages on the left use the app colour for links and code blocks.
            // Everything else uses the right-side text colour for all three.
            if(holder.isLeft() && isNotSender) {
                leftColor = ViewUtil.getAttributeColor(context, R.attr.cliq_chat_messageadapter_textcolor_left);
                linkColor = Color.parseColor(appColor);
                codeBlockColor = Color.parseColor(appColor);
            } else {
                leftColor = ViewUtil.getAttributeColor(context, R.attr.cliq_chat_messageadapter_textcolor_right);
                linkColor = codeBlockColor = leftColor;
            }
            // The comment is wrapped for phone-number span detection.
            SpannableString ss = new SpannableString(comment);

            // Phone-number spans are built first, and the builder is handed to the HTML parser. A
            // tapped number opens the bottom sheet only when the context is an AppCompatActivity;
            // otherwise the tap does nothing.
            SpannableStringBuilder ssBuilder = ChatMessageAdapterUtil.applyPhoneNumberSpan(messagemap,cliqUser, ss, leftColor, ZohoChatContract.MSGTYPE.MESSAGE, phoneNumber -> {
                final String finalMsgUId = msgUId;
                if (context instanceof AppCompatActivity) {
                    PhoneNumberBottomSheetFragment phoneBottomSheet = PhoneNumberBottomSheetFragment.Companion.newInstance(phoneNumber,chid, finalMsgUId);
                    FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                    phoneBottomSheet.show(fm, "PhoneNumberBottomSheet");
                }

            });
            boolean eliminateNewLineAndSpaces = false;
            boolean isLeftSideView = holder.isLeft() && isNotSender;
            // Span passes run in this order: mentions and HTML, quote spans, smileys at size 66,
            // URL formatting, code blocks, and search highlighting last. The highlight therefore
            // sits on top of all other spans.
            Spannable parsedMsgSpannable = MentionsParser.parseHtmlData(cliqUser,
                    messagemap, false, context, isLeftSideView, comment, holder.imgComment,
                    false, true, linkColor, true, meta_hashMap, chid, false, false, ssBuilder, eliminateNewLineAndSpaces, isRteMsg);
            // Quote markup is replaced with quote spans before smileys and URLs are applied.
            parsedMsgSpannable = ChatMessageAdapterUtil.replaceQuoteSpans(parsedMsgSpannable);
            Spannable msg_spann = MarkDownUtil.applyCodeBlockSpan(ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor,
                    SmileyParser.getInstance().addSmileySpans(holder.imgComment, parsedMsgSpannable, 66, orgId), codeBlockColor),
                    SdkSpanUtil.getCodeBlockSpanData(false, isLeftSideView, CodeBlockMaxTextViewWidth.getChatScreenAttachmentHolderWidth(),
                            "", false, holder.imgComment, cliqUser, viewType), isRteMsg);
            // Search highlighting applies only when a search key is given. The side flag passed in
            // is the inverse of the left-side check.
            Spannable parsedString= (searchkey!=null) ? applySearchSpannable(cliqUser, context, msg_spann,searchkey,holder.isLeft()&&isNotSender?false:true,isDarkTheme) : msg_spann;
            // The fully spanned comment goes into the text view.
            holder.imgComment.setText(parsedString);
            // Left-side incoming messages get the left edit colour; own messages get the right
            // one.
            int editColor = holder.isLeft() && (isNotSender) ? ViewUtil.getAttributeColor(holder.itemView.getContext(), R.attr.cliq_chat_window_edit_text_left) : ViewUtil.getAttributeColor(holder.itemView.getContext(), R.attr.cliq_chat_window_edit_text_right);
            boolean isAdminEdited = ChatServiceUtil.isAdminEdited(meta);
            // Draws the edited marker and time for the comment, including the admin-edited
            // variant.
            handleMSGEditView(messagemap, holder, modified, comment, time, false, isAdminEdited, editColor, itemClickListener, context, cliqUser, isNotSender);
            // The text colour is set after the spans, so spans keep their own colours.
            holder.imgComment.setTextColor(leftColor);
            // The link colour is set only when the text colour resolved to a nonzero value.
            if (leftColor != 0) {
                holder.imgComment.setLinkTextColor(linkColor);
            }
            // The link handler is created per bind for this message's user and context.
            ChatLinkMovementMethod mChatLinkMovementMethod = ChatLinkMovementMethod.newInstance(context,cliqUser);
            mChatLinkMovementMethod.setOnLinkActionClickListener(new ChatLinkMovementMethod.OnLinkActionClickListener() {
                @Override
                public boolean onLongClick(TextView textView, String url) {
                    // Long-pressing a link copies it unless copying is restricted for this user.
                    // Either way the press is consumed.
                    if(RestrictionsUtils.isActionRestricted(cliqUser, CliqSdk.getAppContext().getString(com.zoho.cliq.chatclient.R.string.restrict_copy_key))){
                        ViewUtil.showToastMessage(CliqSdk.getAppContext(), CliqSdk.getAppContext().getString(R.string.restrict_copy_toast));
                    }else{
                        ClipboardManager clipboard = (ClipboardManager) CliqSdk.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(url, url);
                        clipboard.setPrimaryClip(clip);
                        // Confirms the copy with a toast in the activity context.
                        String message = context.getResources().getString(R.string.chat_actions_copy_success);
                        ViewUtil.showToastMessage(context, message);
                    }
                    return true;

                }
                @Override
                public boolean onLongClickMessage() {
                    // A long press on the comment text opens the item menu at the origin rather
                    // than at touch coordinates.
                    itemClickListener.onContentLongClick(messagemap, ((ImageVideoViewHolder) holder).itemView, holder.isLeft(), 0, 0);
                    return true;
                }
                @Override
                public void doubleTab() {
                    // A double tap on the comment reacts to this message at its bound position.
                    itemClickListener.onDoubleTapToReact(position,messagemap);
                }
            });
            // Installs the link handler before the focus settings that must follow it.
            holder.imgComment.setMovementMethod(mChatLinkMovementMethod);
            // TextView.setMovementMethod turns focusable, clickable and long-clickable back on.
            // These three calls must stay after it, or taps and long presses land on the TextView
            // instead of reaching the item and the link listener.
            holder.imgComment.setFocusable(false);
            holder.imgComment.setClickable(false);
            holder.imgComment.setLongClickable(false);
            // Linkify runs only on comments whose URLs are not already formatted. A failure is
            // logged and the text is left as set.
            if(!ChatMessageAdapterUtil.isURLFormatted(comment)) {
                try{
                Linkify.addLinks(holder.imgComment, Linkify.ALL);
                }
                catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }else{
            // Without a comment, the time row sits on the image instead of below the text.
            holder.commentParent.setVisibility(View.GONE);
            holder.msg_time_read_status_extra_parent.setVisibility(View.GONE);
            holder.msg_time_read_status_parent.setVisibility(View.VISIBLE);
        }

        // Buttons and a title are drawn only when meta carries usermessagedetails. Otherwise all
        // three views are hidden so a recycled holder does not keep them.
        if(meta_hashMap != null && meta_hashMap.containsKey("usermessagedetails")) {
            AttachmentsButtonUtil.handleButtonMetaAndTitle(holder.buttonsParent, holder.buttonLineSeparator, holder.imgTitle, meta_hashMap, cliqUser, msgUId, chid, time, comment != null && !comment.isEmpty(), !(isNotSender), holder.isLeft(), context);
        } else{
            // Hides the title, separator and buttons for messages without button meta.
            holder.imgTitle.setVisibility(View.GONE);
            holder.buttonLineSeparator.setVisibility(View.GONE);
            holder.buttonsParent.setVisibility(View.GONE);
        }

        // The attachment box is the device width less 79dp, and 70% as tall, using integer
        // division. For example, a width of 1080px where dpToPx(79) returns 207 gives 873 wide and
        // 611 high. In landscape the device height is used in place of the width.
        int deviceWidth = DeviceConfig.getDeviceWidth() - ViewUtil.dpToPx(79);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            deviceWidth = DeviceConfig.getDeviceHeight() - ViewUtil.dpToPx(79);
        }
        final int viewwidth = deviceWidth;
        final int viewheight = (viewwidth * 70) / 100;
        // The parent is full width and the computed height.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  viewheight);
        holder.imgVideoParent.setLayoutParams(params);
        holder.imgVideoPlay.setVisibility(View.GONE);
        // Default image icon, replaced later once the attachment type is known.
        holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context,R.drawable.cliq_vector_image),Color.WHITE));

        // Infected attachments stop here. The layout height is set, but no image is loaded and no
        // action-view handlers are bound; a tap only shows a toast.
        if(isInfected) {
            // Any previous image on a recycled holder is removed.
            holder.imgImageView.setImageDrawable(null);
            holder.imgImageView.setOnClickListener(v -> {
                ViewUtil.showToastMessageShort(context, R.string.txt_infected_download_info);
            });
            return;
        }
        // Any status other than DELIVERED or SENT is treated as an outgoing upload. It gets the
        // upload progress, the cancel and resend controls, and a load of the local filepath.
        if(msgstatus != ZohoChatContract.MSGSTATUS.DELIVERED.value() && msgstatus != ZohoChatContract.MSGSTATUS.SENT.value()){
            holder.imgProgressbar.setMaxProgress(20.0F);
            baseViewHolder.quickForward.setVisibility(View.GONE);
            ProgressHandler.ProgressListener progressListener = new ProgressHandler.ProgressListener() {
                @Override
                public void onProgress(final int progress) {
                    // Progress is drawn only while the holder is still bound to an adapter
                    // position.
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        ChatMessageAdapterUtil.handleProgress(progress, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                    }
                }

                @Override
                public void onDownloadRequestFailed() {
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {
                }
            };
            String progressUniqueIdImgMsg;
            // The upload progress key depends on the sending flow. It is msgId when the new
            // message-sending flow is on and pkid otherwise. onDetached must clear the same key,
            // so both use progressUniqueId.
            if (ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getNewMessageSendingFlowEnabled()) {
                progressUniqueIdImgMsg=msgId;
            }else {
                progressUniqueIdImgMsg=pkid;
            }
            final String progressUniqueId=progressUniqueIdImgMsg;
            // Registers the upload listener under the same key that onDetached clears.
            ProgressHandler.setListener(progressUniqueIdImgMsg, progressListener);

            CircularProgressView.ViewStateListener viewStateListener = new CircularProgressView.ViewStateListener() {
                @Override
                public void onDetached() {
                    // The upload listener is removed only when the holder is no longer bound. A
                    // bar that just scrolls off screen while still bound keeps receiving progress.
                    if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                        ProgressHandler.clearHandler(progressUniqueId);
                    }
                }

                @Override
                public void onAttached() {
                    // msgstatus here is the value captured at bind time, not the current status.
                    // Progress is restored only while the delegate still reports this upload as
                    // running.
                    if (adapterDelegate.isUploadInProgress(pkid, msgId, msgstatus)) {
                        int progress = 0;
                        // A lookup failure counts as zero progress. The bar then turns
                        // indeterminate instead of showing a stale value.
                        try {
                            progress = ProgressHandler.getProgress(progressUniqueId);
                        } catch (Exception e) {
                        }
                        // Positive progress is drawn without animation; zero or less shows an
                        // indeterminate bar.
                        if (progress > 0) {
                            holder.imgProgressbar.setProgress(progress, false);
                        } else {
                            holder.imgProgressbar.setIndeterminate(true);
                        }
                    }
                }
            };
            // Attaches the upload restore and cleanup logic to the progress view.
            holder.imgProgressbar.setDetachListener(viewStateListener);
            // The bottom bar with name and size shows during upload.
            holder.imgBottomView.setVisibility(View.VISIBLE);
            // The file name text is set here, though its visibility is left unchanged.
            holder.imgFilename.setText(attName);
            if (attSize != null && !attSize.isEmpty()) {
                holder.imgFileSize.setText(attSize);
            } else {
                // Without a size string, the expected byte count is formatted instead.
                holder.imgFileSize.setText(ChatMessageAdapterUtil.formatSize(basesize));
            }

            // A GIF is detected by a case-insensitive "gif" in the content type. Anything not
            // ATTIMAGE gets the video icon.
            if (type == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal()) {
                if ((attType != null) && (attType.toLowerCase().contains("gif"))) {
                    holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_gif,Color.WHITE));
                } else {
                    holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context,R.drawable.cliq_vector_image),Color.WHITE));
                }
            } else {
                holder.imgTypeIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_vector_att_video));
            }
            // The centre action control and blur overlay show while the upload is pending.
            holder.imgCenterView.setVisibility(View.VISIBLE);
            holder.imgImageViewBlur.setVisibility(View.VISIBLE);

            if (filepath != null) {
                File file = new File(filepath);
                Bitmap bitmap = null;
                // Decoded thumbnails are cached statically by msgUId across binds and holders. A
                // decode that yields null is stored as well, and later binds take that null from
                // the cache without decoding again. Messages sharing a msgUId share one thumbnail.
                if(thumbnailmap.containsKey(msgUId)){
                    bitmap = thumbnailmap.get(msgUId);
                }else {
                    if (img_data != null && !img_data.isEmpty()) {
                        // The inline thumbnail is Base64 text decoded with the default flags.
                        byte a[] = Base64.decode(img_data, 0);
                        bitmap = BitmapFactory.decodeByteArray(a, 0, a.length);
                        thumbnailmap.put(msgUId,bitmap);
                    }
                }
                // Both loads read the local filepath. Nothing is loaded when filepath is null.
                if (type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal()) {
                    // Clears the view tag before Glide loads into it.
                    holder.imgImageView.setTag(null);
                    if (ViewUtil.isActivityLive(context)) {
                        // For video, Glide decodes the frame at 1,000,000 microseconds, one second
                        // in, and caches both source and result on disk.
                        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).frame(1000000L);
                        Glide.with(holder.imgImageView)
                                .load(file)
                                .apply(requestOptions)
                                .dontAnimate()
                                .into(holder.imgImageView);
                    }
                } else {
                    // Clears the view tag before Glide loads into it.
                    holder.imgImageView.setTag(null);
                    // A thumbnail flagged blur-applied is not blurred again. Otherwise it is
                    // blurred with radius 25 and sampling 3 on top of the centre crop.
                    BlurTransformation blurry = !blur_applied ?  new BlurTransformation(25, 3) : null;
                    if (ViewUtil.isActivityLive(context)) {

                        // The placeholder wraps the cached thumbnail, which may be null.
                        Drawable placeholder = new BitmapDrawable(context.getResources(), bitmap);
                        // The decoded thumbnail is the placeholder while the local file loads. The
                        // result is not disk-cached, and bitmaps are kept out of hardware
                        // configuration.
                        RequestOptions requestOptions = new RequestOptions()
                                .placeholder(placeholder)
                                .transform(new CenterCrop(), blurry)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .disallowHardwareConfig();
                        // The load is bound to the activity context, so it stops with the
                        // activity.
                        Glide.with((Context) context)
                                .load(file)
                                .apply(requestOptions)
                                .into(holder.imgImageView);

                    }
                }
            }
            // Upload state is queried once here, and again on each tap, so the action icon matches
            // the delegate at both times.
            boolean isuploading = adapterDelegate.isUploadInProgress(pkid,msgId,msgstatus);
            if (isuploading) {
                // A running upload shows the bar without animation and the cancel icon.
                holder.imgProgressbar.setVisibility(View.VISIBLE,false);
                ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_close_white), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
            } else {
                // SENDING with no MSGID yet still shows progress and the cancel icon. Once a MSGID
                // exists and no upload is running, the resend icon is offered.
                if (msgstatus == ZohoChatContract.MSGSTATUS.SENDING.value()) {
                    String messageID = ZCUtil.getString(messagemap.get("MSGID"));
                    if(isuploading || messageID==null || messageID.isEmpty()) {
                        holder.imgProgressbar.setVisibility(View.VISIBLE);
                        ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_close_white), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                    }else{
                        holder.imgProgressbar.setVisibility(View.GONE);
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_vector_resend), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                    }
                } else if (msgstatus == ZohoChatContract.MSGSTATUS.RESENDING.value()) {
                    // Resending always shows the bar and the cancel icon.
                    holder.imgProgressbar.setVisibility(View.VISIBLE);
                    ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_close_white), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                } else if (msgstatus == ZohoChatContract.MSGSTATUS.FAILURE.value()) {
                    // A failed status hides the bar and offers resend.
                    holder.imgProgressbar.setVisibility(View.GONE);
                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_vector_resend), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                }
            }
            final Hashtable finalMeta_hashMap = meta_hashMap;
            // The action view handles long press, double tap and single tap itself. onClick
            // returns false so taps fall through to the gesture callbacks.
            holder.imgActionView.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public void onLongClick(View view, MotionEvent motionevent) {
                    if (itemClickListener != null) {
                        // A long press opens the item menu only when a listener exists.
                        Rect imageRect = new Rect();
                        view.getGlobalVisibleRect(imageRect);
                        // Converts the touch to screen coordinates for the context menu. For
                        // example, a rect left of 40 and a touch x of 100 give 140.
                        int x = (int) (imageRect.left + motionevent.getX());
                        int y = (int) (imageRect.top + motionevent.getY());
                        // A long press on the action view opens the item menu at the touch point.
                        itemClickListener.onContentLongClick(messagemap, ((ImageVideoViewHolder) holder).itemView, holder.isLeft(), x, y);
                    }
                }

                @Override
                public boolean onClick(View view, MotionEvent motionevent) {
                    // Returns false so the single-tap and long-press callbacks decide the action.
                    return false;
                }
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap on the action view reacts to the message, and the event is
                    // consumed.
                    if(itemClickListener != null) {
                        // A double tap reacts to this message and is consumed.
                        itemClickListener.onDoubleTapToReact(position, messagemap);
                    }
                    return true;
                }
                @Override
                public boolean onSingleTapConfirmed(MotionEvent motionevent) {
                    // Tapping while uploading or resending cancels the upload and shows the resend
                    // icon with the original size. Any other tap re-sends the attachment.
                    if (adapterDelegate.isUploadInProgress(pkid,msgId,msgstatus) || msgstatus == ZohoChatContract.MSGSTATUS.RESENDING.value()) {
                        try {
                            holder.imgProgressbar.setVisibility(View.GONE);
                            holder.imgFileSize.setText(attSize);
                            holder.imgSizeLayout.setVisibility(View.VISIBLE);
                            holder.viewFileInfect.setVisibility(View.GONE);
                            holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_vector_resend), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                            // The upload is cancelled after the UI is reset; any exception is
                            // logged and the reset UI kept.
                            adapterDelegate.cancelUpload(pkid, msgId);
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                    } else {
                        // A tap with no running upload starts a re-send with progress and the
                        // cancel icon.
                        holder.imgProgressbar.setVisibility(View.VISIBLE);
                        ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_close_white), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                        // The re-send reads the comment again from attobj in its raw form, not the
                        // unescaped local copy. The meta map is also the one parsed at bind time.
                        AttachmentUploadInfo attachmentUploadInfo = new AttachmentUploadInfo(pkid, chid, ZCUtil.getString(messagemap.get("MSGID")), "att", null, filepath, ZCUtil.getString(attobj.get("comment")), ZCUtil.getLong(time), finalMeta_hashMap,true);
                        // Hands the rebuilt upload to the delegate with the same pkid and chat id.
                        adapterDelegate.sendAttachment(attachmentUploadInfo);
                    }
                    return false;
                }
            });

            holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onClick(View view, MotionEvent motionevent) {
                    if (itemClickListener != null) {
                        Rect imageRect = new Rect();
                        holder.imgImageView.getGlobalVisibleRect(imageRect);
                        // View type 6 opens the image by msgUId; every other view type passes
                        // pkid.
                        if (viewType == 6) {
                            itemClickListener.onImageClick(msgUId, imageRect, msgstatus);
                        } else {
                            itemClickListener.onImageClick(pkid, imageRect, msgstatus);
                        }

                    }
                    // Returns false so the gesture handling after onClick still runs.
                    return false;
                }

                @Override
                public void onLongClick(View view, MotionEvent motionevent) {
                }
            });
        }else{
            // With file encryption, a downloaded file lives in the encrypted attachments cache.
            // The unencrypted branch reads the plain chat file cache instead.
            if (EncryptionHelper.INSTANCE.isFileEncryptionSupported(cliqUser)) {
                File cacheFile = ImageUtils.INSTANCE.fileCache.getEncryptedAttachmentsFile(cliqUser,chid, attUrl, attName);
                boolean isOfflineFile = false;
                // For a message sent from this device, attUrl is a plain local path. It is loaded
                // without the decryption container, which is why isOfflineFile is set.
                if(msgstatus==ZohoChatContract.MSGSTATUS.SENT.value()){
                    cacheFile = new File(attUrl);
                    isOfflineFile=true;
                }

                // A missing or empty file takes the download path. Its progress is keyed by
                // msgUId, and it shows a partial size taken from the temp download file rather
                // than the cache file.
                if (cacheFile == null || !cacheFile.exists() || cacheFile.length() <= 0) {
                    // The temp file holds the partial download, and its size goes to the request.
                    final File tempFile = ImageUtils.INSTANCE.fileCache.getTempDownloadChatFile(cliqUser,chid, attUrl, attName);
                    long cacheFileSize = ChatMessageAdapterUtil.getCacheFileSize(tempFile);
                    if (img_data != null && !img_data.isEmpty()) {
                        // The thumbnail loads only while the activity is live.
                        if (ViewUtil.isActivityLive(context)) {
                            Bitmap bitmap=null;
                            if(thumbnailmap.containsKey(msgUId)){
                                bitmap = thumbnailmap.get(msgUId);
                            }else {
                                byte a[] = Base64.decode(img_data, 0);
                                bitmap = BitmapFactory.decodeByteArray(a, 0, a.length);
                                thumbnailmap.put(msgUId,bitmap);
                            }
                            // The blur is skipped when the thumbnail is already blurred.
                            BlurTransformation blurry = !blur_applied ?  new BlurTransformation(25, 3) : null;
                            Drawable placeholder = new BitmapDrawable(context.getResources(), bitmap);
                            RequestOptions requestOptions = new RequestOptions().placeholder(placeholder).transform(new CenterCrop(), blurry).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).disallowHardwareConfig();
                            // Until the full file exists, the decoded thumbnail itself is loaded
                            // and blurred. Nothing is written to the disk cache for it.
                            Glide.with((Context) context).load(bitmap).apply(requestOptions).into(holder.imgImageView);
                        }else {
                            // Without a live activity or a thumbnail, any pending Glide request is
                            // cleared so a recycled holder does not show the previous image.
                            Glide.with(holder.imgImageView).clear(holder.imgImageView);
                            holder.imgImageView.setImageDrawable(null);
                        }

                    } else {
                        // With no thumbnail data, the pending load is cleared and the image
                        // emptied.
                        Glide.with(holder.imgImageView).clear(holder.imgImageView);
                        holder.imgImageView.setImageDrawable(null);
                    }
                    // The bar's maximum is set before any progress reaches it from the listener.
                    holder.imgProgressbar.setMaxProgress(20.0F);
                    ProgressHandler.ProgressListener progressListener = new ProgressHandler.ProgressListener() {
                        @Override
                        public void onProgress(final int progress) {
                            if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                                // A progress value of exactly 22 is never drawn on the bar. It
                                // re-runs this whole method with the same arguments for the same
                                // holder, so the branch is chosen again from the file state at
                                // that moment. Keep the argument list in step with the signature
                                // here and in the copy in the unencrypted branch.
                                if(progress == 22) {
                                    handleAttachmentImage(cliqUser, appColor, orgId, isDarkTheme, isAudioVideoAutoDownloadEnabled, isImageAutoDownloadEnabled, context, chid, senderId, holder, baseViewHolder, showQuickForward, type, attobj, msgstatus,
                                            pkid, time, itemClickListener, messagemap, position, filepath, searchkey,modified,isNotSender,viewType,adapterDelegate);
                                }else{
                                    ChatMessageAdapterUtil.handleProgress(progress, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                                }
                            }
                        }

                        @Override
                        public void onDownloadRequestFailed() {
                            // A failed download request hides the bar and offers the download
                            // arrow again.
                            holder.imgProgressbar.setVisibility(View.GONE);
                            holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                        }

                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    };
                    // Download progress is keyed by msgUId, unlike uploads, which use msgId or
                    // pkid.
                    ProgressHandler.setListener(msgUId, progressListener);

                    CircularProgressView.ViewStateListener viewStateListener = new CircularProgressView.ViewStateListener() {
                        // Unlike the upload listener, the download listener is never cleared on
                        // detach. It stays registered under msgUId until a later bind clears or
                        // replaces it.
                        @Override
                        public void onDetached() {
                            Log.d("Attachment download", "msgUid: "+ msgUId+"CircularProgressBar | ViewState | onDetached");
                        }

                        @Override
                        public void onAttached() {
                            // Progress is restored on reattach only while the download is still
                            // listed in downloadmap.
                            if (ImageUtils.INSTANCE.downloadmap.containsKey(msgUId)) {
                                int progress = 0;
                                try {
                                    progress = ProgressHandler.getProgress(msgUId);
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
                    holder.imgProgressbar.setDetachListener(viewStateListener);
                    // The bottom bar with name and size shows while the file is missing.
                    holder.imgBottomView.setVisibility(View.VISIBLE);
                    holder.imgFilename.setText(attName);
                    // The label shows the size string from the attachment.
                    holder.imgFileSize.setText(attSize);
                    if (type == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal()) {
                        if (attType.toLowerCase().contains("gif")) {
                            holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_gif,Color.WHITE));
                        } else {
                            holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context,R.drawable.cliq_vector_image),Color.WHITE));
                        }
                    } else {
                        holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context,R.drawable.cliq_vector_att_video),Color.WHITE));
                    }
                    holder.imgCenterView.setVisibility(View.VISIBLE);
                    holder.imgImageViewBlur.setVisibility(View.VISIBLE);
                    holder.imgSizeLayout.setVisibility(View.VISIBLE);

                    // Starts the download without a tap only when all of these hold. msgUId is
                    // set, the request is not ignored and the download is not paused. On top of
                    // that, either auto-download is on for this type, or msgUId is already in
                    // downloadmap so a running download carries on after a rebind.
                    if (msgUId != null && !AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest(context,cliqUser,msgUId)
                            && !ChatMessageAdapterUtil.isDownloadPaused(cliqUser,msgUId)
                            && ((type == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal() && isImageAutoDownloadEnabled) || (type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal() && isAudioVideoAutoDownloadEnabled) || ImageUtils.INSTANCE.downloadmap.containsKey(msgUId))) {
                        // The bar shows without animation and the pause icon while downloading.
                        holder.imgProgressbar.setVisibility(View.VISIBLE,false);
                        ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon(context), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                        // Auto-started requests pass false for the flag that tap-started requests
                        // pass as true. The size of the partial temp file goes along as
                        // cacheFileSize.
                        new AttachmentDownload().request(cliqUser,chid, msgUId, senderId, type, attUrl, attName, basesize, attType, pkid, viewwidth, viewheight, time + "", false, cacheFileSize,isV1);
                    } else {
                        // With no auto-start, the download arrow waits for a tap.
                        holder.imgProgressbar.setVisibility(View.GONE);
                        holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                    }


                    // A tap on the image toggles the download in the same way as the action view
                    // below.
                    holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                        public boolean onSingleTapConfirmed(MotionEvent motionevent) {
                            // A tap on a download that is running pauses it. It marks the download
                            // paused, drops msgUId from downloadmap and shows the download arrow.
                            // Otherwise it either toasts when the request is ignored or clears the
                            // pause and requests again.
                            if (ImageUtils.INSTANCE.downloadmap.containsKey(msgUId)) {
                                ChatMessageAdapterUtil.updatePausedDownload(cliqUser,msgUId);
                                ImageUtils.INSTANCE.downloadmap.remove(msgUId);
                                holder.imgProgressbar.setVisibility(View.GONE);
                                holder.imgFileSize.setText(attSize);
                                holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                            } else {

                                // An ignored download request only shows the failure toast; no
                                // request is made.
                                if (msgUId != null && AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest(context,cliqUser,msgUId)) {
                                    ViewUtil.showToastMessage(context, context.getString(R.string.attachment_download_failed_toast));
                                } else {
                                    // Clears the paused mark so the new request is not blocked.
                                    ChatMessageAdapterUtil.removePausedDownload(cliqUser,msgUId);
                                    holder.imgProgressbar.setVisibility(View.VISIBLE);
                                    ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon(context), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                                    // The temp file is measured again at tap time, since it may
                                    // have grown since bind.
                                    long cacheFileSize = ChatMessageAdapterUtil.getCacheFileSize(tempFile);
                                    // A tap-started request passes true for the flag.
                                    new AttachmentDownload().request(cliqUser,chid, msgUId, senderId, type, attUrl, attName, basesize, attType, pkid, viewwidth, viewheight, time + "", true, cacheFileSize,isV1);
                                }
                            }

                            return false;
                        }

                        public boolean onClick(View view, MotionEvent motionevent) {
                            return false;
                        }

                        public void onLongClick(View view, MotionEvent motionevent) {
                            if (itemClickListener != null) {
                                Rect imageRect = new Rect();
                                view.getGlobalVisibleRect(imageRect);
                                int x = (int) (imageRect.left + motionevent.getX());
                                int y = (int) (imageRect.top + motionevent.getY());
                                // A long press opens the item menu at the touch point in screen
                                // coordinates.
                                itemClickListener.onContentLongClick(messagemap, ((ImageVideoViewHolder) holder).itemView, holder.isLeft(), x, y);
                            }
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if(itemClickListener != null) {
                                // A double tap reacts to this message and is consumed.
                                itemClickListener.onDoubleTapToReact(position, messagemap);
                            }
                            return true;
                        }
                    });
                    // Same pause and resume handling as the image's own listener. Both views must
                    // be changed together.
                    holder.imgActionView.setOnTouchListener(new AbstractTouchListener() {
                        public boolean onSingleTapConfirmed(MotionEvent motionevent) {
                            if (ImageUtils.INSTANCE.downloadmap.containsKey(msgUId)) {
                                ChatMessageAdapterUtil.updatePausedDownload(cliqUser,msgUId);
                                // Removing from downloadmap stops the reattach restore for this
                                // message.
                                ImageUtils.INSTANCE.downloadmap.remove(msgUId);
                                holder.imgProgressbar.setVisibility(View.GONE);
                                holder.imgFileSize.setText(attSize);
                                holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                            } else {

                                // An ignored download request only shows the failure toast.
                                if (msgUId != null && AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest(context,cliqUser,msgUId)) {
                                    ViewUtil.showToastMessage(context, context.getString(R.string.attachment_download_failed_toast));
                                } else {
                                    // Clears the paused mark before requesting again.
                                    ChatMessageAdapterUtil.removePausedDownload(cliqUser,msgUId);
                                    holder.imgProgressbar.setVisibility(View.VISIBLE);
                                    ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon(context), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                                    // The partial file is measured again at tap time.
                                    long cacheFileSize = ChatMessageAdapterUtil.getCacheFileSize(tempFile);
                                    // A tap-started request passes true for the flag.
                                    new AttachmentDownload().request(cliqUser,chid, msgUId, senderId, type, attUrl, attName, basesize, attType, pkid, viewwidth, viewheight, time + "", true, cacheFileSize,isV1);
                                }
                            }
                            return false;

                        }

                        public boolean onClick(View view, MotionEvent motionevent) {
                            return false;
                        }

                        public void onLongClick(View view, MotionEvent motionevent) {
                            // A long press opens the item menu at screen coordinates.
                            if (itemClickListener != null) {
                                Rect imageRect = new Rect();
                                view.getGlobalVisibleRect(imageRect);
                                int x = (int) (imageRect.left + motionevent.getX());
                                int y = (int) (imageRect.top + motionevent.getY());
                                // A long press opens the item menu at the touch point in screen
                                // coordinates.
                                itemClickListener.onContentLongClick(messagemap, ((ImageVideoViewHolder) holder).itemView, holder.isLeft(), x, y);
                            }
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            // A double tap reacts to this message and is consumed.
                            if(itemClickListener != null) {
                                itemClickListener.onDoubleTapToReact(position, messagemap);
                            }
                            return true;
                        }
                    });
                } else {

                    // The file is present, so the size, name and centre controls are hidden.
                    holder.imgBottomView.setVisibility(View.GONE);
                    holder.imgCenterView.setVisibility(View.GONE);
                    holder.imgSizeLayout.setVisibility(View.GONE);
                    // Once the file is local, the blur overlay stays visible only in dark theme.
                    if (isDarkTheme) {
                        holder.imgImageViewBlur.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgImageViewBlur.setVisibility(View.GONE);
                    }

                    // The image loads only while the activity is live.
                    if (ViewUtil.isActivityLive(context)) {
                        Bitmap bitmap=null;
                        if(thumbnailmap.containsKey(msgUId)){
                            bitmap = thumbnailmap.get(msgUId);
                        }else {
                            if (img_data != null && !img_data.isEmpty()) {
                                byte a[] = Base64.decode(img_data, 0);
                                bitmap = BitmapFactory.decodeByteArray(a, 0, a.length);
                                thumbnailmap.put(msgUId,bitmap);
                            }
                        }
                        // The placeholder wraps the cached thumbnail, which may be null.
                        Drawable placeholder = new BitmapDrawable(context.getResources(), bitmap);
                        // The downloaded image is decoded at the box size computed above. The
                        // container is cached as source data on disk.
                        RequestOptions requestOptions = new RequestOptions()
                                .centerCrop()
                                .override(viewwidth, viewheight)
                                .dontAnimate()
                                .placeholder(placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.DATA);
                        // Cached attachments are stored encrypted; a sent file is read as it is
                        Glide.with((Context) context)
                                .load(isOfflineFile ? cacheFile : com.zoho.cliq.chatclient.encryption.EncryptionHelper.INSTANCE.getEncryptionFileContainer(cacheFile))
                                .apply(requestOptions)
                                .into(holder.imgImageView);
                    }
                    holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                        public boolean onSingleTapConfirmed(MotionEvent motionevent) {
                            // Tapping an infected file shows a toast instead of opening the
                            // viewer.
                            if (isInfected) {
                                ViewUtil.showToastMessage(context, context.getString(R.string.txt_infected_download_info));
                            } else {
                                if (itemClickListener != null) {
                                    Rect imageRect = new Rect();
                                    holder.imgImageView.getGlobalVisibleRect(imageRect);
                                    // View type 6 opens by msgUId; other view types open by pkid.
                                    if (viewType == 6) {
                                        itemClickListener.onImageClick(msgUId, imageRect, msgstatus);
                                    } else {
                                        itemClickListener.onImageClick(pkid, imageRect, msgstatus);
                                    }
                                }
                            }
                            // Returns false so the gesture handling continues.
                            return false;
                        }

                        public boolean onClick(View view, MotionEvent motionevent) {
                            return false;
                        }

                        public void onLongClick(View view, MotionEvent motionevent) {
                            if (itemClickListener != null) {
                                Rect imageRect = new Rect();
                                view.getGlobalVisibleRect(imageRect);
                                int x = (int) (imageRect.left + motionevent.getX());
                                int y = (int) (imageRect.top + motionevent.getY());
                                // A long press opens the item menu at the touch point in screen
                                // coordinates.
                                itemClickListener.onContentLongClick(messagemap, ((ImageVideoViewHolder) holder).itemView, holder.isLeft(), x, y);
                            }
                        }
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if(itemClickListener != null) {
                                // A double tap reacts to this message and is consumed.
                                itemClickListener.onDoubleTapToReact(position, messagemap);
                            }
                            return true;
                        }

                    });
                }
            }else{
                // Without encryption, the chat file cache holds the plain downloaded file.
                File file = ImageUtils.INSTANCE.fileCache.getChatFile(cliqUser,chid, attUrl, attName);
                // For a message sent from this device, attUrl is used as a local path rather than
                // the cache file.
                final File offlineFile = msgstatus == ZohoChatContract.MSGSTATUS.SENT.value() ? new File(attUrl) : file;
                // The size of the local or sent file, compared against basesize below.
                long cacheFileSize = ChatMessageAdapterUtil.getCacheFileSize(offlineFile);

                // The blurred thumbnail goes first so there is something to show before the
                // completeness check.
                if (img_data != null && !img_data.isEmpty()) {
                    if (ViewUtil.isActivityLive(context)) {
                        Bitmap bitmap=null;
                        if(thumbnailmap.containsKey(msgUId)){
                            bitmap = thumbnailmap.get(msgUId);
                        }else {
                            byte a[] = Base64.decode(img_data, 0);
                            bitmap = BitmapFactory.decodeByteArray(a, 0, a.length);
                            thumbnailmap.put(msgUId,bitmap);
                        }
                        // The thumbnail is loaded with blur while the full file is missing or
                        // still incomplete.
                        Drawable defaultDrawable = new BitmapDrawable(context.getResources(), bitmap);
                        Drawable placeholder = defaultDrawable;
                        if (bitmap != null) {
                            placeholder = new BitmapDrawable(context.getResources(), bitmap);
                        }
                        BlurTransformation blurry = !blur_applied ?  new BlurTransformation(25, 3) : null;
                        // The thumbnail is not disk-cached and is kept out of hardware bitmaps.
                        RequestOptions requestOptions = new RequestOptions().placeholder(placeholder).transform(new CenterCrop(), blurry).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).disallowHardwareConfig();
                        Glide.with((Context) context).load(bitmap).apply(requestOptions).into(holder.imgImageView);
                    }else {
                        // With no live activity, the image is emptied rather than loaded.
                        holder.imgImageView.setImageDrawable(null);
                    }

                } else {
                    // With no thumbnail data, the image is emptied so a recycled holder shows
                    // nothing.
                    holder.imgImageView.setImageDrawable(null);
                }
                // The file counts as complete when the message was sent from this device, or when
                // the cached size reaches the expected size and is not zero. For example, basesize
                // 204800 with 102400 bytes cached still downloads. basesize 0 with an empty file
                // also downloads, while basesize 0 with 500 bytes is shown as ready.
                if (msgstatus == ZohoChatContract.MSGSTATUS.SENT.value() || (cacheFileSize >= basesize && cacheFileSize != 0)) {
                    holder.imgBottomView.setVisibility(View.GONE);
                    holder.imgCenterView.setVisibility(View.GONE);
                    holder.imgSizeLayout.setVisibility(View.GONE);
                    if (isDarkTheme) {
                        holder.imgImageViewBlur.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgImageViewBlur.setVisibility(View.GONE);
                    }
                    // The complete local file is loaded at the box size without disk caching.
                    if (ViewUtil.isActivityLive(context)) {
                        Bitmap bitmap=null;
                        if(thumbnailmap.containsKey(msgUId)){
                            bitmap = thumbnailmap.get(msgUId);
                        }else {
                            if (img_data != null && !img_data.isEmpty()) {
                                byte a[] = Base64.decode(img_data, 0);
                                bitmap = BitmapFactory.decodeByteArray(a, 0, a.length);
                                thumbnailmap.put(msgUId,bitmap);
                            }
                        }
                        // The placeholder wraps the cached thumbnail, which may be null.
                        Drawable placeholder = new BitmapDrawable(context.getResources(), bitmap);
                        RequestOptions requestOptions = new RequestOptions()
                                .centerCrop()
                                .override(viewwidth, viewheight)
                                .dontAnimate()
                                .placeholder(placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                        // Loads the complete local file or the sent file path.
                        Glide.with((Context) context)
                                .load(offlineFile)
                                .apply(requestOptions)
                                .into(holder.imgImageView);
                    }
                    // A tap on a complete file opens the image viewer.
                    holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                        public boolean onSingleTapConfirmed(MotionEvent motionevent) {
                            // Tapping an infected file shows a toast instead of opening the
                            // viewer.
                            if (isInfected) {
                                ViewUtil.showToastMessage(context, context.getString(R.string.txt_infected_download_info));
                            } else {
                                if (itemClickListener != null) {
                                    Rect imageRect = new Rect();
                                    holder.imgImageView.getGlobalVisibleRect(imageRect);
                                    if (viewType == 6) {
                                        itemClickListener.onImageClick(msgUId, imageRect, msgstatus);
                                    } else {
                                        itemClickListener.onImageClick(pkid, imageRect, msgstatus);
                                    }
                                }
                            }
                            return false;

                        }

                        public boolean onClick(View view, MotionEvent motionevent) {
                            return false;
                        }

                        public void onLongClick(View view, MotionEvent motionevent) {
                            if (itemClickListener != null) {
                                Rect imageRect = new Rect();
                                view.getGlobalVisibleRect(imageRect);
                                int x = (int) (imageRect.left + motionevent.getX());
                                int y = (int) (imageRect.top + motionevent.getY());
                                // A long press opens the item menu at the touch point in screen
                                // coordinates.
                                itemClickListener.onContentLongClick(messagemap, ((ImageVideoViewHolder) holder).itemView, holder.isLeft(), x, y);
                            }
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if(itemClickListener != null) {
                                // A double tap reacts to this message and is consumed.
                                itemClickListener.onDoubleTapToReact(position, messagemap);
                            }
                            return true;
                        }
                    });

                } else {
                    // An incomplete download shows the partial size and the bar, and either starts
                    // or awaits a tap.
                    holder.imgProgressbar.setMaxProgress(20.0F);
                    ProgressHandler.ProgressListener progressListener = new ProgressHandler.ProgressListener() {
                        @Override
                        public void onSuccess() {
                            // Success and failure are only logged; the view updates through
                            // progress.
                            Log.d("Attachment download", "msgUid: "+ msgUId+"ProgressListener | onSuccess");
                        }

                        @Override
                        public void onFailure() {
                            Log.d("Attachment download", "msgUid: "+ msgUId+"ProgressListener | onSuccess");
                        }
                        @Override
                        public void onDownloadRequestFailed() {
                            Log.d("Attachment download", "msgUid: "+ msgUId+"ProgressListener | onDownloadRequestFailed");
                            holder.imgProgressbar.setVisibility(View.GONE);
                            holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                        }
                        @Override
                        public void onProgress(final int progress) {
                            Log.d("Attachment download", "msgUid: "+ msgUId+"ProgressListener | onProgress : "+progress);
                            if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                                // A progress value of exactly 22 re-runs the whole bind with the
                                // same arguments instead of updating the bar, as in the encrypted
                                // branch. Any new parameter must be threaded through both
                                // recursive calls.
                                if(progress == 22) {
                                    handleAttachmentImage(cliqUser, appColor, orgId, isDarkTheme, isAudioVideoAutoDownloadEnabled, isImageAutoDownloadEnabled, context, chid, senderId, holder, baseViewHolder, showQuickForward, type, attobj, msgstatus,
                                            pkid, time, itemClickListener, messagemap, position, filepath,searchkey,modified,isNotSender,viewType,adapterDelegate);
                                }else{
                                    ChatMessageAdapterUtil.handleProgress(progress, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                                }
                            }
                        }
                    };
                    // Registers the download listener under msgUId, replacing any earlier one for
                    // the same message.
                    ProgressHandler.setListener(msgUId, progressListener);

                    CircularProgressView.ViewStateListener viewStateListener = new CircularProgressView.ViewStateListener() {
                        @Override
                        public void onDetached() {
                            Log.d("Attachment download", "msgUid: "+ msgUId+"CircularProgressBar | ViewState | onDetached");
                        }

                        @Override
                        public void onAttached() {
                            Log.d("Attachment download", "msgUid: "+ msgUId+"CircularProgressBar | ViewState | onAttached");
                            // Progress is restored on reattach only while msgUId remains in
                            // downloadmap.
                            if (ImageUtils.INSTANCE.downloadmap.containsKey(msgUId)) {
                                int progress = 0;
                                try {
                                    progress = ProgressHandler.getProgress(msgUId);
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
                    // Attaches the restore logic so a scrolled-back bar picks up the current
                    // download progress.
                    holder.imgProgressbar.setDetachListener(viewStateListener);

                    // The bottom bar with name and size shows while incomplete.
                    holder.imgBottomView.setVisibility(View.VISIBLE);
                    holder.imgFilename.setText(attName);
                    // The label shows the size string from the attachment, not the expected byte
                    // count.
                    holder.imgFileSize.setText(attSize);
                    if (type == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal()) {
                        if (attType.toLowerCase().contains("gif")) {
                            holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_gif, Color.WHITE));
                        } else {
                            holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context, R.drawable.cliq_vector_image), Color.WHITE));
                        }
                    } else {
                        holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context, R.drawable.cliq_vector_att_video), Color.WHITE));
                    }
                    // The centre control, size row and blur overlay show while incomplete.
                    holder.imgCenterView.setVisibility(View.VISIBLE);
                    holder.imgSizeLayout.setVisibility(View.VISIBLE);
                    holder.imgImageViewBlur.setVisibility(View.VISIBLE);

                    // Same auto-start rule as the encrypted branch. It needs msgUId set, the
                    // request not ignored, the download not paused, and either the type's
                    // auto-download setting or an entry already in downloadmap.
                    if (msgUId != null && !AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest(context,cliqUser,msgUId)
                            && !ChatMessageAdapterUtil.isDownloadPaused(cliqUser,msgUId)
                            && ((type == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal() && isImageAutoDownloadEnabled) || (type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal() && isAudioVideoAutoDownloadEnabled) || ImageUtils.INSTANCE.downloadmap.containsKey(msgUId))) {
                        // The bar shows without animation and the pause icon while downloading.
                        holder.imgProgressbar.setVisibility(View.VISIBLE,false);
                        ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon(context), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                        // The expected size is widened to long for the request.
                        new AttachmentDownload().request(cliqUser,chid, msgUId, senderId, type, attUrl, attName, (long) basesize, attType, pkid, viewwidth, viewheight, time + "", false, cacheFileSize,isV1);
                    } else {
                        // With no auto-start, the download arrow waits for a tap.
                        holder.imgProgressbar.setVisibility(View.GONE);
                        holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                    }
                    // A tap on the image pauses a running download or resumes or starts a new one.
                    holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                        public boolean onSingleTapConfirmed(MotionEvent motionevent) {
                            // A running download is paused by removing it from downloadmap.
                            if (ImageUtils.INSTANCE.downloadmap.containsKey(msgUId)) {
                                ChatMessageAdapterUtil.updatePausedDownload(cliqUser,msgUId);
                                ImageUtils.INSTANCE.downloadmap.remove(msgUId);
                                holder.imgProgressbar.setVisibility(View.GONE);
                                holder.imgFileSize.setText(attSize);
                                // Pausing restores the full size label and the download arrow.
                                holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                            } else {
                                // An ignored download request only shows the failure toast; no
                                // request is made.
                                if (msgUId != null && AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest(context,cliqUser,msgUId)) {
                                    ViewUtil.showToastMessage(context, context.getString(R.string.attachment_download_failed_toast));
                                } else {
                                    // Resuming clears the paused mark before the new request is
                                    // made.
                                    ChatMessageAdapterUtil.removePausedDownload(cliqUser,msgUId);
                                    holder.imgProgressbar.setVisibility(View.VISIBLE);
                                    ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon(context), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                                    // The partial file is measured again at tap time rather than
                                    // reusing the size read at bind.
                                    long cacheFileSize = ChatMessageAdapterUtil.getCacheFileSize(offlineFile);
                                    // A tap-started request passes true for the flag.
                                    new AttachmentDownload().request(cliqUser,chid, msgUId, senderId, type, attUrl, attName, basesize, attType, pkid, viewwidth, viewheight, time + "", true, cacheFileSize,isV1);
                                }
                            }

                            return false;
                        }

                        public boolean onClick(View view, MotionEvent motionevent) {
                            return false;
                        }

                        public void onLongClick(View view, MotionEvent motionevent) {
                            if (itemClickListener != null) {
                                Rect imageRect = new Rect();
                                view.getGlobalVisibleRect(imageRect);
                                int x = (int) (imageRect.left + motionevent.getX());
                                int y = (int) (imageRect.top + motionevent.getY());
                                // A long press opens the item menu at the touch point in screen
                                // coordinates.
                                itemClickListener.onContentLongClick(messagemap, ((ImageVideoViewHolder) holder).itemView, holder.isLeft(), x, y);
                            }
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if (itemClickListener != null) {
                                // A double tap reacts to this message and is consumed.
                                itemClickListener.onDoubleTapToReact(position, messagemap);
                            }
                            return true;
                        }
                    });
                    // Same pause and resume handling as the image listener above. A change to one
                    // must be made to both.
                    holder.imgActionView.setOnTouchListener(new AbstractTouchListener() {
                        public boolean onSingleTapConfirmed(MotionEvent motionevent) {
                            // A running download is paused by removing it from downloadmap.
                            if (ImageUtils.INSTANCE.downloadmap.containsKey(msgUId)) {
                                ChatMessageAdapterUtil.updatePausedDownload(cliqUser,msgUId);
                                ImageUtils.INSTANCE.downloadmap.remove(msgUId);
                                holder.imgProgressbar.setVisibility(View.GONE);
                                holder.imgFileSize.setText(attSize);
                                // Pausing restores the full size label and the download arrow, as
                                // on the image.
                                holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                            } else {
                                // An ignored download request only shows the failure toast; no
                                // request is made.
                                if (msgUId != null && AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest(context,cliqUser,msgUId)) {
                                    ViewUtil.showToastMessage(context, context.getString(R.string.attachment_download_failed_toast));
                                } else {
                                    // Resuming clears the paused mark before the new request is
                                    // made.
                                    ChatMessageAdapterUtil.removePausedDownload(cliqUser,msgUId);
                                    holder.imgProgressbar.setVisibility(View.VISIBLE);
                                    ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon(context), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                                    // The partial file is measured again at tap time before
                                    // resuming.
                                    long cacheFileSize = ChatMessageAdapterUtil.getCacheFileSize(offlineFile);
                                    // A tap-started request passes true for the flag.
                                    new AttachmentDownload().request(cliqUser,chid, msgUId, senderId, type, attUrl, attName, basesize, attType, pkid, viewwidth, viewheight, time + "", true, cacheFileSize,isV1);
                                }
                            }
                            return false;

                        }

                        public boolean onClick(View view, MotionEvent motionevent) {
                            return false;
                        }

                        public void onLongClick(View view, MotionEvent motionevent) {
                            if (itemClickListener != null) {
                                Rect imageRect = new Rect();
                                view.getGlobalVisibleRect(imageRect);
                                int x = (int) (imageRect.left + motionevent.getX());
                                int y = (int) (imageRect.top + motionevent.getY());
                                // A long press opens the item menu at the touch point in screen
                                // coordinates.
                                itemClickListener.onContentLongClick(messagemap, ((ImageVideoViewHolder) holder).itemView, holder.isLeft(), x, y);
                            }
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if (itemClickListener != null) {
                                // A double tap reacts to this message and is consumed.
                                itemClickListener.onDoubleTapToReact(position, messagemap);
                            }
                            return true;
                        }
                    });
                }
            }
        }

    }

}
