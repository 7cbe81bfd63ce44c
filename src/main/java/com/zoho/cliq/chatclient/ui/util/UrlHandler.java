/*
 * Binds link-preview messages in a chat list to their view holders and wires up their touch
 * handling. handleUrlCommon fills a generic link card from the message's linkdetails table: title,
 * favicon, thumbnail, fields list, static buttons and a dynamic-actions entry. handleUrlImageVideo
 * and handleUrlHtmlMedia render direct file links and media previews, and handlePermalink renders
 * bot, channel and message permalinks. processDynamicActions opens a bottom-sheet dialog whose
 * actions come from ChatCache or a network task, and handleDynamicActions applies them. The static
 * REQUESTED_IDS map ties a pending bot subscribe or channel join to the holder that started it, so
 * the two *PermalinkOperation methods can update that holder and then drop the entry.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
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
import androidx.core.widget.ImageViewCompat;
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
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil;
import com.zoho.cliq.chatclient.chats.ChatCache;
import com.zoho.cliq.chatclient.chats.CommonChat;
import com.zoho.cliq.chatclient.chats.config.DeviceConfig;
import com.zoho.cliq.chatclient.chats.domain.BotChat;
import com.zoho.cliq.chatclient.chats.domain.ChannelChat;
import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler;
import com.zoho.cliq.chatclient.chats.handlers.WorkDriveUtil;
import com.zoho.cliq.chatclient.constants.AppUrlConstants;
import com.zoho.cliq.chatclient.constants.ChatConstants;
import com.zoho.cliq.chatclient.constants.ColorConstants;
import com.zoho.cliq.chatclient.core.EncryptionHelper;
import com.zoho.cliq.chatclient.image.CliqGlideUrl;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.parser.MentionsParser;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqResponse;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.cliq.chatclient.remote.tasks.CheckIsChatAccessibleTask;
import com.zoho.cliq.chatclient.remote.tasks.GetChannelByNameTask;
import com.zoho.cliq.chatclient.remote.tasks.UrlDynamicActionTask;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.adapter.ButtonAdapter;
import com.zoho.cliq.chatclient.ui.adapter.StaticButtonAdapter;
import com.zoho.cliq.chatclient.ui.adapter.UrlCommonFieldsAdapter;
import com.zoho.cliq.chatclient.ui.api.ChatReader;
import com.zoho.cliq.chatclient.ui.api.CliqFilePreviewer;
import com.zoho.cliq.chatclient.ui.chat.CodeBlockMaxTextViewWidth;
import com.zoho.cliq.chatclient.ui.chat.StaticButtonMeta;
import com.zoho.cliq.chatclient.ui.chat.adapter.UrlDynamicActionsAdapter;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener;
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener;
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.ImageVideoViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.PermaLinkViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.UrlHtmlMediaViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.UrlMsgViewHolder;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.ImageUtils;
import com.zoho.cliq.chatclient.utils.PathTraversal;
import com.zoho.cliq.chatclient.utils.UserPermissionUtils;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.DownloadManager;
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.log.LogPurposes;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;
import com.zoho.messenger.api.BaseChatAPI;
import com.zoho.wms.common.HttpDataWraper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Every member is static, so nothing is kept per instance. Each call receives all its context
 * (user, activity, holder, meta tables, colours), and REQUESTED_IDS is the only state that
 * survives between calls.
 */
public class UrlHandler {

	/**
	 * Keys are bot ids or channel ids whose subscribe or join request is in flight, and each value
	 * is the holder showing the progress spinner for it. An entry is added on tap only when the
	 * key is absent, so repeated taps send one request. The entry is removed when the matching
	 * operation callback runs or when clearRequestIds empties the map.
	 */
	public static final HashMap<String, PermaLinkViewHolder> REQUESTED_IDS = new HashMap<>();

	/**
	 * metaobj must contain a linkdetails table, and messagemap must hold CHATID and a boxed long
	 * under STIME. The first casts and the unboxing sit outside any try block, so a missing value
	 * throws straight to the caller. The favicon and the thumbnail load asynchronously through
	 * UrlImageUtil, and each callback draws with Glide only while the activity is still live.
	 */
	public static void handleUrlCommon(final CliqUser currentuser, final Activity activity, final Context context, String appColor, String chatbubbleRightColor, boolean isDarktheme,
									   String orgid, final UrlMsgViewHolder holder, final Hashtable metaobj, final boolean isleft, final boolean isvalidurl,
									   final OnMessageItemClickListener alertmsgitemclicklistener, final HashMap messagemap, int mentioncolor,
									   int textcolor, int linkcolor, int pos) {
		ArrayList buttondata = null;
		String msguid = ZCUtil.getString(messagemap.get("MSGUID"));
		final Hashtable linkdetails = (Hashtable) metaobj.get("linkdetails");
		String favicon_url = ZCUtil.getString(linkdetails.get("faviconlink"));
		String title = ZCUtil.getString(linkdetails.get("title"));
		// When redirected_thumbnail_url is present, its value is used as it is, and thumbnailurl
		// is not consulted as a fallback. If that value is empty, no thumbnail is shown further
		// down. The URL on the next line uses the same preference for redirected_url.
		String thumbnail_url = linkdetails.containsKey("redirected_thumbnail_url") ? ZCUtil.getString(linkdetails.get("redirected_thumbnail_url")) : ZCUtil.getString(linkdetails.get("thumbnailurl"));
		String description = ZCUtil.getString(linkdetails.get("description"));
		String url = linkdetails.containsKey("redirected_url") ? ZCUtil.getString(linkdetails.get("redirected_url")) : ZCUtil.getString(linkdetails.get("url"));
		String providername = ZCUtil.getString(linkdetails.get("providername"));
		// An absent or blank provider name is replaced with the base of the chosen URL, and that
		// text becomes the label in domainname. For example, a link with no providername shows
		// whatever getBaseUrl returns for the redirected or plain URL.
		if (providername == null || providername.trim().isEmpty()) {
			providername = ChatMessageAdapterUtil.getBaseUrl(url);
		}
		final String FINAL_IDENTIFIER_HOST = providername;

		String cliqunfurltype = ZCUtil.getString(linkdetails.get("cliq_unfurl_type"));

		// If parsing the buttons fails, the error is logged and buttondata stays null, which hides
		// the buttons row further down.
		try {
			buttondata = ChatMessageAdapterUtil.getButtonObject(metaobj, linkdetails.get("buttons"));
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}

		boolean extensionDetailsVisibility = false;
		Hashtable message_source = (Hashtable) metaobj.get("message_source");

		// The "expanded via" label appears only when message_source carries a non-empty name. When
		// it is shown, the favicon frame is hidden below, because the favicon branch requires
		// extensionDetailsVisibility to be false.
		if (message_source != null) {
			String name = ZCUtil.getString(message_source.get("name"));
			if (name != null && !name.isEmpty()) {
				extensionDetailsVisibility = true;
			}
			if (extensionDetailsVisibility) {
				holder.extensionDetailsText.setText(activity.getString(R.string.link_expanded_via, name));
				holder.extensionDetailsText.setVisibility(View.VISIBLE);
				holder.extensionDetailsImage.setVisibility(View.VISIBLE);
			} else {
				holder.extensionDetailsText.setVisibility(View.GONE);
				holder.extensionDetailsImage.setVisibility(View.GONE);
			}
		}
		else {
			holder.extensionDetailsText.setVisibility(View.GONE);
			holder.extensionDetailsImage.setVisibility(View.GONE);
		}

		holder.domainname.setText(FINAL_IDENTIFIER_HOST);

		boolean iscontacturl = false;

		// The link counts as a contact link when its host matches the configured contact URL's
		// host, ignoring case, or when the unfurl type is "contact". The flag is passed to the
		// thumbnail download further down.
		Uri urlobjdata = Uri.parse(url);
		Uri contacturlobj = Uri.parse(AppUrlConstants.INSTANCE.getContact_url());

		String hostname = contacturlobj.getHost();

		if (hostname.equalsIgnoreCase(urlobjdata.getHost())) {
			iscontacturl = true;
		} else if (cliqunfurltype.equalsIgnoreCase("contact")) {
			iscontacturl = true;
		}

		final String FINAL_URL = url;
		final boolean FINAL_IS_CONTACT_URL = iscontacturl;
		final String chid = (String) messagemap.get("CHATID");
		final long msgtime = (long) messagemap.get("STIME");

		// The common-fields list is shown only when linkdetails has a fields table whose data list
		// is non-empty. Any cast failure inside is logged, and the flag keeps whatever value it
		// had reached before the failure.
		boolean IS_COMMON_FIELDS_EXISTS = false;
		try {
			if (linkdetails != null && linkdetails.containsKey("fields")) {
				Hashtable fields = (Hashtable) linkdetails.get("fields");
				ArrayList fielddata = (ArrayList) fields.get("data");
				if (fielddata != null && !fielddata.isEmpty()) {
					IS_COMMON_FIELDS_EXISTS = true;
					UrlCommonFieldsAdapter commonfieldsadapter = new UrlCommonFieldsAdapter(currentuser, context, fielddata);
					holder.urlCommonFields.setVisibility(View.VISIBLE);
					holder.urlCommonFields.setAdapter(commonfieldsadapter);
				} else {
					holder.urlCommonFields.setVisibility(View.GONE);
				}
			} else {
				holder.urlCommonFields.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}

		// This flag is true only in light theme when a fields list is shown. It decides many
		// colours below, including the button colour, the favicon frame, the thumbnail card, the
		// thread strip, the separator and the card background.
		final boolean IS_FIELD_CARD_RIGHT_WITH_LIGHT_MODE = isFieldCardRightWithLightMode(currentuser, IS_COMMON_FIELDS_EXISTS);

		try {
			// In field-card styling the buttons use the app colour, and otherwise they use the
			// passed text colour. A malformed appColor makes parseColor throw, and the catch logs
			// it. The buttons row and the time/read-status row then keep the visibility they had
			// before.
			int buttoncolor = IS_FIELD_CARD_RIGHT_WITH_LIGHT_MODE ? Color.parseColor(appColor) : textcolor;
			if (buttondata != null && !buttondata.isEmpty()) {
				holder.buttonsView.setVisibility(View.VISIBLE);
				// The button list is copied into a new ArrayList, so the adapter gets its own list
				// object rather than the one returned by getButtonObject.
				ArrayList buttondatalist = new ArrayList(buttondata);
				StaticButtonMeta staticButtonMeta = getStaticButtonMeta(messagemap);
				StaticButtonAdapter buttonadapter = new StaticButtonAdapter(currentuser, activity, chid, msgtime, buttondatalist, staticButtonMeta, metaobj,
						false, buttoncolor, linkcolor, mentioncolor, false, isleft, appColor, orgid, isFieldCardRightWithLightMode(currentuser, IS_COMMON_FIELDS_EXISTS));
				holder.buttonsView.setAdapter(buttonadapter);
			} else {
				holder.buttonsView.setVisibility(View.GONE);
			}
			holder.msg_time_read_status_parent.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}

		// The favicon is fetched only when its URL is non-empty and no "expanded via" label is
		// shown. When the label is shown, the frame is hidden. With neither, a tinted default icon
		// is shown instead.
		if (favicon_url != null && !favicon_url.isEmpty() && !extensionDetailsVisibility) {
			holder.favicon.setVisibility(View.VISIBLE);
			holder.favIconFrame.setVisibility(View.VISIBLE);

			final UrlImageUtil imageutil = UrlImageUtil.getInstance();

			imageutil.displayBitmap(currentuser, favicon_url, false, false, new UrlImageUtil.DisplayImageListener() {

				@Override
				public void onImageDownload() {

				}

				@Override
				public void onResourceReady(File file) {
					Object currentfile = file;
					if (!ViewUtil.isActivityLive(activity)) {
						return;
					}
					Context context = activity;

					// On the left, or in field-card styling, the icon sits in a bordered circle
					// tinted with the grey line colour. The right side removes both the frame
					// background and its tint.
					if (isleft || IS_FIELD_CARD_RIGHT_WITH_LIGHT_MODE) {
						holder.favIconFrame.setBackground(context.getDrawable(R.drawable.cliq_circle_bg_transparent_with_border));
						holder.favIconFrame.setBackgroundTintList(ColorStateList.valueOf(ViewUtil.getAttributeColor(context, R.attr.cliq_surface_LineGrey)));

					} else {
						holder.favIconFrame.setBackground(null);
						holder.favIconFrame.setBackgroundTintList(null);
					}
					// Clears any tint left on this holder by the failure or no-favicon styling, so
					// the downloaded icon shows in its own colours.
					ImageViewCompat.setImageTintList(holder.favicon, null);
					boolean encrypt = EncryptionHelper.INSTANCE.isFileEncryptionSupported(currentuser);
					// When file encryption is supported, Glide loads an encryption container that
					// wraps the file and caches the source data on disk. Otherwise it loads the
					// plain File with disk caching off. thumbnail(0.1f) first shows a render at
					// one tenth of the target size.
					RequestOptions glideRequestOptions = new RequestOptions().circleCrop().dontAnimate().placeholder(R.drawable.cliq_ic_entity_img_placeholder).diskCacheStrategy(encrypt ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE).skipMemoryCache(false);
					Object model = encrypt ? com.zoho.cliq.chatclient.encryption.EncryptionHelper.INSTANCE.getEncryptionFileContainer(file) : null;
					Glide.with(activity).load(encrypt ? model : currentfile).thumbnail(0.1f).apply(glideRequestOptions).into(holder.favicon);
				}

				@Override
				public void onDownloadFailed() {
					// On failure the favicon stays visible without frame styling. Whatever image
					// it holds is tinted grey at full opacity in field-card styling, or white at
					// 80% opacity otherwise.
					holder.favIconFrame.setBackground(null);
					holder.favIconFrame.setBackgroundTintList(null);
					holder.favicon.setBackground(null);
					holder.favicon.setVisibility(View.VISIBLE);
					if (IS_FIELD_CARD_RIGHT_WITH_LIGHT_MODE) {
						ImageViewCompat.setImageTintList(holder.favicon, ColorStateList.valueOf(ViewUtil.getAttributeColor(activity, R.attr.cliq_text_Quaternary)));
						holder.favicon.setAlpha(1.0f);
					} else {
						ImageViewCompat.setImageTintList(holder.favicon, ColorStateList.valueOf(Color.WHITE));
						holder.favicon.setAlpha(0.8f);
					}
				}
			});

		} else if (extensionDetailsVisibility){
			holder.favIconFrame.setVisibility(View.GONE);
		}else {
			// No favicon URL and no "expanded via" label: the frame stays visible with no
			// background. The icon is tinted grey in field-card styling or on the left in light
			// theme, and white at 80% otherwise. The left light-theme branch does not touch alpha,
			// so it keeps whatever alpha this holder last had.
			holder.favIconFrame.setVisibility(View.VISIBLE);
			holder.favIconFrame.setBackground(null);
			holder.favicon.setBackground(null);
			holder.favicon.setVisibility(View.VISIBLE);
			holder.favIconFrame.setBackgroundTintList(null);
			if (IS_FIELD_CARD_RIGHT_WITH_LIGHT_MODE) {
				ImageViewCompat.setImageTintList(holder.favicon, ColorStateList.valueOf(ViewUtil.getAttributeColor(activity, R.attr.cliq_text_Quaternary)));
				holder.favicon.setAlpha(1.0f);
			} else if (isleft && !isDarktheme) {
				ImageViewCompat.setImageTintList(holder.favicon, ColorStateList.valueOf(ViewUtil.getAttributeColor(activity, R.attr.cliq_text_Quaternary)));
			} else {
				ImageViewCompat.setImageTintList(holder.favicon, ColorStateList.valueOf(Color.WHITE));
				holder.favicon.setAlpha(0.8f);
			}
		}


		// The thumbnail area is hidden first, so a recycled holder shows one only when this
		// message has a thumbnail URL. The broken-image view stays visible until onResourceReady
		// hides it, which makes it the placeholder while the download runs.
		holder.thumbnailParentOuter.setVisibility(View.GONE);
		if (thumbnail_url != null && !thumbnail_url.isEmpty()) {
			holder.thumbnailParentOuter.setVisibility(View.VISIBLE);
			holder.thumbnail.setVisibility(View.VISIBLE);
			holder.thumbnailBrokenImage.setVisibility(View.VISIBLE);
			if (isleft) {
				holder.thumbnailImageOverlay.setVisibility(View.VISIBLE);
			}

			// FINAL_IS_CONTACT_URL goes in as the fourth displayBitmap argument, so thumbnails of
			// contact links are requested differently from other thumbnails.
			UrlImageUtil.getInstance().displayBitmap(currentuser, thumbnail_url, false, FINAL_IS_CONTACT_URL, new UrlImageUtil.DisplayImageListener() {

				@Override
				public void onImageDownload() {

				}

				@Override
				public void onResourceReady(final File file) {
					Object currentfile = file;
					if (!ViewUtil.isActivityLive(activity)) {
						return;
					}
					holder.thumbnailBrokenImage.setVisibility(View.GONE);
					boolean encrypt = EncryptionHelper.INSTANCE.isFileEncryptionSupported(currentuser);
					RequestOptions glideRequestOptions = new RequestOptions().centerCrop().dontAnimate().placeholder(null).diskCacheStrategy(encrypt ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE).skipMemoryCache(false);
					Object model = encrypt ? com.zoho.cliq.chatclient.encryption.EncryptionHelper.INSTANCE.getEncryptionFileContainer(file) : null;
					Glide.with(activity).load(encrypt ? model : currentfile).apply(glideRequestOptions).into(holder.thumbnail);
				}

				@Override
				public void onDownloadFailed() {
					// When the download fails, the overlay and the image view are hidden and only
					// the broken-image view remains inside the thumbnail card.
					holder.thumbnailImageOverlay.setVisibility(View.GONE);
					holder.thumbnail.setVisibility(View.GONE);
					holder.thumbnailBrokenImage.setVisibility(View.VISIBLE);
				}
			});
		} else {
			holder.thumbnailBrokenImage.setVisibility(View.GONE);
			holder.thumbnailParentOuter.setVisibility(View.GONE);
			holder.thumbnailImageOverlay.setVisibility(View.GONE);
		}

		// The thumbnail card takes the grey line colour on the left or in field-card styling, and
		// a transparent surface on the right.
		if (IS_FIELD_CARD_RIGHT_WITH_LIGHT_MODE || isleft) {
			holder.thumbnailParentOuter.setCardBackgroundColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_surface_LineGrey));
		} else {
			holder.thumbnailParentOuter.setCardBackgroundColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_surface_Transparent));
		}

		holder.urltitle.setText(ZCUtil.unescapeHtml(title.trim()));

		description = ZCUtil.unescapeHtml(description);

		// An empty description after HTML unescaping hides the view, so a bound holder never shows
		// a stale description from earlier use.
		if (description != null && !description.isEmpty()) {
			holder.description.setVisibility(View.VISIBLE);
			holder.description.setText(description);
		} else {
			holder.description.setVisibility(View.GONE);
		}

		final String openurl = url;
		final String permalink_chid = chid;

		// A single tap routes by URL. Streaming links on a recognised host go to the previewer's
		// streaming join, other huddle or meeting links on such a host go to its conference join,
		// and prime-time or broadcast join pages go straight to openUrl. Everything else goes
		// through openUrlWithWorkDrive. Whenever there is no previewer, or its call returns false,
		// the code falls back to openUrl with the original URL.
		AbstractTouchListener alertTouchListener = new AbstractTouchListener() {

			@Override
			public boolean onSingleTapConfirmed(MotionEvent event) {

				try {
					if (openurl != null) {
						CliqFilePreviewer cliqFilePreviewer = ChatReader.getCliqFilePreviewer();
						// The "huddlestream" test must stay ahead of the "huddle" test. A URL such
						// as host/huddlestream/abc also contains "huddle", so swapping the two
						// tests would send stream links to joinConference.
						if (SDKRedirectionHandler.isCliqHost(openurl) && openurl.contains("huddlestream")) {
							if (cliqFilePreviewer != null) {
								if (!cliqFilePreviewer.joinConferenceStreaming(currentuser, activity, openurl)) {
									ChatMessageAdapterUtil.openUrl(currentuser, openurl);
								}
							} else {
								ChatMessageAdapterUtil.openUrl(currentuser, openurl);
							}
						} else if (SDKRedirectionHandler.isCliqHost(openurl) && (openurl.contains("huddle") || openurl.contains("meeting"))) {
							if (cliqFilePreviewer != null) {
								if (!cliqFilePreviewer.joinConference(currentuser, activity, openurl)) {
									ChatMessageAdapterUtil.openUrl(currentuser, openurl);
								}

							} else {
								ChatMessageAdapterUtil.openUrl(currentuser, openurl);
							}
						} else if (openurl.contains("joinprimetime.do") || openurl.contains("joinbroadcast.do")) {
							ChatMessageAdapterUtil.openUrl(currentuser, openurl);
						} else {
							String url = openurl;

							try {
								// With a non-blank chat id, the link may be rewritten to a
								// chat-specific URL. A null or blank result, or an exception
								// (which is logged), keeps the original link. The fallback to
								// openUrl below always uses the original openurl, not the
								// rewritten one.
								if (chid != null && !chid.trim().isEmpty()) {
									String tempWPUrl = WorkDriveUtil.INSTANCE.getWorkDriveUrlWithChatBased(currentuser, permalink_chid, openurl);
									if (tempWPUrl != null && !tempWPUrl.trim().isEmpty()) {
										url = tempWPUrl;
									}
								}
							} catch (Exception e) {
								Log.e("ZohoCliq", Log.getStackTraceString(e));
							}

							if (cliqFilePreviewer != null) {
								if (!cliqFilePreviewer.openUrlWithWorkDrive(activity, currentuser, url)) {
									ChatMessageAdapterUtil.openUrl(currentuser, openurl);
								}
							} else {
								ChatMessageAdapterUtil.openUrl(currentuser, openurl);
							}
						}


					}
				} catch (Exception e) {
					Log.e("ZohoCliq", Log.getStackTraceString(e));
				}
				// Returning false leaves the tap unconsumed, whichever branch ran.
				return false;
			}

			@Override
			public void onLongClick(View view, MotionEvent event) {
				// Screen coordinates for the long-press menu are the view's global visible rect
				// origin plus the touch offset. For example, a rect at left 40, top 300 and a
				// touch at (12, 8) give (52, 308).
				if (alertmsgitemclicklistener != null) {
					Rect rec = new Rect();
					view.getGlobalVisibleRect(rec);
					int x = (int) (rec.left + event.getX());
					int y = (int) (rec.top + event.getY());
					alertmsgitemclicklistener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), x, y);
				}
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (alertmsgitemclicklistener != null)
					alertmsgitemclicklistener.onDoubleTapToReact(pos, messagemap);
				return true;
			}

			@Override
			public boolean onClick(View view, MotionEvent event) {
				return false;
			}
		};

		// The same listener goes on the card and on the fields list, so taps and long presses on a
		// field row behave like taps on the card.
		holder.msgurlparent.setOnTouchListener(alertTouchListener);
		holder.urlCommonFields.setOnTouchListener(alertTouchListener);
		holder.msgTextView.setVisibility(View.VISIBLE);

		// A transparent background with 8dp rounded corners replaces the curved card's previous
		// background.
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(Color.TRANSPARENT);
		gradientDrawable.setCornerRadius(ViewUtil.dpToPx(8));
		holder.curvedCardView.setBackground(gradientDrawable);

		RelativeLayout.LayoutParams curvedCardParentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The curved card is pulled up by its corner radius through a negative top margin, and
		// msgurlparent is pushed down by the same radius. For example, with a radius of 16px the
		// card moves up 16px and its content moves down 16px, so the content's on-screen position
		// stays the same.
		curvedCardParentParams.topMargin = -(int) holder.curvedCardView.getRadius();
		holder.curvedCardView.setLayoutParams(curvedCardParentParams);

		FrameLayout.LayoutParams urlParentParams = (FrameLayout.LayoutParams) holder.msgurlparent.getLayoutParams();
		urlParentParams.topMargin = (int) holder.curvedCardView.getRadius();
		holder.msgurlparent.setLayoutParams(urlParentParams);

		// The thread strip is grey on the left. On the right it is the app colour in field-card
		// styling, and otherwise the primary text colour at 10% alpha, computed by
		// getAlphaAppliedColor.
		try {
			if (isleft) {
				holder.open_thread_layout.setBackgroundColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_surface_LineGrey));
			} else {
				if (IS_FIELD_CARD_RIGHT_WITH_LIGHT_MODE) {
					holder.open_thread_layout.setBackgroundColor(Color.parseColor(appColor));
				} else {
					holder.open_thread_layout.setBackgroundColor(UiUtilsKt.getAlphaAppliedColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_text_Primary1), 0.10f));
				}
			}

			// One colour is shared by the closed-thread label, icon and separator: tertiary text
			// on the left and primary white on the right.
			int color = isleft ? ViewUtil.getAttributeColor(activity, R.attr.cliq_text_Tertiary) : ViewUtil.getAttributeColor(activity, R.attr.cliq_text_PrimaryWhite);
			holder.closeThreadText.setTextColor(color);
			holder.closeThreadIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_close_thread, color));
			holder.closeThreadSeparator.setBackgroundColor(color);

			// The closed-thread markers appear only when messagemap has is_thread_closed and it
			// reads true. A missing key or false hides all three.
			if (messagemap.containsKey("is_thread_closed")) {
				boolean isThreadClosed = ZCUtil.getBoolean(messagemap.get("is_thread_closed"));
				if (isThreadClosed) {
					holder.closeThreadText.setVisibility(View.VISIBLE);
					holder.closeThreadIcon.setVisibility(View.VISIBLE);
					holder.closeThreadSeparator.setVisibility(View.VISIBLE);
				} else {
					holder.closeThreadText.setVisibility(View.GONE);
					holder.closeThreadIcon.setVisibility(View.GONE);
					holder.closeThreadSeparator.setVisibility(View.GONE);
					holder.closeThreadSeparator.setVisibility(View.GONE);
				}
			} else {
				holder.closeThreadText.setVisibility(View.GONE);
				holder.closeThreadIcon.setVisibility(View.GONE);
				holder.closeThreadSeparator.setVisibility(View.GONE);
			}

			// The separator line is shown only for right-side cards outside field-card styling.
			if (isleft || IS_FIELD_CARD_RIGHT_WITH_LIGHT_MODE) {
				holder.urlSeparatorLine.setVisibility(View.GONE);
			} else {
				holder.urlSeparatorLine.setVisibility(View.VISIBLE);
			}

			// The actions entry is shown only when linkdetails carries dynamic_actions set to
			// true. A click opens the sheet through processDynamicActions with istemp false, the
			// unfurled URL and this message's uid, chat id and time.
			if (linkdetails.containsKey("dynamic_actions")) {
				boolean isdynamicactions = ZCUtil.getBoolean(linkdetails.get("dynamic_actions"));
				if (isdynamicactions) {
					holder.urlCommonDynamicAction.setVisibility(View.VISIBLE);
					final Hashtable FINAL_LINK_DETAILS = linkdetails;

					int textColor, lineSeparatorColor;

					// On the left or in field-card styling the entry uses the app colour with a
					// grey separator. On the right, text and separator are both primary white, and
					// the separator is dimmed to 25% alpha.
					if (isleft || IS_FIELD_CARD_RIGHT_WITH_LIGHT_MODE) {
						textColor = Color.parseColor(appColor);
						lineSeparatorColor = ViewUtil.getAttributeColor(activity, R.attr.cliq_surface_LineGrey);
					} else {
						textColor = ViewUtil.getAttributeColor(activity, R.attr.cliq_text_PrimaryWhite);
						lineSeparatorColor = ViewUtil.getAttributeColor(activity, R.attr.cliq_text_PrimaryWhite);
						holder.lineSeparator.setAlpha(0.25f);
					}
					holder.moreActionText.setTextColor(textColor);
					holder.lineSeparator.setBackgroundColor(lineSeparatorColor);
					holder.moreActionImage.setImageDrawable(ViewUtil.changeDrawableColor(activity, R.drawable.cliq_ic_more_actions, textColor));

					// The label reads "More Actions" when a fields list is already shown above it,
					// and "Actions" otherwise.
					if (IS_COMMON_FIELDS_EXISTS) {
						holder.moreActionText.setText("More Actions");
					} else {
						holder.moreActionText.setText("Actions");
					}

					holder.urlCommonDynamicAction.setOnClickListener(view -> {
						processDynamicActions(currentuser, activity, msguid, FINAL_URL, permalink_chid, msgtime, false, FINAL_LINK_DETAILS);
					});
				} else {
					holder.urlCommonDynamicAction.setVisibility(View.GONE);
				}
			} else {
				holder.urlCommonDynamicAction.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}

		// The "expanded via" row is tinted quaternary here. In light theme the right side without
		// fields overrides it to white below.
		holder.extensionDetailsImage.setImageTintList(ColorStateList.valueOf(ViewUtil.getAttributeColor(activity, R.attr.cliq_text_Quaternary)));
		holder.extensionDetailsText.setTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_text_Quaternary));

		// In dark theme every card uses the title text colour, with the description and domain
		// drawn as overlays of it. In light theme the colours depend on side: left cards and field
		// cards use the standard URL colours, and the rest use the right-side colours.
		if (isDarktheme) {
			holder.urltitle.setTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_titletextview));
			holder.description.setTextColor(ColorConstantsKt.getOverlayColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_titletextview), 203));
			holder.domainname.setTextColor(ColorConstantsKt.getOverlayColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_titletextview), 179));
		} else {
			if (isleft || IS_COMMON_FIELDS_EXISTS) {
				holder.domainname.setTextColor(activity.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_domain));
				holder.description.setTextColor(activity.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_domain));
				holder.urltitle.setTextColor(activity.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_title));
			} else {
				holder.extensionDetailsImage.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.White)));
				holder.extensionDetailsText.setTextColor(activity.getResources().getColor(R.color.White));
				holder.domainname.setTextColor(activity.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_domain_right));
				holder.description.setTextColor(activity.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_domain_right));
				holder.urltitle.setTextColor(activity.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_title_right));
			}
		}

		// SRC_IN paints the header background colour through the fields list's existing background
		// shape, keeping its outline and alpha.
		Drawable drawable = holder.urlCommonFields.getBackground();
		if (drawable != null) {
			drawable.setColorFilter(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_formattedmsg_header_bg), PorterDuff.Mode.SRC_IN);
		}

		// The card takes the settings card colour on the left or in field-card styling. Otherwise
		// it takes the right bubble colour parsed from chatbubbleRightColor, which must be a valid
		// colour string.
		if (isleft || IS_FIELD_CARD_RIGHT_WITH_LIGHT_MODE) {
			holder.msgurlparent.setBackgroundColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_settings_card_bg));
		} else {
			holder.msgurlparent.setBackgroundColor(Color.parseColor(chatbubbleRightColor));
		}

	}

	/**
	 * Returns true only in light theme when a fields list exists, for example light theme with
	 * fields gives true and dark theme with fields gives false. Message side is not an input, so
	 * callers combine the result with isleft themselves.
	 */
	public static boolean isFieldCardRightWithLightMode(CliqUser cliqUser, boolean isCommonFieldsExists) {
		return !ColorConstants.isDarkTheme(cliqUser) && isCommonFieldsExists;
	}

	/**
	 * Opens a bottom sheet of actions for an unfurled URL. The sheet starts hidden and rises to
	 * collapsed 300ms later, and its toolbar hosts a search box that filters the adapter. Actions
	 * come from ChatCache while the cached entry is unexpired, or else from UrlDynamicActionTask,
	 * whose result is cached under msguid before it is shown. If msguid or unfurledurl is null,
	 * the sheet opens but nothing loads it. Setup errors are logged, possibly after the dialog is
	 * already shown.
	 */
	public static void processDynamicActions(CliqUser currentuser, Activity activity, String msguid, String unfurledurl, String chid, long msgtime, boolean istemp, Hashtable linkdetails) {
		try {
			View view = View.inflate(activity, R.layout.dialog_dynamic_actions, null);

			final Dialog dialog;
			LocakableBottomSheetBehaviour mBottomSheetBehavior;

			LinearLayout dynamic_actions_loader_parent = view.findViewById(R.id.dynamic_actions_loader_parent);
			ProgressBar dynamic_actions_loader = view.findViewById(R.id.dynamic_actions_loader);
			FontTextView dynamic_actions_emptystate = view.findViewById(R.id.dynamic_actions_emptystate);
			LinearLayout dynamic_actions_search_emptystate = view.findViewById(R.id.dynamic_actions_search_emptystate);

			dynamic_actions_loader.getIndeterminateDrawable().setColorFilter(Color.parseColor(ColorConstantsKt.getAppColor(currentuser)), android.graphics.PorterDuff.Mode.MULTIPLY);

			RecyclerView dynamic_actions_recyclerView = view.findViewById(R.id.dynamic_actions_recyclerView);
			dynamic_actions_recyclerView.setLayoutManager(new LinearLayoutManager(activity));

			RelativeLayout bottomsheet = view.findViewById(R.id.dynamic_actions_parent);
			// The parent's behaviour is cast to LocakableBottomSheetBehaviour, so the layout must
			// declare that behaviour class. Otherwise the cast throws, the outer catch logs it,
			// and no dialog appears.
			mBottomSheetBehavior = (LocakableBottomSheetBehaviour) BottomSheetBehavior.from(bottomsheet);

			dialog = new Dialog(activity, R.style.CliqWideDialog) {

				@Override
				public void dismiss() {
					// Slide the sheet away first; the dialog itself closes once the sheet is hidden
					int state = mBottomSheetBehavior.getState();
					// Closing takes two passes. The first call hides the sheet, then the callback
					// registered below sees STATE_HIDDEN and calls dismiss again, which now
					// reaches super.dismiss. Each close path in this method goes through here, so
					// each one animates the sheet out first.
					if (state == BottomSheetBehavior.STATE_HIDDEN) {
						super.dismiss();
					} else {
						mBottomSheetBehavior.setHideable(true);
						mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
					}
				}

			};

			Dialog finaldialog = dialog;

			// The adapter receives the dialog, the search empty-state view and the message
			// identifiers, so it can react to searches and close the dialog itself.
			UrlDynamicActionsAdapter adapter = new UrlDynamicActionsAdapter(currentuser, activity, dynamic_actions_recyclerView, dynamic_actions_search_emptystate, dialog, chid, msguid, msgtime, istemp);
			dynamic_actions_recyclerView.setAdapter(adapter);

			// requestWindowFeature has to run before setContentView, or Android throws. That is
			// why the title is removed before the content view is set below.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Forces the decor view to at least the device height, so the window spans the whole
			// screen and the sheet positions are measured against the full height.
			window.getDecorView().setMinimumHeight(DeviceConfig.getDeviceHeight());
			dialog.setContentView(view);

			// The sheet is placed in STATE_HIDDEN first, and the delayed switch to STATE_COLLAPSED
			// makes it slide up after the dialog appears. The no-argument Handler binds to the
			// calling thread's looper, so the caller must be on a looper thread such as the main
			// thread.
			mBottomSheetBehavior.setHideable(true);
			mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
			new Handler().postDelayed(() -> {
				mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}, 300);

			Toolbar dynamic_actions_toolbar = view.findViewById(R.id.dynamic_actions_toolbar);

			mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

				@Override
				public void onStateChanged(View view, int i) {
					if (i == BottomSheetBehavior.STATE_HIDDEN) {
						dialog.dismiss();
					}
				}

				@Override
				public void onSlide(View view, float v) {

				}
			});

			// The 120dp peek is only the initial size. handleDynamicActions replaces it with a
			// height fitted to the loaded actions. Dragging is disabled, so the sheet moves only
			// through the state changes made in code.
			mBottomSheetBehavior.setPeekHeight(ViewUtil.dpToPx(120));
			mBottomSheetBehavior.setDraggable(false);

			// The loader sits 20dp below the toolbar, and the empty-state text copies the same
			// margin so both line up in the same place.
			LinearLayout.LayoutParams loaderParams = (LinearLayout.LayoutParams) dynamic_actions_loader.getLayoutParams();
			loaderParams.topMargin = ViewUtil.dpToPx(20);
			dynamic_actions_loader.setLayoutParams(loaderParams);

			LinearLayout.LayoutParams emptyParams = (LinearLayout.LayoutParams) dynamic_actions_emptystate.getLayoutParams();
			emptyParams.topMargin = loaderParams.topMargin;
			dynamic_actions_emptystate.setLayoutParams(emptyParams);

			dialog.show();

			// The toolbar's top margin is set to minus the toolbar height, which places it one
			// toolbar height above its laid-out position.
			CoordinatorLayout.LayoutParams dynamicduttonbitmapparams = (CoordinatorLayout.LayoutParams) dynamic_actions_toolbar.getLayoutParams();
			dynamicduttonbitmapparams.topMargin = (-DeviceConfig.getToolbarHeight());

			dynamic_actions_toolbar.setNavigationIcon(ViewUtil.changeDrawableColor(R.drawable.cliq_close_white, Color.parseColor(ColorConstantsKt.getAppColor(currentuser))));
			dynamic_actions_toolbar.setTitle(activity.getString(R.string.chat_url_common_dynamic_actions_toolbartitle));
			dynamic_actions_toolbar.setTitleTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_titletextview));

			dynamic_actions_toolbar.setNavigationOnClickListener(v -> {
				dialog.dismiss();
			});

			CoordinatorLayout dynamic_actions_coordinator_layout = view.findViewById(R.id.dynamic_actions_coordinator_layout);

			LinearLayout dynamic_actions_empty = view.findViewById(R.id.dynamic_actions_empty);
			// Taps on the empty area or on the coordinator outside the sheet close the dialog, the
			// same as the toolbar's close icon.
			dynamic_actions_empty.setOnClickListener(v -> {
				dialog.dismiss();
			});

			dynamic_actions_coordinator_layout.setOnClickListener(v -> {
				dialog.dismiss();
			});

			dynamic_actions_toolbar.inflateMenu(R.menu.cliq_menu_search);
			Menu menu = dynamic_actions_toolbar.getMenu();

			SearchView searchView = (SearchView) menu.findItem(R.id.action_filter_search).getActionView();
			searchView.setMaxWidth(DeviceConfig.getDeviceWidth());
			// The search field is looked up through the AppCompat search_src_text id, so its text,
			// hint and cursor colours can be set to match the theme.
			EditText txtSearch = searchView.findViewById(androidx.appcompat.R.id.search_src_text);

			ViewUtil.setEditTextInputType(txtSearch);

			txtSearch.setTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_titletextview));
			txtSearch.setHintTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_toolbar_searchview_hint));
			txtSearch.setHint(activity.getString(R.string.chat_search_widget_hint));

			// A failure to set the cursor colour is logged and skipped, and the search box still
			// works with its default cursor.
			try {
				ViewUtil.setCursorColor(txtSearch, Color.parseColor(ColorConstantsKt.getAppColor(currentuser)));
			} catch (Exception e) {
				Log.e("ZohoCliq", Log.getStackTraceString(e));
			}

			ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
			Drawable closeDrawable = activity.getDrawable(R.drawable.cliq_close_white);

			ViewUtil.changeToolbarBackColor(currentuser, dynamic_actions_toolbar);

			// In dark theme the close and search icons are white. In light theme both are tinted
			// with the app colour parsed from getAppColor.
			if (ColorConstants.isDarkTheme(currentuser)) {
				closeButton.setImageDrawable(closeDrawable);
				menu.findItem(R.id.action_filter_search).setIcon(ViewUtil.changeDrawableColor(R.drawable.cliq_ic_search, Color.WHITE));
			} else {
				closeButton.setImageDrawable(ViewUtil.changeDrawableColor(closeDrawable, Color.parseColor(ColorConstantsKt.getAppColor(currentuser))));
				menu.findItem(R.id.action_filter_search).setIcon(ViewUtil.changeDrawableColor(R.drawable.cliq_ic_search, Color.parseColor(ColorConstantsKt.getAppColor(currentuser))));
			}

			MenuItem searchItem = menu.findItem(R.id.action_filter_search);
			// While search is expanded the sheet is locked and the list stops nested scrolling, so
			// dragging through results does not move the sheet. The toolbar colour is applied
			// again after 50ms. Collapsing the search reverses the lock and the scrolling flag.
			MenuItem.OnActionExpandListener expandListener = new MenuItem.OnActionExpandListener() {
				@Override
				public boolean onMenuItemActionExpand(MenuItem item) {
					searchView.setIconified(false);
					mBottomSheetBehavior.setLocked(true);
					dynamic_actions_recyclerView.setNestedScrollingEnabled(false);
					searchView.requestFocus();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							ViewUtil.changeToolbarBackColor(currentuser, dynamic_actions_toolbar);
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
			};
			searchItem.setOnActionExpandListener(expandListener);

			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

				@Override
				public boolean onQueryTextSubmit(String query) {
					return false;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					// Each keystroke filters the adapter through callsearch. Both callbacks return
					// false, so SearchView keeps its default handling.
					adapter.callsearch(newText);
					return false;
				}
			});

			if (msguid != null && unfurledurl != null) {
				// Cached actions are reused until their expiry time passes
				Hashtable dynamic_actions_table = ChatCache.getUrlCommonDynamicAction(msguid);
				final long expires = dynamic_actions_table != null ? ZCUtil.getLong(dynamic_actions_table.get("expires")) : 0;

				// A fetch happens when there is no cache entry, no expiry (read as 0), or the
				// server time has reached the expiry. For example, with expires 1000500, a server
				// time of 1000500 refetches and 1000499 reuses the cache.
				if ((dynamic_actions_table == null) || (expires == 0) || (ChatConstants.getServerTimeStamp(currentuser) >= expires)) {
					dynamic_actions_loader_parent.setVisibility(View.VISIBLE);
					dynamic_actions_loader.setVisibility(View.VISIBLE);
					dynamic_actions_emptystate.setVisibility(View.GONE);
					dynamic_actions_recyclerView.setVisibility(View.GONE);

					// The chat id goes to the task only when dynamic_action_params lists the
					// string "chat". A cast failure is logged and falls back to sending no chat
					// id.
					boolean fetchWorkPlane = false;

					try {
						if (linkdetails != null && linkdetails.containsKey("dynamic_action_params")) {
							ArrayList params = (ArrayList) linkdetails.get("dynamic_action_params");
							if (params != null) {
								for (Object obj : params) {
									if (obj instanceof String) {
										String str = (String) obj;
										if (str.equals("chat")) {
											fetchWorkPlane = true;
											break;
										}
									}
								}
							}
						}
					} catch (Exception e) {
						Log.e("ZohoCliq", Log.getStackTraceString(e));
						fetchWorkPlane = false;
					}

					// UI changes from the task listener are posted through runOnUiThread. A
					// response that does not parse to a Hashtable changes nothing, so the loader
					// keeps showing.
					CliqExecutor.execute(new UrlDynamicActionTask(currentuser, unfurledurl, fetchWorkPlane ? chid : null), new CliqTask.Listener() {

						@Override
						protected void initiated() {
							super.initiated();

						}

						@Override
						protected void completed(CliqUser cliqUser, CliqResponse response) {
							super.completed(cliqUser, response);
							try {
								Object responsedata = HttpDataWraper.getObject((String) response.getData());
								if (responsedata != null && responsedata instanceof Hashtable) {
									Hashtable dynamic_actions_table = (Hashtable) responsedata;
									// The response is cached under msguid before it is displayed,
									// so reopening the sheet before it expires skips the network
									// call.
									ChatCache.addUrlCommonDynamicAction(msguid, dynamic_actions_table);
									activity.runOnUiThread(() -> {
										handleDynamicActions(mBottomSheetBehavior, activity, finaldialog, adapter, dynamic_actions_table, dynamic_actions_recyclerView, dynamic_actions_loader, dynamic_actions_emptystate, dynamic_actions_loader_parent);
									});
								}
							} catch (Exception e) {
								Log.e("ZohoCliq", Log.getStackTraceString(e));
							}
						}

						@Override
						protected void failed(CliqUser cliqUser, CliqResponse response) {
							super.failed(cliqUser, response);
							// On failure a toast is shown and the dialog is dismissed, which
							// animates the sheet out through the overridden dismiss.
							activity.runOnUiThread(new Runnable() {
								public void run() {
									ViewUtil.showToastMessage(activity, activity.getString(R.string.chat_dynamic_actions_failure));
									finaldialog.dismiss();
								}
							});

						}
					});
				} else {
					handleDynamicActions(mBottomSheetBehavior, activity, dialog, adapter, dynamic_actions_table, dynamic_actions_recyclerView, dynamic_actions_loader, dynamic_actions_emptystate, dynamic_actions_loader_parent);
				}
			}

		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
	}

	/**
	 * Builds the ordered list the adapter shows. dynamic_actions lists identifiers in order, and
	 * buttons maps each identifier to its button table. For example, [b, a] with {a:A, b:B} gives
	 * [B, A], and an identifier missing from buttons adds a null entry. A non-empty actions_id is
	 * pushed into the adapter along the way. Cast errors are logged, and the items collected so
	 * far are returned.
	 */
	private static ArrayList<Hashtable> processDynamicActionButtons(Hashtable dynamic_actions_table, UrlDynamicActionsAdapter adapter) {
		ArrayList<Hashtable> dataList = new ArrayList<>();
		if (dynamic_actions_table != null) {
			try {
				if (dynamic_actions_table.containsKey("actions_id")) {
					String actionsId = ZCUtil.getString(dynamic_actions_table.get("actions_id"));
					if (actionsId != null && !actionsId.isEmpty()) {
						adapter.setActions_id(actionsId);
					}
				}

				ArrayList actionsName = (ArrayList) dynamic_actions_table.get("dynamic_actions");
				Hashtable dynamic_actions = (Hashtable) dynamic_actions_table.get("buttons");

				if (actionsName != null) {
					for (Object identifier : actionsName) {
						Hashtable data = (Hashtable) dynamic_actions.get(identifier);
						dataList.add(data);
					}
				}
			} catch (Exception e) {
				Log.e("ZohoCliq", Log.getStackTraceString(e));
			}
		}
		return dataList;
	}

	/**
	 * Applies an actions table to the open sheet on the UI thread. Three shapes are recognised:
	 * status "failure" shows a toast with the server text or a default string; a dynamic_actions
	 * key fills the list and fits the sheet height; type "banner" shows its text as a toast. Every
	 * other case, including a null table, ends with the dialog dismissed.
	 */
	private static void handleDynamicActions(LocakableBottomSheetBehaviour mBottomSheetBehavior, Activity activity, Dialog dialog, UrlDynamicActionsAdapter adapter, Hashtable dynamic_actions_table, RecyclerView dynamic_actions_recyclerView, ProgressBar dynamic_actions_loader, FontTextView dynamic_actions_emptystate, LinearLayout dynamic_actions_loader_parent) {
		try {

			activity.runOnUiThread(() -> {

				boolean isShowauto = false;

				if (dynamic_actions_table != null) {
					String status = ZCUtil.getString(dynamic_actions_table.get("status"));
					if (status != null && status.equalsIgnoreCase("failure")) {
						String text = ZCUtil.getString(dynamic_actions_table.get("text"));
						String failureText = text != null ? text : activity.getString(R.string.chat_onboarding_leave_toast_failure);
						ViewUtil.showToastMessage(activity, failureText, Toast.LENGTH_SHORT);
					} else if (dynamic_actions_table.containsKey("dynamic_actions")) {

						ArrayList<Hashtable> dynamic_actions_list = processDynamicActionButtons(dynamic_actions_table, adapter);

						int per_item_height = ViewUtil.dpToPx(56);
						int data_size = dynamic_actions_list.size();

						if (data_size > 0) {
							isShowauto = true;
						}

						int height = DeviceConfig.getDeviceHeight();

						// Each row is reserved 56dp, and the sheet may take at most half the
						// screen. For example, at density 3 with 3 rows, min_limit is 504px and
						// the limit is 1000px on a 2000px screen, so the peek is 504 plus the
						// toolbar height. With 15 rows, 2520px exceeds the limit, so the peek is
						// 1000px with no toolbar added.
						int min_limit = per_item_height * data_size;
						int height_limit = height / 2;

						if (isShowauto) {
							adapter.changeDataSet(dynamic_actions_list);
							dynamic_actions_loader_parent.setVisibility(View.GONE);
							dynamic_actions_recyclerView.setVisibility(View.VISIBLE);
						}else {
							dynamic_actions_recyclerView.setVisibility(View.GONE);
							dynamic_actions_loader.setVisibility(View.GONE);
							dynamic_actions_emptystate.setVisibility(View.VISIBLE);
							dynamic_actions_loader_parent.setVisibility(View.VISIBLE);
						}

						// Size the sheet to its items, capped at half the screen
						if (min_limit <= height_limit) {
							mBottomSheetBehavior.setPeekHeight(min_limit + DeviceConfig.getToolbarHeight());
						} else {
							mBottomSheetBehavior.setPeekHeight(height_limit);
						}


						// Setting STATE_COLLAPSED again makes the sheet settle at the newly
						// computed peek height.
						mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

					} else if (dynamic_actions_table.containsKey("type")) {
						String type = ZCUtil.getString(dynamic_actions_table.get("type"));
						// A banner response closes the sheet and shows its text as a toast.
						// isShowauto is set to true so that the final check does not dismiss the
						// dialog a second time.
						if (type != null && !type.isEmpty() && type.equalsIgnoreCase("banner")) {
							dialog.dismiss();
							ViewUtil.showToastMessage(activity, ZCUtil.getString(dynamic_actions_table.get("text")));
							isShowauto = true;
						}
					}
				}
				// This covers every case that did not show a non-empty list or a banner: a failure
				// status, an empty list, an unknown shape or a null table.
				if (!isShowauto) {
					dialog.dismiss();
				}
			});
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
			if (dialog != null)
				dialog.dismiss();
		}
	}

	/**
	 * Renders a link that points straight to an image or video file. If a non-empty downloaded
	 * file already exists, it is shown with Glide and a tap opens the image viewer. Otherwise a
	 * progress listener is registered under the file name, and the download starts automatically
	 * or waits for a tap. Infected messages stop early and only show a toast when tapped.
	 */
	public static void handleUrlImageVideo(final CliqUser currentuser, final String appColor, final Activity activity, final Context context, final ImageVideoViewHolder imgvideoviewHolder,
										   final BaseViewHolder baseViewholder, final Hashtable metaobj, final String pkid, final OnMessageItemClickListener alertmsgitemclicklistener, final HashMap messagemap, int mentioncolor,
										   int textcolor, int linkcolor, boolean downloadImageAutomatic, String orgid, AdapterUtilCallBack adapterUtilCallBack, int pos) {

		ArrayList buttondata = null;
		final Hashtable linkdetails = (Hashtable) metaobj.get("linkdetails");
		final String fileurl = ZCUtil.getString(linkdetails.get("url"));

		// The preview box is a square, 70% of (screen width − 79dp). For example, at 1080px wide
		// and density 3: 1080 − 237 = 843, and 70 × 843 / 100 = 590px in integer arithmetic.
		int mRequiredWidth = (DeviceConfig.getDeviceWidth() - ViewUtil.dpToPx(79));
		mRequiredWidth = 70 * mRequiredWidth / 100;
		int mRequiredHeight = mRequiredWidth;

		LinearLayout.LayoutParams imgvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRequiredHeight);

		imgvideoviewHolder.imgVideoParent.setLayoutParams(imgvParams);
		imgvideoviewHolder.imgBottomView.setVisibility(View.GONE);

		final String msgid = ZCUtil.getString(messagemap.get("MSGID"));
		final String meta = ZCUtil.getString(messagemap.get("META"));
		final String message = ZCUtil.getString(messagemap.get("MESSAGE"));
		final boolean isProcessing = CommonUtil.isFileProcessing(meta);
		final boolean isInfected = CommonUtil.isInfected(message);

		// Sets the quick-forward control for three states. A processing file hides it and shows
		// the processing banner. An infected file gets a virus icon and a label. A normal file
		// gets the forward icon. In the last two states it is shown only when the forward
		// permission is on.
		if (isProcessing) {
			baseViewholder.quickForward.setVisibility(View.GONE);
			ChatAdapterMessagesHandler.showFileProcessing(msgid, baseViewholder.quickForward, imgvideoviewHolder.txtInfectTitle, imgvideoviewHolder.viewFileInfect, imgvideoviewHolder, pos);
		} else if (!TextUtils.isEmpty(msgid) && isInfected) {
			ChatAdapterMessagesHandler.removeProcessing(msgid);
			Drawable myDrawable = activity.getDrawable(R.drawable.cliq_ic_virus_infected);
			baseViewholder.quickForward.setImageDrawable(myDrawable);
			if (UserPermissionUtils.isForwardMessageEnabled(currentuser)) {
				baseViewholder.quickForward.setVisibility(View.VISIBLE);
			}
			imgvideoviewHolder.txtInfectTitle.setText(R.string.virus_infected);
			imgvideoviewHolder.txtInfectTitle.setTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chillie));
			imgvideoviewHolder.viewFileInfect.setCardBackgroundColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_text_PrimaryWhite));
			imgvideoviewHolder.viewFileInfect.setVisibility(View.VISIBLE);
		} else {
			ChatAdapterMessagesHandler.removeProcessing(msgid);
			Drawable myDrawable = activity.getDrawable(R.drawable.cliq_quick_forward);
			baseViewholder.quickForward.setImageDrawable(myDrawable);
			if (UserPermissionUtils.isForwardMessageEnabled(currentuser)) {
				baseViewholder.quickForward.setVisibility(View.VISIBLE);
			}
			imgvideoviewHolder.viewFileInfect.setVisibility(View.GONE);
		}

		final String mimetype = ZCUtil.getString(linkdetails.get("mimetype"));

		// Infected files return before the download, the Glide load, the listeners and the buttons
		// are set up, and their image is cleared so nothing from a recycled holder stays visible.
		if (isInfected) {
			//remove image from view.
			imgvideoviewHolder.imgImageView.setImageDrawable(null);
			imgvideoviewHolder.imgImageView.setOnClickListener(view -> {
				ViewUtil.showToastMessageShort(activity, R.string.txt_infected_download_info);
			});
			return;
		}

		try {
			buttondata = ChatMessageAdapterUtil.getButtonObject(metaobj, linkdetails.get("buttons"));
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}

		UrlImageUtil urlimageutil = UrlImageUtil.getInstance();
		// The file name derived from the URL keys several things: the file lookup, the
		// ProgressHandler listener and the DownloadManager calls, so all of them must agree on it.
		final String fname = urlimageutil.getUrlFileName(fileurl);
		final boolean isImageEncryptionSupported = EncryptionHelper.INSTANCE.isEncryptionSupported(currentuser);
		Object file = urlimageutil.getFile(currentuser, fname, true, false);

		// A null, missing or zero-length file all count as not yet downloaded.
		if (file == null || !((File) file).exists() || ((File) file).length() <= 0) {
			// Items carrying a giphyLink entry get their previous image cleared while the download
			// is pending.
			if (messagemap.containsKey("giphyLink")) {
				imgvideoviewHolder.imgImageView.setImageResource(0);
			}
			imgvideoviewHolder.imgProgressbar.setMaxProgress(20);

			final ProgressHandler.ProgressListener progressListener = new ProgressHandler.ProgressListener() {

				@Override
				public void onSuccess() {
				}

				@Override
				public void onFailure() {
				}

				@Override
				public void onDownloadRequestFailed() {
				}

				@Override
				public void onProgress(int progress) {
					// A progress value of 22 re-runs this whole method, which reads the cached
					// file again and rebinds the holder. Every other value goes to handleProgress
					// to update the progress bar and the size text.
					if (progress == 22) {
						handleUrlImageVideo(currentuser, appColor, activity, context, imgvideoviewHolder, baseViewholder, metaobj, pkid, alertmsgitemclicklistener, messagemap, mentioncolor, textcolor, linkcolor, downloadImageAutomatic, orgid, adapterUtilCallBack, pos);
					} else {
						ChatMessageAdapterUtil.handleProgress(progress, imgvideoviewHolder.imgProgressbar, imgvideoviewHolder.imgFileSize, 1, "");
					}
				}
			};

			ProgressHandler.setListener(fname, progressListener);

			imgvideoviewHolder.imgCenterView.setVisibility(View.VISIBLE);
			imgvideoviewHolder.imgImageViewBlur.setVisibility(View.VISIBLE);
			// The download starts at once unless this message's download was paused or
			// auto-download is off. In that case a down arrow is shown, and a single tap on the
			// image clears the paused flag and starts the download.
			if (!ChatMessageAdapterUtil.isDownloadPaused(currentuser, msgid) && downloadImageAutomatic) {
				imgvideoviewHolder.imgProgressbar.setVisibility(View.VISIBLE);
				imgvideoviewHolder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_close, activity.getResources().getColor(R.color.cliq_chat_urlhandler_imgactionicon)));
				UrlImageUtil.getInstance().downloadFile(currentuser, fileurl);
			} else {
				imgvideoviewHolder.imgProgressbar.setVisibility(View.GONE);
				imgvideoviewHolder.imgActionIcon.setImageDrawable(DrawableCache.get(imgvideoviewHolder.imgActionIcon.getContext(), R.drawable.cliq_ic_arrow_down_24dp));
				final String msguid = msgid;
				final String furl = fileurl;

				AbstractTouchListener imageTouchListener = new AbstractTouchListener() {

					@Override
					public boolean onSingleTapConfirmed(MotionEvent event) {
						ChatMessageAdapterUtil.removePausedDownload(currentuser, msguid);
						imgvideoviewHolder.imgProgressbar.setVisibility(View.VISIBLE);
						imgvideoviewHolder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_close, activity.getResources().getColor(R.color.cliq_chat_urlhandler_imgactionicon)));
						UrlImageUtil.getInstance().downloadFile(currentuser, furl);
						return false;
					}

					@Override
					public void onLongClick(View view, MotionEvent event) {
						if (alertmsgitemclicklistener != null) {
							Rect rec = new Rect();
							view.getGlobalVisibleRect(rec);
							int x = (int) (rec.left + event.getX());
							int y = (int) (rec.top + event.getY());
							alertmsgitemclicklistener.onContentLongClick(messagemap, imgvideoviewHolder.itemView, imgvideoviewHolder.isLeft(), x, y);
						}
					}

					@Override
					public boolean onClick(View view, MotionEvent event) {
						return false;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (alertmsgitemclicklistener != null)
							alertmsgitemclicklistener.onDoubleTapToReact(pos, messagemap);
						return true;
					}

				};
				imgvideoviewHolder.msgImgView.setOnTouchListener(imageTouchListener);
			}
			final String fnameFinal = fname;
			final String msguid = msgid;
			final String furl = fileurl;

			// The action icon toggles the download. While one is running, a tap records it as
			// paused, removes it from downloadmap, hides the progress bar and cancels it.
			// Otherwise a tap clears the paused flag and starts it again.
			AbstractTouchListener actionTouchListener = new AbstractTouchListener() {

				@Override
				public boolean onSingleTapConfirmed(MotionEvent event) {
					if (DownloadManager.getInstance().isDownloading(fnameFinal)) {
						ChatMessageAdapterUtil.updatePausedDownload(currentuser, msguid);
						ImageUtils.INSTANCE.downloadmap.remove(msguid);
						imgvideoviewHolder.imgProgressbar.setVisibility(View.GONE);
						imgvideoviewHolder.imgActionIcon.setImageDrawable(DrawableCache.get(imgvideoviewHolder.imgActionIcon.getContext(), R.drawable.cliq_ic_arrow_down_24dp));
						DownloadManager.getInstance().cancelDownload(currentuser, fnameFinal, false);
					} else {
						ChatMessageAdapterUtil.removePausedDownload(currentuser, msguid);
						imgvideoviewHolder.imgProgressbar.setVisibility(View.VISIBLE);
						imgvideoviewHolder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_close, activity.getResources().getColor(R.color.cliq_chat_urlhandler_imgactionicon)));
						UrlImageUtil.getInstance().downloadFile(currentuser, furl);
					}

					return false;
				}

				@Override
				public boolean onClick(View view, MotionEvent event) {
					return false;
				}

				@Override
				public void onLongClick(View view, MotionEvent event) {
					if (alertmsgitemclicklistener != null) {
						Rect rec = new Rect();
						view.getGlobalVisibleRect(rec);
						int x = (int) (rec.left + event.getX());
						int y = (int) (rec.top + event.getY());
						alertmsgitemclicklistener.onContentLongClick(messagemap, imgvideoviewHolder.itemView, imgvideoviewHolder.isLeft(), x, y);
					}
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (alertmsgitemclicklistener != null)
						alertmsgitemclicklistener.onDoubleTapToReact(pos, messagemap);
					return true;
				}

			};
			imgvideoviewHolder.imgActionView.setOnTouchListener(actionTouchListener);

			try {
				// Unlike handleUrlCommon, any non-null button list shows the row here, even when
				// it is empty. The STIME unboxing inside can throw, and the catch logs that.
				if (buttondata != null) {
					imgvideoviewHolder.buttonsView.setVisibility(View.VISIBLE);
					ArrayList buttondatalist = new ArrayList(buttondata);
					final String chid = (String) messagemap.get("CHATID");
					final long msgtime = (long) messagemap.get("STIME");

					ButtonAdapter buttonadapter = new ButtonAdapter(currentuser, context, appColor, activity, chid, msgtime, buttondatalist, messagemap,
							metaobj, false, textcolor, linkcolor, mentioncolor, false, orgid);
					imgvideoviewHolder.buttonsView.setAdapter(buttonadapter);
				} else {
					imgvideoviewHolder.buttonsView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				Log.e("ZohoCliq", Log.getStackTraceString(e));
			}
		} else {
			imgvideoviewHolder.imgCenterView.setVisibility(View.GONE);
			imgvideoviewHolder.imgImageViewBlur.setVisibility(View.GONE);
			// The cached image is drawn only while the activity is live. An encryption container
			// replaces the File when encryption is supported, as in the other loaders.
			if (ViewUtil.isActivityLive(activity)) {
				RequestOptions requestOptions = new RequestOptions()
						.centerCrop()
						.diskCacheStrategy(isImageEncryptionSupported ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE);

				Object model = isImageEncryptionSupported ? com.zoho.cliq.chatclient.encryption.EncryptionHelper.INSTANCE.getEncryptionFileContainer((File) file) : null;

				Glide.with(activity)
						.load(isImageEncryptionSupported ? model : file)
						.apply(requestOptions)
						.into(imgvideoviewHolder.imgImageView);
			}

			imgvideoviewHolder.msgImgView.setOnTouchListener(new AbstractTouchListener() {

				@Override
				public boolean onSingleTapConfirmed(MotionEvent event) {
					// Taps are ignored while the centre download view is visible. Otherwise the
					// image's on-screen rect goes to onImageClick, along with the message pkid and
					// the DELIVERED status value.
					if (imgvideoviewHolder.imgCenterView.getVisibility() == View.VISIBLE) {
						return false;
					}
					Rect targetRect = null;
					if (alertmsgitemclicklistener != null) {
						targetRect = new Rect();
						imgvideoviewHolder.imgImageView.getGlobalVisibleRect(targetRect);
						alertmsgitemclicklistener.onImageClick(pkid, targetRect, ZohoChatContract.MSGSTATUS.DELIVERED.value());
					}

					return false;
				}

				@Override
				public void onLongClick(View view, MotionEvent event) {
					if (alertmsgitemclicklistener != null) {
						Rect rec = new Rect();
						view.getGlobalVisibleRect(rec);
						int x = (int) (rec.left + event.getX());
						int y = (int) (rec.top + event.getY());
						alertmsgitemclicklistener.onContentLongClick(messagemap, imgvideoviewHolder.itemView, imgvideoviewHolder.isLeft(), x, y);
					}
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (alertmsgitemclicklistener != null)
						alertmsgitemclicklistener.onDoubleTapToReact(pos, messagemap);
					return true;
				}

				@Override
				public boolean onClick(View view, MotionEvent event) {
					return false;
				}
			});
		}
	}

	/**
	 * Renders a media preview chosen by linktype. For "image", the full image URL (redirected_url,
	 * else imgurl) replaces the thumbnail, and tapping it previews the downloaded file. For
	 * "audio" and "video", a play overlay is shown over the thumbnail. Taps on the card report the
	 * unfurled URL to the listener.
	 */
	public static void handleUrlHtmlMedia(final CliqUser currentuser, final String appColor, final Context context, final Activity activity, final UrlHtmlMediaViewHolder urlmediaViewHolder,
										  Hashtable metaobj, boolean isvalidurl, final OnMessageItemClickListener alertmsgitemclicklistener, final HashMap messagemap, int mentioncolor,
										  int textcolor, int linkcolor, String orgid, AdapterUtilCallBack adapterUtilCallBack, int pos) {

		ArrayList buttondata = null;
		final Hashtable linkdetails = (Hashtable) metaobj.get("linkdetails");

		String title = ZCUtil.getString(linkdetails.get("title"));
		String thumbnail_url = linkdetails.containsKey("redirected_thumbnail_url") ? ZCUtil.getString(linkdetails.get("redirected_thumbnail_url")) : ZCUtil.getString(linkdetails.get("thumbnailurl"));
		String mediatype = ZCUtil.getString(linkdetails.get("linktype"));
		String unfurledurl = ZCUtil.getString(linkdetails.get("url"));

		String providername = ZCUtil.getString(linkdetails.get("providername"));
		if (providername == null || providername.trim().isEmpty()) {
			providername = ChatMessageAdapterUtil.getBaseUrl(unfurledurl);
		}

		try {
			buttondata = ChatMessageAdapterUtil.getButtonObject(metaobj, linkdetails.get("buttons"));
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}

		// linktype must be present. A null mediatype throws here, outside any try block.
		if (mediatype.equals("image")) {
			if (linkdetails.containsKey("redirected_url")) {
				thumbnail_url = ZCUtil.getString(linkdetails.get("redirected_url"));
			} else {
				thumbnail_url = ZCUtil.getString(linkdetails.get("imgurl"));
			}
		}

		final String FINAL_MEDIA_TYPE = mediatype;

		urlmediaViewHolder.domainNameText.setText(providername);

		if (thumbnail_url != null && !thumbnail_url.isEmpty()) {
			urlmediaViewHolder.thumbnailHolder.setVisibility(View.VISIBLE);

			final UrlImageUtil imageutil = UrlImageUtil.getInstance();
			final UrlHtmlMediaViewHolder holder = urlmediaViewHolder;

			imageutil.displayBitmap(currentuser, thumbnail_url, false, false, new UrlImageUtil.DisplayImageListener() {

				@Override
				public void onImageDownload() {

				}

				@Override
				public void onResourceReady(final File file) {
					Object currentfile = file;
					if (!ViewUtil.isActivityLive(activity)) {
						return;
					}

					boolean encrypt = EncryptionHelper.INSTANCE.isFileEncryptionSupported(currentuser);
					RequestOptions requestOptions = new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(encrypt ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE).skipMemoryCache(false);
					Object model = encrypt ? com.zoho.cliq.chatclient.encryption.EncryptionHelper.INSTANCE.getEncryptionFileContainer(file) : null;
					Glide.with(activity).load(encrypt ? model : currentfile).apply(requestOptions).thumbnail(0.1f).into(urlmediaViewHolder.thumbnail);
					// Only image links get a preview handler on the thumbnail, and it passes the
					// downloaded File. Other types remove any handler left on this recycled
					// holder.
					if (FINAL_MEDIA_TYPE.equals("image")) {
						holder.thumbnailHolder.setOnTouchListener(new AbstractTouchListener() {

							@Override
							public boolean onSingleTapConfirmed(MotionEvent event) {
								if (alertmsgitemclicklistener != null) {
									Rect rectTarget = new Rect();
									holder.thumbnailHolder.getGlobalVisibleRect(rectTarget);
									alertmsgitemclicklistener.onImagePreview(file, file.getName(), rectTarget);
								}

								return false;
							}

							@Override
							public void onLongClick(View view, MotionEvent event) {
								if (alertmsgitemclicklistener != null) {
									Rect rec = new Rect();
									view.getGlobalVisibleRect(rec);
									int x = (int) (rec.left + event.getX());
									int y = (int) (rec.top + event.getY());
									alertmsgitemclicklistener.onContentLongClick(messagemap, urlmediaViewHolder.itemView, holder.isLeft(), x, y);
								}
							}

							@Override
							public boolean onDoubleTap(MotionEvent e) {
								if (alertmsgitemclicklistener != null)
									alertmsgitemclicklistener.onDoubleTapToReact(pos, messagemap);
								return true;
							}

							@Override
							public boolean onClick(View view, MotionEvent event) {
								return false;
							}

						});
					} else {
						holder.thumbnailHolder.setOnTouchListener(null);
					}

				}

				@Override
				public void onDownloadFailed() {

				}
			});
			if (FINAL_MEDIA_TYPE.equals("audio") || FINAL_MEDIA_TYPE.equals("video")) {
				urlmediaViewHolder.playView.setVisibility(View.VISIBLE);
			} else {
				urlmediaViewHolder.playView.setVisibility(View.GONE);
			}
		} else {
			urlmediaViewHolder.thumbnailHolder.setVisibility(View.GONE);
		}

		AbstractTouchListener mediaTouchListener = new AbstractTouchListener() {

			@Override
			public boolean onSingleTapConfirmed(MotionEvent event) {
				// For image links with a listener, this handler leaves the tap unhandled by
				// returning false. Every other case calls onUrlMediaClicked with the unfurled URL
				// and consumes the tap.
				if (FINAL_MEDIA_TYPE.equals("image")) {
					if (alertmsgitemclicklistener != null) {
						return false;
					}
				}
				alertmsgitemclicklistener.onUrlMediaClicked(unfurledurl);
				return true;
			}

			@Override
			public void onLongClick(View view, MotionEvent event) {
				if (alertmsgitemclicklistener != null) {
					Rect rec = new Rect();
					view.getGlobalVisibleRect(rec);
					int x = (int) (rec.left + event.getX());
					int y = (int) (rec.top + event.getY());
					alertmsgitemclicklistener.onContentLongClick(messagemap, urlmediaViewHolder.itemView, urlmediaViewHolder.isLeft(), x, y);
				}
			}

			@Override
			public boolean onClick(View view, MotionEvent event) {
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (alertmsgitemclicklistener != null)
					alertmsgitemclicklistener.onDoubleTapToReact(pos, messagemap);
				return true;
			}

		};
		urlmediaViewHolder.urlmediaparent.setOnTouchListener(mediaTouchListener);

		// The title row is hidden only when title is null. An empty string still shows an empty
		// row.
		if (title != null) {
			urlmediaViewHolder.urlTitleView.setVisibility(View.VISIBLE);
			urlmediaViewHolder.urlTitleView.setText(ZCUtil.getString(title));
		} else {
			urlmediaViewHolder.urlTitleView.setVisibility(View.GONE);
		}

		try {
			if (buttondata != null) {
				urlmediaViewHolder.buttonsView.setVisibility(View.VISIBLE);
				ArrayList buttondatalist = new ArrayList(buttondata);
				final String chid = (String) messagemap.get("CHATID");
				final long msgtime = (long) messagemap.get("STIME");
				ButtonAdapter buttonadapter = new ButtonAdapter(currentuser, context, appColor, activity, chid, msgtime, buttondatalist, messagemap, metaobj,
						false, textcolor, linkcolor, mentioncolor, false, orgid);
				urlmediaViewHolder.buttonsView.setAdapter(buttonadapter);
			} else {
				urlmediaViewHolder.buttonsView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}

	}

	/**
	 * Opens a video link through the same path as other links, ChatMessageAdapterUtil.openUrl.
	 */
	public static void performOpenVideoUrl(CliqUser currentuser, String unfurledurl) {
		ChatMessageAdapterUtil.openUrl(currentuser, unfurledurl);
	}

	/**
	 * Renders a preview of a link to a bot, channel or message, chosen by cliq_unfurl_type. Bot
	 * and channel links share bcPermalinkParent, which has a subscribe or join button. Message
	 * links use msgPermalinkParent and show the linked message's sender, chat title and content. A
	 * tap opens the bot or channel, scrolls to or opens the linked message, or asks the server
	 * whether that chat is accessible. Errors anywhere are logged.
	 */
	public static void handlePermalink(CliqUser currentuser, String sender, String orgid, boolean isDarkTheme, String appColor, Activity activity, PermaLinkViewHolder holder, Hashtable metaobj, OnMessageItemClickListener alertmsgitemclicklistener, HashMap messagemap, int type, boolean isvalidurl, boolean gifLinkPreviewEnabled, AdapterUtilCallBack adapterUtilCallBack, AppActivityType appActivityType, boolean isAllowReminder, int pos, boolean isSameSenderPinnedMessage) {
		try {
			final String permalink_chid = ZCUtil.getString(messagemap.get("CHATID"));
			final String permalink_msgid = ZCUtil.getString(messagemap.get("MSGID"));
			final String message = ZCUtil.getString(messagemap.get("MESSAGE"));

			final Hashtable linkdetails = (Hashtable) metaobj.get("linkdetails");
			final String original_url = ZCUtil.getString(linkdetails.get("url"));
			final String cliqunfurltype = ZCUtil.getString(linkdetails.get("cliq_unfurl_type"));
			// The last path segment of the link is the uname or id used to look up the bot or
			// channel locally.
			final String permalink_id_identifier = PathTraversal.getLastSegment(original_url);

			// Both cards are hidden first, so an unknown unfurl type shows neither card.
			holder.bcPermalinkParent.setVisibility(View.GONE);
			holder.msgPermalinkParent.setVisibility(View.GONE);

			boolean isImagePresent = false;
			String img_url = ZCUtil.getString(linkdetails.get("thumbnailurl"));
			String channelid = null;
			String chid = null;
			int revision = 0;
			int messagelinktype = 0;
			String messagelink_chid = null;
			String messagelink_msguid = null;
			String messagelink_msgtime = null;
			Chat chat = null;
			View parentView = null;

			holder.bcPermalinkImg.setImageDrawable(null);
			holder.bcPermalinkDesc.setMaxLines(2);
			if (cliqunfurltype.equalsIgnoreCase("bot")) {
				parentView = holder.bcPermalinkParent;
				holder.bcPermalinkParent.setVisibility(View.VISIBLE);

				holder.bcPermalinkTitleEnd.setVisibility(View.VISIBLE);
				holder.bcPermalinkSubscribersLayout.setVisibility(View.GONE);
				holder.bcPermalinkSubscribeParent.setVisibility(View.GONE);

				final String permalink_title = ZCUtil.getString(linkdetails.get("title"));
				Typeface roboto_bold = FontUtil.getTypeface("Roboto-Medium");
				ViewUtil.setFont(currentuser, holder.bcPermalinkTitle, roboto_bold);
				holder.bcPermalinkTitle.setText(permalink_title);
				holder.bcPermalinkTitle.setMaxWidth(ViewUtil.dpToPx(230));

				final String permalink_desc = ZCUtil.getString(linkdetails.get("description"));
				if (!permalink_desc.isEmpty()) {
					holder.bcPermalinkDesc.setVisibility(View.VISIBLE);
					holder.bcPermalinkDesc.setText(permalink_desc);
				} else {
					holder.bcPermalinkDesc.setVisibility(View.GONE);
				}

				chat = BotServiceUtil.getBotChatFromUname(currentuser, permalink_id_identifier);

				BotChat botchat = (BotChat) chat;
				final String permalink_id = botchat.getId();
				final String chid_final = botchat.getChid();
				final String BOT_URL = BotServiceUtil.getBotUrl(currentuser);
				// A 70dp default avatar built from the title serves as the Glide placeholder, or
				// as the final image when getBotUrl returns null.
				final Bitmap defaultBitmap = BitmapUtil.getDefaultBitmap(currentuser, permalink_title, ViewUtil.dpToPx(70), ViewUtil.dpToPx(70));

				if (BOT_URL != null) {
					holder.bcPermalinkImg.setTag(null);
					RequestOptions glideRequestOptions = new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(new BitmapDrawable(activity.getResources(), defaultBitmap)).override(ViewUtil.dpToPx(70), ViewUtil.dpToPx(70));
					CliqGlideUrl model = new CliqGlideUrl(BOT_URL, new LazyHeaders.Builder().build());
					Glide.with(activity).load(model).apply(glideRequestOptions).into(holder.bcPermalinkImg);
				} else {
					holder.bcPermalinkImg.setImageBitmap(defaultBitmap);
				}
				isImagePresent = true;

				// The subscriber count and the subscribe button appear only when the local bot has
				// a non-blank id. A bot that is already subscribed hides the button.
				if (permalink_id != null && !permalink_id.trim().isEmpty()) {
					holder.bcPermalinkSubscribersLayout.setVisibility(View.VISIBLE);

					int subscribers = botchat.getUsercount();
					holder.bcPermalinkSubscribersText.setText(activity.getResources().getQuantityString(R.plurals.subscribertext, subscribers, subscribers));

					Drawable plusdrawable = ContextCompat.getDrawable(activity, R.drawable.cliq_ic_group_add).mutate();
					if (isDarkTheme) {
						plusdrawable.setColorFilter(new PorterDuffColorFilter(activity.getResources().getColor(R.color.cliq_chat_permalink_bot_subscriber_img_bluedark), PorterDuff.Mode.SRC_IN));
					} else {
						plusdrawable.setColorFilter(new PorterDuffColorFilter(activity.getResources().getColor(R.color.cliq_chat_permalink_bot_subscriber_img), PorterDuff.Mode.SRC_IN));
					}
					holder.bcPermalinkSubscribersImg.setImageDrawable(plusdrawable);

					GradientDrawable subscribe_parent_shape = new GradientDrawable();
					subscribe_parent_shape.setColor(Color.parseColor(appColor));
					subscribe_parent_shape.setCornerRadius(ViewUtil.dpToPx(4));
					holder.bcPermalinkSubscribeParent.setBackground(subscribe_parent_shape);
					final String FINAL_PERMALINK_ID = permalink_id;

					BotChat botChat = (BotChat) chat;
					if (botChat.isSubscribed()) {
						holder.bcPermalinkSubscribeParent.setVisibility(View.GONE);
					} else {
						holder.bcPermalinkSubscribeText.setVisibility(View.VISIBLE);
						holder.bcPermalinkSubscribeProgress.setVisibility(View.GONE);
						holder.bcPermalinkSubscribeTick.setVisibility(View.GONE);
						holder.bcPermalinkSubscribeParent.setVisibility(View.VISIBLE);
						holder.bcPermalinkSubscribeParent.setOnClickListener(view -> {
							// The first tap records this holder under the bot id and swaps the
							// label for a spinner before subscribing. Later taps while the id is
							// pending do nothing, until handleBotPermalinkOperation removes the
							// entry.
							if (!REQUESTED_IDS.containsKey(FINAL_PERMALINK_ID)) {
								REQUESTED_IDS.put(FINAL_PERMALINK_ID, holder);
								holder.bcPermalinkSubscribeText.setVisibility(View.GONE);
								holder.bcPermalinkSubscribeProgress.setVisibility(View.VISIBLE);
								holder.bcPermalinkSubscribeTick.setVisibility(View.GONE);
								BotServiceUtil.subscribeBot(currentuser, chid_final, FINAL_PERMALINK_ID, true);
							}
						});
					}
					holder.bcPermalinkSubscribeText.setText(activity.getString(R.string.chat_actions_bot_subscribe));
				}
			} else if (cliqunfurltype.equalsIgnoreCase("channel")) {
				parentView = holder.bcPermalinkParent;

				holder.bcPermalinkParent.setVisibility(View.VISIBLE);

				holder.bcPermalinkTitleEnd.setVisibility(View.GONE);
				holder.bcPermalinkSubscribersLayout.setVisibility(View.GONE);
				holder.bcPermalinkSubscribeParent.setVisibility(View.GONE);

				final String permalink_title = ZCUtil.getString(linkdetails.get("title"));
				chat = ChannelServiceUtil.getChannelChatFromUnameOrId(currentuser, permalink_id_identifier);

				ChannelChat channelchat = (ChannelChat) chat;
				channelid = channelchat.getChannelid();
				chid = channelchat.getChid();
				final String FINAL_CHANNEL_ID = channelid;
				final String FINAL_CHAT_ID = chid;

				holder.bcPermalinkDesc.setMaxLines(3);

				// The title's first character is dropped before the default avatar is generated,
				// so permalink_title must be at least one character long.
				holder.bcPermalinkImg.setImageBitmap(BitmapUtil.getDefaultBitmap(currentuser, permalink_title.substring(1), ViewUtil.dpToPx(70), ViewUtil.dpToPx(70)));
				isImagePresent = true;

				// A null channel id means the channel is not stored locally with an id, so it is
				// fetched by name. joined 1 stores it as JOINED and updates chat history, and 0
				// stores it as AVAILABLE. A "chatmessage" update broadcast for this message's chat
				// then lets the list rebind it.
				if (channelid == null) {
					CliqExecutor.execute(new GetChannelByNameTask(currentuser, permalink_id_identifier), new CliqTask.Listener() {

						@Override
						protected void completed(CliqUser cliqUser, CliqResponse response) {
							super.completed(cliqUser, response);
							try {
								Object data = HttpDataWraper.getObject((String) response.getData());
								Hashtable resultTable = (Hashtable) data;
								Hashtable datatable = (Hashtable) resultTable.get("data");
								int joined = (int) datatable.get("joined");
								if (joined == 1) {
									ChannelServiceUtil.updateChannelData(currentuser, ZohoChatContract.CHANNELSTATUS.JOINED, datatable, false);
									ArrayList datalist = new ArrayList();
									datalist.add(datatable);
									ChatHistoryUtil.logChatHistoryCalls(cliqUser, LogPurposes.PART_12);
									ChatHistoryUtil.updateChannelChatHistory(cliqUser, datalist);
								} else if (joined == 0) {
									ChannelServiceUtil.updateChannelData(currentuser, ZohoChatContract.CHANNELSTATUS.AVAILABLE, datatable, false);
									ArrayList datalist = new ArrayList();
									datalist.add(datatable);
								}

								final String msgusers_sender_chid = permalink_chid;

								Intent broadcastintent = new Intent("chatmessage");
								Bundle extras = new Bundle();
								extras.putString("message", "update");
								extras.putString("chid", msgusers_sender_chid);
								extras.putString("msgid", permalink_msgid);
								broadcastintent.putExtras(extras);
								LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(broadcastintent);

							} catch (Exception e) {
								Log.e("ZohoCliq", Log.getStackTraceString(e));
							}
						}

						@Override
						protected void failed(CliqUser cliqUser, CliqResponse response) {
							super.failed(cliqUser, response);
						}
					});
				} else {
					holder.bcPermalinkDesc.setMaxLines(3);
					holder.bcPermalinkSubscribersLayout.setVisibility(View.GONE);

					GradientDrawable subscribe_parent_shape = new GradientDrawable();
					subscribe_parent_shape.setColor(Color.parseColor(appColor));
					subscribe_parent_shape.setCornerRadius(ViewUtil.dpToPx(4));
					holder.bcPermalinkSubscribeParent.setBackground(subscribe_parent_shape);
					ChannelChat channelChat = (ChannelChat) chat;
					// Joined channels hide the join button. For the others, the button is reset to
					// its text state, and a tap records the holder in REQUESTED_IDS under the
					// channel id and calls joinChannel. Success and failure both go to
					// handleChannelPermalinkOperation.
					if (channelChat.isJoined()) {
						holder.bcPermalinkSubscribeParent.setVisibility(View.GONE);
					} else {
						holder.bcPermalinkSubscribeText.setVisibility(View.VISIBLE);
						holder.bcPermalinkSubscribeProgress.setVisibility(View.GONE);
						holder.bcPermalinkSubscribeTick.setVisibility(View.GONE);
						holder.bcPermalinkSubscribeParent.setVisibility(View.VISIBLE);
					}
					// The join label and the click handler are set even when the button is hidden
					// for a joined channel.
					holder.bcPermalinkSubscribeText.setText(activity.getString(R.string.chat_infomsg_join));
					holder.bcPermalinkSubscribeParent.setOnClickListener((View v) -> {
						if (!REQUESTED_IDS.containsKey(FINAL_CHANNEL_ID)) {
							REQUESTED_IDS.put(FINAL_CHANNEL_ID, holder);
							holder.bcPermalinkSubscribeText.setVisibility(View.GONE);
							holder.bcPermalinkSubscribeProgress.setVisibility(View.VISIBLE);
							holder.bcPermalinkSubscribeTick.setVisibility(View.GONE);

							ChannelServiceUtil.joinChannel(currentuser, FINAL_CHAT_ID, new CliqTask.Listener() {

								@Override
								protected void completed(CliqUser cliqUser, CliqResponse response) {
									super.completed(cliqUser, response);
									handleChannelPermalinkOperation(activity, FINAL_CHANNEL_ID, true, permalink_chid);
								}

								@Override
								protected void failed(CliqUser cliqUser, CliqResponse response) {
									super.failed(cliqUser, response);
									handleChannelPermalinkOperation(activity, FINAL_CHANNEL_ID, false, permalink_chid);
								}
							});
						}
					});
				}

				Typeface roboto_bold = FontUtil.getTypeface("Roboto-Medium");
				ViewUtil.setFont(currentuser, holder.bcPermalinkTitle, roboto_bold);
				holder.bcPermalinkTitle.setText(permalink_title);

				final String permalink_desc = ZCUtil.getString(linkdetails.get("description"));
				if (!permalink_desc.isEmpty()) {
					holder.bcPermalinkDesc.setVisibility(View.VISIBLE);
					holder.bcPermalinkDesc.setText(permalink_desc);
				} else {
					holder.bcPermalinkDesc.setVisibility(View.GONE);
				}
			} else if (cliqunfurltype.equalsIgnoreCase("message")) {
				parentView = holder.msgPermalinkParent;

				holder.msgPermalinkParent.setVisibility(View.VISIBLE);

				Hashtable cliqmsgobj = (Hashtable) linkdetails.get("cliq_message");

				messagelinktype = ZCUtil.getInteger(cliqmsgobj.get("ctype"));
				final String msgusers_sender_id = ZCUtil.getString(cliqmsgobj.get("sender"));
				String meta = HttpDataWraper.getString(cliqmsgobj.get("meta"));
				messagelink_chid = ZCUtil.getString(cliqmsgobj.get("chat_id"));
				messagelink_msguid = ZCUtil.getString(cliqmsgobj.get("msguid"));
				messagelink_msgtime = ZCUtil.getString(cliqmsgobj.get("time"));

				int messagelink_type = ZCUtil.getInteger(cliqmsgobj.get("mtype"));
				Object msgobj = cliqmsgobj.get("msg");


				// The linked message's meta is parsed to get its revision and any custom sender
				// name. The revision is later passed as the flag revision <= 0 to the HTML parser,
				// and a custom name replaces dname.
				Object messagelinkMetaData = HttpDataWraper.getObject(meta);
				String senderCustomName = null;
				Hashtable messagelinkMetaTable = null;
				if (messagelinkMetaData != null && messagelinkMetaData instanceof Hashtable) {
					messagelinkMetaTable = (Hashtable) messagelinkMetaData;
					revision = ZCUtil.getInteger(messagelinkMetaTable.get("revision"));
				}
				if (messagelinkMetaTable != null) {
					senderCustomName = getCustomSenderName(messagelinkMetaTable);
				}
				String displayName = ZCUtil.getString(cliqmsgobj.get("dname"));
				if (senderCustomName != null && !senderCustomName.isEmpty()) {
					displayName = senderCustomName;
				}

				// The left-side ladder and title colours apply only when the holder is on the left
				// and isSameSenderPinnedMessage is true. Every other combination uses the
				// right-side colours.
				if (holder.isLeft() && isSameSenderPinnedMessage) {
					holder.msgPermalinkLadder.setBackgroundTintList(ColorStateList.valueOf(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_permalink_ladder_left)));
				} else {
					holder.msgPermalinkLadder.setBackgroundTintList(ColorStateList.valueOf(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_permalink_ladder_right)));
				}

				GradientDrawable permalink_title_parent = new GradientDrawable();
				permalink_title_parent.setColor(ViewUtil.getAttributeColor(activity, (holder.isLeft() && isSameSenderPinnedMessage) ? R.attr.cliq_chat_message_left_forward_bg : R.attr.cliq_chat_message_right_forward_bg));

				if (isDarkTheme) {
					holder.msgPermalinkTitle.setTextColor(activity.getResources().getColor(R.color.cliq_chat_titletextview_bluedark));
				} else {
					holder.msgPermalinkTitle.setTextColor(Color.parseColor(appColor));
				}

				holder.msgPermalinkTitleParent.setBackground(permalink_title_parent);

				// In dark theme, text, link and exact-match colours all equal the title colour. In
				// light theme, link and exact-match colours switch to the app colour.
				int textColor = ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_titletextview);
				int linkColor = textColor;
				int exactTextColor = textColor;
				if (isDarkTheme) {
					linkColor = textColor;
					exactTextColor = textColor;
				} else {
					linkColor = Color.parseColor(appColor);
					exactTextColor = Color.parseColor(appColor);
				}

				boolean isFromSearch = false;

				int cardParentWidth = (!holder.isLeft() || !isSameSenderPinnedMessage) ? CodeBlockMaxTextViewWidth.getChatScreenThemeCardHolderWidth() : CodeBlockMaxTextViewWidth.getChatScreenThemeCardHolderWidth();

				// Renders the message text of this holder's own messagemap entry into
				// msgPermalinkTitle, and the linked message's sender picture into
				// msgPermalinkSenderImg.
				ChatAdapterMessagesHandler.handleTextMessage(currentuser, appColor, isDarkTheme, activity, appActivityType, isAllowReminder, revision, holder.msgPermalinkTitle, message, textColor, linkColor, exactTextColor, 0, !holder.isLeft() || !isSameSenderPinnedMessage, metaobj, messagelink_chid, permalink_msgid, isFromSearch, messagemap, pos, orgid, gifLinkPreviewEnabled, holder.isLeft(), alertmsgitemclicklistener, cardParentWidth, true, -1);
				ChatMessageAdapterUtil.handleDisplaypic(currentuser, activity, messagelink_chid, messagemap, holder.msgPermalinkSenderImg, displayName, msgusers_sender_id, meta, holder.isLeft());


				GradientDrawable rectshape = new GradientDrawable();
				rectshape.setCornerRadius(ViewUtil.dpToPx(10));
				rectshape.setColor(Color.TRANSPARENT);
				rectshape.setStroke(ViewUtil.dpToPx(1), Color.WHITE);
				holder.msgPermalinkSenderImg.setBackground(rectshape);

				if (holder.isLeft() && isSameSenderPinnedMessage) {
					holder.msgPermalinkSenderText.setTextColor(activity.getResources().getColor(R.color.cliq_chat_permalink_sender_text_left));
					holder.msgPermalinkChatTitle.setTextColor(activity.getResources().getColor(R.color.cliq_chat_permalink_sender_text_left));
				} else {
					holder.msgPermalinkSenderText.setTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_permalink_sender_text_right));
					holder.msgPermalinkChatTitle.setTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_permalink_sender_text_right));
				}

				// The sender reads as "You" when the linked message's sender id matches the passed
				// sender, ignoring case. Otherwise ZCUtil.getDname resolves the name, using
				// displayName.
				String senderText = msgusers_sender_id.equalsIgnoreCase(sender) ? activity.getString(R.string.chat_sender_you) : ZCUtil.getDname(currentuser, msgusers_sender_id, displayName);

				Typeface senderTextFont = FontUtil.getTypeface("Roboto-Medium");
				ViewUtil.setFont(currentuser, holder.msgPermalinkSenderText, senderTextFont);
				holder.msgPermalinkSenderText.setText(ZCUtil.unescapeHtml(senderText));

				// Widths are measured with the paint of a new FontTextView, so they reflect that
				// view's default text size and font, not the size of the displayed view.
				FontTextView textView = new FontTextView(activity);
				Rect bounds = new Rect();
				Paint textPaint = textView.getPaint();
				textPaint.getTextBounds(senderText, 0, senderText.length(), bounds);
				int widthOfSender = bounds.width();

				int widthOfChatTitle = 0;
				Chat messagelinkChat = ChatServiceUtil.getChatObj(currentuser, messagelink_chid);
				// The chat title is hidden when the chat is not stored locally, when it is a
				// CommonChat with at most 2 participants, or when it is a bot chat. Otherwise it
				// shows a separator followed by the chat title.
				if (messagelinkChat == null || (messagelinkChat instanceof CommonChat && !(messagelinkChat.getPcount() > 2)) || messagelinkChat instanceof BotChat) {
					holder.msgPermalinkChatTitle.setVisibility(View.GONE);
				} else {
					holder.msgPermalinkChatTitle.setVisibility(View.VISIBLE);
					String chatTitleText = activity.getString(R.string.chat_permalink_sender_title_seperator) + "  " + ZCUtil.unescapeHtml(messagelinkChat.getTitle());
					holder.msgPermalinkChatTitle.setText(chatTitleText);
					FontTextView chatTitleTextView = new FontTextView(activity);
					Rect titleBounds = new Rect();
					Paint titlePaint = chatTitleTextView.getPaint();
					titlePaint.getTextBounds(chatTitleText, 0, chatTitleText.length(), titleBounds);
					widthOfChatTitle = titleBounds.width();
				}

				// Space the sender name leaves unused goes to the chat title
				int maxCount = ViewUtil.dpToPx(115);
				int remainingSpace;
				// For example, take maxCount 115dp at density 2, which is 230px. A 150px sender
				// keeps its width, leaves 80px, and lets the title grow to 310px. A 300px sender
				// is capped at 230px, leaves 0, and limits the title to 230px.
				if (widthOfSender > maxCount) {
					holder.msgPermalinkSenderText.setMaxWidth(maxCount);
					remainingSpace = 0;
				} else {
					holder.msgPermalinkSenderText.setMaxWidth(widthOfSender);
					remainingSpace = maxCount - widthOfSender;
				}
				int titleMaxWidth = maxCount + remainingSpace;

				if (widthOfChatTitle > titleMaxWidth) {
					holder.msgPermalinkChatTitle.setMaxWidth(titleMaxWidth);
				} else {
					holder.msgPermalinkChatTitle.setMaxWidth(widthOfChatTitle);
				}

				String finalContent = null;
				String finalMessage = null;
				// The content depends on the shape of msg. A plain string is shown as text. For
				// attachments, images and videos get a thumbnail and other files get an extension
				// badge. location gets a static map image, contact gets an icon and the first
				// phone number, and event gets an icon and its description.
				if (msgobj instanceof String) {
					finalContent = ZCUtil.getString(msgobj);
					holder.msgAttCard.setVisibility(View.GONE);
					holder.msgAttExtnCard.setVisibility(View.GONE);
				} else if (msgobj instanceof Hashtable) {
					Hashtable messageObject = (Hashtable) msgobj;
					String module = ZCUtil.getString(messageObject.get("__module"));

					if (module != null && module.equalsIgnoreCase("att")) {
						String content = ZCUtil.getString(messageObject.get("content"));
						if (content != null && content.toLowerCase().contains("image")) {

							holder.msgAttCard.setVisibility(View.VISIBLE);
							holder.msgAttExtnCard.setVisibility(View.GONE);

							String fName = ZCUtil.getString(messageObject.get("fName"));
							// For media attachments the comment is preferred as the main line,
							// then the file name. A message with neither leaves the content line
							// empty.
							finalContent = messageObject.containsKey("comment") ? ZCUtil.getString(messageObject.get("comment")) : (messageObject.containsKey("fName") ? fName : null);

							final String uri = ZCUtil.getString(messageObject.get("url"));
							final String imgdata = ZCUtil.getString(messageObject.get("img-data"));
							final String pkidformessage = ChatServiceUtil.getPkIdForMessage(currentuser, messagelink_chid, messagelink_msguid);

							ChatMessageAdapterUtil.handleImageFile(currentuser, activity, uri, imgdata, fName, messagelink_chid, holder.msgAttImg, pkidformessage);
						} else if (content != null && content.toLowerCase().contains("video")) {
							holder.msgAttCard.setVisibility(View.VISIBLE);
							holder.msgAttExtnCard.setVisibility(View.GONE);

							String fName = ZCUtil.getString(messageObject.get("fName"));
							finalContent = messageObject.containsKey("comment") ? ZCUtil.getString(messageObject.get("comment")) : (messageObject.containsKey("fName") ? fName : null);

							final String uri = ZCUtil.getString(messageObject.get("url"));
							final String imgdata = ZCUtil.getString(messageObject.get("img-data"));
							final String pkidformessage = ChatServiceUtil.getPkIdForMessage(currentuser, messagelink_chid, messagelink_msguid);

							ChatMessageAdapterUtil.handleImageFile(currentuser, activity, uri, imgdata, fName, messagelink_chid, holder.msgAttImg, pkidformessage);

						} else {
							holder.msgAttCard.setVisibility(View.GONE);
							holder.msgAttExtnCard.setVisibility(View.VISIBLE);
							String fName = ZCUtil.getString(messageObject.get("fName"));
							ViewUtil.setFont(currentuser, holder.msgAttExtnTxt, FontUtil.getTypeface("Roboto-Medium"));

							if ((holder.isLeft() && isSameSenderPinnedMessage) || isDarkTheme) {
								holder.msgAttExtnImg.setImageDrawable(activity.getDrawable(R.drawable.cliq_ic_file_preview_left));
								holder.msgAttExtnTxt.setTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_text_PrimaryWhite));
							} else {
								holder.msgAttExtnImg.setImageDrawable(activity.getDrawable(R.drawable.cliq_ic_file_preview_right));
								holder.msgAttExtnTxt.setTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_text_PrimaryBlack));
							}

							finalContent = messageObject.containsKey("fName") ? fName : null;
							finalMessage = messageObject.containsKey("comment") ? ZCUtil.getString(messageObject.get("comment")) : null;
							final String fileExtension = ImageUtils.INSTANCE.getFileExtension(fName);
							// The extension badge is filled only for extensions of 1 to 4
							// characters after trimming. For example, "docx" is shown and "jpeg2"
							// is not.
							if (fileExtension != null && fileExtension.trim().length() > 0 && fileExtension.trim().length() <= 4) {
								holder.msgAttExtnTxt.setText(fileExtension);
							}
						}
					} else if (module != null && module.equalsIgnoreCase("location")) {
						holder.msgAttCard.setVisibility(View.VISIBLE);
						holder.msgAttExtnCard.setVisibility(View.GONE);
						String lat = ZCUtil.getString(messageObject.get("lat"));
						String lng = ZCUtil.getString(messageObject.get("lng"));

						// A static map image for the message's latitude and longitude is loaded
						// into the 45dp attachment image, and the location's name becomes the
						// content line.
						final String source = URLConstants.getMapsUrl(currentuser, 12, 300, 200, lat, lng, "YOUR_MAPS_API_KEY");

						RequestOptions glideRequestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(ViewUtil.dpToPx(45), ViewUtil.dpToPx(45)).dontAnimate();
						CliqGlideUrl model = new CliqGlideUrl(source, new LazyHeaders.Builder().build());
						Glide.with(activity).load(model).apply(glideRequestOptions).into(holder.msgAttImg);
						finalContent = ZCUtil.getString(messageObject.get("name"));
					} else if (module != null && module.equalsIgnoreCase("contact")) {
						holder.msgAttCard.setVisibility(View.VISIBLE);
						holder.msgAttExtnCard.setVisibility(View.GONE);
						String titleText = ZCUtil.getString(messageObject.get("name"));
						if (holder.isLeft() && isSameSenderPinnedMessage) {
							if (!isDarkTheme) {
								holder.msgAttImg.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_contact, Color.parseColor(appColor)));
							} else {
								holder.msgAttImg.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_contact, activity.getResources().getColor(R.color.cliq_chat_message_right_forward_bg)));
							}
						} else {
							holder.msgAttImg.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_contact, activity.getResources().getColor(R.color.cliq_chat_message_right_forward_bg)));
						}
						finalContent = titleText;

						// The first extra whose type equals "Phone" becomes the secondary line.
						// extras must be present, or the size() call throws.
						final ArrayList extras = (ArrayList) messageObject.get("extras");
						String value = null;
						for (int i = 0; i < extras.size(); i++) {
							Hashtable extra = (Hashtable) extras.get(i);
							String extraType = ZCUtil.getString(extra.get("type"));
							if (extraType.equals("Phone")) {
								value = ZCUtil.getString(extra.get("value"));
								break;
							}
						}
						finalMessage = value;
					} else if (module != null && module.equalsIgnoreCase("event")) {
						holder.msgAttCard.setVisibility(View.VISIBLE);
						holder.msgAttExtnCard.setVisibility(View.GONE);
						if (holder.isLeft() && isSameSenderPinnedMessage) {
							if (!isDarkTheme) {
								holder.msgAttImg.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_event, Color.parseColor(appColor)));
							} else {
								holder.msgAttImg.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_event, activity.getResources().getColor(R.color.cliq_chat_message_right_forward_bg)));
							}
						} else {
							holder.msgAttImg.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_event, activity.getResources().getColor(R.color.cliq_chat_message_right_forward_bg)));
						}

						finalContent = ZCUtil.getString(messageObject.get("name"));
						String description = messageObject.containsKey("description") ? ZCUtil.getString(messageObject.get("description")) : null;
						finalMessage = description;
					}
				}

				int color = (holder.isLeft() && isSameSenderPinnedMessage) ? ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_permalink_content_text_left) : ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_permalink_content_text_right);

				int linkcolor = (holder.isLeft() && isSameSenderPinnedMessage && !isDarkTheme) ? Color.parseColor(appColor) : color;

				// Content goes through several steps in order: mention and HTML parsing,
				// quote-span replacement, URL formatting, and finally addSmileySpans. The last
				// step receives the text of the formatted result.
				if (finalContent != null && !finalContent.isEmpty()) {
					holder.msgContent.setVisibility(View.VISIBLE);
					holder.msgContent.setTextColor(color);
					Spannable replacequotedata = SpanUtil.replaceQuoteSpans(MentionsParser.parseHtmlData(currentuser, activity, holder.isLeft(), finalContent, holder.msgContent, true, true, linkcolor, false, messagelinkMetaTable, messagelink_chid, revision <= 0));

					Spannable spannable = ChatMessageAdapterUtil.formatUrlString(currentuser, activity, appColor, replacequotedata, linkcolor);
					Spannable smiley_spannable = SmileyParser.getInstance().addSmileySpans(holder.msgContent, spannable.toString(), true, 0, orgid);

					holder.msgContent.setText(smiley_spannable);
				} else if (messagelink_type == 63) {
					holder.msgContent.setVisibility(View.VISIBLE);
					ChatAdapterMessageHandler.INSTANCE.handleDeletedMessage(activity, holder.msgContent, 1, color);
				}

				// When a secondary line exists, the content is held to 1 line and the description
				// is shown. Otherwise the content may take 2 lines and the description is hidden.
				if (finalMessage != null && !finalMessage.isEmpty()) {

					int descColor = (holder.isLeft() && isSameSenderPinnedMessage && !isDarkTheme) ? activity.getResources().getColor(R.color.cliq_chat_permalink_content_desc_left) : ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_permalink_content_desc_right);
					int linkcolor1 = (holder.isLeft() && isSameSenderPinnedMessage && !isDarkTheme) ? Color.parseColor(appColor) : descColor;

					holder.msgDesc.setTextColor(descColor);
					Spannable replacequotedata = SpanUtil.replaceQuoteSpans(MentionsParser.parseHtmlData(currentuser, activity, holder.isLeft(), finalMessage, holder.msgDesc, true, true, linkcolor1, false, messagelinkMetaTable, messagelink_chid, revision <= 0));

					Spannable spannable = ChatMessageAdapterUtil.formatUrlString(currentuser, activity, appColor, replacequotedata, linkcolor1);
					Spannable smiley_spannable = SmileyParser.getInstance().addSmileySpans(holder.msgDesc, spannable.toString(), true, 0, orgid);

					holder.msgContent.setMaxLines(1);
					holder.msgDesc.setVisibility(View.VISIBLE);
					holder.msgDesc.setText(smiley_spannable);
				} else {
					holder.msgContent.setMaxLines(2);
					holder.msgDesc.setVisibility(View.GONE);
				}
			}
			// Bot and channel thumbnails are fetched through the .api endpoint instead of .do
			if (img_url != null && isImagePresent) {
				// Only a trailing ".do" is rewritten. For example, "…/photo.do" becomes
				// "…/photo.api", while "…/photo.do?x=1" stays as it is. Message permalinks never
				// reach this code, because isImagePresent is set only for bot and channel cards.
				if (img_url.endsWith(".do")) {
					img_url = img_url.substring(0, img_url.lastIndexOf(".do")) + ".api";
				}
			}
			if (img_url != null && !img_url.isEmpty() && isImagePresent) {
				final ImageView imgview = holder.bcPermalinkImg;
				// The fetched thumbnail replaces the default avatar set earlier in bcPermalinkImg,
				// when the download succeeds.
				UrlImageUtil.getInstance().displayBitmap(currentuser, img_url, false, isImagePresent, new UrlImageUtil.DisplayImageListener() {

					@Override
					public void onImageDownload() {

					}

					@Override
					public void onResourceReady(final File file) {
						Object currentfile = file;
						if (!ViewUtil.isActivityLive(activity)) {
							return;
						}

						boolean encrypt = EncryptionHelper.INSTANCE.isFileEncryptionSupported(currentuser);
						RequestOptions requestOptions = new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(encrypt ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE).skipMemoryCache(false);
						Object model = encrypt ? com.zoho.cliq.chatclient.encryption.EncryptionHelper.INSTANCE.getEncryptionFileContainer(file) : null;
						Glide.with(activity).load(encrypt ? model : currentfile).apply(requestOptions).into(imgview);

					}

					@Override
					public void onDownloadFailed() {

					}
				});
			}

			// For a valid URL the text view is hidden and the card has no offsets. Otherwise the
			// text stays visible, and the card uses the same pair of margins as handleUrlCommon: a
			// negative radius on the curved card and a positive radius on permalinkParent.
			if (isImagePresent) {
				if (isvalidurl) {
					holder.msgTextView.setVisibility(View.GONE);
					if (holder.permalinkParent != null) {
						FrameLayout.LayoutParams curvedCardParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
						holder.permalinkParent.setLayoutParams(curvedCardParams);
					}

					LinearLayout.LayoutParams permalinkParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					holder.curvedCardView.setLayoutParams(permalinkParams);
				} else {
					holder.msgTextView.setVisibility(View.VISIBLE);
					if (holder.permalinkParent != null) {
						FrameLayout.LayoutParams curvedCardParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
						curvedCardParams.topMargin = (int) holder.curvedCardView.getRadius();
						holder.permalinkParent.setLayoutParams(curvedCardParams);
					}

					LinearLayout.LayoutParams permalinkParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					permalinkParams.topMargin = (int) -holder.curvedCardView.getRadius();
					holder.curvedCardView.setLayoutParams(permalinkParams);
				}
			} else {
				holder.msgTextView.setVisibility(View.GONE);
			}

			if (parentView != null) {
				final Chat FINAL_CHAT = chat;
				final int FINAL_MESSAGE_LINK_TYPE = messagelinktype;
				final String FINAL_PERMALINK_CHID = permalink_chid;
				final String FINAL_MESSAGELINK_CHID = messagelink_chid;
				final String FINAL_MESSAGE_LINK_TIME = messagelink_msgtime;
				final String FINAL_MESSAGE_LINK_MSGUID = messagelink_msguid;
				final String FINAL_ORIGINAL_URL = original_url;
				final Activity FINAL_ACTIVITY = activity;

				parentView.setOnTouchListener(new AbstractTouchListener() {

					@Override
					public boolean onSingleTapUp(MotionEvent event) {
						// For bot and channel cards, the link opens unless the local object lacks
						// its server id. In that case a toast says the channel or bot is not
						// accessible.
						if (FINAL_CHAT != null) {
							boolean IS_PARENT_CHANNEL_ACCESSIBLE = true;
							boolean IS_PARENT_BOT_ACCESSIBLE = true;
							if (FINAL_CHAT instanceof ChannelChat) {
								ChannelChat chat = (ChannelChat) FINAL_CHAT;
								if (chat.getChannelid() == null) {
									IS_PARENT_CHANNEL_ACCESSIBLE = false;
								}
							} else if (FINAL_CHAT instanceof BotChat) {
								BotChat chat = (BotChat) FINAL_CHAT;
								if (chat.getId() == null) {
									IS_PARENT_BOT_ACCESSIBLE = false;
								}
							}
							if (IS_PARENT_CHANNEL_ACCESSIBLE && IS_PARENT_BOT_ACCESSIBLE) {
								PlatformUtilKt.openLink(currentuser, FINAL_ACTIVITY, FINAL_ORIGINAL_URL);
							}
							else if (!IS_PARENT_CHANNEL_ACCESSIBLE) {
								ViewUtil.showToastMessage(activity, activity.getString(R.string.chat_channel_permalink_inaccessible));
							}
							else if (!IS_PARENT_BOT_ACCESSIBLE) {
								ViewUtil.showToastMessage(activity, activity.getString(R.string.chat_bot_permalink_inaccessible));
							}
						}
						else {
							// For message links there are four cases. A link in the same chat with
							// a known time scrolls to the message. A link in another chat with a
							// msguid opens that message. A link with only a chat id opens the
							// chat. Otherwise a blocking progress dialog is shown and a server
							// check runs.
							if (FINAL_MESSAGE_LINK_TYPE > 0) {
								if (FINAL_MESSAGELINK_CHID != null && FINAL_MESSAGELINK_CHID.equalsIgnoreCase(FINAL_PERMALINK_CHID) && FINAL_MESSAGE_LINK_TIME != null) {
									alertmsgitemclicklistener.scroll_to_message_with_msguid(FINAL_MESSAGE_LINK_MSGUID);
								} else if (FINAL_MESSAGELINK_CHID != null && !FINAL_MESSAGELINK_CHID.isEmpty() && FINAL_MESSAGE_LINK_MSGUID != null) {
									CommonUtilKt.openChatMsg(currentuser, FINAL_ACTIVITY, FINAL_ACTIVITY, FINAL_MESSAGELINK_CHID, FINAL_MESSAGE_LINK_MSGUID, false);
								} else if (FINAL_MESSAGELINK_CHID != null && !FINAL_MESSAGELINK_CHID.isEmpty()) {
									CommonUtilKt.openChat(currentuser, FINAL_ACTIVITY, FINAL_ACTIVITY, FINAL_MESSAGELINK_CHID, null, false);
								} else {
									LoadingProgressDialog pdialog = new LoadingProgressDialog(activity);
									pdialog.setMessage(activity.getString(R.string.chat_replytap_loading_message));
									pdialog.setCancelable(false);
									pdialog.show();
									CliqExecutor.execute(new CheckIsChatAccessibleTask(currentuser, FINAL_MESSAGELINK_CHID, FINAL_MESSAGE_LINK_MSGUID), new CliqTask.Listener() {

										@Override
										protected void initiated() {
											super.initiated();
										}

										@Override
										protected void completed(CliqUser cliqUser, CliqResponse response) {
											super.completed(cliqUser, response);
											activity.runOnUiThread(() -> {
												if (pdialog != null)
													pdialog.dismiss();
											});

											// When the check reports a parent_resource_id, the
											// linked message is a channel message, and that
											// channel is not stored locally, the channel is
											// fetched and stored. The link then opens whether or
											// not the fetch ran or has finished.
											Object data = HttpDataWraper.getObject((String) response.getData());
											if (data != null && data instanceof Hashtable) {
												Hashtable checkchatAccessible = (Hashtable) data;
												String parent_resource_id = ZCUtil.getString(checkchatAccessible.get("parent_resource_id"));
												if (parent_resource_id != null && !parent_resource_id.isEmpty()) {
													if (FINAL_MESSAGE_LINK_TYPE == BaseChatAPI.handlerType.CHANNEL.getNumericType()) {
														boolean isChannelExists = ChannelServiceUtil.isChannelExistsForUname(cliqUser, parent_resource_id);
														if (!isChannelExists) {
															CliqExecutor.execute(new GetChannelByNameTask(currentuser, parent_resource_id), new CliqTask.Listener() {

																@Override
																protected void completed(CliqUser cliqUser, CliqResponse response) {
																	super.completed(cliqUser, response);
																	try {
																		Object data = HttpDataWraper.getObject((String) response.getData());
																		Hashtable resultTable = (Hashtable) data;
																		Hashtable datatable = (Hashtable) resultTable.get("data");
																		int joined = (int) datatable.get("joined");
																		if (joined == 1) {
																			ChannelServiceUtil.updateChannelData(currentuser, ZohoChatContract.CHANNELSTATUS.JOINED, datatable, false);
																			ArrayList datalist = new ArrayList();
																			datalist.add(datatable);
																			ChatHistoryUtil.logChatHistoryCalls(cliqUser, LogPurposes.PART_13);
																			ChatHistoryUtil.updateChannelChatHistory(cliqUser, datalist);
																		} else if (joined == 0) {
																			ChannelServiceUtil.updateChannelData(currentuser, ZohoChatContract.CHANNELSTATUS.AVAILABLE, datatable, false);
																			ArrayList datalist = new ArrayList();
																			datalist.add(datatable);
																		}
																	} catch (Exception e) {
																		Log.e("ZohoCliq", Log.getStackTraceString(e));
																	}
																}

																@Override
																protected void failed(CliqUser cliqUser, CliqResponse response) {
																	super.failed(cliqUser, response);
																}
															});
														}
													}
												}
											}
											PlatformUtilKt.openLink(cliqUser, FINAL_ACTIVITY, FINAL_ORIGINAL_URL);
										}

										@Override
										protected void failed(CliqUser cliqUser, CliqResponse response) {
											super.failed(cliqUser, response);
											activity.runOnUiThread(() -> {
												try {
													if (pdialog != null)
														pdialog.dismiss();
													// On failure the server's message is shown as a
													// toast when it is non-blank. Otherwise
													// checkParentChatAccessible takes over for the
													// linked chat and msguid.
													String failureMessage = null;
													if (response != null) {
														Object data = HttpDataWraper.getObject((String) response.getData());
														Hashtable table = (Hashtable) data;
														failureMessage = ZCUtil.getString(table.get("message"));
													}
													if (failureMessage != null && failureMessage.trim().length() > 0) {
														ViewUtil.showToastMessage(activity, failureMessage);
													} else {
														CommonUtilKt.checkParentChatAccessible(activity, activity, FINAL_MESSAGELINK_CHID, cliqUser, FINAL_MESSAGE_LINK_MSGUID, false);
													}
												} catch (Exception e) {
													Log.e("ZohoCliq", Log.getStackTraceString(e));
												}
											});
										}
									});
								}
							}
						}
						return false;
					}

					@Override
					public void onLongClick(View view, MotionEvent event) {
						if (alertmsgitemclicklistener != null) {
							// Long presses are ignored while audio is recording or when the
							// message type is DELETED.
							if (adapterUtilCallBack.isAudioRecording() || type == ZohoChatContract.MSGTYPE.DELETED.ordinal()) {
								return;
							}
							Rect rec = new Rect();
							view.getGlobalVisibleRect(rec);
							int x = (int) (rec.left + event.getX());
							int y = (int) (rec.top + event.getY());
							alertmsgitemclicklistener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), x, y);
						}
					}

					@Override
					public boolean onClick(View view, MotionEvent event) {
						return false;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (alertmsgitemclicklistener != null)
							alertmsgitemclicklistener.onDoubleTapToReact(pos, messagemap);
						return true;
					}

				});
			}
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
	}

	/**
	 * Returns usermessagedetails.custom_sender_name from the meta table, or null when either level
	 * is missing. A value that is not a String throws on the cast, and the catch logs it and
	 * returns null.
	 */
	public static String getCustomSenderName(Hashtable meta) {
		try {
			if (meta != null && meta.containsKey("usermessagedetails")) {
				Hashtable usermsg = (Hashtable) meta.get("usermessagedetails");
				if (usermsg != null && usermsg.containsKey("custom_sender_name")) {
					return (String) usermsg.get("custom_sender_name");
				}
			}
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Forgets all pending subscribe and join requests. A callback that arrives afterwards finds no
	 * entry and leaves every holder unchanged.
	 */
	public static void clearRequestIds() {
		REQUESTED_IDS.clear();
	}

	/**
	 * Reads botid, chid and status from extras, and status defaults to true when absent. The
	 * method acts only if the bot id is pending: it shows "subscribed" with a tick, or restores
	 * the subscribe label, then removes the entry. Half a second later it broadcasts a
	 * "chatmessage" update for the chat.
	 */
	public static void handleBotPermalinkOperation(Activity activity, Bundle extras) {
		final String id = extras.getString("botid");
		final String chid = extras.getString("chid");
		final boolean isjoined = extras.getBoolean("status", true);

		if (REQUESTED_IDS.containsKey(id)) {
			PermaLinkViewHolder permalinkViewHolder = REQUESTED_IDS.get(id);

			if (isjoined) {
				permalinkViewHolder.bcPermalinkSubscribeProgress.setVisibility(View.GONE);
				permalinkViewHolder.bcPermalinkSubscribeText.setVisibility(View.VISIBLE);
				permalinkViewHolder.bcPermalinkSubscribeTick.setVisibility(View.VISIBLE);
				permalinkViewHolder.bcPermalinkSubscribeText.setText(activity.getString(R.string.chat_permalink_bot_subscribed));
			} else {
				permalinkViewHolder.bcPermalinkSubscribeProgress.setVisibility(View.GONE);
				permalinkViewHolder.bcPermalinkSubscribeText.setVisibility(View.VISIBLE);
				permalinkViewHolder.bcPermalinkSubscribeTick.setVisibility(View.GONE);
				permalinkViewHolder.bcPermalinkSubscribeText.setText(activity.getString(R.string.chat_actions_bot_subscribe));
			}
			REQUESTED_IDS.remove(id);

			new Handler().postDelayed(() -> {
				Intent broadcastintent = new Intent("chatmessage");
				Bundle broadcastExtras = new Bundle();
				broadcastExtras.putString("message", "update");
				broadcastExtras.putString("chid", chid);
				broadcastintent.putExtras(broadcastExtras);
				LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(broadcastintent);
			}, 500);

		}
	}

	/**
	 * Same flow as handleBotPermalinkOperation, but the holder update runs through runOnUiThread.
	 * A successful join hides the whole button, and a failed one restores the join label. The
	 * entry is removed, and a chat update is broadcast 500ms later.
	 */
	public static void handleChannelPermalinkOperation(Activity activity, String id, boolean isjoined, String chat_id) {
		if (REQUESTED_IDS.containsKey(id)) {
			activity.runOnUiThread(() -> {

				PermaLinkViewHolder permalinkViewHolder = REQUESTED_IDS.get(id);

				if (isjoined) {
					permalinkViewHolder.bcPermalinkSubscribeParent.setVisibility(View.GONE);
					permalinkViewHolder.bcPermalinkSubscribeProgress.setVisibility(View.GONE);
					permalinkViewHolder.bcPermalinkSubscribeText.setVisibility(View.VISIBLE);
					permalinkViewHolder.bcPermalinkSubscribeTick.setVisibility(View.VISIBLE);
					permalinkViewHolder.bcPermalinkSubscribeText.setText(activity.getString(R.string.chat_permalink_channel_joined));
				} else {
					permalinkViewHolder.bcPermalinkSubscribeProgress.setVisibility(View.GONE);
					permalinkViewHolder.bcPermalinkSubscribeText.setVisibility(View.VISIBLE);
					permalinkViewHolder.bcPermalinkSubscribeTick.setVisibility(View.GONE);
					permalinkViewHolder.bcPermalinkSubscribeText.setText(activity.getString(R.string.chat_infomsg_join));
				}

				REQUESTED_IDS.remove(id);
				new Handler().postDelayed(() -> {
					Intent broadcastintent = new Intent("chatmessage");
					Bundle extras = new Bundle();
					extras.putString("message", "update");
					extras.putString("chid", chat_id);
					broadcastintent.putExtras(extras);
					LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(broadcastintent);
				}, 500);

			});

		}
	}

	/**
	 * Packs revision, msguid and send time for static buttons. A missing REVISION gives -1, a
	 * missing MSGUID gives null, and STIME is converted to a string. For example, {MSGUID: "m1",
	 * STIME: 170} with no REVISION yields (-1, "m1", "170").
	 */
	public static StaticButtonMeta getStaticButtonMeta(HashMap messagemap) {
		int revision = -1;
		if (messagemap.containsKey("REVISION")) {
			revision = ZCUtil.getInteger(messagemap.get("REVISION"));
		}
		String msguid = ZCUtil.getString(messagemap.get("MSGUID"), null);
		String msgtime = ZCUtil.getString(messagemap.get("STIME"));
		return new StaticButtonMeta(revision, msguid, msgtime);
	}

}
