/*
 * Shows a full-screen, swipeable preview of chat image attachments over a chat screen, zooming in
 * from the tapped thumbnail, with a bottom bar to star, forward, share and download. A show method
 * records the chat id and the start and end rectangles, keeps or replaces the pager adapter, and
 * builds the preview list on a background thread from message maps, gallery records or scheduled
 * messages. Back on the UI thread it fills the adapter, selects the page for the given id and runs
 * onOpenAnimate. Each page change runs onPageSelected, which picks the visible actions and reports
 * the item to the PreviewAnimationHandler. Star choices come back through onStarSelected, run a
 * network task, then update the adapter and broadcast a chat refresh.
 */
package com.zoho.cliq.chatclient.ui.handlers;

import android.graphics.Bitmap;
import com.zoho.cliq.chatclient.ui.constants.ChatWindowActions;
import com.zoho.cliq.chatclient.utils.PNSLogUtil;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.zoho.cliq.chatclient.AppActivityType;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils;
import com.zoho.cliq.chatclient.chats.handlers.ChatRestrictionHandler;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ModuleConfigKt;
import com.zoho.cliq.chatclient.constants.ChatConstants;
import com.zoho.cliq.chatclient.local.entities.MediaGalleryData;
import com.zoho.cliq.chatclient.local.provider.CursorUtility;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries;
import com.zoho.cliq.chatclient.local.queries.ZohoContactQueries;
import com.zoho.cliq.chatclient.message.domain.Message;
import com.zoho.cliq.chatclient.message.domain.ScheduledMessage;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqResponse;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.tasks.StarTask;
import com.zoho.cliq.chatclient.remote.tasks.UnStarTask;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.adapter.AttachmentPreviewAdapter;
import com.zoho.cliq.chatclient.ui.chat.AttachmentPreview;
import com.zoho.cliq.chatclient.ui.chat.menu.MoreOptionDialogFragment;
import com.zoho.cliq.chatclient.ui.forward.ForwardActivity;
import com.zoho.cliq.chatclient.ui.interfaces.OnOptionSelectListener;
import com.zoho.cliq.chatclient.ui.ktx.ContextExtensionsKt;
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduleMessageAdapterUtil;
import com.zoho.cliq.chatclient.spotlighttracking.SpotLightTracker;
import com.zoho.cliq.chatclient.ui.util.SdkAlertDialog;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.ui.views.DepthPageTransformer;
import com.zoho.cliq.chatclient.ui.views.ImagePager;
import com.zoho.cliq.chatclient.utils.FileUtil;
import com.zoho.cliq.chatclient.utils.FileUtilKt;
import com.zoho.cliq.chatclient.utils.ImageUtils;
import com.zoho.cliq.chatclient.utils.ManifestPermissionUtil;
import com.zoho.cliq.chatclient.utils.NetworkUtil;
import com.zoho.cliq.chatclient.utils.PermissionUtilKt;
import com.zoho.cliq.chatclient.utils.RestrictionsUtils;
import com.zoho.cliq.chatclient.utils.UserPermissionUtils;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.wms.common.HttpDataWraper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class MediaPreviewAnimation implements ViewPager.OnPageChangeListener, OnOptionSelectListener {
    /**
     * Screen rectangles of the tapped thumbnail and of the full preview, set by each show method.
     * onOpenAnimate widens or heightens the stored start rectangle in place so its aspect ratio
     * matches the final one, which changes the Rect object the caller passed in.
     */
    public Rect startBounds;
    public Rect finalBounds;
    private AppCompatActivity activity;
    /**
     * The running open animation, or null. onOpenAnimate cancels it before starting another, and
     * the animation listener clears it on end or cancel, so a later open never cancels a finished
     * animator.
     */
    private Animator mCurrentAnimator;
    /**
     * Primary keys that prepareList joins into an SQL IN list, for example [12, 15] becomes
     * (12,15).
     */
    public ArrayList previewids = new ArrayList();
    /**
     * Last non-null id passed to a show method; a call with a null id keeps the earlier value.
     */
    public String pkid;
    public int status;
    /**
     * Chat id of the current preview, set by every show method. The click handlers read it when
     * clicked, for the chat restriction checks and file-cache lookups, and the star tasks send it
     * with the request.
     */
    public String chid;
    /**
     * Created by the first show call and replaced whenever a show call names a different chat id;
     * otherwise the same adapter is refilled through changeList.
     */
    private AttachmentPreviewAdapter attachmentPreviewAdapter;
    public ImagePager attachment_pager;
    private View view;
    private LinearLayout previewbottomview;
    private ImageView starview;
    private RelativeLayout bottom_starlayout;
    private RelativeLayout bottom_sharelayout;
    private RelativeLayout bottom_forwardlayout;
    /**
     * Used both for the runtime permission request and for the alert dialog, so the host activity
     * can match the permission result to a save attempt.
     */
    private static final int WRITE_PERMISSION_REQ_CODE = 310;
    /**
     * Highest counter createFile tries, so numbered names run from name(1) up to name(150) at
     * most.
     */
    private static final int ALREADY_EXISTING_FILE_NAME_DOWNLOAD_RENAME_MAX_LIMIT = 150;
    /**
     * Receives open and close, page selection, and bottom-bar show and hide callbacks from this
     * class.
     */
    private PreviewAnimationHandler handler;
    private AppActivityType actType;
    /**
     * Read once here from the user's permissions; onPageSelected applies them after every other
     * visibility choice, so a disabled permission always hides the matching button.
     */
    private boolean isForwardEnabled;
    private boolean isStarEnabled;
    private boolean isHideStarAndForwardLayout = false;
    private CliqUser cliqUser;

    /**
     * Hides the preview, sets up the pager and wires the bottom-bar buttons. Each click handler
     * reads the pager's current item and the chid field at click time, so they act on whatever
     * preview is showing, not on the state when the constructor ran.
     */
    public MediaPreviewAnimation(final CliqUser cliqUser, final AppCompatActivity activity, AppActivityType actType, View view, PreviewAnimationHandler handler) {
        this.cliqUser = cliqUser;
        this.activity = activity;
        this.view = view;
        this.handler = handler;
        this.actType = actType;
        // Starts hidden; isVisible and hidePreview decide open or closed from this view's
        // visibility alone.
        view.setVisibility(View.GONE);
        attachment_pager = view.findViewById(R.id.attach_preview_pager);
        // The true argument makes the pager draw its pages in reverse order while the depth
        // transform is applied during swipes.
        attachment_pager.setPageTransformer(true, new DepthPageTransformer());
        previewbottomview = view.findViewById(R.id.preview_bottomview);
        starview = view.findViewById(R.id.bottom_star);
        bottom_starlayout = view.findViewById(R.id.bottom_starlayout);
        // Star click: builds the message map that MoreOptionDialogFragment works on, with send
        // time, sender, primary key and the star type currently stored for that key. Registering
        // this object as the listener makes the chosen star come back through onStarSelected.
        bottom_starlayout.setOnClickListener(v -> {
            int position = attachment_pager.getCurrentItem();
            AttachmentPreview msgvalue = attachmentPreviewAdapter.getItem(position);
            HashMap hashMap = new HashMap();
            hashMap.put("STIME", msgvalue.getTime());
            hashMap.put("ZUID", msgvalue.getSender());
            hashMap.put("_id", msgvalue.getPkid());
            hashMap.put("STAR", ChatServiceUtil.getStarType(cliqUser, msgvalue.getPkid()));
            MoreOptionDialogFragment bt = new MoreOptionDialogFragment(cliqUser, true, activity, actType);
            bt.setOnItemClickListener(hashMap, MediaPreviewAnimation.this);
            bt.launchStarActions();
        });

        this.isForwardEnabled = UserPermissionUtils.isForwardMessageEnabled(cliqUser);
        this.isStarEnabled = UserPermissionUtils.isMsgActionStarEnabled(cliqUser);

        bottom_forwardlayout = view.findViewById(R.id.bottom_forwardlayout);
        // Without an org id, forward and share start hidden. onPageSelected later sets forward's
        // visibility again for each page, but share is only ever set here.
        if(!UserPermissionUtils.isCharmUserHasOrgId(cliqUser)){
            bottom_forwardlayout.setVisibility(View.GONE);
        }
        // Forward click: the chat-level forward restriction is checked at click time, and a
        // disabled chat only shows a toast.
        bottom_forwardlayout.setOnClickListener(v -> {
            if (!ChatRestrictionHandler.INSTANCE.getChatSpecificRestrictions(chid).getForwardEnabled()) {
                ContextExtensionsKt.toastMessage(activity, activity.getString(R.string.cliq_file_forwarding_disabled_by_admin), Toast.LENGTH_SHORT);
            } else {
                SpotLightTracker.sourceAction(cliqUser,"Chat window", "Image preview", "Forward");
                AttachmentPreview msgvalue = attachmentPreviewAdapter.getItem(attachment_pager.getCurrentItem());
                Intent intent = new Intent(MediaPreviewAnimation.this.activity, ForwardActivity.class);
                // ForwardActivity receives the user, type 1, the chat id and a serialized
                // one-element list holding the message UID. Nothing starts when there is no item
                // at the current position.
                intent.putExtra("currentuser", cliqUser.getZuid());
                intent.putExtra("type", 1);
                if (msgvalue != null) {
                    intent.putExtra("chid", chid);
                    ArrayList list = new ArrayList();
                    list.add(msgvalue.getMsgUID());
                    intent.putExtra("list", HttpDataWraper.getString(list));
                    MediaPreviewAnimation.this.activity.startActivity(intent);
                }
            }

        });

        bottom_sharelayout = view.findViewById(R.id.bottom_sharelayout);
        if(!UserPermissionUtils.isCharmUserHasOrgId(cliqUser)){
            bottom_sharelayout.setVisibility(View.GONE);
        }
        // Share click: gated by the chat's download restriction, not a separate share flag, and it
        // shows its own sharing toast when blocked.
        bottom_sharelayout.setOnClickListener(v -> {
            if (!ChatRestrictionHandler.INSTANCE.getChatSpecificRestrictions(chid).getDownloadEnabled()) {
                ContextExtensionsKt.toastMessage(activity, activity.getString(R.string.cliq_file_sharing_disabled_by_admin), Toast.LENGTH_SHORT);
            } else {
                SpotLightTracker.sourceAction(cliqUser,"Chat window", "Image preview", "Share");
                AttachmentPreview msgvalue = attachmentPreviewAdapter.getItem(attachment_pager.getCurrentItem());
                if (msgvalue != null) {
                    // By default the file comes from the chat file cache keyed by chat id, URL and
                    // file name. When the status is neither DELIVERED nor -1, or the type is 2,
                    // the stored file URL is opened directly as a path, because the list builders
                    // store a local path in that field for those entries.
                    File file = ImageUtils.INSTANCE.fileCache.getChatFile(cliqUser, chid, msgvalue.getfileUrl(), msgvalue.getFilename());
                    if (msgvalue.getStatus() != ZohoChatContract.MSGSTATUS.DELIVERED.value() && msgvalue.getStatus() != -1) {
                        file = new File(msgvalue.getfileUrl());
                    } else if (msgvalue.getType() == 2) {
                        file = new File(msgvalue.getfileUrl());
                    }
                    MediaPreviewAnimation.shareImageIntent(cliqUser, MediaPreviewAnimation.this.activity, file);
                }
            }

        });
        // Download click: same restriction check and same file choice as share, then the file is
        // saved through saveImagetoGallery with the attachment's own file name.
        view.findViewById(R.id.bottom_downloadlayout)
                .setOnClickListener(v -> {
                    if (!ChatRestrictionHandler.INSTANCE.getChatSpecificRestrictions(chid).getDownloadEnabled()) {
                        ContextExtensionsKt.toastMessage(activity, activity.getString(R.string.cliq_download_disabled_by_admin), Toast.LENGTH_SHORT);
                    } else {
                        SpotLightTracker.sourceAction(cliqUser,"Chat window", "Image preview", "Download");
                        AttachmentPreview msgvalue = attachmentPreviewAdapter.getItem(attachment_pager.getCurrentItem());
                        // The push log entry is written before the null check, so a press is
                        // logged even when no item is at the current position.
                        PNSLogUtil.INSTANCE.insertContactPushLog(cliqUser,"ChatWindow -> download button pressed", true);
                        if (msgvalue != null) {
                            File file = ImageUtils.INSTANCE.fileCache.getChatFile(cliqUser, chid, msgvalue.getfileUrl(), msgvalue.getFilename());
                            if(msgvalue.getStatus() != ZohoChatContract.MSGSTATUS.DELIVERED.value() && msgvalue.getStatus() != -1){
                                file = new File(msgvalue.getfileUrl());
                            }else if(msgvalue.getType() == 2) {
                                file = new File(msgvalue.getfileUrl());
                            }
                            MediaPreviewAnimation.saveImagetoGallery(cliqUser, MediaPreviewAnimation.this.activity, file, msgvalue.getFilename());
                        }
                    }

                });

    }

    /**
     * Gallery entry point: always animates and reads the list as MediaGalleryData records.
     */
    public void showMediaGalleryPreview(ArrayList imageList, String cuid, String id, Rect startBounds, Rect finalBounds) {
        this.showPreview(imageList, cuid, id, startBounds, finalBounds, true, true);
    }

    /**
     * Chat entry point: reads the list as message HashMaps, with animation chosen by the caller.
     */
    public void showPreview(ArrayList imageList, String cuid, String id, Rect startBounds, Rect finalBounds, boolean animate) {
        this.showPreview(imageList, cuid, id, startBounds, finalBounds, animate, false);
    }
    /**
     * Shows the pager at once, then builds the list off the UI thread, because that reads files
     * and runs database queries. Any exception, here or in the UI step, is reported as non-fatal
     * and logged, and the preview stays as it was.
     */
    public void showPreview(final ArrayList messageList, String cuid, String id, Rect startBounds, Rect finalBounds, final boolean animate, final boolean isMedia) {
        try {
            attachment_pager.setVisibility(View.VISIBLE);
            attachment_pager.setClickable(true);
            chid = cuid;
            if (id != null) {
                pkid = id;

            }
            this.startBounds = startBounds;
            this.finalBounds = finalBounds;
            // A null cuid with an existing adapter makes equals throw, and the outer catch handles
            // it before any list is built.
            if (attachmentPreviewAdapter == null|| !cuid.equals(attachmentPreviewAdapter.getChatId()))
            {
                attachmentPreviewAdapter = new AttachmentPreviewAdapter(cliqUser, cuid, null);
                attachment_pager.setAdapter(attachmentPreviewAdapter);
            }
            // Removing before adding keeps exactly one registration of this listener when the
            // preview is shown many times.
            attachment_pager.removeOnPageChangeListener(this);
            attachment_pager.addOnPageChangeListener(this);
            new Thread(() -> {
                final List<AttachmentPreview> list = isMedia ? prepareMediaGalleryList(messageList) : prepareMediaList(messageList);
                activity.runOnUiThread(() -> {
                    try {
                        attachmentPreviewAdapter.changeList(list);
                        // The adapter maps the id to a position. onPageSelected is called directly
                        // so the bottom bar and the handler match the item even when the pager's
                        // position does not change.
                        int position = attachmentPreviewAdapter.getViewPosition(id);
                        MediaPreviewAnimation.this.onPageSelected(position);
                        attachment_pager.setCurrentItem(position, false);
                        // Cancels an open animation still running from an earlier show before the
                        // new one starts.
                        if (mCurrentAnimator != null) {
                            mCurrentAnimator.cancel();
                        }
                        MediaPreviewAnimation.this.onOpenAnimate(animate);
                    }
                    catch (Exception e){
                        CliqSdk.setNonFatalException(e);
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                });
            }).start();
        } catch (Exception e) {
            CliqSdk.setNonFatalException(e);
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Same flow as showPreview, but the list is built from scheduled messages by
     * prepareScheduleMessageMediaList.
     */
    public void showScheduleMessageImagePreview(List<Message> scheduleMessageList, String cuid, String id, Rect startBounds, Rect finalBounds, final boolean animate) {
        try {
            attachment_pager.setVisibility(View.VISIBLE);
            attachment_pager.setClickable(true);
            chid = cuid;
            if (id != null) {
                pkid = id;

            }
            this.startBounds = startBounds;
            this.finalBounds = finalBounds;
            if (attachmentPreviewAdapter == null|| !cuid.equals(attachmentPreviewAdapter.getChatId()))
            {
                attachmentPreviewAdapter = new AttachmentPreviewAdapter(cliqUser, cuid, null);
                attachment_pager.setAdapter(attachmentPreviewAdapter);
            }
            attachment_pager.removeOnPageChangeListener(this);
            attachment_pager.addOnPageChangeListener(this);
            new Thread(() -> {
                final List<AttachmentPreview> list = prepareScheduleMessageMediaList(scheduleMessageList);
                activity.runOnUiThread(() -> {
                    try {
                        attachmentPreviewAdapter.changeList(list);
                        int position = attachmentPreviewAdapter.getViewPosition(id);
                        MediaPreviewAnimation.this.onPageSelected(position);
                        attachment_pager.setCurrentItem(position, false);
                        if (mCurrentAnimator != null) {
                            mCurrentAnimator.cancel();
                        }
                        MediaPreviewAnimation.this.onOpenAnimate(animate);
                    }
                    catch (Exception e){
                        CliqSdk.setNonFatalException(e);
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                });
            }).start();
        } catch (Exception e) {
            CliqSdk.setNonFatalException(e);
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Builds previews from scheduled messages, walking from the last element to the first, so the
     * result is in reverse order. An element is kept when it is a plain message whose metadata
     * type is 22, or an image attachment. Attachments need a local file at least as long as the
     * declared size; link previews need a non-empty cached URL image. Sender names are cached in
     * one query and then applied to every kept preview.
     */
    private List<AttachmentPreview> prepareScheduleMessageMediaList(List<Message> imageList) {
        List<AttachmentPreview> l = new ArrayList<>();
        ArrayList sendersList = new ArrayList();
        for (int i = imageList.size() - 1; i >= 0; i--) {
            if (imageList.size() > i) { //to avoid indexout of bounds
                Object object = imageList.get(i);
                if (object != null) {
                    // Each non-null element must be a ScheduledMessage; the cast does no check
                    // first.
                    ScheduledMessage scheduleMessage = (ScheduledMessage) object;
                    final int type = scheduleMessage.getMessageType().getValue();
                    boolean valid = false;
                    if (type == ZohoChatContract.MSGTYPE.MESSAGE.ordinal()) {
                        Hashtable meta = scheduleMessage.getMeta();
                        valid = ScheduleMessageAdapterUtil.INSTANCE.getMetaMsgType(cliqUser,meta, type,false, false,false) == 22;//for url preview
                    } else {
                        valid = type == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal(); //for files
                    }
                    if (valid) {
                        String id = scheduleMessage.getMessageID();
                        String pkid = scheduleMessage.getScheduleMessageID();
                        // Time stays -1 unless getScheduledStatus returns null, in which case the
                        // scheduled time is used; a failure while reading it is reported and the
                        // time stays -1.
                        long time = -1;
                        try {
                            if(scheduleMessage.getScheduledStatus() == null) {
                                time = scheduleMessage.getScheduledTime();
                            }
                        }catch (Exception e){
                            CliqSdk.setNonFatalException(e);
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                        Hashtable meta = scheduleMessage.getMeta();
                        String sender = scheduleMessage.getSender().getId();
                        String dname = scheduleMessage.getDName();
                        int status = scheduleMessage.getStatus().getValue();


                        // A message body that parses to a Hashtable is an attachment payload; any
                        // other body falls back to the link metadata branch.
                        Object response = HttpDataWraper.getObject(scheduleMessage.getTextMessage());
                        Hashtable data;
                        sendersList.add(sender);
                        if (response instanceof Hashtable) {
                            data = (Hashtable) response;
                            // Cross-org check: only when xorgpolicy is 0 and fscope is set is the
                            // item compared with the user's org id, the network id for network
                            // users or else the app account id. For example, with fscope A1 and
                            // org a1 the item stays, with org B2 it is skipped, and with a null
                            // org it stays. A missing xorgpolicy reads as -1 and keeps the item.
                            int policy = ZCUtil.getInteger(data.get("xorgpolicy"),-1);
                            if(policy == 0){
                                String fscope = ZCUtil.getString(data.get("fscope"));
                                if (fscope != null) {
                                    String orgid;
                                    if (NetworkUtil.isNetworkUserId(cliqUser.getZuid())) {
                                        orgid = NetworkUtil.getNetworkId(cliqUser);
                                    } else {
                                        orgid = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getAppAccountId();
                                    }
                                    if(orgid != null && !fscope.equalsIgnoreCase(orgid)) {
                                        continue;
                                    }
                                }
                            }
                            String filename = (String) data.get("fName");
                            String fileurl = ZCUtil.getString(data.get("url"));
                            String cachefilename = ImageUtils.INSTANCE.getStoredFileName(fileurl, filename);

                            // For a status other than DELIVERED, the file URL itself is the file
                            // name, and the file is then built directly from it instead of from
                            // the cache.
                            if (status != ZohoChatContract.MSGSTATUS.DELIVERED.value()) {
                                cachefilename = fileurl;
                            }
                            // The declared size comes from the nested dim table's size entry.
                            Integer filesize = ZCUtil.getInteger(((Hashtable) data.get("dim")).get("size"));
                            Object comment = data.get("comment");
                            File file = ImageUtils.INSTANCE.fileCache.getChatFile(cliqUser, chid, fileurl, cachefilename);
                            if (status != ZohoChatContract.MSGSTATUS.DELIVERED.value()) {
                                file = new File(cachefilename);
                            }

                            // A file shorter than the declared size is left out; with a declared
                            // size of 2048 bytes, a 1024-byte file is skipped.
                            if (file != null && file.exists() && file.length() >= filesize) {
                                // Attachments are built with type 1 and star type -1, with the
                                // schedule message id as the last argument instead of a message
                                // UID.
                                AttachmentPreview preview = new AttachmentPreview(-1, 1, id, filename, fileurl, comment != null ? comment + "" : null, -1, sender, dname, time, status, HttpDataWraper.getString(meta),pkid);
                                l.add(preview);
                            }
                        } else if (meta != null) {
                            try {
                                // Link previews prefer redirected_url over url, and the cached
                                // image is looked up by the file name derived from that URL. The
                                // entry gets type 2, the absolute local path and DELIVERED status,
                                // so the click handlers open that path directly. Any failure in
                                // this branch only drops the item.
                                Hashtable linkDetails = (Hashtable) meta.get("linkdetails");
                                String formattedUrl;
                                if (linkDetails.containsKey("redirected_url"))
                                    formattedUrl = ZCUtil.getString(linkDetails.get("redirected_url"));
                                else
                                    formattedUrl = ZCUtil.getString(linkDetails.get("url"));
                                String fileName = UrlImageUtil.getInstance().getUrlFileName(formattedUrl);
                                File file = UrlImageUtil.getInstance().getFile(cliqUser, fileName, true, false);
                                if (file != null && file.exists() && file.length() > 0) {
                                    l.add(new AttachmentPreview(-1, 2, id, fileName, file.getAbsolutePath(), null, -1, sender, dname, time, ZohoChatContract.MSGSTATUS.DELIVERED.value(), HttpDataWraper.getString(meta),pkid));
                                }
                            } catch (Exception e) {
                                CliqSdk.setNonFatalException(e);
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                        }
                    }
                }
            }
        }

        // Caching first means each getDname call below can resolve the name without its own query.
        prepareSenderCache(sendersList); //to cache sender names
        for (AttachmentPreview preview : l) {
            String dname = ZCUtil.getDname(cliqUser, preview.getSender(), preview.getSendername());
            preview.setSendername(dname);
        }
        return l;
    }

    /**
     * Opens the preview, animated or not. With animation, the start rectangle is first stretched
     * on one axis to the final aspect ratio so one uniform scale fits both. Example: a 100x100
     * start at top 300 and a 1080x1920 final give ratio 0.5625, below 1, so startScale is
     * 100/1080, about 0.0926. The scaled height is about 177.8, so 38.9 is added above and below,
     * and the top becomes 261 and the bottom 438 after the int casts.
     */
    private void onOpenAnimate(boolean animate) {
        if (this.mCurrentAnimator != null) {
            this.mCurrentAnimator.cancel();
        }

        if (animate) {
            float startScale;
            if ((float) this.finalBounds.width() / (float) this.finalBounds.height() > (float) this.startBounds.width() / (float) this.startBounds.height()) {
                startScale = (float) this.startBounds.height() / (float) this.finalBounds.height();
                float startWidth = startScale * (float) this.finalBounds.width();
                float deltaWidth = (startWidth - (float) this.startBounds.width()) / 2.0F;
                this.startBounds.left = (int) ((float) this.startBounds.left - deltaWidth);
                this.startBounds.right = (int) ((float) this.startBounds.right + deltaWidth);
            } else {
                startScale = (float) this.startBounds.width() / (float) this.finalBounds.width();
                float startHeight = startScale * (float) this.finalBounds.height();
                float deltaHeight = (startHeight - (float) this.startBounds.height()) / 2.0F;
                this.startBounds.top = (int) ((float) this.startBounds.top - deltaHeight);
                this.startBounds.bottom = (int) ((float) this.startBounds.bottom + deltaHeight);
            }

            // Pivot at the top-left corner so scaling grows from the same corner that the X and Y
            // animators move.
            this.view.setPivotX(0.0F);
            this.view.setPivotY(0.0F);
            final AnimatorSet set = new AnimatorSet();
            int topMargin = 0;
            Rect finalBounds = this.finalBounds;
            // Only the top margin is used, as an offset on the final Y.
            if (this.view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
                topMargin = marginLayoutParams.topMargin;
                int leftMargin = marginLayoutParams.leftMargin;
                int rightMargin = marginLayoutParams.rightMargin;
                int bottomMargin = marginLayoutParams.bottomMargin;
            }

            // X and Y move from the adjusted start corner to the final corner, and both scales
            // grow from startScale to 1, over 300 ms with deceleration.
            set.play(ObjectAnimator.ofFloat(this.view, View.X, this.startBounds.left, finalBounds.left)).
                    with(ObjectAnimator.ofFloat(this.view, View.Y, this.startBounds.top, finalBounds.top + topMargin)).
                    with(ObjectAnimator.ofFloat(this.view, View.SCALE_X, startScale, 1.0F)).
                    with(ObjectAnimator.ofFloat(this.view, View.SCALE_Y, startScale, 1.0F));
            set.setDuration(300L);
            set.setInterpolator(new DecelerateInterpolator());
            set.addListener(new AnimatorListenerAdapter() {
                // The view becomes visible only when the animation starts. The bottom bar and
                // comments start hidden, and the handler hears onOpen and then onActionHide.
                public void onAnimationStart(Animator animation) {
                    MediaPreviewAnimation.this.view.setVisibility(View.VISIBLE);
                    view.bringToFront();
                    previewbottomview.setVisibility(View.GONE);
                    attachmentPreviewAdapter.setCommentVisibility(false);
                    handler.onOpen();
                    setActionsVisibility(false);
                }

                public void onAnimationEnd(Animator animation) {
                    MediaPreviewAnimation.this.mCurrentAnimator = null;
                }

                public void onAnimationCancel(Animator animation) {
                    MediaPreviewAnimation.this.mCurrentAnimator = null;
                }
            });
            AnimatorSet bouncer = new AnimatorSet();
            // Alpha is set to 0 before start so the view fades in over the same 300 ms rather than
            // appearing at full opacity on the first frame.
            this.view.setAlpha(0.0F);
            bouncer.play((ObjectAnimator.ofFloat(this.view, "alpha", 1.0F)).setDuration(300L));
            AnimatorSet animatorBouncer = new AnimatorSet();
            // Both sets run in parallel inside one AnimatorSet, and that outer set is stored, so a
            // single cancel stops both the movement and the fade.
            animatorBouncer.playTogether(new Animator[]{set, bouncer});
            animatorBouncer.start();
            this.mCurrentAnimator = animatorBouncer;
        } else {
            // Without animation the same UI steps as onAnimationStart run at once.
            this.view.setVisibility(View.VISIBLE);
            view.bringToFront();
            this.previewbottomview.setVisibility(View.GONE);
            this.attachmentPreviewAdapter.setCommentVisibility(false);
            this.handler.onOpen();
            this.setActionsVisibility(false);
        }

    }


    /**
     * Builds previews from message maps keyed TYPE, META, MESSAGE, _id, MSGUID, STIME, ZUID,
     * DNAME, STATUS and STAR, walking backwards so the result is in reverse order. Elements that
     * are not HashMaps are skipped. Filtering, cross-org checks and file checks follow
     * prepareScheduleMessageMediaList, but the star type comes from the row and the time from
     * STIME.
     */
    private List<AttachmentPreview> prepareMediaList(ArrayList imageList) {
        List<AttachmentPreview> l = new ArrayList();
        ArrayList sendersList = new ArrayList();
        for (int i = imageList.size() - 1; i >= 0; i--) {
            if (imageList.size() > i) { //to avoid indexout of bounds
                Object object = imageList.get(i);
                if (object instanceof HashMap) {
                    HashMap message = (HashMap) object;
                    // TYPE must hold an Integer, since the value is unboxed.
                    final int type = (Integer) message.get("TYPE");
                    boolean valid = false;
                    if (type == ZohoChatContract.MSGTYPE.MESSAGE.ordinal()) {
                        String meta = (String) message.get("META");
                        // Unlike the scheduled list, this check also passes the user's GIF link
                        // preview setting and a preference callback.
                        valid = ChatMsgAdapterUtils.getMetaMsgType(cliqUser, meta, type, false, false, false, ChatServiceUtil.isGifLinkPreviewEnabled(cliqUser), ChatServiceUtil.PREF_UTIL_CALL_BACK) == 22;//for url preview
                    } else {
                        valid = type == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal(); //for files
                    }
                    if (valid) {
                        if (message != null) {
                            String id = ZCUtil.getString(message.get("_id"));
                            String pkid = ZCUtil.getString(message.get("MSGUID"));
                            long time = ZCUtil.getLong(message.get("STIME"));
                            String meta = ZCUtil.getString(message.get("META"));
                            String sender = ZCUtil.getString(message.get("ZUID"));
                            String dname = ZCUtil.getString(message.get("DNAME"));
                            Integer status = ZCUtil.getInteger(message.get("STATUS"));
                            Integer startype = ZCUtil.getInteger(message.get("STAR"));
                            Hashtable metaData = null;
                            // META is parsed once here; the parsed table is serialized again into
                            // each preview, and the link branch parses the string a second time.
                            if (meta != null) {
                                Object metaObject = HttpDataWraper.getObject(meta);
                                if (metaObject instanceof Hashtable) {
                                    metaData = (Hashtable) metaObject;
                                }
                            }
                            String body = (String) message.get("MESSAGE");

                            Object response = null;
                            if (body != null) {
                                response = HttpDataWraper.getObject(body);
                            }
                            Hashtable data = null;
                            // The sender is collected before the file checks, so senders of
                            // skipped items are also looked up in the name query.
                            sendersList.add(sender);
                            if (response instanceof Hashtable) {
                                data = (Hashtable) response;
                                int policy = ZCUtil.getInteger(data.get("xorgpolicy"),-1);
                                if(policy == 0){
                                    String fscope = ZCUtil.getString(data.get("fscope"));
                                    if (fscope != null) {
                                        String orgid;
                                        if (NetworkUtil.isNetworkUserId(cliqUser.getZuid())) {
                                            orgid = NetworkUtil.getNetworkId(cliqUser);
                                        } else {
                                            orgid = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getAppAccountId();
                                        }
                                        if(orgid != null && !fscope.equalsIgnoreCase(orgid)) {
                                            continue;
                                        }
                                    }
                                }
                                String filename = (String) data.get("fName");
                                String fileurl = ZCUtil.getString(data.get("url"));
                                String cachefilename = ImageUtils.INSTANCE.getStoredFileName(fileurl, filename);
                                // As in the scheduled list, an undelivered item's URL is its local
                                // file path.
                                if (status != ZohoChatContract.MSGSTATUS.DELIVERED.value()) {
                                    cachefilename = fileurl;
                                }
                                Integer filesize = ZCUtil.getInteger(((Hashtable) data.get("dim")).get("size"));
                                Object comment = data.get("comment");
                                File file = ImageUtils.INSTANCE.fileCache.getChatFile(cliqUser, chid, fileurl, cachefilename);
                                if (status != ZohoChatContract.MSGSTATUS.DELIVERED.value()) {
                                    file = new File(cachefilename);
                                }
                                if (file != null && file.exists() && file.length() >= filesize) {
                                    // The star type from the row lets onPageSelected color the
                                    // star icon for this item.
                                    AttachmentPreview preview = new AttachmentPreview(-1, 1, id, filename, fileurl, comment != null ? comment + "" : null, startype, sender, dname, time, status, HttpDataWraper.getString(metaData), pkid);
                                    l.add(preview);
                                }
                            } else if (meta != null) {
                                try {
                                    // A META string that does not parse to a Hashtable, or has no
                                    // linkdetails, fails the cast or lookup and the item is
                                    // dropped inside the catch.
                                    Object parsedMeta = HttpDataWraper.getObject(meta);
                                    Hashtable metaTable = (Hashtable) parsedMeta;
                                    Hashtable linkDetails = (Hashtable) metaTable.get("linkdetails");
                                    String formattedUrl;
                                    if (linkDetails.containsKey("redirected_url"))
                                        formattedUrl = ZCUtil.getString(linkDetails.get("redirected_url"));
                                    else
                                        formattedUrl = ZCUtil.getString(linkDetails.get("url"));
                                    String fileName = UrlImageUtil.getInstance().getUrlFileName(formattedUrl);
                                    File file = UrlImageUtil.getInstance().getFile(cliqUser, fileName, true, false);
                                    if (file != null && file.exists() && file.length() > 0) {
                                        l.add(new AttachmentPreview(-1, 2, id, fileName, file.getAbsolutePath(), null, startype, sender, dname, time, ZohoChatContract.MSGSTATUS.DELIVERED.value(), HttpDataWraper.getString(metaData), pkid));
                                    }
                                } catch (Exception e) {
                                    CliqSdk.setNonFatalException(e);
                                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                                }
                            }
                        }
                    }
                }
            }
        }

        // Names are resolved after the loop so the contact query runs once for all senders.
        prepareSenderCache(sendersList); //to cache sender names
        for (AttachmentPreview preview : l) {
            String dname = ZCUtil.getDname(cliqUser, preview.getSender(), preview.getSendername());
            preview.setSendername(dname);
        }
        return l;
    }


    /**
     * Builds previews from gallery records in input order. Records flagged as external-org and not
     * accessible are skipped. A record is kept only when its cached file exists and is at least
     * the record's size, with a null size read as 0. Every entry uses the message UID as both id
     * and last argument and has status -1, so the click handlers use the cached file and
     * onPageSelected shows forward and hides star.
     */
    private List<AttachmentPreview> prepareMediaGalleryList(ArrayList imageList) {
        List<AttachmentPreview> l = new ArrayList();
        ArrayList sendersList = new ArrayList();
        for (Object object : imageList) {
            if (object instanceof MediaGalleryData) {
                try {
                    MediaGalleryData message = (MediaGalleryData) object;
                    if(message.isExternalOrgFileNotAccessible()){
                        continue;
                    }
                    String id = message.getMsgUid();
                    long time = message.getSTime();
                    String filename = message.getFileNameOrMsg();
                    String fileurl = message.getAttachmentId();
                    String cachefilename = ImageUtils.INSTANCE.getStoredFileName(fileurl, filename);
                    long filesize = message.getSize() != null ? message.getSize() : 0;
                    File file = ImageUtils.INSTANCE.fileCache.getChatFile(cliqUser, chid, fileurl, cachefilename);
                    if (file != null && file.exists() && file.length() >= filesize) {
                        // Here only included items add their sender to the name query.
                        sendersList.add(message.getSenderId());
                        AttachmentPreview preview = new AttachmentPreview(0, 1, id, filename, fileurl, null, -1, message.getSenderId(), message.getSenderName(), time, -1, null, id);
                        l.add(preview);
                    }
                } catch (Exception e) {
                    // A failure on one record is logged and that record is dropped; the rest are
                    // still processed.
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }
        prepareSenderCache(sendersList);
        for (AttachmentPreview preview : l) {
            String dname = ZCUtil.getDname(cliqUser, preview.getSender(), preview.getSendername());
            preview.setSendername(dname);
        }
        return l;
    }

    /**
     * Loads display names for the given sender ids in one query and stores them in the shared
     * display-name cache. The IN list comes from the list's toString: [123, 456] becomes 123, 456,
     * then [123,456], and the regex strips brackets and dots, giving (123,456). A null or empty
     * list runs no query.
     */
    private void prepareSenderCache(final ArrayList sendersList) {
        Cursor cursor = null;
        try {
            if (sendersList != null && !sendersList.isEmpty()) {
                String where = "(" + sendersList.toString().replace(", ", ",").replaceAll("[\\[.\\]]", "") + ")";
                cursor = ZohoContactQueries.INSTANCE.getDNameListByZuids(cliqUser, where);
                while (cursor.moveToNext()) {
                    String zuid = cursor.getString(0);
                    String displayName = cursor.getString(1);
                    // Rows with a null id or name are skipped, so the cache never gets null
                    // entries.
                    if (zuid != null && displayName != null) {
                        ChatConstants.INSTANCE.updateDisplayNameInCache(zuid, displayName);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            // The cursor is closed in every case, including after a failed query or read.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Loads chat history rows whose primary keys are in previewids, turns each into a preview,
     * drops rows that give null, and keeps cursor order. Sender names are then read from
     * zohocontacts_v2, cached and applied to every preview. Any failure is logged, and the list
     * collected so far is returned.
     */
    private List<AttachmentPreview> prepareList() {
        List<AttachmentPreview> l = new ArrayList<AttachmentPreview>();
        if (previewids != null) {
            String idsArray = previewids.toString();
            idsArray = idsArray.replace(", ", ",");
            idsArray = "(" + idsArray.replaceAll("[\\[.\\]]", "") + ")";

            ArrayList sendersList = new ArrayList();
            Cursor cursor = null;
            Cursor sendersCur = null;
            try {
                cursor = ChatHistoryMessageQueries.INSTANCE.getChatHistoryByPkIds(cliqUser, idsArray);
                while (cursor.moveToNext()) {
                    AttachmentPreview preview = AttachmentPreview.getAttachmentPreviewObj(cliqUser, cursor, chid);
                    if (preview != null) {
                        l.add(preview);
                        String sender = preview.getSender();
                        if (sender != null) {
                            sendersList.add(sender);
                        }
                    }
                }

                if (!sendersList.isEmpty()) {
                    String where = "(" + sendersList.toString().replace(", ", ",").replaceAll("[\\[.\\]]", "") + ")";
                    // Same IN-list building as prepareSenderCache, but run as a raw query against
                    // the contacts table.
                    sendersCur = CursorUtility.INSTANCE.executeRawQuery(cliqUser, "select ZUID,DNAME from zohocontacts_v2 where ZUID in " + where);
                    while (sendersCur.moveToNext()) {
                        String zuid = sendersCur.getString(0);
                        String displayName = sendersCur.getString(1);
                        if (zuid != null && displayName != null) {
                            ChatConstants.INSTANCE.updateDisplayNameInCache(zuid, displayName);
                        }
                    }
                }

                for (AttachmentPreview preview : l) {
                    String dname = ZCUtil.getDname(cliqUser, preview.getSender(), preview.getSendername());
                    preview.setSendername(dname);
                }

            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            } finally {
                // Both cursors are closed separately, since the second may never have been opened.
                if (cursor != null) {
                    cursor.close();
                }
                if (sendersCur != null) {
                    sendersCur.close();
                }
            }
        }
        return l;
    }

    /**
     * Hides the view and tells the handler only when the preview is showing, so repeated calls
     * notify onClose once.
     */
    public void hidePreview() {
        if (isVisible()) {
            this.view.setVisibility(View.GONE);
            this.handler.onClose();
        }
    }

    public boolean isVisible() {
        return (this.view.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Updates the bottom bar for the page at i. A status other than DELIVERED and -1 hides
        // both star and forward. Status -1 shows forward and hides star. Delivered items show star
        // unless DMs are disabled in the module config. Delivered items show forward when the user
        // has an org id. A null item changes
        // nothing and does not notify the handler.
        AttachmentPreview preview = attachmentPreviewAdapter.getItem(i);
        // A position with no item leaves the bar and the handler unchanged.
        if (preview != null) {
            if (preview.getStatus() != ZohoChatContract.MSGSTATUS.DELIVERED.value() && preview.getStatus() != -1) {
                bottom_starlayout.setVisibility(View.GONE);
                bottom_forwardlayout.setVisibility(View.GONE);
            } else {

                if (preview.getStatus() == -1) {
                    bottom_forwardlayout.setVisibility(View.VISIBLE);
                    bottom_starlayout.setVisibility(View.GONE);
                }

                if (preview.getStatus() != -1) {
                    bottom_starlayout.setVisibility(View.VISIBLE);
                    bottom_forwardlayout.setVisibility(UserPermissionUtils.isCharmUserHasOrgId(cliqUser) ? View.VISIBLE : View.GONE);
                    if (!ModuleConfigKt.isDmEnabled(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getModuleConfig()) && preview.getStatus() != -1) {
                        bottom_starlayout.setVisibility(View.GONE);
                    }
                }

            }
            // The handler is told after the per-status visibility is set and before the icon color
            // changes.
            handler.onSelectionChange(preview);
            // Star type n above 0 picks STAR_COLORS[n - 1], so type 1 uses index 0; 0 or -1 draws
            // the icon in the window background color.
            if (preview.getStartype() > 0) {
                starview.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_star, ChatServiceUtil.STAR_COLORS[preview.getStartype() - 1]));
            } else {
                starview.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_star, activity.getResources().getColor(R.color.cliq_windowbackgroundcolor)));
            }

            // Applied last, these permission flags override every visibility choice above for both
            // buttons.
            if(!isForwardEnabled){
                bottom_forwardlayout.setVisibility(View.GONE);
            }
            if(!isStarEnabled){
                bottom_starlayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Shows or hides the bottom bar and the adapter's comments together, and tells the handler
     * which happened first.
     */
    private void setActionsVisibility(boolean visible){
        if(!visible) {
            handler.onActionHide();
            previewbottomview.setVisibility(View.GONE);
            attachmentPreviewAdapter.setCommentVisibility(false);
        }else{
            handler.onActionVisible();
            previewbottomview.setVisibility(View.VISIBLE);
            attachmentPreviewAdapter.setCommentVisibility(true);
        }
    }

    /**
     * Toggles the bar against its current visibility: a visible bar is hidden, and a hidden one is
     * shown.
     */
    public void onClick() {
        boolean visible = previewbottomview.getVisibility() != View.VISIBLE;
        setActionsVisibility(visible);
    }

    /**
     * Shares as JPEG when no type is given.
     */
    public static void shareImageIntent(CliqUser cliqUser, Activity activity, File file) {
        shareImageIntent(cliqUser, activity, file, "image/jpeg");
    }

    /**
     * Sends the file through the system chooser as a content URI from FileProvider, using the
     * authority applicationId plus a dot plus the provider suffix, and grants read access. A
     * restricted user only gets a toast, a missing file starts nothing, and a null mimetype falls
     * back to JPEG. FileProvider throws for a file outside its configured roots, and that is
     * logged.
     */
    public static void shareImageIntent(CliqUser cliqUser, Activity activity, File file, String mimetype) {
        if (RestrictionsUtils.isActionRestricted(cliqUser, activity.getString(com.zoho.cliq.chatclient.R.string.cliq_restrict_external_share_key))) {
            ViewUtil.showToastMessage(activity, activity.getString(R.string.cliq_restrict_share_toast));
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType(mimetype == null ? "image/jpeg" : mimetype);
                if (file != null && file.exists()) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Uri uriFromFile = FileProvider.getUriForFile(activity, CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(), file);
                    intent.putExtra(Intent.EXTRA_STREAM, uriFromFile);
                    activity.startActivity(Intent.createChooser(intent, "Select"));
                }
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Copies a file into the public Pictures directory under an app-named media folder, off the UI
     * thread. On API 29 exactly, the download path in saveFiletoDownload is used instead. Without
     * write permission either the app's alert dialog or a system request is shown, and nothing is
     * saved in that call. The result arrives at the activity under WRITE_PERMISSION_REQ_CODE.
     */
    public static void saveImagetoGallery(CliqUser cliqUser, final Activity activity, final File sourceFile, final String fname) {
        if (RestrictionsUtils.isActionRestricted(cliqUser, activity.getString(com.zoho.cliq.chatclient.R.string.cliq_restrict_download_save_key))) {
            ViewUtil.showToastMessage(activity, activity.getString(R.string.cliq_restrict_download_toast));

        } else {
            try {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        saveFiletoDownload(cliqUser, activity, sourceFile, fname);
                        return;
                    }

                    if (!PermissionUtilKt.hasPublicWritePermission(activity)) {
                        // When this check on the write permission is true, the app's own alert
                        // dialog is shown in place of the system permission request.
                        if (ManifestPermissionUtil.containsBlockPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            SdkAlertDialog.getAlertDialog(cliqUser, activity, WRITE_PERMISSION_REQ_CODE, activity.getResources().getString(R.string.cliq_chat_dialog_file_save));
                        } else {
                            final String[] PERMISSIONS_STORAGE = {
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                            };
                            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, WRITE_PERMISSION_REQ_CODE);
                        }
                    } else {
                        new Thread(() -> {
                            // The sanitized name is used, falling back to the source file's own
                            // name when sanitizing gives null.
                            String filename = FileUtil.sanitizeFileName(fname, false, false);
                            if (filename == null) {
                                filename = sourceFile.getName();
                            }
                            FileInputStream fInStream = null;
                            FileOutputStream fOutStream = null;
                            try {
                                // The folder path is the app's full name, then media, then the
                                // app's full name followed by Images; missing folders are created.
                                File filepath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getResources().getString(R.string.cliq_chat_app_full_name) + "/media/" + activity.getResources().getString(R.string.cliq_chat_app_full_name) + " Images");
                                if (!filepath.exists()) {
                                    filepath.mkdirs();
                                }
                                File destFile = new File(filepath, filename);
                                // When a non-empty file with the plain name already exists, the
                                // copy goes to the first free numbered name from createFile, such
                                // as name(1). Otherwise the plain name is used. If all 150
                                // numbered names hold non-empty files, nothing is
                                // copied and no toast appears.
                                if (destFile.exists() && destFile.length() > 0) {
                                    destFile = createFile(cliqUser, filepath, filename, 1);
                                }
                                // Writes only into an absent or empty target, then asks the media
                                // scanner to index the new file and shows a success toast on the
                                // UI thread.
                                if (!destFile.exists() || destFile.length() == 0) {
                                    fOutStream = new FileOutputStream(destFile);
                                    fInStream = new FileInputStream(sourceFile);
                                    ImageUtils.INSTANCE.CopyStream(fInStream, fOutStream);
                                    MediaScannerConnection.scanFile(activity, new String[]{destFile.getAbsolutePath()}, null, (path, uri) -> {
                                    });
                                    activity.runOnUiThread(() -> ViewUtil.showToastMessage(activity, activity.getResources().getString(R.string.cliq_chat_infomsg_save_success)));
                                }
                            } catch (Exception e) {
                                CliqSdk.setNonFatalException(e);
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            } finally {
                                // Each stream closes in its own try so a failure on one still lets
                                // the other close; errors are logged at debug level.
                                try {
                                    fInStream.close();
                                } catch (Exception e) {
                                    Log.d("ZohoCliq", Log.getStackTraceString(e));
                                }
                                try {
                                    fOutStream.close();
                                } catch (Exception e) {
                                    Log.d("ZohoCliq", Log.getStackTraceString(e));
                                }
                            }
                        }).start();
                    }

            } catch (Exception e) {
                CliqSdk.setNonFatalException(e);
                PNSLogUtil.INSTANCE.insertContactPushLog(cliqUser,"ChatWindow -> download exception catch 2", true);
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Saves a file into the public Downloads directory through storeFileToDownloads on a
     * background thread, after the same restriction and permission checks as saveImagetoGallery.
     * On success the callback shows a toast on the UI thread, scans the stored file and registers
     * it with DownloadManager as a completed download with a notification. A false result does
     * nothing.
     */
    public static void saveFiletoDownload(CliqUser cliqUser, final Activity activity, final File sourceFile, final String fname) {
        if (RestrictionsUtils.isActionRestricted(cliqUser, activity.getString(com.zoho.cliq.chatclient.R.string.cliq_restrict_download_save_key))) {
            ViewUtil.showToastMessage(activity, activity.getString(R.string.cliq_restrict_download_toast));

        } else {
            try {
                if (!PermissionUtilKt.hasPublicWritePermission(activity)) {
                    if (ManifestPermissionUtil.containsBlockPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        SdkAlertDialog.getAlertDialog(cliqUser, activity, WRITE_PERMISSION_REQ_CODE, activity.getResources().getString(R.string.cliq_chat_dialog_file_save));
                    } else {
                        final String[] PERMISSIONS_STORAGE = {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                        };
                        ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, WRITE_PERMISSION_REQ_CODE);
                    }
                } else {
                    new Thread(() -> {
                        String filename = FileUtil.sanitizeFileName(fname, false, false);
                        try {
                            FileUtilKt.storeFileToDownloads(activity, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),Environment.DIRECTORY_DOWNLOADS,filename, sourceFile, new Function2<Boolean, File, Unit>() {
                                @Override
                                public Unit invoke(Boolean aBoolean, File file) {
                                    if(aBoolean){
                                        activity.runOnUiThread(() -> ViewUtil.showToastMessage(activity, activity.getResources().getString(R.string.cliq_chat_infomsg_save_success_file)));
                                        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, (path, uri) -> {
                                        });
                                        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                                        // The sanitized name serves as both title and description,
                                        // and the stored file's path and length describe the
                                        // download.
                                        downloadManager.addCompletedDownload(filename, filename,
                                                false, FileUtil.getMimeType(sourceFile), file.getAbsolutePath(), file.length(), true);
                                    }
                                    return null;
                                }
                            });
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                    }).start();
                }
            } catch (Exception e) {
                Log.d("ZohoCliq", Log.getStackTraceString(e));
            }
        }
    }


    /**
     * Returns the first numbered name in the folder that is absent or empty, built as the base
     * name, (count) and the extension from FileUtil. Recursion stops at the first free name or at
     * count 150, which is returned even if occupied, so there are at most 150 calls.
     */
    private static File createFile(CliqUser cliqUser, File filepath, String filename, int count) {
        File file = new File(filepath, FileUtil.getFileName(filename) + "(" + count + ")" + FileUtil.getExtension(filename));
        if (file.exists() && file.length() > 0 && count < ALREADY_EXISTING_FILE_NAME_DOWNLOAD_RENAME_MAX_LIMIT) {
            return createFile(cliqUser, filepath, filename, count + 1);
        }
        return file;
    }

    /**
     * One-based page counter, for example index 2 of 5 items gives 3/5.
     */
    public String getMenuText() {
        int position = attachment_pager.getCurrentItem();
        return (position + 1) + "/" + attachmentPreviewAdapter.getCount();
    }

    public void setPagingEnabled(boolean enabled) {
        this.attachment_pager.setPagingEnabled(enabled);
    }

    /**
     * Called by the star dialog with the chosen type under startype; the key is removed before
     * use. Choosing the type already stored toggles the star off, any other type stars with it.
     * For example, stored 2 and chosen 2 unstars, while chosen 3 stars with 3.
     */
    @Override
    public void onStarSelected(HashMap messagemap) {

        // The id sent to the tasks and to the adapter is the sender id, an underscore and the send
        // time, such as 100_1700.
        String msgid = ZCUtil.getString(messagemap.get("ZUID")) + "_" + ZCUtil.getString(messagemap.get("STIME"));
        int startype = ZCUtil.getInteger(messagemap.get("startype"));
        messagemap.remove("startype");

        if (ChatServiceUtil.getStarType(cliqUser, ZCUtil.getString(messagemap.get("_id"))) == startype) { //unstar action
            SpotLightTracker.sourceAction(cliqUser,"Chat window", "Image preview", "UnStar");
            unstarMessage(msgid);
        } else {
            // starMessage indexes STAR_COLORS with startype - 1.
            SpotLightTracker.sourceAction(cliqUser,"Chat window", "Image preview", "Star");
            starMessage(msgid, startype);
        }
    }


    /**
     * Sets the star icon to white at once, then asks the server to remove the star. On success it
     * stores star type 0 locally for the returned chat and message time, refreshes the adapter and
     * bottom bar on the UI thread, and broadcasts a chatmessage update for that chat.
     */
    private void unstarMessage(final String msgUid) {
        starview.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_star, Color.parseColor("#ffffff")));
        CliqTask unstartask = new UnStarTask(cliqUser, chid, msgUid);
        CliqExecutor.execute(unstartask, new CliqTask.Listener() {
            @Override
            protected void completed(CliqUser cliqUser, CliqResponse cliqResponse) {
                super.completed(cliqUser, cliqResponse);
                try {
                    // The response is parsed into a table whose data entry holds chid and msgtime;
                    // a parse or cast failure is logged and skips the local update and broadcast.
                    Hashtable response = (Hashtable) HttpDataWraper.getObject((String) cliqResponse.getData());
                    Hashtable data = (Hashtable) response.get("data");
                    String chatId = ZCUtil.getString(data.get("chid"));
                    ChatServiceUtil.updateStarInMessage(cliqUser,chatId, ZCUtil.getString(data.get("msgtime")), 0);

                    try {
                        activity.runOnUiThread(() -> {
                            try {
                                attachmentPreviewAdapter.changeStarType(msgUid, 0);
                                attachmentPreviewAdapter.changeList();
                                // Reselecting the current page makes the bar and icon reflect the
                                // new star type.
                                onPageSelected(attachment_pager.getCurrentItem());
                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                        });

                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                    // A local broadcast carrying update and the chat id so other screens listening
                    // for chatmessage can refresh.
                    Intent intent = new Intent("chatmessage");
                    Bundle bundle = new Bundle();
                    bundle.putString("message", "update");
                    bundle.putString("chid", chatId);
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }


            // A failed request only runs the base listener's handling; the icon set before the
            // request is left as it is.
            @Override
            protected void failed(CliqUser cliqUser, CliqResponse cliqResponse) {
                super.failed(cliqUser, cliqResponse);
            }
        });

    }

    /**
     * Colors the icon for the chosen type and plays a short pop on it, then runs the star task. On
     * success the flow matches unstarMessage, with the chosen type in place of 0.
     */
    private void starMessage(final String msgUid, final int startype) {
        starview.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_star, ChatServiceUtil.STAR_COLORS[startype - 1]));
        try {
            // Two scale steps around the icon center, the second starting when the first ends at
            // 200 ms; fillAfter keeps the last frame on screen.
            ScaleAnimation starscale = new ScaleAnimation(0.3f, 1.2f, 0.3f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            starscale.setDuration(200);
            ScaleAnimation starshrink = new ScaleAnimation(1.2f, 0.8f, 1.2f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            starshrink.setDuration(200);
            starshrink.setStartOffset(200);
            AnimationSet abouttextanim = new AnimationSet(true);
            abouttextanim.setInterpolator(new LinearInterpolator());
            abouttextanim.setFillAfter(true);
            abouttextanim.addAnimation(starscale);
            abouttextanim.addAnimation(starshrink);
            starview.startAnimation(abouttextanim);

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        CliqTask startask = new StarTask(cliqUser, chid, msgUid, startype);
        CliqExecutor.execute(startask, new CliqTask.Listener() {
            @Override
            protected void completed(CliqUser cliqUser, CliqResponse cliqResponse) {
                super.completed(cliqUser, cliqResponse);
                try {
                    Hashtable response = (Hashtable) HttpDataWraper.getObject((String) cliqResponse.getData());
                    Hashtable data = (Hashtable) response.get("data");
                    String chatId = ZCUtil.getString(data.get("chid"));
                    ChatServiceUtil.updateStarInMessage(cliqUser,chatId, ZCUtil.getString(data.get("msgtime")), startype);

                    try {
                        activity.runOnUiThread(() -> {
                            try {
                                attachmentPreviewAdapter.changeStarType(msgUid, startype);
                                attachmentPreviewAdapter.changeList();
                                onPageSelected(attachment_pager.getCurrentItem());
                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                        });

                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                    Intent intent = new Intent("chatmessage");
                    Bundle bundle = new Bundle();
                    bundle.putString("message", "update");
                    bundle.putString("chid", chatId);
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }


            // A failed request only runs the base listener's handling.
            @Override
            protected void failed(CliqUser cliqUser, CliqResponse cliqResponse) {
                super.failed(cliqUser, cliqResponse);

            }
        });
    }

    /**
     * Every callback from here to the interface below has an empty body; among the option
     * callbacks, only onStarSelected does any work in this class.
     */
    @Override
    public void onForwardSelected(HashMap messagemap) {

    }

    @Override
    public void onQuoteSelected(HashMap messagemap) {

    }

    @Override
    public void onAddReactionSelected(HashMap messagemap) {

    }

    @Override
    public void onCopySelected(HashMap messagemap) {

    }

    @Override
    public void onDeleteOtherMessages(HashMap messagemap) {

    }

    @Override
    public void onDeleteSelected(HashMap messagemap) {

    }

    @Override
    public void onTranslateMessageSelected(HashMap messagemap) {

    }

    @Override
    public void onEditSelected(HashMap messagemap) {

    }

    @Override
    public void onReplySelected(HashMap messagemap, boolean isFromThread) {

    }

    @Override
    public void onOtherMsgDeleteSelected(HashMap messagemap) {

    }

    @Override
    public void onMessageActionSelected(HashMap messagemap, ChatWindowActions action) {

    }

    @Override
    public void onPinMessageSelected(HashMap messagemap) {

    }

    @Override
    public void onMessageUnreadSelected(HashMap messagemap) {

    }

    @Override
    public void onMoreSelected(HashMap messagemap, boolean isLeft) {


    }

    @Override
    public void onMessagePermalinkSelected(HashMap messagemap) {

    }

    @Override
    public void onForkSelected(HashMap messagemap) {

    }

    @Override
    public void onThreadSelected(HashMap messagemap) {

    }

    @Override
    public void onReplyPrivatelySelected(HashMap messagemap) {

    }

    @Override
    public void onViewReadReceipts(HashMap messagemap) {

    }

    @Override
    public void onEditHistorySelected(HashMap messagemap) {

    }

    public void onShareFileExternally(HashMap messagemap) {

    }

    @Override
    public void openThreadChatWindow(HashMap messagemap) {

    }

    @Override
    public void onEditDiscarded() {
    }

    @Override
    public void onConversationSummary(HashMap messageMap) {
    }

    @Override
    public void onUpdateMultipleSelectionCount(int count) {
    }

    @Override
    public void onMultiSelect(HashMap messageMap, boolean isLeft) {
    }

    @Override
    public void onQuickForwardSelected(HashMap messagemap) {
    }

    @Override
    public void onTempMsgMoreAction(HashMap messagemap, String sTime, View anchorView) {
    }

    @Override
    public void onSelectText(HashMap messagemap, boolean allowQuote) {
    }

    @Override
    public void onReplyPrivatelyForMentionedUsersSelected(HashMap messagemap) {
    }

    @Override
    public void onChatletMessageActionSelected(HashMap messagemap, String chatletActionId) {
    }

    @Override
    public void onTranscribe(HashMap messageMap, String aid, String msgUid, Integer type, String chid, Bitmap bitMap) {
    }

    @Override
    public void onTranscribeCopy(HashMap messageMap) {
    }

    @Override
    public void unPinMessageSelected(HashMap messageMap) {
    }

    @Override
    public void pinAtTopSelected(HashMap messageMap) {
    }

    @Override
    public void changePinDurationSelected(HashMap messageMap) {
    }


    /**
     * Host callbacks: onOpen when the preview opens, at animation start or at once; onClose from
     * hidePreview; onSelectionChange for each non-null selected item; and onActionHide or
     * onActionVisible whenever the bottom bar is hidden or shown.
     */
    public interface PreviewAnimationHandler {
        void onOpen();

        void onClose();

        void onSelectionChange(AttachmentPreview attachmentPreview);

        void onActionHide();

        void onActionVisible();
    }

    public void setStarAndForwardLayoutVisibility(boolean isHide) {
        this.isHideStarAndForwardLayout = isHide;
    }
}
