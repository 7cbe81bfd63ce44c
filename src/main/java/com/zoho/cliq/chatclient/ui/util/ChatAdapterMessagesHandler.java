/*
 * Static helpers that bind chat message rows for a RecyclerView adapter. They cover formatted
 * text; image and video attachments with their upload and download state; deleted and cleaned-up
 * notices; events, locations and contacts; reply, forward and thread banners; reminders; and
 * reactions. Each handler reads the row's message map and its JSON meta, writes text, spans,
 * visibility and touch listeners into the given holder, and reports user actions through listener
 * callbacks. All rows share three static members: a thumbnail cache keyed by message UID, a table
 * of delayed scan-state runnables, and one main-thread Handler that runs those runnables. The
 * attachment handlers register ProgressHandler listeners and call themselves again to rebind the
 * row when progress 22 arrives.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.zoho.cliq.chatclient.CliqAppLifeCycleListener;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chats.domain.ChannelChat;
import com.zoho.cliq.chatclient.chats.spannables.CenteredImageSpan;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqResponse;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.tasks.ViewDeletedReasonTask;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity;
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter;
import com.zoho.cliq.chatclient.ui.bottomsheet.ViewDeletedReasonFragment;
import com.zoho.cliq.chatclient.ui.channel.viewmodel.ChannelUtil;
import com.zoho.cliq.chatclient.ui.handlers.AppletHandler;
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod;
import com.zoho.cliq.chatclient.utils.UserPermissionUtils;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.wms.common.HttpDataWraper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.util.Linkify;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zoho.cliq.chatclient.AppActivityType;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.parser.MentionsParser;
import com.zoho.cliq.chatclient.ui.PhoneNumberBottomSheetFragment;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.handlers.UiSdk;
import com.zoho.cliq.chatclient.ui.interfaces.DeepLinkCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.FormattedMsgItemClickListener;
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener;
import com.zoho.cliq.chatclient.ui.spans.ChatLinkMovementMethod;
import com.zoho.cliq.chatclient.ui.spans.DateClickableSpan;
import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.utils.MessageParsingUtil;
import com.zoho.cliq.chatclient.utils.RestrictionsUtils;
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiListener;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ViewGroup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zoho.cliq.chatclient.chats.config.DeviceConfig;
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.core.EncryptionHelper;
import com.zoho.cliq.chatclient.ui.chat.CodeBlockMaxTextViewWidth;
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener;
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate;
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.ImageVideoViewHolder;
import com.zoho.cliq.chatclient.ui.views.CircularProgressView;
import com.zoho.cliq.chatclient.utils.AttachmentUtil;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.ImageUtils;
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo;
import com.zoho.cliq.chatclient.utils.chat.AttachmentDownload;
import java.io.File;
import jp.wasabeef.glide.transformations.BlurTransformation;
import android.app.AlertDialog;
import android.content.DialogInterface;
import com.google.android.flexbox.FlexboxLayout;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.MSGSTATUS;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.MSGTYPE;
import com.zoho.cliq.chatclient.ui.interfaces.ChatScreenStateCallBack;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.text.style.AbsoluteSizeSpan;
import androidx.core.content.FileProvider;
import com.zoho.cliq.chatclient.encryption.ChatFilePathDetails;
import com.zoho.cliq.chatclient.ktx.TimeExtensions;
import com.zoho.cliq.chatclient.ui.activity.VideoPreviewActivity;
import com.zoho.cliq.chatclient.ui.spans.CustomClickableSpan;
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder;
import com.zoho.cliq.chatclient.utils.FileUtil;
import android.text.Spanned;
import android.util.TypedValue;
import com.bumptech.glide.load.model.LazyHeaders;
import com.zoho.cliq.chatclient.image.CliqGlideUrl;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.cliq.chatclient.ui.viewholder.ContactViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.DataCleanUpViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.EventsViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.LocationViewHolder;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.log.LogPurposes;
import com.zoho.cliq.chatclient.utils.log.LogType;
import com.zoho.cliq.chatclient.utils.log.PNSEvent;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import com.zoho.cliq.chatclient.expressions.ExpressionsLoaderKt;
import com.zoho.cliq.chatclient.image.CliqImageLoader;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import android.text.method.LinkMovementMethod;
import com.zoho.cliq.chatclient.chats.ThreadChat;
import com.zoho.cliq.chatclient.chats.domain.BotChat;
import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.cliq.chatclient.chats.ui.CustomTypefaceSpan;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries;
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil;
import com.zoho.cliq.chatclient.ui.adapter.MsgReactionsAdapter;
import com.zoho.cliq.chatclient.ui.adapter.MsgRemindersAdapter;
import com.zoho.cliq.chatclient.ui.adapter.MsgRemindersAssigneeAdapter;
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.ReactionCallBack;
import com.zoho.cliq.chatclient.ui.viewholder.RemindersViewHolder;
import com.zoho.cliq.chatclient.utils.chat.ReminderUtils;
import com.zoho.cliq.chatclient.utils.chat.RemindersNetworkHandler;

public class ChatAdapterMessagesHandler {
	/**
	 * Inline thumbnails decoded from the base64 "img-data" field, keyed by message UID, so each
	 * thumbnail is decoded once and then reused on later binds of any row. No code in this class
	 * removes entries. getThumbnailmap hands out this same map, so anything a caller adds or
	 * clears is seen by every handler here.
	 */
	static HashMap<String,Bitmap> thumbnailmap = new HashMap<String, Bitmap>();
	/**
	 * Pending "scanning" runnables keyed by message id. showFileProcessing and
	 * showFileProcessingForAudio put an entry here; removeProcessing cancels and drops it. Because
	 * this is a Hashtable, both containsKey and put reject a null key, so callers must pass a
	 * non-null id.
	 */
	private static Hashtable<String,Runnable> fileProcessingMap = new Hashtable<String, Runnable>();
	/**
	 * Bound to the main looper, so the delayed scan runnables always change views on the UI
	 * thread, whichever thread posts them.
	 */
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());


	/**
	 * Adds a BackgroundColorSpan over every case-insensitive occurrence of searchkey and returns
	 * the same spannable it was given, now highlighted. cliqUser, context and isright are not
	 * read. Matches never overlap, because each search resumes after the previous hit. Example:
	 * text "abcab" with key "ab" is highlighted over [0,2) and [3,5); the third search starts at 5
	 * and returns -1.
	 */
	public static Spannable applySearchSpannable(CliqUser cliqUser, Context context,Spannable spannable, String searchkey, boolean isright, boolean isDarkTheme){
		try {
			// Lowercasing both the text and the key makes the match case-blind, so the key "hello"
			// also highlights "Hello" and "HELLO".
			String parent=spannable.toString().toLowerCase();
			searchkey=searchkey.toLowerCase();
			// an empty key would match at the same index forever
			if (searchkey.isEmpty()) {
				return spannable;
			}
			int indexOf=0;
			int searchedlength=0;
			// The loop runs until indexOf returns -1. searchedlength always moves to the end of
			// the latest hit, so one occurrence is never matched twice.
			while(indexOf!=-1){
				indexOf=parent.indexOf(searchkey, searchedlength);
				searchedlength=indexOf+searchkey.length();
				int color;
				if (indexOf!=-1) {
					// Only isDarkTheme selects the highlight colour. The colour is read from the
					// application context, not from the context that was passed in.
					if (isDarkTheme) {
						color = ContextCompat.getColor(CliqSdk.getAppContext(),R.color.cliq_chat_msg_srch_highlight_bluedark);
					} else {
						color = ContextCompat.getColor(CliqSdk.getAppContext(),R.color.cliq_chat_msg_srch_highlight);
					}
					Object bgSpan = new BackgroundColorSpan(color);
					// SPAN_EXCLUSIVE_EXCLUSIVE stops the highlight from widening if text is later
					// inserted right at its start or end.
					spannable.setSpan(bgSpan,
							indexOf, indexOf+searchkey.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}catch (Exception e){
			// Any failure is logged, and the spannable is returned with the highlights that were
			// added before it. For example, a null searchkey throws at toLowerCase and the text
			// comes back unchanged.
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
		return spannable;
	}

	/**
	 * Appends an info block under the message: an info icon, a dim description naming the first
	 * suggestion's domain, and an underlined "configure" action. It then sets up the TextView so
	 * the action is tappable. A tap opens the applet's configure popup. When that popup reports
	 * that unfurling did not succeed, skipUnfurlConfigurationCallback.onSkipped is called.
	 */
	public static void handleConfigureUrl(final Context context,final CliqUser cliqUser, TextView message, int textcolor, boolean holderIsLeft, String chatId, String msgUid, ArrayList<Hashtable<Object, Object>> appSuggestionList, ChatMessageAdapter.SkipUnfurlConfigurationCallback skipUnfurlConfigurationCallback) {
		try {
			CharSequence originalText = message.getText();
			// Only the first suggestion's "domain" is shown, even when the list holds more. An
			// empty list throws here, is caught below, and leaves the message untouched.
			String configureUrlDomain = (String) appSuggestionList.get(0).get("domain");

			SpannableStringBuilder textWithInfo = new SpannableStringBuilder(originalText);
			// start marks where the appended block begins, so the italic and 0.9 size spans at the
			// end cover only the new text and never the original message.
			int start = textWithInfo.length();

			// The newline puts the info block on its own line. The two spaces after it exist so
			// that the image span can take over the last space.
			textWithInfo.append("\n");
			textWithInfo.append("  ");

			// The icon is white at alpha (int)(255 * 0.6) = 153, the same dim white used for the
			// description text.
			Drawable infoDrawable = ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_ic_outline_info_24), Color.argb((int) (255 * 0.6), 255, 255, 255));
			// A drawable must have bounds before an image span can draw it. The 16sp square keeps
			// the icon at roughly text height.
			infoDrawable.setBounds(0, 0, ViewUtil.spToPx(16), ViewUtil.spToPx(16));
			// The span covers only the final appended space, so that one character is drawn as the
			// icon and the space before it stays as padding.
			textWithInfo.setSpan(new CenteredImageSpan(infoDrawable), textWithInfo.length() - 1, textWithInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			textWithInfo.append(" ");

			// The description ends with a bullet, which separates it from the configure link
			// appended after it.
			String configureCardText = context.getString(R.string.configure_unfurl_card_desc, configureUrlDomain) + " \u2022 ";
			SpannableString descriptionText = new SpannableString(configureCardText);
			descriptionText.setSpan(new ForegroundColorSpan(Color.argb((int) (255 * 0.6), 255, 255, 255)), 0, descriptionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textWithInfo.append(descriptionText);

			// This span runs the configure flow. It captures appSuggestionList, chatId and msgUid
			// from this bind, so a recycled view that gets new text also gets a new span.
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(@NonNull View widget) {
					widget.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
					// The lambda returns null because the Kotlin callback expects Unit. Only a
					// false result, meaning the unfurl did not succeed, triggers onSkipped.
					AppletHandler.INSTANCE.getConfigureUrlPopup(appSuggestionList, context, cliqUser, null, chatId, msgUid, (unfurlSuccess) -> {
						if (!unfurlSuccess) {
							skipUnfurlConfigurationCallback.onSkipped();
						}
						return null;
					});
				}
			};

			String configureActionText = context.getString(R.string.configure_title);
			SpannableString actionText = new SpannableString(configureActionText);
			actionText.setSpan(new UnderlineSpan(), 0, configureActionText.length(), 0);
			// The click span and the underline cover exactly the action text, so taps on the
			// description or the icon do nothing.
			actionText.setSpan(clickableSpan, 0, configureActionText.length(), 0);
			int whiteColor = ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryBlack);
			// whiteColor holds the primary-black attribute. Left bubbles use the secondary text
			// colour instead.
			actionText.setSpan(new ForegroundColorSpan(holderIsLeft ? ViewUtil.getAttributeColor(context, R.attr.cliq_text_Secondary) : whiteColor), 0, configureActionText.length(), 0);

			// One space separates the bullet from the action text.
			textWithInfo.append(" ").append(actionText);
			// Both styles run from start to the current end, which is the whole appended block
			// including the action, but not the original message.
			textWithInfo.setSpan(new StyleSpan(Typeface.ITALIC), start, textWithInfo.length(), 0);
			textWithInfo.setSpan(new RelativeSizeSpan(0.9f), start, textWithInfo.length(), 0);

			message.setText(textWithInfo);
			message.setTextColor(textcolor);
			// TextView.setMovementMethod makes the view focusable and clickable again, so the
			// three setters below must come after it to turn that back off. The movement method is
			// what routes taps to the ClickableSpan.
			message.setMovementMethod(CustomLinkMovementMethod.getInstance());
			message.setFocusable(false);
			message.setClickable(false);
			message.setLongClickable(false);
			// Fixed 2px padding and 15sp text override whatever the holder had before.
			message.setPadding(2, 2, 2, 2);
			message.setTextSize(15);
		} catch (Exception e) {
			// Because setText runs only after the whole block has been built, a failure anywhere
			// earlier leaves the message exactly as it was.
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
	}

	//for delete message with reason key prcocessing
	public static void handleDeletedMessageWithReason(Context context, Context viewContext, CliqUser cliqUser, TextView message, int textcolor, String chid, String msguid, boolean holderIsLeft, Hashtable adminOperationTable, String sender, ChannelChat channelChat) {
		try {
			// A missing "id" gives a null adminZuid, which is treated the same as a deletion by
			// the current user.
			String adminZuid = ZCUtil.getString(adminOperationTable.get("id"));
			String adminName = context.getString(R.string.deleted_by_you);
			// Example: with current user "100", an id of "200" is an admin deletion. An id of
			// "100", or no id at all, gives the "by you" label.
			boolean isAdminDeletedOperation = adminZuid != null && !adminZuid.equals(cliqUser.getZuid());
			// For a deletion by the user themself, the reason link is shown unless something below
			// turns it off.
			boolean isViewReasonEnabled = true;

            // For a deletion by someone else, the shown name switches to the table's "name", and
            // the reason is offered only when the deleted message's sender is the current user.
            if(isAdminDeletedOperation) {
				adminName = (String) adminOperationTable.get("name");
                isViewReasonEnabled = sender.equals(cliqUser.getZuid());
            }
			// When the configuration switch is on, admin deletions never show the reason link,
			// regardless of the sender rule above. Self deletions are not affected.
			if (isAdminDeletedOperation && UiConfUtil.isViewReasonEnabledOnlyForAdmins()) {
				isViewReasonEnabled = false;
			}

			SpannableStringBuilder deletedInfoBldr = new SpannableStringBuilder();
			// The leading "deleted by" string. The name and the optional role and reason parts are
			// appended after it, each with one space.
			SpannableString dltMsgSpan = new SpannableString(context.getString(R.string.message_deleted_by_blank));
			deletedInfoBldr.append(dltMsgSpan);

			SpannableString adminNameSpan = new SpannableString(adminName);
			// Only an admin deletion gets a clickable name; the "you" label is plain text.
			if (isAdminDeletedOperation) {
				String finalAdminName = adminName;
				// The profile opens only when profile actions are enabled for this user. Any
				// failure, including having no foreground activity, is caught and logged.
				ClickableSpan adminNameClickHandler = new ClickableSpan() {
					@Override
					public void onClick(@NonNull View widget) {
						try{
							if (UserPermissionUtils.isProfileActionsEnabled(cliqUser)) {
								// The profile is started from the activity currently in the
								// foreground, not from the passed context, so it works even when
								// the view's context is not an Activity.
								Context foregroundActivity = CliqAppLifeCycleListener.Companion.getForegroundActivity();
								Intent viewOtherProfile = new Intent(foregroundActivity, ProfileActivity.class);
								viewOtherProfile.putExtra("currentuser", cliqUser.getZuid());
								viewOtherProfile.putExtra("userid", adminZuid);
								viewOtherProfile.putExtra("username", finalAdminName);
								foregroundActivity.startActivity(viewOtherProfile);
							}
						}catch (Exception e){
							Log.e("ZohoCliq", Log.getStackTraceString(e));
						}
					}

					@Override
					public void updateDrawState(@NonNull TextPaint ds) {
						// Overriding without calling super skips ClickableSpan's default link
						// colour and underline. The separate UnderlineSpan and ForegroundColorSpan
						// set below decide the look.
						ds.setUnderlineText(false);
					}
				};
				adminNameSpan.setSpan(adminNameClickHandler, 0, adminNameSpan.length(), 0);
				adminNameSpan.setSpan(new UnderlineSpan(), 0, adminNameSpan.length(), 0);
				int whiteColor = ViewUtil.getAttributeColor(viewContext, R.attr.cliq_text_PrimaryBlack);
				// Left bubbles get the secondary colour; right bubbles get the primary-black
				// attribute stored in whiteColor.
				adminNameSpan.setSpan(new ForegroundColorSpan(holderIsLeft ? ViewUtil.getAttributeColor(viewContext, R.attr.cliq_text_Secondary) : whiteColor), 0, adminNameSpan.length(), 0);
				deletedInfoBldr.append(" ").append(adminNameSpan);

				// The role suffix is added only when a ChannelChat is given. The numeric "role"
				// from the table and the channel's type together choose the label.
				if (channelChat != null) {
					int role = ZCUtil.getInteger(adminOperationTable.get("role"));
					String roleName = ChannelUtil.INSTANCE.getRoleNameFromRoleIdAndChannelType(context, role, channelChat.getChanneltype());
					SpannableString roleNameSpan = new SpannableString("(" + roleName + ")");
					deletedInfoBldr.append(" ").append(roleNameSpan);
				}
			} else
				deletedInfoBldr.append(" ").append(adminNameSpan);

			// Both the self case and the admin case can reach this point; the flag already
			// combines the sender rule and the configuration switch.
			if (isViewReasonEnabled) {
				ClickableSpan deletedReasonClickHandler = new ClickableSpan() {
					@Override
					public void onClick(@NonNull View widget) {
						// The reason is requested from the server on every tap; no result is kept
						// between taps.
						CliqExecutor.execute(new ViewDeletedReasonTask(cliqUser, chid, msguid), new CliqTask.Listener() {
							@Override
							protected void initiated() {
								super.initiated();
							}

							@Override
							protected void completed(CliqUser cliqUser, CliqResponse response) {
								super.completed(cliqUser, response);
								Activity activity = (Activity) context;
								// The sheet is built inside runOnUiThread on the context, which is
								// cast to Activity, so the task's callback thread never touches
								// views directly.
								activity.runOnUiThread(() -> {
									// The response data is a JSON string; the reason fields sit
									// under "delete_information".
									Hashtable deletedReasonData = (Hashtable) HttpDataWraper.getObject((String) response.getData());
									Hashtable reasonDataTable = (Hashtable) deletedReasonData.get("delete_information");
									ViewDeletedReasonFragment viewDeletedReasonFragment = new ViewDeletedReasonFragment(activity);
									viewDeletedReasonFragment.launchBottomSheet(cliqUser, reasonDataTable);
								});
							}

							@Override
							protected void failed(CliqUser cliqUser, CliqResponse response) {
								// A failed request shows the generic delete-failed toast and then
								// runs the base failure handling.
								ViewUtil.showToastMessage(context, context.getResources().getString(R.string.chat_msg_delete_failed));
								super.failed(cliqUser, response);
							}
						});
					}
				};

				String reasonString = context.getString(R.string.delete_message_view_reason);
				SpannableString deletedReasonString = new SpannableString(reasonString);
				deletedReasonString.setSpan(new UnderlineSpan(), 0, reasonString.length(), 0);
				// As with the name, the click span and underline cover exactly the reason string.
				deletedReasonString.setSpan(deletedReasonClickHandler, 0, reasonString.length(), 0);
				int whiteColor = ViewUtil.getAttributeColor(viewContext, R.attr.cliq_text_PrimaryBlack);
				deletedReasonString.setSpan(new ForegroundColorSpan(holderIsLeft ? ViewUtil.getAttributeColor(viewContext, R.attr.cliq_text_Secondary) : whiteColor), 0, reasonString.length(), 0);
				deletedInfoBldr.append(" ").append(deletedReasonString);
			}
			// Italics cover the whole line, including the name and reason links.
			deletedInfoBldr.setSpan(new StyleSpan(Typeface.ITALIC), 0, deletedInfoBldr.length(), 0);
			message.setText(deletedInfoBldr);
			message.setTextColor(textcolor);
			// Same link handling as the configure block: the movement method comes first, then
			// focus and click are turned back off so only the spans react.
			message.setMovementMethod(CustomLinkMovementMethod.getInstance());
			message.setFocusable(false);
			message.setClickable(false);
			message.setLongClickable(false);
			message.setPadding(2, 2, 2, 2);
			message.setTextSize(15);
		} catch (Exception e) {
			// Failures are logged. If the failure happens before setText, the old text stays.
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
	}

	/**
	 * Shows an edited message's change history: the text is set to the primary colour, and
	 * MessageEditHistoryHelper compares oldMSG with newMSG, using both metas, and writes the
	 * difference into textview.
	 */
	public static void handleEditedTextMessage(CliqUser cliqUser, final Activity context, TextView textview, String oldMSG, String newMSG, Hashtable meta, Hashtable oldMessageMeta) {
		textview.setTextColor(context.getResources().getColor(R.color.cliq_text_Primary1));
		MessageEditHistoryHelper diffHelper = new MessageEditHistoryHelper(oldMSG, newMSG, oldMessageMeta, meta, textview);
		diffHelper.getDifferenceView(cliqUser, context, textview);

	}


    /**
     * Full text-message pipeline. It layers legacy HTML or line markdown, mentions, quick buttons,
     * smileys, URL spans, code blocks, reminder date spans, search highlights and optional italics
     * onto one spannable. The result is wrapped in a read-more collapse, and the view gets a
     * ChatLinkMovementMethod for link taps, long presses and double taps. The order matters
     * because later steps add spans on top of earlier ones. Linkify and the date-span cleanup run
     * last. A revision of 0 or below marks the legacy HTML-style format.
     */
    public static void handleTextMessage(final CliqUser cliqUser, AppActivityType appActivityType, boolean isReminderEnabled, String appColor, boolean isDarkTheme, final Activity context,
                                         int revision, TextView textview, String msg, int textcolor, int linkcolor,
                                         int mentioncolor, int bgcolor, boolean isright, Hashtable meta, String chid, String msgid, boolean istempmsg, LinearLayout viewholder,
                                         AnimojiListener animojiListener, String searchkey, HashMap messagemap, int position, String orgId, OnMessageItemClickListener onMessageItemClickListener,
                                         boolean isGiftLinkPreviewEnabled, boolean isItalyeFont, boolean isLeft, int maxWidth, boolean isThemeCard, int viewtype, FormattedMsgItemClickListener formattedMsgItemClickListener) {


            // messagemap is read here before any null check. MSGUID can be missing for unsent
            // messages, so quickMsgUid falls back to null.
            Object msgUid = messagemap.get("MSGUID");
            String quickMsgUid = ZCUtil.getString(msgUid, null);
            String sentTime = ZCUtil.getString(messagemap.get("STIME"));

            // Stays null for legacy messages; only revision 1 and above builds phone spans in
            // advance.
            SpannableStringBuilder phoneSpannableString = null;

            // Legacy text: newlines and adjacent blockquotes become <br /> tags, and <hr> becomes
            // a line break followed by 21 horizontal box-drawing characters, so the parser sees
            // one HTML-like string.
            if (revision <= 0) {
                msg = msg.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");

            } else {

                // Revision 1 and above gets phone-number spans before parsing. Tapping a number
                // opens a bottom sheet only when the context is an AppCompatActivity; otherwise
                // the tap does nothing.
                SpannableStringBuilder phoneSpanned = ChatMessageAdapterUtil.applyPhoneNumberSpan(messagemap, cliqUser, new SpannableString(msg), textcolor,  ZohoChatContract.MSGTYPE.MESSAGE, (phoneNumber) -> {
                    if (context instanceof AppCompatActivity) {

                        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                        PhoneNumberBottomSheetFragment phoneNumberBottomSheetFragment = PhoneNumberBottomSheetFragment.Companion.newInstance(phoneNumber, chid, quickMsgUid);

                        // The keyboard is closed only when some view has focus, because the window
                        // token comes from that focused view.
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null && context.getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
                        }

                        // The sheet receives the number together with the chat id and message UID
                        // it came from.
                        phoneNumberBottomSheetFragment.show(fragmentManager, "PhoneNumberBottomSheet");

                    }
                });

                // Line markdown is applied to the phone-spanned copy. That copy, not msg, carries
                // the prepared spans into the parser.
                phoneSpannableString = new SpannableStringBuilder(MarkDownUtil.applyLineMarkDown(phoneSpanned));

            }

            // The rich-text flag defaults to false when meta is null or has no "rte".
            boolean rte = ZCUtil.getBoolean(meta != null ? meta.get("rte") : false, false);

            // Quick-button markup is rewritten before parsing; revision 1 and above selects the
            // newer form.
            msg = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, msg);
            Spannable spannable;


            // The parser takes the raw msg plus, for newer revisions, the phone-spanned builder.
            // Its many boolean arguments are positional, so keep their order when editing this
            // call.
            spannable = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, isLeft, msg, textview, false, true, mentioncolor, true, meta, chid, revision <= 0, false, phoneSpannableString, false, rte, false);

            // The text is set once now so that the emptiness check below can read it. It is
            // replaced again after the smiley, URL and read-more steps.
            textview.setText(spannable);

            // A message made of a single animated emoji is drawn large: 45sp with 18px padding.
            // Every other message, including blank ones, gets 14sp and 2px padding.
            boolean isZecomojiText = SmileyParser.INSTANCE.isSingleAnimatedZomoji(spannable.toString());

            if ("".equals(textview.getText().toString().trim()) || isZecomojiText) {
                if (isZecomojiText) {
                    textview.setTextSize(45);
                    textview.setPadding(18, 18, 18, 18);
                } else {
                    textview.setTextSize(14);
                    textview.setPadding(2, 2, 2, 2);
                }
            } else {
                textview.setTextSize(14);
                textview.setPadding(2, 2, 2, 2);
            }

            Spannable smileyQuest;

            // isOnlyEmoji is simply "meta is null". It only decides the order in which quick
            // buttons and smileys are parsed.
            boolean isOnlyEmoji = meta == null;


            if (isOnlyEmoji) {


                // Without meta, quick buttons are parsed first and smileys second. A custom emoji
                // tap reports an empty string to the listener.
                smileyQuest = QuickButtonParser.parseQuickButton(cliqUser, revision, textview, ViewUtil.getBackgroundHeight(textview), context, spannable, meta, chid, quickMsgUid, msgid, istempmsg, textcolor, sentTime);
                // The size 180 passed here is the smiley size this parser call uses for text
                // messages.
                smileyQuest = SmileyParser.getInstance().addSmileySpans(textview, smileyQuest, false, viewholder, animojiListener, msgid, 180, false, 0, orgId, (view, v, x, y) -> {
                    onMessageItemClickListener.onCustomEmojiClicked(textview, "", 0, 0);
                    return Unit.INSTANCE;
                });
                // Quote spans are replaced last in both branches, after smileys and quick buttons.
                smileyQuest = SpanUtil.replaceQuoteSpans(smileyQuest);

            } else {
                // With meta the order is flipped: smileys first, then quick buttons. The tapped
                // emoji's value v is passed to the listener.
                smileyQuest = SmileyParser.getInstance().addSmileySpans(textview, spannable, false, viewholder, animojiListener, msgid, 180, false, 0, orgId, (view, v, x, y) -> {
                    onMessageItemClickListener.onCustomEmojiClicked(textview, v, 0, 0);
                    return Unit.INSTANCE;
                });

                smileyQuest = QuickButtonParser.parseQuickButton(cliqUser, revision, textview, ViewUtil.getBackgroundHeight(textview), context, smileyQuest, meta, chid, quickMsgUid, msgid, istempmsg, textcolor, sentTime);
                smileyQuest = SpanUtil.replaceQuoteSpans(smileyQuest);

            }


            // URL spans are coloured with the user's app colour. Code blocks are then laid out
            // with the holder's side, maximum width and view type, and rte is passed through to
            // the code-block step.
            SpannableStringBuilder smileyQuestPhoneFormatted = MarkDownUtil.applyCodeBlockSpan(
                    ChatMessageAdapterUtil.formatUrlString(cliqUser,
                            context,
                            ColorConstantsKt.getAppColor(cliqUser),
                            smileyQuest, linkcolor),
                    SdkSpanUtil.getCodeBlockSpanData(isThemeCard, isLeft, maxWidth, "", false, textview, cliqUser, viewtype), rte);


            // A separate SpannableString copy lets the date and search steps add spans without
            // changing the builder.
            Spannable spanDate = new SpannableString(smileyQuestPhoneFormatted);

            if (messagemap != null) {

                int type = ZCUtil.getInteger(messagemap.get("TYPE"));

                // Reminder date spans are added only in the chat activity, only for non-temporary
                // messages, only when the caller enables reminders, and only when reminders are
                // allowed for this message type and meta.
                if ((appActivityType == AppActivityType.CHAT_ACTIVITY && (!istempmsg) && ChatServiceUtil.isSetReminderAllowed(cliqUser, type, HttpDataWraper.getString(meta), isGiftLinkPreviewEnabled, ChatServiceUtil.PREF_UTIL_CALL_BACK) && isReminderEnabled)) {
                    // Tapping a recognised date passes its time value and the message map to
                    // onDateSpanClicked.
                    spanDate = ChatMessageAdapterUtil.parsedatetime(cliqUser, context, new SpannableStringBuilder(smileyQuestPhoneFormatted), linkcolor, messagemap, new Function1<Long, Unit>() {
                        @Override
                        public Unit invoke(Long dateTime) {
                            if (onMessageItemClickListener != null) {
                                onMessageItemClickListener.onDateSpanClicked(dateTime, messagemap);
                            }
                            // Returns null to satisfy the Kotlin Unit return type.
                            return null;
                        }
                    });
                }
            }


            // Reply previews are tagged "replyview" (handleReply does this), and they skip search
            // highlighting even when a key is given.
            if (!"replyview".equals(textview.getTag()) && (searchkey != null)) {

                spanDate = applySearchSpannable(cliqUser, context, spanDate, searchkey, isright, isDarkTheme);

            }

            // The italic style covers the whole text when the caller asks for it.
            if (isItalyeFont) {

                spanDate.setSpan(new StyleSpan(Typeface.ITALIC), 0, spanDate.length(), 0);

            }

            // Read-more colour: the app colour on left bubbles, primary black on right bubbles. In
            // the message edit history screen it is always the app colour.
            int readMoreColorPrimary = isLeft ? Color.parseColor(appColor) : ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryBlack);
            int readMoreColorBlue = appActivityType == AppActivityType.MESSAGE_EDIT_HISTORY_ACTIVITY ? Color.parseColor(appColor) : readMoreColorPrimary;
            // finalSpanDate holds the full, uncollapsed text. It must be effectively final so the
            // expand lambda can capture it.
            Spannable finalSpanDate = spanDate;
            // Collapsed text gets a "read more" action that restores the full text when tapped
            textview.setText(TextFormatter.INSTANCE.applyReadMoreEllipsize(
                    textview,
                    spanDate,
                    context.getString(R.string.read_more),
                    readMoreColorBlue,
                    true,
                    ()->{
                        // Expanding restores every span built above. The movement method set below
                        // stays, so links keep working after expansion.
                        textview.setText(finalSpanDate);
                        return null;
                    }));

            // A textcolor of 0 leaves both the text colour and the link colour the view already
            // had.
            if (textcolor != 0) {
                textview.setTextColor(textcolor);
                textview.setLinkTextColor(linkcolor);
            }
            // A new movement method is created on each bind, so its listeners capture this row's
            // map, position and view.
            ChatLinkMovementMethod chatlinkMethodMovementHideAll = ChatLinkMovementMethod.newInstance(context, cliqUser);
            chatlinkMethodMovementHideAll.setOnLinkActionClickListener(new ChatLinkMovementMethod.OnLinkActionClickListener() {
                @Override
                public boolean onLongClick(TextView textView, String url) {

                    // When policy restricts copying, long-pressing a link shows a toast and
                    // nothing is copied.
                    if (RestrictionsUtils.isActionRestricted(cliqUser, CliqSdk.getAppContext().getString(com.zoho.cliq.chatclient.R.string.restrict_copy_key))) {

                        ViewUtil.showToastMessage(CliqSdk.getAppContext(), CliqSdk.getAppContext().getString(R.string.restrict_copy_toast));

                    } else {
                        ClipboardManager clipboard = (ClipboardManager) CliqSdk.getAppContext().getSystemService(Activity.CLIPBOARD_SERVICE);

                        // The URL is used both as the clip label and as the copied text.
                        ClipData clip = ClipData.newPlainText(url, url);
                        clipboard.setPrimaryClip(clip);
                        String text = context.getResources().getString(R.string.chat_actions_copy_success);
                        ViewUtil.showToastMessage(context, text);
                    }

                    // The long press is reported as handled whether or not the copy went through.
                    return true;
                }

                @Override
                public boolean onLongClickMessage() {
                    // The message listener takes priority. The formatted-message listener is used
                    // only when the first is null, which is how the FormattedMsgItemClickListener
                    // overload calls this method.
                    if (onMessageItemClickListener != null) {
                        onMessageItemClickListener.onContentLongClick(messagemap, textview, isLeft, 0, 0);
                    } else if (formattedMsgItemClickListener != null) {
                        formattedMsgItemClickListener.onContentLongClick(textview, isLeft, 0, 0);
                    }
                    // Long presses on non-link text also count as handled, even when neither
                    // listener is set.
                    return true;
                }

                @Override
                public void doubleTab() {
                    // A double tap reacts only when there is a message listener and a valid
                    // position (-1 or above passes only at 0 and up). Otherwise it falls through
                    // to the formatted listener's double tap.
                    if (onMessageItemClickListener != null && position > -1) {
                        onMessageItemClickListener.onDoubleTapToReact(position, messagemap);
                        return;
                    }
                    if (formattedMsgItemClickListener != null) {
                        formattedMsgItemClickListener.onDoubleTap();
                    }
                }
            });
            // On a link tap, the URL is first resolved through the unfurl data in meta's
            // "linkdetails", then offered to the app's deep-link callback. Without a callback,
            // false is returned.
            ChatLinkMovementMethod.OnLinkClickListener linkClickListener = (textView, url) -> {


                Object linkDetailsObject = meta == null ? null : meta.get("linkdetails");

                // For unfurled links this may swap the visible URL for the one stored in the
                // unfurl data. A null meta passes a null details object.
                url = MessageParsingUtil.INSTANCE.getUrlFromUnfurledData(cliqUser, chid, linkDetailsObject, url);

                Log.d("ZohoCliq", "Redirection handling | ChatAdapterMessagesHandler | onClick called | url:" + url);

                DeepLinkCallBack deepLinkCallBack = UiSdk.getDeepLinkCallBack();

                if (deepLinkCallBack != null) {

                    // The callback's return value decides whether the link counts as handled.
                    return deepLinkCallBack.handleAppUrl(cliqUser, context, url);

                }

                return false;
            };
            Log.d("ZohoCliq", "Redirection handling | ChatAdapterMessagesHandler | linkClickListener " + linkClickListener);
            chatlinkMethodMovementHideAll.setOnLinkClickListener(linkClickListener);


            // Setting the movement method turns focusable and clickable back on, which is why the
            // three calls below follow it.
            textview.setMovementMethod(chatlinkMethodMovementHideAll);

            textview.setFocusable(false);
            textview.setClickable(false);
            textview.setLongClickable(false);

            // Linkify runs only when the text is not already URL-formatted and the message is not
            // temporary. It adds web URLs and emails only; phone numbers were spanned earlier for
            // newer revisions.
            if (!(ChatMessageAdapterUtil.isURLFormatted(msg)) && !istempmsg) {
                try {
                    Linkify.addLinks(textview, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
            // This must run after Linkify, because Linkify can add URL spans that begin inside a
            // reminder date span.
            removeNumberSpanCollisionWithDateSpan(textview);
    }

    // Drops other clickable spans that start inside a date span, so the date span wins
    public static void removeNumberSpanCollisionWithDateSpan(final TextView textView) {
        CharSequence chatMsg = textView.getText();
        if (chatMsg instanceof Spannable) {
            Spannable spannable = (Spannable) chatMsg;
            // The ClickableSpan query also returns the date spans themselves; the instanceof check
            // skips them.
            ClickableSpan[] clickableSpan = spannable.getSpans(0, spannable.length(), ClickableSpan.class);
            DateClickableSpan[] dateSpan = spannable.getSpans(0, spannable.length(), DateClickableSpan.class);
            for (ClickableSpan span : clickableSpan) {
                if (!(span instanceof DateClickableSpan)) {
                    for (DateClickableSpan datespan : dateSpan) {
                        // After a span is removed its start reads -1, which no date span's start
                        // can be at or below, so later iterations leave it alone.
                        int clickableSpanStart = spannable.getSpanStart(span);
                        int dateSpanStart = spannable.getSpanStart(datespan);
                        int dateSpanEnd = spannable.getSpanEnd(datespan);
                        if (dateSpanStart <= clickableSpanStart && dateSpanEnd >= clickableSpanStart) {
                            spannable.removeSpan(span);
                        }
                    }
                }
            }
        }
    }

    /**
     * Overload for callers that use OnMessageItemClickListener. It passes no view holder, animoji
     * listener or search key, turns italics off, and passes no formatted-message listener.
     */
    public static void handleTextMessage(CliqUser cliqUser, String appColor, boolean isDarkTheme,
                                         Activity context, AppActivityType appActivityType, boolean isAllowReminders, int revision, TextView textview,
                                         String msg, int textcolor, int linkcolor, int mentioncolor, int bgcolor, boolean isright, Hashtable meta, String chid,
                                         String msgid, boolean istempmsg, HashMap messagemap, int position, String orgId,
                                         boolean isGiftLinkPreviewEnabled, boolean isLeft, OnMessageItemClickListener onMessageItemClickListener, int maxWidth, boolean isThemeCard, int viewType) {

        // Argument order differs between the overloads (isAllowReminders and appColor swap
        // places), so edit carefully.
        handleTextMessage(cliqUser, appActivityType, isAllowReminders, appColor, isDarkTheme, context,
                revision, textview, msg, textcolor, linkcolor, mentioncolor, bgcolor, isright, meta, chid, msgid,
                istempmsg, null, null, null, messagemap, position, orgId, onMessageItemClickListener, isGiftLinkPreviewEnabled,
                false, isLeft, maxWidth, isThemeCard, viewType, null);

    }

    /**
     * Overload for formatted-message screens. The message listener is null, so long presses and
     * double taps go to the FormattedMsgItemClickListener.
     */
    public static void handleTextMessage(CliqUser cliqUser, String appColor, boolean isDarkTheme,
                                         Activity context, AppActivityType appActivityType, boolean isAllowReminders,
                                         int revision, TextView textview, String msg, int textcolor, int linkcolor,
                                         int mentioncolor, int bgcolor, boolean isright, Hashtable meta, String chid,
                                         String msgid, boolean istempmsg, HashMap messagemap, int position, String orgId,
                                         boolean isGiftLinkPreviewEnabled, boolean isLeft, int maxWidth,
                                         boolean isThemeCard, int viewType, FormattedMsgItemClickListener onMessageItemClickListener) {

        handleTextMessage(cliqUser, appActivityType, isAllowReminders, appColor, isDarkTheme, context,
                revision, textview, msg, textcolor, linkcolor, mentioncolor, bgcolor, isright, meta, chid, msgid,
                istempmsg, null, null, null, messagemap, position, orgId, null, isGiftLinkPreviewEnabled,
                false, isLeft, maxWidth, isThemeCard, viewType, onMessageItemClickListener);

    }


    // Shows the virus-scanning state after a short delay, unless the holder was rebound meanwhile
    public static void showFileProcessing(String msgId, ImageView btnMoreOptions, FontTextView txtInfectTitle, View rootFileInfected, RecyclerView.ViewHolder viewHolder, int position) {

        if (rootFileInfected != null)
            rootFileInfected.setVisibility(View.GONE);

        // msgId must be non-null, because the Hashtable rejects null keys.
        if (fileProcessingMap.containsKey(msgId)) {
            HANDLER.removeCallbacks(fileProcessingMap.get(msgId));
        }

        Runnable fileProcessingRunnable = () -> {

            // If the holder has since been rebound to another position, the stale runnable changes
            // nothing.
            if (viewHolder.getBindingAdapterPosition() == position) {

                // The forward button is hidden and the title switches to the scanning text only
                // when the runnable fires.
                btnMoreOptions.setVisibility(View.GONE);
                txtInfectTitle.setText(R.string.txt_scanning_virus);
                if (rootFileInfected != null) {
                    rootFileInfected.setVisibility(View.VISIBLE);
                }
            }

        };

        // The entry stays in the map after it runs. Only the next call for this id, or
        // removeProcessing, replaces or removes it.
        fileProcessingMap.put(msgId, fileProcessingRunnable);
        // The 500 ms delay means a scan state that clears quickly never shows: removeProcessing
        // cancels the runnable before it fires.
        HANDLER.postDelayed(fileProcessingRunnable, 500);

    }

    /**
     * Audio version of showFileProcessing, with the same 500 ms delay, same position check and
     * same shared map. When it fires it also hides the duration label.
     */
    public static void showFileProcessingForAudio(String msgId, ImageView btnMoreOptions, FontTextView txtInfectTitle, View rootFileInfected, View txtAudioDuration, AudioViewHolder viewHolder, int position) {

        if (rootFileInfected != null)
            rootFileInfected.setVisibility(View.GONE);

        // This shares fileProcessingMap with the image and video rows, so one id has at most one
        // pending scan runnable across all row types.
        if (fileProcessingMap.containsKey(msgId)) {
            HANDLER.removeCallbacks(fileProcessingMap.get(msgId));
        }

        Runnable fileProcessingRunnable = () -> {

            if (viewHolder.getBindingAdapterPosition() == position) {

                txtAudioDuration.setVisibility(View.GONE);
                btnMoreOptions.setVisibility(View.GONE);
                txtInfectTitle.setText(R.string.txt_scanning_virus);
                if (rootFileInfected != null) {
                    rootFileInfected.setVisibility(View.VISIBLE);
                }
            }

        };

        fileProcessingMap.put(msgId, fileProcessingRunnable);
        HANDLER.postDelayed(fileProcessingRunnable, 500);

    }
    /**
     * Binds an image or video attachment row. It sets the scan and forward badge, clears old
     * progress listeners, renders the optional comment and button meta, and sizes the preview to
     * 70% of the usable width. Then exactly one path runs. An outgoing message that is neither
     * sent nor delivered shows upload progress with cancel and resend. Otherwise the encrypted or
     * plain cache decides between showing the file and showing a blurred thumbnail with pause and
     * download controls. Download listeners call this method again to refresh the row.
     */
    public static void handleAttachmentImage(final CliqUser cliqUser, final String appColor, final String orgId, final boolean isDarkTheme, boolean isAudioVideoAutoDownloadEnabled, boolean isImageAutoDownloadEnabled, final Activity context, final String chid, String senderId, final ImageVideoViewHolder holder, final BaseViewHolder baseViewHolder, final boolean showQuickForward, final int type, final Hashtable attobj, final int msgstatus, final String pkid, final long time, final OnMessageItemClickListener itemClickListener, final HashMap messagemap, final int position, final String filepath, final String searchkey,int modified,boolean isNotSender,int viewType, ChatAttachmentUiDelegate adapterDelegate) {

        // META is a JSON string. A value that does not parse to an object leaves meta_hashMap null
        // and the rich-text flag false.
        final String meta=ZCUtil.getString(messagemap.get("META"));
        String message=ZCUtil.getString(messagemap.get("MESSAGE"));
        String msgId = ZCUtil.getString(messagemap.get("MSGID"));
        Object jsonObj = HttpDataWraper.getObject(meta);
        Hashtable meta_hashMap = null;
        if(jsonObj instanceof Hashtable) {
            meta_hashMap = (Hashtable) jsonObj;
        }
        boolean isRteMsg = meta_hashMap!=null && ZCUtil.getBoolean(meta_hashMap.get("rte"), false);
        // "Processing" is read from meta and "infected" from the message text. Processing is
        // checked first, so a processing row never shows the infected badge.
        boolean processing = CommonUtil.isFileProcessing(meta);
        boolean isInfected = CommonUtil.isInfected(message);
        final String msgUId=ZCUtil.getString(messagemap.get("MSGUID"));
        final String attName = ZCUtil.getString(attobj.get("fName"));
        final String attSize = ZCUtil.getString(attobj.get("size"));
        final String attType=ZCUtil.getString(attobj.get("content"));
        final String attUrl=ZCUtil.getString(attobj.get("url"));
        final String img_data=ZCUtil.getString(attobj.get("img-data"));
        // When blur-applied is false, the inline thumbnail is drawn through BlurTransformation(25,
        // 3): radius 25, downsampled 3 times.
        final boolean blur_applied = ZCUtil.getBoolean((attobj.get("blur-applied")),false);
        String comment = ZCUtil.getString(attobj.get("comment"));
        final boolean isV1=ZCUtil.getBoolean(attobj.get("isv1"));
        Hashtable dimhashmap=(Hashtable)attobj.get("dim");
        // basesize is the "size" inside "dim", or 0 when there is no dim table. It drives the
        // progress labels and the completeness check against the cached file size.
        final int basesize=ZCUtil.getInteger(dimhashmap!=null?dimhashmap.get("size"):0);
        // The size label is cleared first so a recycled holder never shows the previous row's
        // size.
        holder.imgFileSize.setText("");
        // Badge precedence: scanning, then infected, then a finished row with the forward button,
        // then the "scanner processing" notice.
        if(processing){
            baseViewHolder.quickForward.setVisibility(View.GONE);
            // Shows the scanning state after a delay; see showFileProcessing.
            showFileProcessing(msgId, baseViewHolder.quickForward, holder.txtInfectTitle, holder.viewFileInfect, holder, position);
        }else if(!TextUtils.isEmpty(msgId) && isInfected) {
            removeProcessing(msgId);
            Drawable icon = DrawableCache.get(context, R.drawable.cliq_ic_virus_infected);
            baseViewHolder.quickForward.setImageDrawable(icon);
            if (UserPermissionUtils.isForwardMessageEnabled(cliqUser)) {
                baseViewHolder.quickForward.setVisibility(View.VISIBLE);
            }
            // Not clickable, so the virus icon cannot start a forward.
            baseViewHolder.quickForward.setClickable(false);
            holder.txtInfectTitle.setText(R.string.virus_infected);
            holder.txtInfectTitle.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chillie));
            holder.viewFileInfect.setCardBackgroundColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite));
            holder.viewFileInfect.setVisibility(View.VISIBLE);
            holder.imgSizeLayout.setVisibility(View.GONE);
        } else if ((attSize != null && !attSize.isEmpty()) || (msgUId != null && !msgUId.isEmpty()) || msgstatus == ZohoChatContract.MSGSTATUS.FAILURE.value()) {
            removeProcessing(msgId);
            // The quick-forward button needs both showQuickForward and the forwarding permission.
            // When showQuickForward is false it is hidden outright.
            if(showQuickForward){
                Drawable icon = DrawableCache.get(context, R.drawable.cliq_quick_forward);
                baseViewHolder.quickForward.setImageDrawable(icon);
                if (UserPermissionUtils.isForwardMessageEnabled(cliqUser)) {
                    baseViewHolder.quickForward.setVisibility(View.VISIBLE);
                }
                baseViewHolder.quickForward.setClickable(true);
            }else{
                baseViewHolder.quickForward.setVisibility(View.GONE);
            }
            holder.imgSizeLayout.setVisibility(View.VISIBLE);
            holder.viewFileInfect.setVisibility(View.GONE);
        } else {
            // A row with no size, no UID and no failure status still shows the processing notice,
            // but without the delayed scanning runnable.
            removeProcessing(msgId);
            holder.viewFileInfect.setVisibility(View.VISIBLE);
            holder.imgSizeLayout.setVisibility(View.GONE);
            holder.txtInfectTitle.setText(R.string.scanner_processing);
        }
        // The filename label is hidden by default; the upload and download paths fill its text.
        holder.imgFilename.setVisibility(View.GONE);
        // clearHandler is called for each key a previous bind may have used: the UID for
        // downloads, and the pkid or message id for uploads.
        if(msgUId!=null && !msgUId.trim().isEmpty()){
            ProgressHandler.clearHandler(msgUId);
        }
        if(pkid!=null && !pkid.trim().isEmpty()){
            ProgressHandler.clearHandler(pkid);
        }
        if(msgId!=null && !msgId.trim().isEmpty()){
            ProgressHandler.clearHandler(msgId);
        }
        // The detach listener is reset so a previous bind's onDetached cannot clear a listener
        // registered below.
        holder.imgProgressbar.setDetachListener(null);

        // The comment area is shown for a non-blank comment, and also for an empty comment on a
        // modified (1) message, so handleMSGEditView still runs for an edited attachment whose
        // comment was cleared.
        if(!comment.trim().isEmpty() || (modified == 1 && comment.isEmpty())) {
            comment = ZCUtil.unescapeHtml(comment);
            holder.commentParent.setVisibility(View.VISIBLE);
            holder.msg_time_read_status_extra_parent.setVisibility(View.VISIBLE);
            // With a comment, the time and status move into the comment's extra footer and the
            // normal footer is hidden.
            holder.msg_time_read_status_parent.setVisibility(View.GONE);
            int leftColor,linkColor,codeBlockColor;
            // Received messages on the left use the left text colour with app-coloured links and
            // code blocks. All other rows use the right text colour for all three.
            if(holder.isLeft() && isNotSender) {
                leftColor = ViewUtil.getAttributeColor(context, R.attr.cliq_chat_messageadapter_textcolor_left);
                linkColor = Color.parseColor(appColor);
                codeBlockColor = Color.parseColor(appColor);
            } else {
                leftColor = ViewUtil.getAttributeColor(context, R.attr.cliq_chat_messageadapter_textcolor_right);
                linkColor = codeBlockColor = leftColor;
            }
            SpannableString ss = new SpannableString(comment);

            // Phone numbers in the comment open the same bottom sheet as in text messages, but
            // here the keyboard is left alone.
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
            // The comment goes through the same chain as text messages: HTML and mentions, quote
            // spans, smileys at size 66, URL spans, then code blocks sized to the attachment
            // holder width.
            Spannable parsedMsgSpannable = MentionsParser.parseHtmlData(cliqUser,
                    messagemap, false, context, isLeftSideView, comment, holder.imgComment,
                    false, true, linkColor, true, meta_hashMap, chid, false, false, ssBuilder, eliminateNewLineAndSpaces, isRteMsg);
            parsedMsgSpannable = SpanUtil.replaceQuoteSpans(parsedMsgSpannable);
            Spannable msg_spann = MarkDownUtil.applyCodeBlockSpan(ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor,
                    SmileyParser.getInstance().addSmileySpans(holder.imgComment, parsedMsgSpannable, 66, orgId), codeBlockColor),
                    SdkSpanUtil.getCodeBlockSpanData(false, isLeftSideView, CodeBlockMaxTextViewWidth.getChatScreenAttachmentHolderWidth(),
                            "", false, holder.imgComment, cliqUser, viewType), isRteMsg);
            // For search highlighting the row counts as right unless it is a received left
            // message.
            Spannable parsedString= (searchkey!=null) ? applySearchSpannable(cliqUser, context, msg_spann,searchkey,holder.isLeft()&&isNotSender?false:true,isDarkTheme) : msg_spann;
            holder.imgComment.setText(parsedString);
            // The edit-label colour follows the same left and right split as the comment text.
            int editColor = holder.isLeft() && (isNotSender) ? ViewUtil.getAttributeColor(holder.itemView.getContext(), R.attr.cliq_chat_window_edit_text_left) : ViewUtil.getAttributeColor(holder.itemView.getContext(), R.attr.cliq_chat_window_edit_text_right);
            boolean isAdminEdited = ChatServiceUtil.isAdminEdited(meta);
            // The edited or admin-edited label is written into the comment footer here, using the
            // unescaped comment.
            handleMSGEditView(messagemap, holder, modified, comment, time, false, isAdminEdited, editColor, itemClickListener, context, cliqUser, isNotSender);
            holder.imgComment.setTextColor(leftColor);
            // The link colour is set only when the text colour is non-zero.
            if (leftColor != 0) {
                holder.imgComment.setLinkTextColor(linkColor);
            }
            ChatLinkMovementMethod mChatLinkMovementMethod = ChatLinkMovementMethod.newInstance(context,cliqUser);
            mChatLinkMovementMethod.setOnLinkActionClickListener(new ChatLinkMovementMethod.OnLinkActionClickListener() {
                @Override
                public boolean onLongClick(TextView textView, String url) {
                    if(RestrictionsUtils.isActionRestricted(cliqUser, CliqSdk.getAppContext().getString(com.zoho.cliq.chatclient.R.string.restrict_copy_key))){
                        ViewUtil.showToastMessage(CliqSdk.getAppContext(), CliqSdk.getAppContext().getString(R.string.restrict_copy_toast));
                    }else{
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
                    // A long press on comment text reports the whole message at (0,0) rather than
                    // at the touch point.
                    itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), 0, 0);
                    return true;
                }
                @Override
                public void doubleTab() {
                    // A double tap on the comment reacts to this row's position.
                    itemClickListener.onDoubleTapToReact(position,messagemap);
                }
            });
            holder.imgComment.setMovementMethod(mChatLinkMovementMethod);
            holder.imgComment.setFocusable(false);
            holder.imgComment.setClickable(false);
            holder.imgComment.setLongClickable(false);
            // Here Linkify.ALL also links phone numbers. It is skipped when the comment already
            // carries URL markup.
            if(!ChatMessageAdapterUtil.isURLFormatted(comment)) {
                try{
                Linkify.addLinks(holder.imgComment, Linkify.ALL);
                }
                catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }else{
            // Without a comment, time and status stay in the normal footer.
            holder.commentParent.setVisibility(View.GONE);
            holder.msg_time_read_status_extra_parent.setVisibility(View.GONE);
            holder.msg_time_read_status_parent.setVisibility(View.VISIBLE);
        }

        // Buttons and a title come from "usermessagedetails" in meta. Otherwise all three views
        // are hidden, so a recycled holder shows no leftovers.
        if(meta_hashMap != null && meta_hashMap.containsKey("usermessagedetails")) {
            AttachmentsButtonUtil.handleButtonMetaAndTitle(holder.buttonsParent, holder.buttonLineSeparator, holder.imgTitle, meta_hashMap, cliqUser, msgUId, chid, time, comment != null && !comment.isEmpty(), !(isNotSender), holder.isLeft(), context);
        } else{
            holder.imgTitle.setVisibility(View.GONE);
            holder.buttonLineSeparator.setVisibility(View.GONE);
            holder.buttonsParent.setVisibility(View.GONE);
        }

        // The preview width is the screen width minus 79dp, using the device height in landscape;
        // the height is 70% of that width. Example: 1080px at density 2.75 leaves 1080 - 217 =
        // 863px, so the height is 604px.
        int deviceWidth = DeviceConfig.getDeviceWidth() - ViewUtil.dpToPx(79);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            deviceWidth = DeviceConfig.getDeviceHeight() - ViewUtil.dpToPx(79);
        }
        final int viewwidth = deviceWidth;
        final int viewheight = (viewwidth * 70) / 100;
        // Only the height is fixed; the width follows the parent.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  viewheight);
        holder.imgVideoParent.setLayoutParams(params);
        // The play icon is hidden by default. The video handler shows it once the file is local.
        holder.imgVideoPlay.setVisibility(View.GONE);
        holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context,R.drawable.cliq_vector_image),Color.WHITE));

        // Infected attachments stop here. The image is cleared, the touch listener is removed, and
        // a tap only shows the infected toast. No upload or download controls are set up.
        if(isInfected) {
            holder.imgImageView.setImageDrawable(null);
            holder.imgImageView.setOnTouchListener(null);
            holder.imgImageView.setOnClickListener(v -> {
                ViewUtil.showToastMessageShort(context, R.string.txt_infected_download_info);
            });
            return;
        }
        // Any status other than DELIVERED or SENT is treated as an outgoing upload.
        if(msgstatus != ZohoChatContract.MSGSTATUS.DELIVERED.value() && msgstatus != ZohoChatContract.MSGSTATUS.SENT.value()){
            // The progress scale is set to 20 before any value arrives.
            holder.imgProgressbar.setMaxProgress(20.0F);
            // The forward button is hidden while the message has not been sent.
            baseViewHolder.quickForward.setVisibility(View.GONE);
            ProgressHandler.ProgressListener progressListener = new ProgressHandler.ProgressListener() {
                @Override
                public void onProgress(final int progress) {
                    // Progress for a holder that no longer has an adapter position is ignored.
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
            // In the new sending flow, upload progress is keyed by message id; otherwise by pkid.
            // The same key is used when the view is detached or attached again.
            if (ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getNewMessageSendingFlowEnabled()) {
                progressUniqueIdImgMsg=msgId;
            }else {
                progressUniqueIdImgMsg=pkid;
            }
            final String progressUniqueId=progressUniqueIdImgMsg;
            ProgressHandler.setListener(progressUniqueIdImgMsg, progressListener);

            CircularProgressView.ViewStateListener viewStateListener = new CircularProgressView.ViewStateListener() {
                @Override
                public void onDetached() {
                    // The listener is cleared on detach only when the holder has lost its adapter
                    // position. A bound view that merely scrolls off keeps receiving progress.
                    if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                        ProgressHandler.clearHandler(progressUniqueId);
                    }
                }

                @Override
                public void onAttached() {
                    // When the view reattaches during an upload, the bar resumes at the stored
                    // progress, or spins indeterminately while no positive value is known.
                    if (adapterDelegate.isUploadInProgress(pkid, msgId, msgstatus)) {
                        int progress = 0;
                        try {
                            // Any exception from getProgress is swallowed and leaves progress at
                            // 0, which selects the indeterminate spinner.
                            progress = ProgressHandler.getProgress(progressUniqueId);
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
            // This replaces the null set earlier, so only this bind's listener reacts to attach
            // and detach.
            holder.imgProgressbar.setDetachListener(viewStateListener);
            holder.imgBottomView.setVisibility(View.VISIBLE);
            holder.imgFilename.setText(attName);
            // The server "size" text wins; otherwise basesize is formatted.
            if (attSize != null && !attSize.isEmpty()) {
                holder.imgFileSize.setText(attSize);
            } else {
                holder.imgFileSize.setText(ChatMessageAdapterUtil.formatSize(basesize));
            }

            // Type icon: gif when the content type contains "gif", the image icon for other
            // images, and the video icon for anything not ATTIMAGE.
            if (type == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal()) {
                if ((attType != null) && (attType.toLowerCase().contains("gif"))) {
                    holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_gif,Color.WHITE));
                } else {
                    holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context,R.drawable.cliq_vector_image),Color.WHITE));
                }
            } else {
                holder.imgTypeIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_vector_att_video));
            }
            holder.imgCenterView.setVisibility(View.VISIBLE);
            holder.imgImageViewBlur.setVisibility(View.VISIBLE);

            // A local filepath means the original file is still on the device. Its cached or
            // freshly decoded thumbnail serves as the placeholder.
            if (filepath != null) {
                File file = new File(filepath);
                Bitmap bitmap = null;
                // The thumbnail is decoded from base64 once and then reused from thumbnailmap. No
                // img-data leaves the bitmap null.
                if(thumbnailmap.containsKey(msgUId)){
                    bitmap = thumbnailmap.get(msgUId);
                }else {
                    if (img_data != null && !img_data.isEmpty()) {
                        byte a[] = Base64.decode(img_data, 0);
                        bitmap = BitmapFactory.decodeByteArray(a, 0, a.length);
                        thumbnailmap.put(msgUId,bitmap);
                    }
                }
                // Videos show the frame at 1,000,000 microseconds, one second in, and Glide caches
                // both the source and the result on disk.
                if (type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal()) {
                    // Glide keeps its request in the view's tag by default, so any other tag is
                    // cleared before loading.
                    holder.imgImageView.setTag(null);
                    if (ViewUtil.isActivityLive(context)) {
                        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).frame(1000000L);
                        Glide.with(holder.imgImageView)
                                .load(file)
                                .apply(requestOptions)
                                .dontAnimate()
                                .into(holder.imgImageView);
                    }
                } else {
                    holder.imgImageView.setTag(null);
                    // When blur-applied is true, blurry is null and only CenterCrop takes effect.
                    BlurTransformation blurry = !blur_applied ?  new BlurTransformation(25, 3) : null;
                    // Glide is called only when isActivityLive(context) is true; Glide.with on a
                    // destroyed activity throws.
                    if (ViewUtil.isActivityLive(context)) {

                        Drawable placeholder = new BitmapDrawable(context.getResources(), bitmap);
                        // The local file skips the disk cache, and hardware bitmaps are disallowed
                        // for this load.
                        RequestOptions requestOptions = new RequestOptions()
                                .placeholder(placeholder)
                                .transform(new CenterCrop(), blurry)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .disallowHardwareConfig();
                        Glide.with((Context) context)
                                .load(file)
                                .apply(requestOptions)
                                .into(holder.imgImageView);

                    }
                }
            }
            // The delegate decides from pkid, message id and status whether an upload is running.
            boolean isuploading = adapterDelegate.isUploadInProgress(pkid,msgId,msgstatus);
            if (isuploading) {
                // Progress starts at 0, and the close icon acts as cancel.
                holder.imgProgressbar.setVisibility(View.VISIBLE,false);
                ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_close_white), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
            } else {
                // SENDING without a running upload: with no MSGID yet, progress and cancel show as
                // if queued; once an MSGID exists, the resend icon shows.
                if (msgstatus == ZohoChatContract.MSGSTATUS.SENDING.value()) {
                    String messageID = ZCUtil.getString(messagemap.get("MSGID"));
                    // isuploading is always false in this else branch, so only the MSGID decides.
                    if(isuploading || messageID==null || messageID.isEmpty()) {
                        holder.imgProgressbar.setVisibility(View.VISIBLE);
                        ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_close_white), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                    }else{
                        holder.imgProgressbar.setVisibility(View.GONE);
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_vector_resend), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                    }
                } else if (msgstatus == ZohoChatContract.MSGSTATUS.RESENDING.value()) {
                    // Resending always shows progress from 0 and the cancel icon.
                    holder.imgProgressbar.setVisibility(View.VISIBLE);
                    ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_close_white), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                } else if (msgstatus == ZohoChatContract.MSGSTATUS.FAILURE.value()) {
                    // A failed send shows only the resend icon.
                    holder.imgProgressbar.setVisibility(View.GONE);
                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_vector_resend), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                }
            }
            // Captured so the resend tap can send the original meta again.
            final Hashtable finalMeta_hashMap = meta_hashMap;
            // Action button gestures: a confirmed single tap cancels a running upload or resend,
            // and otherwise sends the attachment again. Long press and double tap go to the
            // message listener.
            holder.imgActionView.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public void onLongClick(View view, MotionEvent motionevent) {
                    if (itemClickListener != null) {
                        Rect imageRect = new Rect();
                        view.getGlobalVisibleRect(imageRect);
                        // Touch coordinates become screen coordinates by adding the view's visible
                        // top-left corner.
                        int x = (int) (imageRect.left + motionevent.getX());
                        int y = (int) (imageRect.top + motionevent.getY());
                        itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), x, y);
                    }
                }

                @Override
                public boolean onClick(View view, MotionEvent motionevent) {
                    return false;
                }
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if(itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(position, messagemap);
                    }
                    return true;
                }
                @Override
                public boolean onSingleTapConfirmed(MotionEvent motionevent) {
                    // The cancel branch restores the size label and the resend icon, then asks the
                    // delegate to cancel. Failures are logged.
                    if (adapterDelegate.isUploadInProgress(pkid,msgId,msgstatus) || msgstatus == ZohoChatContract.MSGSTATUS.RESENDING.value()) {
                        try {
                            holder.imgProgressbar.setVisibility(View.GONE);
                            holder.imgFileSize.setText(attSize);
                            holder.imgSizeLayout.setVisibility(View.VISIBLE);
                            holder.viewFileInfect.setVisibility(View.GONE);
                            holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_vector_resend), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                            adapterDelegate.cancelUpload(pkid, msgId);
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                    } else {
                        // The resend branch shows progress and cancel right away, then hands the
                        // delegate a new AttachmentUploadInfo built from this row, with its
                        // comment, time and meta.
                        holder.imgProgressbar.setVisibility(View.VISIBLE);
                        ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_close_white), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                        AttachmentUploadInfo attachmentUploadInfo = new AttachmentUploadInfo(pkid, chid, ZCUtil.getString(messagemap.get("MSGID")), "att", null, filepath, ZCUtil.getString(attobj.get("comment")), ZCUtil.getLong(time), finalMeta_hashMap,true);
                        adapterDelegate.sendAttachment(attachmentUploadInfo);
                    }
                    // Returns false in both branches.
                    return false;
                }
            });

            // Tapping the preview opens the viewer with its visible bounds. View type 6 uses the
            // message UID as key; every other view type uses pkid.
            holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onClick(View view, MotionEvent motionevent) {
                    if (itemClickListener != null) {
                        Rect imageRect = new Rect();
                        holder.imgImageView.getGlobalVisibleRect(imageRect);
                        if (viewType == 6) {
                            itemClickListener.onImageClick(msgUId, imageRect, msgstatus);
                        } else {
                            itemClickListener.onImageClick(pkid, imageRect, msgstatus);
                        }

                    }
                    return false;
                }

                @Override
                public void onLongClick(View view, MotionEvent motionevent) {
                }
            });
        }else{
            // Sent or delivered rows read from the encrypted attachment cache when file encryption
            // is supported, and from the plain chat file cache otherwise.
            if (EncryptionHelper.INSTANCE.isFileEncryptionSupported(cliqUser)) {
                File cacheFile = ImageUtils.INSTANCE.fileCache.getEncryptedAttachmentsFile(cliqUser,chid, attUrl, attName);
                boolean isOfflineFile = false;
                // For SENT status, attUrl is used as a local path, and isOfflineFile makes the
                // later load read it without the decryption container.
                if(msgstatus==ZohoChatContract.MSGSTATUS.SENT.value()){
                    cacheFile = new File(attUrl);
                    isOfflineFile=true;
                }

                // A missing, absent or empty file means not downloaded yet: the thumbnail and
                // download controls are shown instead.
                if (cacheFile == null || !cacheFile.exists() || cacheFile.length() <= 0) {
                    // The temp download file's current size is passed to every download request
                    // made from this row.
                    final File tempFile = ImageUtils.INSTANCE.fileCache.getTempDownloadChatFile(cliqUser,chid, attUrl, attName);
                    long cacheFileSize = FileUtil.getCacheFileSize(tempFile);
                    if (img_data != null && !img_data.isEmpty()) {
                        if (ViewUtil.isActivityLive(context)) {
                            Bitmap bitmap=null;
                            // Cache first, then decode. Unlike the upload path, img-data is known
                            // to be non-empty here.
                            if(thumbnailmap.containsKey(msgUId)){
                                bitmap = thumbnailmap.get(msgUId);
                            }else {
                                byte a[] = Base64.decode(img_data, 0);
                                bitmap = BitmapFactory.decodeByteArray(a, 0, a.length);
                                thumbnailmap.put(msgUId,bitmap);
                            }
                            // The thumbnail is loaded as the image itself, with a matching
                            // placeholder and blur unless blur-applied.
                            BlurTransformation blurry = !blur_applied ?  new BlurTransformation(25, 3) : null;
                            Drawable placeholder = new BitmapDrawable(context.getResources(), bitmap);
                            RequestOptions requestOptions = new RequestOptions().placeholder(placeholder).transform(new CenterCrop(), blurry).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).disallowHardwareConfig();
                            Glide.with((Context) context).load(bitmap).apply(requestOptions).into(holder.imgImageView);
                        }else {
                            // With no live activity, or no img-data, any pending Glide load is
                            // cleared and the image emptied, so a recycled view does not keep
                            // showing another row's picture.
                            Glide.with(holder.imgImageView).clear(holder.imgImageView);
                            holder.imgImageView.setImageDrawable(null);
                        }

                    } else {
                        Glide.with(holder.imgImageView).clear(holder.imgImageView);
                        holder.imgImageView.setImageDrawable(null);
                    }
                    // Download progress also uses a scale of 20.
                    holder.imgProgressbar.setMaxProgress(20.0F);
                    ProgressHandler.ProgressListener progressListener = new ProgressHandler.ProgressListener() {
                        @Override
                        public void onProgress(final int progress) {
                            if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                                // A progress value of 22 rebinds this whole row with the same
                                // arguments, so the row picks up the new cache state. Other values
                                // only update the bar and label.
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
                            // A refused download request hides the bar and shows the download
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
                    // Download listeners are keyed by message UID, which matches clearHandler at
                    // the top of the next bind.
                    ProgressHandler.setListener(msgUId, progressListener);

                    CircularProgressView.ViewStateListener viewStateListener = new CircularProgressView.ViewStateListener() {
                        @Override
                        public void onDetached() {
                            // Unlike uploads, detaching does not clear the download listener; it
                            // only logs.
                            Log.d("Attachment download", "msgUid: "+ msgUId+"CircularProgressBar | ViewState | onDetached");
                        }

                        @Override
                        public void onAttached() {
                            // downloadmap holds the UIDs of downloads in progress. Only those
                            // restore progress when the view attaches again.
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
                    holder.imgBottomView.setVisibility(View.VISIBLE);
                    holder.imgFilename.setText(attName);
                    holder.imgFileSize.setText(attSize);
                    // Same type-icon rule as the upload path, except that the video icon is tinted
                    // white here.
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
                    // The size row stays visible so the user can see how large the pending
                    // download is.
                    holder.imgSizeLayout.setVisibility(View.VISIBLE);

                    // Auto-download starts only with a UID, when the request is neither ignored
                    // nor paused, and when the type's auto-download setting is on or a download is
                    // already queued.
                    if (msgUId != null && !AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest(context,cliqUser,msgUId)
                            && !ChatMessageAdapterUtil.isDownloadPaused(cliqUser,msgUId)
                            && ((type == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal() && isImageAutoDownloadEnabled) || (type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal() && isAudioVideoAutoDownloadEnabled) || ImageUtils.INSTANCE.downloadmap.containsKey(msgUId))) {
                        // The bar appears without its show animation (second argument false) and
                        // starts at 0 with the pause icon.
                        holder.imgProgressbar.setVisibility(View.VISIBLE,false);
                        ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon(context), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                        // The preview width and height are passed as target dimensions.
                        new AttachmentDownload().request(cliqUser,chid, msgUId, senderId, type, attUrl, attName, basesize, attType, pkid, viewwidth, viewheight, time + "", false, cacheFileSize,isV1);
                    } else {
                        holder.imgProgressbar.setVisibility(View.GONE);
                        // Otherwise the row waits for a tap, showing the download arrow.
                        holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                    }


                    // Single tap toggles the download. With a download queued, it records the
                    // pause, drops the UID from downloadmap and shows the arrow. Otherwise it
                    // clears the paused mark and requests again, unless the request is to be
                    // ignored, in which case it shows a failure toast.
                    holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                        public boolean onSingleTapConfirmed(MotionEvent motionevent) {
                            // downloadmap is checked at tap time, not at bind time, so the tap
                            // follows the current download state.
                            if (ImageUtils.INSTANCE.downloadmap.containsKey(msgUId)) {
                                ChatMessageAdapterUtil.updatePausedDownload(cliqUser,msgUId);
                                ImageUtils.INSTANCE.downloadmap.remove(msgUId);
                                holder.imgProgressbar.setVisibility(View.GONE);
                                holder.imgFileSize.setText(attSize);
                                holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                            } else {

                                if (msgUId != null && AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest(context,cliqUser,msgUId)) {
                                    ViewUtil.showToastMessage(context, context.getString(R.string.attachment_download_failed_toast));
                                } else {
                                    ChatMessageAdapterUtil.removePausedDownload(cliqUser,msgUId);
                                    holder.imgProgressbar.setVisibility(View.VISIBLE);
                                    ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon(context), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                                    // The temp file size is read again at tap time, because it may
                                    // have grown since the bind.
                                    long cacheFileSize = FileUtil.getCacheFileSize(tempFile);
                                    new AttachmentDownload().request(cliqUser,chid, msgUId, senderId, type, attUrl, attName, basesize, attType, pkid, viewwidth, viewheight, time + "", true, cacheFileSize,isV1);
                                }
                            }

                            // The tap handler always returns false.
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
                                itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), x, y);
                            }
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if(itemClickListener != null) {
                                itemClickListener.onDoubleTapToReact(position, messagemap);
                            }
                            return true;
                        }
                    });
                    // The action button repeats the preview's pause and resume behaviour, so
                    // tapping either one toggles the same download.
                    holder.imgActionView.setOnTouchListener(new AbstractTouchListener() {
                        public boolean onSingleTapConfirmed(MotionEvent motionevent) {
                            if (ImageUtils.INSTANCE.downloadmap.containsKey(msgUId)) {
                                ChatMessageAdapterUtil.updatePausedDownload(cliqUser,msgUId);
                                ImageUtils.INSTANCE.downloadmap.remove(msgUId);
                                holder.imgProgressbar.setVisibility(View.GONE);
                                holder.imgFileSize.setText(attSize);
                                holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                            } else {

                                if (msgUId != null && AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest(context,cliqUser,msgUId)) {
                                    ViewUtil.showToastMessage(context, context.getString(R.string.attachment_download_failed_toast));
                                } else {
                                    ChatMessageAdapterUtil.removePausedDownload(cliqUser,msgUId);
                                    holder.imgProgressbar.setVisibility(View.VISIBLE);
                                    ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon(context), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                                    long cacheFileSize = FileUtil.getCacheFileSize(tempFile);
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
                                itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), x, y);
                            }
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if(itemClickListener != null) {
                                itemClickListener.onDoubleTapToReact(position, messagemap);
                            }
                            return true;
                        }
                    });
                } else {

                    // Cached file present: the footer, centre controls and size row are hidden.
                    // The blur overlay stays only in dark theme.
                    holder.imgBottomView.setVisibility(View.GONE);
                    holder.imgCenterView.setVisibility(View.GONE);
                    holder.imgSizeLayout.setVisibility(View.GONE);
                    if (isDarkTheme) {
                        holder.imgImageViewBlur.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgImageViewBlur.setVisibility(View.GONE);
                    }

                    if (ViewUtil.isActivityLive(context)) {
                        Bitmap bitmap=null;
                        // The thumbnail is decoded only as a placeholder here and may be null when
                        // there is no img-data.
                        if(thumbnailmap.containsKey(msgUId)){
                            bitmap = thumbnailmap.get(msgUId);
                        }else {
                            if (img_data != null && !img_data.isEmpty()) {
                                byte a[] = Base64.decode(img_data, 0);
                                bitmap = BitmapFactory.decodeByteArray(a, 0, a.length);
                                thumbnailmap.put(msgUId,bitmap);
                            }
                        }
                        Drawable placeholder = new BitmapDrawable(context.getResources(), bitmap);
                        // The cached image is centre-cropped to the preview size, and Glide keeps
                        // its source data on disk.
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
                    // Tapping the full image opens the viewer with the same UID-or-pkid key rule
                    // as the upload path.
                    holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                        public boolean onSingleTapConfirmed(MotionEvent motionevent) {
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
                                itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), x, y);
                            }
                        }
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if(itemClickListener != null) {
                                itemClickListener.onDoubleTapToReact(position, messagemap);
                            }
                            return true;
                        }

                    });
                }
            }else{
                // Plain path: the unencrypted chat file cache, or attUrl as a local file for SENT
                // rows.
                File file = ImageUtils.INSTANCE.fileCache.getChatFile(cliqUser,chid, attUrl, attName);
                final File offlineFile = msgstatus == ZohoChatContract.MSGSTATUS.SENT.value() ? new File(attUrl) : file;
                // This size decides below whether the file is complete.
                long cacheFileSize = FileUtil.getCacheFileSize(offlineFile);

                // The blurred thumbnail is drawn first. The complete-file branch may replace it
                // with the real file.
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
                        Drawable defaultDrawable = new BitmapDrawable(context.getResources(), bitmap);
                        Drawable placeholder = defaultDrawable;
                        if (bitmap != null) {
                            placeholder = new BitmapDrawable(context.getResources(), bitmap);
                        }
                        BlurTransformation blurry = !blur_applied ?  new BlurTransformation(25, 3) : null;
                        RequestOptions requestOptions = new RequestOptions().placeholder(placeholder).transform(new CenterCrop(), blurry).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).disallowHardwareConfig();
                        // The bitmap itself is loaded, blurred unless blur-applied.
                        Glide.with((Context) context).load(bitmap).apply(requestOptions).into(holder.imgImageView);
                    }else {
                        // Without a live activity the image is simply cleared, with no Glide clear
                        // call.
                        holder.imgImageView.setImageDrawable(null);
                    }

                } else {
                    holder.imgImageView.setImageDrawable(null);
                }
                // A row counts as complete when its status is SENT, or when the file is at least
                // basesize long and not empty. Example: basesize 0 with a 0-byte file is
                // incomplete; basesize 0 with a 10-byte file is complete.
                if (msgstatus == ZohoChatContract.MSGSTATUS.SENT.value() || (cacheFileSize >= basesize && cacheFileSize != 0)) {
                    holder.imgBottomView.setVisibility(View.GONE);
                    holder.imgCenterView.setVisibility(View.GONE);
                    holder.imgSizeLayout.setVisibility(View.GONE);
                    if (isDarkTheme) {
                        holder.imgImageViewBlur.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgImageViewBlur.setVisibility(View.GONE);
                    }
                    // The thumbnail is re-read only as the placeholder for the full-file load.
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
                        Drawable placeholder = new BitmapDrawable(context.getResources(), bitmap);
                        // The local file is centre-cropped to the preview size with no disk cache,
                        // because it is already a local file.
                        RequestOptions requestOptions = new RequestOptions()
                                .centerCrop()
                                .override(viewwidth, viewheight)
                                .dontAnimate()
                                .placeholder(placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                        // offlineFile is the original path for SENT rows, otherwise the cache
                        // entry.
                        Glide.with((Context) context)
                                .load(offlineFile)
                                .apply(requestOptions)
                                .into(holder.imgImageView);
                    }
                    // Tapping a complete image opens the viewer, as in the encrypted path.
                    holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                        public boolean onSingleTapConfirmed(MotionEvent motionevent) {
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
                                itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), x, y);
                            }
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if(itemClickListener != null) {
                                itemClickListener.onDoubleTapToReact(position, messagemap);
                            }
                            return true;
                        }
                    });

                } else {
                    // Incomplete file: the same download controls as the encrypted path, but with
                    // sizes read from offlineFile instead of a temp file.
                    holder.imgProgressbar.setMaxProgress(20.0F);
                    ProgressHandler.ProgressListener progressListener = new ProgressHandler.ProgressListener() {
                        @Override
                        public void onSuccess() {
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
                                // Progress value 22 rebinds the row here as well.
                                if(progress == 22) {
                                    handleAttachmentImage(cliqUser, appColor, orgId, isDarkTheme, isAudioVideoAutoDownloadEnabled, isImageAutoDownloadEnabled, context, chid, senderId, holder, baseViewHolder, showQuickForward, type, attobj, msgstatus,
                                            pkid, time, itemClickListener, messagemap, position, filepath,searchkey,modified,isNotSender,viewType,adapterDelegate);
                                }else{
                                    ChatMessageAdapterUtil.handleProgress(progress, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                                }
                            }
                        }
                    };
                    // Keyed by UID, replacing any listener registered by an earlier bind.
                    ProgressHandler.setListener(msgUId, progressListener);

                    // On reattach, progress is restored only for downloads still in downloadmap.
                    CircularProgressView.ViewStateListener viewStateListener = new CircularProgressView.ViewStateListener() {
                        @Override
                        public void onDetached() {
                            Log.d("Attachment download", "msgUid: "+ msgUId+"CircularProgressBar | ViewState | onDetached");
                        }

                        @Override
                        public void onAttached() {
                            Log.d("Attachment download", "msgUid: "+ msgUId+"CircularProgressBar | ViewState | onAttached");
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

                    holder.imgBottomView.setVisibility(View.VISIBLE);
                    holder.imgFilename.setText(attName);
                    holder.imgFileSize.setText(attSize);
                    // The content type is lowercased without a null check in this branch.
                    if (type == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal()) {
                        if (attType.toLowerCase().contains("gif")) {
                            holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_gif, Color.WHITE));
                        } else {
                            holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context, R.drawable.cliq_vector_image), Color.WHITE));
                        }
                    } else {
                        holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context, R.drawable.cliq_vector_att_video), Color.WHITE));
                    }
                    holder.imgCenterView.setVisibility(View.VISIBLE);
                    holder.imgSizeLayout.setVisibility(View.VISIBLE);
                    holder.imgImageViewBlur.setVisibility(View.VISIBLE);

                    // Same auto-download rule as the encrypted path, using the two setting
                    // parameters.
                    if (msgUId != null && !AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest(context,cliqUser,msgUId)
                            && !ChatMessageAdapterUtil.isDownloadPaused(cliqUser,msgUId)
                            && ((type == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal() && isImageAutoDownloadEnabled) || (type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal() && isAudioVideoAutoDownloadEnabled) || ImageUtils.INSTANCE.downloadmap.containsKey(msgUId))) {
                        holder.imgProgressbar.setVisibility(View.VISIBLE,false);
                        ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon(context), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                        new AttachmentDownload().request(cliqUser,chid, msgUId, senderId, type, attUrl, attName, (long) basesize, attType, pkid, viewwidth, viewheight, time + "", false, cacheFileSize,isV1);
                    } else {
                        holder.imgProgressbar.setVisibility(View.GONE);
                        holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                    }
                    // Same toggle as the encrypted path. cacheFileSize is re-read from offlineFile
                    // on each tap.
                    holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                        public boolean onSingleTapConfirmed(MotionEvent motionevent) {
                            if (ImageUtils.INSTANCE.downloadmap.containsKey(msgUId)) {
                                ChatMessageAdapterUtil.updatePausedDownload(cliqUser,msgUId);
                                ImageUtils.INSTANCE.downloadmap.remove(msgUId);
                                holder.imgProgressbar.setVisibility(View.GONE);
                                holder.imgFileSize.setText(attSize);
                                holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                            } else {
                                if (msgUId != null && AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest(context,cliqUser,msgUId)) {
                                    ViewUtil.showToastMessage(context, context.getString(R.string.attachment_download_failed_toast));
                                } else {
                                    ChatMessageAdapterUtil.removePausedDownload(cliqUser,msgUId);
                                    holder.imgProgressbar.setVisibility(View.VISIBLE);
                                    ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon(context), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                                    long cacheFileSize = FileUtil.getCacheFileSize(offlineFile);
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
                                itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), x, y);
                            }
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if (itemClickListener != null) {
                                itemClickListener.onDoubleTapToReact(position, messagemap);
                            }
                            return true;
                        }
                    });
                    // The action button mirrors the preview's pause and resume behaviour.
                    holder.imgActionView.setOnTouchListener(new AbstractTouchListener() {
                        public boolean onSingleTapConfirmed(MotionEvent motionevent) {
                            if (ImageUtils.INSTANCE.downloadmap.containsKey(msgUId)) {
                                ChatMessageAdapterUtil.updatePausedDownload(cliqUser,msgUId);
                                ImageUtils.INSTANCE.downloadmap.remove(msgUId);
                                holder.imgProgressbar.setVisibility(View.GONE);
                                holder.imgFileSize.setText(attSize);
                                holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                            } else {
                                if (msgUId != null && AttachmentUtil.INSTANCE.shouldIgnoreAttachmentDownloadRequest(context,cliqUser,msgUId)) {
                                    ViewUtil.showToastMessage(context, context.getString(R.string.attachment_download_failed_toast));
                                } else {
                                    ChatMessageAdapterUtil.removePausedDownload(cliqUser,msgUId);
                                    holder.imgProgressbar.setVisibility(View.VISIBLE);
                                    ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, basesize, "");
                                    holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(UiUtilsKt.getAttachmentPauseIcon(context), context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                                    long cacheFileSize = FileUtil.getCacheFileSize(offlineFile);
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
                                itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), x, y);
                            }
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if (itemClickListener != null) {
                                itemClickListener.onDoubleTapToReact(position, messagemap);
                            }
                            return true;
                        }
                    });
                }
            }
        }

    }

    /**
     * Video counterpart of handleAttachmentImage, with the same badge, handler cleanup, comment,
     * button and 70% sizing steps. Then it branches: infected, sent or delivered (encrypted or
     * plain cache), or upload. A complete file shows the play icon and opens through
     * performVideoPreviewFrommsg_img_view2; the upload path opens the local file through
     * performVideoPreviewFrommsg_img_view1. The encrypted download path reads the user's
     * auto-download settings instead of the two boolean parameters.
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
        // A meta that is not a JSON object leaves metamap null and the rich-text flag false.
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
        // The "dim" size, 0 without dim. It is the total for progress and for the completeness
        // check.
        int size = ZCUtil.getInteger(dim != null ? dim.get("size") : 0);
        holder.imgFileSize.setText("");
        boolean finalInfected = CommonUtil.isInfected(message);
        String finalHandlingMsgId = handlingMsgId;
        String finalMsgUId = msgUId;
        // Scanning takes precedence; otherwise the infected, finished and still-processing states
        // match the image handler.
        if (isFileProcessing) {
            baseHolder.quickForward.setVisibility(View.GONE);
            showFileProcessing(handlingMsgId, baseHolder.quickForward, holder.txtInfectTitle, holder.viewFileInfect, holder, pos);
        } else {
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

        // As in the image handler, the filename stays hidden unless a later path sets it up.
        holder.imgFilename.setVisibility(View.GONE);
        // clearHandler runs for the UID, the pkid and the message id, covering download and both
        // upload keying schemes.
        if (msgUId != null && !msgUId.trim().isEmpty()) {
            ProgressHandler.clearHandler(msgUId);
        }
        if (pkid != null && !pkid.trim().isEmpty()) {
            ProgressHandler.clearHandler(pkid);
        }
        if (handlingMsgId != null && !handlingMsgId.trim().isEmpty()) {
            ProgressHandler.clearHandler(handlingMsgId);
        }
        holder.imgProgressbar.setDetachListener(null);

        // The comment area is shown for a non-blank comment, or for an empty one on an edited (1)
        // message.
        if (!comment.trim().isEmpty() || (isMsgEditEnabled == 1 && comment.isEmpty())) {
            comment = ZCUtil.unescapeHtml(comment);
            holder.commentParent.setVisibility(View.VISIBLE);
            holder.msg_time_read_status_extra_parent.setVisibility(View.VISIBLE);
            holder.msg_time_read_status_parent.setVisibility(View.GONE);
            // Apply phone number span to the comment
            int chatWindowColor;
            int chatWindowLinkColor;
            int chatWindowLinkColorAttr;
            // Received left rows get the left text colour and app-coloured links; other rows use
            // the right colour for both.
            if(holder.isLeft() && isNotSender) {
                chatWindowColor = ViewUtil.getAttributeColor(context, R.attr.cliq_chat_messageadapter_textcolor_left);
                chatWindowLinkColor = Color.parseColor(appColor);
                chatWindowLinkColorAttr = Color.parseColor(appColor);
            } else {
                chatWindowColor = ViewUtil.getAttributeColor(context, R.attr.cliq_chat_messageadapter_textcolor_right);
                chatWindowLinkColor = chatWindowColor;
                chatWindowLinkColorAttr = chatWindowColor;
            }
            // Phone numbers open the bottom sheet when the context is an AppCompatActivity.
            SpannableStringBuilder chatWindowSpannable = ChatMessageAdapterUtil.applyPhoneNumberSpan(
                    messagemap, cliqUser, new SpannableString(comment), chatWindowColor, MSGTYPE.MESSAGE, phoneNumber -> {
                        if (context instanceof AppCompatActivity) {
                            PhoneNumberBottomSheetFragment.Companion.newInstance(phoneNumber, chid, finalMsgUId)
                                    .show(((AppCompatActivity) context).getSupportFragmentManager(), "PhoneNumberBottomSheet");
                        }
                    }
            );
            // The rte flag is not passed to this parser call; it reaches only the code-block step
            // below.
            Spannable imgcommentspan = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, holder.isLeft() && isNotSender, comment, holder.imgComment, false, true, chatWindowLinkColorAttr, true, metamap, chid, false, chatWindowSpannable, false);
            imgcommentspan = SpanUtil.replaceQuoteSpans(imgcommentspan);
            // Smileys are drawn at size 66, the same size as in image comments.
            imgcommentspan = SmileyParser.getInstance().addSmileySpans(holder.imgComment, imgcommentspan, 66, orgId);
            imgcommentspan = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, imgcommentspan, chatWindowLinkColor);
            // Code blocks are sized to the chat attachment holder width.
            imgcommentspan = MarkDownUtil.applyCodeBlockSpan(imgcommentspan, SdkSpanUtil.getCodeBlockSpanData(false, holder.isLeft() && isNotSender, CodeBlockMaxTextViewWidth.getChatScreenAttachmentHolderWidth(), "", false, holder.imgComment, cliqUser, viewType), isRTE);
            Spannable imgChatSpannable = imgcommentspan;
            if (searchkey != null) {
                // For search highlighting the row counts as right unless it is a received left
                // message.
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

            // The edit label goes into the comment footer with the side-specific colour.
            handleMSGEditView(messagemap, holder, isMsgEditEnabled, comment, time, false, isAdminEdited, colorResId, itemClickListener, context, cliqUser, isNotSender);

            holder.imgComment.setTextColor(chatWindowColor);
            // The link colour is applied only for a non-zero text colour.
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
                    // Comment long presses report (0,0) rather than the touch point.
                    itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), 0, 0);
                    return true;
                }

                @Override
                public void doubleTab() {
                    itemClickListener.onDoubleTapToReact(pos, messagemap);
                }
            });
            holder.imgComment.setMovementMethod(chatLinkMovementMethod);
            holder.imgComment.setFocusable(false);
            holder.imgComment.setClickable(false);
            holder.imgComment.setLongClickable(false);
            // Linkify.ALL, including phone numbers, runs unless the comment is already
            // URL-formatted; failures are ignored.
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
        // finalComment keeps the unescaped comment for the video preview screen opened from the
        // upload path.
        final String finalComment = comment;

        if (metamap != null && metamap.containsKey("usermessagedetails")) {
            FlexboxLayout holderButtonParent = holder.buttonsParent;
            View holderLineSeparator = holder.buttonLineSeparator;
            TextView holderTitle = holder.imgTitle;
            boolean holderButtonHasComment = (comment != null && !comment.isEmpty());
            // The button helper gets true for the sender's own messages, the same value the image
            // handler passes as !isNotSender.
            boolean holderButtonIsLeft = !isNotSender;
            AttachmentsButtonUtil.handleButtonMetaAndTitle(holderButtonParent, holderLineSeparator, holderTitle,
                    metamap, cliqUser, msgUId, chid, time, holderButtonHasComment, holderButtonIsLeft, holder.isLeft(), context);
        } else {
            holder.imgTitle.setVisibility(View.GONE);
            holder.buttonLineSeparator.setVisibility(View.GONE);
            holder.buttonsParent.setVisibility(View.GONE);
        }
        // Same 79dp margin and 70% height rule as the image handler. Example: 863px of usable
        // width gives a 604px preview.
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
        // Infected rows only get a toast on tap; none of the later branches run.
        if (finalInfected) {

            holder.imgImageView.setImageDrawable(null);
            holder.imgImageView.setOnTouchListener(null);

            holder.imgImageView.setOnClickListener(view -> {
                ViewUtil.showToastMessageShort(context, R.string.txt_infected_download_info);
            });
        } else if (msgstatus == MSGSTATUS.DELIVERED.value() || msgstatus == MSGSTATUS.SENT.value()) {
            if (imgdata != null && !imgdata.isEmpty()) {
                if (ViewUtil.isActivityLive(context)) {
                    final Bitmap[] bitmap = new Bitmap[1];
                    if (thumbnailmap.containsKey(msgUId)) {
                        bitmap[0] = thumbnailmap.get(msgUId);
                    } else {
                        // Decoded once and stored in thumbnailmap for later binds.
                        byte[] imageBytes = Base64.decode(imgdata, Base64.DEFAULT);
                        bitmap[0] = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        thumbnailmap.put(msgUId, bitmap[0]);
                    }
                    BitmapDrawable placeholder = new BitmapDrawable(context.getResources(), bitmap[0]);
                    BlurTransformation blurTransformation = null;
                    // Blur is added only when blur-applied is false.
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
            // With file encryption the encrypted cache is checked; otherwise the plain chat cache.
            if (EncryptionHelper.INSTANCE.isFileEncryptionSupported(cliqUser)) {
                File cacheFile = ImageUtils.INSTANCE.fileCache.getEncryptedAttachmentsFile(cliqUser, chid, fURL, fName);
                // For SENT rows, a non-null cache entry is swapped for the local file at fURL.
                if (msgstatus == MSGSTATUS.SENT.value()) {
                    if (cacheFile != null) {
                        cacheFile = new File(fURL);
                    }
                }

                // Complete file: the play icon shows, the blur overlay and the download controls
                // are hidden, and a frame replaces the thumbnail.
                if (cacheFile != null && cacheFile.exists() && cacheFile.length() > 0) {
                    holder.imgBottomView.setVisibility(View.GONE);
                    holder.imgImageViewBlur.setVisibility(View.GONE);
                    holder.imgCenterView.setVisibility(View.GONE);
                    holder.imgVideoPlay.setVisibility(View.VISIBLE);
                    holder.imgSizeLayout.setVisibility(View.GONE);
                    // This only warms thumbnailmap when the entry is missing; the frame below
                    // comes from the thumb_ cache file.
                    if (thumbnailmap.containsKey(msgUId)) {
                        thumbnailmap.get(msgUId);
                    } else if (imgdata != null && imgdata.length() > 0) {
                        byte[] imageBytes = Base64.decode(imgdata, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        thumbnailmap.put(msgUId, bitmap);
                    }
                    // The frame is read from a "thumb_"-prefixed encrypted cache file, opened
                    // through the encryption file container.
                    File thumbCacheKey = ImageUtils.INSTANCE.fileCache.getEncryptedAttachmentsFile(cliqUser, chid, fURL, "thumb_" + fName);
                    if (ViewUtil.isActivityLive(context)) {
                        // The frame is taken at 1,000,000 microseconds, one second in, at the
                        // preview size, and cached on disk.
                        RequestOptions options = new RequestOptions()
                                .override(viewwidth, viewheight)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .frame(1000000)
                                ;
                        Glide.with(holder.imgImageView).load(com.zoho.cliq.chatclient.encryption.EncryptionHelper.INSTANCE.getEncryptionFileContainer(thumbCacheKey)).apply(options).dontAnimate().into(holder.imgImageView);
                    }

                    final File finalCacheFile = cacheFile;
                    // During audio recording, a tap first asks whether to discard the recording.
                    // Confirming resets the record view, then opens the preview; otherwise the
                    // preview opens at once.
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
                                    // The font and button colours are applied after show(),
                                    // because the dialog's buttons exist only once it is shown.
                                    ThemeUtil.setFont(cliqUser, dialog);
                                    ViewUtil.setAlertDialogButtonColour(dialog, true, false, cliqUser);
                                } else {
                                    // Video MIME types go to the message listener's onImageClick
                                    // using pkid; other types open an external app.
                                    performVideoPreviewFrommsg_img_view2(cliqUser, (Context) context, finalCacheFile, pkid, msgstatus, holder.imgImageView, itemClickListener);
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
                                itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), x, y);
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

                    // Not cached: the temp download file, or fURL for SENT rows, gives the size
                    // already on disk.
                    File tempDownloadFile = ImageUtils.INSTANCE.fileCache.getTempDownloadChatFile(cliqUser, chid, fURL, fName);
                    if (msgstatus == MSGSTATUS.SENT.value()) {
                        tempDownloadFile = new File(fURL);
                    }
                    final File finalTempDownloadFile = tempDownloadFile;
                    long cacheFileSize = FileUtil.getCacheFileSize(tempDownloadFile);

                    // The download progress scale is 20, matching the image handler.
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
                                // A progress value of 22 rebinds this video row with the same
                                // arguments instead of updating the bar.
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

                    // Keyed by UID, matching the clearHandler call at the top of the next bind.
                    ProgressHandler.setListener(finalMsgUId, progressListener);

                    CircularProgressView.ViewStateListener progressStateListener = new CircularProgressView.ViewStateListener() {
                        @Override
                        public void onDetached() {
                            Log.d("Attachment download", "msgUid: " + finalMsgUId + "CircularProgressBar | ViewState | onDetached");
                        }

                        @Override
                        public void onAttached() {
                            Log.d("Attachment download", "msgUid: " + finalMsgUId + "CircularProgressBar | ViewState | onAttached");
                            // Progress is restored on reattach only while the UID is in
                            // downloadmap.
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

                    // The footer shows the file name and the server size label.
                    holder.imgBottomView.setVisibility(View.VISIBLE);
                    holder.imgFilename.setText(fName);
                    holder.imgFileSize.setText(fSize);
                    if (type == MSGTYPE.ATTIMAGE.ordinal()) {
                        if (mime.toLowerCase().contains("gif")) {
                            // -1 is the int value of Color.WHITE, the same tint the image handler
                            // names explicitly.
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
                        // The first request of a bind uses false as the last flag before the cache
                        // size; taps below use true.
                        attachmentDownload.request(cliqUser, chid, finalMsgUId, senderId, type, fURL, fName, fileSize, mime, pkid, viewwidth, viewheight, "" + time, false, cacheFileSize, isV1);
                    } else {
                        holder.imgProgressbar.setVisibility(View.GONE);
                        holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                    }

                    final String displaysize = fSize;
                    // Single tap toggles the download: pause when one is queued, otherwise clear
                    // the pause and request again with a fresh temp file size.
                    holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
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
                                    // The size is re-read at tap time so the request sees what has
                                    // been downloaded so far.
                                    long cacheFileSize = FileUtil.getCacheFileSize(finalTempDownloadFile);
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
                                itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), x, y);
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
                    // The action button repeats the preview's toggle, so both controls stay in
                    // step.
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
                                    long cacheFileSize = FileUtil.getCacheFileSize(finalTempDownloadFile);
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
                                itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), x, y);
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

                // Plain cache: the chat file, or fURL as a local file for SENT rows.
                File cacheFile = ImageUtils.INSTANCE.fileCache.getChatFile(cliqUser, chid, fURL, fName);
                if (msgstatus == MSGSTATUS.SENT.value()) {
                    cacheFile = new File(fURL);
                }
                long cacheFileSize = FileUtil.getCacheFileSize(cacheFile);
                // Complete when SENT, or when the cached file is non-empty and at least size
                // bytes. Example: size 5000 with 4999 on disk still shows download controls.
                if ((msgstatus == MSGSTATUS.SENT.value()) || (cacheFileSize >= size && cacheFileSize != 0)) {
                    holder.imgBottomView.setVisibility(View.GONE);
                    holder.imgImageViewBlur.setVisibility(View.GONE);
                    holder.imgCenterView.setVisibility(View.GONE);
                    holder.imgVideoPlay.setVisibility(View.VISIBLE);
                    holder.imgSizeLayout.setVisibility(View.GONE);

                    // Only warms the thumbnail cache; the image comes from the frame load below.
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
                        // The frame is taken one second into the cached file, at the preview size.
                        Glide.with(holder.imgImageView).load(cacheFile).apply(options).dontAnimate().into(holder.imgImageView);
                    }

                    // Captured so the preview opened from the dialog or the direct tap gets the
                    // resolved file.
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
                                itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), x, y);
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
                    // Incomplete plain file: download controls keyed by UID, logged at each
                    // listener step.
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
                                // A progress value of 22 rebinds the row with the same arguments.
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

                    // Replaces any listener from an earlier bind of this UID.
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
                        // The first request passes the int size directly; later taps pass
                        // fileSize, which holds the same value.
                        attachmentDownload.request(cliqUser, chid, downloadMsgUid, senderId, type, fURL, fName, size, mime, pkid, viewwidth, viewheight, "" + time, false, cacheFileSize, isV1);
                    } else {
                        holder.imgProgressbar.setVisibility(View.GONE);
                        holder.imgActionIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_arrow_down_24dp));
                    }

                    final String displaysize = fSize;
                    final File downloadCacheFile = cacheFile;
                    // Tap toggles pause and resume. cacheFileSize is read from the cache file at
                    // tap time.
                    holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent event) {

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
                                    long cacheFileSize = FileUtil.getCacheFileSize(downloadCacheFile);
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
                                itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), x, y);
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
                    // The action button mirrors the preview's toggle.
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
                                    long cacheFileSize = FileUtil.getCacheFileSize(downloadCacheFile);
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
                                itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), x, y);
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
            // Upload path for a video row that is neither sent nor delivered.
            holder.imgProgressbar.setMaxProgress(20);
            baseHolder.quickForward.setVisibility(View.GONE);
            // Only onProgress acts, and only while the holder still has an adapter position.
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
            // In the new sending flow the key is the message id; otherwise it is pkid.
            if (ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getNewMessageSendingFlowEnabled()) {
                progressUniqueId = handlingMsgId;
            } else {
                progressUniqueId = pkid;
            }
            ProgressHandler.setListener(progressUniqueId, uploadProgressListener);

            CircularProgressView.ViewStateListener uploadStateListener = new CircularProgressView.ViewStateListener() {
                @Override
                public void onDetached() {
                    // Cleared only when the holder has lost its adapter position, as in the image
                    // handler.
                    if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                        ProgressHandler.clearHandler(progressUniqueId);
                    }
                }

                @Override
                public void onAttached() {
                    // On reattach, the bar resumes at the stored progress while the upload runs,
                    // or spins indeterminately.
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
            // Falls back to formatting the dim size when the server gave no size text.
            if (fSize == null || fSize.isEmpty()) {
                holder.imgFileSize.setText(ChatMessageAdapterUtil.formatSize(size));
            } else {
                holder.imgFileSize.setText(fSize);
            }
            if (type == MSGTYPE.ATTIMAGE.ordinal()) {
                // The content type is null-checked here, unlike in the download branches.
                if (mime != null && mime.toLowerCase().contains("gif")) {

                    holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_gif, -1));
                } else {
                    holder.imgTypeIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context, R.drawable.cliq_vector_image), -1));
                }
            } else {
                holder.imgTypeIcon.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_vector_att_video));
            }

            holder.imgCenterView.setVisibility(View.VISIBLE);
            holder.imgImageViewBlur.setVisibility(View.VISIBLE);
            // The local file to preview, and to open on tap; it stays null without a filepath.
            File tbracheFile = null;
            if (filepath != null) {
                tbracheFile = new File(filepath);
                final Bitmap[] bitmap = new Bitmap[1];
                // The cache is checked first, then img-data is decoded, so bitmap[0] may stay
                // null.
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
                // Video uploads load the local file with an optional blur. Image uploads do the
                // same with an extra centre-crop.
                if (type == MSGTYPE.ATTVIDEO.ordinal()) {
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

            // The icon is made visible first, because the SENDING-with-MSGID case below hides it.
            holder.imgActionIcon.setVisibility(View.VISIBLE);
            // A running upload shows progress from 0 with the cancel icon.
            if (adapterDelegate.isUploadInProgress(pkid, handlingMsgId, msgstatus)) {
                holder.imgProgressbar.setVisibility(View.VISIBLE, false);
                ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, size, "");
                holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_close_white),
                        context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
            } else if (msgstatus == MSGSTATUS.SENDING.value()) {
                String msgId = ZCUtil.getString(messagemap.get("MSGID"));
                // Here, SENDING with an MSGID hides the progress bar and the icon entirely, where
                // the image handler shows resend.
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
                // Resending shows progress and cancel.
                holder.imgProgressbar.setVisibility(View.VISIBLE);
                ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, size, "");
                holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_close_white),
                        context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
            } else if (msgstatus == MSGSTATUS.FAILURE.value()) {
                // A failed upload shows the resend icon.
                holder.imgProgressbar.setVisibility(View.GONE);
                holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_vector_resend),
                        context.getResources().getColor(R.color.cliq_text_PrimaryWhite)));
            }
            final String displaysize = fSize;
            final Hashtable finalMetamap = metamap;
            holder.imgActionView.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    // Tap starts a new upload when none is running and the row is not resending;
                    // otherwise it cancels and shows resend.
                    if (!adapterDelegate.isUploadInProgress(pkid, handlingMsgId, msgstatus)&&msgstatus != MSGSTATUS.RESENDING.value()) {
                        holder.imgProgressbar.setVisibility(View.VISIBLE);
                        ChatMessageAdapterUtil.handleProgress(0, holder.imgProgressbar, holder.imgFileSize, size, "");
                        holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get((Context) context, R.drawable.cliq_close_white),
                                ((Context) context).getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                        AttachmentUploadInfo attachmentUploadInfo =
                                new AttachmentUploadInfo(pkid, chid, ZCUtil.getString(messagemap.get("MSGID")),
                                        "att", null, filepath, ZCUtil.getString(attobj.get("comment")),
                                        ZCUtil.getLong(time), finalMetamap, true);

                        // The delegate receives the row's pkid, chat id, MSGID, filepath, comment,
                        // time and meta.
                        adapterDelegate.sendAttachment(attachmentUploadInfo);
                    } else {
                        try {
                            holder.imgProgressbar.setVisibility(View.GONE);
                            holder.imgFileSize.setText(displaysize);
                            holder.imgSizeLayout.setVisibility(View.VISIBLE);
                            holder.viewFileInfect.setVisibility(View.GONE);
                            holder.imgActionIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get((Context) context, R.drawable.cliq_vector_resend),
                                    ((Context) context).getResources().getColor(R.color.cliq_text_PrimaryWhite)));
                            // Cancel failures are logged; the UI has already switched to the
                            // resend state.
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
                        itemClickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), x, y);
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
            // Here the plain onClick callback drives the preview. Videos open the local file
            // through performVideoPreviewFrommsg_img_view1, with the same recording guard; images
            // open the viewer by UID for view type 6, and by pkid otherwise.
            holder.imgImageView.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onClick(View v, MotionEvent e) {
                    if (type == MSGTYPE.ATTVIDEO.ordinal()) {
                        if (context instanceof ChatScreenStateCallBack && (((ChatScreenStateCallBack) context).isInRecordState())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder((Context) context, ColorConstantsKt.getTheme(cliqUser));
                            builder.setTitle(((Context) context).getResources().getString(R.string.chat_actions_audio_discard_title));
                            builder.setMessage(((Context) context).getResources().getString(R.string.chat_actions_audio_discard_message))
                                    .setPositiveButton(((Context) context).getResources().getString(R.string.chat_actions_audio_discard_ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            ((ChatScreenStateCallBack) (Context) context).performCompleteResetTouchView();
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
                            if (viewType == 6){
                                itemClickListener.onImageClick(finalMsgUId, viewRect, msgstatus);
                            }else {
                                itemClickListener.onImageClick(pkid, viewRect, msgstatus);
                            }
                        }
                    }
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {

                }
            });
        }
    }

    /**
     * Writes the edited marker for a message. With isnobg, the marker goes into the separate edit
     * label row. Otherwise, for a single animated emoji it also goes into that row; for normal
     * text it becomes "label • time" in the extra footer. A modified state of 1 takes precedence
     * over an admin edit. With neither, the time views only get their movement method.
     */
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
            // Both time views share one movement method so the clickable edited span responds.
            // Their own click handling is then turned back off.
            ChatLinkMovementMethod movementMethod = ChatLinkMovementMethod.newInstance(activity, currentCliqUser);
            holder.msg_time_textview.setMovementMethod(movementMethod);
            holder.msg_time_textview.setClickable(false);
            holder.msg_time_textview.setLongClickable(false);
            holder.msg_time_textview.setFocusable(false);

            holder.msg_time_textview_extra.setMovementMethod(movementMethod);
            holder.msg_time_textview_extra.setClickable(false);
            holder.msg_time_textview_extra.setLongClickable(false);
            holder.msg_time_textview_extra.setFocusable(false);

            // Rows without a bubble background use the dedicated label row; tapping it opens the
            // edit history.
            if (isnobg) {
                if (msgModifiedState == 1) {
                    SpannableStringBuilder edittext = new SpannableStringBuilder(holder.itemView.getContext().getString(R.string.chat_window_edit_text));
                    edittext.setSpan(new ForegroundColorSpan(editedTextColour), 0, edittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // The label is fixed at 12sp regardless of the message text size.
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
                    // A single animated emoji keeps the label row instead of merging into the
                    // footer.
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
                        // The edit time is the last-modified LMTIME, or the send time when LMTIME
                        // is 0.
                        long lmTime = ZCUtil.getLong(map.get("LMTIME"));
                        String sendTime = TimeExtensions.INSTANCE.getFormattedTime(time, currentCliqUser);
                        String editTime = lmTime != 0 ?
                                TimeExtensions.INSTANCE.getFormattedTime(lmTime, currentCliqUser) : sendTime;
                        // The click span covers the label except its last character. Example: for
                        // a label of length 7 it covers indexes 0 to 5, and the bullet and time
                        // appended after it stay unclickable.
                        CustomClickableSpan spannable = new CustomClickableSpan(false) {
                            @Override
                            public void onClick(View widget) {
                                if (mItemClickListener != null) {
                                    mItemClickListener.onViewEdits(map);
                                }
                            }
                        };
                        edittext.setSpan(spannable, 0, edittext.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        edittext.append("• ");
                        edittext.append(editTime);
                        // Received left rows use the caller's colour. Right rows choose by holder
                        // type: primary black at 0.6 alpha for attachments, the caller's colour
                        // for audio, and the right edit attribute otherwise.
                        if (holder.isLeft() && isNotSender) {
                            edittext.setSpan(new ForegroundColorSpan(editedTextColour), 0, edittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            edittext.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, edittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } else {
                            if (holder instanceof AttachmentViewHolder) {
                                int colorPriamryWhite = ViewUtil.getAttributeColor(activity, R.attr.cliq_text_PrimaryBlack);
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
                        // This replaces the extra footer text with the label and edit time.
                        holder.msg_time_textview_extra.setText(edittext);
                        // The footer's base colour is tertiary; the spans override it for the
                        // label.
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
                        // Emoji-only admin edits return once the label row is filled.
                        return;
                    }
                    if (holder.isLeft() && isNotSender) {
                        adminedittext.setSpan(new ForegroundColorSpan(editedTextColour), 0, adminedittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        adminedittext.setSpan(new AbsoluteSizeSpan(ViewUtil.spToPx(12)), 0, adminedittext.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        if (holder instanceof AttachmentViewHolder) {
                            // Admin-edited attachment rows use primary white at 0.6 alpha, where
                            // the edited case uses primary black.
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
                    // Unlike the edited case, the existing footer text is kept and appended after
                    // the bullet.
                    adminedittext.append("• ");
                    adminedittext.append(holder.msg_time_textview_extra.getText());
                    holder.msg_time_textview_extra.setText(adminedittext);
                    int color = ViewUtil.getAttributeColor(holder.msg_time_textview_extra.getContext(), R.attr.cliq_text_Tertiary);
                    holder.msg_time_textview_extra.setTextColor(color);
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and the views keep whatever was set before it.
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Opens a local attachment file, dispatching on its MIME type. AVI, WMV and any type
     * containing "ms" go to an external ACTION_VIEW app through a FileProvider URI. Video and
     * matroska types open VideoPreviewActivity with the sender's name, the date and the comment.
     * Anything else goes to an external app. If no app can handle the file, a file-error toast
     * shows; other failures are logged.
     */
    public static void performVideoPreviewFrommsg_img_view1(CliqUser currentCliqUser, Context mContext, File file, String chatid, String msguid, HashMap map, String comment, String file_url, String file_name) {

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
                    // The final data is the FileProvider content URI. The read-permission flag
                    // lets the receiving app open it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(file.getAbsolutePath()));
                    intent.setDataAndType(Uri.parse(file.getAbsolutePath()), mime);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority is the application id plus the SDK's file provider suffix,
                    // which must match the provider declared in the manifest.
                    intent.setDataAndType(FileProvider.getUriForFile(mContext, CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(), file), mime);
                    mContext.startActivity(intent);

                } else {
                    if (mime.toLowerCase().contains("video/") || mime.toLowerCase().contains("matroska")) {
                        // The title is the sender's display name, or the "you" string for the
                        // current user.
                        String zuid = ZCUtil.getString(map.get("ZUID"), null);
                        String dname = ZCUtil.getDname(currentCliqUser, zuid, ZCUtil.getString(map.get("DNAME")));
                        long time = ZCUtil.getLong(map.get("STIME"));
                        if (zuid.equals(currentCliqUser.getZuid())) {
                            dname = mContext.getString(R.string.chat_sender_you);
                        }
                        // The subtitle is the send time formatted by getDateText in mode 5.
                        String date = ChatMessageAdapterUtil.getDateText(mContext, time, 5, currentCliqUser);
                        Intent videoPreviewIntent = new Intent(mContext, VideoPreviewActivity.class);
                        videoPreviewIntent.putExtra("chat_id", chatid);
                        videoPreviewIntent.putExtra("message_uid", msguid);
                        videoPreviewIntent.putExtra("title", dname);
                        videoPreviewIntent.putExtra("subtitle", date);
                        videoPreviewIntent.putExtra("comment", comment);
                        // With file encryption, the activity gets the chat id, URL and name to
                        // locate the encrypted file; otherwise it gets a content URI for the file.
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

    /**
     * Same MIME dispatch as performVideoPreviewFrommsg_img_view1, except that video and matroska
     * types call the listener's onImageClick with keyid and the image's on-screen bounds instead
     * of starting an activity.
     */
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
                    if (mime.toLowerCase().contains("video/") || mime.toLowerCase().contains("matroska")) {
                        Rect startBounds = new Rect();
                        // The visible bounds of the tapped image are what the listener receives as
                        // the start rectangle.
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
     * Cancels the pending scan runnable for this id and drops it; it does nothing when none is
     * queued. The callers in this class pass MSGID.
     */
    public static void removeProcessing(String msgUId) {
        if (fileProcessingMap.containsKey(msgUId)) {
            Runnable task = fileProcessingMap.get(msgUId);
            HANDLER.removeCallbacks(task);
            fileProcessingMap.remove(msgUId);
        }
    }

    /**
     * Shows an italic notice that the attachment's data was cleaned up, dated "today", "yesterday"
     * or "on <Month dd, yyyy>". The optional comment follows, with mentions, smileys, URLs, code
     * blocks and the edited label. dataCleanedUpTime must be a string of epoch milliseconds;
     * Long.parseLong throws otherwise, and nothing here catches it.
     */
    public static void handleDataCleanUpMessage(final CliqUser cliqUser, final Activity context, final String chid, final DataCleanUpViewHolder holder, final Hashtable attobj, final long time, final OnMessageItemClickListener itemClickListener, final HashMap messagemap, String meta, int modified, String dataCleanedUpTime, boolean isDarkTheme, boolean isNotSender, String appColor, String orgId, int viewType) {
        String comment = ZCUtil.getString(attobj.get("comment"));
        Object metaObj = HttpDataWraper.getObject(meta);
        Hashtable metaTable = metaObj != null && metaObj instanceof Hashtable ? (Hashtable) metaObj : null;
        boolean isRte = metaTable != null && ZCUtil.getBoolean(metaTable.get("rte"), false);


        long milis = Long.parseLong(dataCleanedUpTime);
        java.util.Date date = new java.util.Date(milis);
        // English month names are used whatever the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
        Calendar convertedDate = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        // Yesterday is today minus one day. Calendar adjusts the year, so a cleanup on the last
        // day of the previous year still reads as yesterday on the first day of the next.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        convertedDate.setTime(date);

        // Default text is the "on" prefix plus the formatted date; it is replaced below for today
        // or yesterday.
        String sendDateTime = "on " + simpleDateFormat.format(date);
        if (convertedDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && convertedDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            sendDateTime = context.getResources().getString(R.string.chat_search_time_before_today);
        } else if (convertedDate.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && convertedDate.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            sendDateTime = context.getResources().getString(R.string.chat_search_time_before_yesterday);
        }

        String rawText = context.getResources().getString(R.string.data_clean_up_message, sendDateTime);

        SpannableString message = new SpannableString(rawText);

        // 14dp text (dip flag true) and italics cover the whole notice.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        StyleSpan styleSpan = new StyleSpan(Typeface.ITALIC);

        message.setSpan(sizeSpan, 0, rawText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(styleSpan, 0, rawText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Received left rows in the light theme get the secondary text colour. Every other case
        // gets primary black at 80% alpha.
        int textColor = (holder.isLeft() && isNotSender) && !isDarkTheme ?
                ViewUtil.getAttributeColor(context, R.attr.cliq_text_Secondary) :
                UiUtilsKt.getAlphaAppliedColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryBlack), 0.8f);

        message.setSpan(new ForegroundColorSpan(textColor), 0, rawText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.msgText.setText(message);

        // Comment text: the primary colour for received left rows in the light theme, white
        // otherwise.
        int commentColor = (holder.isLeft() && isNotSender) && !isDarkTheme ? ViewUtil.getAttributeColor(context, R.attr.cliq_text_Primary1) :
                Color.WHITE;

        // Links use the app colour except in the dark theme for rows that are not received left
        // rows, where they are white.
        int ahlinkColor = (holder.isLeft() && isNotSender) || !isDarkTheme ? Color.parseColor(appColor) :
                Color.WHITE;

        // The same comment-area rule as the attachment handlers: non-blank, or empty but edited.
        if ((comment != null && (comment.trim().length() > 0)) || (modified == 1 && comment.isEmpty())) {
            holder.commentParent.setVisibility(View.VISIBLE);
            holder.border.setVisibility(View.VISIBLE);
            holder.msg_time_read_status_extra_parent.setVisibility(View.VISIBLE);
            holder.msg_time_read_status_parent.setVisibility(View.GONE);

            ViewUtil.setFont(cliqUser, holder.comment,
                    FontUtil.getTypeface("Roboto-Regular"));

            if(holder.isLeft() && isNotSender){
                // The separator above the comment is grey on received left rows and primary white
                // at 0.2 alpha elsewhere.
                holder.border.setBackgroundColor(ViewUtil.getAttributeColor(context,R.attr.cliq_surface_SeparatorGrey));
            }else{
                holder.border.setBackgroundColor(UiUtilsKt.getAlphaAppliedColor(ViewUtil.getAttributeColor(context,R.attr.cliq_text_PrimaryWhite),0.2f));
            }

            holder.comment.setLinkTextColor(ahlinkColor);
            holder.comment.setTextColor(commentColor);
            // Mentions follow the same split: app colour for received left rows in the light
            // theme, primary white otherwise.
            Spannable commentString = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, (holder.isLeft() && isNotSender), comment, holder.comment, true, true, (holder.isLeft() && isNotSender) && !isDarkTheme ? Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)) : ContextCompat.getColor(context, R.color.cliq_text_PrimaryWhite), true, metaTable, chid, false, false, null, true, false);
            // Smileys, then quote spans, then URLs, then code blocks sized to the attachment
            // holder width.
            SpannableStringBuilder messageData = MarkDownUtil.applyCodeBlockSpan(ChatMessageAdapterUtil.formatUrlString(cliqUser, context,
                    appColor,
                    SpanUtil.replaceQuoteSpans(SmileyParser.getInstance().addMessageSmileySpans(holder.comment, commentString,orgId)),ahlinkColor),
                    SdkSpanUtil.getCodeBlockSpanData(false, isNotSender, CodeBlockMaxTextViewWidth.getChatScreenAttachmentHolderWidth(), "", false,holder.comment,cliqUser,viewType),isRte);
            holder.comment.setText(messageData);

            // The edited label uses the tertiary colour on both sides.
            handleMSGEditView(messagemap, holder, modified, comment, time, false,
                    ChatServiceUtil.isAdminEdited(meta),ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_text_Tertiary), itemClickListener, context, cliqUser, isNotSender);
            holder.comment.setMovementMethod(CustomLinkMovementMethod.getInstance());
            holder.comment.setFocusable(false);
            holder.comment.setClickable(false);
            holder.comment.setLongClickable(false);
            // For parsing links in comment
            try {
                // Linkify.ALL runs here without the URL-formatted check the other handlers use.
                Linkify.addLinks(holder.comment, Linkify.ALL);
            } catch (Exception e) {
                Log.e("ZohoCliq",Log.getStackTraceString(e));
            }
        } else {
            holder.commentParent.setVisibility(View.GONE);
            holder.border.setVisibility(View.GONE);
            holder.msg_time_read_status_extra_parent.setVisibility(View.GONE);
            holder.msg_time_read_status_parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills an event card: the header shows the start day, month name and year, then the title and
     * a from/to block. All-day events whose end day of the month is exactly one more than the
     * start day hide the block. Other all-day events show weekday dates with years; timed events
     * show dates with hh:mm times. Single tap opens the event; long press and double tap go to the
     * message listener.
     */
    public static void handleEvents(Context cxt,
                                    final EventsViewHolder holder, final Hashtable msgobj,
                                    final OnMessageItemClickListener itemClickListener,
                                    final HashMap messagemap, int position) {
        String name = ZCUtil.getString(msgobj.get("name"));
        boolean allday = ZCUtil.getBoolean(msgobj.get("allday"));
        long startdate = ZCUtil.getLong(msgobj.get("startdate"));
        long enddate = ZCUtil.getLong(msgobj.get("enddate"));

        // The name is unescaped, so HTML entities in it show as characters.
        name = ZCUtil.unescapeHtml(name);
        java.util.Date date = new java.util.Date(startdate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int daynum = cal.get(Calendar.DAY_OF_MONTH);
        // The month name comes from the default locale's DateFormatSymbols.
        String monthnum = new DateFormatSymbols().getMonths()[cal.get(Calendar.MONTH)];
        int yearnum = cal.get(Calendar.YEAR);

        java.util.Date date2 = new java.util.Date(enddate);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int daynum2 = cal2.get(Calendar.DAY_OF_MONTH);
        int yearnum2 = cal2.get(Calendar.YEAR);

        holder.headerdayview.setText(daynum + "");
        holder.headerdateview.setText(monthnum + " " + yearnum);
        holder.eventtitleview.setText(name);


        // Only days of the month are compared. Start on the 5th and end on the 6th hides the
        // block, while an event from the 31st to the 1st gives 1 - 31 = -30 and shows it.
        if (allday && (daynum2 - daynum == 1)) {
            holder.eventswithtimelayout.setVisibility(View.GONE);
        } else {
            holder.eventswithtimelayout.setVisibility(View.VISIBLE);

            if (allday) {
                // The all-day format omits the year, which is shown separately in the time slot at
                // 12dp.
                SimpleDateFormat postFormater = new SimpleDateFormat("EEE, dd MMM");
                String newDateStr = postFormater.format(cal.getTime());
                holder.fromdateview.setText(newDateStr);
                holder.fromdateview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                holder.fromdateview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_name));
                holder.fromtimeview.setText(yearnum + "");
                holder.fromtimeview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                holder.fromtimeview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_hint));

                postFormater = new SimpleDateFormat("EEE, dd MMM");
                newDateStr = postFormater.format(cal2.getTime());
                holder.todateview.setText(newDateStr);
                holder.todateview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                holder.todateview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_name));
                holder.totimeview.setText(yearnum2 + "");
                holder.totimeview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                holder.totimeview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_hint));
            } else {
                // Timed events show a small date line at 10dp over a larger 16dp time.
                SimpleDateFormat postFormater = new SimpleDateFormat("EEE dd MMM yyyy");
                String newDateStr = postFormater.format(cal.getTime());
                holder.fromdateview.setText(newDateStr);
                holder.fromdateview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                holder.fromdateview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_hint));

                postFormater = new SimpleDateFormat("hh:mm a");
                newDateStr = postFormater.format(cal.getTime());
                holder.fromtimeview.setText(newDateStr);
                holder.fromtimeview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                holder.fromtimeview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_name));

                postFormater = new SimpleDateFormat("EEE dd MMM yyyy");
                newDateStr = postFormater.format(cal2.getTime());
                holder.todateview.setText(newDateStr);
                holder.todateview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                holder.todateview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_hint));

                postFormater = new SimpleDateFormat("hh:mm a");
                newDateStr = postFormater.format(cal2.getTime());
                holder.totimeview.setText(newDateStr);
                holder.totimeview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                holder.totimeview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_name));
            }
        }
        holder.curvedCardView.setOnTouchListener(new AbstractTouchListener(){
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (itemClickListener != null) {
                    itemClickListener.onEventClick(msgobj);
                }
                // The tap is reported as handled whether or not a listener exists.
                return true;
            }

            @Override
            public void onLongClick(View view, MotionEvent e) {
                if (itemClickListener != null) {

                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);

                    int rawX  = (int)(rect.left + e.getX());
                    int rawY = (int)(rect.top + e.getY());

                    itemClickListener.onContentLongClick(messagemap,
                            holder.itemView, holder.isLeft(), rawX, rawY);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(itemClickListener!=null) {
                    itemClickListener.onDoubleTapToReact(position,messagemap);
                }
                return true;
            }

            @Override
            public boolean onClick(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public static void handleLocation(final CliqUser cliqUser, final LocationViewHolder holder, final Hashtable msgobj,
                                      final OnMessageItemClickListener itemClickListener,
                                      final HashMap messagemap, String sender, int position) {
        String lat = ZCUtil.getString(msgobj.get("lat"));
        String lng = ZCUtil.getString(msgobj.get("lng"));
        String name = ZCUtil.getString(msgobj.get("name"));
        String addr = ZCUtil.getString(msgobj.get("loc"));

        // Used only as the search label when the location has no name.
        String dname = ZCUtil.getDname(cliqUser, sender);

        if (dname == null) {
            dname = ZCUtil.getDname(cliqUser);
        }

        // The map height is 40% of the screen width minus 79dp. Example: 863px of usable width
        // gives 345px. The device width is used even in landscape.
        int height = ((DeviceConfig.getDeviceWidth() - ViewUtil.dpToPx(79)) * 40) / 100;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        holder.mapViewHolder.setLayoutParams(params);

        // The name and address views show only for non-blank values.
        if (name != null && (name.trim().length() > 0)) {
            holder.mapDetailsHolder.setVisibility(View.VISIBLE);
            holder.locationnameview.setVisibility(View.VISIBLE);
            holder.locationnameview.setText(name);
        } else {
            holder.mapDetailsHolder.setVisibility(View.GONE);
            holder.locationnameview.setVisibility(View.GONE);
        }

        if (addr != null && (addr.trim().length() > 0)) {
            holder.locationview.setVisibility(View.VISIBLE);
            holder.locationview.setText(addr);
        } else {
            holder.locationview.setVisibility(View.GONE);
        }

        String mapImgUrl = URLConstants.getMapsUrl(cliqUser, 12, 300, 200, lat, lng, "YOUR_MAPS_API_KEY");

        StringBuilder mapsurl = new StringBuilder();
        mapsurl.append("https://maps.google.com/maps?");
        try {
            if (name != null && name.trim().length() > 0) {
                // The label is URL-encoded as UTF-8. That exception cannot occur for UTF-8, but
                // the API requires it to be caught.
                mapsurl.append("q=" + URLEncoder.encode(name, "UTF-8") + "@");
            } else {
                mapsurl.append("q=" + URLEncoder.encode(dname, "UTF-8") + "@");
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
        // The raw coordinates follow the "@", so the URL always centres on the exact point.
        mapsurl.append(lat).append(",").append(lng);
        final String intentUrl = mapsurl.toString();
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .dontAnimate();

        // Loading through the application context ties the request to the app's lifecycle rather
        // than to this activity.
        Glide.with(CliqSdk.getAppContext())
                .load(new CliqGlideUrl(mapImgUrl,
                        new LazyHeaders.Builder().build()))
                .apply(requestOptions)
                .into(holder.mapview);

        holder.locationparent.setOnTouchListener(new AbstractTouchListener(){
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (itemClickListener != null) {
                    itemClickListener.onLocationClick(intentUrl);
                }
                return true;
            }

            @Override
            public void onLongClick(View view, MotionEvent e) {
                if (itemClickListener != null) {

                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);

                    int rawX  = (int)(rect.left + e.getX());
                    int rawY = (int)(rect.top + e.getY());

                    itemClickListener.onContentLongClick(messagemap,
                            holder.itemView, holder.isLeft(), rawX, rawY);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(itemClickListener!=null) {
                    itemClickListener.onDoubleTapToReact(position,messagemap);
                }
                return true;
            }

            @Override
            public boolean onClick(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Hands the file to the deep-link callback to open, when one is set. With level-4 logging on,
     * it then logs a "preview not supported" event tagged with the extension. It always returns
     * true.
     */
    private static boolean handleFilePreview(CliqUser cliqUser, Activity context, String chid, File file, String displayFileName,
                                             String fileurl, String extension, String attachmenttype) {
        boolean isLevelLog4Enabled = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isLevel4LogsEnabled();
        DeepLinkCallBack deepLinkCallBack = UiSdk.getDeepLinkCallBack();


        if (deepLinkCallBack != null) {
            deepLinkCallBack.checkAndOpenFile(cliqUser, context, file, displayFileName, extension, fileurl, attachmenttype, chid);
        }
        if (isLevelLog4Enabled) {
            String message = LogPurposes.buildLogMessage(LogPurposes.FILE_EXTENSION, LogPurposes.FILE_PREVIEW, LogPurposes.NOT_SUPPORTED);
            PNSEvent.log(cliqUser, LogType.CONNECT, message, builder -> builder.addCustomId(extension));
        }
        return true;
    }

    /**
     * Shows a shared contact card. The photo is decoded from base64, with a default square bitmap
     * built from the name as the placeholder when there is no photo. The card shows the name and
     * the first extra's value. Tap opens the contact; long press and double tap go to the message
     * listener.
     */
    public static void handleContact(CliqUser cliqUser,
                                     final ContactViewHolder holder, final Hashtable msgobj,
                                     final OnMessageItemClickListener itemClickListener,
                                     final HashMap messagemap, int position) {
        String name = ZCUtil.getString(msgobj.get("name"));
        Object photo = msgobj.get("photo");
        ArrayList extras = (ArrayList) msgobj.get("extras");

        // A placeholder exists only when photo is null; otherwise Glide gets a null placeholder.
        BitmapDrawable drawable = null;

        if (photo == null) {
            Bitmap defaultImage = BitmapUtil.getDefaultBitmapSquare(cliqUser, name,
                    ViewUtil.dpToPx(50), ViewUtil.dpToPx(50));
            drawable = new BitmapDrawable(CliqSdk.getAppContext().getResources(), defaultImage);
        }

        // The photo is turned into a string before decoding, then the decoded bytes are handed to
        // Glide.
        byte[] decodedPhotoData = Base64.decode(photo + "", Base64.DEFAULT);
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .placeholder(drawable)
                .override(ViewUtil.dpToPx(50), ViewUtil.dpToPx(50))
                .dontAnimate();
        Glide.with(CliqSdk.getAppContext()).load(decodedPhotoData).apply(requestOptions).into(holder.contactdp);
        holder.contactname.setText(name);
        // The number is cleared first so a recycled holder never shows a previous contact's
        // number.
        holder.contactno.setText(null);
        if (extras.size() > 0) {
            Hashtable data = (Hashtable) extras.get(0);
            if (data != null) {
                holder.contactno.setText(ZCUtil.getString(data.get("value")));
            }
        }
        holder.curvedCardView.setOnTouchListener(new AbstractTouchListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (itemClickListener != null) {
                    itemClickListener.onContactClick(msgobj);
                }
                return true;
            }

            @Override
            public void onLongClick(View view, MotionEvent e) {
                if (itemClickListener != null) {
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);

                    int rawX = (int) (rect.left + e.getX());
                    int rawY = (int) (rect.top + e.getY());

                    itemClickListener.onContentLongClick(messagemap,
                            holder.itemView, holder.isLeft(), rawX, rawY);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (itemClickListener != null) {
                    itemClickListener.onDoubleTapToReact(position, messagemap);
                }
                return true;
            }

            @Override
            public boolean onClick(View v, MotionEvent event) {
                return true;
            }
        });
    }
	/**
	 * Renders the quoted-reply block shown above a chat message: it fills the reply header,
	 * attachment or text preview, and colours, and handles taps on the block.
	 *
	 * @return true when the message meta carries reply details and the block was bound
	 */
	public static boolean handleReply(final CliqUser cliqUser, final Activity context, Context themeContext, String userWMSId, boolean isDarkTheme, String appColor, String darkAppColor, String chid, final BaseViewHolder holder, String meta, final OnMessageItemClickListener itemClickListener, final HashMap messagemap, String orgId, int position, boolean isNotSender) {

		// Without REVISION the value is -1, which the text preview below treats as legacy, the
		// same as revision 0.
		int revision = messagemap.containsKey("REVISION") ? ZCUtil.getInteger(messagemap.get("REVISION")) : -1;


		String current_msg_time = ZCUtil.getString(messagemap.get("STIME"));
		// A blank meta means the row has no reply.
		if(meta != null && !meta.trim().isEmpty()) {

			Object metaObject = HttpDataWraper.getObject(meta);

			Hashtable htMetaInfo = (Hashtable) metaObject;

			// Messages posted from a thread are left to handlePostFromThread, so their reply
			// details are not rendered here.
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

					// Bot senders, whose ids start with "b-", show the bot's name instead of the
					// sender name.
					if (sender != null && sender.startsWith("b-")) {
						chatName = BotServiceUtil.getChatBotName(cliqUser, sender);
					}

					// Icon tint. Left bubbles use the reply text colour. Right bubbles use primary
					// black at 75% alpha, which is also their ladder tint.
					int attributeColor;
					// Left rows use the reply text colour; right rows use primary black at 0.75
					// alpha, which also tints the ladder below.
					if (holder.isLeft()) {
						attributeColor = ViewUtil.getAttributeColor(context, R.attr.cliq_chat_adaptermessageshandler_replytext);
					} else {
						attributeColor = UiUtilsKt.getAlphaAppliedColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryBlack), 0.75f);
					}
					// The reply views are inflated on demand; every holder reply field used below
					// exists only after this call.
					holder.inflateChatReplyViews();

					// A reply to an attachment carries "addinfo" instead of a text message
					String comment = null;
					Hashtable addInfo = null;
					boolean isExternalAttachmentRestricted = false;
					if (replydetails != null) {
						// An attachment reply carries "addinfo" instead of a text "msg".
						if (replydetails.containsKey("addinfo")) {
							addInfo = (Hashtable) replydetails.get("addinfo");
							int xorgpolicy = -1;
							if (addInfo != null) {
								xorgpolicy= ZCUtil.getInteger(addInfo.get("xorgpolicy"),-1);
							}
							// The external-attachment rule is checked only when xorgpolicy is 0,
							// using that policy and the sender's "fscope".
							if (xorgpolicy == 0) {
								int receiverPolicy = xorgpolicy;
								String senderScope = ZCUtil.getString(addInfo.get("fscope"));
								isExternalAttachmentRestricted = AttachmentUtil.isExternalAttachmentRestricted(cliqUser, receiverPolicy, senderScope);
							}
							// A giphy link shows the GIF label and icon. A false flag hides the
							// icon, and the comment stays null.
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
							comment = ZCUtil.getString(replydetails.get("msg"));
						}
					}
					holder.replyParent.setVisibility(View.VISIBLE);
					// The name is set before measuring, because the width below is taken from this
					// text.
					ChatMessageAdapterUtil.handleTitle(cliqUser, userWMSId,holder.replyname, chid, chatName,sender,null);

					// A throwaway FontTextView's paint measures the reply name in pixels for the
					// private-reply width rule below.
					FontTextView textname = new FontTextView(context);
					Rect bounds = new Rect();
					Paint textPaint = textname.getPaint();
					String str = "" + holder.replyname.getText();
					textPaint.getTextBounds(str, 0, str.length(), bounds);
					int nameLength = bounds.width();

					// The reply's own meta is passed to the parsers only when it is a table.
					Object metaVal = replydetails != null ? replydetails.get("meta") : "";
					Hashtable htmeta = null;

					holder.replytextview.setVisibility(View.VISIBLE);
					holder.replyattachmentview.setVisibility(View.VISIBLE);
					holder.disabledAttachmentReplyParent.setVisibility(View.GONE);

					if(metaVal instanceof Hashtable){
						htmeta = (Hashtable) metaVal;
					}
					Hashtable actionHtMeta = htmeta;
					// Preview precedence: sticker text first, then the external-restriction
					// notice, then attachment and other subtypes when "mod" is present, and plain
					// text last.
					if(comment != null && !comment.trim().isEmpty() && ExpressionsLoaderKt.hasSticker(comment,cliqUser)){
						holder.replyattachmentview.setVisibility(View.GONE);
						holder.replytextview.setVisibility(View.VISIBLE);
						holder.replyTextIcon.setVisibility(View.GONE);
						MessageParsingUtil messageParsingUtil = MessageParsingUtil.INSTANCE;
						boolean privateReply = holder.isLeft() && isNotSender;
						// Sticker text uses the util colour on received left rows and primary
						// black otherwise.
						int stickerTextColor = privateReply ? R.color.cliq_chat_util : R.color.cliq_text_PrimaryBlack;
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
						holder.replyname.setVisibility(View.GONE);
						holder.replyattimage.setBackgroundColor(CliqSdk.getAppContext().getResources().getColor(R.color.cliq_chat_adaptermessageshandler_replyattimage));
						ChatMessageAdapterUtil.handleTitle(cliqUser, userWMSId,holder.attachmentTitle, chid, chatName,sender,null);
						// "att" replies: images and videos get a 45dp thumbnail; voice, audio and
						// other files get an icon only.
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
								fName = context.getString(R.string.cliq_media_image);
								holder.replyIcon.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.getMutated(context,R.drawable.cliq_vector_image), attributeColor));
								// The image thumbnail comes from the chat cache when it is
								// non-empty; otherwise it is fetched from the attachments API with
								// the file url appended.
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
									// A frame one second in, loaded as a bitmap and cropped to
									// 45dp.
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
								holder.replyattachmentcard.setVisibility(View.GONE);
								Drawable drawable = null;
								// is_voice wins over the audio MIME check.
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
							String caption = ZCUtil.getString(addInfo.get("comment"));
							boolean isRte = ZCUtil.getBoolean(htMetaInfo.get("rte"),false);
							// A caption is parsed with mentions, quotes, URLs, smileys and
							// code-block replacement. Otherwise the description shows fName.
							if (caption != null && !caption.trim().isEmpty()) {
								Spannable parseDescription = MentionsParser.parseHtmlData(cliqUser,messagemap, false, context, holder.isLeft() && isNotSender, caption, holder.description, false, true, 0, true, actionHtMeta, chid, false,false,null,true,false,isRte);
								parseDescription = SpanUtil.replaceQuoteSpans(parseDescription);
								Spannable urlClickableText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, parseDescription, 0);
								Spannable parseSpannableText = SmileyParser.getInstance().addSmileySpans(holder.description, urlClickableText, 66, orgId);
								SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(parseSpannableText);
								spannableStringBuilder = MarkDownUtil.matchAndReplaceCodeBlock(spannableStringBuilder, false,false);
								holder.description.setText(spannableStringBuilder);
							} else {
								// fName is the localised type label for images, videos, voice and
								// audio, or the raw file name for other files.
								holder.description.setText(fName);
							}
						} else if (msgsubtype != null && msgsubtype.equals("location")){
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
							// Event replies draw the event icon in the app colour for received
							// left rows in the light theme, and white otherwise.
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
							// The "replyview" tag is what handleTextMessage checks to skip search
							// highlighting.
							holder.replytextview.setTag("replyview");
							// Legacy revisions get the same HTML rewrites as handleTextMessage;
							// newer ones get line markdown.
							comment = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, revision <= 0 ? comment.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500") :  MarkDownUtil.applyLineMarkDown(comment));
							Spannable parseDescription = MentionsParser.parseHtmlData(cliqUser,messagemap, false, context, holder.isLeft() && isNotSender, comment, null, true, true, 0, false, actionHtMeta, chid,revision <= 0,false,null,true,false);
							Spannable urlClickableText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, QuickButtonParser.parseQuickButton(revision >= 1,parseDescription), 0);
							SpannableStringBuilder descText = new SpannableStringBuilder(urlClickableText);
							descText = MarkDownUtil.matchAndReplaceCodeBlock(descText, false, false);
							// Only the plain string goes to the smiley parser, so earlier spans
							// such as URL colours are dropped from the preview.
							String handleLinkClickText = descText.toString();
							Spannable parseSpannableText = SmileyParser.getInstance().addSmileySpans(holder.replytextview, handleLinkClickText, 180, orgId);


							holder.replytextview.setText(parseSpannableText);
							// The movement method is removed so the preview text is not clickable
							// and taps reach the reply container's listener.
							holder.replytextview.setMovementMethod(null);
						}
					}
					// A reply is private when it carries "chid" and "msguid" and its chat differs
					// from this one.
					boolean isReplyPrivate = isReplyPrivate(replydetails, chid);
					String finalReplyPrivateChid = null;
					String finalReplyPrivateMsgUid = null;

					if(isReplyPrivate) {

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

						// When a chat title shares the line, the name is capped at 145dp, widened
						// by what a short title leaves minus 21dp. Example at density 2: cap 290px
						// and title 100px give 290 - (100 + 42) = 148px extra, so 438px.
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
							// Names at or under the cap, and non-private replies, are not limited.
							holder.replyname.setMaxWidth(Integer.MAX_VALUE);
						}

					}
					else {
						holder.reply_chat_title.setVisibility(View.GONE);
						holder.reply_dot.setVisibility(View.GONE);
						holder.replyname.setMaxWidth(Integer.MAX_VALUE);
					}

					String finalReplyPrivateChid1 = finalReplyPrivateChid;
					String finalReplyPrivateMsgUid1 = finalReplyPrivateMsgUid;
					String finalMsgtime = msgtime;
					// Tapping the reply opens the other chat's message for private replies;
					// otherwise it scrolls to the quoted message, identified by this message's
					// send time and the quoted time.
					holder.replyclickableparent.setOnTouchListener(new AbstractTouchListener() {

						@Override
						public boolean onSingleTapConfirmed(MotionEvent e) {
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
							return true;
						}

						@Override
						public void onLongClick(View view, MotionEvent event) {
							if(itemClickListener != null){
								Rect rect = new Rect();
								view.getGlobalVisibleRect(rect);
								int offsetX = (int) (rect.left + event.getX());
								int offsetY = (int) (rect.top + event.getY());

								itemClickListener.onContentLongClick(messagemap,holder.itemView,holder.isLeft(), offsetX, offsetY);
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

					// Received left rows use the blue-dark or reply-name colour depending on
					// theme. Other rows use blue-dark or the URL domain colour. iLinkColor also
					// tints the dot.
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
						// The restricted-attachment text is fully opaque on received rows and 0.8
						// alpha on the others.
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
							holder.replytextview.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_adaptermessageshandler_replytext));
						}
						holder.description.setTextColor(UiUtilsKt.getAlphaAppliedColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_text_PrimaryBlack),0.75f));
						if(isExternalAttachmentRestricted){
							holder.disabledAttachmentReplyImage.setImageDrawable(ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_ic_disabled_file), ViewUtil.getAttributeColor(themeContext, R.attr.cliq_text_PrimaryBlack)));
						}
						holder.attachmentTitle.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_text_PrimaryBlack));
						holder.disabledAttachmentDescriptionReply.setAlpha((float) 0.8);
						holder.disabledAttachmentDescriptionReply.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_text_PrimaryBlack));
						holder.editviewladder.setBackgroundTintList(ColorStateList.valueOf(attributeColor));
					}

					// The background is soft black at 0.16 alpha in the dark theme and 0.08 in the
					// light theme. The holder's background must be a GradientDrawable for this
					// cast.
					int replyBgCol = com.zoho.cliq.chatclient.utils.ViewUtil.getAlphaAppliedColor(context.getColor(R.color.cliq_soft_black), isDarkTheme ? 0.16f : 0.08f);
					GradientDrawable replyParentDrawable = (GradientDrawable) holder.replyParent.getBackground();
					replyParentDrawable.setColor(replyBgCol);
					Drawable wrappedDrawable = holder.reply_dot.getBackground();
					if (wrappedDrawable != null) {
						// The dot between name and chat title takes the same colour as the name.
						wrappedDrawable.setColorFilter(iLinkColor, PorterDuff.Mode.SRC_ATOP);
					}
					return true;
				}
			}
		}
		// Also returned when the reply details are absent or the message was posted from a thread.
		return false;
	}

    /**
     * True only when replydetails has "chid" and "msguid" and its chid differs from the non-null
     * current chid, ignoring case. Example: "ABC" against "abc" is not private.
     */
    public static boolean isReplyPrivate(Hashtable replydetails, String chid) {
        return replydetails != null && replydetails.containsKey("chid") && (replydetails.containsKey("msguid") && chid != null && !chid.equalsIgnoreCase(ZCUtil.getString(replydetails.get("chid"))));
    }

    /**
     * Shows the forwarded-from banner. With "forward_info", a forward from the sender's one-to-one
     * chat shows their name, which links to their profile. Other chats show the chat title for
     * open channels and organization bots, or the sender otherwise, linking through
     * onForwardTitle. A meta message_type "forwarded" with no details shows a generic label.
     * Returns whether a banner was shown and gives it a rounded background.
     */
    public static boolean handleForward(CliqUser cliqUser, Context appContext, String appColor, Context context, String meta, BaseViewHolder holder, String chid, OnMessageItemClickListener itemClickListener, ChatMessageAdapter chatMessageAdapter, boolean showProfile, boolean isDarkTheme) {
        String chat_title;
        boolean isForward = false;
        try {
            if (meta != null && meta.trim().length() > 0) {
                Hashtable object = (Hashtable) HttpDataWraper.getObject(meta);
                String message_type = ZCUtil.getString(object.get("message_type"));
                if (object.containsKey("forward_info")) {
                    // The banner views are inflated on demand before their colours are set.
                    holder.inflateChatForwardStub();

                    // Left bubbles with a profile use the secondary colour and all others use
                    // primary black. The span colours below follow the same split, so change them
                    // together.
                    if(holder.isLeft() && showProfile){
                        holder.forward_info_text.setTextColor(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_Secondary));
                        holder.forward_info_img.setColorFilter(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_Secondary));
                    } else {
                        holder.forward_info_text.setTextColor(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_PrimaryBlack));
                        holder.forward_info_img.setColorFilter(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_PrimaryBlack));
                    }

                    // LinkMovementMethod makes the name span below clickable.
                    holder.forward_info_text.setMovementMethod(LinkMovementMethod.getInstance());
                    Hashtable forwarddetails = (Hashtable) object.get("forward_info");
                    String forward_chid = (String) forwarddetails.get("chid");
                    String senderid = (String) forwarddetails.get("sender");
                    String forward_msguid = ZCUtil.getString(forwarddetails.get("msguid"));
                    String userzuid = null;
                    if (senderid != null && !senderid.isEmpty()) {
                        // Maps the sender to their one-to-one chat id, so a match with
                        // forward_chid means the message came from a direct chat.
                        userzuid = ChatServiceUtil.getChatIdForUser(cliqUser, senderid);
                    }

                    //To show without chat ID
                    if(forward_chid != null && forward_chid.equalsIgnoreCase(userzuid)) {
                        String dname = ZCUtil.getDname(cliqUser, senderid, null);
                        String sender_title;
                        // The display name is preferred; otherwise the stored title of that direct
                        // chat.
                        if (dname == null) {
                            sender_title = ChatHistoryQueries.INSTANCE.getTitle(cliqUser, userzuid);
                        } else {
                            sender_title = dname;
                        }
                        String finalSender_title = sender_title;

                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                        // With no name at all, the generic "forwarded" label is used instead.
                        if (finalSender_title != null) {
                            spannableStringBuilder.append(context.getString(R.string.chat_forward_info_without_chatid));
                            spannableStringBuilder.append(" ");
                            int start = spannableStringBuilder.length();
                            spannableStringBuilder.append(finalSender_title);
                            int end = spannableStringBuilder.length();
                            if(holder.isLeft() && showProfile) {
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser))), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_PrimaryBlack)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            spannableStringBuilder.setSpan(new CustomTypefaceSpan(FontUtil.getTypeface("Roboto-Medium")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ClickableSpan userClickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    // The profile opens from the row's context with the sender's
                                    // id and title.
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
                                        // updateDrawState repeats the colour and font so the span
                                        // does not take the default link colour or underline.
                                        ds.setColor(Color.parseColor(appColor));
                                    } else {
                                        ds.setColor(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_PrimaryBlack));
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
                        // Bot senders show the bot's name.
                        if (senderid != null && senderid.startsWith("b-")) {
                            sender_title = BotServiceUtil.getChatBotName(cliqUser, senderid);
                        }
                        if (forwarddetails.containsKey("chat_title")) {
                            chat_title = (String) forwarddetails.get("chat_title");
                        } else {
                            chat_title = ChatHistoryQueries.INSTANCE.getTitle(cliqUser, forward_chid);
                        }

                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                        Chat chatObj = ChatServiceUtil.getChatObj(cliqUser, forward_chid);
                        // Deleted chats, or no title and no sender, fall back to the generic
                        // label.
                        if ((chat_title != null || sender_title != null) && (chatObj == null || !chatObj.isDeleted())) {
                            // Open channels and organization bots show the chat title, other chats the sender
                            String displayTitle;
                            if(chat_title != null) {
                                // Channel chats of type 1 that are open, and organization-level
                                // bots, show the chat title. Another known chat shows the sender.
                                // An unknown chat shows neither.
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
                            String finalChatTitle = chat_title;
                            String finalSender_title = sender_title;
                            String finalTitle = displayTitle;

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
                                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_PrimaryBlack)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                spannableStringBuilder.setSpan(new CustomTypefaceSpan(FontUtil.getTypeface("Roboto-Medium")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ClickableSpan userClickableSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        // The listener receives both titles, both chat ids and the
                                        // sender, so it can choose where to navigate.
                                        itemClickListener.onForwardTitle(cliqUser, finalChatTitle, chid, forward_chid, itemClickListener, finalTitle, senderid, finalSender_title, finalTitle);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        if(holder.isLeft() && showProfile) {
                                            ds.setColor(Color.parseColor(appColor));
                                        } else {
                                            ds.setColor(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_PrimaryBlack));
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

                    // A meta with message_type "forwarded" but no forward_info uses the same
                    // banner colours.
                    if(holder.isLeft() && showProfile){
                        holder.forward_info_text.setTextColor(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_Secondary));
                        holder.forward_info_img.setColorFilter(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_Secondary));
                    } else {
                        holder.forward_info_text.setTextColor(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_PrimaryBlack));
                        holder.forward_info_img.setColorFilter(ViewUtil.getAttributeColor(appContext, R.attr.cliq_text_PrimaryBlack));
                    }

                    holder.forward_info_bg.setVisibility(View.VISIBLE);

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(context.getString(R.string.chat_forward_info_without_sender));
                    holder.forward_info_text.setText(spannableStringBuilder);
                    isForward = true;
                }
            }
        } catch (Exception e) {
            // A failure hides the banner; isForward stays at whatever it was when the exception
            // hit.
            if(holder.forward_info_bg != null) {
                holder.forward_info_bg.setVisibility(View.GONE);
            }
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        if (isForward) {
            GradientDrawable gd = new GradientDrawable();
            // The top corners are rounded 8dp and the bottom corners stay square; the array holds
            // x and y radii for top-left, top-right, bottom-right and bottom-left.
            gd.setCornerRadii(new float[]{ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), 0, 0, 0, 0});
            if (isDarkTheme) {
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
     * Shows the thread banner. It covers messages posted from a thread into its parent chat, using
     * "post_in_parent_information", and messages flagged IS_POST_IN_PARENT. Forwarded messages,
     * and replies carrying that flag, return false and are left to the other handlers. Tapping
     * scrolls to the thread's origin message or to the parent chat's message.
     */
    public static boolean handlePostFromThread(CliqUser cliqUser, Context context, String meta, BaseViewHolder holder, String chid, OnMessageItemClickListener itemClickListener, HashMap messagemap, Chat chatdata, boolean showProfile) {
        try {
            if (meta != null && meta.trim().length() > 0) {
                Hashtable object = (Hashtable) HttpDataWraper.getObject(meta);
                // IS_POST_IN_PARENT must be an Integer when present; only the value 1 counts.
                boolean isPostInParent = messagemap.containsKey("IS_POST_IN_PARENT") && ((Integer) messagemap.get("IS_POST_IN_PARENT")) == 1;

                if (object.containsKey("post_in_parent_information") || isPostInParent) {
                    if(object.containsKey("forward_info") || (object.containsKey("opr_replydetails") && isPostInParent)) {
                        return false;
                    }
                    holder.inflateThreadPopInfo();
                    holder.thread_pop_info_bg.setVisibility(View.VISIBLE);
                    GradientDrawable gd = new GradientDrawable();
                    gd.setCornerRadii(new float[]{ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), 0, 0, 0, 0});

                    // Left rows with a profile use the left forward background; the others use the
                    // right one.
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
                        // The text combines the thread title, the current chat's title and a
                        // closing quote.
                        message_text = context.getResources().getString(R.string.chat_thread_postfromthread, originthreadtitle) + " " + chatdata.getTitle() + "\"";
                        holder.postfromthreadinfoimg.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_thread_chat_scroll));
                        String finalMsgid = msgid;
                        String finaloriginuid = threadorignmsgid;
                        holder.thread_pop_info_bg.setOnTouchListener(new AbstractTouchListener() {
                            @Override
                            public void onLongClick(View view, MotionEvent event) {

                            }

                            @Override
                            public boolean onClick(View view, MotionEvent event) {
                                if (itemClickListener != null)
                                    itemClickListener.scrollToThreadMessage(finaloriginuid, finalMsgid, false);
                                return true;
                            }
                        });

                    } else {
                        message_text = context.getResources().getString(R.string.chat_thread_postedinparent);
                        holder.postfromthreadinfoimg.setImageDrawable(DrawableCache.get(context, R.drawable.cliq_ic_goto_parent));
                        // In this branch chatdata is cast to ThreadChat to reach the parent chat
                        // id.
                        String threadParentchid = ((ThreadChat) chatdata).getThreadparentchid();
                        String finalMsgid1 = msgid;
                        holder.thread_pop_info_bg.setOnTouchListener(new AbstractTouchListener() {
                            @Override
                            public void onLongClick(View view, MotionEvent event) {
                            }

                            @Override
                            public boolean onClick(View view, MotionEvent event) {
                                itemClickListener.scrollToThreadParentMessage(threadParentchid, null, finalMsgid1);
                                return true;
                            }
                        });
                    }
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

    /**
     * Binds a reminder message according to the "action" in meta's "reminders". reminder_list
     * shows up to three reminders or an empty state. reminder_create_success shows the content,
     * due time and assignees. reminder_create_failure shows the error view. Any other action
     * leaves all four sections as they were.
     */
    public static void handleReminderMessage(final CliqUser cliqUser, final Activity activity, String appColor, final RemindersViewHolder holder,
                                             Hashtable meta, final String chid, String time, boolean istemp, OnMessageItemClickListener clickListener,
                                             HashMap messagemap, Hashtable<String, Hashtable> modifiedRemindersCache,
                                             AdapterUtilCallBack adapterUtilCallBack, String userWmsId, AppActivityType activityType, int position) {
        Hashtable remindersMeta = (Hashtable) meta.get("reminders");
        String action = ZCUtil.getString(remindersMeta.get("action"));
        final int type = ZCUtil.getInteger(messagemap.get("TYPE"));
        if ("reminder_list".equals(action)) {
            holder.msgRemindersErrorParent.setVisibility(View.GONE);
            holder.msgRemindersCreateParent.setVisibility(View.GONE);
            ArrayList reminders = (ArrayList) remindersMeta.get("list");
            // An empty list shows the info state with a link to others' reminders. A null list
            // shows the list section with no items.
            if (reminders != null && reminders.isEmpty()) {
                holder.msgRemindersListParent.setVisibility(View.GONE);
                holder.msgRemindersInfoParent.setVisibility(View.VISIBLE);
                holder.viewOthersParent.setOnClickListener(view -> {
                    clickListener.onViewOtherReminderParentsClicked(chid, "others");
                });
            } else {
                holder.msgRemindersListParent.setVisibility(View.VISIBLE);
                holder.msgRemindersInfoParent.setVisibility(View.GONE);
                // More than three reminders: the first three are shown with a "view all" link.
                // Example: five reminders give subList(0, 3).
                boolean has_more = reminders != null && reminders.size() > 3;
                if (has_more) {
                    // Copying the sublist detaches it from the meta list.
                    reminders = new ArrayList<>(reminders.subList(0, 3));
                    holder.viewAllParent.setVisibility(View.VISIBLE);
                    holder.viewAllParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickListener.onViewAllReminderParentsClicked(chid);
                        }
                    });
                } else {
                    holder.viewAllParent.setVisibility(View.GONE);
                }
            }
            // Only in the chat activity do locally modified reminders from the cache replace list
            // items, matched by "id".
            if (activity.getClass() == CliqSdk.getChatActivity() && reminders != null) {
                // Replace reminders that were modified locally with their cached version
                for (int i = 0; i < reminders.size(); i++) {
                    String reminderid = ZCUtil.getString(((Hashtable) reminders.get(i)).get("id"));
                    Hashtable modifiedhashtable = modifiedRemindersCache.get(reminderid);
                    if (modifiedhashtable != null) {
                        reminders.set(i, modifiedhashtable);
                    }
                }
            }
            final MsgRemindersAdapter adapter = new MsgRemindersAdapter(cliqUser, reminders != null ? reminders : new ArrayList<>(), appColor, userWmsId);

            MsgRemindersAdapter.CallBacks callBacks = new MsgRemindersAdapter.CallBacks() {
                @Override
                public void onCheckBoxClicked(int position, boolean isComplete) {
                    // Checking marks the reminder complete and offers undo; unchecking marks it
                    // incomplete. Both then send the new status to the server.
                    Hashtable<String, Object> hashtable = adapter.getItem(position);
                    String status = "complete";
                    if (isComplete) {
                        ReminderUtils.markAsCompleted(cliqUser, hashtable);
                        ReminderUiUtils.showUndoSnackBar(cliqUser, activity, android.R.id.content, hashtable, null, chid, null);
                    } else {
                        status = "incomplete";
                        ReminderUtils.markAsInComplete(cliqUser, hashtable);
                    }
                    RemindersNetworkHandler.handle(cliqUser, HttpDataWraper.getString(hashtable), status, null, chid);
                }

                @Override
                public void onItemClicked(int position) {
                    try {
                        Hashtable<String, Object> hashtable = adapter.getItem(position);
                        clickListener.onReminderMsgClicked(chid, HttpDataWraper.getString(hashtable), "mine");
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                }

                @Override
                public void onItemLongClicked(int position) {

                }
            };
            adapter.setCallBacks(callBacks);
            holder.remindersrecyclerview.setAdapter(adapter);
        } else if ("reminder_create_success".equals(action)) {
            holder.msgRemindersListParent.setVisibility(View.GONE);
            holder.msgRemindersInfoParent.setVisibility(View.GONE);
            holder.msgRemindersErrorParent.setVisibility(View.GONE);
            holder.msgRemindersCreateParent.setVisibility(View.VISIBLE);
            String content = ZCUtil.getString(remindersMeta.get("content"));
            holder.msgRemindersCreateContent.setText(ZCUtil.unescapeHtml(content));
            // A reminder with no due date hides the date row.
            if (ReminderUtils.isNoDue(remindersMeta)) {
                holder.msgRemindersDateParent.setVisibility(View.GONE);
            } else {
                long reminderTime = ZCUtil.getLong(remindersMeta.get("time"));
                holder.msgRemindersDateParent.setVisibility(View.VISIBLE);
                holder.msgRemindersDate.setText(ReminderUiUtils.getFormattedDateTime(reminderTime, cliqUser));
            }
            ArrayList users;
            holder.remindersAssigneesRecyclerview.setVisibility(View.VISIBLE);
            holder.remindersAssignedTo.setVisibility(View.VISIBLE);

            // "chats" lists chats added to the reminder; otherwise "users" lists the assignees.
            if (remindersMeta.containsKey("chats")) {

                ArrayList chats = (ArrayList) remindersMeta.get("chats");
                holder.msgRemindersCreateTitle.setText(activity.getResources().getString(R.string.chat_reminder_create_added));
                MsgRemindersAssigneeAdapter assigneeAdapter = new MsgRemindersAssigneeAdapter(cliqUser, appColor, chats);
                holder.remindersAssigneesRecyclerview.setAdapter(assigneeAdapter);
            } else {

                users = (ArrayList) remindersMeta.get("users");
                // The first user decides the title: if the only assignee is the current user, the
                // assignee list is hidden.
                String uId = ZCUtil.getString(((Hashtable) users.get(0)).get("id"));
                boolean iamPresent = cliqUser.getZuid().equals(uId);
                if (iamPresent && users.size() == 1) {
                    holder.remindersAssigneesRecyclerview.setVisibility(View.GONE);
                    holder.remindersAssignedTo.setVisibility(View.GONE);
                    holder.msgRemindersCreateTitle.setText(activity.getResources().getString(R.string.chat_reminder_create_added));
                } else {
                    holder.msgRemindersCreateTitle.setText(activity.getResources().getString(R.string.chat_reminder_create_assign_more));
                    MsgRemindersAssigneeAdapter assigneeAdapter = new MsgRemindersAssigneeAdapter(cliqUser, appColor, users);
                    holder.remindersAssigneesRecyclerview.setAdapter(assigneeAdapter);
                }
            }
            holder.remindersAssigneesRecyclerview.setOnTouchListener(new AbstractTouchListener() {
                public boolean onClick(View v, MotionEvent me) {
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent me) {
                    if (clickListener == null) return;
                    //If audio was being recorded then long click not allowed here
                    if (activityType == AppActivityType.CHAT_ACTIVITY && adapterUtilCallBack.isAudioRecording()) {
                        return;
                    }

                    // Deleted messages ignore long press.
                    if (type == ZohoChatContract.MSGTYPE.DELETED.ordinal()) return;

                    int viewX = 0;
                    int viewY = 0;

                    Rect rect = new Rect();
                    v.getGlobalVisibleRect(rect);
                    viewX = (int) (rect.left + me.getX());
                    viewY = (int) (rect.top + me.getY());
                    clickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), viewX, viewY);
                }

                @Override
                public boolean onDoubleTap(MotionEvent me) {
                    if (clickListener == null) return true;
                    //If audio was being recorded then double tap not allowed here
                    if (activityType == AppActivityType.CHAT_ACTIVITY && adapterUtilCallBack.isAudioRecording()) {
                        return true;
                    }
                    if (type == ZohoChatContract.MSGTYPE.DELETED.ordinal()) return true;
                    clickListener.onDoubleTapToReact(position, messagemap);
                    return true;
                }
            });
        } else if ("reminder_create_failure".equals(action)) {
            holder.msgRemindersListParent.setVisibility(View.GONE);
            holder.msgRemindersInfoParent.setVisibility(View.GONE);
            holder.msgRemindersCreateParent.setVisibility(View.GONE);
            holder.msgRemindersErrorParent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the reaction strip only in the chat activity, only for non-deleted messages with a
     * non-empty "reactions" map, and only when reactions are enabled. Otherwise the list is hidden
     * when it has been inflated. Long press and double tap on the strip go to the message
     * listener.
     */
    public static void handleReactions(final CliqUser cliqUser, String appColor, Context themeContext, final Activity activity, final BaseViewHolder holder, String meta, final String chid, String time, final OnMessageItemClickListener clickListener, final HashMap messagemap, int msgType, final AppActivityType activityType, final ReactionCallBack reactionCallBack, int position) {
        String msguid = ZCUtil.getString(messagemap.get("MSGUID"));
        if (msgType == ZohoChatContract.MSGTYPE.DELETED.ordinal() || activityType != AppActivityType.CHAT_ACTIVITY || !messagemap.containsKey("reactions")) {
            if (holder.reactions_list != null) {
                holder.reactions_list.setVisibility(View.GONE);
            }
            return;
        }
        HashMap map = (HashMap) messagemap.get("reactions");
        if (!ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isReactionsEnabled() || map == null || map.isEmpty()) {
            if (holder.reactions_list != null) {
                holder.reactions_list.setVisibility(View.GONE);
            }
            return;
        }

        // Inflated on demand, which is why the early returns null-check the list.
        holder.inflateReactionList();
        holder.reactions_list.setVisibility(View.VISIBLE);

        final MsgReactionsAdapter reactionList = new MsgReactionsAdapter(cliqUser, appColor, map, activity, themeContext, ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getAppAccountId(), messagemap, holder.isLeft(), reactionCallBack);
        if (reactionCallBack != null) {
            // Whether all reactions show comes from the callback, keyed by message UID.
            reactionList.setViewAllItems(reactionCallBack.isShowAllReactions(msguid));
        }
        holder.reactions_list.setAdapter(reactionList);
        holder.reactions_list.setOnTouchListener(new AbstractTouchListener() {
            public boolean onClick(View v, MotionEvent me) {
                return false;
            }

            @Override
            public void onLongClick(View v, MotionEvent me) {
                if (clickListener != null) {
                    clickListener.onContentLongClick(messagemap, holder.itemView, holder.isLeft(), 0, 0);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent me) {
                if (clickListener != null) {
                    clickListener.onDoubleTapToReact(position, messagemap);
                }
                return true;
            }
        });
    }

    /**
     * Returns the shared cache itself, not a copy, so callers can read or clear entries used by
     * every row.
     */
    public static HashMap<String, Bitmap> getThumbnailmap() {
        return thumbnailmap;
    }
}
