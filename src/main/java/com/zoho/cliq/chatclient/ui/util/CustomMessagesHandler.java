/*
 * Binds server-defined message cards to recycled chat-list view holders: numbered theme cards with
 * body text, thumbnail, title and buttons, cards hosting a nested list of formatted items, welcome
 * cards and approval cards. Each handleThemeN reads the card's usermessagedetails table, renders
 * the body through handleText, loads images through displayImage, sends button taps to
 * UiSdk.getAppSpanCallBack(), then calls handleThemeClick and handleNavigation in that order. A
 * navigation stack lives in the chat-history row's META column: updateNavigationMessage pushes an
 * entry, handleNavigationBackClick pops one and broadcasts a refresh. Handlers reset the optional
 * views they own because holders are reused.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zoho.cliq.chatclient.AppActivityType;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes;
import com.zoho.cliq.chatclient.chats.ThreadChat;
import com.zoho.cliq.chatclient.chats.domain.ChannelChat;
import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ModuleConfigKt;
import com.zoho.cliq.chatclient.constants.ActivityCallerType;
import com.zoho.cliq.chatclient.core.EncryptionHelper;
import com.zoho.cliq.chatclient.ktx.StringExtensionsKt;
import com.zoho.cliq.chatclient.local.provider.CursorUtility;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries;
import com.zoho.cliq.chatclient.parser.MentionsParser;
import com.zoho.cliq.chatclient.pinnedmessages.util.ResultCallback;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.adapter.ButtonAdapter;
import com.zoho.cliq.chatclient.ui.adapter.FormattedMessageAdapter;
import com.zoho.cliq.chatclient.ui.chat.ActImagePreview;
import com.zoho.cliq.chatclient.ui.chat.CodeBlockMaxTextViewWidth;
import com.zoho.cliq.chatclient.ui.chat.tempmessage.TempMessageViewType;
import com.zoho.cliq.chatclient.ui.chat.tempmessage.ThemeCardButtonType;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.contact.ContactActivity;
import com.zoho.cliq.chatclient.ui.dlp.ApprovalsFieldsAdapter;
import com.zoho.cliq.chatclient.ui.dlp.ApprovalsFileAdapter;
import com.zoho.cliq.chatclient.ui.dlp.ApprovalsFilesItemClickListener;
import com.zoho.cliq.chatclient.ui.dlp.approvals.ApprovalsBottomSheetItem;
import com.zoho.cliq.chatclient.ui.dlp.approvals.ApprovalsBottomSheetItemsType;
import com.zoho.cliq.chatclient.ui.dlp.data.ApprovalsData;
import com.zoho.cliq.chatclient.ui.dlp.data.ApprovalsStatus;
import com.zoho.cliq.chatclient.ui.handlers.UiSdk;
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener;
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.ApprovalsEvents;
import com.zoho.cliq.chatclient.ui.interfaces.DeepLinkCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.FormattedMsgItemClickListener;
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener;
import com.zoho.cliq.chatclient.ui.interfaces.OnOptionSelectListener;
import com.zoho.cliq.chatclient.ui.interfaces.PopupCallBack;
import com.zoho.cliq.chatclient.models.FormattedMessage;
import com.zoho.cliq.chatclient.ui.spans.ChatLinkMovementMethod;
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod;
import com.zoho.cliq.chatclient.ui.viewholder.ApprovalsCardViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme0ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme10ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme1ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme2ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme3ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme4ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme5ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme6ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme7ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme8ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme9ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.WelcomeCardViewHolder;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.MessageParsingUtil;
import com.zoho.cliq.chatclient.utils.RestrictionsUtils;
import com.zoho.cliq.chatclient.utils.ThreadUtil;
import com.zoho.cliq.chatclient.utils.UserPermissionUtils;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiListener;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;
import com.zoho.wms.common.HttpDataWraper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * All members are static. The only state is the set of touch-tracking fields and the single
 * file-list listener declared beside handleApprovalsCard, which every approvals card bound
 * anywhere shares.
 */
public class CustomMessagesHandler {

	
	/**
	 * Theme numbers for which isPreviewThumbnail answers true. It is a linear scan over three
	 * entries, so their order does not matter.
	 */
	private static final int[] PREVIEWTHUMBTHEMES={0,3,6};

	/**
	 * Binds a theme 1 card. The body always goes through handleText. The extra area (image, title,
	 * button row) is shown only when at least one of thumbnail_url, thumbnail_id, msg_title or a
	 * button list exists, and each part inside it is toggled separately. The first button becomes
	 * the inline primary button, and any further buttons are reached through the dialog behind the
	 * "more" view. Whole-card taps and the navigation-back control are set up last.
	 */
	public static void handleTheme1(final CliqUser cliqUser, String appColor, final Activity context, final  boolean isDarkTheme, final Theme1ViewHolder holder, final Hashtable customobj, final String msg, final String chid, final String msguid, final String msgtime, final boolean istempmsg, final OnMessageItemClickListener msgClickListener, final HashMap<String,String> messagemap, final int pos, int mentionColor, int textColor, int linkColor, String searchString, final String existing_stime, String orgId) {
		// Precondition: customobj must map "usermessagedetails" to a Hashtable. Otherwise the cast
		// or the following get calls throw and the bind stops here. The same holds for every
		// themed handler below.
		final Hashtable usermessagedetail = (Hashtable) customobj.get("usermessagedetails");
		final Object thumbnailurl = usermessagedetail.get("thumbnail_url");
		final Object thumbnailid = usermessagedetail.get("thumbnail_id");
		final Object msgtitle = usermessagedetail.get("msg_title");
		ArrayList finalButtonslist = null;
		// Any failure while building the button list is logged and leaves finalButtonslist null,
		// so the card renders exactly as if it had no buttons.
		try {
			finalButtonslist = ChatMessageAdapterUtil.getButtonObject(customobj, usermessagedetail.get("buttons"));
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}


		// -1 marks a message with no REVISION entry. handleText treats any value below 1 as HTML
		// text and 1 or more as markdown, so a missing entry and an explicit 0 render the same
		// way.
		int REVISION = -1;
		if (messagemap.containsKey("REVISION")) {
			REVISION = ZCUtil.getInteger(messagemap.get("REVISION"));
		}
		handleText(cliqUser,context, isDarkTheme, orgId, holder.customMsgMsg, msg, REVISION, customobj, chid, msguid, msgtime, istempmsg, mentionColor, textColor, linkColor, searchString, existing_stime, messagemap, holder.isLeft());

		if (thumbnailurl != null || thumbnailid != null || msgtitle != null || finalButtonslist != null) {
			holder.customMsgExtraView.setVisibility(View.VISIBLE);
			if (thumbnailurl != null || thumbnailid != null) {
				holder.customMsgImage.setVisibility(View.VISIBLE);
				// The thumbnail URL wins over the id when both exist. The isdata argument passed
				// to displayImage is true only on the id path. Url "a" with id "b" loads "a" with
				// isdata false; a null url with id "b" loads "b" with isdata true.
				String id = "";
				if (thumbnailurl != null) {
					id = id + thumbnailurl;
				} else {
					id = id + thumbnailid;
				}

				displayImage(cliqUser,context, holder.customMsgImage, holder.brokenImage, id, thumbnailurl == null, true, false, msgClickListener, holder, messagemap, pos);

			} else {
				holder.customMsgImage.setVisibility(View.GONE);
			}
			if (msgtitle != null) {
				holder.customMgTitle.setVisibility(View.VISIBLE);
				ViewUtil.setFont(cliqUser,holder.customMgTitle, FontUtil.getTypeface("Roboto-Medium"));
				holder.customMgTitle.setText(ZCUtil.unescapeHtml("" + msgtitle));
			} else {
				holder.customMgTitle.setVisibility(View.GONE);
			}

			if (finalButtonslist != null) {
				holder.customMsgButtonHolder.setVisibility(View.VISIBLE);
				// appColor must be a string that Color.parseColor accepts, such as "#RRGGBB".
				// Otherwise it throws IllegalArgumentException and the rest of the bind does not
				// run.
				holder.customMsgButtonProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
				holder.customMsgButtonTick.setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
				holder.customMsgButtonProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
				holder.customMsgButtonTick.setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);

				// With one button the overflow view is hidden and only the primary button shows.
				// With more buttons, the overflow dialog starts at index 1 because index 0 is
				// already the inline button.
				if (finalButtonslist.size() == 1) {
					holder.customMsgButtonMoreView.setVisibility(View.GONE);
				} else {
					holder.customMsgButtonMoreView.setVisibility(View.VISIBLE);

					final ArrayList finalButtonslist1 = finalButtonslist;
					// These touch wrappers only drive the pressed state: DOWN sets it and UP
					// clears it. Every event still goes on to AbstractTouchListener, so its tap,
					// long-press and double-tap callbacks fire.
					holder.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								v.setPressed(true);
							} else if (event.getAction() == MotionEvent.ACTION_UP) {
								v.setPressed(false);
							}
							return super.onTouch(v, event);
						}

						@Override
						public boolean onSingleTapConfirmed(MotionEvent e) {

							AlertDialog.Builder dialog = new AlertDialog.Builder(context, ColorConstantsKt.getTheme(cliqUser));
							dialog.setTitle(context.getResources()
									.getString(R.string.chat_custommessage_dialog_title));
							// getMoreButtonTextList receives the same start offset (1) that the
							// click handler adds back, so dialog rows and list indices stay
							// aligned.
							dialog.setItems(SDKCustomButtonHandler.getMoreButtonTextList(finalButtonslist1, 1),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {

											// which counts dialog rows from 0, so adding 1 maps
											// back into the full list. With three buttons, rows 0
											// and 1 are buttons 1 and 2.
											Hashtable buttonobj1 = (Hashtable) finalButtonslist1
													.get(which + 1);

											// Overflow choices go through handleButtonClick, which
											// receives no view and no button type. The inline
											// buttons instead call handleButtonClickWithLoader
											// with the tapped view and a ThemeCardButtonType.
											// Without a registered callback the tap does nothing.
											if (UiSdk.getAppSpanCallBack() != null)
												UiSdk.getAppSpanCallBack()
														.handleButtonClick(cliqUser,context, (Hashtable) buttonobj1.get("action"),
																chid,
																msguid,
																msgtime,
																ZCUtil.getString(buttonobj1 .get("index")),
																istempmsg, "click", existing_stime);

										}
									});

							dialog.show();

							return false;
						}

						@Override
						public boolean onClick(View v, MotionEvent event) {
							return false;
						}

						@Override
						public void onLongClick(View view, MotionEvent e) {
							if (msgClickListener != null) {
								// The long-press position is turned into window-level coordinates
								// by adding the touch point to the view's global visible rect. A
								// view whose rect starts at (40, 600), pressed at (10, 5), reports
								// (50, 605).
								Rect target = new Rect();
								view.getGlobalVisibleRect(target);
								int dx = (int) (target.left + e.getX());
								int dy = (int) (target.top + e.getY());
								// Long presses anywhere on the card, including on its buttons,
								// report the whole row (holder.itemView) and its side. This lets
								// the listener open the message menu at that point.
								msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
							}
						}

						@Override
						public boolean onDoubleTap(MotionEvent e) {
							if (msgClickListener != null) {
								// A double tap reacts to the message at adapter position pos, the
								// same position displayImage later compares against before
								// drawing.
								msgClickListener.onDoubleTapToReact(pos,messagemap);
							}
							return true;
						}
					});
				}

				// Index 0 is always the primary button. Its "label" is shown, and its "action"
				// table and "index" are handed to the callback on tap.
				Hashtable buttoninfo = (Hashtable) finalButtonslist.get(0);

				holder.custommsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));


				holder.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setPressed(true);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							v.setPressed(false);
						}
						return super.onTouch(v, event);
					}

					@Override
					public boolean onClick(View v, MotionEvent event) {
						// The inline button passes v to handleButtonClickWithLoader together with
						// PRIMARY. Every inline button in this class passes null in the argument
						// just before the button type.
						if (UiSdk.getAppSpanCallBack() != null)
							UiSdk.getAppSpanCallBack()
									.handleButtonClickWithLoader(cliqUser, context,
											(Hashtable) buttoninfo
													.get("action"), chid,
											msguid, msgtime,
											ZCUtil.getString(buttoninfo
													.get("index")), istempmsg,
											"click", v, existing_stime,null, ThemeCardButtonType.PRIMARY);
						return true;
					}

					@Override
					public void onLongClick(View view, MotionEvent e) {
						if (msgClickListener != null) {
							Rect target = new Rect();
							view.getGlobalVisibleRect(target);
							int dx = (int) (target.left + e.getX());
							int dy = (int) (target.top + e.getY());
							msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), dx, dy);
						}
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (msgClickListener != null) {
							msgClickListener.onDoubleTapToReact(pos,messagemap);
						}
						return true;
					}
				});
			} else {
				holder.customMsgButtonHolder.setVisibility(View.GONE);
			}


		} else {
			holder.customMsgExtraView.setVisibility(View.GONE);
		}
		// The title is passed only when it is displayed, so a hidden title cannot influence the
		// ellipsis check that decides whether the whole card opens the formatted view.
		handleThemeClick(cliqUser,context, holder.themeParent, holder.itemView, holder.isLeft(), msgClickListener, messagemap, customobj, holder.customMsgMsg, msgtitle != null ? holder.customMgTitle : null,pos);
		// This runs on every bind because it first hides the back control, which a recycled holder
		// may still be showing.
		handleNavigation(cliqUser,context, holder.navigateBackParent, messagemap);
	}

	/**
	 * Binds a theme 2 card. Unlike theme 1, the title and buttons are not nested in a shared extra
	 * area. The body's line limit depends on the thumbnail: two lines beside an image, four
	 * without.
	 */
	public static void handleTheme2(final CliqUser cliqUser, final Activity context,final  boolean isDarkTheme, final String appColor, final String orgId, final Theme2ViewHolder holder, final Hashtable customobj, final String msg, final String chid, final String msguid, final String msgtime, final boolean istempmsg, final OnMessageItemClickListener msgClickListener, final HashMap<String,String> messagemap, final int pos, int mentionColor, int textColor, int linkColor, String searchString, final String existing_stime) {
		final Hashtable usermessagedetail = (Hashtable) customobj.get("usermessagedetails");
		final Object thumbnailurl = usermessagedetail.get("thumbnail_url");
		final Object thumbnailid = usermessagedetail.get("thumbnail_id");
		final Object msgtitle = usermessagedetail.get("msg_title");
		ArrayList finalButtonslist = null;
		try {
			finalButtonslist = ChatMessageAdapterUtil.getButtonObject(customobj, usermessagedetail.get("buttons"));
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}

		int REVISION = -1;
		if (messagemap.containsKey("REVISION")) {
			REVISION = ZCUtil.getInteger(messagemap.get("REVISION"));
		}
		handleText(cliqUser,context, isDarkTheme, orgId, holder.customMsgMsg, msg, REVISION, customobj, chid, msguid, msgtime, istempmsg, mentionColor, textColor, linkColor, searchString, existing_stime, messagemap, holder.isLeft());

		if (thumbnailurl != null || thumbnailid != null) {
			// maxLines and ellipsize are set after handleText. handleThemeClick later reads
			// isTextEllipsized and getLineCount on this view, so these limits decide whether
			// tapping the card opens the full message.
			holder.customMsgMsg.setMaxLines(2);
			holder.customMsgMsg.setEllipsize(TextUtils.TruncateAt.END);
			holder.customMsgImageHolder.setVisibility(View.VISIBLE);
			String id = "";
			if (thumbnailurl != null) {
				id = id + thumbnailurl;
			} else {
				id = id + thumbnailid;
			}

			displayImage(cliqUser, context,holder.customMsgImage,holder.brokenImage,id,thumbnailurl==null,true, false,msgClickListener,holder,messagemap,pos);

		} else {
			holder.customMsgImageHolder.setVisibility(View.GONE);
			holder.customMsgMsg.setMaxLines(4);
			holder.customMsgMsg.setEllipsize(TextUtils.TruncateAt.END);
		}
		if (msgtitle != null) {
			holder.customMsgTitle.setVisibility(View.VISIBLE);
			ViewUtil.setFont(cliqUser, holder.customMsgTitle, FontUtil.getTypeface("Roboto-Medium"));
			holder.customMsgTitle.setText(ZCUtil.unescapeHtml("" + msgtitle));
		} else {
			holder.customMsgTitle.setVisibility(View.GONE);
		}

		if (finalButtonslist != null) {
			// The progress bar and tick are hidden and the label shown on every bind. This keeps a
			// recycled holder from carrying over the button state of a previous card.
			holder.customMsgButtonProgress.setVisibility(View.GONE);
			holder.customMsgButtonTick.setVisibility(View.GONE);
			holder.customMsgButton1Text.setVisibility(View.VISIBLE);
			holder.customMsgButtonHolder.setVisibility(View.VISIBLE);
			holder.customMsgButtonProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
			holder.customMsgButtonTick.setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);

			if (finalButtonslist.size() == 1) {
				holder.customMsgButtonMoreView.setVisibility(View.GONE);
			} else {
				holder.customMsgButtonMoreView.setVisibility(View.VISIBLE);

				final ArrayList finalButtonslist1 = finalButtonslist;
				holder.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setPressed(true);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							v.setPressed(false);
						}
						return super.onTouch(v, event);
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {

						AlertDialog.Builder dialog = new AlertDialog.Builder(context, ColorConstantsKt.getTheme(cliqUser));
						dialog.setTitle(context.getResources()
								.getString(R.string.chat_custommessage_dialog_title));
						dialog.setItems(SDKCustomButtonHandler.getMoreButtonTextList(finalButtonslist1, 1),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										Hashtable buttonobj1 = (Hashtable) finalButtonslist1
												.get(which + 1);

										if (UiSdk.getAppSpanCallBack() != null)
											UiSdk.getAppSpanCallBack()
													.handleButtonClick(cliqUser,context, (Hashtable) buttonobj1.get("action"),
															chid,
															msguid,
															msgtime,
															ZCUtil.getString(buttonobj1 .get("index")),
															istempmsg, "click", existing_stime);

									}
								});

						dialog.show();

						return false;
					}

					@Override
					public boolean onClick(View v, MotionEvent event) {
						return false;
					}

					@Override
					public void onLongClick(View view, MotionEvent e) {
						if (msgClickListener != null) {
							Rect target = new Rect();
							view.getGlobalVisibleRect(target);
							int dx = (int) (target.left + e.getX());
							int dy = (int) (target.top + e.getY());
							msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
						}
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (msgClickListener != null) {
							msgClickListener.onDoubleTapToReact(pos,messagemap);
						}
						return true;
					}
				});
			}

			Hashtable buttoninfo = (Hashtable) finalButtonslist.get(0);

			holder.customMsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));


			holder.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setPressed(true);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setPressed(false);
					}
					return super.onTouch(v, event);
				}

				@Override
				public void onLongClick(View view, MotionEvent e) {
					if (msgClickListener != null) {
						Rect target = new Rect();
						view.getGlobalVisibleRect(target);
						int dx = (int) (target.left + e.getX());
						int dy = (int) (target.top + e.getY());
						msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
					}
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (msgClickListener != null) {
						msgClickListener.onDoubleTapToReact(pos,messagemap);
					}
					return true;
				}

				@Override
				public boolean onClick(View v, MotionEvent event) {
					if (UiSdk.getAppSpanCallBack() != null)
						UiSdk.getAppSpanCallBack()
								.handleButtonClickWithLoader(cliqUser, context,
										(Hashtable) buttoninfo
												.get("action"), chid,
										msguid, msgtime,
										ZCUtil.getString(buttoninfo
												.get("index")), istempmsg,
										"click", v, existing_stime,null, ThemeCardButtonType.PRIMARY);
					return false;
				}
			});
		} else {
			holder.customMsgButtonHolder.setVisibility(View.GONE);
		}
		handleThemeClick(cliqUser,context, holder.themeParent, holder.itemView, holder.isLeft(), msgClickListener, messagemap, customobj, holder.customMsgMsg, msgtitle != null ? holder.customMsgTitle : null,pos);
		handleNavigation(cliqUser,context, holder.navigateBackParent, messagemap);

	}

	/**
	 * Binds a theme 3 card. It reads thumbnail_preview_url and thumbnail_preview_id instead of the
	 * thumbnail_url pair, renders the title through Html.fromHtml, and shows a divider line only
	 * when there is more than one button.
	 */
	public static void handleTheme3(final CliqUser cliqUser,final  boolean isDarkTheme, final Activity context, final String appColor, final String orgId, final Theme3ViewHolder holder, final Hashtable customobj, final String msg, final String chid, final String msguid, final String msgtime, final boolean istempmsg, final OnMessageItemClickListener msgClickListener, final HashMap<String,String> messagemap, final int pos, int mentionColor, int textColor, int linkColor, String searchString, final String existing_stime, AdapterUtilCallBack adapterUtilCallBack) {
		final Hashtable usermessagedetail = (Hashtable) customobj.get("usermessagedetails");
		final Object thumbnailurl = usermessagedetail.get("thumbnail_preview_url");
		final Object thumbnailid = usermessagedetail.get("thumbnail_preview_id");
		Object msgtitle = usermessagedetail.get("msg_title");
		ArrayList finalButtonslist = null;
		try {
			finalButtonslist = ChatMessageAdapterUtil.getButtonObject(customobj, usermessagedetail.get("buttons"));
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
		int REVISION = -1;
		if (messagemap.containsKey("REVISION")) {
			REVISION = ZCUtil.getInteger(messagemap.get("REVISION"));
		}
		handleText(cliqUser,context, isDarkTheme, orgId, holder.customMsgMsg, msg, REVISION, customobj, chid, msguid, msgtime, istempmsg, mentionColor, textColor, linkColor, searchString, existing_stime, messagemap, holder.isLeft());

		if (thumbnailurl != null || thumbnailid != null) {
			holder.customMsgMsg.setMaxLines(2);
			holder.customMsgImageHolder.setVisibility(View.VISIBLE);
			String id = "";
			if (thumbnailurl != null) {
				id = id + thumbnailurl;
			} else {
				id = id + thumbnailid;
			}

			displayImage(cliqUser, context,holder.customMsgImage,holder.brokenImage,id,thumbnailurl==null,true, false,msgClickListener,holder,messagemap,pos);

		} else {
			holder.customMsgImageHolder.setVisibility(View.GONE);
			holder.customMsgMsg.setMaxLines(4);
		}
		if (msgtitle != null) {
			holder.customMsgTitle.setVisibility(View.VISIBLE);
			ViewUtil.setFont(cliqUser, holder.customMsgTitle, FontUtil.getTypeface("Roboto-Medium"));
			// The title is unescaped, parsed as HTML, then flattened back to a String, so tags are
			// removed but no styling spans survive. msgtitle is replaced by the parsed form and
			// stays non-null, so the later handleThemeClick call still receives the title view.
			Spanned title = Html.fromHtml("" + ZCUtil.unescapeHtml("" + msgtitle));
			holder.customMsgTitle.setText("" + title);
			msgtitle=title;
		} else {
			holder.customMsgTitle.setVisibility(View.GONE);
		}

		if (finalButtonslist != null) {
			holder.customMsgButtonHolder.setVisibility(View.VISIBLE);
			// The divider is shown first and hidden again in the single-button case below. A
			// recycled holder therefore always ends with the state that matches this card.
			holder.lineview.setVisibility(View.VISIBLE);
			holder.customMsgButtonProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
			holder.customMsgButtonTick.setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);

			if (finalButtonslist.size() == 1) {
				holder.customMsgButtonMoreView.setVisibility(View.GONE);
				holder.lineview.setVisibility(View.GONE);
			} else {
				holder.customMsgButtonMoreView.setVisibility(View.VISIBLE);

				final ArrayList finalButtonslist1 = finalButtonslist;
				holder.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setPressed(true);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							v.setPressed(false);
						}
						return super.onTouch(v, event);
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {

						AlertDialog.Builder dialog = new AlertDialog.Builder(context, ColorConstantsKt.getTheme(cliqUser));
						dialog.setTitle(context.getResources()
								.getString(R.string.chat_custommessage_dialog_title));
						dialog.setItems(SDKCustomButtonHandler.getMoreButtonTextList(finalButtonslist1, 1),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										Hashtable buttonobj1 = (Hashtable) finalButtonslist1
												.get(which + 1);

										if (UiSdk.getAppSpanCallBack() != null)
											UiSdk.getAppSpanCallBack()
													.handleButtonClick(cliqUser, context, (Hashtable) buttonobj1.get("action"),
															chid,
															msguid,
															msgtime,
															ZCUtil.getString(buttonobj1 .get("index")),
															istempmsg, "click", existing_stime);

									}
								});

						dialog.show();

						return false;
					}

					@Override
					public boolean onClick(View v, MotionEvent event) {
						return false;
					}

					@Override
					public void onLongClick(View view, MotionEvent e) {
						if (msgClickListener != null) {
							Rect target = new Rect();
							view.getGlobalVisibleRect(target);
							int dx = (int) (target.left + e.getX());
							int dy = (int) (target.top + e.getY());
							msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
						}
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (msgClickListener != null) {
							msgClickListener.onDoubleTapToReact(pos,messagemap);
						}
						return true;
					}
				});
			}

			Hashtable buttoninfo = (Hashtable) finalButtonslist.get(0);

			holder.custommsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));

			holder.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setPressed(true);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setPressed(false);
					}
					return super.onTouch(v, event);
				}

				@Override
				public void onLongClick(View view, MotionEvent e) {
					if (msgClickListener != null) {
						Rect target = new Rect();
						view.getGlobalVisibleRect(target);
						int dx = (int) (target.left + e.getX());
						int dy = (int) (target.top + e.getY());
						msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
					}
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (msgClickListener != null) {
						msgClickListener.onDoubleTapToReact(pos,messagemap);
					}
					return true;
				}

				@Override
				public boolean onClick(View v, MotionEvent event) {
					if (UiSdk.getAppSpanCallBack() != null)
						UiSdk.getAppSpanCallBack()
								.handleButtonClickWithLoader(cliqUser, context,
										(Hashtable) buttoninfo
												.get("action"), chid,
										msguid, msgtime,
										ZCUtil.getString(buttoninfo
												.get("index")), istempmsg,
										"click", v, existing_stime,null, ThemeCardButtonType.PRIMARY);
					return false;
				}
			});
		} else {
			holder.customMsgButtonHolder.setVisibility(View.GONE);
		}
		handleThemeClick(cliqUser,context, holder.themeParent, holder.itemView, holder.isLeft(), msgClickListener, messagemap, customobj, holder.customMsgMsg, msgtitle != null ? holder.customMsgTitle : null,pos);
		handleNavigation(cliqUser,context, holder.navigateBackParent, messagemap);
	}

	/**
	 * Binds a theme 4 card: a circular thumbnail, a title parsed for mentions and smileys, up to
	 * two inline buttons coloured by ButtonAdapter, and a dialog for the rest. Unlike the other
	 * themes, the body text itself is tappable and opens the formatted-message screen on a single
	 * tap.
	 */
	public static void handleTheme4(final CliqUser cliqUser,final Activity context, final  boolean isDarkTheme, String orgId, String appColor, final Theme4ViewHolder holder, final Hashtable customobj, final String msg, final String chid, final String msguid, final String msgtime, final boolean istempmsg, final OnMessageItemClickListener msgClickListener, final HashMap<String,String> messagemap, final int pos, int mentionColor, int textColor, int linkColor, String searchString, final String existing_stime) {
		final Hashtable usermessagedetail = (Hashtable) customobj.get("usermessagedetails");
		final Object thumbnailurl = usermessagedetail.get("thumbnail_url");
		final Object thumbnailid = usermessagedetail.get("thumbnail_id");
		final Object msgtitle = usermessagedetail.get("msg_title");
		ArrayList finalButtonslist = null;
		try {
			finalButtonslist = ChatMessageAdapterUtil.getButtonObject(customobj, usermessagedetail.get("buttons"));
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
		int REVISION = -1;
		if (messagemap.containsKey("REVISION")) {
			REVISION = ZCUtil.getInteger(messagemap.get("REVISION"));
		}
		handleText(cliqUser,context, isDarkTheme, orgId, holder.customMsgMsg, msg, REVISION, customobj, chid, msguid, msgtime, istempmsg, mentionColor, textColor, linkColor, searchString, existing_stime, messagemap, holder.isLeft());

		// handleText ends by making the body non-focusable and non-clickable. These three calls
		// must come after it to switch that back on for the body's own touch listener.
		holder.customMsgMsg.setFocusable(true);
		holder.customMsgMsg.setClickable(true);
		holder.customMsgMsg.setLongClickable(true);
		holder.customMsgMsg.setOnTouchListener(new AbstractTouchListener() {
			@Override
			public boolean onClick(View v, MotionEvent event) {
				return false;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// A single tap opens the full formatted message with this row's map and metadata
				// table.
				msgClickListener.launchFormattedMessageActivity(messagemap,customobj);
				return false;
			}

			@Override
			public void onLongClick(View view, MotionEvent e) {
				if (msgClickListener != null) {
					Rect target = new Rect();
					view.getGlobalVisibleRect(target);
					int dx = (int) (target.left + e.getX());
					int dy = (int) (target.top + e.getY());
					msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
				}
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (msgClickListener != null) {
					msgClickListener.onDoubleTapToReact(pos,messagemap);
				}
				return true;
			}
		});

		if (thumbnailurl != null || thumbnailid != null) {
			holder.customMsgImageHolder.setVisibility(View.VISIBLE);
			holder.customMsgMsg.setMaxLines(2);
			String id = "";
			if (thumbnailurl != null) {
				id = id + thumbnailurl;
			} else {
				id = id + thumbnailid;
			}

			// The last two flags make the thumbnail clickable and circle-cropped.
			displayImage(cliqUser,context,holder.customMsgImage,holder.brokenImage,id,thumbnailurl==null,true, true,msgClickListener,holder,messagemap,pos);

		} else {
			holder.customMsgImageHolder.setVisibility(View.GONE);
		}
		holder.customMsgMsg.setEllipsize(TextUtils.TruncateAt.END);
		if (msgtitle != null) {
			holder.customMsgTitle.setVisibility(View.VISIBLE);
			ViewUtil.setFont(cliqUser, holder.customMsgTitle, FontUtil.getTypeface("Roboto-Medium"));
			String msgTitleDisplay = "" + msgtitle;
			// The title follows the same REVISION rule as the body. Quick-button markdown is
			// reformatted for REVISION 1 or more, and parseHtmlData gets REVISION <= 0 in the same
			// argument slot that handleText uses.
			msgTitleDisplay = QuickButtonParser.reformatQuickbuttonMarkDown(REVISION >= 1, msgTitleDisplay);
			Spannable spanMsg = MentionsParser.parseHtmlData(cliqUser,messagemap, false, context,holder.isLeft(), msgTitleDisplay, holder.customMsgTitle, false, true, 0, false, null, chid, REVISION <= 0, false, null, true,false);
			// Concatenating with "" turns the parsed Spannable into a plain String before smiley
			// parsing. As a result, the spans from the previous step are not carried into the
			// final title.
			spanMsg=SmileyParser.getInstance().addMessageSmileySpans(holder.customMsgTitle,""+spanMsg);
			holder.customMsgTitle.setText(spanMsg);
		} else {
			holder.customMsgTitle.setVisibility(View.GONE);
		}

		if (finalButtonslist != null) {
			holder.customMsgButtonProgress.setVisibility(View.GONE);
			holder.customMsgButtonTick.setVisibility(View.GONE);
			holder.custommsgButton1Text.setVisibility(View.VISIBLE);
			holder.customMsgButtonHolder.setVisibility(View.VISIBLE);
			holder.customMsgButtonProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
			holder.customMsgButtonTick.setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);

			// Two inline buttons fit here, so the overflow view appears only from three buttons
			// on.
			if (finalButtonslist.size() <= 2) {
				holder.customMsgButtonMoreView.setVisibility(View.GONE);
			} else {
				holder.customMsgButtonMoreView.setVisibility(View.VISIBLE);

				final ArrayList finalButtonslist1 = finalButtonslist;
				holder.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setPressed(true);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							v.setPressed(false);
						}
						return super.onTouch(v, event);
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {

						AlertDialog.Builder dialog = new AlertDialog.Builder(context, ColorConstantsKt.getTheme(cliqUser));
						dialog.setTitle(context.getResources()
								.getString(R.string.chat_custommessage_dialog_title));
						// Start offset 2 skips both inline buttons. With five buttons the dialog
						// lists three rows and row which maps to index which + 2, so row 0 is
						// button 2 and row 2 is button 4.
						dialog.setItems(SDKCustomButtonHandler.getMoreButtonTextList(finalButtonslist1, 2),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										Hashtable buttonobj1 = (Hashtable) finalButtonslist1
												.get(which + 2);

										if (UiSdk.getAppSpanCallBack() != null)
											UiSdk.getAppSpanCallBack()
													.handleButtonClick(cliqUser, context, (Hashtable) buttonobj1.get("action"),
															chid,
															msguid,
															msgtime,
															ZCUtil.getString(buttonobj1 .get("index")),
															istempmsg, "click", existing_stime);

									}
								});

						dialog.show();

						return false;
					}

					@Override
					public boolean onClick(View v, MotionEvent event) {
						return false;
					}

					@Override
					public void onLongClick(View view, MotionEvent e) {
						if (msgClickListener != null) {
							Rect target = new Rect();
							view.getGlobalVisibleRect(target);
							int dx = (int) (target.left + e.getX());
							int dy = (int) (target.top + e.getY());
							msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
						}
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (msgClickListener != null) {
							msgClickListener.onDoubleTapToReact(pos,messagemap);
						}
						return true;
					}
				});
			}

			// A second button is shown only when the list holds at least two. Its text colour
			// comes from ButtonAdapter.getButtonEmotionTextColor for that button's table, and its
			// taps report SECONDARY.
			if(finalButtonslist.size() > 1){
				final Hashtable buttonobj2 = (Hashtable) finalButtonslist.get(1);
				holder.customMsgButton2View.setVisibility(View.VISIBLE);
				holder.customMsgButton2Text.setText(ZCUtil.getString(buttonobj2.get("label")));
				int secondHeaderTextColor=ButtonAdapter.getButtonEmotionTextColor(context, cliqUser, buttonobj2);
				holder.customMsgButton2Text.setTextColor(secondHeaderTextColor);
				holder.customMsgButton2View.setOnTouchListener(new AbstractTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setPressed(true);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							v.setPressed(false);
						}
						return super.onTouch(v, event);
					}

					@Override
					public boolean onClick(View v, MotionEvent event) {
						if (UiSdk.getAppSpanCallBack() != null)
							UiSdk.getAppSpanCallBack().handleButtonClickWithLoader(cliqUser, context, (Hashtable) buttonobj2.get("action"), chid, msguid, msgtime,  ZCUtil.getString(buttonobj2 .get("index")),istempmsg, "click", v, existing_stime,null, ThemeCardButtonType.SECONDARY);
						return false;
					}

					@Override
					public void onLongClick(View view, MotionEvent e) {
						if (msgClickListener != null) {
							Rect target = new Rect();
							view.getGlobalVisibleRect(target);
							int dx = (int) (target.left + e.getX());
							int dy = (int) (target.top + e.getY());
							msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
						}
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (msgClickListener != null) {
							msgClickListener.onDoubleTapToReact(pos,messagemap);
						}
						return true;
					}

				});

			}else{
				holder.customMsgButton2View.setVisibility(View.GONE);
			}



			Hashtable buttoninfo = (Hashtable) finalButtonslist.get(0);

			holder.custommsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));
			int btnTextColor=ButtonAdapter.getButtonEmotionTextColor(context,cliqUser,buttoninfo);
			holder.custommsgButton1Text.setTextColor(btnTextColor);
			holder.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setPressed(true);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setPressed(false);
					}
					return super.onTouch(v, event);
				}

				@Override
				public boolean onClick(View v, MotionEvent event) {
					if (UiSdk.getAppSpanCallBack() != null)
						UiSdk.getAppSpanCallBack()
								.handleButtonClickWithLoader(cliqUser, context,
										(Hashtable) buttoninfo
												.get("action"), chid,
										msguid, msgtime,
										ZCUtil.getString(buttoninfo
												.get("index")), istempmsg,
										"click", v, existing_stime,null, ThemeCardButtonType.PRIMARY);
					return false;
				}

				@Override
				public void onLongClick(View view, MotionEvent e) {
					if (msgClickListener != null) {
						Rect target = new Rect();
						view.getGlobalVisibleRect(target);
						int dx = (int) (target.left + e.getX());
						int dy = (int) (target.top + e.getY());
						msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
					}
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (msgClickListener != null) {
						msgClickListener.onDoubleTapToReact(pos,messagemap);
					}
					return true;
				}
			});
		} else {
			holder.customMsgButtonHolder.setVisibility(View.GONE);
		}

		handleThemeClick(cliqUser,context, holder.themeParent, holder.itemView, holder.isLeft(), msgClickListener, messagemap, customobj, holder.customMsgMsg, msgtitle != null ? holder.customMsgTitle : null,pos);
		handleNavigation(cliqUser,context, holder.navigateBackParent, messagemap);
	}

	/**
	 * Binds a theme 5 card. Its thumbnail uses the displayImage overload without a broken-image
	 * view and is neither clickable nor circular; with no thumbnail the image is cleared rather
	 * than hidden. The button label, progress bar and tick are always white here instead of using
	 * the app colour.
	 */
	public static void handleTheme5(final CliqUser cliqUser,final Activity context, final  boolean isDarkTheme, String orgId,  final Theme5ViewHolder holder, final Hashtable customobj, final String msg, final String chid, final String msguid, final String msgtime, final boolean istempmsg, final OnMessageItemClickListener msgClickListener, final HashMap<String,String> messagemap, final int pos, int mentionColor, int textColor, int linkColor, String searchString, final String existing_stime) {
		final Hashtable usermessagedetail = (Hashtable) customobj.get("usermessagedetails");
		final Object thumbnailurl = usermessagedetail.get("thumbnail_url");
		final Object thumbnailid = usermessagedetail.get("thumbnail_id");
		final Object msgtitle = usermessagedetail.get("msg_title");
		ArrayList finalButtonslist = null;
		try {
			finalButtonslist = ChatMessageAdapterUtil.getButtonObject(customobj, usermessagedetail.get("buttons"));
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}

		int REVISION = -1;
		if (messagemap.containsKey("REVISION")) {
			REVISION = ZCUtil.getInteger(messagemap.get("REVISION"));
		}
		handleText(cliqUser,context, isDarkTheme, orgId, holder.customMsgMsg, msg, REVISION, customobj, chid, msguid, msgtime, istempmsg, mentionColor, textColor, linkColor, searchString, existing_stime, messagemap, holder.isLeft());

		if (thumbnailurl != null || thumbnailid != null) {
			String id = "";
			if (thumbnailurl != null) {
				id = id + thumbnailurl;
			} else {
				id = id + thumbnailid;
			}

			displayImage(cliqUser,context, holder.customMsgImage, id, thumbnailurl == null, false, false, msgClickListener, holder, messagemap, pos);
		} else {
			// Clearing the drawable matters for recycled holders, which would otherwise keep
			// showing the previous card's image.
			holder.customMsgImage.setImageDrawable(null);
		}
		if (msgtitle != null) {
			holder.customMsgTitle.setVisibility(View.VISIBLE);
			ViewUtil.setFont(cliqUser,holder.customMsgTitle, FontUtil.getTypeface("Roboto-Medium"));
			holder.customMsgTitle.setText(ZCUtil.unescapeHtml("" + msgtitle));
		} else {
			holder.customMsgTitle.setVisibility(View.GONE);
		}

		if (finalButtonslist != null) {
			holder.customMsgButtonHolder.setVisibility(View.VISIBLE);
			holder.customMsgButtonProgress.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
			holder.customMsgButtonTick.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

			if (finalButtonslist.size() == 1) {
				holder.customMsgButtonMoreView.setVisibility(View.GONE);
			} else {
				holder.customMsgButtonMoreView.setVisibility(View.VISIBLE);

				final ArrayList finalButtonslist1 = finalButtonslist;
				holder.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setPressed(true);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							v.setPressed(false);
						}
						return super.onTouch(v, event);
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {

						AlertDialog.Builder dialog = new AlertDialog.Builder(context, ColorConstantsKt.getTheme(cliqUser));
						dialog.setTitle(context.getResources()
								.getString(R.string.chat_custommessage_dialog_title));
						dialog.setItems(SDKCustomButtonHandler.getMoreButtonTextList(finalButtonslist1, 1),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										Hashtable buttonobj1 = (Hashtable) finalButtonslist1
												.get(which + 1);

										if (UiSdk.getAppSpanCallBack() != null)
											UiSdk.getAppSpanCallBack()
													.handleButtonClick(cliqUser, context, (Hashtable) buttonobj1.get("action"),
															chid,
															msguid,
															msgtime,
															ZCUtil.getString(buttonobj1 .get("index")),
															istempmsg, "click", existing_stime);

									}
								});

						dialog.show();

						return false;
					}

					@Override
					public boolean onClick(View v, MotionEvent event) {
						return false;
					}

					@Override
					public void onLongClick(View view, MotionEvent e) {
						if (msgClickListener != null) {
							Rect target = new Rect();
							view.getGlobalVisibleRect(target);
							int dx = (int) (target.left + e.getX());
							int dy = (int) (target.top + e.getY());
							msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
						}
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (msgClickListener != null) {
							msgClickListener.onDoubleTapToReact(pos,messagemap);
						}
						return true;
					}
				});
			}

			Hashtable buttoninfo = (Hashtable) finalButtonslist.get(0);

			holder.custommsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));
			holder.custommsgButton1Text.setTextColor(Color.WHITE);


			holder.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setPressed(true);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setPressed(false);
					}
					return super.onTouch(v, event);
				}

				@Override
				public boolean onClick(View v, MotionEvent event) {
					if (UiSdk.getAppSpanCallBack() != null)
						UiSdk.getAppSpanCallBack()
								.handleButtonClickWithLoader(cliqUser, context,
										(Hashtable) buttoninfo
												.get("action"), chid,
										msguid, msgtime,
										ZCUtil.getString(buttoninfo
												.get("index")), istempmsg,
										"click", v, existing_stime,null, ThemeCardButtonType.PRIMARY);
					return false;
				}

				@Override
				public void onLongClick(View view, MotionEvent e) {
					if (msgClickListener != null) {
						Rect target = new Rect();
						view.getGlobalVisibleRect(target);
						int dx = (int) (target.left + e.getX());
						int dy = (int) (target.top + e.getY());
						msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
					}
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (msgClickListener != null) {
						msgClickListener.onDoubleTapToReact(pos,messagemap);
					}
					return true;
				}
			});
		} else {
			holder.customMsgButtonHolder.setVisibility(View.GONE);
		}

		handleThemeClick(cliqUser,context, holder.themeParent, holder.itemView, holder.isLeft(), msgClickListener, messagemap, customobj, holder.customMsgMsg, msgtitle != null ? holder.customMsgTitle : null,pos);
		handleNavigation(cliqUser,context, holder.navigateBackParent, messagemap);
	}

	/**
	 * Binds a theme 6 card: body text, preview thumbnail and a single overflow view that lists
	 * every button. There is no title and no inline button.
	 */
	public static void handleTheme6(final CliqUser cliqUser,final  boolean isDarkTheme, String orgId, final Activity context, final Theme6ViewHolder holder, final Hashtable customobj, final String msg, final String chid, final String msguid, final String time, final boolean istempmsg, final OnMessageItemClickListener msgClickListener, final HashMap<String,String> messagemap, final int position, int mentionColor, int textColor, int linkColor, String searchString, final String existing_stime) {
		int REVISION = messagemap.containsKey("REVISION") ? ZCUtil.getInteger(messagemap.get("REVISION")) : -1;

		final Hashtable usermessagedetail = (Hashtable) customobj.get("usermessagedetails");
		final Object thumbnailurl = usermessagedetail.get("thumbnail_preview_url");
		final Object thumbnailid = usermessagedetail.get("thumbnail_preview_id");
		usermessagedetail.get("msg_title");
		ArrayList finalButtonslist = null;
		try {
			finalButtonslist = ChatMessageAdapterUtil.getButtonObject(customobj, usermessagedetail.get("buttons"));
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}

		handleText(cliqUser,context, isDarkTheme, orgId, holder.customMsgMsg, msg, REVISION, customobj, chid, msguid, time, istempmsg, mentionColor, textColor, linkColor, searchString, existing_stime, messagemap, holder.isLeft());

		if (thumbnailurl != null || thumbnailid != null) {
			holder.customMsgImageHolder.setVisibility(View.VISIBLE);
			String id = "";
			if (thumbnailurl != null) {
				id = id + thumbnailurl;
			} else {
				id = id + thumbnailid;
			}

			displayImage(cliqUser,context, holder.customMsgImage, holder.brokenImage, id, thumbnailurl == null, true, false,msgClickListener,holder,messagemap,position);

		} else {
			holder.customMsgImageHolder.setVisibility(View.GONE);
		}

        if(finalButtonslist != null){
			holder.customMsgButtonHolder.setVisibility(View.VISIBLE);
			// The overflow view is shown whenever any button exists, even a single one, because
			// this theme inlines no button.
			holder.customMsgButtonMoreView.setVisibility(View.VISIBLE);

			final ArrayList finalButtonslist1=finalButtonslist;
			holder.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(context, ColorConstantsKt.getTheme(cliqUser));
					dialog.setTitle(context.getResources()
							.getString(R.string.chat_custommessage_dialog_title));
					// Offset 0 lists every button, and the click handler indexes by which
					// directly, so row 0 is button 0.
					dialog.setItems(SDKCustomButtonHandler.getMoreButtonTextList(finalButtonslist1, 0),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									Hashtable buttonobj1 = (Hashtable) finalButtonslist1
											.get(which );

									if (UiSdk.getAppSpanCallBack() != null)
										UiSdk.getAppSpanCallBack()
												.handleButtonClick(cliqUser, context, (Hashtable) buttonobj1.get("action"),
														chid,
														msguid,
														time,
														ZCUtil.getString(buttonobj1 .get("index")),
														istempmsg, "click", existing_stime);

								}
							});

					dialog.show();

					return false;
				}

				@Override
				public boolean onClick(View v, MotionEvent event) {
					return false;
				}

				@Override
				public void onLongClick(View view, MotionEvent e) {
					if (msgClickListener != null) {
						Rect target = new Rect();
						view.getGlobalVisibleRect(target);
						int dx = (int) (target.left + e.getX());
						int dy = (int) (target.top + e.getY());
						msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
					}
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (msgClickListener != null) {
						msgClickListener.onDoubleTapToReact(position,messagemap);
					}
					return true;
				}
			});
		}
		else{
			holder.customMsgButtonHolder.setVisibility(View.GONE);
		}

		// No title view is passed. Whole-card taps are therefore enabled only by the body's
		// ellipsis or line count, or by a "formattedmsg" key in customobj.
		handleThemeClick(cliqUser,context, holder.themeParent, holder.itemView, holder.isLeft(), msgClickListener, messagemap, customobj, holder.customMsgMsg, null,position);
		handleNavigation(cliqUser,context, holder.navigateBackParent, messagemap);
	}

	/**
	 * Binds a theme 7 card. It mirrors theme 3's layout, with the divider shown only for several
	 * buttons, but reads thumbnail_url/thumbnail_id and shows the title as unescaped plain text.
	 */
	public static void handleTheme7(final CliqUser cliqUser,final Activity context, final  boolean isDarkTheme, String orgId, String appColor, final Theme7ViewHolder holder, final Hashtable customobj, final String msg, final String chid, final String msguid, final String msgtime, final boolean istempmsg, final OnMessageItemClickListener msgClickListener, final HashMap<String,String> messagemap, final int pos, int mentionColor, int textColor, int linkColor, String searchString, final String existing_stime) {
		final Hashtable usermessagedetail = (Hashtable) customobj.get("usermessagedetails");
		final Object thumbnailurl = usermessagedetail.get("thumbnail_url");
		final Object thumbnailid = usermessagedetail.get("thumbnail_id");
		final Object msgtitle = usermessagedetail.get("msg_title");
		ArrayList finalButtonslist = null;
		try {
			finalButtonslist = ChatMessageAdapterUtil.getButtonObject(customobj, usermessagedetail.get("buttons"));
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
		int REVISION = -1;
		if (messagemap.containsKey("REVISION")) {
			REVISION = ZCUtil.getInteger(messagemap.get("REVISION"));
		}
		handleText(cliqUser,context, isDarkTheme, orgId, holder.customMsgMsg, msg, REVISION, customobj, chid, msguid, msgtime, istempmsg, mentionColor, textColor, linkColor, searchString, existing_stime, messagemap, holder.isLeft());

		if (thumbnailurl != null || thumbnailid != null) {
			holder.customMsgImageHolder.setVisibility(View.VISIBLE);
			String id = "";
			if (thumbnailurl != null) {
				id = id + thumbnailurl;
			} else {
				id = id + thumbnailid;
			}

			displayImage(cliqUser,context, holder.customMsgImage, holder.brokenImage, id, thumbnailurl == null, true, false,msgClickListener,holder,messagemap,pos);

		} else {
			holder.customMsgImageHolder.setVisibility(View.GONE);
		}
		if (msgtitle != null) {
			holder.customMsgTitle.setVisibility(View.VISIBLE);
			ViewUtil.setFont(cliqUser,holder.customMsgTitle, FontUtil.getTypeface("Roboto-Medium"));
			holder.customMsgTitle.setText(ZCUtil.unescapeHtml("" + msgtitle));
		} else {
			holder.customMsgTitle.setVisibility(View.GONE);
		}

		if (finalButtonslist != null) {
			holder.customMsgButtonHolder.setVisibility(View.VISIBLE);
			holder.lineview.setVisibility(View.VISIBLE);
			holder.customMsgButtonProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
			holder.customMsgButtonTick.setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);

			if (finalButtonslist.size() == 1) {
				holder.customMsgButtonMoreView.setVisibility(View.GONE);
				holder.lineview.setVisibility(View.GONE);
			} else {
				holder.customMsgButtonMoreView.setVisibility(View.VISIBLE);

				final ArrayList finalButtonslist1 = finalButtonslist;
				holder.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setPressed(true);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							v.setPressed(false);
						}
						return super.onTouch(v, event);
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(context,ColorConstantsKt.getTheme(cliqUser));
						dialog.setTitle(context.getResources().getString(R.string.chat_custommessage_dialog_title));
						dialog.setItems(SDKCustomButtonHandler.getMoreButtonTextList(finalButtonslist1, 1), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Hashtable buttonobj1 =(Hashtable)finalButtonslist1.get(which+1);
								if(UiSdk.getAppSpanCallBack()!=null)
									UiSdk.getAppSpanCallBack().handleButtonClick(cliqUser,context,(Hashtable)buttonobj1.get("action"),chid,msguid,msgtime,ZCUtil.getString(buttonobj1.get("index")),istempmsg,"click",existing_stime);
							}
						});
						dialog.show();
						return false;
					}

					@Override
					public boolean onClick(View v, MotionEvent event) {
						return false;
					}

					@Override
					public void onLongClick(View view, MotionEvent e) {
						if (msgClickListener != null) {
							Rect target = new Rect();
							view.getGlobalVisibleRect(target);
							int dx = (int) (target.left + e.getX());
							int dy = (int) (target.top + e.getY());
							msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
						}
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (msgClickListener != null) {
							msgClickListener.onDoubleTapToReact(pos,messagemap);
						}
						return true;
					}
				});
			}

			Hashtable buttoninfo = (Hashtable) finalButtonslist.get(0);

			holder.custommsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));


			holder.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setPressed(true);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setPressed(false);
					}
					return super.onTouch(v, event);
				}

				@Override
				public boolean onClick(View v, MotionEvent event) {
					if (UiSdk.getAppSpanCallBack() != null)
						UiSdk.getAppSpanCallBack()
								.handleButtonClickWithLoader(cliqUser, context,
										(Hashtable) buttoninfo
												.get("action"), chid,
										msguid, msgtime,
										ZCUtil.getString(buttoninfo
												.get("index")), istempmsg,
										"click", v, existing_stime,null, ThemeCardButtonType.PRIMARY);
					return false;
				}

				@Override
				public void onLongClick(View view, MotionEvent e) {
					if (msgClickListener != null) {
						Rect target = new Rect();
						view.getGlobalVisibleRect(target);
						int dx = (int) (target.left + e.getX());
						int dy = (int) (target.top + e.getY());
						msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
					}
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (msgClickListener != null) {
						msgClickListener.onDoubleTapToReact(pos,messagemap);
					}
					return true;
				}
			});
		} else {
			holder.customMsgButtonHolder.setVisibility(View.GONE);
		}

		handleThemeClick(cliqUser,context, holder.themeParent, holder.itemView, holder.isLeft(), msgClickListener, messagemap, customobj, holder.customMsgMsg, msgtitle != null ? holder.customMsgTitle : null,pos);
		handleNavigation(cliqUser,context, holder.navigateBackParent, messagemap);
	}

	/**
	 * Binds a theme 8 card. It uses the preview thumbnail keys like theme 3 but toggles the image
	 * view itself instead of an image holder. The title and buttons follow theme 7's pattern.
	 */
	public static void handleTheme8(final CliqUser cliqUser, final Activity context, String orgId, final boolean isDarkTheme, String appColor, final Theme8ViewHolder holder, final Hashtable customobj, final String msg, final String chid, final String msguid, final String time, final boolean istempmsg, final OnMessageItemClickListener msgClickListener, final HashMap<String,String> messagemap, final int position, int mentionColor, int textColor, int linkColor, String searchString, final String existing_stime) {
		final Hashtable usermessagedetail = (Hashtable) customobj.get("usermessagedetails");
		final Object thumbnailurl = usermessagedetail.get("thumbnail_preview_url");
		final Object thumbnailid = usermessagedetail.get("thumbnail_preview_id");
		final Object msgtitle = usermessagedetail.get("msg_title");
		ArrayList finalButtonslist = null;
		try {
			finalButtonslist = ChatMessageAdapterUtil.getButtonObject(customobj, usermessagedetail.get("buttons"));
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
		int REVISION = -1;

		if (messagemap.containsKey("REVISION")) {
			REVISION = ZCUtil.getInteger(messagemap.get("REVISION"));
		}

		handleText(cliqUser,context, isDarkTheme, orgId, holder.customMsgMsg, msg, REVISION, customobj, chid, msguid, time, istempmsg, mentionColor, textColor, linkColor, searchString, existing_stime, messagemap, holder.isLeft());

		if (thumbnailurl != null || thumbnailid != null) {
			// This theme has no separate image holder, so the image view's own visibility carries
			// the thumbnail state for recycled holders.
			holder.customMsgImage.setVisibility(View.VISIBLE);
			String id = "";
			if (thumbnailurl != null) {
				id = id + thumbnailurl;
			} else {
				id = id + thumbnailid;
			}

			displayImage(cliqUser,context, holder.customMsgImage, holder.brokenImage, id, thumbnailurl == null, true, false,msgClickListener,holder,messagemap,position);

		} else {
			holder.customMsgImage.setVisibility(View.GONE);
		}
		if (msgtitle != null) {
			holder.customMsgTitle.setVisibility(View.VISIBLE);
			ViewUtil.setFont(cliqUser, holder.customMsgTitle, FontUtil.getTypeface("Roboto-Medium"));
			holder.customMsgTitle.setText(ZCUtil.unescapeHtml("" + msgtitle));
		} else {
			holder.customMsgTitle.setVisibility(View.GONE);
		}

		if (finalButtonslist != null) {
			holder.customMsgButtonHolder.setVisibility(View.VISIBLE);
			holder.lineview.setVisibility(View.VISIBLE);
			holder.customMsgButtonProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
			holder.customMsgButtonTick.setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);

			if (finalButtonslist.size() == 1) {
				holder.customMsgButtonMoreView.setVisibility(View.GONE);
				holder.lineview.setVisibility(View.GONE);
			} else {
				holder.customMsgButtonMoreView.setVisibility(View.VISIBLE);

				final ArrayList finalButtonslist1 = finalButtonslist;
				holder.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setPressed(true);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							v.setPressed(false);
						}
						return super.onTouch(v, event);
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(context, ColorConstantsKt.getTheme(cliqUser));
						dialog.setTitle(context.getResources()
								.getString(R.string.chat_custommessage_dialog_title));
						dialog.setItems(SDKCustomButtonHandler.getMoreButtonTextList(finalButtonslist1, 1),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										Hashtable buttonobj1 = (Hashtable) finalButtonslist1
												.get(which + 1);

										if (UiSdk.getAppSpanCallBack() != null)
											UiSdk.getAppSpanCallBack()
													.handleButtonClick(cliqUser, context, (Hashtable) buttonobj1.get("action"),
															chid,
															msguid,
															time,
															ZCUtil.getString(buttonobj1 .get("index")),
															istempmsg, "click", existing_stime);

									}
								});

						dialog.show();

						return false;
					}

					@Override
					public boolean onClick(View v, MotionEvent event) {
						return false;
					}

					@Override
					public void onLongClick(View view, MotionEvent e) {
						if (msgClickListener != null) {
							Rect target = new Rect();
							view.getGlobalVisibleRect(target);
							int dx = (int) (target.left + e.getX());
							int dy = (int) (target.top + e.getY());
							msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
						}
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (msgClickListener != null) {
							msgClickListener.onDoubleTapToReact(position,messagemap);
						}
						return true;
					}
				});
			}

			Hashtable buttoninfo = (Hashtable) finalButtonslist.get(0);

			holder.custommsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));


			holder.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setPressed(true);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setPressed(false);
					}
					return super.onTouch(v, event);
				}

				@Override
				public boolean onClick(View v, MotionEvent event) {
					if (UiSdk.getAppSpanCallBack() != null)
						UiSdk.getAppSpanCallBack()
								.handleButtonClickWithLoader(cliqUser, context,
										(Hashtable) buttoninfo
												.get("action"), chid,
										msguid, time,
										ZCUtil.getString(buttoninfo
												.get("index")), istempmsg,
										"click", v, existing_stime,null, ThemeCardButtonType.PRIMARY);
					return false;
				}

				@Override
				public void onLongClick(View view, MotionEvent e) {
					if (msgClickListener != null) {
						Rect target = new Rect();
						view.getGlobalVisibleRect(target);
						int dx = (int) (target.left + e.getX());
						int dy = (int) (target.top + e.getY());
						msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
					}
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (msgClickListener != null) {
						msgClickListener.onDoubleTapToReact(position,messagemap);
					}
					return true;
				}
			});
		} else {
			holder.customMsgButtonHolder.setVisibility(View.GONE);
		}
		handleThemeClick(cliqUser,context, holder.themeParent, holder.itemView, holder.isLeft(), msgClickListener, messagemap, customobj, holder.customMsgMsg, msgtitle != null ? holder.customMsgTitle : null,position);
		handleNavigation(cliqUser,context, holder.navigateBackParent, messagemap);
	}


	/**
	 * True when defaulttheme is one of PREVIEWTHUMBTHEMES.
	 */
	public static boolean isPreviewThumbnail(int defaulttheme){
		// For example, 6 matches the third entry and returns true, while 8 is compared against all
		// three and falls through to false.
		for (int theme : PREVIEWTHUMBTHEMES) {
			if (defaulttheme == theme) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Loads a card thumbnail and shows a broken-image placeholder if the download fails.
	 * UrlImageUtil delivers a local file asynchronously, and by then the holder may have been
	 * recycled for another row. The image is therefore drawn only while the activity is live and
	 * the holder's adapter position still equals pos. The image becomes tappable only after a
	 * successful load.
	 */
	public static void displayImage(final CliqUser cliqUser,final Context context,final ImageView imageview,final ImageView brokenImage,final String id,boolean isdata,final boolean isclickable,final boolean iscircular,final OnMessageItemClickListener msgClickListener,final BaseViewHolder holder,final HashMap<String,String> messagemap,final int pos) {
		// Removing the old listener first means a recycled holder never forwards taps to the
		// previous card's file while the new one downloads.
		imageview.setOnTouchListener(null);

		UrlImageUtil.getInstance().displayBitmap(cliqUser, id,isdata,false,new UrlImageUtil.DisplayImageListener() {
			@Override
			public void onResourceReady(final File file) {

				// These visibility changes happen on every successful download, before the
				// position check below decides whether to draw into the view.
				imageview.setVisibility(View.VISIBLE);
				brokenImage.setVisibility(View.GONE);

				boolean isEncryptionSupported = EncryptionHelper.INSTANCE.isFileEncryptionSupported(cliqUser);
				// The cast requires context to be an Activity; any other Context type throws
				// ClassCastException inside this callback.
				if (ViewUtil.isActivityLive((Activity) context)&&(holder.getAdapterPosition()==pos)) {
					// When file encryption is supported, Glide may cache the source data on disk;
					// otherwise nothing is written to its disk cache. Memory caching stays on in
					// both cases.
					RequestOptions options = new RequestOptions()
							.diskCacheStrategy(isEncryptionSupported?DiskCacheStrategy.DATA:DiskCacheStrategy.NONE)
							.centerCrop()
							.dontAnimate()
							.skipMemoryCache(false);
					if (iscircular) {
						options.apply(RequestOptions.circleCropTransform());
					}

					// Encrypted files are loaded through the container object returned by the
					// encryption helper, while plain files are handed to Glide directly.
					Glide.with(context)
							.load(isEncryptionSupported?(Object) com.zoho.cliq.chatclient.encryption.EncryptionHelper.INSTANCE.getEncryptionFileContainer(file):(Object) file).apply(options)
							.thumbnail(0.1f)
							.into(imageview);


					// Clickable thumbnails open the preview with the downloaded file. The visible
					// rect captured at tap time gives the preview the image's on-screen starting
					// position.
					if (isclickable) {
						imageview.setOnTouchListener(new AbstractTouchListener() {
							@Override
							public boolean onClick(View v, MotionEvent event) {
								return true;
							}

							@Override
							public boolean onSingleTapConfirmed(MotionEvent e) {
								if (msgClickListener != null) {
									Rect startBounds = new Rect();
									imageview.getGlobalVisibleRect(startBounds);
									msgClickListener.onImagePreview(file, file.getName(), startBounds);
								}
								return true;
							}

							@Override
							public void onLongClick(View view, MotionEvent e) {
								if (msgClickListener != null) {
									Rect target = new Rect();
									view.getGlobalVisibleRect(target);
									int dx = (int) (target.left + e.getX());
									int dy = (int) (target.top + e.getY());
									msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), dx, dy);
								}
							}

							@Override
							public boolean onDoubleTap(MotionEvent e) {
								if (msgClickListener != null) {
									msgClickListener.onDoubleTapToReact(pos, messagemap);
								}
								return true;
							}
						});
					}
				}
			}

			@Override
			public void onDownloadFailed() {
				// On failure the image is hidden and the placeholder shown, the reverse of
				// onResourceReady. Whichever outcome arrives last decides what the holder shows.
				imageview.setVisibility(View.GONE);
				brokenImage.setVisibility(View.VISIBLE);
			}

			@Override
			public void onImageDownload() {
			}
		});
	}

	/**
	 * Same loading path as the overload above, for holders without a broken-image view. Visibility
	 * is never changed here, and a failed download leaves the view as it was.
	 */
	public static void displayImage(final CliqUser cliqUser,final Context context, final ImageView eve_imageview, final String id, boolean isdata, final boolean isclickable, final boolean iscircular, final OnMessageItemClickListener msgClickListener, final BaseViewHolder holder, final HashMap<String,String> messagemap, final int pos) {
		eve_imageview.setOnTouchListener(null);
		UrlImageUtil.getInstance().displayBitmap(cliqUser, id,isdata, false,new UrlImageUtil.DisplayImageListener() {
			@Override
			public void onResourceReady(final File file) {
				if (ViewUtil.isActivityLive((Activity) context)&&(holder.getAdapterPosition()==pos)) {
					boolean isEncryptionSupported = EncryptionHelper.INSTANCE.isFileEncryptionSupported(cliqUser);
					RequestOptions options = new RequestOptions()
							.diskCacheStrategy(isEncryptionSupported ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE)
							.centerCrop()
							.dontAnimate()
							.skipMemoryCache(false);
					if (iscircular) {
						options.apply(RequestOptions.circleCropTransform());
					}

					Glide.with(context)
							.load(isEncryptionSupported ? (Object) com.zoho.cliq.chatclient.encryption.EncryptionHelper.INSTANCE.getEncryptionFileContainer(file) : (Object) file).apply(options)
							.thumbnail(0.1f)
							.into(eve_imageview);


					if (isclickable) {
						eve_imageview.setOnTouchListener(new AbstractTouchListener() {
							@Override
							public boolean onClick(View v, MotionEvent event) {
								return true;
							}

							@Override
							public boolean onSingleTapConfirmed(MotionEvent e) {
								if (msgClickListener != null) {
									Rect startBounds = new Rect();
									eve_imageview.getGlobalVisibleRect(startBounds);
									msgClickListener.onImagePreview(file, file.getName(), startBounds);
								}
								return true;
							}

							@Override
							public void onLongClick(View view, MotionEvent e) {
								if (msgClickListener != null) {
									Rect target = new Rect();
									view.getGlobalVisibleRect(target);
									int dx = (int) (target.left + e.getX());
									int dy = (int) (target.top + e.getY());
									msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), dx, dy);
								}
							}

							@Override
							public boolean onDoubleTap(MotionEvent e) {
								if (msgClickListener != null) {
									msgClickListener.onDoubleTapToReact(pos, messagemap);
								}
								return true;
							}
						});
					}
				}
			}

			@Override
			public void onDownloadFailed() {
			}

			@Override
			public void onImageDownload() {
			}
		});
	}

	/**
	 * Shows the back control only when the row's META column parses to a list of more than one
	 * entry, meaning at least one navigation entry sits on top of the original metadata. For
	 * example, META holding [A, B] shows it, while a single table A or anything that fails to
	 * parse keeps it hidden. A tap pops the top entry through handleNavigationBackClick.
	 */
	public static void handleNavigation(final CliqUser cliqUser,final Context context,View navigate_back_parent,final HashMap<String,String> messagemap){
		navigate_back_parent.setVisibility(View.GONE);
		try{

			String META=ZCUtil.getString(messagemap.get("META"));
			String MESSAGE=ZCUtil.getString(messagemap.get("MESSAGE"));
			Object META_Object = HttpDataWraper.getObject(META);
			HttpDataWraper.getObject(MESSAGE);

			if(null != META_Object && META_Object instanceof ArrayList && ((ArrayList)META_Object).size() > 1){
				navigate_back_parent.setVisibility(View.VISIBLE);
				navigate_back_parent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						handleNavigationBackClick(messagemap, cliqUser,context);
					}
				});
			}
		}catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
	}

	/**
	 * Pushes a navigation step onto the chat-history row identified by chid and existing_stime.
	 * The row's current MESSAGE is saved inside customobj as client_message, REPLYMSG becomes the
	 * new MESSAGE, and customobj is appended to META. handleNavigationBackClick can then restore
	 * the earlier text. Errors are logged, never thrown to the caller.
	 */
	public static void updateNavigationMessage(CliqUser cliqUser, String chid, String existing_stime, Hashtable customobj, String msgtime, boolean istempmsg, String REPLYMSG){
		try{
			ContentValues values = new ContentValues();
			String META = "";
			// try-with-resources closes the cursor. If no row matches, reading the first row
			// throws; the inner catch logs it and META stays "", so only MESSAGE is written below.
			try (Cursor cursor = ChatHistoryMessageQueries.INSTANCE.getChatHistoryByChatId(cliqUser, chid, existing_stime)) {
				cursor.moveToFirst();
				META = cursor.getString(cursor.getColumnIndex("META"));
				String MESSAGE = cursor.getString(cursor.getColumnIndex("MESSAGE"));

				// customobj is modified in place, so the caller's table carries these keys after
				// the call. navigation_servertime records msgtime, and isDeleteMeta is added only
				// for non-temporary messages.
				if(null != customobj && customobj instanceof Hashtable){
					customobj.put("navigation_istemp",true);
					customobj.put("navigation_servertime",msgtime);
					customobj.put("client_message",MESSAGE);
					if(!istempmsg){
						customobj.put("isDeleteMeta",true);
					}
				}
			}catch (Exception e) {
				Log.e("ZohoCliq", Log.getStackTraceString(e));
			}

			values.put("MESSAGE", REPLYMSG);
			// META changes only when the row already had metadata. A META of one table A becomes
			// [A, customobj], and [A, B] becomes [A, B, customobj]. When HttpDataWraper.getObject
			// returns null for the stored string, META is replaced by customobj alone.
			if (null != META && !META.isEmpty()) {
				Object metaObject = HttpDataWraper.getObject(META);
				ArrayList chatMetaList = null;
				if (null != metaObject) {
					if (metaObject instanceof ArrayList) {
						chatMetaList = (ArrayList) metaObject;
					} else {
						chatMetaList = new ArrayList();
						chatMetaList.add(metaObject);
					}
					if (null != customobj) {
						chatMetaList.add(customobj);
					}
					if (null != chatMetaList && !chatMetaList.isEmpty()) {
						values.put("META", HttpDataWraper.getString(chatMetaList));
					}
				} else {
					if (null != customobj) {
						values.put("META", HttpDataWraper.getString(customobj));
					}
				}
			}

			// Both CHATID and STIME must match, the same key used for the read above.
			CursorUtility.INSTANCE.update(cliqUser, CliqSdk.getAppContext().getContentResolver(), ZohoChatContract.ChatHistoryMessage.CONTENT_URI, values, "CHATID =? AND STIME =? ", new String[]{chid, existing_stime});

		}catch(Exception ex){
			Log.e("ZohoCliq", Log.getStackTraceString(ex));
		}
	}

	/**
	 * Pops the newest navigation entry for a message row and asks the chat screen to redraw it.
	 * With META [A, B, C], entry C is removed, C's client_message (if present) becomes MESSAGE
	 * again, and META becomes [A, B]. With a single-entry list, META is rewritten as that entry
	 * alone and MESSAGE is untouched. The row is updated by its _id.
	 */
	public static void handleNavigationBackClick(final HashMap<String,String> map, final CliqUser cliqUser,final Context context){
		try{
			ContentValues values = new ContentValues();

			int id=ZCUtil.getInteger(map.get("_id"));
			String msgid;
			String chid=ZCUtil.getString(map.get("CHATID"));
			ZCUtil.getString(map.get("ZUID"));
			String META=ZCUtil.getString(map.get("META"));

			Object chatMetaObject = HttpDataWraper.getObject(META);
			// The cast assumes META parses to a list. Anything else throws here and is logged by
			// the outer catch without updating the row. handleNavigation offers this action only
			// for lists longer than one.
			ArrayList chatMetaList = (ArrayList ) chatMetaObject;

			String servercontent = "";
			if(chatMetaList.size() == 1) {
				servercontent = HttpDataWraper.getString(chatMetaList.get(0));
				ZCUtil.getString(map.get("MESSAGE"));
			} else {
				int remIndex=chatMetaList.size()-1;
				Object clickedReplyObject = chatMetaList.get(remIndex);
				// The popped entry is passed through ZCUtil.getString and parsed again. Only when
				// the result is a Hashtable holding client_message is the earlier message text
				// restored.
				Object clickedChatObject = HttpDataWraper.getObject(ZCUtil.getString(clickedReplyObject));
				if (null != clickedChatObject && clickedChatObject instanceof Hashtable) {
					Hashtable h = (Hashtable) clickedChatObject;
					if (h.containsKey("client_message")) {
						values.put("MESSAGE", ZCUtil.getString(h.get("client_message")));
					}
				}

				// remIndex is an int, so this calls remove(int) and drops the last element rather
				// than searching for an equal object.
				chatMetaList.remove(remIndex);
				servercontent = HttpDataWraper.getString(chatMetaList);
			}
			msgid=ZCUtil.getString(map.get("STIME"));
			values.put("META", servercontent);

			CursorUtility.INSTANCE.update(cliqUser,context.getContentResolver(), ZohoChatContract.ChatHistoryMessage.CONTENT_URI, values, "_id=?", new String[]{id+""});

			// update the UI
			Intent intent = new Intent("chatmessage");
			Bundle b = new Bundle();
			b.putString("message", "update");
			b.putString("chid",chid);
			b.putString("msgid",msgid);
			b.putBoolean("message_view_navigation_back",true);
			intent.putExtras(b);
			// The broadcast carries "update", the chat id, the row's STIME as msgid and the
			// message_view_navigation_back flag, so a "chatmessage" receiver can find and redraw
			// this row.
			LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent);

		}catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
	}

	/**
	 * Decides whether tapping the card opens the formatted-message screen. Cards whose metadata
	 * has "formattedmsg" always get the listener. Otherwise the check is posted so it runs after
	 * layout: more than four lines, an ellipsized body or an ellipsized title enables it, and
	 * every other case clears it. A null msgview clears it immediately, so nested-list themes
	 * depend on formattedmsg alone.
	 */
	private static void handleThemeClick(final CliqUser cliqUser,final Context context, final View view, final View itemView, final boolean isleft, final OnMessageItemClickListener clickListener, final HashMap<String,String> messageMap, final Hashtable metaObj, final TextView msgview, final TextView title,int pos){
		if (metaObj.containsKey("formattedmsg")) {
			setThemeClickListener(cliqUser,context,view,itemView,isleft,clickListener,messageMap,metaObj,pos);
		} else {
			if(msgview != null) {
				// Before layout getLineCount returns 0, so checking synchronously would clear the
				// listener on every fresh bind.
				msgview.post(new Runnable() {
					@Override
					public void run() {
						if(ViewUtil.isTextEllipsized(msgview) || msgview.getLineCount() > 4) {
							setThemeClickListener(cliqUser,context,view,itemView,isleft,clickListener,messageMap,metaObj,pos);
						} else {
							if(title != null) {
								if(ViewUtil.isTextEllipsized(title)) {
									setThemeClickListener(cliqUser,context, view, itemView, isleft, clickListener, messageMap, metaObj, pos);
								} else {
									view.setOnTouchListener(null);
								}
							} else {
								view.setOnTouchListener(null);
							}
						}
					}
				});
			} else {
				view.setOnTouchListener(null);
			}

		}

	}

	/**
	 * Installs the card-wide gesture handler. A single tap opens the formatted message, a long
	 * press opens the message menu at the touch point, and a double tap reacts.
	 */
	private static void setThemeClickListener(final CliqUser cliqUser,final Context context, View view, final View itemView, final boolean isleft, final OnMessageItemClickListener clickListener, final HashMap<String,String> messageMap, final Hashtable metaObj,int pos){
		view.setOnTouchListener(new AbstractTouchListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if(clickListener != null){
					clickListener.launchFormattedMessageActivity(messageMap, metaObj);
				}
				return false;
			}

			@Override
			public boolean onClick(View v, MotionEvent event) {
				return false;
			}

			@Override
			public void onLongClick(View view, MotionEvent e) {
				if(clickListener != null){
					Rect target = new Rect();
					view.getGlobalVisibleRect(target);
					int dx = (int) (target.left + e.getX());
					int dy = (int) (target.top + e.getY());
					HashMap<String,String> map = messageMap;
					// When the card is the nested formatted-message RecyclerView, its adapter may
					// hold a newer message map, which is then preferred. For the other themes view
					// is a plain container: the cast throws ClassCastException, which is logged,
					// and the original messageMap is used.
					try {
						RecyclerView recycler = (RecyclerView) view;
						FormattedMessageAdapter adpt = (FormattedMessageAdapter) recycler.getAdapter();
						HashMap<String,String> updatedMap = adpt.getMessagemap();
						if (updatedMap != null) {
							map = updatedMap;
						}
					} catch (Exception ex) {
						Log.e("ZohoCliq", Log.getStackTraceString(ex));
					}
					clickListener.onContentLongClick(map, itemView, isleft,dx,dy);
				}
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if(clickListener != null){
					clickListener.onDoubleTapToReact(pos,messageMap);
				}
				return true;
			}
		});
	}

	/**
	 * Renders a themed card's body. The text is normalised by REVISION and quick-button markdown
	 * is reformatted. MentionsParser, SmileyParser and QuickButtonParser then each wrap the
	 * previous Spannable, search matches are highlighted last, and the result is set on the view.
	 * For example, REVISION 0 turns "a\nb" into "a<br />b" before HTML parsing, while REVISION 2
	 * goes through MarkDownUtil.applyLineMarkDown instead.
	 */
	private static void handleText(CliqUser cliqUser, Activity context, boolean isDark, String orgId, TextView msg, String msgText, int REVISION, Hashtable customobj, String chid, String msguid, String msgtime, boolean istempmsg, int mentionColor, int textColor, int linkColor, String searchString, String existing_stime,HashMap<String,String> messageMap,boolean isLeft) {
		SpannableStringBuilder MEACTION = null;
		boolean defaultTextViewLeft = false;
		// For REVISION 0 or below, parseHtmlData receives true in this slot; REVISION 1 and above
		// passes false. The HTML branch below tests REVISION < 1, which for integers is the same
		// split.
		if (REVISION <= 0) {
			defaultTextViewLeft = true;
		}

		String msgDisplay = msgText;
		if(REVISION < 1) {
			msgDisplay = msgDisplay.replaceAll("\n", "<br />");
			// Adjacent blockquotes are joined with a line break. Each <hr> becomes a line break
			// followed by a row of U+2500 box-drawing characters drawn as a rule.
			msgDisplay = msgDisplay.replaceAll("</blockquote><blockquote>", "<br />");
			msgDisplay = msgDisplay.replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
		} else {
			msgDisplay = MarkDownUtil.applyLineMarkDown(msgDisplay);
		}
		msgDisplay = QuickButtonParser.reformatQuickbuttonMarkDown(REVISION >= 1, msgDisplay);
		// MEACTION is never assigned, so parseHtmlData always receives null in that slot.
		Spannable spanMsg = MentionsParser.parseHtmlData(cliqUser,messageMap, false, context,isLeft, msgDisplay, msg, false, true, 0, false, customobj, chid, defaultTextViewLeft, false, MEACTION, true, false);
		spanMsg = SmileyParser.getInstance().addMessageSmileySpans(msg, spanMsg, orgId);
		// QuickButtonParser gets the view's background height from ViewUtil plus the message
		// identifiers, so a quick-button tap can act on this message.
		spanMsg = QuickButtonParser.parseQuickButton(cliqUser,REVISION, msg, ViewUtil.getBackgroundHeight(msg), context, spanMsg, customobj, chid, msguid, ZCUtil.getString(msgtime), istempmsg,mentionColor, existing_stime);

		if (searchString != null) {
			// Search highlighting runs after every other span is added, so its spans sit on top of
			// the mention and smiley spans.
			spanMsg = ChatAdapterMessagesHandler.applySearchSpannable(cliqUser, context, spanMsg, searchString, false,isDark);
		}
		msg.setText(spanMsg);

		// A textColor of 0 keeps the layout's colours. Only a non-zero value overrides both the
		// text and link colour.
		if (textColor != 0) {
			msg.setTextColor(textColor);
			msg.setLinkTextColor(linkColor);
		}

		// Setting a movement method makes an Android TextView focusable and clickable. The three
		// calls after it are needed so plain taps reach the card's own listeners while links still
		// respond.
		msg.setMovementMethod(CustomLinkMovementMethod.getInstance());
		msg.setFocusable(false);
		msg.setClickable(false);
		msg.setLongClickable(false);
	}

	/**
	 * Binds a theme 0 card, whose content is a nested list. ChatMessageAdapterUtil splits the
	 * MESSAGE text and metadata into FormattedMessage items. A FormattedMessageAdapter shows them
	 * inside the holder's RecyclerView and forwards item gestures to msgClickListener. Returns
	 * true when any item's type is between 6 and 13.
	 */
	public static boolean handleTheme0(final CliqUser cliqUser, final Activity context, Context themecontext, String appcolor, int REVISION, String orgId, final Theme0ViewHolder holder, final Hashtable customobj,final String msg, final String chid, final String time, final boolean istempmsg, final OnMessageItemClickListener msgClickListener, final HashMap<String,String> messagemap, final int pos, int mentionColor, int textColor, int linkColor, String existing_stime, boolean isGifLinkPreviewEnabled, AppActivityType appActivityType, boolean isDarkTheme, boolean isAllowReminders) {
		final String msgId=ZCUtil.getString(messagemap.get("MSGID"));
		String messageString=ZCUtil.getString(messagemap.get("MESSAGE"));

		final ArrayList<FormattedMessage> list = ChatMessageAdapterUtil.getFormattedMessageList(messageString, customobj);
		int leftmsgcolor = ViewUtil.getAttributeColor(themecontext, R.attr.cliq_chat_messageadapter_textcolor_left);
		int messageLocationIconColor = Color.parseColor(appcolor);
		int locationProviderIconColor = Color.parseColor(appcolor);
		int widgetWidth=CodeBlockMaxTextViewWidth.getChatScreenThemeCardHolderWidth();
		final FormattedMessageAdapter formattedMessageAdapter = new FormattedMessageAdapter(cliqUser, holder.isLeft(), appcolor,REVISION, context, holder.itemView.getContext(), chid, ZCUtil.getLong(time),list, customobj, istempmsg, leftmsgcolor, messageLocationIconColor,locationProviderIconColor,msgId, messagemap, existing_stime, widgetWidth, isGifLinkPreviewEnabled,msgClickListener,appActivityType,isDarkTheme, isAllowReminders,isAllowReminders);
		// Nested scrolling is off so the inner list does not scroll on its own inside the chat
		// list.
		holder.formattedmsgrecyclerview.setNestedScrollingEnabled(false);
		holder.formattedmsgrecyclerview.setAdapter(formattedMessageAdapter);
		// A new layout manager is created on every bind and stored on the holder, replacing
		// whatever the recycled holder had.
		holder.layoutManager = new LinearLayoutManager(context);
		holder.formattedmsgrecyclerview.setLayoutManager(holder.layoutManager);
		holder.formattedmsgrecyclerview.setHasFixedSize(true);
		final FormattedMessageAdapter adapter = formattedMessageAdapter;

		formattedMessageAdapter.setClickListener(new FormattedMsgItemClickListener() {
			@Override
			public void onImagePreview(File file, String description, Rect startBounds, int viewHeight) {
				Rect target = new Rect();
				Point containerOffset = new Point();
				holder.formattedmsgrecyclerview.getGlobalVisibleRect(target, containerOffset);
				// The image's start bounds are shifted by the recycler's global offset before they
				// reach the listener. With startBounds.left 300 and containerOffset.x 100, the
				// listener sees 200.
				startBounds.offset(-containerOffset.x, -containerOffset.y);
				target.offset(-containerOffset.x,-containerOffset.y);

				if (msgClickListener != null) {
					msgClickListener.onImagePreview(file, description, startBounds);
				}
			}

			@Override
			public void onContentLongClick(View view, boolean isleft, int dx, int dy) {
				if(msgClickListener != null){
					// The adapter's own map is preferred because it may differ from the map the
					// card was bound with; the bind-time map is the fallback.
					if (adapter.getMessagemap() != null) {
						msgClickListener.onContentLongClick(adapter.getMessagemap(), view, isleft, dx, dy);
					} else {
						msgClickListener.onContentLongClick(messagemap, view, isleft, dx, dy);
					}
				}
			}

			@Override
			public void onDoubleTap() {
				if(msgClickListener != null){
					msgClickListener.onDoubleTapToReact(pos,messagemap);
				}
			}

			@Override
			public void onItemClicked(HashMap message, Hashtable metaobj) {

				if (msgClickListener != null) {
					msgClickListener.onForwardMessageItemClicked(message, metaobj);
				}
			}
		});

		// No text views are passed, so only a "formattedmsg" key in customobj enables whole-card
		// taps on the list.
		handleThemeClick(cliqUser,context, holder.formattedmsgrecyclerview, holder.itemView, holder.isLeft(), msgClickListener, messagemap, customobj, null, null,pos);
		handleNavigation(cliqUser,context, holder.navigateBackParent, messagemap);
		boolean isemoji = false;
		for(FormattedMessage msgObj: list) {
			int type=msgObj.getType();
			// Types 6 to 13 are the only ones checked, and the first match ends the scan. Item
			// types [1, 4, 9] return true; [1, 4] return false.
			if(6 == type || 7 == type || 8 == type || 9 == type || 10 == type || 11 == type || 12 == type || 13 == type) {
				isemoji = true;
				break;
			}
		}
		return isemoji;
	}

	/**
	 * Binds a theme 9 card with a circular, tappable thumbnail. Its buttons are split differently
	 * from the other themes: the last button becomes the single full-width primary button, and all
	 * earlier ones are listed by a ButtonAdapter in buttonsView.
	 */
	public static void handleTheme9(final CliqUser cliqUser,final Activity context, Context themecontext, String orgId, String appColor, final Theme9ViewHolder holder,final  boolean isDarkTheme, Hashtable customobj, String msg, final String chid, final String msguid, final String msgtime, final boolean istempmsg, final OnMessageItemClickListener msgClickListener, final HashMap<String,String> messagemap, final int pos, int mentionColor, int textColor, int linkColor, String searchString, final String existing_stime) {
		final Hashtable usermessagedetail = (Hashtable) customobj.get("usermessagedetails");
		final Object thumbnailurl = usermessagedetail.get("thumbnail_url");
		final Object thumbnailid = usermessagedetail.get("thumbnail_id");
		final Object msgtitle = usermessagedetail.get("msg_title");
		ArrayList finalButtonslist = null;
		try {
			finalButtonslist = ChatMessageAdapterUtil.getButtonObject(customobj, usermessagedetail.get("buttons"));
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
		int REVISION = -1;
		if (messagemap.containsKey("REVISION")) {
			REVISION = ZCUtil.getInteger(messagemap.get("REVISION"));
		}
		handleText(cliqUser,context, isDarkTheme, orgId, holder.customMsgMsg, msg, REVISION, customobj, chid, msguid, msgtime, istempmsg, mentionColor, textColor, linkColor, searchString, existing_stime, messagemap, holder.isLeft());

		if (thumbnailurl != null || thumbnailid != null) {
			holder.customMsgImageHolder.setVisibility(View.VISIBLE);
			String id = "";
			if (thumbnailurl != null) {
				id = id + thumbnailurl;
			} else {
				id = id + thumbnailid;
			}

			displayImage(cliqUser,context, holder.customMsgImage, holder.brokenImage, id, thumbnailurl == null, true, true,msgClickListener,holder,messagemap,pos);

		} else {
			holder.customMsgImageHolder.setVisibility(View.GONE);
		}

		holder.customMsgMsg.setEllipsize(TextUtils.TruncateAt.END);
		if (msgtitle!=null) {
			holder.customMsgTitle.setVisibility(View.VISIBLE);
			ViewUtil.setFont(cliqUser,holder.customMsgTitle, FontUtil.getTypeface("Roboto-Medium"));
			holder.customMsgTitle.setText(ZCUtil.unescapeHtml(msgtitle+""));
		} else {
			holder.customMsgTitle.setVisibility(View.GONE);
		}

			if (finalButtonslist!=null) {

				if(finalButtonslist.size()>1)
				{

					// The copy keeps finalButtonslist intact so the last button can still be read
					// below. Buttons [a, b, c, d] give the adapter [a, b, c] and make d the
					// primary button; with one button only that button shows.
					ArrayList list = new ArrayList(finalButtonslist);
					list.remove(list.size() - 1);

					holder.buttonsView.setVisibility(View.VISIBLE);

					// ButtonAdapter receives the app colour, the text, link and mention colours,
					// and the message identifiers, so each listed button can act on this message.
					holder.buttonsView.setAdapter(new ButtonAdapter(cliqUser,themecontext, appColor,context, chid, ZCUtil.getLong(msgtime), list, messagemap,
							customobj, istempmsg, textColor, linkColor,mentionColor,true,orgId));
				} else {
					holder.buttonsView.setVisibility(View.GONE);
				}

				holder.lineview.setVisibility(View.VISIBLE);
				holder.customMsgButton1View.setVisibility(View.VISIBLE);
				final Hashtable buttoninfo = (Hashtable) finalButtonslist
						.get(finalButtonslist.size() - 1);

				int buttonColor;
				// A "type" of "+" uses the plus-button theme colour, any other present type uses
				// the minus colour, and a missing key falls back to the app colour. The same
				// colour then tints the label, progress bar and tick.
				if(buttoninfo.containsKey("type")){
					if("+".equals(buttoninfo.get("type"))){
						buttonColor=ViewUtil.getAttributeColor(themecontext,R.attr.cliq_chat_inline_button_plus);
					}else {
						buttonColor=ViewUtil.getAttributeColor(themecontext,R.attr.cliq_chat_inline_button_minus);
					}
				}else {
					buttonColor= Color.parseColor(appColor);
				}

				holder.customMsgButtonProgress.setVisibility(View.GONE);
				holder.customMsgButtonTick.setVisibility(View.GONE);
				holder.custommsgButton1Text.setVisibility(View.VISIBLE);
				holder.custommsgButton1Text.setText(ZCUtil.getString(buttoninfo
						.get("label")));

				holder.custommsgButton1Text.setTextColor(buttonColor);
				holder.custommsgButton1Text.setLinkTextColor(linkColor);
				holder.customMsgButtonProgress.getIndeterminateDrawable().setColorFilter(buttonColor, PorterDuff.Mode.SRC_IN);
				holder.customMsgButtonTick.setColorFilter(buttonColor, PorterDuff.Mode.SRC_IN);
				// Theme 9's primary button is the last entry in the list, so its action and index
				// come from that table. Its taps still report PRIMARY like the other themes.
				holder.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setPressed(true);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							v.setPressed(false);
						}
						return super.onTouch(v, event);
					}

					@Override
					public boolean onClick(View v, MotionEvent event) {
						if (UiSdk.getAppSpanCallBack() != null)
							UiSdk.getAppSpanCallBack()
									.handleButtonClickWithLoader(cliqUser, context,
											(Hashtable) buttoninfo
													.get("action"), chid,
											msguid, msgtime,
											ZCUtil.getString(buttoninfo
													.get("index")), istempmsg,
											"click", v, existing_stime,null, ThemeCardButtonType.PRIMARY);
						return false;
					}

					@Override
					public void onLongClick(View view, MotionEvent e) {
						if (msgClickListener != null) {
							Rect target = new Rect();
							view.getGlobalVisibleRect(target);
							int dx = (int) (target.left + e.getX());
							int dy = (int) (target.top + e.getY());
							msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
						}
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (msgClickListener != null) {
							msgClickListener.onDoubleTapToReact(pos,messagemap);
						}
						return true;
					}
				});
		}
		 else {
			holder.customMsgButton1View.setVisibility(View.GONE);
			holder.lineview.setVisibility(View.GONE);
			holder.buttonsView.setVisibility(View.GONE);
		}

		handleThemeClick(cliqUser,context, holder.themeParent, holder.itemView, holder.isLeft(), msgClickListener, messagemap, customobj, holder.customMsgMsg, msgtitle != null ? holder.customMsgTitle : null,pos);
		handleNavigation(cliqUser,context, holder.navigateBackParent, messagemap);
	}

	/**
	 * Binds a theme 10 card. Up to two inline buttons come first, with an overflow dialog from the
	 * third as in theme 4. A nested FormattedMessage list follows, built like theme 0's but with
	 * the extra true argument to getFormattedMessageList. There is no handleText call, so all text
	 * comes from the list. Returns true when any item's type is between 6 and 13.
	 */
	public static boolean handleTheme10(final CliqUser cliqUser,final Activity context, Context themecontext, final boolean isGifLinkPreviewEnabled, int REVISION,String orgId,String appColor, final Theme10ViewHolder holder, Hashtable customobj, String msg, final String chid, final String msguid, final String msgtime, final boolean istempmsg, final OnMessageItemClickListener msgClickListener, final HashMap<String,String> messagemap, final int pos, int mentionColor, int textColor, int linkColor, final String existing_stime, AppActivityType appActivityType, boolean isDarkTheme, boolean isAllowReminders) {
		String msgId=messagemap.get("MSGID");
		final Hashtable usermessagedetail = (Hashtable) customobj.get("usermessagedetails");
		ArrayList finalButtonslist = null;
		try {
			finalButtonslist = ChatMessageAdapterUtil.getButtonObject(customobj, usermessagedetail.get("buttons"));
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}

		if (finalButtonslist != null) {
			holder.customMsgButtonHolder.setVisibility(View.VISIBLE);
			holder.customMsgButtonProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
			holder.customMsgButtonTick.setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);

			// The overflow view appears only from three buttons on, and its dialog rows map to
			// index which + 2.
			if (finalButtonslist.size() <= 2) {
				holder.customMsgButtonMoreView.setVisibility(View.GONE);
			} else {
				holder.customMsgButtonMoreView.setVisibility(View.VISIBLE);

				final ArrayList finalButtonslist1 = finalButtonslist;
				holder.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setPressed(true);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							v.setPressed(false);
						}
						return super.onTouch(v, event);
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(context, ColorConstantsKt.getTheme(cliqUser));
						dialog.setTitle(context.getResources()
								.getString(R.string.chat_custommessage_dialog_title));
						dialog.setItems(SDKCustomButtonHandler.getMoreButtonTextList(finalButtonslist1, 2),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {
										Hashtable buttonobj1 = (Hashtable) finalButtonslist1
												.get(which + 2);
										if (UiSdk.getAppSpanCallBack() != null)
											UiSdk.getAppSpanCallBack()
													.handleButtonClick(cliqUser, context, (Hashtable) buttonobj1.get("action"),
															chid,
															msguid,
															msgtime,
															ZCUtil.getString(buttonobj1 .get("index")),
															istempmsg, "click", existing_stime);

									}
								});
						dialog.show();
						return false;
					}

					@Override
					public boolean onClick(View v, MotionEvent event) {
						return false;
					}

					@Override
					public void onLongClick(View view, MotionEvent e) {
						if (msgClickListener != null) {
							Rect target = new Rect();
							view.getGlobalVisibleRect(target);
							int dx = (int) (target.left + e.getX());
							int dy = (int) (target.top + e.getY());
							msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
						}
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (msgClickListener != null) {
							msgClickListener.onDoubleTapToReact(pos,messagemap);
						}
						return true;
					}
				});
			}
			if(finalButtonslist.size() > 1){
				final Hashtable buttonobj2 =(Hashtable)finalButtonslist.get(1);
				// setButton2 on the holder sets up the second button's appearance from its table
				// and linkColor; only the touch handling is wired here.
				holder.setButton2(buttonobj2,linkColor);
				holder.custommsgButton2View.setOnTouchListener(new AbstractTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setPressed(true);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							v.setPressed(false);
						}
						return super.onTouch(v, event);
					}

					@Override
					public boolean onClick(View v, MotionEvent event) {
						if(UiSdk.getAppSpanCallBack()!=null)
							UiSdk.getAppSpanCallBack().handleButtonClickWithLoader(cliqUser, context,(Hashtable)buttonobj2.get("action"),chid,msguid,msgtime,ZCUtil.getString(buttonobj2.get("index")),istempmsg,"click",v,existing_stime,null, ThemeCardButtonType.SECONDARY);
						return false;
					}

					@Override
					public void onLongClick(View view, MotionEvent e) {
						if (msgClickListener != null) {
							Rect target = new Rect();
							view.getGlobalVisibleRect(target);
							int dx = (int) (target.left + e.getX());
							int dy = (int) (target.top + e.getY());
							msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
						}
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						if (msgClickListener != null) {
							msgClickListener.onDoubleTapToReact(pos,messagemap);
						}
						return true;
					}
				});

			}else{
				holder.custommsgButton2View.setVisibility(View.GONE);
			}

			final Hashtable buttoninfo = (Hashtable) finalButtonslist.get(0);

			// The primary button's text, progress bar and tick all take ButtonAdapter's emotion
			// colour for button 0. These later calls overwrite the app-colour tints set at the top
			// of this method.
			int textColor1=ButtonAdapter.getButtonEmotionTextColor(context,cliqUser,buttoninfo);

			holder.customMsgButtonProgress.setVisibility(View.GONE);
			holder.customMsgButtonTick.setVisibility(View.GONE);
			holder.custommsgButton1Text.setVisibility(View.VISIBLE);
			holder.custommsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));
			holder.custommsgButton1Text.setTextColor(textColor1);
			holder.custommsgButton1Text.setLinkTextColor(linkColor);
			holder.customMsgButtonProgress.getIndeterminateDrawable().setColorFilter(textColor1, PorterDuff.Mode.SRC_IN);
			holder.customMsgButtonTick.setColorFilter(textColor1, PorterDuff.Mode.SRC_IN);
			holder.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setPressed(true);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setPressed(false);
					}
					return super.onTouch(v, event);
				}

				@Override
				public boolean onClick(View v, MotionEvent event) {

					if(UiSdk.getAppSpanCallBack()!=null)
						UiSdk.getAppSpanCallBack().handleButtonClickWithLoader(cliqUser, context,(Hashtable)buttoninfo.get("action"),chid,msguid,msgtime,ZCUtil.getString(buttoninfo.get("index")),istempmsg,"click",v,existing_stime,null,ThemeCardButtonType.PRIMARY);

					return false;
				}

				@Override
				public void onLongClick(View view, MotionEvent e) {
					if (msgClickListener != null) {
						Rect target = new Rect();
						view.getGlobalVisibleRect(target);
						int dx = (int) (target.left + e.getX());
						int dy = (int) (target.top + e.getY());
						msgClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(),dx,dy);
					}
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (msgClickListener != null) {
						msgClickListener.onDoubleTapToReact(pos,messagemap);
					}
					return true;
				}
			});
		}
		else {
			// Without buttons, both the divider and the button holder are hidden.
			holder.lineview.setVisibility(View.GONE);
			holder.customMsgButtonHolder.setVisibility(View.GONE);
		}
		String messageString=ZCUtil.getString(messagemap.get("MESSAGE"));
		final ArrayList<FormattedMessage> list = ChatMessageAdapterUtil.getFormattedMessageList(messageString, customobj,true);
		int leftmsgcolor = ViewUtil.getAttributeColor(themecontext, R.attr.cliq_chat_messageadapter_textcolor_left);
		int iconcolor = Color.parseColor(appColor);
		int widgetWidth=CodeBlockMaxTextViewWidth.getChatScreenThemeCardHolderWidth();
		int locationProviderIconColor = Color.parseColor(appColor);
		final FormattedMessageAdapter formattedMessageAdapter = new FormattedMessageAdapter(cliqUser, holder.isLeft(), appColor,REVISION, context, holder.itemView.getContext(), chid, ZCUtil.getLong(msgtime),list, customobj, istempmsg, leftmsgcolor,iconcolor,locationProviderIconColor,msgId,messagemap, existing_stime, widgetWidth, isGifLinkPreviewEnabled,msgClickListener,appActivityType,isDarkTheme, isAllowReminders,isAllowReminders);
		holder.formattedmsgrecyclerview.setAdapter(formattedMessageAdapter);
		holder.layoutManager = new LinearLayoutManager(context);
		holder.formattedmsgrecyclerview.setLayoutManager(holder.layoutManager);
		holder.formattedmsgrecyclerview.setHasFixedSize(true);

		final FormattedMessageAdapter adapter = formattedMessageAdapter;
		formattedMessageAdapter.setClickListener(new FormattedMsgItemClickListener() {
			@Override
			public void onImagePreview(File file, String description, Rect startBounds, int viewHeight) {
				Rect target = new Rect();
				Point containerOffset = new Point();
				holder.formattedmsgrecyclerview.getGlobalVisibleRect(target, containerOffset);
				startBounds.offset(-containerOffset.x, -containerOffset.y);
				target.offset(-containerOffset.x,-containerOffset.y);

				if (msgClickListener != null) {
					msgClickListener.onImagePreview(file, description, startBounds);
				}
			}

			@Override
			public void onContentLongClick(View view, boolean isleft, int dx, int dy) {
				if (msgClickListener != null) {
					if (adapter.getMessagemap() != null) {
						msgClickListener.onContentLongClick(adapter.getMessagemap(), view, isleft, dx, dy);
					} else {
						msgClickListener.onContentLongClick(messagemap, view, isleft, dx, dy);
					}
				}
			}

			@Override
			public void onDoubleTap() {
				if(msgClickListener != null){
					msgClickListener.onDoubleTapToReact(pos,messagemap);
				}
			}

			@Override
			public void onItemClicked(HashMap message, Hashtable metaobj) {
				if (msgClickListener != null) {
					msgClickListener.onForwardMessageItemClicked(message, metaobj);
				}
			}
		});
		handleThemeClick(cliqUser,context, holder.formattedmsgrecyclerview, holder.itemView, holder.isLeft(), msgClickListener, messagemap, customobj, null, null,pos);
		handleNavigation(cliqUser,context, holder.navigateBackParent, messagemap);
		// Returns on the first item typed 6 to 13, the same rule theme 0 applies.
		for(FormattedMessage msgObj: list) {
			int type=msgObj.getType();
			if(6 == type || 7 == type || 8 == type || 9 == type || 10 == type || 11 == type || 12 == type || 13 == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Binds a welcome card. Long runs of inline mentions are collapsed: the first ten stay inline,
	 * and the digit runs paired with the rest are gathered into a comma-separated id list behind a
	 * "[N more]" link. The text is then formatted by REVISION, parsed for mentions, quick buttons,
	 * smileys and quotes, and link-formatted. It may also get reminder date spans and search
	 * highlights before being shown with a link movement method. The post-welcome button replies
	 * or posts depending on the chat type.
	 */
	public static void handleWelcomeCard(WelcomeCardViewHolder holder, CliqUser cliqUser, final AppActivityType appType,final String appcolor, final boolean isDarkTheme,final Activity context, int REVISION, String msg, int textColor, int linkColor, int mentionColor, int quoteColor, boolean drawLine, final Hashtable customobj, final String chid, final String msguid, boolean istempmsg, LinearLayout attachment_holder, AnimojiListener animojiListener, String searchString,final HashMap<String,String> messagemap, OnOptionSelectListener optionselectlistener, Chat chatdata, OnMessageItemClickListener itemclicklistener) {
			String localMsgUID=ZCUtil.getString(messagemap.get("MSGUID"),null);
			String existing_STIME=ZCUtil.getString(messagemap.get("STIME"));

			int minSizeToRemove=10;
			// The Boolean wrappers act as plain flags. isID marks whether the next collected id is
			// the first one (no leading comma). applyPrefix marks whether the text before the
			// first mention still has to be copied.
			Boolean isID=true;
			Boolean applyPrefix=true;

			String counter="";
			int end=0;

			// Keeps the first mentions inline and collects the ids of the rest for a "more" link
			Pattern  pattern = Pattern.compile("\\[\\w+\\]\\([\\w:]+\\)");
			// The pattern matches a bracketed word followed by parenthesised word characters or
			// colons, such as "[a](b:1)". \w covers only ASCII letters, digits and underscore, so
			// bracketed text with spaces or other characters is not matched.
			Matcher zmatch = pattern.matcher(msg);
			// A second matcher walks every digit run in the whole message. Both matchers advance
			// once per loop turn and the loop stops when either runs out, so the nth mention is
			// paired with the nth digit run in the text.
			Matcher zIdMatch = Pattern.compile("[\\d]+").matcher(msg);
			String newMessage=msg;
			String buttonText="";
			int count=0;

			// With 12 mentions, count reaches 12. Mentions 1 to 10 are appended to the prefix,
			// each followed by a space. The 11th and 12th turns add their current digit-run
			// matches to buttonText as "x,y", and end holds the position where the 12th mention
			// ends.
			while(zmatch.find() && zIdMatch.find()) {

				count++;

				if(applyPrefix) {
					newMessage=msg.substring(0,zmatch.start());
					applyPrefix=false;
				}

				if(count <= minSizeToRemove)
					newMessage += zmatch.group()+" ";
				else {
					if(isID) {
						buttonText+=zIdMatch.group();
						isID=false;
					}else{
						buttonText+= "," + zIdMatch.group();
					}
				}
				end = zmatch.end();
			}

			// Only more than ten mentions add the link. With 12 mentions it reads " [2 more]"
			// followed by a parenthesised target containing the collected ids.
			if(count > minSizeToRemove)
				newMessage+=" ["+(count-minSizeToRemove)+" more]"+"(zohoidlist:"+buttonText+") ";

			// end stays 0 when no mention matched, and then the original text is used unchanged.
			// Otherwise the text after the last mention is appended, skipping the one character
			// right after it. Math.min stops substring from starting past the end when the mention
			// closes the message.
			if(0 != end)
				newMessage+= msg.substring(Math.min(end+1,msg.length()),msg.length());
			else
				newMessage=msg;

		if (REVISION <= 0) {
			newMessage = newMessage.replaceAll("\n", "<br />");
			newMessage = newMessage.replaceAll("</blockquote><blockquote>", "<br />");
			newMessage = newMessage.replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
		}
		else {
			newMessage = MarkDownUtil.applyLineMarkDown(newMessage);
		}

		final String finalIds = buttonText;
		final String formattedMessage = newMessage;

		// The welcome card always passes true for the side argument. It passes mentionColor and
		// true in the two slots where handleText passes 0 and false.
		Spannable spanMsg = MentionsParser.parseHtmlData(cliqUser,messagemap, false, context,true, formattedMessage, holder.msgText, false, true, mentionColor, true, customobj, chid, REVISION <= 0, false, null, true, false);
		Spannable span =null;

		// When isSingleAnimatedZomoji is true, the text is enlarged to size 45 with padding 18.
		// Everything else gets size 14 and padding 2, which also resets recycled holders.
		if (SmileyParser.INSTANCE.isSingleAnimatedZomoji(spanMsg.toString())) {
			holder.msgText.setTextSize(45);
			holder.msgText.setPadding(18,18,18,18);
		} else {
			holder.msgText.setTextSize(14);
			holder.msgText.setPadding(2,2,2,2);
		}
		String accountId1= ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getAppAccountId();

		// The order of the two parsers depends on customobj. Without metadata, quick buttons are
		// parsed first and smileys second; with metadata the order is reversed. Both paths end
		// with quote spans replaced by SpanUtil. The custom-emoji tap handler passes an empty name
		// in the first path and the tapped name in the second.
		if(customobj == null) {
			span = QuickButtonParser.parseQuickButton(cliqUser,REVISION, holder.msgText, ViewUtil.getBackgroundHeight(holder.msgText), context, spanMsg, customobj, chid, localMsgUID, msguid, istempmsg, textColor, existing_STIME);
			span = SpanUtil.replaceQuoteSpans(SmileyParser.getInstance().addSmileySpans(holder.msgText, span, false, attachment_holder, animojiListener, msguid, 180,false,0,accountId1,(view, name, startIndex, endIndex) -> {
				itemclicklistener.onCustomEmojiClicked(holder.msgText,"",0,0);
				return Unit.INSTANCE;
			}));
		} else {
			span = SmileyParser.getInstance().addSmileySpans(holder.msgText, spanMsg, false, attachment_holder, animojiListener, msguid, 180,false,0,accountId1,(view, name, startIndex, endIndex) -> {
				itemclicklistener.onCustomEmojiClicked(holder.msgText,name,0,0);
				return Unit.INSTANCE;
			});
			span = SpanUtil.replaceQuoteSpans(QuickButtonParser.parseQuickButton(cliqUser,REVISION, holder.msgText, ViewUtil.getBackgroundHeight(holder.msgText), context, span, customobj, chid, localMsgUID, msguid, istempmsg, textColor, existing_STIME));
		}

		// ChatMessageAdapterUtil formats and colours the links. The SpannableString copy is what
		// the reminder and search steps may replace.
		Spannable finalMsg = ChatMessageAdapterUtil.formatUrlString(cliqUser,context, appcolor, span,linkColor);
		Spannable msgSpan = new SpannableString(finalMsg);
		if (null != messagemap) {
			final int type = ZCUtil.getInteger(messagemap.get("TYPE"));
			// Date spans for reminders are added only when all of these hold: the screen is the
			// chat activity, the message is not temporary, ChatServiceUtil allows reminders for
			// this type and metadata, the module config enables reminders, and the user has the
			// permission. Tapping a date reports its timestamp with the message map.
			if ((appType == AppActivityType.CHAT_ACTIVITY) && !istempmsg && (ChatServiceUtil.isSetReminderAllowed(cliqUser,type,HttpDataWraper.getString(customobj),ChatServiceUtil.isGifLinkPreviewEnabled(cliqUser),ChatServiceUtil.PREF_UTIL_CALL_BACK)) && ModuleConfigKt.isRemindersEnabled(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getModuleConfig()) && UserPermissionUtils.isAllowRemainders(cliqUser)) {
				SpannableStringBuilder ssb = new SpannableStringBuilder(finalMsg);
				msgSpan = ChatMessageAdapterUtil.parsedatetime(cliqUser,context, ssb, linkColor, messagemap, new Function1<Long, Unit>() {
					@Override
					public Unit invoke(Long timeStamp) {
						itemclicklistener.onDateSpanClicked(timeStamp, messagemap);
						return null;
					}
				});
			}
		}
		// Views tagged "replyview" never get search highlights. drawLine is forwarded to the
		// highlighter.
		if (searchString != null && !"replyview".equals(holder.msgText.getTag())) {
			msgSpan = ChatAdapterMessagesHandler.applySearchSpannable(cliqUser,context, msgSpan, searchString, drawLine,isDarkTheme);
		}
		holder.msgText.setText(msgSpan);

		holder.thread_split_line.setVisibility(View.GONE);
		// In a channel chat with reply mode 0, for a message not already in a thread, a tap opens
		// a reply. Other channel chats post the welcome note outside a thread, and thread chats
		// post it in the thread. Any other chat type ignores the tap.
		holder.postWelcomeMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (chatdata instanceof ChannelChat) {
						int channelType = ((ChannelChat) chatdata).getChanneltype();
						if ((ThreadUtil.INSTANCE.getReplyMode(cliqUser,channelType, chid) == 0) && !messagemap.containsKey("THREAD_CHAT_ID")) {
							optionselectlistener.onReplySelected(messagemap, true);
						} else {
							itemclicklistener.postWelcomeNote(messagemap, false);
						}
					} else if (chatdata instanceof ThreadChat) {
						itemclicklistener.postWelcomeNote(messagemap, true);
					}
				} catch (Exception e) {
					Log.e("ZohoCliq", Log.getStackTraceString(e));
				}
			}
		});


		// With a non-zero textColor, the post button takes the link colour while the welcome text
		// and message take the text colour.
		if (textColor != 0) {
			holder.postWelcomeMessage.setTextColor(linkColor);
			holder.welcomeMsg.setTextColor(textColor);
			holder.msgText.setTextColor(textColor);
			holder.msgText.setLinkTextColor(linkColor);
		}
		ChatLinkMovementMethod ChatlinkmovementMethod = ChatLinkMovementMethod.getInstance(context, cliqUser);

		ChatlinkmovementMethod.setOnLinkActionClickListener(new ChatLinkMovementMethod.OnLinkActionClickListener() {
				@Override
				public void doubleTab() {

				}

				@Override
				public boolean onLongClick(TextView textView, String url) {

					// A long press on a link copies the URL unless copying is restricted for this
					// user, in which case a toast is shown instead. Returning true consumes the
					// long press in both cases.
					if(RestrictionsUtils.isActionRestricted(cliqUser, CliqSdk.getAppContext().getString(com.zoho.cliq.chatclient.R.string.restrict_copy_key))){
						ViewUtil.showToastMessage(CliqSdk.getAppContext(), CliqSdk.getAppContext().getString(R.string.restrict_copy_toast));
					}else {
						ClipboardManager clipboard = (ClipboardManager) CliqSdk.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText(url, url);
						clipboard.setPrimaryClip(clip);
						String displayMessage = context.getResources().getString(R.string.chat_actions_copy_success);
						ViewUtil.showToastMessage(context, displayMessage);
					}
					return true;
				}

				@Override
				public boolean onLongClickMessage() {
					return true;
				}
			});

			ChatlinkmovementMethod.setOnLinkClickListener(new ChatLinkMovementMethod.OnLinkClickListener() {
				public boolean onClick(TextView textView, String url) {

					// A tapped link is first resolved against the message's unfurled link details,
					// then offered to the deep-link callback; a handled link returns false. A
					// resolved URL starting with "+" requests the collapsed participant list,
					// passing the comma-separated ids gathered at the top of this method.
					final Object linkDeatils = (null == customobj ? null : customobj.get("linkdetails"));
					String filteredURL=MessageParsingUtil.INSTANCE.getUrlFromUnfurledData(cliqUser,chid, linkDeatils, url);

					DeepLinkCallBack appSpanCallBack = UiSdk.getDeepLinkCallBack();
					if ((appSpanCallBack != null) && (appSpanCallBack.handleAppUrl(cliqUser,context, filteredURL))){
						return false;
					}else if (filteredURL.startsWith("+")){
						itemclicklistener.onLoadMoreParticipants(finalIds);
						return true;
					}
					return false;
				}

			});
			holder.msgText.setMovementMethod(ChatlinkmovementMethod);

			// As in handleText, these calls follow setMovementMethod, which would otherwise leave
			// the text focusable and clickable.
			holder.msgText.setFocusable(false);
			holder.msgText.setClickable(false);
			holder.msgText.setLongClickable(false);

			// Plain web and e-mail addresses are linked only when the text has no formatted links
			// of its own and the message is not temporary. Linkify failures are logged.
			if (!ChatMessageAdapterUtil.isURLFormatted(formattedMessage)&&!istempmsg) {
				try{
					Linkify.addLinks(holder.msgText, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
				}catch (Exception ex){
					Log.e("ZohoCliq",Log.getStackTraceString(ex));
				}
			}
			// This runs last so it sees every span added above, including Linkify's.
			ChatAdapterMessagesHandler.removeNumberSpanCollisionWithDateSpan(holder.msgText);
		}

	/**
	 * Touch start and end positions for the approvals file list. They are static because the
	 * shared listener below reads and writes them, and they describe only the gesture currently
	 * being tracked.
	 */
	private static float x1 = 0, x2 = 0;
	private static float y1 = 0, y2 = 0;
	private static float dx = 0, dy = 0;
	/**
	 * Created on the first approvals card that has attachments and reused for all later ones. It
	 * uses only its RecyclerView argument and the static fields above, so one instance serves
	 * every holder.
	 */
	private static RecyclerView.OnItemTouchListener filesTouchListener;
	/**
	 * Binds an approval-request card. The native_widget data becomes ApprovalsData, from which the
	 * card builds its title, description, attachments, requester, approver groups, reason, status
	 * tag, approve/decline buttons and an overflow bottom sheet. What it shows depends on whether
	 * the current user raised the request, is an approver or delegated it. cardFields collects
	 * label/value rows in the order added; approversList collects ids to exclude when choosing a
	 * delegate.
	 */
	public static void handleApprovalsCard(ApprovalsCardViewHolder holder, String appColor, boolean isDarkTheme, CliqUser cliqUser, final Activity context, final boolean isLeft, Hashtable customobj, String chid, String msgid, boolean istempmsg, LinearLayout attachment_holder, AnimojiListener animojiListener, String searchString, final HashMap<String,String> messagemap, final int pos, OnOptionSelectListener optionselectlistener, Chat chatdata, OnMessageItemClickListener itemclicklistener, ApprovalsEvents approvalsEvents){

		// Precondition: customobj holds native_widget, which holds data. Otherwise the cast or get
		// throws.
		final Hashtable nativewidget=(Hashtable)customobj.get("native_widget");
		final Hashtable data=(Hashtable)nativewidget.get("data");
		final ApprovalsData approvalsData = ApprovalsUtil.getApprovalsElement(data);
		// Both flags start from the request status and may be set later. isDeclined becomes true
		// when the current user's own entry is declined on a requested or re-requested card.
		// isApproved becomes true when approval_type is "anyone" and at least one approver
		// approved.
		boolean isApproved=approvalsData.getStatus()== ApprovalsStatus.APPROVED;
		boolean isDeclined=approvalsData.getStatus()== ApprovalsStatus.DECLINE;
		final ArrayList attachments=(ArrayList)data.get("attachments");
		final ArrayList<ApprovalsBottomSheetItem> bottomSheetItems=new ArrayList<>();
		final String approval_type=(String)approvalsData.getStageDetails().get("approval_type");
		ArrayList<Pair<String, Object>> cardFields=new ArrayList<>();
		StringBuilder approversList=new StringBuilder();

		String cardDescription="";
		List bodyFields=null;

		if(approvalsData.getBody()!=null){
			cardDescription=ZCUtil.getString(approvalsData.getBody().get("description"));
			bodyFields=(List) approvalsData.getBody().get("fields");
		}

		boolean showDelegatedTo=false;

		// A "delegate to" row appears only when the current user is the delegator and the
		// delegatee has a non-empty name and id. showDelegatedTo then also keeps the approve and
		// decline buttons hidden.
		if(approvalsData.getDelegateInfo()!=null&& !approvalsData.getDelegateInfo().isEmpty()){
			final Object delegattee=approvalsData.getDelegateInfo().get("delegatee");
			final Object delegator=approvalsData.getDelegateInfo().get("delegator");

			if(delegattee instanceof Map){
				final Object delegattee_name=((Map)delegattee).get("name");
				final Object delegattee_zuid=((Map)delegattee).get("id");
				final Object delegator_zuid=((Map)delegator).get("id");
				if(delegator_zuid instanceof String) {
					if (((String) delegator_zuid).equals(cliqUser.getZuid())) {

						if(delegattee_name instanceof String && !((String) delegattee_name).isEmpty() && delegattee_zuid instanceof String && !((String) delegattee_zuid).isEmpty()){
							SpannableString delagatteeNamespan=SdkSpanUtil.getClickableUserDName(context,cliqUser, (String) delegattee_name,(String)delegattee_zuid,new SpannableString((String) delegattee_name));
							cardFields.add(new Pair(context.getString(R.string.delegate_to),delagatteeNamespan));
							showDelegatedTo=true;
						}
					}
				}

			}

		}

		// Each body field is a map. Every String key becomes a row label paired with its value, in
		// the map's iteration order.
		if (bodyFields != null && !bodyFields.isEmpty()) {
			for (final Object fieldInfo : bodyFields) {
				if (fieldInfo instanceof Map) {
					for (final Object key : ((Map) fieldInfo).keySet()) {
						if (key instanceof String) {
							cardFields.add(new Pair((String) key, ((Map) fieldInfo).get(key)));
						}
					}
				}
			}
		}


		SpannableStringBuilder approved_approvers = new SpannableStringBuilder();

		SpannableStringBuilder pending_approval_approvers = new SpannableStringBuilder();


		SpannableStringBuilder declined_approvers = new SpannableStringBuilder();

		final ArrayList<Hashtable> approvers=(ArrayList<Hashtable>)approvalsData.getStageDetails().get("approvers");

		boolean isRequested=false;
		boolean iraised_the_request=false;
		boolean showApproved=true;
		boolean showPending=true;
		boolean showDeclined=true;
		// Every optional section starts hidden because holders are recycled. The checks below
		// switch on only what this card needs.
		holder.reasonParent.setVisibility(View.GONE);
		holder.cardDescription.setVisibility(View.GONE);
		holder.filesRecyclerView.setVisibility(View.GONE);
		holder.actionBtnContainer.setVisibility(View.GONE);
		holder.acceptBtn.setVisibility(View.GONE);
		holder.declineBtn.setVisibility(View.GONE);
		holder.btnSaparator.setVisibility(View.GONE);
		Spannable spannableTitle=new SpannableString("");
		if(approvalsData.getTitle()!=null && approvalsData.getTitle().containsKey("text")&& approvalsData.getTitle().get("text") instanceof String){
			spannableTitle=new SpannableString((String) approvalsData.getTitle().get("text"));
		}
		if(searchString != null){
			spannableTitle = ChatAdapterMessagesHandler.applySearchSpannable(cliqUser,context, spannableTitle, searchString, false,isDarkTheme);
		}
		holder.cardTitle.setText(spannableTitle);
		holder.tagContainer.invalidate();
		if(!cardDescription.isEmpty()){
			holder.cardDescription.setVisibility(View.VISIBLE);
			holder.cardDescription.setText(cardDescription);
		}

		// Attachments go into a horizontal list with a fresh ApprovalsFileAdapter on each bind.
		if(attachments!=null && !attachments.isEmpty()){
			holder.filesRecyclerView.setVisibility(View.VISIBLE);
			ApprovalsFileAdapter approvalsFileAdapter=new ApprovalsFileAdapter(attachments,cliqUser,true);
			holder.filesRecyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
			// Lets the parent list take over vertical drags started on the horizontal file list
			RecyclerView.OnItemTouchListener touchListener=new RecyclerView.OnItemTouchListener() {
				@Override
				public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
					// DOWN claims the gesture for the horizontal list. A MOVE whose vertical
					// distance exceeds the horizontal one hands it back to the parent, and UP or
					// CANCEL always release it. A move of dx 5, dy 40 lets the chat list scroll;
					// dx 40, dy 5 keeps the file list scrolling. Returning false leaves the events
					// to RecyclerView's normal handling.
					switch (e.getAction()) {
						case MotionEvent.ACTION_DOWN:
							x1 = e.getX();
							y1 = e.getY();
							rv.getParent().requestDisallowInterceptTouchEvent(true);
							break;
						case MotionEvent.ACTION_MOVE:
							try {
								x2 = e.getX();
								y2 = e.getY();
								dx = x2 - x1;
								dy = y2 - y1;

								if (Math.abs(dx) < Math.abs(dy)) {
									rv.getParent().requestDisallowInterceptTouchEvent(false);
								}
							} catch (Exception ec) {
								Log.e("ZohoCliq", Log.getStackTraceString(ec));
							}
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							rv.getParent().requestDisallowInterceptTouchEvent(false);
							break;
					}
					return false;
				}

				@Override
				public void onTouchEvent(RecyclerView rv, MotionEvent e) {

				}

				@Override
				public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

				}
			};
			if (filesTouchListener == null) {
				filesTouchListener = touchListener;
			}
			// Removing before adding keeps the same listener from being registered twice when a
			// holder is rebound.
			holder.filesRecyclerView.removeOnItemTouchListener(filesTouchListener);
			holder.filesRecyclerView.addOnItemTouchListener(filesTouchListener);

			holder.filesRecyclerView.setAdapter(approvalsFileAdapter);
			approvalsFileAdapter.setTouchListener(new ApprovalsFilesItemClickListener() {
				@Override
				public void onItemClicked(Map<?, ?> item) {
					// A file opens in the web view only when its item has both a url and a name.
					final String url=(String)item.get("url");
					final String name=(String)item.get("name");
					if(url!=null && name!=null){
						approvalsEvents.openWebView(url,name);
					}
				}

				@Override
				public void onContentLongClick(View itemview, boolean isleft, int dx, int dy) {
					itemclicklistener.onContentLongClick(messagemap,itemview,isleft,dx,dy);
				}

				@Override
				public void onDoubleTap() {
					itemclicklistener.onDoubleTapToReact(pos,messagemap);
				}
			});

		}
		// The requester sees "you" instead of their own name, and iraised_the_request is set. The
		// requester id must be a String, and it is always added to approversList.
		if(approvalsData.getRequestor()!=null){
			String requestorName=(String)approvalsData.getRequestor().get("name");
			String requestorNameStr=new String(requestorName);
			String requestorZuid=(String)approvalsData.getRequestor().get("id");
			if(requestorZuid.equals(cliqUser.getZuid()))
			{
				requestorNameStr=context.getString(R.string.chat_sender_you);
				iraised_the_request=true;
			}

			SpannableString requestorSpannable=SdkSpanUtil.getClickableUserDName(context,cliqUser, requestorName,requestorZuid,new SpannableString(requestorNameStr));

			cardFields.add(new Pair(context.getString(R.string.approval_requested_by),requestorSpannable));
			approversList.append(requestorZuid).append(",");

		}
		boolean declineVisible=false;
		String reason=null;
		int approvedCount=0;

		// Approvers are ignored entirely for revoked requests, so no approver groups, comments or
		// current-user flags come from them.
		if(approvers!=null &&approvalsData.getStatus()!= ApprovalsStatus.REVOKED){

			int approversSize=approvers.size();
			if(approversSize>0){
				for(Hashtable approver: approvers){
					String status=ZCUtil.getString(approver.get("status")) ;
					String name=ZCUtil.getString(approver.get("name"));
					String zuid=ZCUtil.getString(approver.get("id"));
					String comment=ZCUtil.getString(approver.get("comment"));
					String approverName=new String(name);

					if(comment!=null&&!comment.isEmpty()){
						// The last approver with a non-empty comment supplies the reason. Comments
						// "", "late", "no budget" leave "no budget".
						reason=comment;
					}
					approversList.append(zuid).append(",");
					boolean isCurrentUser=false;
					// Only the first approver entry matching the current user is treated as "you".
					// It sets isRequested from that entry's status and sets declineVisible, which
					// stops later entries from matching.
					if(!declineVisible && zuid.equals(cliqUser.getZuid())){
						approverName=context.getString(R.string.chat_sender_you);
						isRequested=status.equals("waiting_for_approval");
						declineVisible=true;
						isCurrentUser=true;
					}
					// Approvers are grouped by status into comma-separated, clickable names.
					// Entries with any other status join no group, but their ids still reach
					// approversList.
					if(status.equals("approved")) {
						if(approved_approvers.length()>0)
							approved_approvers.append(", ");
						approved_approvers.append(SdkSpanUtil.getClickableUserDName(context,cliqUser, name,zuid,new SpannableString(approverName)));
						approvedCount++;
					}else if(status.equals("waiting_for_approval")){
						if(pending_approval_approvers.length()>0)
							pending_approval_approvers.append(", ");
						pending_approval_approvers.append(SdkSpanUtil.getClickableUserDName(context,cliqUser, name,zuid,new SpannableString(approverName)));

					}else if(status.equals("declined")) {
						if(declined_approvers.length()>0)
							declined_approvers.append(", ");
						declined_approvers.append(SdkSpanUtil.getClickableUserDName(context,cliqUser, name,zuid,new SpannableString(approverName)));
						if(isCurrentUser && (approvalsData.getStatus()==ApprovalsStatus.REQUESTED||approvalsData.getStatus()==ApprovalsStatus.RE_REQUESTED) ){
							isDeclined=true;
						}
					}

				}
			}
		}



		// With approval_type "anyone", a single approval marks the card approved even when the
		// overall status is not APPROVED.
		if(approvedCount > 0 && approval_type.equals("anyone")){
			isApproved=true;
		}

		// Visibility settings from the data apply only when the current user is not among the
		// approvers. Approvers always see all three groups.
		if(!declineVisible && approvalsData.getApproversVisibility()!=null){
			showApproved=ZCUtil.getBoolean(approvalsData.getApproversVisibility().get("approved"));
			showPending=ZCUtil.getBoolean(approvalsData.getApproversVisibility().get("waiting_for_approval"));
			showDeclined=ZCUtil.getBoolean(approvalsData.getApproversVisibility().get("declined"));
		}

		// Reason priority: an approver comment comes first. Otherwise the request's own reason is
		// used, shown without a title for a re-requested card that is still open, or with the
		// decline title for a declined card.
		if(reason!=null &&!reason.isEmpty()){
			holder.reasonParent.setVisibility(View.VISIBLE);
			holder.reasonTitle.setVisibility(View.VISIBLE);
			holder.reasonDescription.setText(StringExtensionsKt.capitalizeFirstLetter(reason));
		}else if(approvalsData.getReason()!=null && !isApproved && !isDeclined && !approvalsData.getReason().isEmpty()&&approvalsData.getStatus()== ApprovalsStatus.RE_REQUESTED){
			holder.reasonParent.setVisibility(View.VISIBLE);
			holder.reasonTitle.setVisibility(View.GONE);
			holder.reasonDescription.setText(StringExtensionsKt.capitalizeFirstLetter(approvalsData.getReason()));
		}else if(approvalsData.getReason()!=null&& !approvalsData.getReason().isEmpty()&& isDeclined && !isApproved && approvalsData.getStatus()== ApprovalsStatus.DECLINE){
			holder.reasonParent.setVisibility(View.VISIBLE);
			holder.reasonTitle.setVisibility(View.VISIBLE);
			holder.reasonDescription.setText(StringExtensionsKt.capitalizeFirstLetter(approvalsData.getReason()));
		}

		// Approve and decline buttons appear only for an open request (not revoked, declined or
		// approved). The current user must be an approver still waiting to answer and must not
		// have delegated.
		if(approvalsData.getStatus()!=ApprovalsStatus.REVOKED && !isDeclined &&!isApproved && declineVisible && isRequested && !showDelegatedTo){
			holder.actionBtnContainer.setVisibility(View.VISIBLE);
			holder.acceptBtn.setVisibility(View.VISIBLE);
			holder.declineBtn.setVisibility(View.VISIBLE);
			holder.btnSaparator.setVisibility(View.VISIBLE);

			holder.acceptBtn.setOnClickListener((View view)->{
				// The label is swapped for a progress bar until the callback answers. On success
				// the action container collapses; on failure the label returns. approveRequest
				// receives null as its message.
				holder.acceptProgressBar.setVisibility(View.VISIBLE);
				holder.acceptBtnText.setVisibility(View.GONE);
				approvalsEvents.approveRequest(approvalsData.getRequestId(),null,new ResultCallback(){

					@Override
					public void onSuccess() {
						holder.acceptProgressBar.setVisibility(View.GONE);
						holder.acceptBtnText.setVisibility(View.VISIBLE);
						ViewUtil.collapse(holder.actionBtnContainer,200);
					}

					@Override
					public void onFailure() {
						holder.acceptProgressBar.setVisibility(View.GONE);
						holder.acceptBtnText.setVisibility(View.VISIBLE);
					}
				});
			});
			holder.declineBtn.setOnClickListener((view)->{
				holder.declineProgressBar.setVisibility(View.VISIBLE);
				holder.declineBtnText.setVisibility(View.GONE);
				Drawable icon=context.getDrawable(R.drawable.cliq_ic_thumbs_down);
				icon.setColorFilter(ViewUtil.getAttributeColor(context,R.attr.cliq_chillie), PorterDuff.Mode.SRC_IN);

				// Declining first asks for a reason in a popup. Only its positive action calls
				// declineRequest with the typed message; cancelling restores the label.
				ApprovalsUtil.approvalsPopup(context, cliqUser, icon, context.getString(R.string.approval_enter_reson_for_decline), context.getString(R.string.approval_request_declined_can_be_re_request,((Map)approvalsData.getRequestor()).get("name")), context.getString(R.string.decline), ViewUtil.getAttributeColor(context,R.attr.cliq_chillie), true, new PopupCallBack() {
					@Override
					public void positiveAction(String message) {

						approvalsEvents.declineRequest(approvalsData.getRequestId(), message, new ResultCallback() {
							@Override
							public void onSuccess() {
								holder.declineProgressBar.setVisibility(View.GONE);
								holder.declineBtnText.setVisibility(View.VISIBLE);
								ViewUtil.collapse(holder.actionBtnContainer,200);
							}

							@Override
							public void onFailure() {
								holder.declineProgressBar.setVisibility(View.GONE);
								holder.declineBtnText.setVisibility(View.VISIBLE);

							}
						});
					}

					@Override
					public void negativeAction() {
						holder.declineProgressBar.setVisibility(View.GONE);
						holder.declineBtnText.setVisibility(View.VISIBLE);
					}
				});
			});
		}


		// Groups are added after the body and requester rows, in approved, pending, declined
		// order. Pending is left out once the card is declined or approved, and nothing is added
		// for revoked requests.
		if(approvalsData.getStatus()!=ApprovalsStatus.REVOKED&& showApproved && approved_approvers.length()>0) {
			cardFields.add(new Pair(context.getString(R.string.approval_approved_by), approved_approvers));
		}
		if(!isDeclined && approvalsData.getStatus()!=ApprovalsStatus.APPROVED&&approvalsData.getStatus()!=ApprovalsStatus.REVOKED&& showPending && pending_approval_approvers.length()>0)
			cardFields.add(new Pair(context.getString(R.string.approval_pending_from),pending_approval_approvers));
		if(approvalsData.getStatus()!=ApprovalsStatus.REVOKED&&showDeclined&&declined_approvers.length()>0 )
			cardFields.add(new Pair(context.getString(R.string.approval_declined_by),declined_approvers));
		if(!cardFields.isEmpty()){
			holder.cardFields.setVisibility(View.VISIBLE);
			ApprovalsFieldsAdapter approvalsFieldAdapter=new ApprovalsFieldsAdapter(cardFields,isLeft,cliqUser);

			// The field list only forwards long presses and double taps to the message; single
			// taps are not consumed.
			holder.cardFields.setOnTouchListener(new AbstractTouchListener() {
				@Override
				public boolean onClick(View v, MotionEvent event) {
					return false;
				}

				@Override
				public void onLongClick(View view, MotionEvent e) {
					if (itemclicklistener != null) {
						Rect target = new Rect();
						view.getGlobalVisibleRect(target);
						int dx = (int) (target.left + e.getX());
						int dy = (int) (target.top + e.getY());
						itemclicklistener.onContentLongClick(messagemap, view, isLeft, dx, dy);
					}
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					itemclicklistener.onDoubleTapToReact(pos, messagemap);
					return true;
				}

			});

			holder.cardFields.setAdapter(approvalsFieldAdapter);
			holder.cardFields.setLayoutManager(new LinearLayoutManager(context));
			holder.cardFields.setHasFixedSize(true);
		}

		// The tag reflects the first matching state: approved, then declined, then requested,
		// re-requested, revoked. Each branch also picks its bottom-sheet actions: re-request for a
		// declined request the user raised, delegate for a pending approver, revoke for the
		// requester of an open request.
		if(isApproved){

			int tagbgColor=ViewUtil.getAttributeColor(context,R.attr.cliq_capsicum_shade_4);
			int textColor=ViewUtil.getAttributeColor(context,R.attr.cliq_capsicum);
			int title=R.string.approval_approved;
			holder.tagTitle.setText(title);
			holder.tagTitle.setTextColor(textColor);
			holder.tagContainer.setBackgroundTintList(ColorStateList.valueOf(tagbgColor));
			holder.reasonLine.setBackgroundColor(textColor);

		}else if(isDeclined){
			int tagbgColor=ViewUtil.getAttributeColor(context,R.attr.cliq_chillie_shade_4);
			int textColor=ViewUtil.getAttributeColor(context,R.attr.cliq_chillie);
			int title=R.string.declined;
			holder.tagTitle.setText(title);
			holder.tagTitle.setTextColor(textColor);
			holder.tagContainer.setBackgroundTintList(ColorStateList.valueOf(tagbgColor));
			holder.reasonLine.setBackgroundColor(textColor);
			holder.reasonTitle.setText(R.string.approvals_request_decline_reason);

			if(iraised_the_request) {
				bottomSheetItems.add(new ApprovalsBottomSheetItem(R.drawable.cliq_circle_arrow_left, ViewUtil.getAttributeColor(context,R.attr.cliq_text_Tertiary),context.getString(R.string.approval_re_request),ViewUtil.getAttributeColor(context,R.attr.cliq_text_Primary1), ApprovalsBottomSheetItemsType.RE_REQUEST));
			}
		}else if(approvalsData.getStatus()==ApprovalsStatus.REQUESTED){
			int tagbgColor=ViewUtil.getAttributeColor(context,R.attr.cliq_surface_Grey);
			int textColor=ViewUtil.getAttributeColor(context,R.attr.cliq_text_Tertiary);
			int title=R.string.approval_awaiting_approval;

			// The requester sees "requested" in the musk_melon colours; other viewers see
			// "awaiting approval" in grey.
			if(iraised_the_request){
				tagbgColor=ViewUtil.getAttributeColor(context,R.attr.cliq_musk_melon_shade_4);
				textColor=ViewUtil.getAttributeColor(context,R.attr.cliq_musk_melon);
				title=R.string.requested;
			}
			holder.tagTitle.setText(title);
			holder.tagTitle.setTextColor(textColor);
			holder.tagContainer.setBackgroundTintList(ColorStateList.valueOf(tagbgColor));
			holder.reasonLine.setBackgroundColor(textColor);
			if(declineVisible && isRequested) {
				bottomSheetItems.add(new ApprovalsBottomSheetItem(R.drawable.cliq_profile_settings, ViewUtil.getAttributeColor(context,R.attr.cliq_text_Tertiary),context.getString(R.string.approval_delegate),ViewUtil.getAttributeColor(context,R.attr.cliq_text_Primary1), ApprovalsBottomSheetItemsType.DELEGATE));
			}else if(iraised_the_request){
				bottomSheetItems.add(new ApprovalsBottomSheetItem(R.drawable.cliq_undo, ViewUtil.getAttributeColor(context,R.attr.cliq_chillie), context.getString(R.string.revoke),ViewUtil.getAttributeColor(context,R.attr.cliq_chillie), ApprovalsBottomSheetItemsType.REVOKE));
			}
		}else if(approvalsData.getStatus()==ApprovalsStatus.RE_REQUESTED){
			int tagbgColor=ViewUtil.getAttributeColor(context,R.attr.cliq_musk_melon_shade_4);
			int textColor=ViewUtil.getAttributeColor(context,R.attr.cliq_musk_melon);
			int title=R.string.approval_re_requested;
			holder.tagTitle.setText(title);
			holder.tagTitle.setTextColor(textColor);
			holder.tagContainer.setBackgroundTintList(ColorStateList.valueOf(tagbgColor));
			holder.reasonLine.setBackgroundColor(textColor);
			if(declineVisible && isRequested) {
				bottomSheetItems.add(new ApprovalsBottomSheetItem(R.drawable.cliq_profile_settings, ViewUtil.getAttributeColor(context,R.attr.cliq_text_Tertiary),context.getString(R.string.approval_delegate),ViewUtil.getAttributeColor(context,R.attr.cliq_text_Primary1), ApprovalsBottomSheetItemsType.DELEGATE));
			}else if(iraised_the_request){
				bottomSheetItems.add(new ApprovalsBottomSheetItem(R.drawable.cliq_undo, ViewUtil.getAttributeColor(context,R.attr.cliq_chillie), context.getString(R.string.revoke),ViewUtil.getAttributeColor(context,R.attr.cliq_chillie), ApprovalsBottomSheetItemsType.REVOKE));
			}
		}else if( approvalsData.getStatus()==ApprovalsStatus.REVOKED){
			int tagbgColor=ViewUtil.getAttributeColor(context,R.attr.cliq_surface_Grey);
			int textColor=ViewUtil.getAttributeColor(context,R.attr.cliq_text_Tertiary);
			int title=R.string.approval_request_revoked;
			holder.tagTitle.setText(title);
			holder.tagTitle.setTextColor(textColor);
			holder.tagContainer.setBackgroundTintList(ColorStateList.valueOf(tagbgColor));
			holder.reasonLine.setBackgroundColor(textColor);

		}

		// A details link adds a bottom-sheet entry whatever the request's state.
		if(approvalsData.getDetailsLink()!=null && !approvalsData.getDetailsLink().isEmpty())
			bottomSheetItems.add(new ApprovalsBottomSheetItem(R.drawable.cliq_ic_outline_info_24, ViewUtil.getAttributeColor(context,R.attr.cliq_text_Tertiary),context.getString(R.string.chat_title_tab_details),ViewUtil.getAttributeColor(context,R.attr.cliq_text_Primary1), ApprovalsBottomSheetItemsType.MORE_DETAILS));

		// The overflow button appears only when at least one action was collected.
		if(bottomSheetItems.isEmpty()){
			holder.overFlowBtn.setVisibility(View.GONE);
		}else{
			holder.overFlowBtn.setVisibility(View.VISIBLE);
			holder.overFlowBtn.setOnClickListener((v)->
					ApprovalsUtil.createApprovalsItemBottomSheet(bottomSheetItems, context, (type)->{
						switch (type){
							case RE_REQUEST:
								Drawable icon=context.getDrawable(R.drawable.cliq_circle_arrow_left);
								icon.setColorFilter(ViewUtil.getAttributeColor(context,R.attr.cliq_musk_melon), PorterDuff.Mode.SRC_IN);

								// Re-request asks for a reason and sends it with the request id;
								// cancelling does nothing.
								ApprovalsUtil.approvalsPopup(context, cliqUser, icon, context.getString(R.string.approval_re_sen_for_approval), context.getString(R.string.approval_enter_valid_reason_for_re_request), context.getString(R.string.approval_re_request), ViewUtil.getAttributeColor(context,R.attr.cliq_musk_melon), true, new PopupCallBack() {
									@Override
									public void positiveAction(String message) {
										approvalsEvents.reRequest(approvalsData.getRequestId(), message);

									}

									@Override
									public void negativeAction() {

									}
								});
								break;
							case DELEGATE:
								// Delegation opens the contact picker limited to one member. Every
								// id in approversList (requester and approvers, each followed by a
								// comma, such as "a,b,c,") is excluded. The result returns to the
								// activity with request code 301.
								Intent intent=new Intent(context, ContactActivity.class);
								Bundle bundle=new Bundle();
								bundle.putString("currentuser",cliqUser!=null?cliqUser.getZuid():null);
								bundle.putInt("calledFrom", ActivityCallerType.ChatActivity.ordinal());
								bundle.putInt("cscope", ChannelTypes.ORG_CHANNEL.getChannelType());
								bundle.putBoolean("isgetmembers", true);
								bundle.putString("restrictedids", approversList.toString());
								bundle.putString("approvalsRequestId", approvalsData.getRequestId());
								bundle.putInt("max_user_limit",1);
								final Object requestor =approvalsData.getRequestor().get("name");
								if(requestor instanceof String) {
									bundle.putString("requester", (String) requestor);
								}
								intent.putExtras(bundle);
								context.startActivityForResult(intent,301);
								break;
							case REVOKE:
								Drawable revokeIcon=context.getDrawable(R.drawable.cliq_undo);
								revokeIcon.setColorFilter(ViewUtil.getAttributeColor(context,R.attr.cliq_chillie), PorterDuff.Mode.SRC_IN);
								// Revoke passes false where the decline and re-request popups pass
								// true, and calls revokeRequest with the request id on
								// confirmation.
								ApprovalsUtil.approvalsPopup(context, cliqUser, revokeIcon, context.getString(R.string.revoke), context.getString(R.string.sure_to_revoke_this_request), context.getString(R.string.revoke), ViewUtil.getAttributeColor(context,R.attr.cliq_chillie), false, new PopupCallBack() {
									@Override
									public void positiveAction(String message) {
										approvalsEvents.revokeRequest(approvalsData.getRequestId());
									}

									@Override
									public void negativeAction() {

									}
								});
								break;
							case MORE_DETAILS:
								// Opens the details link in the in-app web view, titled with the
								// "more details" string.
								ViewUtil.launchWebViewActivity(context.getString(R.string.approval_more_details), approvalsData.getDetailsLink(), context,cliqUser);
								break;
						}


					}));
		}

	}


	/**
	 * Starts the image preview screen. The URIs are copied into an ArrayList because
	 * putStringArrayListExtra accepts only that type. Any failure, such as a null list, is logged
	 * instead of thrown.
	 */
	public static void launchImagePreviewActivity(Context context, String title, String chatId, int initialImageIndex, List<String> uriList) {
		try {
			Intent intent = new Intent(context, ActImagePreview.class);
			intent.putExtra("title", title);
			intent.putExtra("chat_id", chatId);
			intent.putExtra("initial_image_index", initialImageIndex);
			ArrayList<String> listUriList = new ArrayList<String>(uriList);
			intent.putStringArrayListExtra("uri_list", listUriList);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}

	}

	/**
	 * Classifies a temporary message's metadata, given either as a String parsed by
	 * HttpDataWraper.getMap or as a Map. A true "navigation" flag or a view equal to the
	 * NAVIGATION type gives NAVIGATION, and a view equal to the POPUP type gives POPUP. Everything
	 * else gives EPHEMERAL, including null metadata or a missing usermessagedetails, which throw
	 * inside the try and are logged.
	 */
	public static TempMessageViewType getTempMessageViewType(Object metaobj){
		try {
			Map metaMap = null;
			if (metaobj instanceof String) {
				metaMap = (Map) HttpDataWraper.getMap(((String) metaobj));
			}
			else if (metaobj instanceof Map) {
				metaMap = (Map) metaobj;
			}

			Map usermessagedetails = (Map) metaMap.get("usermessagedetails");

			if(ZCUtil.getBoolean(usermessagedetails.get("navigation"))) {
				return TempMessageViewType.NAVIGATION;
			}

			String view = "";
			final Object viewObj = usermessagedetails.get("view");
			if(viewObj instanceof String){
				view = (String) viewObj;
			}
			if(view.equals(TempMessageViewType.NAVIGATION.getType())){
				return TempMessageViewType.NAVIGATION;
			}
			if(view.equals(TempMessageViewType.POPUP.getType())){
				return TempMessageViewType.POPUP;
			}
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
		return TempMessageViewType.EPHEMERAL;
	}



}
