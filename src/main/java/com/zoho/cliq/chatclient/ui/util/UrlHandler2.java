/*
 * Binds link-preview chat messages into their view holders through static methods that read a
 * message map (CHATID, STIME, MSGUID and similar keys) and a meta table whose "linkdetails" entry
 * describes the unfurled link. The methods cover generic link cards, bot, channel and message
 * permalinks, direct image links and HTML media, and they route taps back through
 * OnMessageItemClickListener and AdapterUtilCallBack. The static REQUESTED_IDS map links a join or
 * subscribe tap to the later result handler, which updates the same holder and broadcasts a chat
 * refresh. processDynamicActions shows a bottom sheet of per-link actions, taken from ChatCache
 * while unexpired or fetched from the server.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zoho.cliq.chatclient.AppActivityType;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.CliqUser;
import com.zoho.cliq.chatclient.callbacks.CustomSpanCallBack;
import com.zoho.cliq.chatclient.chats.ChatCache;
import com.zoho.cliq.chatclient.chats.CommonChat;
import com.zoho.cliq.chatclient.chats.PrefUtilCallBack;
import com.zoho.cliq.chatclient.chats.config.DeviceConfig;
import com.zoho.cliq.chatclient.chats.domain.BotChat;
import com.zoho.cliq.chatclient.chats.domain.ChannelChat;
import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler;
import com.zoho.cliq.chatclient.constants.ChatConstants;
import com.zoho.cliq.chatclient.image.CliqGlideUrl;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.parser.MentionParser2;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqResponse;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.tasks.UrlDynamicActionTask;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.adapter.ButtonAdapter2;
import com.zoho.cliq.chatclient.ui.adapter.StaticButtonAdapter2;
import com.zoho.cliq.chatclient.ui.adapter.UrlCommonFieldsAdapter;
import com.zoho.cliq.chatclient.ui.chat.StaticButtonMeta;
import com.zoho.cliq.chatclient.ui.chat.adapter.UrlDynamicActionsAdapter;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener;
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.DownloadUtilCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener;
import com.zoho.cliq.chatclient.ui.pin.PinUiUtils;
import com.zoho.cliq.chatclient.ui.spotlighttracking.ActionsUtils;
import com.zoho.cliq.chatclient.ui.viewholder.ImageVideoViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.PermaLinkViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.UrlHtmlMediaViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.UrlMsgViewHolder;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog;
import com.zoho.cliq.chatclient.utils.ColorConstants;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.ImageUtils;
import com.zoho.cliq.chatclient.utils.PathTraversal;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser2;
import com.zoho.wms.common.HttpDataWraper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

public class UrlHandler2 {
    /**
     * Keys that the caller must place in the message map before handlePermalink runs.
     * PERMALINK_CHAT holds the resolved Chat object, which handlePermalink casts to BotChat or
     * ChannelChat by unfurl type. PERMALINK_BOT_URL holds the bot image URL, PERMALINK_DNAME holds
     * the sender display name for message permalinks, and PERMALINK_PKID holds the id that
     * handleImageFile needs to show attachment thumbnails.
     */
    public static final String PERMALINK_CHAT        = "permalink_chat";
    public static final String PERMALINK_BOT_URL     = "permalink_bot_url";
    public static final String PERMALINK_DNAME       = "permalink_dname";
    public static final String PERMALINK_PKID        = "permalink_pkid";
    /**
     * Maps a bot id or channel id to the permalink holder whose subscribe or join request is still
     * pending. An entry is added on tap only if the id is absent, which blocks repeat requests,
     * and it is removed by handleBotPermalinkOperation or handleChannelPermalinkOperation when the
     * result arrives. clearRequestIds empties it. It is a plain HashMap, so every read and write
     * should stay on the UI thread.
     */
    public static final HashMap<String, PermaLinkViewHolder> REQUESTED_IDS = new HashMap<>();

    /**
     * Fills a generic link-preview card: domain, favicon, thumbnail, title, description, static
     * buttons, optional field rows and an optional dynamic-actions row, then colours all of it by
     * side (isLeft), theme and whether fields exist. Single taps open the link, long presses open
     * the message menu, and double taps react. meta must contain a "linkdetails" Hashtable.
     * messagemap must hold CHATID as a String and STIME as a long. Parts of the method sit inside
     * try blocks that only log, so a failure there leaves that part of the card as it was.
     */
    public static void handleUrlCommon(final CliqUser cliqUser,
                                       String contactUrl, final Activity activity, String appColor, String chatBubbleColor, boolean isDarkTheme,
                                       String orgId, final UrlMsgViewHolder urlMsgViewHolder,
                                       final Hashtable meta, final boolean isLeft, final boolean isvalidurl,
                                       final OnMessageItemClickListener mItemClickListener,
                                       final HashMap messagemap,int mentionsColor, int textColor, int linksColor,
                                       AdapterUtilCallBack
                                       adapterUtilCallBack, int position) {

        final String msgUid = ZCUtil.getString(messagemap.get("MSGUID"));
        Hashtable linkDetails = (Hashtable) meta.get("linkdetails");

        String faviconLink = ZCUtil.getString(linkDetails.get("faviconlink"));

        final String title = ZCUtil.getString(linkDetails.get("title"));
        final String description = ZCUtil.getString(linkDetails.get("description"));
        final String unfurl_type = ZCUtil.getString(linkDetails.get("cliq_unfurl_type"));
        final String thumnailLinkOld = ZCUtil.getString(linkDetails.get("thumbnailurl"));
        // The redirected thumbnail wins whenever its key is present, even if the value is empty.
        // In that case the placeholder path below runs instead of the old "thumbnailurl".
        final String thumnailLink = linkDetails.containsKey("redirected_thumbnail_url") ? ZCUtil.getString(linkDetails.get("redirected_thumbnail_url")) : thumnailLinkOld;

        final String redirected_url = ZCUtil.getString(linkDetails.get("redirected_url"));
        // Same rule for the link itself: the presence of the "redirected_url" key, not its value,
        // decides which URL the card opens and which URL supplies the domain and host checks
        // below.
        final String unfurl_url = linkDetails.containsKey("redirected_url") ? redirected_url : ZCUtil.getString(linkDetails.get("url"));

        String domainname = ZCUtil.getString(linkDetails.get("source"));
        final String providerName = ZCUtil.getString(linkDetails.get("providername"));

        // A provider name that is null, empty or only whitespace is replaced by the base URL of
        // unfurl_url, so the domain line is never taken from the "source" value read just above.
        domainname = providerName == null || providerName.trim().isEmpty() ? ChatMessageAdapterUtil.getBaseUrl(unfurl_url) : providerName;

        ArrayList buttons = null;
        // Button parsing failures are only logged. buttons stays null, and the buttons row is then
        // hidden further down.
        try {
            buttons = ChatMessageAdapterUtil.getButtonObject(meta,linkDetails.get("buttons"));
        } catch (Exception e) {
            android.util.Log.e("ZohoCliq",Log.getStackTraceString(e));
        }



        urlMsgViewHolder.domainname.setText(domainname);

        final Uri host_msg = Uri.parse(unfurl_url);
        Uri host_url = Uri.parse(contactUrl);
        // Compares the host of the link with the host of contactUrl, ignoring case. A match, or an
        // unfurl type of "contact", sets isFromContacts, which is passed to displayBitmap when the
        // thumbnail is fetched.
        boolean same_host = host_url.getHost().equalsIgnoreCase(host_msg.getHost());

        boolean isFromContacts = same_host || unfurl_type.equalsIgnoreCase("contact");
        // Theme-dependent placeholder. It is shown at once as the thumbnail, and it is reused as
        // the Glide placeholder while the real thumbnail loads.
        final Drawable thumbNail = getThumbNailDrawable(activity, cliqUser, isDarkTheme);
        if(faviconLink != null && !faviconLink.isEmpty()) {
            urlMsgViewHolder.favicon.setVisibility(View.VISIBLE);
            urlMsgViewHolder.favIconFrame.setVisibility(View.VISIBLE);
            // The favicon is fetched to a local file asynchronously. The callback may arrive after
            // the screen has closed, so it checks that the activity is still live before calling
            // Glide.with(activity), because Glide refuses to load into a destroyed activity.
            UrlImageUtil.getInstance().displayBitmap(cliqUser, faviconLink, false, false, new UrlImageUtil.DisplayImageListener() {
                @Override
                public void onResourceReady(final File resource) {
                    if (!ViewUtil.isActivityLive(activity)) return;
                    RequestOptions requestOptions =
                            new RequestOptions().circleCrop()
                                    .dontAnimate()
                                    .placeholder(R.drawable.cliq_ic_entity_img_placeholder)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(false);
                    // Circle-cropped with a memory cache but no disk cache, since the file is
                    // already local. thumbnail(0.1f) first shows a tenth-size copy of the image.
                    Glide.with(activity).load(resource).thumbnail(0.1f).apply(requestOptions).into(urlMsgViewHolder.favicon);
                }

                @Override
                public void onImageDownload() {

                }

                @Override
                public void onDownloadFailed() {

                }
            });

        } else {
            // Without a favicon the frame is hidden, and the title gets a 12dp top margin so that
            // it does not sit against the card edge.
            urlMsgViewHolder.favicon.setVisibility(View.GONE);
            urlMsgViewHolder.favIconFrame.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams)urlMsgViewHolder.urltitle.getLayoutParams()).setMargins(0, PinUiUtils.INSTANCE.getPixelsInDP(12f,urlMsgViewHolder.urltitle.getResources()), 0, 0);
        }

        // Both casts run outside any try block. A missing STIME, or one that is not a Long, throws
        // here and ends the whole bind.
        final String CHATID = (String) messagemap.get("CHATID");
        final long STIME = (long) messagemap.get("STIME");

        try {
            // Static buttons come from the parsed "buttons" entry. The adapter gets a copy of the
            // list together with revision, MSGUID and STIME packed by getStaticButtonMeta.
            if(buttons != null && !buttons.isEmpty()) {
                urlMsgViewHolder.buttonsView.setVisibility(View.VISIBLE);
                StaticButtonAdapter2 adapter = new StaticButtonAdapter2(cliqUser,activity, CHATID,STIME,new ArrayList(buttons),getStaticButtonMeta(messagemap),meta,false,textColor,linksColor, mentionsColor,false,isLeft,appColor,messagemap,orgId,
                        adapterUtilCallBack);
                urlMsgViewHolder.buttonsView.setAdapter(adapter);
            } else {
                urlMsgViewHolder.buttonsView.setVisibility(View.GONE);
            }
            urlMsgViewHolder.msg_time_read_status_parent.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            android.util.Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

        // The placeholder is set before any download starts, so a recycled holder never shows the
        // previous message's thumbnail while the new one loads.
        urlMsgViewHolder.thumbnail.setImageDrawable(thumbNail);
        if(thumnailLink != null && !thumnailLink.isEmpty()) {
            // The dark overlay over the thumbnail is used only on incoming (left) bubbles. It is
            // switched off when there is no thumbnail.
            if (isLeft) {
                urlMsgViewHolder.thumbnailImageOverlay.setVisibility(View.VISIBLE);
            }
            UrlImageUtil.getInstance().displayBitmap(cliqUser, thumnailLink, false, isFromContacts, new UrlImageUtil.DisplayImageListener() {

                @Override
                public void onResourceReady(final File resource) {
                    if (!ViewUtil.isActivityLive(activity)) return;
                    RequestOptions requestOptions =
                            new RequestOptions().centerCrop()
                                    .dontAnimate()
                                    .placeholder(thumbNail)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(false);
                    Glide.with(activity).load(resource).apply(requestOptions).into(urlMsgViewHolder.thumbnail);
                }

                @Override
                public void onImageDownload() {

                }

                @Override
                public void onDownloadFailed() {

                }
            });
        } else {
            urlMsgViewHolder.thumbnail.setImageDrawable(thumbNail);
            urlMsgViewHolder.thumbnailImageOverlay.setVisibility(View.GONE);
        }
        // The title is trimmed before HTML entities are unescaped. The description below is
        // unescaped but not trimmed, and it is hidden when the result is null or empty.
        urlMsgViewHolder.urltitle.setText(ZCUtil.unescapeHtml(title.trim()));

        final String spanned_description = ZCUtil.unescapeHtml(description);

        if(spanned_description != null && !spanned_description.isEmpty()) {
            urlMsgViewHolder.description.setVisibility(View.VISIBLE);
            urlMsgViewHolder.description.setText(spanned_description);
        }else {
            urlMsgViewHolder.description.setVisibility(View.GONE);
        }

        final String finalCHATID = CHATID;


        // One gesture listener serves both the card and the field list. A confirmed single tap
        // opens unfurl_url through the listener, a long press opens the message menu, and a double
        // tap sends a reaction for this adapter position.
        final AbstractTouchListener abstractTouchListener = new AbstractTouchListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mItemClickListener.onMsgLinkUrlClicked(finalCHATID,unfurl_url);
                return false;
            }

            @Override
            public void onLongClick(View view, MotionEvent e) {
                if (mItemClickListener == null) return;

                // Turns the touch point into screen coordinates: the view's visible rect origin
                // plus the event offset. For example, rect.left = 40 and e.getX() = 25 give
                // touchPointLeft = 65.
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);

                int touchPointLeft = (int) (rect.left + e.getX());
                int touchPointTop = (int) (rect.top + e.getY());
                mItemClickListener.onContentLongClick(messagemap, urlMsgViewHolder.itemView, urlMsgViewHolder.isLeft(), touchPointLeft, touchPointTop);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                OnMessageItemClickListener listener = mItemClickListener;
                if (listener != null) {
                    listener.onDoubleTapToReact(position, messagemap);
                }
                return true;
            }

            @Override
            public boolean onClick(View v, MotionEvent event) {
                return false;
            }
        };

        urlMsgViewHolder.msgurlparent.setOnTouchListener(abstractTouchListener);
        urlMsgViewHolder.urlCommonFields.setOnTouchListener(abstractTouchListener);
        // A valid URL message shows only the card: the text view is hidden and the card gets a
        // grey 8dp rounded background at full width with no offsets.
        if (isvalidurl) {
            urlMsgViewHolder.msgTextView.setVisibility(View.GONE);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_theme_Grey));
            shape.setCornerRadius(ViewUtil.dpToPx(8));
            urlMsgViewHolder.curvedCardView.setBackground(shape);
            LinearLayout.LayoutParams layout_card = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            urlMsgViewHolder.curvedCardView.setLayoutParams(layout_card);
            if(urlMsgViewHolder.msgurlparent != null) {
            FrameLayout.LayoutParams layout_frame = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                urlMsgViewHolder.msgurlparent.setLayoutParams(layout_frame);
            }
        }else {
            // When the message also has text, the card is transparent and pulled up by its corner
            // radius while the parent is pushed down by the same amount. For a radius of 16px, the
            // card's top margin is -16 and the parent's is +16, which tucks the card under the
            // text.
            urlMsgViewHolder.msgTextView.setVisibility(View.VISIBLE);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.TRANSPARENT);
            shape.setCornerRadius(ViewUtil.dpToPx(8));
            urlMsgViewHolder.curvedCardView.setBackground(shape);

            LinearLayout.LayoutParams layout_card = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout_card.topMargin = -(int) urlMsgViewHolder.curvedCardView.getRadius();
            urlMsgViewHolder.curvedCardView.setLayoutParams(layout_card);
            if(urlMsgViewHolder.msgurlparent != null) {
            FrameLayout.LayoutParams layout_frame = (FrameLayout.LayoutParams) urlMsgViewHolder.msgurlparent.getLayoutParams();
            layout_frame.topMargin = (int) urlMsgViewHolder.curvedCardView.getRadius();
            urlMsgViewHolder.msgurlparent.setLayoutParams(layout_frame);
            }
        }
        // hasFields becomes true only when "fields" holds a non-empty "data" list. It later picks
        // the "More Actions" label, the light-theme text colours and the parent background.
        boolean hasFields = false;
        try {
            if(linkDetails != null && linkDetails.containsKey("fields")) {
                Hashtable fieldsMap = (Hashtable) linkDetails.get("fields");
                ArrayList datasList = (ArrayList) fieldsMap.get("data");
                if(datasList != null && !datasList.isEmpty()) {
                    hasFields = true;
                    UrlCommonFieldsAdapter commonFieldsAdapter = new UrlCommonFieldsAdapter(cliqUser,datasList);
                    urlMsgViewHolder.urlCommonFields.setVisibility(View.VISIBLE);
                    urlMsgViewHolder.urlCommonFields.setAdapter(commonFieldsAdapter);
                }else {
                    urlMsgViewHolder.urlCommonFields.setVisibility(View.GONE);
                }
            }else {
                urlMsgViewHolder.urlCommonFields.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            android.util.Log.e("ZohoCliq",Log.getStackTraceString(e));
        }

        // Favicon frame colour table: in dark theme both sides use chatBubbleColor; in light theme
        // left uses white and right uses appColor. The right side also dims the thread overlay to
        // 10% alpha. Any bad colour string is caught and logged below.
        try {
            if(isLeft) {
                urlMsgViewHolder.threadReplyOverlay.setBackgroundColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_surface_LineGrey));
                if(isDarkTheme){
                    final Drawable background = ViewUtil.changeDrawableColor(activity,
                            R.drawable.cliq_circle_bg_white, Color.parseColor(chatBubbleColor));
                    urlMsgViewHolder.favIconFrame.setBackground(background);
                } else {
                    final Drawable background = ViewUtil.changeDrawableColor(activity,
                            R.drawable.cliq_circle_bg_white, Color.parseColor("#ffffff"));
                    urlMsgViewHolder.favIconFrame.setBackground(background);
                }
            } else {
                urlMsgViewHolder.threadReplyOverlay.setBackgroundColor(urlMsgViewHolder.threadReplyOverlay.getResources().getColor(R.color.cliq_text_Primary1));
                urlMsgViewHolder.threadReplyOverlay.setAlpha(0.1f);
                if(isDarkTheme){
                    final Drawable background = ViewUtil.changeDrawableColor(activity,
                            R.drawable.cliq_circle_bg_white, Color.parseColor(chatBubbleColor));
                    urlMsgViewHolder.favIconFrame.setBackground(background);
                } else {
                    final Drawable background = ViewUtil.changeDrawableColor(activity,
                            R.drawable.cliq_circle_bg_white, Color.parseColor(appColor));
                    urlMsgViewHolder.favIconFrame.setBackground(background);
                }
            }
            // The actions row appears only when "dynamic_actions" is present and reads as true.
            // The frame background is cleared and then redrawn with the same colour table as
            // above, and icon and separator colours follow the bubble side.
            if(linkDetails != null && linkDetails.containsKey("dynamic_actions")) {
                final boolean isDynamicActionsAvailable = ZCUtil.getBoolean(linkDetails.get("dynamic_actions"));
                if(isDynamicActionsAvailable) {
                    urlMsgViewHolder.urlCommonDynamicAction.setVisibility(View.VISIBLE);
                    urlMsgViewHolder.favIconFrame.setBackground(null);
                    int iconTextColor;
                    int separatorLineColor;
                    if (isLeft){
                        iconTextColor = Color.parseColor(appColor);
                        separatorLineColor = ViewUtil.getAttributeColor(activity, R.attr.cliq_surface_LineGrey);
                        if (isDarkTheme) {
                            final Drawable background = ViewUtil.changeDrawableColor(activity,
                                    R.drawable.cliq_circle_bg_white, Color.parseColor(chatBubbleColor));
                            urlMsgViewHolder.favIconFrame.setBackground(background);
                        } else {
                            final Drawable background = ViewUtil.changeDrawableColor(activity,
                                    R.drawable.cliq_circle_bg_white, Color.parseColor("#ffffff"));
                            urlMsgViewHolder.favIconFrame.setBackground(background);
                        }
                    } else {
                        iconTextColor = ViewUtil.getAttributeColor(activity, R.attr.cliq_text_PrimaryWhite);
                        separatorLineColor = ViewUtil.getAttributeColor(activity, R.attr.cliq_text_PrimaryWhite);
                        if (isDarkTheme) {
                            final Drawable background = ViewUtil.changeDrawableColor(activity,
                                    R.drawable.cliq_circle_bg_white, Color.parseColor(chatBubbleColor));
                            urlMsgViewHolder.favIconFrame.setBackground(background);
                        } else {
                            final Drawable background = ViewUtil.changeDrawableColor(activity,
                                    R.drawable.cliq_circle_bg_white, Color.parseColor(appColor));
                            urlMsgViewHolder.favIconFrame.setBackground(background);
                        }
                        urlMsgViewHolder.lineSeparator.setAlpha(0.25f);
                    }
                    urlMsgViewHolder.moreActionText.setTextColor(iconTextColor);
                    urlMsgViewHolder.lineSeparator.setBackgroundColor(separatorLineColor);
                    urlMsgViewHolder.moreActionImage.setImageDrawable(ViewUtil.changeDrawableColor(activity, R.drawable.cliq_ic_more_actions, iconTextColor));
                    if(hasFields) {
                        // The label depends on whether field rows are already shown above the
                        // actions row.
                        urlMsgViewHolder.moreActionText.setText("More Actions");
                    }else {
                        urlMsgViewHolder.moreActionText.setText("Actions");
                    }
                    // The tap passes isTemp as false and hands over the whole linkDetails table,
                    // so processDynamicActions can read "dynamic_action_params" later.
                    urlMsgViewHolder.urlCommonDynamicAction.setOnClickListener((view)->mItemClickListener.onUrlDynamicAction(msgUid,unfurl_url,CHATID, STIME,false,linkDetails));

                }else {
                    urlMsgViewHolder.urlCommonDynamicAction.setVisibility(View.GONE);
                }
            }else {
                urlMsgViewHolder.urlCommonDynamicAction.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            android.util.Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
        // Dark theme derives the description and domain colours from the title colour through
        // getOverlayColor, with a different value for each. Light theme uses the left palette for
        // incoming messages or for cards with fields, and the right palette otherwise.
        if(isDarkTheme){
            urlMsgViewHolder.urltitle.setTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_titletextview));
            urlMsgViewHolder.description.setTextColor(ColorConstantsKt.getOverlayColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_titletextview), 203));
            urlMsgViewHolder.domainname.setTextColor(ColorConstantsKt.getOverlayColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_titletextview),179));
        } else {
            if (isLeft || hasFields) {
                urlMsgViewHolder.domainname.setTextColor(activity.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_domain));
                urlMsgViewHolder.description.setTextColor(activity.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_domain));
                urlMsgViewHolder.urltitle.setTextColor(activity.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_title));
            } else {
                urlMsgViewHolder.domainname.setTextColor(activity.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_domain_right));
                urlMsgViewHolder.description.setTextColor(activity.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_domain_right));
                urlMsgViewHolder.urltitle.setTextColor(activity.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_title_right));
            }
        }
        // The field list background, if any, is tinted with SRC_IN so its shape is kept and only
        // its colour changes.
        Drawable urlFieldBg = urlMsgViewHolder.urlCommonFields.getBackground();
        if (urlFieldBg != null) {
            urlFieldBg.setColorFilter(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_formattedmsg_header_bg), PorterDuff.Mode.SRC_IN);
        }
        // The settings-card colour is used for left bubbles and for light-theme cards with fields.
        // Every other case takes the chat bubble colour.
        if (isLeft || (!isDarkTheme && hasFields)) {
            urlMsgViewHolder.msgurlparent.setBackgroundColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_settings_card_bg));
        } else{
            urlMsgViewHolder.msgurlparent.setBackgroundColor(Color.parseColor(chatBubbleColor));
        }
    }

    /**
     * Fills a permalink card for one of three unfurl types. "bot" and "channel" use the card
     * layout with an image, a subscribe or join button and a shared thumbnail download. "message"
     * shows a quote of the linked message with its sender, chat title and attachment summary. Any
     * other type leaves both layouts hidden and attaches no touch listener. All of the work is
     * inside one try block, so the first exception, such as a missing map entry or a failed cast,
     * ends the bind after logging.
     */
    public static void handlePermalink(final CliqUser cliqUser, String userWMSID, final String orgId, boolean isDarkTheme, String appColor, final Activity activity, final PermaLinkViewHolder permaHolder, final Hashtable metaObject, final OnMessageItemClickListener mItemClickListener, final HashMap messagemap, int type, boolean validUrl, boolean isGifLinkPreviewEnabled, final AdapterUtilCallBack adapterUtilCallBack, AppActivityType activityType, boolean isAllowReminders, boolean isReminderEnabled, PrefUtilCallBack prefUtilCallBack, final int position) {
        try {
            final String chatId = ZCUtil.getString(messagemap.get("CHATID"));
            final String msgId = ZCUtil.getString(messagemap.get("MSGID"));
            final String msg = ZCUtil.getString(messagemap.get("MESSAGE"));
            Hashtable linkDetails = (Hashtable) metaObject.get("linkdetails");
            final String url = ZCUtil.getString(linkDetails.get("url"));
            String thumnailLink = ZCUtil.getString(linkDetails.get("thumbnailurl"));
            String unfurl_type = ZCUtil.getString(linkDetails.get("cliq_unfurl_type"));

            PathTraversal.getLastSegment(url);

            // View holders are recycled, so both layouts are hidden and the image and description
            // line limit are reset before the matching branch turns its own views back on.
            permaHolder.bcPermalinkParent.setVisibility(View.GONE);
            permaHolder.msgPermalinkParent.setVisibility(View.GONE);

            String title;
            String description;

            boolean validLink = false;
            View clickView = null;
            String msgUid = null;
            String type_chid = null;
            String type_msgtime = null;
            int ctype = 0;
            Chat chat = null;
            boolean forCardLayout = false;

            permaHolder.bcPermalinkImg.setImageDrawable(null);
            permaHolder.bcPermalinkDesc.setMaxLines(2);

            // Bot permalink: the title end view is shown, and the subscribe block appears only
            // when the bot has an id and the user is not subscribed yet.
            if(unfurl_type.equalsIgnoreCase("bot")) {

                validLink = true;
                forCardLayout = true;
                clickView = permaHolder.bcPermalinkParent;
                permaHolder.bcPermalinkParent.setVisibility(View.VISIBLE);
                permaHolder.bcPermalinkTitleEnd.setVisibility(View.VISIBLE);
                permaHolder.bcPermalinkSubscribersLayout.setVisibility(View.GONE);
                permaHolder.bcPermalinkSubscribeParent.setVisibility(View.GONE);
                title = ZCUtil.getString(linkDetails.get("title"));

                ViewUtil.setFont(cliqUser, permaHolder.bcPermalinkTitle, FontUtil.getTypeface("Roboto-Medium"));
                permaHolder.bcPermalinkTitle.setText(title);
                permaHolder.bcPermalinkTitle.setMaxWidth(ViewUtil.dpToPx(230));
                description = ZCUtil.getString(linkDetails.get("description"));

                if(!description.isEmpty()) {
                    permaHolder.bcPermalinkDesc.setVisibility(View.VISIBLE);
                    permaHolder.bcPermalinkDesc.setText(description);
                } else {
                    permaHolder.bcPermalinkDesc.setVisibility(View.GONE);
                }

                // The bot comes from PERMALINK_CHAT. If the key is absent, botChat stays null and
                // getId throws, which ends the bind through the outer catch.
                BotChat botChat = null;
                if (messagemap.containsKey(PERMALINK_CHAT)) {
                    botChat = (BotChat) messagemap.get(PERMALINK_CHAT);
                }

                final String botId = botChat.getId();

                String botUrl = null;
                if(messagemap.containsKey(PERMALINK_BOT_URL)) {
                    botUrl = ZCUtil.getString(messagemap.get(PERMALINK_BOT_URL), null);
                }

                    // The default bitmap is drawn from the title at 70x70dp. It is a Glide
                    // placeholder when a bot image URL exists and the final image otherwise.
                    final Bitmap defaultBitmap = BitmapUtil.getDefaultBitmap(cliqUser,title, ViewUtil.dpToPx(70),ViewUtil.dpToPx(70));
                    if(botUrl != null) {
                        permaHolder.bcPermalinkImg.setTag(null);

                        // The override keeps the decoded bitmap at the 70dp display size, and DATA
                        // caching keeps the downloaded source on disk.
                        RequestOptions options = new RequestOptions().centerCrop().dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .placeholder(new BitmapDrawable(activity.getResources(),defaultBitmap))
                                .override(ViewUtil.dpToPx(70), ViewUtil.dpToPx(70));

                        Glide.with(activity).load(new CliqGlideUrl(botUrl, new LazyHeaders.Builder().build())).apply(options).into(permaHolder.bcPermalinkImg);

                    } else {
                        permaHolder.bcPermalinkImg.setImageBitmap(defaultBitmap);
                    }
                final String chid = botChat.getChid();
                // The subscriber count line and the subscribe button are shown only for a bot with
                // a non-blank id.
                if(botId != null && !botId.trim().isEmpty()) {
                    permaHolder.bcPermalinkSubscribersLayout.setVisibility(View.VISIBLE);
                    int usercount = botChat.getUsercount();
                    permaHolder.bcPermalinkSubscribersText.setText(activity.getResources().getQuantityString(R.plurals.cliq_subscribertext, usercount, usercount));
                    // The drawable is mutated before the colour filter is set, so the tint does
                    // not spread to other users of the same shared drawable.
                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.cliq_ic_group_add).mutate();
                    if(isDarkTheme) {
                        drawable.setColorFilter(new PorterDuffColorFilter(activity.getResources().getColor(R.color.cliq_chat_permalink_bot_subscriber_img_bluedark), PorterDuff.Mode.SRC_IN));
                    } else {
                        drawable.setColorFilter(new PorterDuffColorFilter(activity.getResources().getColor(R.color.cliq_chat_permalink_bot_subscriber_img), PorterDuff.Mode.SRC_IN));
                    }
                    permaHolder.bcPermalinkSubscribersImg.setImageDrawable(drawable);

                    GradientDrawable background = new GradientDrawable();
                    background.setColor(Color.parseColor(appColor));
                    background.setCornerRadius(ViewUtil.dpToPx(4));
                    permaHolder.bcPermalinkSubscribeParent.setBackground(background);
                    boolean subscribed = botChat.isSubscribed();

                    if(subscribed) {
                        permaHolder.bcPermalinkSubscribeParent.setVisibility(View.GONE);
                    } else {
                        permaHolder.bcPermalinkSubscribeText.setVisibility(View.VISIBLE);
                        permaHolder.bcPermalinkSubscribeProgress.setVisibility(View.GONE);
                        permaHolder.bcPermalinkSubscribeTick.setVisibility(View.GONE);
                        permaHolder.bcPermalinkSubscribeParent.setVisibility(View.VISIBLE);
                        // A tap records this holder under the bot id, switches the button to a
                        // spinner and asks the callback to subscribe. Later taps for the same id
                        // do nothing until handleBotPermalinkOperation removes the entry.
                        permaHolder.bcPermalinkSubscribeParent.setOnClickListener(view -> {
                            if (!REQUESTED_IDS.containsKey(botId)) {
                                REQUESTED_IDS.put(botId, permaHolder);
                                permaHolder.bcPermalinkSubscribeText.setVisibility(View.GONE);
                                permaHolder.bcPermalinkSubscribeProgress.setVisibility(View.VISIBLE);
                                permaHolder.bcPermalinkSubscribeTick.setVisibility(View.GONE);
                                adapterUtilCallBack.onBotSubscribeClicked(botId, chid);
                            }
                        });
                    }
                    permaHolder.bcPermalinkSubscribeText.setText(activity.getString(R.string.cliq_chat_actions_bot_subscribe));
                }
                chat = botChat;

            } else if(unfurl_type.equalsIgnoreCase("channel")) {

                // Channel permalink: the title end view and subscriber count stay hidden, and the
                // description may use up to three lines.
                validLink = true;
                forCardLayout = true;
                clickView = permaHolder.bcPermalinkParent;
                permaHolder.bcPermalinkParent.setVisibility(View.VISIBLE);
                permaHolder.bcPermalinkTitleEnd.setVisibility(View.GONE);
                permaHolder.bcPermalinkSubscribersLayout.setVisibility(View.GONE);
                permaHolder.bcPermalinkSubscribeParent.setVisibility(View.GONE);


                title = ZCUtil.getString(linkDetails.get("title"));

                ChannelChat channelChat = null;
                if (messagemap.containsKey(PERMALINK_CHAT)) {
                    channelChat = (ChannelChat) messagemap.get(PERMALINK_CHAT);
                }

                String channelid = null;
                if(channelChat != null) {
                    channelid = channelChat.getChannelid();
                }
                // Both values stay null when PERMALINK_CHAT is absent, and the join block below is
                // then skipped.
                final String chid = channelChat != null ? channelChat.getChid() : null;

                permaHolder.bcPermalinkDesc.setMaxLines(3);

                // The initial-based image drops the first character of the title. For example,
                // "#design" is drawn from "design". An empty title makes substring throw, which
                // the outer catch logs.
                permaHolder.bcPermalinkImg.setImageBitmap(BitmapUtil.getDefaultBitmap(cliqUser,title.substring(1), ViewUtil.dpToPx(70),ViewUtil.dpToPx(70)));

                // The join button is set up only when the channel has a channel id. A joined
                // channel hides it, and otherwise the "join" text is shown without a spinner.
                if(channelid != null) {
                    permaHolder.bcPermalinkDesc.setMaxLines(3);
                    permaHolder.bcPermalinkSubscribersLayout.setVisibility(View.GONE);
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(Color.parseColor(appColor));
                    background.setCornerRadius(ViewUtil.dpToPx(4));
                    permaHolder.bcPermalinkSubscribeParent.setBackground(background);

                    boolean joined = channelChat.isJoined();
                    if(joined) {
                        permaHolder.bcPermalinkSubscribeParent.setVisibility(View.GONE);
                    } else {
                        permaHolder.bcPermalinkSubscribeText.setVisibility(View.VISIBLE);
                        permaHolder.bcPermalinkSubscribeProgress.setVisibility(View.GONE);
                        permaHolder.bcPermalinkSubscribeTick.setVisibility(View.GONE);
                        permaHolder.bcPermalinkSubscribeParent.setVisibility(View.VISIBLE);

                    }
                    final String finalChannelid = channelid;

                    permaHolder.bcPermalinkSubscribeText.setText(activity.getString(R.string.cliq_chat_infomsg_join));
                    // The click listener is attached whether or not the user has joined. The
                    // REQUESTED_IDS check lets only the first tap per channel id start a join
                    // through the listener.
                    permaHolder.bcPermalinkSubscribeParent.setOnClickListener(view -> {

                        if (!REQUESTED_IDS.containsKey(finalChannelid)) {
                            REQUESTED_IDS.put(finalChannelid, permaHolder);
                            permaHolder.bcPermalinkSubscribeText.setVisibility(View.GONE);
                            permaHolder.bcPermalinkSubscribeProgress.setVisibility(View.VISIBLE);
                            permaHolder.bcPermalinkSubscribeTick.setVisibility(View.GONE);
                            mItemClickListener.onChannelJoinClicked(chid, finalChannelid);
                        }
                    });

                }

                ViewUtil.setFont(cliqUser, permaHolder.bcPermalinkTitle, FontUtil.getTypeface("Roboto-Medium"));
                permaHolder.bcPermalinkTitle.setText(title);

                description = ZCUtil.getString(linkDetails.get("description"));
                if(!description.isEmpty()) {
                    permaHolder.bcPermalinkDesc.setVisibility(View.VISIBLE);
                    permaHolder.bcPermalinkDesc.setText(description);
                } else {
                    permaHolder.bcPermalinkDesc.setVisibility(View.GONE);
                }
                chat = channelChat;

            } else if (unfurl_type.equalsIgnoreCase("message")) {
                // Message permalink: everything here comes from the "cliq_message" table in
                // linkDetails and describes the linked message, not the message that contains the
                // link.
                clickView = permaHolder.msgPermalinkParent;
                permaHolder.msgPermalinkParent.setVisibility(View.VISIBLE);

                final Hashtable origin_msg = ((Hashtable) linkDetails.get("cliq_message"));
                ctype = ZCUtil.getInteger(origin_msg.get("ctype"));
                final String sender = ZCUtil.getString(origin_msg.get("sender"));
                final String meta = HttpDataWraper.getString(origin_msg.get("meta"));
                type_chid = ZCUtil.getString(origin_msg.get("chat_id"));
                msgUid = ZCUtil.getString(origin_msg.get("msguid"));
                type_msgtime = ZCUtil.getString(origin_msg.get("time"));
                int mtype = ZCUtil.getInteger(origin_msg.get("mtype"));
                final Object message = origin_msg.get("msg");
                Hashtable messageObject = null;
                int revision_o = 0;
                // The linked message's own meta string is parsed. When it yields a Hashtable, its
                // "revision" and its custom sender name are read. Otherwise revision stays 0 and
                // messageObject stays null.
                Object progressiveMessageJson = HttpDataWraper.getObject(meta);
                String customSenderName = null;
                String customSenderName_msg = null;
                if (progressiveMessageJson != null) {
                    if (progressiveMessageJson instanceof Hashtable) {
                        messageObject = (Hashtable) progressiveMessageJson;
                        revision_o = ZCUtil.getInteger(messageObject.get("revision"));
                        customSenderName_msg = getCustomSenderName(messageObject);
                    }
                }
                // A non-empty custom sender name wins. Otherwise the linked message's "dname" is
                // used for the display picture.
                if (customSenderName_msg != null && !customSenderName_msg.isEmpty()) {
                    customSenderName = customSenderName_msg;
                } else {
                    customSenderName = ZCUtil.getString(origin_msg.get("dname"));
                }
                // The ladder and title strip colours depend on the side of the bubble that
                // contains the permalink.
                if(permaHolder.isLeft()) {
                    permaHolder.msgPermalinkLadder.setBackgroundTintList(ColorStateList.valueOf(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_permalink_ladder_left)));
                } else {
                    permaHolder.msgPermalinkLadder.setBackgroundTintList(ColorStateList.valueOf(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_permalink_ladder_right)));
                }
                GradientDrawable shapeTitle = new GradientDrawable();
                shapeTitle.setColor(ViewUtil.getAttributeColor(activity, permaHolder.isLeft() ? R.attr.cliq_chat_message_left_forward_bg : R.attr.cliq_chat_message_right_forward_bg));
                if(isDarkTheme) {
                    permaHolder.msgPermalinkTitle.setTextColor(activity.getResources().getColor(R.color.cliq_chat_titletextview_bluedark));
                }else {
                    permaHolder.msgPermalinkTitle.setTextColor(Color.parseColor(appColor));
                }
                permaHolder.msgPermalinkTitleParent.setBackground(shapeTitle);

                int chatTitle_color = ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_titletextview);
                int messageTextColor = 0;

                // Light-theme left bubbles use a fixed resource for the description colour, and
                // every other case reads the right-side attribute.
                final int content_text_color = ViewUtil.getAttributeColor(activity, permaHolder.isLeft() ? R.attr.cliq_chat_permalink_content_text_left : R.attr.cliq_chat_permalink_content_text_right);
                final int content_desc_color = permaHolder.isLeft() && !isDarkTheme ? activity.getResources().getColor(R.color.cliq_chat_permalink_content_desc_left) : ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_permalink_content_desc_right);
                if (isDarkTheme) {
                        messageTextColor = chatTitle_color;
                    } else {
                        messageTextColor = Color.parseColor(appColor);
                    }

                // Renders the containing message's own text (MESSAGE) into the title strip, with
                // chat id type_chid and the revision parsed above.
                ChatAdapterMessagesHandler2.handleTextMessage(cliqUser, messagemap, appColor, isDarkTheme, activity, activityType,isAllowReminders, isReminderEnabled, revision_o, permaHolder.msgPermalinkTitle, msg, chatTitle_color, messageTextColor, messageTextColor,0, !permaHolder.isLeft(), metaObject, type_chid, msgId, false, messagemap, orgId, isGifLinkPreviewEnabled, prefUtilCallBack, mItemClickListener, adapterUtilCallBack);
                ChatMessageAdapterUtil.handleDisplaypic(cliqUser, activity, messagemap, type_chid, permaHolder.msgPermalinkSenderImg, customSenderName,sender, meta,appColor);
                // Draws a transparent 10dp rounded shape with a 1dp white stroke as a ring around
                // the sender picture.
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(ViewUtil.dpToPx(10));
                shape.setColor(Color.TRANSPARENT);
                shape.setStroke(ViewUtil.dpToPx(1),Color.WHITE);
                permaHolder.msgPermalinkSenderImg.setBackground(shape);
            if(permaHolder.isLeft()){
                permaHolder.msgPermalinkSenderText.setTextColor(activity.getResources().getColor(R.color.cliq_chat_permalink_sender_text_left));
                permaHolder.msgPermalinkChatTitle.setTextColor(activity.getResources().getColor(R.color.cliq_chat_permalink_sender_text_left));
            } else {
                permaHolder.msgPermalinkSenderText.setTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_permalink_sender_text_right));
                permaHolder.msgPermalinkChatTitle.setTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_permalink_sender_text_right));
            }
                String senderName;
                // The sender is compared with userWMSID, ignoring case. A match shows the
                // localized "you" string, and otherwise PERMALINK_DNAME is used, or an empty
                // string when it is missing.
                if(sender.equalsIgnoreCase(userWMSID)) {
                    senderName = activity.getString(R.string.cliq_chat_sender_you);
                } else {
                    senderName = ZCUtil.getString(messagemap.get(PERMALINK_DNAME),(""));
                }

                ViewUtil.setFont(cliqUser, permaHolder.msgPermalinkSenderText, FontUtil.getTypeface("Roboto-Medium"));
                permaHolder.msgPermalinkSenderText.setText(ZCUtil.unescapeHtml(senderName));

                // The text width is measured with the default paint of a fresh FontTextView, not
                // with the sender view itself, so the width follows that view's default font and
                // size.
                FontTextView temp = new FontTextView(activity);
                Rect bounds = new Rect();
                temp.getPaint().getTextBounds(senderName, 0, senderName.length(), bounds);
                int senderLayoutWidth = bounds.width();

                int maxSenderNameWidth = ViewUtil.dpToPx(115);
                int avFreeSpaceForTitle = 0;

                Chat permalinkChat = null;
                if (messagemap.containsKey(PERMALINK_CHAT)) {
                    permalinkChat = (Chat) messagemap.get(PERMALINK_CHAT);
                }

                // handling chat title
                int chatLayoutWidth = 0;
                // The chat title is shown when a chat is known, it is not a bot, and it is either
                // not a CommonChat or has more than two participants.
                if(permalinkChat != null && (!(permalinkChat instanceof CommonChat) || permalinkChat.getPcount() > 2) && !(permalinkChat instanceof BotChat)) {
                    permaHolder.msgPermalinkChatTitle.setVisibility(View.VISIBLE);
                    String chatTitle = activity.getString(R.string.cliq_chat_permalink_sender_title_seperator) + "  " + ZCUtil.unescapeHtml(permalinkChat.getTitle());
                    permaHolder.msgPermalinkChatTitle.setText(chatTitle);
                    temp = new FontTextView(activity);
                    bounds = new Rect();
                    temp.getPaint().getTextBounds(chatTitle, 0, chatTitle.length(), bounds);
                    chatLayoutWidth = bounds.width();
                } else {
                    permaHolder.msgPermalinkChatTitle.setVisibility(View.GONE);
                }

                // The sender name gets at most 115dp, and any unused part goes to the chat title.
                // At 2x density the cap is 230px: a 150px sender leaves 80px, so the title may
                // take up to 310px. A 300px sender is capped at 230px and leaves nothing extra.
                if(senderLayoutWidth > maxSenderNameWidth) {
                    permaHolder.msgPermalinkSenderText.setMaxWidth(maxSenderNameWidth);
                } else {
                    avFreeSpaceForTitle += maxSenderNameWidth - senderLayoutWidth;
                    permaHolder.msgPermalinkSenderText.setMaxWidth(senderLayoutWidth);
                }


                if(chatLayoutWidth > maxSenderNameWidth + avFreeSpaceForTitle) {
                    permaHolder.msgPermalinkChatTitle.setMaxWidth(maxSenderNameWidth + avFreeSpaceForTitle);
                } else {
                    permaHolder.msgPermalinkChatTitle.setMaxWidth(chatLayoutWidth);
                }


                // handling content and desc
                String content = null;
                // content becomes the main line and desc the second line. A plain String message
                // is used as content directly, and a Hashtable message is read by its "__module"
                // value.
                String desc = null;
                if(message instanceof String) {
                    content = ZCUtil.getString(message);
                    permaHolder.msgAttCard.setVisibility(View.GONE);
                    permaHolder.msgAttExtnCard.setVisibility(View.GONE);
                } else if (message instanceof Hashtable) {
                    Hashtable temp1 = (Hashtable) message;
                    String mod = ZCUtil.getString(temp1.get("__module"));
                    String attContent;
                    String att_fName;
                    String att_comment;

                    //  ---       handling __module "att" cases              ---
                    if (mod != null && mod.equalsIgnoreCase("att")) {
                        // For attachments, an image or video is chosen by whether the lower-cased
                        // "content" value contains "image" or "video". Any other content is shown
                        // as a file with an extension badge.
                        attContent = ZCUtil.getString(temp1.get("content"));
                        if (attContent != null && attContent.toLowerCase().contains("image")) {

                            //  ---    handling __module "att" cases for IMAGES     ---
                            permaHolder.msgAttCard.setVisibility(View.VISIBLE);
                            permaHolder.msgAttExtnCard.setVisibility(View.GONE);
                            String file_name = ZCUtil.getString(temp1.get("fName"));
                            // The caption falls back in order: "comment", then "fName", then null.
                            if (temp1.containsKey("comment")) {
                                att_comment = ZCUtil.getString(temp1.get("comment"));
                            } else if (temp1.containsKey("fName")) {
                                att_comment = file_name;
                            } else {
                                att_comment = null;
                            }
                            String file_url = ZCUtil.getString(temp1.get("url"));
                            // The attachment thumbnail is loaded only when the caller gave
                            // PERMALINK_PKID. The card stays visible either way.
                            String msgid = ZCUtil.getString(messagemap.get(PERMALINK_PKID), null);

                            if(msgid != null) {
                                ChatMessageAdapterUtil.handleImageFile(cliqUser, activity, file_url, ZCUtil.getString(temp1.get("img-data")), file_name, type_chid, permaHolder.msgAttImg, msgid);
                            }
                            content = att_comment;

                        } else if (attContent != null && attContent.toLowerCase().contains("video")) {

                            //  ---     handling __module "att" cases for VIDEOS     ---
                            permaHolder.msgAttCard.setVisibility(View.VISIBLE);
                            // Videos follow the same steps as images: the same caption fallback,
                            // and the same handleImageFile call for the preview frame.
                            permaHolder.msgAttExtnCard.setVisibility(View.GONE);
                            final String file_name = ZCUtil.getString(temp1.get("fName"));
                            if (temp1.containsKey("comment")) {
                                att_comment = ZCUtil.getString(temp1.get("comment"));
                            } else if (temp1.containsKey("fName")) {
                                att_comment = file_name;
                            } else {
                                att_comment = null;
                            }
                            String file_url = ZCUtil.getString(temp1.get("url"));
                            String pkid = ZCUtil.getString(messagemap.get(PERMALINK_PKID), null);

                            if (pkid != null) {
                                ChatMessageAdapterUtil.handleImageFile(cliqUser, activity, file_url, ZCUtil.getString(temp1.get("img-data")), file_name, type_chid, permaHolder.msgAttImg, pkid);
                            }
                            content = att_comment;

                        } else {

                            //  ---     handling __module "att" cases for OTHER TYPE OF FILES     ---
                            permaHolder.msgAttCard.setVisibility(View.GONE);
                            // Other files show an extension badge instead of a thumbnail. The file
                            // name becomes the content line and the comment becomes the
                            // description.
                            permaHolder.msgAttExtnCard.setVisibility(View.VISIBLE);

                            permaHolder.msgAttExtnImg.setColorFilter(Color.parseColor(appColor));

                            GradientDrawable shapeExtnAtt = new GradientDrawable();
                            shapeExtnAtt.setCornerRadius(ViewUtil.dpToPx(2));

                            ViewUtil.setFont(cliqUser, permaHolder.msgAttExtnTxt, FontUtil.getTypeface("Roboto-Medium"));

                            // Left bubbles and dark theme get a solid appColor badge with white
                            // text. Light-theme right bubbles invert it: the fill comes from an
                            // attribute and the stroke and text use appColor.
                            if(permaHolder.isLeft() || isDarkTheme) {
                                permaHolder.msgAttExtnImg.setColorFilter(Color.parseColor(appColor));
                                shapeExtnAtt.setColor(Color.parseColor(appColor));
                                shapeExtnAtt.setStroke(ViewUtil.dpToPx(1), ViewUtil.getAttributeColor(activity,R.attr.cliq_chat_reminder_create_bg));
                                permaHolder.msgAttExtnTxt.setTextColor(Color.WHITE);
                            } else {
                                permaHolder.msgAttExtnImg.setColorFilter(activity.getResources().getColor(R.color.cliq_chat_message_right_forward_bg));
                                shapeExtnAtt.setColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_reminder_create_bg));
                                shapeExtnAtt.setStroke(ViewUtil.dpToPx(1), Color.parseColor(appColor));
                                permaHolder.msgAttExtnTxt.setTextColor(Color.parseColor(appColor));
                            }
                            permaHolder.msgAttExtnTxt.setBackground(shapeExtnAtt);

                            String fileName = ZCUtil.getString(temp1.get("fName"));

                            if(temp1.containsKey("fName")) {
                                att_fName = fileName;
                            } else {
                                att_fName = null;
                            }

                            if(temp1.containsKey("comment")) {
                                att_comment = ZCUtil.getString(temp1.get("comment"));
                            } else {
                                att_comment = null;
                            }

                            //  Setting file type
                            String temp2 = ImageUtils.INSTANCE.getFileExtension(fileName);
                            // The extension is shown only when its trimmed length is between 1 and
                            // 4. For example, "pdf" is shown and "backup" is not, and a rejected
                            // value leaves the badge text as it was.
                            if (temp2 != null && temp2.trim().length() > 0 && temp2.trim().length() <= 4) {
                                permaHolder.msgAttExtnTxt.setText(temp2);
                            }
                            content = att_fName;
                            desc = att_comment;
                        }

                        // ---     handling __module "location" cases     ---
                    } else if (mod != null && mod.equalsIgnoreCase("location")) {
                        // Locations show a 45dp static map image built from "lat" and "lng" at
                        // zoom 12, and the place "name" becomes the content line.
                        permaHolder.msgAttCard.setVisibility(View.VISIBLE);
                        permaHolder.msgAttExtnCard.setVisibility(View.GONE);
                        String lat = ZCUtil.getString(temp1.get("lat"));
                        String lng = ZCUtil.getString(temp1.get("lng"));

                        String lat_lng = String.format(Locale.US, "https://maps.zoho.com/v2/staticimage?zoom=12&width=300&height=200&lat=%s&lon=%s&api_key=%s", lat, lng, "YOUR_MAPS_API_KEY");
                        RequestOptions requestOptions =
                                new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(ViewUtil.dpToPx(45), ViewUtil.dpToPx(45)).dontAnimate();
                        Glide.with(activity).load(new CliqGlideUrl(lat_lng, new LazyHeaders.Builder().build())).apply(requestOptions).into(permaHolder.msgAttImg);
                        content = ZCUtil.getString(temp1.get("name"));

                        //  ---     handling __module "contact" cases     ---
                    } else if (mod != null && mod.equalsIgnoreCase("contact")) {
                        // Contacts show a contact icon, and the name becomes the content line. The
                        // description is the value of the first "extras" entry whose type is
                        // exactly "Phone". A missing "extras" list throws here.
                        permaHolder.msgAttCard.setVisibility(View.VISIBLE);
                        permaHolder.msgAttExtnCard.setVisibility(View.GONE);

                        if(permaHolder.isLeft() && !isDarkTheme) {
                            permaHolder.msgAttImg.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_contact, Color.parseColor(appColor)));
                        } else {
                            permaHolder.msgAttImg.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_contact, activity.getResources().getColor(R.color.cliq_chat_message_right_forward_bg)));
                        }
                        content = ZCUtil.getString(temp1.get("name"));

                        ArrayList temp_extras = (ArrayList) temp1.get("extras");
                        for (int z = 0; z < temp_extras.size(); z++) {
                            Hashtable temp2 = (Hashtable) temp_extras.get(z);
                            String _type = ZCUtil.getString(temp2.get("type"));
                            if (_type.equals("Phone")) {
                                desc = ZCUtil.getString(temp2.get("value"));
                                break;
                            }
                        }

                        //  ---     handling __module "event" cases     ---
                    } else if (mod != null && mod.equalsIgnoreCase("event")) {
                        // Events show an event icon, with the event name as content and, when
                        // present, its description as the second line.
                        permaHolder.msgAttCard.setVisibility(View.VISIBLE);
                        permaHolder.msgAttExtnCard.setVisibility(View.GONE);
                        if(permaHolder.isLeft() && !isDarkTheme) {
                            permaHolder.msgAttImg.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_event, Color.parseColor(appColor)));
                        } else {
                            permaHolder.msgAttImg.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_event, activity.getResources().getColor(R.color.cliq_chat_message_right_forward_bg)));
                        }
                        content = ZCUtil.getString(temp1.get("name"));

                        if(temp1.containsKey("description")) {
                            desc = ZCUtil.getString(temp1.get("description"));
                        }
                    }
                }

                // content_text is the colour passed to the parser for mentions and links. It is
                // appColor on light-theme left bubbles and content_text_color otherwise, while the
                // view's base text colour stays content_text_color.
                int content_text = content_text_color;
                if (permaHolder.isLeft()) {
                   if(!isDarkTheme) content_text = Color.parseColor(appColor);
                }

                // set content and desc
                if (content != null && !content.isEmpty()) {
                    permaHolder.msgContent.setVisibility(View.VISIBLE);
                    permaHolder.msgContent.setTextColor(content_text_color);
                    boolean showSelfMention = revision_o <=0;
                    CustomSpanCallBack customSpanCallBack = MarkDownUtil.customSpanCallBack;
                    Spannable url_spannable = ChatMessageAdapterUtil.formatUrlString(cliqUser, activity, appColor, SpanUtil.replaceQuoteSpans(MentionParser2.parseHtmlData(cliqUser, messagemap, false, activity, content, permaHolder.msgContent, true, true, content_text, false, messageObject, type_chid, showSelfMention, customSpanCallBack, "permalink_msg")), content_text, adapterUtilCallBack);
                    Spannable smileyMsgUrl = SmileyParser2.getInstance().addSmileySpans(permaHolder.msgContent, url_spannable.toString(), true, 0, orgId);
                    permaHolder.msgContent.setText(smileyMsgUrl);
                }else if(mtype == 63){
                    permaHolder.msgContent.setVisibility(View.VISIBLE);
                    ChatAdapterMessageHandler2.INSTANCE.handleDeletedMessage(activity,permaHolder.msgContent,1,content_text_color);
                }

                // The description colour follows the same rule: appColor for light-theme left
                // bubbles, and the side default otherwise.
                int desc_text = content_desc_color;
                if(permaHolder.isLeft()) {
                    if(!isDarkTheme) desc_text = Color.parseColor(appColor);
                }

                // With a description, the content is limited to one line and the description is
                // shown. Without one, the content may use two lines and the description is hidden.
                if (desc != null && !desc.isEmpty()) {
                    permaHolder.msgDesc.setTextColor(content_desc_color);
                    Spannable desc_url_spannable = ChatMessageAdapterUtil.formatUrlString(cliqUser, activity, appColor, SpanUtil.replaceQuoteSpans(MentionParser2.parseHtmlData(cliqUser, messagemap, false, activity, desc, permaHolder.msgDesc, true, true, desc_text, false, messageObject, type_chid, revision_o <=0, MarkDownUtil.customSpanCallBack, "permalink_msg_desc")), desc_text, adapterUtilCallBack);
                    Spannable smileyDescUrl = SmileyParser2.getInstance().addSmileySpans(permaHolder.msgDesc, desc_url_spannable.toString(), true, 0, orgId);
                    permaHolder.msgContent.setMaxLines(1);
                    permaHolder.msgDesc.setVisibility(View.VISIBLE);
                    permaHolder.msgDesc.setText(smileyDescUrl);
                } else {
                    permaHolder.msgContent.setMaxLines(2);
                    permaHolder.msgDesc.setVisibility(View.GONE);
                }

            }

            // downloading image
            String parsedUrl = thumnailLink;
            // For card layouts, a thumbnail URL ending in ".do" has that suffix replaced with
            // ".api". For example, "x/img.do" becomes "x/img.api".
            if(forCardLayout && parsedUrl != null && parsedUrl.endsWith(".do")) {
                int index = parsedUrl.lastIndexOf(".do");
                String parsedUrlFirstLine = parsedUrl.substring(0, index);
                String parsedUrlSecondLine = parsedUrl.substring(index,parsedUrl.length()).replaceAll(".do", ".api");
                parsedUrl = parsedUrlFirstLine + parsedUrlSecondLine;
            }

            // Only the bot and channel cards download this thumbnail into their image view. The
            // message layout skips it.
            final ImageView finalImageView = forCardLayout ? permaHolder.bcPermalinkImg : null;
            final String finalParsedUrl = parsedUrl;
            if(finalImageView != null && !finalParsedUrl.isEmpty()) {
                UrlImageUtil.getInstance().displayBitmap(cliqUser, finalParsedUrl, false, forCardLayout, new UrlImageUtil.DisplayImageListener() {
                    @Override
                    public void onResourceReady(final File resource) {
                        if (!ViewUtil.isActivityLive(activity)) return;
                        RequestOptions requestOptions =
                                new RequestOptions().centerCrop()
                                        .dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(false);
                        Glide.with(activity).load(resource).apply(requestOptions).into(finalImageView);
                    }

                    @Override
                    public void onImageDownload() {

                    }

                    @Override
                    public void onDownloadFailed() {

                    }
                });
            }

            // Layout offsets apply only to bot and channel cards. With other text in the message,
            // the card and parent are shifted by the card radius in opposite directions, as in
            // handleUrlCommon. Message permalinks and unknown types simply hide the text view.
            if(validLink) {
                if(validUrl) {
                    permaHolder.msgTextView.setVisibility(View.GONE);
                    if(permaHolder.permalinkParent != null) {
                        FrameLayout.LayoutParams layout_frame_botChannel = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        permaHolder.permalinkParent.setLayoutParams(layout_frame_botChannel);
                    }
                    LinearLayout.LayoutParams layout_card = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    permaHolder.curvedCardView.setLayoutParams(layout_card);
                } else {
                    permaHolder.msgTextView.setVisibility(View.VISIBLE);
                    if(permaHolder.permalinkParent != null) {
                        FrameLayout.LayoutParams layout_frame_botChannel = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layout_frame_botChannel.topMargin = (int) permaHolder.curvedCardView.getRadius();
                        permaHolder.permalinkParent.setLayoutParams(layout_frame_botChannel);
                    }
                    LinearLayout.LayoutParams layout_card = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout_card.topMargin = -(int) permaHolder.curvedCardView.getRadius();
                    permaHolder.curvedCardView.setLayoutParams(layout_card);
                }
            } else {
                permaHolder.msgTextView.setVisibility(View.GONE);
            }

            // clickView is null only for unknown unfurl types, which therefore get no touch
            // handling.
            if(clickView != null) {

                final Chat finalChat = chat;
                final String finalType_chid = type_chid;
                final String finalType_msguid = msgUid;
                final String finalType_msgtime = type_msgtime;
                final int finalCtype = ctype;

                AbstractTouchListener clickListener = new AbstractTouchListener() {
                    @Override
                    public boolean onClick(View v, MotionEvent event) {
                        return false;
                    }
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // A channel without a channel id or a bot without an id counts as
                        // inaccessible, and a toast replaces opening the link. Otherwise the
                        // permalink URL opens.
                        if (finalChat != null) {
                            boolean isChannelJoined = true;
                            if(finalChat instanceof ChannelChat && ((ChannelChat) finalChat).getChannelid() == null) {
                                isChannelJoined = false;
                            }

                            boolean isbotSubscribed = true;
                            if(finalChat instanceof BotChat && ((BotChat) finalChat).getId() == null) {
                                isbotSubscribed = false;
                            }

                            if(isChannelJoined && isbotSubscribed) {
                                PlatformUtilKt.openLink(activity, url);
                            } else if (!isChannelJoined) {
                                ViewUtil.showToastMessage(activity, activity.getString(R.string.cliq_chat_channel_permalink_inaccessible));
                            } else if (!isbotSubscribed) {
                                ViewUtil.showToastMessage(activity, activity.getString(R.string.cliq_chat_bot_permalink_inaccessible));
                            }

                        } else if (finalCtype > 0) {
                            // A message permalink into the current chat with a known time scrolls
                            // to that message. Any other case shows a blocking progress dialog and
                            // lets the callback check access, and that callback owns the dialog
                            // from then on.
                            if(finalType_chid != null && finalType_chid.equalsIgnoreCase(chatId) && finalType_msgtime != null) {
                                mItemClickListener.scroll_to_message_with_msguid(finalType_msguid);
                            } else {
                                final LoadingProgressDialog progress = new LoadingProgressDialog(activity);
                                progress.setMessage(activity.getString(R.string.cliq_chat_replytap_loading_message));
                                progress.setCancelable(false);
                                progress.show();
                                adapterUtilCallBack.onCheckChatIsAccessibleTask(progress, finalCtype, finalType_chid, finalType_msguid, url);
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onLongClick(View v, MotionEvent event) {
                        // The message menu opens only when a listener exists, no audio is being
                        // recorded, and the containing message is not of the DELETED type.
                        if(mItemClickListener != null && !adapterUtilCallBack.isAudioRecording() && type != ZohoChatContract.MSGTYPE.DELETED.ordinal()){
                            Rect rect = new Rect();
                            v.getGlobalVisibleRect(rect);

                            int touchPointLeft = (int) (rect.left + event.getX());
                            int touchPointTop = (int) (rect.top + event.getY());
                            mItemClickListener.onContentLongClick(messagemap,permaHolder.itemView,permaHolder.isLeft(),touchPointLeft,touchPointTop);
                        }
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        OnMessageItemClickListener listener = mItemClickListener;
                        if (listener != null) {
                            listener.onDoubleTapToReact(position, messagemap);
                        }
                        return true;
                    }
                };
                clickView.setOnTouchListener(clickListener);

            }
        } catch (Exception e) {
            // Any failure while binding is logged, which can leave the holder partly filled.
            android.util.Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Returns "custom_sender_name" from the "usermessagedetails" table of a parsed message meta.
     * It returns null when either level is missing, and it also returns null when a value has the
     * wrong type, because the cast error is caught and logged.
     */
    public static String getCustomSenderName(Hashtable messageObject) {
        String customSenderName = null;

        try {
            if(messageObject != null && messageObject.containsKey("usermessagedetails")) {
                Hashtable userMessageDetails = (Hashtable) messageObject.get("usermessagedetails");
                if(userMessageDetails != null && userMessageDetails.containsKey("custom_sender_name")) {
                    customSenderName = (String) userMessageDetails.get("custom_sender_name");
                }
            }
        } catch (Exception e) {
            android.util.Log.e("ZohoCliq",Log.getStackTraceString(e));
        }

        return customSenderName;
    }


    /**
     * Shows a link that points straight at an image. A file already cached on disk is displayed
     * and opens in the image viewer. Otherwise a download is started or offered, progress is
     * shown, and the method calls itself again when the progress listener reports completion.
     * Virus-flagged files stop early with an empty image and a tap toast.
     */
    public static void handleUrlImageVideo(final CliqUser cliqUser, final Activity activity, final String appColor, final ImageVideoViewHolder holder, final Hashtable metaobj, final String pkid, final OnMessageItemClickListener itemClickListener, final DownloadUtilCallBack downloadUtilCallBack, final HashMap messagemap,int mentionsColor, int textColor, int linksColor, boolean isSettingsEnabled, String orgId, AdapterUtilCallBack adapterUtilCallBack, final int position) {


        Hashtable linkDetails = (Hashtable) metaobj.get("linkdetails");
        final String imageurl = ZCUtil.getString(linkDetails.get("url"));

        // The preview box is the device width minus 79dp, with a height of 70% of that, using
        // integer maths. At 1080px width and 3x density: 1080 - 237 = 843, and 70 * 843 / 100 =
        // 590px.
        int imgW = DeviceConfig.getDeviceWidth()-ViewUtil.dpToPx(79);
        int imgH = 70 * imgW/100;
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgH);
        holder.imgVideoParent.setLayoutParams(layout);

        holder.imgBottomView.setVisibility(View.GONE);

        final String msgUId = ZCUtil.getString(messagemap.get("MSGID"));
        final String metaData = ZCUtil.getString(messagemap.get("META"));
        final String message =  ZCUtil.getString(messagemap.get("MESSAGE"));
        final String msgUid =  ZCUtil.getString(messagemap.get("MSGUID"));
        // File state is read from META and MESSAGE. Processing shows the processing overlay, an
        // infection with a MSGUID shows the infected overlay, and the normal case clears any
        // tracked processing and hides the overlay.
        boolean isProcessing = CommonUtil.isFileProcessing(metaData);
        boolean isVirusInfected = CommonUtil.isInfected(message);

        if(isProcessing){
            FileProcessingUtil.showFileProcessing(msgUid, holder.progressInfect,  holder.imgInfect, holder.txtInfectTitle, holder.viewFileInfect);
        }else if(!TextUtils.isEmpty(msgUid) && isVirusInfected){
            FileProcessingUtil.removeProcessing(msgUid);
            holder.progressInfect.setVisibility(View.GONE);
            holder.imgInfect.setVisibility(View.VISIBLE);
            holder.txtInfectTitle.setText(R.string.cliq_txt_infected);
            holder.viewFileInfect.setVisibility(View.VISIBLE);
        }else {
            FileProcessingUtil.removeProcessing(msgUid);
            holder.viewFileInfect.setVisibility(View.GONE);
        }

        ZCUtil.getString(linkDetails.get("mimetype"));

        ArrayList buttons = null;
        // Infected files stop here, before buttons are parsed, listeners are attached or any
        // download starts.
        if(isVirusInfected){
            holder.imgImageView.setImageDrawable(null);
            holder.imgImageView.setOnClickListener(view -> ViewUtil.showToastMessageShort(activity, R.string.cliq_txt_infected_download_info));
            return;
        }
        try {
            buttons = ChatMessageAdapterUtil.getButtonObject(metaobj,linkDetails.get("buttons"));
        } catch (Exception e) {
            android.util.Log.e("ZohoCliq",Log.getStackTraceString(e));
        }

        // The cache lookup uses the file name derived from the URL. A file counts as present only
        // when it exists and is longer than 0 bytes, so an empty partial file leads to a new
        // download.
        String urlFileName = UrlImageUtil.getInstance().getUrlFileName(imageurl);
        File mImageFile = UrlImageUtil.getInstance().getFile(cliqUser, urlFileName, true, false);
        if(mImageFile != null && mImageFile.exists() && (mImageFile.length() > 0)) {

            holder.imgCenterView.setVisibility(View.GONE);
            holder.imgImageViewBlur.setVisibility(View.GONE);
            if(ViewUtil.isActivityLive(activity)) {
                RequestOptions requestOptions =
                        new RequestOptions().centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(activity).load(mImageFile).apply(requestOptions).into(holder.imgImageView);
            }

            // A tap opens the image viewer with the image's on-screen rect and the DELIVERED
            // status value, unless the download overlay is still visible.
            holder.msgImgView.setOnTouchListener(new AbstractTouchListener(){

                @Override
                public
                boolean onSingleTapConfirmed(MotionEvent e) {
                    if(holder.imgCenterView.getVisibility() == View.VISIBLE){
                        return false;
                    }
                    if(itemClickListener == null) return false;


                    Rect rect = new Rect();
                    holder.imgImageView.getGlobalVisibleRect(rect);
                    itemClickListener.onImageClick(pkid, rect, ZohoChatContract.MSGSTATUS.DELIVERED.value());
                    return false;
                }

                @Override
                public void onLongClick(View view, MotionEvent e) {
                    if(itemClickListener == null) return;

                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);

                    int touchPointLeft = (int) (rect.left + e.getX());
                    int touchPointTop = (int) (rect.top + e.getY());
                    itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), touchPointLeft, touchPointTop);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    OnMessageItemClickListener listener = itemClickListener;
                    if (listener != null) {
                        listener.onDoubleTapToReact(position, messagemap);
                    }
                    return true;
                }

                @Override
                public boolean onClick(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        else {
            // A giphy message clears the previous image from the recycled view while the download
            // is pending.
            if(messagemap.containsKey("giphyLink")) {
                holder.imgImageView.setImageResource(0);
            }
            // The progress bar's maximum is 20. The listener below treats a value of 22 as a
            // signal to rebind the whole holder, which moves the cached branch above to show the
            // file. Other values update the bar.
            holder.imgProgressbar.setMaxProgress(20);

            final ProgressHandler.ProgressListener progressListener = new ProgressHandler.ProgressListener()
            {
                @Override
                public
                void onProgress(int progress) {
                    if(progress == 22) {
                        handleUrlImageVideo(cliqUser, activity, appColor, holder, metaobj, pkid, itemClickListener, downloadUtilCallBack, messagemap, mentionsColor, textColor, linksColor, isSettingsEnabled, orgId, adapterUtilCallBack, position);
                    } else {
                        ChatMessageAdapterUtil.handleProgress(progress, holder.imgProgressbar);
                    }
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onDownloadRequestFailed() {

                }
            };
            // The listener is registered under the URL file name, the same key that the download
            // code reports on, so a later bind for the same file replaces it.
            ProgressHandler.setListener(urlFileName, progressListener);

            holder.imgCenterView.setVisibility(View.VISIBLE);
            holder.imgImageViewBlur.setVisibility(View.VISIBLE);

            final String fileurl = imageurl;
            final String fileName = urlFileName;
            // A missing "is_download_paused" counts as paused. The download starts on its own only
            // when it is explicitly not paused and isSettingsEnabled is true; otherwise the user
            // must tap.
            boolean ispaused = ZCUtil.getBoolean(messagemap.get("is_download_paused"),true);

            if(ispaused || !isSettingsEnabled) {
                holder.imgProgressbar.setVisibility(View.GONE);
                holder.imgActionIcon.setImageResource(R.drawable.cliq_vector_download_dark);
                holder.msgImgView.setOnTouchListener(new AbstractTouchListener(){
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        downloadUtilCallBack.removePausedDownload(cliqUser, msgUId);
                        holder.imgProgressbar.setVisibility(View.VISIBLE);
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_close, activity.getResources().getColor(R.color.cliq_chat_urlhandler_imgactionicon)));
                        downloadUtilCallBack.downloadFile(cliqUser,fileurl);
                        return false;
                    }

                    @Override
                    public void onLongClick(View view, MotionEvent e) {
                        if(itemClickListener == null)
                            return;
                        Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);

                        int touchPointLeft = (int) (rect.left + e.getX());
                        int touchPointTop = (int) (rect.top + e.getY());
                        itemClickListener.onContentLongClick(messagemap,holder.itemView,holder.isLeft(),touchPointLeft,touchPointTop);
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        OnMessageItemClickListener listener = itemClickListener;
                        if (listener != null) {
                            listener.onDoubleTapToReact(position, messagemap);
                        }
                        return true;
                    }

                    @Override
                    public boolean onClick(View v, MotionEvent event) {
                        return false;
                    }
                });

            } else {
                // Auto-download: the spinner and cancel icon are shown, and the download starts at
                // once.
                holder.imgProgressbar.setVisibility(View.VISIBLE);
                holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_close, activity.getResources().getColor(R.color.cliq_chat_urlhandler_imgactionicon)));
                downloadUtilCallBack.downloadFile(cliqUser, fileurl);
            }


            // The action button toggles: while the file is downloading, a tap marks it paused,
            // drops it from downloadmap and cancels it; otherwise a tap clears the pause mark and
            // starts the download again.
            holder.imgActionView.setOnTouchListener(new AbstractTouchListener(){

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if(downloadUtilCallBack.isDownloading(cliqUser, fileName)) {
                        downloadUtilCallBack.updatePausedDownload(cliqUser, msgUId);
                        ImageUtils.INSTANCE.downloadmap.remove(msgUId);
                        holder.imgProgressbar.setVisibility(View.GONE);
                        holder.imgActionIcon.setImageResource(R.drawable.cliq_vector_download_dark);
                        downloadUtilCallBack.cancelDownload(cliqUser, fileName, false);
                    } else {
                        downloadUtilCallBack.removePausedDownload(cliqUser, msgUId);
                        holder.imgProgressbar.setVisibility(View.VISIBLE);
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_close, activity.getResources().getColor(R.color.cliq_chat_urlhandler_imgactionicon)));
                        downloadUtilCallBack.downloadFile(cliqUser, fileurl);
                    }
                    return false;
                }

                @Override
                public void onLongClick(View view, MotionEvent e) {
                    if(itemClickListener == null)
                        return;
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);

                    int touchPointLeft = (int) (rect.left + e.getX());
                    int touchPointTop = (int) (rect.top + e.getY());
                    itemClickListener.onContentLongClick(messagemap,holder.itemView,holder.isLeft(),touchPointLeft,touchPointTop);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    OnMessageItemClickListener listener = itemClickListener;
                    if (listener != null) {
                        listener.onDoubleTapToReact(position, messagemap);
                    }
                    return true;
                }

                @Override
                public boolean onClick(View v, MotionEvent event) {
                    return false;
                }
            });

            // Buttons use the link HTML button source and a copy of the parsed list. A parsing
            // failure, or an exception here, is only logged.
            try {
                if(buttons != null) {
                    holder.buttonsView.setVisibility(View.VISIBLE);
                    ArrayList arrayList = new ArrayList(buttons);
                    String chatId = (String) messagemap.get("CHATID");
                    long msgtime = (long) messagemap.get("STIME");

                    ButtonAdapter2 adapter = new ButtonAdapter2(cliqUser,appColor,activity,chatId,msgtime,arrayList,messagemap,metaobj,false,textColor,linksColor,mentionsColor,false,orgId,"link_html_btn",
                            adapterUtilCallBack);
                    holder.buttonsView.setAdapter(adapter);
                } else {
                    holder.buttonsView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                android.util.Log.e("ZohoCliq",Log.getStackTraceString(e));
            }

        }

    }


    /**
     * Fills a media preview card with domain, thumbnail, optional play badge, title and buttons.
     * For "image" links the thumbnail opens an image preview. For other link types a tap on the
     * card goes to onUrlMediaClicked.
     */
    public static void handleUrlHtmlMedia(final CliqUser cliqUser, final String appColor, final Activity context, final UrlHtmlMediaViewHolder holder, Hashtable metaobj, boolean validUrl, final OnMessageItemClickListener itemClickListener, final HashMap messagemap,int mentionsColor, int textColor, int linksColor, String orgId, AdapterUtilCallBack adapterUtilCallBack, final int position) {

        Hashtable linkDetails = (Hashtable) metaobj.get("linkdetails");

        final String title = ZCUtil.getString(linkDetails.get("title"));
        String thumnailLinkOld = ZCUtil.getString(linkDetails.get("thumbnailurl"));
        final String thumnailLink = linkDetails.containsKey("redirected_thumbnail_url") ? ZCUtil.getString(linkDetails.get("redirected_thumbnail_url")) : thumnailLinkOld;

        final String linktype = ZCUtil.getString(linkDetails.get("linktype"));
        final String unfurl_url = ZCUtil.getString(linkDetails.get("url"));

        final String providerName = ZCUtil.getString(linkDetails.get("providername"));

        // Same domain rule as handleUrlCommon: a blank provider name falls back to the base URL of
        // the link.
        String domainName = providerName == null || providerName.trim().isEmpty() ? ChatMessageAdapterUtil.getBaseUrl(unfurl_url) : providerName;

        ArrayList buttons = null;
        try {
            buttons = ChatMessageAdapterUtil.getButtonObject(metaobj,linkDetails.get("buttons"));
        } catch (Exception e) {
            android.util.Log.e("ZohoCliq",Log.getStackTraceString(e));
        }

        String thumnailURL = thumnailLink;

        // For image links the thumbnail is the image itself, taken from "redirected_url" when that
        // key exists and from "imgurl" otherwise.
        if(linktype.equals("image")) {
            thumnailURL = linkDetails.containsKey("redirected_url") ? ZCUtil.getString(linkDetails.get("redirected_url")) : ZCUtil.getString(linkDetails.get("imgurl"));
        }

        holder.domainNameText.setText(domainName);

        if(thumnailURL != null && !thumnailURL.isEmpty()) {
            holder.thumbnailHolder.setVisibility(View.VISIBLE);

            // The empty-string prefix turns the URL into a new String before it is passed to
            // displayBitmap.
            UrlImageUtil.getInstance().displayBitmap(cliqUser, "" + thumnailURL, false, false, new UrlImageUtil.DisplayImageListener() {
                @Override
                public void onResourceReady(final File resource) {
                    if (!ViewUtil.isActivityLive(context)) return;
                    RequestOptions requestOptions =
                            new RequestOptions().centerCrop()
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(false);
                    Glide.with(context).load(resource).apply(requestOptions).thumbnail(0.1f).into(holder.thumbnail);
                    // The preview tap is attached only after the image file is ready, because
                    // onImagePreview needs the downloaded File. Other link types clear any
                    // listener left on the recycled holder.
                    if (linktype.equals("image")) {
                        holder.thumbnailHolder.setOnTouchListener(new AbstractTouchListener(){
                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                if(itemClickListener == null) return false;

                                Rect rect = new Rect();
                                holder.thumbnailHolder.getGlobalVisibleRect(rect);
                                itemClickListener.onImagePreview(resource, resource.getName(), rect);
                                return false;
                            }

                            @Override
                            public void onLongClick(View view, MotionEvent e) {
                                if(itemClickListener == null) return;

                                Rect rect = new Rect();
                                view.getGlobalVisibleRect(rect);

                                int touchPointLeft = (int) (rect.left + e.getX());
                                int touchPointTop = (int) (rect.top + e.getY());
                                itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), touchPointLeft, touchPointTop);
                            }

                            @Override
                            public boolean onDoubleTap(MotionEvent e) {
                                OnMessageItemClickListener listener = itemClickListener;
                                if (listener != null) {
                                    listener.onDoubleTapToReact(position, messagemap);
                                }
                                return true;
                            }

                            @Override
                            public boolean onClick(View v, MotionEvent event) {
                                return false;
                            }
                        });
                    } else {
                        holder.thumbnailHolder.setOnTouchListener(null);
                    }

                }

                @Override
                public void onImageDownload() {

                }

                @Override
                public void onDownloadFailed() {

                }
            });

            // The play badge is shown only for audio and video links, and only when a thumbnail
            // exists. Without a thumbnail the whole holder image area is hidden.
            if(linktype.equals("audio") || linktype.equals("video")){
                holder.playView.setVisibility(View.VISIBLE);
            }else{
                holder.playView.setVisibility(View.GONE);
            }

        } else {
            holder.thumbnailHolder.setVisibility(View.GONE);
        }

        holder.urlmediaparent.setOnTouchListener(new AbstractTouchListener(){

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // For image links a card tap returns false without opening anything, leaving the
                // tap to the thumbnail listener. Every other type opens unfurl_url through the
                // listener.
                if(linktype.equals("image") && itemClickListener != null) {
                    return false;
                }
                itemClickListener.onUrlMediaClicked(unfurl_url);
                return true;
            }

            @Override
            public void onLongClick(View view, MotionEvent e) {
                if(itemClickListener == null) return;

                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);

                int touchPointLeft = (int) (rect.left + e.getX());
                int touchPointTop = (int) (rect.top + e.getY());
                itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), touchPointLeft, touchPointTop);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                OnMessageItemClickListener listener = itemClickListener;
                if (listener != null) {
                    listener.onDoubleTapToReact(position, messagemap);
                }
                return true;
            }

            @Override
            public boolean onClick(View v, MotionEvent event) {
                return true;
            }
        });

        // The title row is hidden only when the title is null, so an empty title still keeps the
        // row visible.
        if(title != null) {
            holder.urlTitleView.setVisibility(View.VISIBLE);
            holder.urlTitleView.setText(ZCUtil.getString(title));

        } else{
            holder.urlTitleView.setVisibility(View.GONE);
        }

        try {
            if(buttons != null) {
                holder.buttonsView.setVisibility(View.VISIBLE);
                ArrayList arrayList = new ArrayList(buttons);
                String chatId = (String) messagemap.get("CHATID");
                long msgtime = (long) messagemap.get("STIME");
                ButtonAdapter2 adapter = new ButtonAdapter2(cliqUser,appColor,context,chatId,msgtime,arrayList,messagemap,metaobj,false,textColor,linksColor,mentionsColor,false,orgId,"link_html_btn",
                        adapterUtilCallBack);
                holder.buttonsView.setAdapter(adapter);
            } else {
                holder.buttonsView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            android.util.Log.e("ZohoCliq",Log.getStackTraceString(e));
        }

    }

    /**
     * Picks the unfurl placeholder drawable by theme, using the dark card art when isDark is true.
     */
    private static Drawable getThumbNailDrawable(Context context, CliqUser cliqUser, boolean isDark) {
        if (isDark) {
            return context.getDrawable(R.drawable.cliq_ic_unfurl_card_dark);
        }
        return context.getDrawable(R.drawable.cliq_ic_url_card_placeholder);
    }

    /**
     * Packs REVISION (-1 when the key is missing), MSGUID (null when missing) and STIME as a
     * string into the meta that the static button adapter needs.
     */
    public static StaticButtonMeta getStaticButtonMeta(HashMap messagemap) {
        int revision = -1;
        if(messagemap.containsKey("REVISION")){
            revision = ZCUtil.getInteger(messagemap.get("REVISION"));
        }
        final  String msguid = ZCUtil.getString(messagemap.get("MSGUID"),null);
        final String stime = ZCUtil.getString(messagemap.get("STIME"));
        return new StaticButtonMeta(revision,msguid,stime);
    }

    /**
     * Called with the result of a channel join. If a request for this channel id is pending, the
     * holder is updated on the UI thread: on success the button shows a tick and "joined", and on
     * failure it returns to "join". The entry is then removed, and 500ms later a local
     * "chatmessage" broadcast with message "update" and the chat id asks listeners to refresh that
     * chat.
     */
    public static void handleChannelPermalinkOperation(final Activity activity, final String channelid, final boolean isSuccess, final String chat_id) {
        if(REQUESTED_IDS.containsKey(channelid)) {
            activity.runOnUiThread(() -> {

                        PermaLinkViewHolder permaLinkViewHolder = REQUESTED_IDS.get(channelid);

                        if (isSuccess) {
                            permaLinkViewHolder.bcPermalinkSubscribeParent.setVisibility(View.GONE);
                            permaLinkViewHolder.bcPermalinkSubscribeProgress.setVisibility(View.GONE);

                            permaLinkViewHolder.bcPermalinkSubscribeText.setVisibility(View.VISIBLE);
                            permaLinkViewHolder.bcPermalinkSubscribeTick.setVisibility(View.VISIBLE);
                            permaLinkViewHolder.bcPermalinkSubscribeText.setText(activity.getString(R.string.cliq_chat_permalink_channel_joined));

                        } else {
                            permaLinkViewHolder.bcPermalinkSubscribeProgress.setVisibility(View.GONE);

                            permaLinkViewHolder.bcPermalinkSubscribeText.setVisibility(View.VISIBLE);
                            permaLinkViewHolder.bcPermalinkSubscribeTick.setVisibility(View.GONE);
                            permaLinkViewHolder.bcPermalinkSubscribeText.setText(activity.getString(R.string.cliq_chat_infomsg_join));
                        }

                        REQUESTED_IDS.remove(channelid);


                        // This Handler is created inside the runOnUiThread block, so it uses the
                        // main looper.
                        new Handler().postDelayed(() -> {

                            Intent local = new Intent("chatmessage");
                            Bundle bundle = new Bundle();
                            bundle.putString("message", "update");
                            bundle.putString("chid", chat_id);
                            local.putExtras(bundle);
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(local);

                        }, 500);

                    }
            );
        }
        }

    /**
     * Perform open video url operations
     */
    public static void performOpenVideoUrl(CliqUser cliqUser, String unfurl_url) {
        // Logs the open action with its source labels before the URL is opened.
        ActionsUtils.sourceTypeMainAction(cliqUser, "Chat window", "Chat message", "Link video preview");
        ChatMessageAdapterUtil.openUrl(cliqUser, unfurl_url);
    }

    /**
     * Shows a bottom-sheet dialog listing the actions that apply to a link. It uses the cached
     * list from ChatCache while that list has not expired; otherwise it shows a spinner, fetches
     * the list with UrlDynamicActionTask and caches it. Search text filters the adapter, and an
     * outside tap, the close icon or a hidden sheet dismisses the dialog.
     */
    public static void processDynamicActions(CliqUser cliqUser, final Activity activity, final Context context, final String msgUid, final String unfurl_url, final String chatId, final long msgtime, final boolean isTemp, final Hashtable linkDetails) {
        try {
            final View bottomSheetView = View.inflate(context, R.layout.cliq_dialog_dynamic_actions, null);
            final LinearLayout dynamic_actions_loader_parent = (LinearLayout) bottomSheetView.findViewById(R.id.dynamic_actions_loader_parent);
            final ProgressBar dynamic_actions_loader = (ProgressBar) bottomSheetView.findViewById(R.id.dynamic_actions_loader);
            final FontTextView dynamic_actions_emptystate = (FontTextView) bottomSheetView.findViewById(R.id.dynamic_actions_emptystate);
            final LinearLayout dynamic_actions_search_emptystate = (LinearLayout) bottomSheetView.findViewById(R.id.dynamic_actions_search_emptystate);

            dynamic_actions_loader.getIndeterminateDrawable().setColorFilter(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)), PorterDuff.Mode.MULTIPLY);
            final RecyclerView dynamic_actions_recyclerView = (RecyclerView) bottomSheetView.findViewById(R.id.dynamic_actions_recyclerView);
            dynamic_actions_recyclerView.setLayoutManager(new LinearLayoutManager(context));

            final RelativeLayout bottomSheetRelativeLayout = (RelativeLayout) bottomSheetView.findViewById(R.id.dynamic_actions_parent);
            // The cast requires the layout to declare LocakableBottomSheetBehaviour on the
            // dynamic_actions_parent view. A plain BottomSheetBehavior would fail here and be
            // caught by the outer handler.
            final LocakableBottomSheetBehaviour mBottomSheetBehavior = (LocakableBottomSheetBehaviour) BottomSheetBehavior.from(bottomSheetRelativeLayout);
            // dismiss first animates the sheet to HIDDEN instead of closing at once. The state
            // callback then calls dismiss again, and this time the HIDDEN check lets
            // super.dismiss() close the dialog.
            final Dialog dialog = new Dialog(context, R.style.CliqWideDialog) {
                @Override
                public void dismiss() {
                    if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                        super.dismiss();
                    } else {
                        mBottomSheetBehavior.setHideable(true);
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                }
            };
            final UrlDynamicActionsAdapter urlDynamicActionsAdapter = new UrlDynamicActionsAdapter(cliqUser,activity,dynamic_actions_recyclerView,dynamic_actions_search_emptystate,dialog,chatId,msgUid,msgtime,isTemp);
            dynamic_actions_recyclerView.setAdapter(urlDynamicActionsAdapter);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float height = DeviceConfig.getDeviceHeight();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The decor view takes the full device height, so the sheet can slide within the whole
            // screen.
            dialog.getWindow().getDecorView().setMinimumHeight((int) (height));
            dialog.setContentView(bottomSheetView);
            // The sheet starts hidden and is collapsed 300ms later, which makes it slide up after
            // the dialog appears.
            mBottomSheetBehavior.setHideable(true);
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            new Handler().postDelayed(() -> mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED), 300);
            Toolbar dynamic_actions_toolbar = (Toolbar) bottomSheetView.findViewById(R.id.dynamic_actions_toolbar);
            mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
           // The sheet opens at a 120dp peek and cannot be dragged. handleDynamicActions later
           // sets the real peek height from the number of actions.
           mBottomSheetBehavior.setPeekHeight(ViewUtil.dpToPx(120));
           mBottomSheetBehavior.setDraggable(false);
           LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dynamic_actions_loader.getLayoutParams();
           layoutParams.topMargin = ViewUtil.dpToPx(20);
           dynamic_actions_loader.setLayoutParams(layoutParams);
           LinearLayout.LayoutParams layoutParams_emptyState = (LinearLayout.LayoutParams) dynamic_actions_emptystate.getLayoutParams();
           layoutParams_emptyState.topMargin = ViewUtil.dpToPx(20);
            dynamic_actions_emptystate.setLayoutParams(layoutParams_emptyState);
            // The dialog is shown before the toolbar is styled. The toolbar then gets a negative
            // top margin equal to the toolbar height.
            dialog.show();
            CoordinatorLayout.LayoutParams layoutParams_dialog = (CoordinatorLayout.LayoutParams) dynamic_actions_toolbar.getLayoutParams();
            int toolbarHeight = DeviceConfig.getToolbarHeight();
            layoutParams_dialog.topMargin = (-toolbarHeight);
            dynamic_actions_toolbar.setNavigationIcon(ViewUtil.changeDrawableColor(R.drawable.cliq_close_white,Color.parseColor(ColorConstantsKt.getAppColor(cliqUser))));
            dynamic_actions_toolbar.setTitle(context.getString(R.string.cliq_chat_url_common_dynamic_actions_toolbartitle));
            dynamic_actions_toolbar.setTitleTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_titletextview));
            dynamic_actions_toolbar.setNavigationOnClickListener(view -> dialog.dismiss());
            CoordinatorLayout dynamic_actions_coordinator_layout = (CoordinatorLayout) bottomSheetView.findViewById(R.id.dynamic_actions_coordinator_layout);

            LinearLayout dynamic_actions_empty = (LinearLayout) bottomSheetView.findViewById(R.id.dynamic_actions_empty);
            dynamic_actions_empty.setOnClickListener(view -> dialog.dismiss());
            dynamic_actions_coordinator_layout.setOnClickListener(view -> dialog.dismiss());

            dynamic_actions_toolbar.inflateMenu(R.menu.cliq_menu_search);
            Menu dynamic_actions_menu = dynamic_actions_toolbar.getMenu();

            // The search box fills the device width and uses theme text, hint and cursor colours.
            // A cursor colour failure is only logged.
            final SearchView searchView = (SearchView) dynamic_actions_menu.findItem(R.id.action_filter_search).getActionView();
            searchView.setMaxWidth(DeviceConfig.getDeviceWidth());

            final EditText searchText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            searchText.setTextColor(ViewUtil.getAttributeColor(context,R.attr.cliq_chat_titletextview));
            searchText.setHintTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_toolbar_searchview_hint));
            searchText.setHint(context.getString(R.string.cliq_chat_search_widget_hint));
            try {
                ViewUtil.setCursorColor(searchText, Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)));
            } catch (Exception e) {
                android.util.Log.e("ZohoCliq",Log.getStackTraceString(e));
            }
            ImageView close = (ImageView) searchView.findViewById(R.id.search_close_btn);
            final Drawable closeIcon = context.getDrawable(R.drawable.cliq_close_white);

            ViewUtil.changeToolbarBackColor(cliqUser, dynamic_actions_toolbar);
            if (ColorConstants.isDarkTheme(cliqUser)) {
                close.setImageDrawable(closeIcon);
                dynamic_actions_menu.findItem(R.id.action_filter_search).setIcon(ViewUtil.changeDrawableColor(R.drawable.cliq_ic_search, Color.WHITE));
            } else {
                close.setImageDrawable(ViewUtil.changeDrawableColor(closeIcon, Color.parseColor(ColorConstantsKt.getAppColor(cliqUser))));
                dynamic_actions_menu.findItem(R.id.action_filter_search).setIcon(ViewUtil.changeDrawableColor(R.drawable.cliq_ic_search, Color.parseColor(ColorConstantsKt.getAppColor(cliqUser))));
            }

            // While search is expanded the sheet is locked and nested scrolling is off, so
            // scrolling the results does not move the sheet. Collapsing the search undoes both.
            // The toolbar colour is reapplied 50ms after expansion.
            dynamic_actions_menu.findItem(R.id.action_filter_search).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    searchView.setIconified(false);
                    mBottomSheetBehavior.setLocked(true);
                    dynamic_actions_recyclerView.setNestedScrollingEnabled(false);
                    searchView.requestFocus();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtil.changeToolbarBackColor(cliqUser, dynamic_actions_toolbar);
                        }
                    }, 50);
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    searchView.setIconified(true);
                    mBottomSheetBehavior.setLocked(false);
                    dynamic_actions_recyclerView.setNestedScrollingEnabled(true);
                    return true;
                }
            });
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Every change of the query text is passed to the adapter's search.
                    urlDynamicActionsAdapter.callsearch(newText);
                    return false;
                }

            });
            // Nothing is loaded unless both msgUid and unfurl_url are non-null. In that case the
            // dialog stays with its initial views.
            if(msgUid != null && unfurl_url != null) {
                final Hashtable dynamicActionsMetaCached = ChatCache.getUrlcommondynamicaction(msgUid);
                // The cache entry is used only when its "expires" value is non-zero and the server
                // time is still below it. For example, expires = 1000 and a server time of 999 use
                // the cache, while 1000 or later fetches again.
                final long begin = dynamicActionsMetaCached != null ? ZCUtil.getLong(dynamicActionsMetaCached.get("expires")) : 0;
                if (dynamicActionsMetaCached != null && begin != 0 && ChatConstants.getServerTimeStamp(cliqUser) < begin) {
                    handleDynamicActions(mBottomSheetBehavior, activity, dialog, urlDynamicActionsAdapter, dynamicActionsMetaCached, dynamic_actions_recyclerView, dynamic_actions_loader, dynamic_actions_emptystate, dynamic_actions_loader_parent);
                } else {
                    dynamic_actions_loader_parent.setVisibility(View.VISIBLE);
                    dynamic_actions_loader.setVisibility(View.VISIBLE);
                    dynamic_actions_emptystate.setVisibility(View.GONE);
                    dynamic_actions_recyclerView.setVisibility(View.GONE);
                    final LocakableBottomSheetBehaviour behaviour = mBottomSheetBehavior;
                        boolean isCustomApi = false;
                        try {
                            // Any "chat" string in "dynamic_action_params" marks the link as
                            // needing chat context, so the chat id is sent with the request.
                            // Otherwise null is sent.
                            if(linkDetails != null && linkDetails.containsKey("dynamic_action_params")) {
                                ArrayList parmas = (ArrayList) linkDetails.get("dynamic_action_params");
                                if(parmas != null && !parmas.isEmpty()) {
                                    for(Object param : parmas) {
                                        if(param instanceof String && param.equals("chat")) {
                                            isCustomApi = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            android.util.Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                        CliqExecutor.execute(new UrlDynamicActionTask(cliqUser, unfurl_url, isCustomApi ? chatId : null), new CliqTask.Listener() {

                            @Override
                            protected void initiated() {
                                super.initiated();
                            }

                            @Override
                            protected void completed(CliqUser cliqUser, CliqResponse cliqResponse) {
                                super.completed(cliqUser, cliqResponse);
                                try {
                                    // Only a response that parses to a Hashtable is cached under
                                    // msgUid and rendered. Any other response leaves the spinner
                                    // showing.
                                    Object responseObj = HttpDataWraper.getObject((String) cliqResponse.getData());
                                    if (responseObj != null && responseObj instanceof Hashtable) {
                                        Hashtable linksDynamicTable = (Hashtable) responseObj;
                                        ChatCache.addUrlcommondynamicaction(msgUid, linksDynamicTable);
                                        activity.runOnUiThread(() -> handleDynamicActions(behaviour, activity, dialog, urlDynamicActionsAdapter, linksDynamicTable, dynamic_actions_recyclerView, dynamic_actions_loader, dynamic_actions_emptystate, dynamic_actions_loader_parent));
                                    }

                                } catch (Exception e) {
                                    android.util.Log.e("ZohoCliq", Log.getStackTraceString(e));
                                }
                            }
                            @Override
                            protected void failed(CliqUser cliqUser, CliqResponse cliqResponse) {
                                super.failed(cliqUser, cliqResponse);
                                new Handler(context.getMainLooper()).post(() -> {
                                    ViewUtil.showToastMessage(context, context.getString(R.string.cliq_chat_dynamic_actions_failure));
                                    dialog.dismiss();
                                });

                            }
                        });
                }
            }
        } catch (Exception e) {
            android.util.Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
    }

    /**
     * Renders an actions table into the open sheet on the UI thread. A "failure" status shows its
     * text as a toast. A "dynamic_actions" list fills the adapter or shows the empty state and
     * sets the peek height. A "banner" type closes the dialog and shows its text. Only a non-empty
     * action list keeps the dialog open: every other path reaches the dismiss at the end.
     */
    private static void handleDynamicActions(LocakableBottomSheetBehaviour mBottomSheetBehavior, Activity activity, Dialog dialog, UrlDynamicActionsAdapter urlDynamicActionsAdapter, Hashtable dynamic_actions_table, RecyclerView dynamic_actions_recyclerView, ProgressBar dynamic_actions_loader, FontTextView dynamic_actions_emptystate, LinearLayout dynamic_actions_loader_parent) {
        try {
            activity.runOnUiThread(() -> {
                ArrayList<Hashtable> dynamic_actions = null;
                        if(dynamic_actions_table != null) {
                            String status = ZCUtil.getString(dynamic_actions_table.get("status"));
                            if( status != null && status.equalsIgnoreCase("failure")) {
                                // showing error message
                                String error_msg = ZCUtil.getString(dynamic_actions_table.get("text"));
                                // The server "text" is shown when present, with a fixed fallback
                                // string otherwise. The dialog is then dismissed below.
                                ViewUtil.showToastMessage(activity, error_msg != null ? error_msg : activity.getString(R.string.cliq_chat_onboarding_leave_toast_failure), Toast.LENGTH_SHORT);
                            } else if(dynamic_actions_table.containsKey("dynamic_actions")){
                                // handling dynamic actions
                                dynamic_actions = processDynamicActionButtons(dynamic_actions_table, urlDynamicActionsAdapter);
                                // processDynamicActionButtons never returns null, so the empty
                                // check alone decides between the empty state and the list.
                                boolean isHandledAdapter = false;
                                if(dynamic_actions == null || dynamic_actions.isEmpty()) {
                                    dynamic_actions_recyclerView.setVisibility(View.GONE);
                                    dynamic_actions_loader.setVisibility(View.GONE);
                                    dynamic_actions_emptystate.setVisibility(View.VISIBLE);
                                    dynamic_actions_loader_parent.setVisibility(View.VISIBLE);
                                } else {
                                    urlDynamicActionsAdapter.changeDataSet(dynamic_actions);
                                    dynamic_actions_loader_parent.setVisibility(View.GONE);
                                    dynamic_actions_recyclerView.setVisibility(View.VISIBLE);
                                    isHandledAdapter = true;
                                }
                                // Each action gets 56dp, and the peek height is capped at half the
                                // device height. With 3 actions at 3x density, the content is
                                // 504px; on a 2000px screen that is at most 1000, so the peek is
                                // 504 plus the toolbar height. With 15 actions it would be 2520px,
                                // so the peek is 1000.
                                int contentPeekHeight =(ViewUtil.dpToPx(56) * dynamic_actions.size());

                                int peekHeight = (int) (DeviceConfig.getDeviceHeight() / 2);
                                if(contentPeekHeight <= peekHeight) {
                                    mBottomSheetBehavior.setPeekHeight(contentPeekHeight + DeviceConfig.getToolbarHeight());
                                } else {
                                    mBottomSheetBehavior.setPeekHeight(peekHeight);
                                }
                                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                                // Returning here skips the dismiss below, so only a filled list
                                // keeps the sheet open.
                                if(isHandledAdapter) return;

                            } else if(dynamic_actions_table.containsKey("type")) {
                                // showing banner with message
                                String type = ZCUtil.getString(dynamic_actions_table.get("type"));
                                // A "banner" type closes the sheet at once and shows its text as a
                                // toast. Any other type falls through to the dismiss below.
                                if(type != null && !type.isEmpty() && type.equalsIgnoreCase("banner")) {
                                    dialog.dismiss();
                                    String error_msg = ZCUtil.getString(dynamic_actions_table.get("text"));
                                    ViewUtil.showToastMessage(activity, error_msg);
                                    return;
                                }
                            }
                        }
                        dialog.dismiss();

                    });
        } catch (Exception e) {
            // If posting the work itself fails, the dialog is dismissed so it does not stay open
            // with a spinner.
            android.util.Log.e("ZohoCliq", Log.getStackTraceString(e));
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Maps each id in the "dynamic_actions" list to its entry in the "buttons" table, keeping list
     * order. An id without an entry adds null. A missing buttons table stops the loop with a
     * logged error, and the method returns the entries gathered so far. A non-empty "actions_id"
     * is stored on the adapter for later action calls.
     */
    private static ArrayList<Hashtable> processDynamicActionButtons(Hashtable dynamic_actions_table, UrlDynamicActionsAdapter urlDynamicActionsAdapter) {
        ArrayList<Hashtable> arrayList = new ArrayList<>();
        if(dynamic_actions_table != null) {
            try {
                if(dynamic_actions_table.containsKey("actions_id")) {
                    String actions_id = ZCUtil.getString(dynamic_actions_table.get("actions_id"));
                    if(actions_id != null && !actions_id.isEmpty()) {
                        urlDynamicActionsAdapter.setActions_id(actions_id);
                    }
                }
                ArrayList actionsList = (ArrayList) dynamic_actions_table.get("dynamic_actions");
                Hashtable buttonsTable = (Hashtable) dynamic_actions_table.get("buttons");
                if(actionsList != null) {
                    for(Object obj : actionsList) {
                        arrayList.add((Hashtable) buttonsTable.get(obj));
                    }
                }
            } catch (Exception e) {
                android.util.Log.e("ZohoCliq",Log.getStackTraceString(e));
            }
        }
        return arrayList;
    }


    /**
     * Drops every pending join or subscribe entry, so later result callbacks for those ids find
     * nothing and change no views.
     */
    public static void clearRequestIds() {
        REQUESTED_IDS.clear();
    }

    /**
     * Handles a bot subscribe result delivered in a Bundle with "botid", "chid" and "status". A
     * missing status counts as success. It updates the pending holder the same way as the channel
     * handler, but it does not post to the UI thread itself, so it must be called there.
     */
    public static void handleBotPermalinkOperation(final Activity activity, final Bundle data) {
        final String botid = data.getString("botid");
        final String chat_id = data.getString("chid");
        final boolean isSuccess = data.getBoolean("status", true);
        if(REQUESTED_IDS.containsKey(botid)) {

            PermaLinkViewHolder permaLinkViewHolder = REQUESTED_IDS.get(botid);

            if(isSuccess) {
                permaLinkViewHolder.bcPermalinkSubscribeProgress.setVisibility(View.GONE);
                permaLinkViewHolder.bcPermalinkSubscribeText.setVisibility(View.VISIBLE);
                permaLinkViewHolder.bcPermalinkSubscribeTick.setVisibility(View.VISIBLE);
                permaLinkViewHolder.bcPermalinkSubscribeText.setText(activity.getString(R.string.cliq_chat_permalink_bot_subscribed));

            } else {
                permaLinkViewHolder.bcPermalinkSubscribeProgress.setVisibility(View.GONE);
                permaLinkViewHolder.bcPermalinkSubscribeText.setVisibility(View.VISIBLE);
                permaLinkViewHolder.bcPermalinkSubscribeTick.setVisibility(View.GONE);
                permaLinkViewHolder.bcPermalinkSubscribeText.setText(activity.getString(R.string.cliq_chat_actions_bot_subscribe));
            }

            REQUESTED_IDS.remove(botid);

            // new Handler() uses the calling thread's looper, so the 500ms-delayed refresh
            // broadcast needs a thread with a looper, such as the main thread.
            new Handler().postDelayed(() -> {

                Intent local = new Intent("chatmessage");
                Bundle bundle = new Bundle();
                bundle.putString("message", "update");
                bundle.putString("chid", chat_id);
                local.putExtras(bundle);
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(local);

            }, 500);

        }
    }
}
