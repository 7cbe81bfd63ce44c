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

public class ChatAdapterMessagesHandler {
	private static HashMap<String,Bitmap> thumbnailmap = new HashMap<String, Bitmap>();
	private static Hashtable<String,Runnable> fileProcessingMap = new Hashtable<String, Runnable>();
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());


	/**
	 * Highlights every case-insensitive match of searchkey by adding background spans to the given
	 * spannable in place, then returns that same object. Any exception, such as a null key, is
	 * logged, and whatever spans were already added stay.
	 */
	public static Spannable applySearchSpannable(CliqUser cliqUser, Context context,Spannable spannable, String searchkey, boolean isright, boolean isDarkTheme){
		try {
			String parent=spannable.toString().toLowerCase();
			searchkey=searchkey.toLowerCase();
			// an empty key would match at the same index forever
			if (searchkey.isEmpty()) {
				return spannable;
			}
			int indexOf=0;
			int searchedlength=0;
			while(indexOf!=-1){
				indexOf=parent.indexOf(searchkey, searchedlength);
				// The next search starts just past the match, so matches never overlap: "aaaa"
				// with key "aa" gets spans 0-2 and 2-4. When indexOf is -1 this value is unused
				// because the loop ends.
				searchedlength=indexOf+searchkey.length();
				int color;
				if (indexOf!=-1) {
					if (isDarkTheme) {
						color = ContextCompat.getColor(CliqSdk.getAppContext(),R.color.cliq_chat_msg_srch_highlight_bluedark);
					} else {
						color = ContextCompat.getColor(CliqSdk.getAppContext(),R.color.cliq_chat_msg_srch_highlight);
					}
					Object bgSpan = new BackgroundColorSpan(color);
					spannable.setSpan(bgSpan,
							indexOf, indexOf+searchkey.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}catch (Exception e){
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
		return spannable;
	}

	/**
	 * Appends an italic, 0.9-size note after the message, ending in a clickable "configure" link.
	 * Only the first entry of appSuggestionList supplies the domain. An empty list throws, is
	 * logged, and leaves the text untouched.
	 */
	public static void handleConfigureUrl(final Context context,final CliqUser cliqUser, TextView message, int textcolor, boolean holderIsLeft, String chatId, String msgUid, ArrayList<Hashtable<Object, Object>> appSuggestionList, ChatMessageAdapter.SkipUnfurlConfigurationCallback skipUnfurlConfigurationCallback) {
		try {
			CharSequence originalText = message.getText();
			String configureUrlDomain = (String) appSuggestionList.get(0).get("domain");

			SpannableStringBuilder textWithInfo = new SpannableStringBuilder(originalText);
			// Marks where the appended note begins, so the italic and size spans below cover only
			// the note and never the original text.
			int start = textWithInfo.length();

			textWithInfo.append("\n");
			textWithInfo.append("  ");

			// Alpha is (int)(255 * 0.6) = 153, the same dimmed white used for the description text
			// below.
			Drawable infoDrawable = ViewUtil.changeDrawableColor(DrawableCache.get(context, R.drawable.cliq_ic_outline_info_24), Color.argb((int) (255 * 0.6), 255, 255, 255));
			infoDrawable.setBounds(0, 0, ViewUtil.spToPx(16), ViewUtil.spToPx(16));
			// The image span covers only the last of the two appended spaces, so the icon replaces
			// that character with one space before it.
			textWithInfo.setSpan(new CenteredImageSpan(infoDrawable), textWithInfo.length() - 1, textWithInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			textWithInfo.append(" ");

			String configureCardText = context.getString(R.string.configure_unfurl_card_desc, configureUrlDomain) + " \u2022 ";
			SpannableString descriptionText = new SpannableString(configureCardText);
			descriptionText.setSpan(new ForegroundColorSpan(Color.argb((int) (255 * 0.6), 255, 255, 255)), 0, descriptionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textWithInfo.append(descriptionText);

			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(@NonNull View widget) {
					widget.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
					// The skip callback fires only when the unfurl fails. A successful unfurl
					// reports nothing back here.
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
			actionText.setSpan(clickableSpan, 0, configureActionText.length(), 0);
			int whiteColor = ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite);
			actionText.setSpan(new ForegroundColorSpan(holderIsLeft ? ViewUtil.getAttributeColor(context, R.attr.cliq_text_Secondary) : whiteColor), 0, configureActionText.length(), 0);

			textWithInfo.append(" ").append(actionText);
			textWithInfo.setSpan(new StyleSpan(Typeface.ITALIC), start, textWithInfo.length(), 0);
			textWithInfo.setSpan(new RelativeSizeSpan(0.9f), start, textWithInfo.length(), 0);

			message.setText(textWithInfo);
			// The base color applies only where no ForegroundColorSpan sets its own color.
			message.setTextColor(textcolor);
			message.setMovementMethod(CustomLinkMovementMethod.getInstance());
			message.setFocusable(false);
			message.setClickable(false);
			message.setLongClickable(false);
			message.setPadding(2, 2, 2, 2);
			message.setTextSize(15);
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
	}

	//for delete message with reason key prcocessing
	public static void handleDeletedMessageWithReason(Context context, Context viewContext, CliqUser cliqUser, TextView message, int textcolor, String chid, String msguid, boolean holderIsLeft, Hashtable adminOperationTable, String sender, ChannelChat channelChat) {
		try {
			String adminZuid = ZCUtil.getString(adminOperationTable.get("id"));
			String adminName = context.getString(R.string.deleted_by_you);
			// A missing id, or the current user's own id, counts as a self-deletion.
			boolean isAdminDeletedOperation = adminZuid != null && !adminZuid.equals(cliqUser.getZuid());
			boolean isViewReasonEnabled = true;

            if(isAdminDeletedOperation) {
				adminName = (String) adminOperationTable.get("name");
                // When an admin deleted the message, only its original sender may view the reason.
                isViewReasonEnabled = sender.equals(cliqUser.getZuid());
            }
			// This config check can only turn the reason link off, never on.
			if (isAdminDeletedOperation && UiConfUtil.isViewReasonEnabledOnlyForAdmins()) {
				isViewReasonEnabled = false;
			}

			SpannableStringBuilder deletedInfoBldr = new SpannableStringBuilder();
			SpannableString dltMsgSpan = new SpannableString(context.getString(R.string.message_deleted_by_blank));
			deletedInfoBldr.append(dltMsgSpan);

			SpannableString adminNameSpan = new SpannableString(adminName);
			if (isAdminDeletedOperation) {
				String finalAdminName = adminName;
				ClickableSpan adminNameClickHandler = new ClickableSpan() {
					@Override
					public void onClick(@NonNull View widget) {
						try{
							if (UserPermissionUtils.isProfileActionsEnabled(cliqUser)) {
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
						ds.setUnderlineText(false);
					}
				};
				adminNameSpan.setSpan(adminNameClickHandler, 0, adminNameSpan.length(), 0);
				adminNameSpan.setSpan(new UnderlineSpan(), 0, adminNameSpan.length(), 0);
				int whiteColor = ViewUtil.getAttributeColor(viewContext, R.attr.cliq_text_PrimaryWhite);
				adminNameSpan.setSpan(new ForegroundColorSpan(holderIsLeft ? ViewUtil.getAttributeColor(viewContext, R.attr.cliq_text_Secondary) : whiteColor), 0, adminNameSpan.length(), 0);
				deletedInfoBldr.append(" ").append(adminNameSpan);

				// The role label is shown only for channel chats, where a role id maps to a name.
				if (channelChat != null) {
					int role = ZCUtil.getInteger(adminOperationTable.get("role"));
					String roleName = ChannelUtil.INSTANCE.getRoleNameFromRoleIdAndChannelType(context, role, channelChat.getChanneltype());
					SpannableString roleNameSpan = new SpannableString("(" + roleName + ")");
					deletedInfoBldr.append(" ").append(roleNameSpan);
				}
			} else
				deletedInfoBldr.append(" ").append(adminNameSpan);

			if (isViewReasonEnabled) {
				ClickableSpan deletedReasonClickHandler = new ClickableSpan() {
					@Override
					public void onClick(@NonNull View widget) {
						CliqExecutor.execute(new ViewDeletedReasonTask(cliqUser, chid, msguid), new CliqTask.Listener() {
							@Override
							protected void initiated() {
								super.initiated();
							}

							@Override
							protected void completed(CliqUser cliqUser, CliqResponse response) {
								super.completed(cliqUser, response);
								// The cast needs the context passed to this method to be an
								// Activity. This callback is outside the method's try block, so a
								// failed cast is not caught there.
								Activity activity = (Activity) context;
								// The bottom sheet is shown on the UI thread because this
								// completion callback is not assumed to run on it.
								activity.runOnUiThread(() -> {
									Hashtable deletedReasonData = (Hashtable) HttpDataWraper.getObject((String) response.getData());
									Hashtable reasonDataTable = (Hashtable) deletedReasonData.get("delete_information");
									ViewDeletedReasonFragment viewDeletedReasonFragment = new ViewDeletedReasonFragment(activity);
									viewDeletedReasonFragment.launchBottomSheet(cliqUser, reasonDataTable);
								});
							}

							@Override
							protected void failed(CliqUser cliqUser, CliqResponse response) {
								ViewUtil.showToastMessage(context, context.getResources().getString(R.string.chat_msg_delete_failed));
								super.failed(cliqUser, response);
							}
						});
					}
				};

				String reasonString = context.getString(R.string.delete_message_view_reason);
				SpannableString deletedReasonString = new SpannableString(reasonString);
				deletedReasonString.setSpan(new UnderlineSpan(), 0, reasonString.length(), 0);
				deletedReasonString.setSpan(deletedReasonClickHandler, 0, reasonString.length(), 0);
				int whiteColor = ViewUtil.getAttributeColor(viewContext, R.attr.cliq_text_PrimaryWhite);
				deletedReasonString.setSpan(new ForegroundColorSpan(holderIsLeft ? ViewUtil.getAttributeColor(viewContext, R.attr.cliq_text_Secondary) : whiteColor), 0, reasonString.length(), 0);
				deletedInfoBldr.append(" ").append(deletedReasonString);
			}
			// Unlike the configure note, italics here span the whole built text, starting at 0.
			deletedInfoBldr.setSpan(new StyleSpan(Typeface.ITALIC), 0, deletedInfoBldr.length(), 0);
			message.setText(deletedInfoBldr);
			message.setTextColor(textcolor);
			message.setMovementMethod(CustomLinkMovementMethod.getInstance());
			message.setFocusable(false);
			message.setClickable(false);
			message.setLongClickable(false);
			message.setPadding(2, 2, 2, 2);
			message.setTextSize(15);
		} catch (Exception e) {
			Log.e("ZohoCliq", Log.getStackTraceString(e));
		}
	}

	public static void handleEditedTextMessage(CliqUser cliqUser, final Activity context, TextView textview, String oldMSG, String newMSG, Hashtable meta, Hashtable oldMessageMeta) {
		// The base color is set before the diff helper fills in the edited text.
		textview.setTextColor(context.getResources().getColor(R.color.cliq_text_Primary1));
		MessageEditHistoryHelper diffHelper = new MessageEditHistoryHelper(oldMSG, newMSG, oldMessageMeta, meta, textview);
		diffHelper.getDifferenceView(cliqUser, context, textview);

	}

}
