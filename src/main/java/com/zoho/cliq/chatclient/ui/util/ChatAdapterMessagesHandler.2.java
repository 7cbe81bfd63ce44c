package com.zoho.cliq.chatclient.ui.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zoho.cliq.chatclient.AppActivityType;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.parser.MentionsParser;
import com.zoho.cliq.chatclient.ui.PhoneNumberBottomSheetFragment;
import com.zoho.cliq.chatclient.ui.R;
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
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiListener;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;
import com.zoho.wms.common.HttpDataWraper;
import java.util.HashMap;
import java.util.Hashtable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ChatAdapterMessagesHandler {

    /**
     * Holds at most one pending scanning runnable per message id; a later call for the same id
     * cancels the earlier runnable before storing its own.
     */
    private static Hashtable<String, Runnable> fileProcessingMap = new Hashtable<>();


    /**
     * Posts to the main looper, so the delayed runnables may touch views directly.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Binds a text message into textview. Spans are built in a fixed order: mentions/HTML, smileys
     * and quick buttons, quotes, URLs, code blocks, reminder dates, search highlight, italics,
     * then read-more. Later steps wrap the output of earlier ones.
     */
    public static void handleTextMessage(final CliqUser cliqUser, AppActivityType appActivityType, boolean isReminderEnabled, String appColor, boolean isDarkTheme, final Activity context,
                                         int revision, TextView textview, String msg, int textcolor, int linkcolor,
                                         int mentioncolor, int bgcolor, boolean isright, Hashtable meta, String chid, String msgid, boolean istempmsg, LinearLayout viewholder,
                                         AnimojiListener animojiListener, String searchkey, HashMap messagemap, int position, String orgId, OnMessageItemClickListener onMessageItemClickListener,
                                         boolean isGiftLinkPreviewEnabled, boolean isItalyeFont, boolean isLeft, int maxWidth, boolean isThemeCard, int viewtype, FormattedMsgItemClickListener formattedMsgItemClickListener) {


            Object msgUid = messagemap.get("MSGUID");
            String quickMsgUid = ZCUtil.getString(msgUid, null);
            String sentTime = ZCUtil.getString(messagemap.get("STIME"));

            SpannableStringBuilder phoneSpannableString = null;

            // Revision 0 or lower is HTML-style text. Newlines become <br />, adjacent blockquotes
            // are split by a break instead of merged, and <hr> becomes a break followed by a run
            // of U+2500 box-drawing characters. phoneSpannableString stays null on this path.
            if (revision <= 0) {
                msg = msg.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");

            } else {

                // Phone spans are built on the raw text. A tap opens the bottom sheet only when
                // the context is an AppCompatActivity, because the sheet needs its support
                // fragment manager.
                SpannableStringBuilder phoneSpanned = ChatMessageAdapterUtil.applyPhoneNumberSpan(messagemap, cliqUser, new SpannableString(msg), textcolor,  ZohoChatContract.MSGTYPE.MESSAGE, (phoneNumber) -> {
                    if (context instanceof AppCompatActivity) {

                        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                        PhoneNumberBottomSheetFragment phoneNumberBottomSheetFragment = PhoneNumberBottomSheetFragment.Companion.newInstance(phoneNumber, chid, quickMsgUid);

                        // The keyboard is hidden before the sheet is shown, so it does not cover
                        // the sheet.
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null && context.getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
                        }

                        phoneNumberBottomSheetFragment.show(fragmentManager, "PhoneNumberBottomSheet");

                    }
                });

                phoneSpannableString = new SpannableStringBuilder(MarkDownUtil.applyLineMarkDown(phoneSpanned));

            }

            // False when meta is null or has no "rte" entry.
            boolean rte = ZCUtil.getBoolean(meta != null ? meta.get("rte") : false, false);

            // msg is reassigned here, so the later isURLFormatted check sees the reformatted text.
            msg = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, msg);
            Spannable spannable;


            spannable = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, isLeft, msg, textview, false, true, mentioncolor, true, meta, chid, revision <= 0, false, phoneSpannableString, false, rte, false);

            // The text is set now because the emptiness check below reads it back from the view.
            textview.setText(spannable);

            boolean isZecomojiText = SmileyParser.INSTANCE.isSingleAnimatedZomoji(spannable.toString());

            // Size and padding are set on every path, so a reused view never keeps the 45sp emoji
            // size. A single animated emoji gets 45sp with 18 padding. Empty and normal text both
            // get 14sp with 2 padding.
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

            // True only when meta is null. In that case quick buttons are parsed before smileys
            // and the emoji click reports an empty string. Otherwise the order is reversed and the
            // clicked value is passed on.
            boolean isOnlyEmoji = meta == null;


            if (isOnlyEmoji) {


                smileyQuest = QuickButtonParser.parseQuickButton(cliqUser, revision, textview, ViewUtil.getBackgroundHeight(textview), context, spannable, meta, chid, quickMsgUid, msgid, istempmsg, textcolor, sentTime);
                smileyQuest = SmileyParser.getInstance().addSmileySpans(textview, smileyQuest, false, viewholder, animojiListener, msgid, 180, false, 0, orgId, (view, v, x, y) -> {
                    onMessageItemClickListener.onCustomEmojiClicked(textview, "", 0, 0);
                    return Unit.INSTANCE;
                });
                smileyQuest = ChatMessageAdapterUtil.replaceQuoteSpans(smileyQuest);

            } else {
                smileyQuest = SmileyParser.getInstance().addSmileySpans(textview, spannable, false, viewholder, animojiListener, msgid, 180, false, 0, orgId, (view, v, x, y) -> {
                    onMessageItemClickListener.onCustomEmojiClicked(textview, v, 0, 0);
                    return Unit.INSTANCE;
                });

                smileyQuest = QuickButtonParser.parseQuickButton(cliqUser, revision, textview, ViewUtil.getBackgroundHeight(textview), context, smileyQuest, meta, chid, quickMsgUid, msgid, istempmsg, textcolor, sentTime);
                smileyQuest = ChatMessageAdapterUtil.replaceQuoteSpans(smileyQuest);

            }


            // URL formatting runs on the smiley/quote output, and code-block spans are applied on
            // top of it. rte is passed through to the code-block step.
            SpannableStringBuilder smileyQuestPhoneFormatted = MarkDownUtil.applyCodeBlockSpan(
                    ChatMessageAdapterUtil.formatUrlString(cliqUser,
                            context,
                            ColorConstantsKt.getAppColor(cliqUser),
                            smileyQuest, linkcolor),
                    SdkSpanUtil.getCodeBlockSpanData(isThemeCard, isLeft, maxWidth, "", false, textview, cliqUser, viewtype), rte);


            Spannable spanDate = new SpannableString(smileyQuestPhoneFormatted);

            if (messagemap != null) {

                int type = ZCUtil.getInteger(messagemap.get("TYPE"));

                // Reminder date spans are added only in the chat screen, for non-temporary
                // messages, when both the reminder check and the caller's flag allow it.
                if ((appActivityType == AppActivityType.CHAT_ACTIVITY && (!istempmsg) && ChatServiceUtil.isSetReminderAllowed(cliqUser, type, HttpDataWraper.getString(meta), isGiftLinkPreviewEnabled, ChatServiceUtil.PREF_UTIL_CALL_BACK) && isReminderEnabled)) {
                    spanDate = ChatMessageAdapterUtil.parsedatetime(cliqUser, context, new SpannableStringBuilder(smileyQuestPhoneFormatted), linkcolor, messagemap, new Function1<Long, Unit>() {
                        @Override
                        public Unit invoke(Long dateTime) {
                            if (onMessageItemClickListener != null) {
                                onMessageItemClickListener.onDateSpanClicked(dateTime, messagemap);
                            }
                            return null;
                        }
                    });
                }
            }


            // Reply previews (tag "replyview") never get search highlighting.
            if (!"replyview".equals(textview.getTag()) && (searchkey != null)) {

                spanDate = applySearchSpannable(cliqUser, context, spanDate, searchkey, isright, isDarkTheme);

            }

            if (isItalyeFont) {

                // Italic covers the whole text, including spans added earlier.
                spanDate.setSpan(new StyleSpan(Typeface.ITALIC), 0, spanDate.length(), 0);

            }

            // appColor must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise it
            // throws. Edit history always uses the app color.
            int readMoreColorPrimary = isLeft ? Color.parseColor(appColor) : ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite);
            int readMoreColorBlue = appActivityType == AppActivityType.MESSAGE_EDIT_HISTORY_ACTIVITY ? Color.parseColor(appColor) : readMoreColorPrimary;
            // The lambda needs an effectively final copy of spanDate.
            Spannable finalSpanDate = spanDate;
            // Collapsed text gets a "read more" action that restores the full text when tapped
            textview.setText(TextFormatter.INSTANCE.applyReadMoreEllipsize(
                    textview,
                    spanDate,
                    context.getString(R.string.read_more),
                    readMoreColorBlue,
                    true,
                    ()->{
                        textview.setText(finalSpanDate);
                        return null;
                    }));

            // A textcolor of 0 keeps the view's current text and link colors.
            if (textcolor != 0) {
                textview.setTextColor(textcolor);
                textview.setLinkTextColor(linkcolor);
            }
            ChatLinkMovementMethod chatlinkMethodMovementHideAll = ChatLinkMovementMethod.newInstance(context, cliqUser);
            chatlinkMethodMovementHideAll.setOnLinkActionClickListener(new ChatLinkMovementMethod.OnLinkActionClickListener() {
                @Override
                public boolean onLongClick(TextView textView, String url) {

                    // When copying is restricted, a toast is shown instead and the clipboard is
                    // left untouched.
                    if (RestrictionsUtils.isActionRestricted(cliqUser, CliqSdk.getAppContext().getString(com.zoho.cliq.chatclient.R.string.restrict_copy_key))) {

                        ViewUtil.showToastMessage(CliqSdk.getAppContext(), CliqSdk.getAppContext().getString(R.string.restrict_copy_toast));

                    } else {
                        ClipboardManager clipboard = (ClipboardManager) CliqSdk.getAppContext().getSystemService(Activity.CLIPBOARD_SERVICE);

                        // The URL is used as both the clip label and its text.
                        ClipData clip = ClipData.newPlainText(url, url);
                        clipboard.setPrimaryClip(clip);
                        String text = context.getResources().getString(R.string.chat_actions_copy_success);
                        ViewUtil.showToastMessage(context, text);
                    }

                    return true;
                }

                @Override
                public boolean onLongClickMessage() {
                    if (onMessageItemClickListener != null) {
                        onMessageItemClickListener.onContentLongClick(messagemap, textview, isLeft, 0, 0);
                    } else if (formattedMsgItemClickListener != null) {
                        formattedMsgItemClickListener.onContentLongClick(textview, isLeft, 0, 0);
                    }
                    return true;
                }

                @Override
                public void doubleTab() {
                    // Double-tap-to-react needs a valid adapter position. Otherwise it falls back
                    // to the formatted-message listener.
                    if (onMessageItemClickListener != null && position > -1) {
                        onMessageItemClickListener.onDoubleTapToReact(position, messagemap);
                        return;
                    }
                    if (formattedMsgItemClickListener != null) {
                        formattedMsgItemClickListener.onDoubleTap();
                    }
                }
            });
            ChatLinkMovementMethod.OnLinkClickListener linkClickListener = (textView, url) -> {


                // The URL may be swapped for one from the unfurled "linkdetails" in meta.
                Object linkDetailsObject = meta == null ? null : meta.get("linkdetails");

                url = MessageParsingUtil.INSTANCE.getUrlFromUnfurledData(cliqUser, chid, linkDetailsObject, url);

                Log.d("ZohoCliq", "Redirection handling | ChatAdapterMessagesHandler | onClick called | url:" + url);

                DeepLinkCallBack deepLinkCallBack = UiSdk.getDeepLinkCallBack();

                if (deepLinkCallBack != null) {

                    return deepLinkCallBack.handleAppUrl(cliqUser, context, url);

                }

                // Returns false when no deep-link callback is registered, leaving the click
                // unhandled here.
                return false;
            };
            Log.d("ZohoCliq", "Redirection handling | ChatAdapterMessagesHandler | linkClickListener " + linkClickListener);
            chatlinkMethodMovementHideAll.setOnLinkClickListener(linkClickListener);


            textview.setMovementMethod(chatlinkMethodMovementHideAll);

            // TextView.setMovementMethod turns focusable, clickable and long-clickable back on, so
            // these calls must stay after it. Link taps, long presses and double taps then go
            // through the movement method's listeners.
            textview.setFocusable(false);
            textview.setClickable(false);
            textview.setLongClickable(false);

            // Linkify.addLinks removes existing URLSpans first, so it is skipped when the message
            // already carries formatted URLs and for temporary messages. A failure is only logged,
            // so binding still completes.
            if (!(ChatMessageAdapterUtil.isURLFormatted(msg)) && !istempmsg) {
                try {
                    Linkify.addLinks(textview, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
            // Must run last, after Linkify and all other span steps have added their clickable
            // spans.
            removeNumberSpanCollisionWithDateSpan(textview);
    }

    // Drops other clickable spans that start inside a date span, so the date span wins
    public static void removeNumberSpanCollisionWithDateSpan(final TextView textView) {
        CharSequence chatMsg = textView.getText();
        if (chatMsg instanceof Spannable) {
            Spannable spannable = (Spannable) chatMsg;
            ClickableSpan[] clickableSpan = spannable.getSpans(0, spannable.length(), ClickableSpan.class);
            DateClickableSpan[] dateSpan = spannable.getSpans(0, spannable.length(), DateClickableSpan.class);
            for (ClickableSpan span : clickableSpan) {
                if (!(span instanceof DateClickableSpan)) {
                    for (DateClickableSpan datespan : dateSpan) {
                        int clickableSpanStart = spannable.getSpanStart(span);
                        int dateSpanStart = spannable.getSpanStart(datespan);
                        int dateSpanEnd = spannable.getSpanEnd(datespan);
                        // A span is dropped when its start lies within the date span, both ends
                        // inclusive. For a date span at 10..20, spans starting at 10 or 20 are
                        // removed, while one at 5..15 is kept.
                        if (dateSpanStart <= clickableSpanStart && dateSpanEnd >= clickableSpanStart) {
                            spannable.removeSpan(span);
                        }
                    }
                }
            }
        }
    }

    /**
     * Delegates with no smiley container, animoji listener or search key, no italics, and no
     * formatted-message listener.
     */
    public static void handleTextMessage(CliqUser cliqUser, String appColor, boolean isDarkTheme,
                                         Activity context, AppActivityType appActivityType, boolean isAllowReminders, int revision, TextView textview,
                                         String msg, int textcolor, int linkcolor, int mentioncolor, int bgcolor, boolean isright, Hashtable meta, String chid,
                                         String msgid, boolean istempmsg, HashMap messagemap, int position, String orgId,
                                         boolean isGiftLinkPreviewEnabled, boolean isLeft, OnMessageItemClickListener onMessageItemClickListener, int maxWidth, boolean isThemeCard, int viewType) {

        handleTextMessage(cliqUser, appActivityType, isAllowReminders, appColor, isDarkTheme, context,
                revision, textview, msg, textcolor, linkcolor, mentioncolor, bgcolor, isright, meta, chid, msgid,
                istempmsg, null, null, null, messagemap, position, orgId, onMessageItemClickListener, isGiftLinkPreviewEnabled,
                false, isLeft, maxWidth, isThemeCard, viewType, null);

    }

    /**
     * Same as above, but with a FormattedMsgItemClickListener and no OnMessageItemClickListener.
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

        // The scanning view is hidden at once and shown only if the 500 ms delay passes without
        // another call for this message.
        if (rootFileInfected != null)
            rootFileInfected.setVisibility(View.GONE);

        // Cancels the runnable a previous bind queued for the same message.
        if (fileProcessingMap.containsKey(msgId)) {
            HANDLER.removeCallbacks(fileProcessingMap.get(msgId));
        }

        Runnable fileProcessingRunnable = () -> {

            // The holder may have been recycled for another row during the delay. It only updates
            // while it is still bound at the same position; a detached holder reports NO_POSITION
            // and is skipped.
            if (viewHolder.getBindingAdapterPosition() == position) {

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
     * Same delayed scanning display as showFileProcessing, but it also hides the audio duration.
     */
    public static void showFileProcessingForAudio(String msgId, ImageView btnMoreOptions, FontTextView txtInfectTitle, View rootFileInfected, View txtAudioDuration, AudioViewHolder viewHolder, int position) {

        if (rootFileInfected != null)
            rootFileInfected.setVisibility(View.GONE);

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

}
