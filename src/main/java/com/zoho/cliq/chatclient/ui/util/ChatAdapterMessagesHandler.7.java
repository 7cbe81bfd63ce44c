package com.zoho.cliq.chatclient.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.expressions.ExpressionsLoaderKt;
import com.zoho.cliq.chatclient.image.CliqImageLoader;
import com.zoho.cliq.chatclient.parser.MentionsParser;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener;
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener;
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.utils.AttachmentUtil;
import com.zoho.cliq.chatclient.utils.ImageUtils;
import com.zoho.cliq.chatclient.utils.MessageParsingUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;
import com.zoho.wms.common.HttpDataWraper;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Static helpers that bind parts of a chat message row.
 */
public class ChatAdapterMessagesHandler {
	/**
	 * Renders the quoted-reply block shown above a chat message: it fills the reply header,
	 * attachment or text preview, and colours, and handles taps on the block.
	 *
	 * @return true when the message meta carries reply details and the block was bound
	 */
	public static boolean handleReply(final CliqUser cliqUser, final Activity context, Context themeContext, String userWMSId, boolean isDarkTheme, String appColor, String darkAppColor, String chid, final BaseViewHolder holder, String meta, final OnMessageItemClickListener itemClickListener, final HashMap messagemap, String orgId, int position, boolean isNotSender) {

		// -1 when the message has no REVISION, so it takes the same path as revision 0 below.
		int revision = messagemap.containsKey("REVISION") ? ZCUtil.getInteger(messagemap.get("REVISION")) : -1;


		// Kept for the tap callback, where it is paired with the quoted message's time.
		String current_msg_time = ZCUtil.getString(messagemap.get("STIME"));
		if(meta != null && !meta.trim().isEmpty()) {

			Object metaObject = HttpDataWraper.getObject(meta);

			// The meta must decode to a Hashtable, or this cast fails.
			Hashtable htMetaInfo = (Hashtable) metaObject;

			// Messages posted in a parent thread carry post_in_parent_information and get no reply
			// block. The method returns false for them.
			if(!htMetaInfo.containsKey("post_in_parent_information")) {
				if (htMetaInfo.containsKey("opr_replydetails")) {
					final Hashtable replydetails = (Hashtable) htMetaInfo.get("opr_replydetails");
					String sendername = "";
					if(replydetails != null){
						 sendername = ZCUtil.getString(replydetails.get("sendername"));
					}
					String sender = "";
					if(replydetails != null){
						sender = ZCUtil.getString(replydetails.get("sender"));
					}
					String msgsubtype = "";
					if(replydetails != null){
						msgsubtype = ZCUtil.getString(replydetails.get("mod"));
					}
					String msgtime = "";
					if(replydetails != null){
						msgtime = ZCUtil.getString(replydetails.get("msgtime"));
					}

					String chatName = sendername;

					// Bot senders, whose id starts with "b-", show the bot's name instead of the
					// stored sendername.
					if (sender != null && sender.startsWith("b-")) {
						chatName = BotServiceUtil.getChatBotName(cliqUser, sender);
					}

					// Icon tint. Left bubbles use the reply text colour. Right bubbles use primary
					// white at 75% alpha, which is also their ladder tint.
					int attributeColor;
					if (holder.isLeft()) {
						attributeColor = ViewUtil.getAttributeColor(context, R.attr.cliq_chat_adaptermessageshandler_replytext);
					} else {
						attributeColor = UiUtilsKt.getAlphaAppliedColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite), 0.75f);
					}
					// Must run before any reply view on the holder is touched.
					holder.inflateChatReplyViews();

					// A reply to an attachment carries "addinfo" instead of a text message
					String comment = null;
					Hashtable addInfo = null;
					boolean isExternalAttachmentRestricted = false;
					if (replydetails != null) {
						if (replydetails.containsKey("addinfo")) {
							addInfo = (Hashtable) replydetails.get("addinfo");
							// A missing xorgpolicy reads as -1. Only 0 runs the cross-org
							// restriction check against the sender's file scope.
							int xorgpolicy = -1;
							if (addInfo != null) {
								xorgpolicy= ZCUtil.getInteger(addInfo.get("xorgpolicy"),-1);
							}
							if (xorgpolicy == 0) {
								int receiverPolicy = xorgpolicy;
								String senderScope = ZCUtil.getString(addInfo.get("fscope"));
								isExternalAttachmentRestricted = AttachmentUtil.isExternalAttachmentRestricted(cliqUser, receiverPolicy, senderScope);
							}
							if (addInfo.containsKey("giphyLink")) {
								if (ZCUtil.getBoolean(addInfo.get("giphyLink"))) {
									comment = context.getString(R.string.chat_history_gif);
									holder.replyTextIcon.setVisibility(View.VISIBLE);
									holder.replyTextIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_ic_gif_box, attributeColor));
								} else {
									holder.replyTextIcon.setVisibility(View.GONE);
								}
							}
						} else {
							// Only replies without addinfo take their text from "msg". Attachment
							// replies leave comment null unless they are a GIF.
							comment = ZCUtil.getString(replydetails.get("msg"));
						}
					}
					holder.replyParent.setVisibility(View.VISIBLE);
					ChatMessageAdapterUtil.handleTitle(cliqUser, userWMSId,holder.replyname, chid, chatName,sender,null);

					// Measures the sender name as handleTitle has just set it, using the default
					// paint of a fresh FontTextView rather than the name view's own paint.
					// nameLength is in pixels and feeds only the private-reply width cap below.
					FontTextView textname = new FontTextView(context);
					Rect bounds = new Rect();
					Paint textPaint = textname.getPaint();
					String str = "" + holder.replyname.getText();
					textPaint.getTextBounds(str, 0, str.length(), bounds);
					int nameLength = bounds.width();

					Object metaVal = replydetails != null ? replydetails.get("meta") : "";
					Hashtable htmeta = null;

					// Views are recycled, so visibility left from an earlier bind is reset here.
					// One of the branches below then chooses what to show.
					holder.replytextview.setVisibility(View.VISIBLE);
					holder.replyattachmentview.setVisibility(View.VISIBLE);
					holder.disabledAttachmentReplyParent.setVisibility(View.GONE);

					if(metaVal instanceof Hashtable){
						htmeta = (Hashtable) metaVal;
					}
					Hashtable actionHtMeta = htmeta;
					// A sticker reply wins over the restriction and attachment branches, even when
					// the reply carries attachment info.
					if(comment != null && !comment.trim().isEmpty() && ExpressionsLoaderKt.hasSticker(comment,cliqUser)){
						holder.replyattachmentview.setVisibility(View.GONE);
						holder.replytextview.setVisibility(View.VISIBLE);
						holder.replyTextIcon.setVisibility(View.GONE);
						MessageParsingUtil messageParsingUtil = MessageParsingUtil.INSTANCE;
						boolean privateReply = holder.isLeft() && isNotSender;
						int stickerTextColor = privateReply ? R.color.cliq_chat_util : R.color.cliq_text_PrimaryWhite;
						CharSequence transResult = messageParsingUtil.getStickerMessageContent(context, stickerTextColor, new Rect(0,0, ViewUtil.spToPx(18), ViewUtil.spToPx(19)));
						holder.replytextview.setText(transResult);
					}
					else if (isExternalAttachmentRestricted) {
						holder.replyattachmentview.setVisibility(View.GONE);
						holder.replytextview.setVisibility(View.GONE);
						holder.disabledAttachmentReplyParent.setVisibility(View.VISIBLE);
						holder.disabledAttachmentDescriptionReply.setText(context.getString(R.string.external_org_user_file_not_allowed_description));
					}
					else if ( replydetails != null && replydetails.containsKey("mod")) {
						holder.replyattachmentview.setVisibility(View.VISIBLE);
						holder.replyattachmentcard.setVisibility(View.VISIBLE);

						holder.textviewholder.setVisibility(View.GONE);
						holder.attachmentTitle.setVisibility(View.VISIBLE);
						// Attachment previews show the sender on attachmentTitle, so the regular
						// name line is hidden.
						holder.replyname.setVisibility(View.GONE);
						holder.replyattimage.setBackgroundColor(CliqSdk.getAppContext().getResources().getColor(R.color.cliq_chat_adaptermessageshandler_replyattimage));
						ChatMessageAdapterUtil.handleTitle(cliqUser, userWMSId,holder.attachmentTitle, chid, chatName,sender,null);
						if(msgsubtype != null && msgsubtype.equals("att")){
							String fName = "";
							String fileType = "";

							if (addInfo != null) {
								fName = ZCUtil.getString(addInfo.get("fName"));
							}
							if (addInfo != null) {
								fileType = ZCUtil.getString(addInfo.get("contenttype"));
							}

							if (fileType != null && (fileType.contains("image"))) {
								String url = ZCUtil.getString(addInfo.get("fileurl"));
								File imageFile = ImageUtils.INSTANCE.fileCache.getChatFile(cliqUser,chid, url, fName);
								// The file name is needed for the cache lookup above, so the
								// generic label overwrites it only afterwards. A caption, when
								// present, replaces it later.
								fName = context.getString(R.string.cliq_media_image);
								holder.replyIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context,R.drawable.cliq_vector_image), attributeColor));
								// An empty cached file counts as absent, and the thumbnail is then
								// fetched from the attachments endpoint instead.
								if (imageFile != null && imageFile.length() > 0) {
									RequestOptions requestOptions = new RequestOptions();
									requestOptions = requestOptions.centerCrop().override(ViewUtil.dpToPx(45), ViewUtil.dpToPx(45)).dontAnimate();
									Glide.with(holder.replyattachmentview.getContext())
											.load(imageFile)
											.apply(requestOptions)
											.into(holder.replyattimage);
								} else {
									String imageUrl =  URLConstants.getResolvedUrl(cliqUser,"api/v1/attachments") + "/" + url;
									CliqImageLoader.INSTANCE.loadImage(context,cliqUser,  holder.replyattimage, imageUrl, null, url, true, false);
								}

							} else if ((fileType != null && (fileType.contains("video"))) || fileType.equals("application/x-matroska") || fileType.equals("video/x-matroska") || fileType.equals("video/webm")) {
								String url = ZCUtil.getString(addInfo.get("fileurl"));
								File imageFile = ImageUtils.INSTANCE.fileCache.getChatFile(cliqUser,chid, url, fName);
								fName = context.getString(R.string.cliq_media_video);
								if (imageFile != null) {
									RequestOptions options = new RequestOptions();
									// Glide's frame() takes microseconds, so the thumbnail is the
									// frame at 1 second.
									options = options.centerCrop().dontAnimate().override(ViewUtil.dpToPx(45), ViewUtil.dpToPx(45)).frame(1000000);
									Glide
											.with(context)
											.asBitmap()
											.load(imageFile)
											.apply(options)
											.into(holder.replyattimage);
								} else {
									holder.replyattimage.setBackgroundColor(context.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_replyattimage_transparent));
								}
								holder.replyIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_ic_video_quaternary, attributeColor));
							} else {
								// Non-media files show only an icon, with no thumbnail. is_voice
								// is checked before the audio content type, so a voice note shows
								// the mic icon.
								holder.replyattachmentcard.setVisibility(View.GONE);
								Drawable drawable = null;
								boolean isVoice = false;
								if(addInfo.containsKey("is_voice")){
										isVoice  = ZCUtil.getBoolean(addInfo.get("is_voice"));
								}

								if(isVoice) {
									fName = context.getString(R.string.chat_history_voice);
									drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_mic, attributeColor);
								}else if(fileType.contains("audio")) {
										fName = context.getString(R.string.cliq_media_audio);
										drawable = ViewUtil.changeDrawableColor(R.drawable.cliq_baseline_audiotrack_24, attributeColor);
								}else{
									drawable  = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_baseline_insert_drive_file_24, attributeColor);
								}
								holder.replyIcon.setImageDrawable(drawable);
							}
							holder.description.setVisibility(View.VISIBLE);
							// A non-blank caption replaces the label set above. The rte flag comes
							// from the outer message meta, not from the reply details. Spans are
							// built in this order: mentions, quote spans, URLs, smileys, then code
							// blocks.
							String caption = ZCUtil.getString(addInfo.get("comment"));
							boolean isRte = ZCUtil.getBoolean(htMetaInfo.get("rte"),false);
							if (caption != null && !caption.trim().isEmpty()) {
								Spannable parseDescription = MentionsParser.parseHtmlData(cliqUser,messagemap, false, context, holder.isLeft() && isNotSender, caption, holder.description, false, true, 0, true, actionHtMeta, chid, false,false,null,true,false,isRte);
								parseDescription = ChatMessageAdapterUtil.replaceQuoteSpans(parseDescription);
								Spannable urlClickableText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, parseDescription, 0);
								Spannable parseSpannableText = SmileyParser.getInstance().addSmileySpans(holder.description, urlClickableText, 66, orgId);
								SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(parseSpannableText);
								spannableStringBuilder = MarkDownUtil.matchAndReplaceCodeBlock(spannableStringBuilder, false,false);
								holder.description.setText(spannableStringBuilder);
							} else {
								holder.description.setText(fName);
							}
						} else if (msgsubtype != null && msgsubtype.equals("location")){
							// Location and contact fall back to a generic label when addInfo has
							// no name.
							holder.replyattachmentcard.setVisibility(View.GONE);
							String locText = context.getString(R.string.chat_contact_slide_location);
							if(addInfo != null && addInfo.containsKey("name")){
								locText = ZCUtil.getString(addInfo.get("name"));
							}
							holder.description.setText(locText);
							holder.replyIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_location, attributeColor));
						}else if (msgsubtype != null && msgsubtype.equals("contact")){
							holder.replyattachmentcard.setVisibility(View.GONE);
							String contactText = context.getString(R.string.chat_title_activity_contact);
							if(addInfo != null && addInfo.containsKey("name")){
								contactText = ZCUtil.getString(addInfo.get("name"));
							}
							holder.description.setText(contactText);
							holder.replyIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_contact, attributeColor));
						}else if (msgsubtype != null && msgsubtype.equals("event")){
							// 0 is fully transparent. Only received bubbles in the light theme
							// tint the event icon with the app colour; all others use white.
							holder.replyattimage.setBackgroundColor(0);
							if (holder.isLeft() && isNotSender && !isDarkTheme) {
								holder.replyattimage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_chat_event, Color.parseColor(appColor)));
							} else {
								holder.replyattimage.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_chat_event, Color.WHITE));
							}
						}
					} else {
						holder.replyattachmentview.setVisibility(View.GONE);
						holder.attachmentTitle.setVisibility(View.GONE);
						holder.textviewholder.setVisibility(View.VISIBLE);
						holder.replyname.setVisibility(View.VISIBLE);
						holder.replyIcon.setVisibility(View.GONE);
						if (comment != null) {
							holder.replytextview.setTag("replyview");
							// A revision that is absent (-1) or 0 means HTML-style text. Newlines
							// and back-to-back blockquotes become <br />, and <hr> becomes a line
							// of box-drawing characters. Revision 1 and above goes through line
							// markdown, and quick buttons are parsed for it.
							comment = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, revision <= 0 ? comment.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500") :  MarkDownUtil.applyLineMarkDown(comment));
							Spannable parseDescription = MentionsParser.parseHtmlData(cliqUser,messagemap, false, context, holder.isLeft() && isNotSender, comment, null, true, true, 0, false, actionHtMeta, chid,revision <= 0,false,null,true,false);
							Spannable urlClickableText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, QuickButtonParser.parseQuickButton(revision >= 1,parseDescription), 0);
							SpannableStringBuilder descText = new SpannableStringBuilder(urlClickableText);
							descText = MarkDownUtil.matchAndReplaceCodeBlock(descText, false, false);
							String handleLinkClickText = descText.toString();
							Spannable parseSpannableText = SmileyParser.getInstance().addSmileySpans(holder.replytextview, handleLinkClickText, 180, orgId);


							holder.replytextview.setText(parseSpannableText);
							// With no movement method the preview text does not handle link taps,
							// so the block's touch listener gets them.
							holder.replytextview.setMovementMethod(null);
						}
					}
					boolean isReplyPrivate = isReplyPrivate(replydetails, chid);
					String finalReplyPrivateChid = null;
					String finalReplyPrivateMsgUid = null;

					if(isReplyPrivate) {

						// A reply quoting a message from another chat shows that chat's title
						// after a dot. Tapping it opens that chat and message.
						String replychattitle = ZCUtil.unescapeHtml(ZCUtil.getString(replydetails.get("chat_title")));
						String replyprivatechid = ZCUtil.getString(replydetails.get("chid"));
						String replyprivateMsguid = ZCUtil.getString(replydetails.get("msguid"));
						finalReplyPrivateChid = replyprivatechid;
						finalReplyPrivateMsgUid = replyprivateMsguid;

						holder.reply_chat_title.setVisibility(View.VISIBLE);
						holder.reply_chat_title.setText(replychattitle);
						holder.reply_dot.setVisibility(View.VISIBLE);


						FontTextView replyChatTitle = new FontTextView(context);
						Rect chatTitleBounds = new Rect();
						Paint chatTitlePaint = replyChatTitle.getPaint();
						chatTitlePaint.getTextBounds(replychattitle,0, replychattitle != null ? replychattitle.length() : 0, chatTitleBounds);

						int chattitlelength = chatTitleBounds.width();

						// The private-reply header fits the sender name and the chat title on one
						// line. If the name is wider than 145dp and the title narrower, the name
						// may use the title's unused room. With a 60dp title the cap is 145 + (145
						// - (60 + 21)) = 209dp. With a 130dp title the extra is negative, clamps
						// to 0, and the cap stays 145dp. Names at or under 145dp are never capped.
						int maxTextWidth = ViewUtil.dpToPx(145);

						if(nameLength > maxTextWidth) {
							if (chattitlelength < maxTextWidth) {
								int additionlreqdwidth = maxTextWidth - (chattitlelength + ViewUtil.dpToPx(21));
								additionlreqdwidth = additionlreqdwidth < 0 ? 0 : additionlreqdwidth;
								holder.replyname.setMaxWidth(maxTextWidth + additionlreqdwidth);
							} else {
								holder.replyname.setMaxWidth(maxTextWidth);
							}
						} else {
							holder.replyname.setMaxWidth(Integer.MAX_VALUE);
						}

					}
					else {
						holder.reply_chat_title.setVisibility(View.GONE);
						holder.reply_dot.setVisibility(View.GONE);
						holder.replyname.setMaxWidth(Integer.MAX_VALUE);
					}

					// Effectively final copies so the listener below can capture them.
					String finalReplyPrivateChid1 = finalReplyPrivateChid;
					String finalReplyPrivateMsgUid1 = finalReplyPrivateMsgUid;
					String finalMsgtime = msgtime;
					holder.replyclickableparent.setOnTouchListener(new AbstractTouchListener() {

						@Override
						public boolean onSingleTapConfirmed(MotionEvent e) {
							// A private reply opens the quoted message's chat. Any other reply
							// passes this message's time and the quoted message's time to the
							// listener.
							if(itemClickListener != null){
								if(isReplyPrivate){
									itemClickListener.onReplyPrivateClick(finalReplyPrivateChid1, finalReplyPrivateMsgUid1);
								}
								else {
									itemClickListener.onReplyClick(current_msg_time,finalMsgtime);
								}
							}
							return true;
						}

						@Override
						public boolean onClick(View view, MotionEvent motionEvent) {
							// Returns true for every click. The tap action itself is in
							// onSingleTapConfirmed.
							return true;
						}

						@Override
						public void onLongClick(View view, MotionEvent event) {
							if(itemClickListener != null){
								Rect rect = new Rect();
								view.getGlobalVisibleRect(rect);
								// The touch point in root-view coordinates: the view's visible
								// left/top plus the touch offset inside the view.
								int offsetX = (int) (rect.left + event.getX());
								int offsetY = (int) (rect.top + event.getY());

								itemClickListener.onContentLongClick(messagemap,((BaseViewHolder) holder).itemView,holder.isLeft(), offsetX, offsetY);
							}
						}

						@Override
						public boolean onDoubleTap(MotionEvent event) {
							if(itemClickListener != null){
								itemClickListener.onDoubleTapToReact(position,messagemap);
							}
							return true;
						}
					});

					int iLinkColor;

					// Received bubbles (left side, not sent by this user) use one palette. Sent
					// bubbles use the other.
					if (holder.isLeft() && isNotSender)
					{
						if(isDarkTheme)
						{
							holder.replyname.setTextColor(themeContext.getResources().getColor(R.color.cliq_chat_titletextview_bluedark));
							holder.attachmentTitle.setTextColor(themeContext.getResources().getColor(R.color.cliq_chat_titletextview_bluedark));
							holder.reply_chat_title.setTextColor(themeContext.getResources().getColor(R.color.cliq_chat_titletextview_bluedark));

							iLinkColor = themeContext.getResources().getColor(R.color.cliq_chat_titletextview_bluedark);
						}
						else
						{
							holder.replyname.setTextColor(themeContext.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_replyname));
							holder.attachmentTitle.setTextColor(themeContext.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_replyname));
							holder.reply_chat_title.setTextColor(themeContext.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_replyname));

							iLinkColor = context.getResources().getColor(R.color.cliq_chat_adaptermessageshandler_replyname);
						}
						if(isExternalAttachmentRestricted){
							holder.disabledAttachmentReplyImage.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_ic_disabled_file), ViewUtil.getAttributeColor(themeContext, R.attr.cliq_text_Quaternary)));
						}
						holder.disabledAttachmentDescriptionReply.setAlpha(1);
						holder.disabledAttachmentDescriptionReply.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_text_Secondary));
						holder.replytextview.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_adaptermessageshandler_replytext));
						holder.description.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_adaptermessageshandler_replytext));
						holder.editviewladder.setBackgroundTintList(ColorStateList.valueOf(ViewUtil.getAttributeColor(context, R.attr.cliq_text_Quaternary)));

					}
					else {
						if(isDarkTheme)
						{
							holder.replyname.setTextColor(themeContext.getResources().getColor(R.color.cliq_chat_titletextview_bluedark));
							holder.reply_chat_title.setTextColor(themeContext.getResources().getColor(R.color.cliq_chat_titletextview_bluedark));

							iLinkColor = themeContext.getResources().getColor(R.color.cliq_chat_titletextview_bluedark);
							holder.replytextview.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_adaptermessageshandler_replytext));
						}
						else {
							holder.replyname.setTextColor(themeContext.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_domain_right));
							holder.reply_chat_title.setTextColor(themeContext.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_domain_right));

							iLinkColor = themeContext.getResources().getColor(R.color.cliq_chat_urlhandler_msgurlparent_domain_right);
							holder.replytextview.setTextColor(themeContext.getResources().getColor(R.color.cliq_chat_applock_finger));
						}
						holder.description.setTextColor(UiUtilsKt.getAlphaAppliedColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_text_PrimaryWhite),0.75f));
						if(isExternalAttachmentRestricted){
							holder.disabledAttachmentReplyImage.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_ic_disabled_file), ViewUtil.getAttributeColor(themeContext, R.attr.cliq_text_PrimaryWhite)));
						}
						holder.attachmentTitle.setTextColor(themeContext.getResources().getColor(R.color.cliq_text_PrimaryWhite));
						holder.disabledAttachmentDescriptionReply.setAlpha((float) 0.8);
						holder.disabledAttachmentDescriptionReply.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_text_PrimaryWhite));
						holder.editviewladder.setBackgroundTintList(ColorStateList.valueOf(attributeColor));
					}

					// Soft black at 16% alpha in the dark theme and 8% in the light theme. The
					// parent's background must be a GradientDrawable for this cast.
					int replyBgCol = com.zoho.cliq.chatclient.utils.ViewUtil.getAlphaAppliedColor(context.getColor(R.color.cliq_soft_black), isDarkTheme ? 0.16f : 0.08f);
					GradientDrawable replyParentDrawable = (GradientDrawable) holder.replyParent.getBackground();
					replyParentDrawable.setColor(replyBgCol);
					Drawable wrappedDrawable = holder.reply_dot.getBackground();
					if (wrappedDrawable != null) {
						// iLinkColor from the palette above also tints the separator dot.
						wrappedDrawable.setColorFilter(iLinkColor, PorterDuff.Mode.SRC_ATOP);
					}
					return true;
				}
			}
		}
		// Reached when meta is null or blank, for parent-thread posts, and when the meta has no
		// opr_replydetails.
		return false;
	}

}
