/*
 * Renders the sections of one chat message as rows of a RecyclerView, picking a layout per section
 * from FormattedMessage.getType() and filling titles, text, an image with caption, horizontal
 * image strips, bullet lists, tables, key/value labels and action buttons. Nearly every piece of
 * text passes through the same chain in the same order: HTML line rewriting or line markdown,
 * quick-button markdown reformatting, MentionParser2, QuickButtonParser2, smiley spans, quote-span
 * replacement and URL formatting. The nested adapters are inner classes that read the outer
 * adapter's message fields, colors and revision directly. A single touch listener built in the
 * constructor, plus clickListener set from outside, carry long-press, double-tap and image-preview
 * events back to the caller.
 */
package com.zoho.cliq.chatclient.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zoho.cliq.chatclient.AppActivityType;
import com.zoho.cliq.chatclient.CliqUser;
import com.zoho.cliq.chatclient.chats.PrefUtilCallBack;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.models.FormattedMessage;
import com.zoho.cliq.chatclient.parser.MentionParser2;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.handlers.SwipeDetectOnTouchListener;
import com.zoho.cliq.chatclient.ui.handlers.UiSdk;
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener;
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.FormattedMsgItemClickListener;
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener;
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod;
import com.zoho.cliq.chatclient.ui.util.ChatAdapterMessagesHandler2;
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil;
import com.zoho.cliq.chatclient.ui.util.CustomMessagesHandler2;
import com.zoho.cliq.chatclient.ui.util.QuickButtonParser;
import com.zoho.cliq.chatclient.ui.util.QuickButtonParser2;
import com.zoho.cliq.chatclient.ui.util.SpanUtil;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.ui.viewholder.ThemeViewHolder;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser2;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * All message-wide inputs arrive through the constructor and are kept for the adapter's lifetime.
 * formattedMessages is only read here, one row per section. Each bind builds fresh nested adapters
 * for buttons, images, lists and labels from that section's data.
 */
public class FormattedMessageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ImagePreviewClickListener imagePreviewClickListener;
    private CliqUser cliqUser;
    private String appColor;
    /**
     * View-type ids. getItemViewType returns FormattedMessage.getType() unchanged, so these values
     * must equal the type numbers carried in the data. onCreateViewHolder and onBindViewHolder
     * branch on the same numbers, and the cast in each bind branch relies on the holder having
     * been created for the matching type.
     */
    private static final int TYPE_ORIGINAL = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_IMAGES = 2;
    private static final int TYPE_LIST = 3;
    private static final int TYPE_TABLES = 4;
    private static final int TYPE_LABEL = 5;
    /**
     * Only forwarded to ChatAdapterMessagesHandler2.handleTextMessage for the body of the
     * TYPE_ORIGINAL section.
     */
    boolean isGifPreviewEnabled;
    /**
     * Layouts and theme attribute colors are resolved against themeContext. Glide requests, table
     * cell TextViews and the text parsers use the Activity held in context.
     */
    private Context themeContext;
    Activity context;
    private AdapterUtilCallBack adapterUtilCallBack;
    PrefUtilCallBack prefUtilCallBack;
    /**
     * Format revision of the message text. It decides isparsehtml, is passed to
     * reformatQuickbuttonMarkDown as the boolean revision >= 1, and is passed unchanged to
     * parseQuickButton.
     */
    private int revision;
    /**
     * True when revision is 0 or below. Each text then has newlines, adjacent blockquotes and <hr>
     * rewritten as HTML line breaks instead of going through MarkDownUtil.applyLineMarkDown. It is
     * also passed to parseHtmlData.
     */
    private final boolean isparsehtml;
    /**
     * Built once in the constructor and shared by every holder that attaches it: the
     * original-section row and the inner list and label recyclers.
     */
    private final View.OnTouchListener touchlistener;
    String chid;
    boolean isleft;
    boolean istemp;
    ArrayList<FormattedMessage> formattedMessages;
    long msgtime;
    /**
     * Message metadata, passed unchanged to every parser call, handleTextMessage,
     * SwipeDetectOnTouchListener and the forward-click callback.
     */
    Hashtable meta;
    String msgid;
    String existing_stime;
    /**
     * A value of 0 means no override. Titles, table cells and section text keep their layout or
     * theme color unless textcolor is non-zero, and link colors are set alongside it in those
     * branches.
     */
    int textcolor;
    int linkcolor;
    int mentioncolor;
    /**
     * Raw message fields. MSGUID, DNAME and ZUID are read from it here. The whole map is also
     * handed to the parsers, handleTextMessage, the swipe listeners and the forward-click
     * callback.
     */
    private final HashMap messagemap;
    String orgId;
    private final boolean isDarkTheme;
    private final boolean isAllowReminders;
    private final boolean isReminderEnabled;
    OnMessageItemClickListener messageItemClickListener;
    private final AppActivityType activityType;

    public FormattedMessageAdapter2(CliqUser cliqUser, boolean isleft, String appColor,int revision, Activity context, Context themeContext,
                                    String chid, long time, ArrayList<FormattedMessage> formattedMessages,
                                    Hashtable meta, boolean istemp, int textcolor, int linkcolor,int mentioncolor,
                                    String msgid, HashMap messagemap, String existing_stime, String orgId, boolean isGifPreviewEnabled, OnMessageItemClickListener messageItemClickListener, PrefUtilCallBack prefUtilCallBack,
                                    AdapterUtilCallBack auc, AppActivityType activityType, boolean isDarkTheme, boolean isAllowReminders, boolean isReminderEnabled
    ) {
        this.cliqUser = cliqUser;
        this.context = context;
        this.themeContext = themeContext;
        this.appColor = appColor;
        this.chid = chid;
        this.isleft = isleft;
        this.revision = revision;
        // For example, revision 0 or -1 gives true, so text is HTML-rewritten. Revision 1 gives
        // false, so line markdown is applied and quick-button reformatting gets true.
        this.isparsehtml =  revision <= 0;
        this.msgtime = time;
        this.existing_stime = existing_stime;
        this.formattedMessages = formattedMessages;
        this.meta = meta;
        this.msgid = msgid;
        this.textcolor = textcolor;
        this.linkcolor = linkcolor;
        this.mentioncolor = mentioncolor;
        this.istemp = istemp;
        this.messagemap = messagemap;
        this.orgId=orgId;
        this.isGifPreviewEnabled = isGifPreviewEnabled;
        this.adapterUtilCallBack = auc;
        this.prefUtilCallBack = prefUtilCallBack;
        this.messageItemClickListener = messageItemClickListener;
        this.activityType = activityType;
        this.isDarkTheme = isDarkTheme;
        this.isAllowReminders = isAllowReminders;
        this.isReminderEnabled = isReminderEnabled;
        // Shared gesture handler. Single taps report the message for forwarding, double taps and
        // long presses go to clickListener, and a plain click returns false.
        touchlistener = new AbstractTouchListener() {
            @Override
            public boolean onClick(final View v, MotionEvent e) {
                return false;
            }

            @Override
            public void onLongClick(View v, MotionEvent e) {
                // clickListener is read when the gesture fires, not when this listener is built,
                // so a listener set later through setClickListener still receives long presses.
                if (clickListener != null) {
                    // Converts the touch point from view-local to screen coordinates. For example,
                    // a visible rect starting at left 40, top 300 and a touch at (12.5, 20)
                    // reports (52, 320). The compound += truncates the float sum to int.
                    Rect content_rect = new Rect();
                    v.getGlobalVisibleRect(content_rect);
                    int s_x = content_rect.left;
                    int s_y = content_rect.top;
                    s_x += e.getX();
                    s_y += e.getY();
                    clickListener.onContentLongClick(v,isleft, s_x, s_y);
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Every confirmed single tap forwards the whole message map and meta to
                // messageItemClickListener. Returning false lets the event continue as unconsumed.
                messageItemClickListener.onForwardMessageItemClicked(messagemap, meta);
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Returns true even when no clickListener is set, so the double tap counts as
                // consumed either way.
                if (clickListener != null) {
                    clickListener.onDoubleTap();
                }
                return true;
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than the six constants leaves holder null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ORIGINAL) {
            View view = LayoutInflater.from( themeContext).inflate(R.layout.cliq_item_formattedmsg_main, parent, false);
            holder = new OriginalViewHolder(view);
        } else if (viewType == TYPE_TEXT) {
            View view = LayoutInflater.from(themeContext).inflate(R.layout.cliq_item_formattedmsg_text, parent, false);
            holder = new TextViewHolder(view);
        } else if (viewType == TYPE_IMAGES) {
            View view = LayoutInflater.from(themeContext).inflate(R.layout.cliq_item_formattedmsg_images, parent, false);
            holder = new ImagesViewHolder(view);
        } else if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(themeContext).inflate(R.layout.cliq_item_formattedmsg_list, parent, false);
            holder = new ListViewHolder(view);
        } else if (viewType == TYPE_TABLES) {
            View view = LayoutInflater.from(themeContext).inflate(R.layout.cliq_item_formattedmsg_tables, parent, false);
            holder = new TableViewHolder(view);
        } else if (viewType == TYPE_LABEL) {
            View view = LayoutInflater.from(themeContext).inflate(R.layout.cliq_item_formattedmsg_label, parent, false);
            holder = new LabelViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read once per bind with null as the fallback. It is passed to the quick-button parser,
        // table rows and every nested adapter, and a button tap sends it with the action.
        String msguid = ZCUtil.getString(messagemap.get("MSGUID"), null);
        // The section's type chooses the branch below. Its buttons list is shared by all branches,
        // and each branch shows the buttons strip only when the list is non-empty.
        FormattedMessage fd = formattedMessages.get(position);
        int type = fd.getType();
        ArrayList untitledButtons = fd.getButtons();
        // Original section: an optional thumbnail, a title, the body text rendered by
        // handleTextMessage, and buttons.
        if (type == TYPE_ORIGINAL) {
            OriginalViewHolder formatholder = (OriginalViewHolder) holder;
            if (touchlistener != null) {
                formatholder.itemView.setOnTouchListener(touchlistener);
            }
            // The image holder is made visible first and hidden again below when there is no
            // thumbnail. Because holders are recycled, each bind must set both states explicitly.
            formatholder.imagesholder.setVisibility(View.VISIBLE);
            String thumburl = fd.getThumburl();
            // The per-holder tag set in OriginalViewHolder's constructor is handed to
            // displayBitmap with every request from this holder.
            String uniquetag = (String) formatholder.imageViewBig.getTag();
            if (thumburl != null) {
                // A preview thumbnail uses the small view, which is also circle-cropped below. Any
                // other thumbnail uses the big view, and the unused one is hidden.
                if (fd.isPreviewThumb()) {
                    formatholder.imageViewBig.setVisibility(View.GONE);
                    formatholder.imageViewSmall.setVisibility(View.VISIBLE);
                } else {
                    formatholder.imageViewBig.setVisibility(View.VISIBLE);
                    formatholder.imageViewSmall.setVisibility(View.GONE);
                }

                UrlImageUtil.getInstance().displayBitmap(cliqUser, thumburl, uniquetag, fd.isStorableThumb(), false, new UrlImageUtil.DisplayImageListener() {
                    @Override
                    public void onImageDownload() {

                    }

                    @Override
                    public void onDownloadFailed() {
                        // Only the failure path shows the broken-image marker, and onResourceReady
                        // hides it again when a file arrives.
                        formatholder.brokenImageMain.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResourceReady(File file) {
                        formatholder.brokenImageMain.setVisibility(View.GONE);
                        // The download can finish after the screen is gone. Glide.with rejects a
                        // destroyed Activity, so the load stops here. The broken-image marker is
                        // still hidden on the line above.
                        if(!ViewUtil.isActivityLive(context))
                        {
                            return;
                        }
                        // The file is already local, so Glide's disk cache is skipped while its
                        // memory cache stays on. thumbnail(0.1f) first shows a copy at one tenth
                        // of the target size.
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(false);
                        if (fd.isPreviewThumb()) {
                            options.apply(RequestOptions.circleCropTransform());
                        }
                        Glide.with(context)
                                .load(file)
                                .apply(options)
                                .thumbnail(0.1f).into(fd.isPreviewThumb() ? formatholder.imageViewSmall : formatholder.imageViewBig);
                        // The preview click is attached only once the file exists. It hands the
                        // file, its name, the holder's on-screen rectangle and the DELIVERED
                        // status value to clickListener, if one is set.
                        formatholder.imagesholder.setOnClickListener(view -> {
                            if (clickListener != null) {
                                Rect previewrect = new Rect();
                                formatholder.imagesholder.getGlobalVisibleRect(previewrect);
                                clickListener.onImagePreview(file, file.getName(), previewrect, ZohoChatContract.MSGSTATUS.DELIVERED.value());
                            }
                        });
                    }
                });
            } else {
                formatholder.imagesholder.setVisibility(View.GONE);
            }
            String title = fd.getTitle();
            // Only this branch also treats an empty title as absent. The other section types show
            // the title whenever it is non-null.
            if (title != null && !title.isEmpty()) {
                formatholder.titleTextView.setVisibility(View.VISIBLE);
                // HTML path example: "a\nb<hr>c" becomes "a<br />b<br />" followed by 21
                // box-drawing horizontal characters and then "c". Adjacent closing and opening
                // blockquote tags merge into one line break.
                String line_markdown_text = isparsehtml? title.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />")
                        .replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                        : MarkDownUtil.applyLineMarkDown(title);
                String markdowntext = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, line_markdown_text);
                // Forward key "formatted_msg" with this section's position and -1. The -1 is the
                // sub-index slot that table cells, list items, labels and buttons fill with their
                // own index.
                Spannable messageText = MentionParser2.parseHtmlData(cliqUser, messagemap,false, context, markdowntext, formatholder.titleTextView, false, true, mentioncolor, false, meta, chid, isparsehtml, MarkDownUtil.customSpanCallBack, UiSdk.getForwardMsgKey("formatted_msg", position, -1));
                messageText = QuickButtonParser2.parseQuickButton(cliqUser, revision, formatholder.titleTextView, ViewUtil.getBackgroundHeight(formatholder.titleTextView), context, messageText, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor, existing_stime, adapterUtilCallBack);
                messageText = SpanUtil.replaceQuoteSpans(SmileyParser2.getInstance().addMessageSmileySpans(formatholder.titleTextView, messageText, orgId));
                messageText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, messageText, linkcolor, adapterUtilCallBack);
                formatholder.titleTextView.setText(messageText);
                ViewUtil.setFont(cliqUser, formatholder.titleTextView, FontUtil.getTypeface("Roboto-Medium"));
                // The layout's title color stays unless textcolor is non-zero.
                if (textcolor != 0) {
                    formatholder.titleTextView.setTextColor(textcolor);
                    formatholder.titleTextView.setLinkTextColor(linkcolor);
                }
                // TextView.setMovementMethod turns focusable, clickable and long-clickable back
                // on. The three setters below must therefore come after it, so taps and long
                // presses fall through to the row's touch listener.
                formatholder.titleTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
                formatholder.titleTextView.setFocusable(false);
                formatholder.titleTextView.setClickable(false);
                formatholder.titleTextView.setLongClickable(false);
            } else {
                formatholder.titleTextView.setVisibility(View.GONE);
            }
            // The body goes through the shared message-text handler instead of the chain used for
            // titles. Null data becomes "", any other object is turned into a string, and its text
            // color is textcolor at alpha 178 of 255, about 70% opacity.
            ChatAdapterMessagesHandler2.handleTextMessage(cliqUser, messagemap, appColor, isDarkTheme, context, activityType, isAllowReminders, isReminderEnabled, revision,
                    formatholder.dataTextView, fd.getData() != null ? fd.getData() + "" : "", ColorUtils.setAlphaComponent(this.textcolor, 178), linkcolor, mentioncolor, 0, false, meta, chid, msgtime + "", istemp, messagemap, orgId,
                    isGifPreviewEnabled, prefUtilCallBack, messageItemClickListener, adapterUtilCallBack
            );
            if (untitledButtons != null && untitledButtons.size() > 0) {
                formatholder.buttonsview.setVisibility(View.VISIBLE);
                // A new ButtonAdapter is built on every bind. It carries msguid and this section's
                // position, so button forward keys and click callbacks know which message and
                // section they belong to.
                ButtonAdapter buttonadapter = new ButtonAdapter(untitledButtons, msguid, position);
                formatholder.buttonsview.setAdapter(buttonadapter);
            } else {
                formatholder.buttonsview.setVisibility(View.GONE);
            }
        } else if (type == TYPE_TEXT) {
            TextViewHolder formatholder = (TextViewHolder) holder;
            if (fd.getTitle() != null) {
                ViewUtil.setFont(cliqUser, formatholder.titleTextView, FontUtil.getTypeface("Roboto-Medium"));
                formatholder.titleTextView.setVisibility(View.VISIBLE);
                // Unlike the other branches, this title is trimmed before rewriting, so leading or
                // trailing newlines do not turn into extra line breaks.
                String title = fd.getTitle().trim();
                String line_markdown_text = isparsehtml? title.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />")
                        .replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                        : MarkDownUtil.applyLineMarkDown(title);
                String markdowntext = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, line_markdown_text);
                Spannable messageText = MentionParser2.parseHtmlData(cliqUser, messagemap,false, context, markdowntext, formatholder.titleTextView, false, true, mentioncolor, false, meta, chid, isparsehtml, MarkDownUtil.customSpanCallBack, UiSdk.getForwardMsgKey("formatted_msg", position, -1));
                messageText = QuickButtonParser2.parseQuickButton(cliqUser, revision, formatholder.titleTextView, ViewUtil.getBackgroundHeight(formatholder.titleTextView), context, messageText, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor,existing_stime, adapterUtilCallBack);
                messageText = SpanUtil.replaceQuoteSpans(SmileyParser2.getInstance().addMessageSmileySpans(formatholder.titleTextView, messageText, orgId));
                messageText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, messageText, linkcolor, adapterUtilCallBack);
                formatholder.titleTextView.setText(messageText);
                if (textcolor != 0) {
                    formatholder.titleTextView.setTextColor(textcolor);
                    formatholder.titleTextView.setLinkTextColor(linkcolor);
                }

                formatholder.titleTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
                formatholder.titleTextView.setFocusable(false);
                formatholder.titleTextView.setClickable(false);
                formatholder.titleTextView.setLongClickable(false);
            } else {
                formatholder.titleTextView.setVisibility(View.GONE);
            }

            // Only String data is rendered. Null or any other type clears the body, so a recycled
            // holder does not show the previous section's text.
            if (fd != null && fd.getData() != null && (fd.getData() instanceof String)) {
                String data =  ((String) fd.getData()).trim();
                String line_markdown_text = isparsehtml? data.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />")
                        .replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                        : MarkDownUtil.applyLineMarkDown(data);
                String markdowntext = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, line_markdown_text);
                // Uses the separate prefix "formatted_msg_data", keeping the body's forward key
                // distinct from the title's "formatted_msg" key for the same position.
                Spannable messageText = MentionParser2.parseHtmlData(cliqUser, messagemap,false, context, markdowntext, formatholder.dataTextView, false, true, mentioncolor, false, meta, chid, isparsehtml, MarkDownUtil.customSpanCallBack, UiSdk.getForwardMsgKey("formatted_msg_data", position, -1));
                messageText = QuickButtonParser2.parseQuickButton(cliqUser, revision, formatholder.dataTextView, ViewUtil.getBackgroundHeight(formatholder.dataTextView), context, messageText, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor,existing_stime, adapterUtilCallBack);
                messageText = SpanUtil.replaceQuoteSpans(SmileyParser2.getInstance().addMessageSmileySpans(formatholder.dataTextView, messageText, orgId));
                messageText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor , messageText, linkcolor, adapterUtilCallBack);
                formatholder.dataTextView.setText(messageText);
            } else {
                formatholder.dataTextView.setText("");
            }
            // Applied even when the body was cleared. It comes before the three setters because
            // setMovementMethod turns focusability and clickability back on.
            formatholder.dataTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
            formatholder.dataTextView.setFocusable(false);
            formatholder.dataTextView.setClickable(false);
            formatholder.dataTextView.setLongClickable(false);

            if (untitledButtons != null && untitledButtons.size() > 0) {
                formatholder.buttonsview.setVisibility(View.VISIBLE);
                ButtonAdapter buttonadapter = new ButtonAdapter(untitledButtons, msguid, position);
                formatholder.buttonsview.setAdapter(buttonadapter);
            } else {
                formatholder.buttonsview.setVisibility(View.GONE);
            }
        } else if (type == TYPE_IMAGES) {
            ImagesViewHolder formatholder = (ImagesViewHolder) holder;
            if (fd.getTitle() != null) {
                formatholder.titleTextView.setVisibility(View.VISIBLE);
                String title = fd.getTitle();
                // The rewritten text is stored back into title and then passed on directly. The
                // result is the same as the separate variable used in the other branches.
                title = isparsehtml? title.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />")
                        .replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                        : MarkDownUtil.applyLineMarkDown(title);
                String markdowntext = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, title);
                Spannable messageText = MentionParser2.parseHtmlData(cliqUser, messagemap,false, context, markdowntext, formatholder.titleTextView, false, true, mentioncolor, false, meta, chid, isparsehtml, MarkDownUtil.customSpanCallBack, UiSdk.getForwardMsgKey("formatted_msg", position, -1));
                messageText = QuickButtonParser2.parseQuickButton(cliqUser, revision, formatholder.titleTextView, ViewUtil.getBackgroundHeight(formatholder.titleTextView), context, messageText, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor,existing_stime, adapterUtilCallBack);
                messageText = SpanUtil.replaceQuoteSpans(SmileyParser2.getInstance().addMessageSmileySpans(formatholder.titleTextView, messageText, orgId));
                messageText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, messageText, linkcolor, adapterUtilCallBack);
                formatholder.titleTextView.setText(messageText);
                ViewUtil.setFont(cliqUser, formatholder.titleTextView, FontUtil.getTypeface("Roboto-Medium"));
                if (textcolor != 0) {
                    formatholder.titleTextView.setTextColor(textcolor);
                    formatholder.titleTextView.setLinkTextColor(linkcolor);
                }

                formatholder.titleTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
                formatholder.titleTextView.setFocusable(false);
                formatholder.titleTextView.setClickable(false);
                formatholder.titleTextView.setLongClickable(false);
            } else {
                formatholder.titleTextView.setVisibility(View.GONE);
            }

            // The section data must be a list of tables carrying a "url" entry. ImagesAdapter
            // collects the non-null urls for the preview screen.
            ImagesAdapter imagesAdapter = new ImagesAdapter((ArrayList) fd.getData());
            // Keeps horizontal swipes inside the images list and hands vertical scrolls back to the parent
            RecyclerView.OnItemTouchListener imagesscrolllistener = new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // x1, y1, x2, y2, dx and dy are adapter fields, so every images row's listener
                    // reads and writes the same values. A gesture's DOWN stores the start point
                    // before its MOVE events read it.
                    int action = e.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            x1 = e.getX();
                            y1 = e.getY();
                            // On touch-down the parent is asked not to intercept, so a horizontal
                            // drag starts scrolling the thumbnails instead of the outer list.
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            try {
                                x2 = e.getX();
                                y2 = e.getY();
                                dx = x2 - x1;
                                dy = y2 - y1;

                                // Once vertical movement dominates, the parent may intercept
                                // again. For example, dx 5 and dy 30 releases it, while dx 30 and
                                // dy 5 keeps the strip in control. A tie keeps the strip in
                                // control.
                                if (Math.abs(dx) < Math.abs(dy)) {
                                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                                }

                            } catch (Exception ex) {
                                Log.e("ZohoCliq", Log.getStackTraceString(ex));

                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            rv.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    // Always false, so the strip's own RecyclerView still receives and handles
                    // every event. This listener only adjusts the parent's interception.
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            };
            // A recycled holder still has the listener from its previous bind. Removing it first
            // keeps exactly one listener per strip instead of one more for each bind.
            if (formatholder.imagesscrolllistener != null) {
                formatholder.imagesview.removeOnItemTouchListener(formatholder.imagesscrolllistener);
            }
            formatholder.imagesscrolllistener = imagesscrolllistener;
            formatholder.imagesview.addOnItemTouchListener(imagesscrolllistener);
            formatholder.imagesview.setAdapter(imagesAdapter);
            // The strip's background is the settings card color for the message's side, left or
            // right.
            if (isleft) {
                formatholder.imagesview.setBackgroundColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_settings_card_bg));
            } else {
                formatholder.imagesview.setBackgroundColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_settings_card_bg_right));
            }

            if (untitledButtons != null && untitledButtons.size() > 0) {
                formatholder.buttonsview.setVisibility(View.VISIBLE);
                ButtonAdapter buttonadapter = new ButtonAdapter(untitledButtons, msguid, position);
                formatholder.buttonsview.setAdapter(buttonadapter);
            } else {
                formatholder.buttonsview.setVisibility(View.GONE);
            }
        } else if (type == TYPE_LIST) {
            ListViewHolder formatholder = (ListViewHolder) holder;
            if (fd.getTitle() != null) {
                formatholder.titleTextView.setVisibility(View.VISIBLE);
                String title = fd.getTitle();
                String line_markdown_text = isparsehtml? title.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />")
                        .replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                        : MarkDownUtil.applyLineMarkDown(title);
                String markdowntext = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, line_markdown_text);
                Spannable messageText = MentionParser2.parseHtmlData(cliqUser, messagemap,false, context, markdowntext, formatholder.titleTextView, false, true, mentioncolor, false, meta, chid, isparsehtml, MarkDownUtil.customSpanCallBack, UiSdk.getForwardMsgKey("formatted_msg", position, -1));
                messageText = QuickButtonParser2.parseQuickButton(cliqUser, revision, formatholder.titleTextView, ViewUtil.getBackgroundHeight(formatholder.titleTextView), context, messageText, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor,existing_stime, adapterUtilCallBack);
                messageText = SpanUtil.replaceQuoteSpans(SmileyParser2.getInstance().addMessageSmileySpans(formatholder.titleTextView, messageText, orgId));
                messageText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, messageText, linkcolor, adapterUtilCallBack);
                formatholder.titleTextView.setText(messageText);
                ViewUtil.setFont(cliqUser, formatholder.titleTextView, FontUtil.getTypeface("Roboto-Medium"));
                if (textcolor != 0) {
                    formatholder.titleTextView.setTextColor(textcolor);
                    formatholder.titleTextView.setLinkTextColor(linkcolor);
                }
            } else {
                formatholder.titleTextView.setVisibility(View.GONE);
            }

            // The section data must be a list. Each element is turned into a string by
            // ListTypeAdapter, and position becomes the message part of each item's forward key.
            ListTypeAdapter listAdapter = new ListTypeAdapter((ArrayList) fd.getData(), msguid, position);
            formatholder.listrecyclerview.setAdapter(listAdapter);
            if (isleft) {
                formatholder.listrecyclerview.setBackgroundColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_settings_card_bg));
            } else {
                formatholder.listrecyclerview.setBackgroundColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_settings_card_bg_right));
            }

            if (untitledButtons != null && untitledButtons.size() > 0) {
                formatholder.buttonsview.setVisibility(View.VISIBLE);
                ButtonAdapter buttonadapter = new ButtonAdapter(untitledButtons, msguid, position);
                formatholder.buttonsview.setAdapter(buttonadapter);
            } else {
                formatholder.buttonsview.setVisibility(View.GONE);
            }
        } else if (type == TYPE_TABLES) {
            final TableViewHolder formatholder = (TableViewHolder) holder;
            if (fd.getTitle() != null) {
                formatholder.titleTextView.setVisibility(View.VISIBLE);
                String title = fd.getTitle();
                String line_markdown_text = isparsehtml? title.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />")
                        .replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                        : MarkDownUtil.applyLineMarkDown(title);
                String markdowntext = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, line_markdown_text);
                Spannable messageText = MentionParser2.parseHtmlData(cliqUser, messagemap,false, context, markdowntext, formatholder.titleTextView, false, true, textcolor, false, meta, chid, isparsehtml, MarkDownUtil.customSpanCallBack, UiSdk.getForwardMsgKey("formatted_msg", position, -1));
                messageText = QuickButtonParser2.parseQuickButton(cliqUser, revision, formatholder.titleTextView, ViewUtil.getBackgroundHeight(formatholder.titleTextView), context, messageText, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor,existing_stime, adapterUtilCallBack);
                messageText = SpanUtil.replaceQuoteSpans(SmileyParser2.getInstance().addMessageSmileySpans(formatholder.titleTextView, messageText, orgId));
                messageText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, messageText, linkcolor, adapterUtilCallBack);
                formatholder.titleTextView.setText(messageText);
                ViewUtil.setFont(cliqUser, formatholder.titleTextView, FontUtil.getTypeface("Roboto-Medium"));
                if (textcolor != 0) {
                    formatholder.titleTextView.setTextColor(textcolor);
                    formatholder.titleTextView.setLinkTextColor(linkcolor);
                }

                formatholder.titleTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
                formatholder.titleTextView.setFocusable(false);
                formatholder.titleTextView.setClickable(false);
                formatholder.titleTextView.setLongClickable(false);
            } else {
                formatholder.titleTextView.setVisibility(View.GONE);
            }
            // The data must be a Hashtable whose "headers" list is present, since getRow reads its
            // size. "rows" may be missing.
            Hashtable data = (Hashtable) fd.getData();
            // Clears the cells from the holder's previous bind before the header and rows are
            // added again.
            formatholder.tableLayout.removeAllViews();
            TableRow headerrow = getRow(msguid, (ArrayList) data.get("headers"), true, "formatted_table_header_msg", position);
            formatholder.tableLayout.addView(headerrow);

            // Left and right messages use separate tint, card and scroll-container colors from the
            // theme, so both sides are set on every bind.
            if (isleft) {
                int tablecolor = ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_item_formattedmsg_tables_tabletint);
                formatholder.tableLayout.setBackgroundTintList(ColorStateList.valueOf(tablecolor));
                formatholder.formattedmsg_tablelayoutcard.setCardBackgroundColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_settings_card_bg));
                formatholder.formattedmsg_tablelayout_parent.setBackgroundColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_settings_card_bg  ));
            } else {
                int tablecolor = ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_item_formattedmsg_tables_tabletint_right);
                formatholder.tableLayout.setBackgroundTintList(ColorStateList.valueOf(tablecolor));
                formatholder.formattedmsg_tablelayoutcard.setCardBackgroundColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_settings_card_bg_right));
                formatholder.formattedmsg_tablelayout_parent.setBackgroundColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_settings_card_bg_right  ));
            }

            // Each element of "rows" must itself be a list of cell values. A missing "rows" leaves
            // a header-only table.
            ArrayList rows = (ArrayList) data.get("rows");
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    TableRow row = getRow(msguid, (ArrayList) rows.get(i), false, "formatted_table_row_msg", position);
                    formatholder.tableLayout.addView(row);
                }
            }
            if (untitledButtons != null && untitledButtons.size() > 0) {
                formatholder.buttonsview.setVisibility(View.VISIBLE);
                ButtonAdapter buttonadapter = new ButtonAdapter(untitledButtons, msguid, position);
                formatholder.buttonsview.setAdapter(buttonadapter);
            } else {
                formatholder.buttonsview.setVisibility(View.GONE);
            }
        } else if (type == TYPE_LABEL) {
            LabelViewHolder formatholder = (LabelViewHolder) holder;
            if (fd.getTitle() != null) {
                formatholder.titleTextView.setVisibility(View.VISIBLE);
                String title = fd.getTitle();
                String line_markdown_text = isparsehtml? title.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />")
                        .replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                        : MarkDownUtil.applyLineMarkDown(title);
                String markdowntext = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, line_markdown_text);
                Spannable messageText = MentionParser2.parseHtmlData(cliqUser, messagemap,false, context, markdowntext, formatholder.titleTextView, false, true, mentioncolor, false, meta, chid, isparsehtml, MarkDownUtil.customSpanCallBack, UiSdk.getForwardMsgKey("formatted_msg", position, -1));
                messageText = QuickButtonParser2.parseQuickButton(cliqUser, revision, formatholder.titleTextView, ViewUtil.getBackgroundHeight(formatholder.titleTextView), context, messageText, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor,existing_stime, adapterUtilCallBack);
                messageText = SpanUtil.replaceQuoteSpans(SmileyParser2.getInstance().addMessageSmileySpans(formatholder.titleTextView, messageText, orgId));
                messageText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, messageText, linkcolor, adapterUtilCallBack);
                formatholder.titleTextView.setText(messageText);
                ViewUtil.setFont(cliqUser, formatholder.titleTextView, FontUtil.getTypeface("Roboto-Medium"));
                if (textcolor != 0) {
                    formatholder.titleTextView.setTextColor(textcolor);
                    formatholder.titleTextView.setLinkTextColor(linkcolor);
                }
            } else {
                formatholder.titleTextView.setVisibility(View.GONE);
            }

            // The data must be a list of string-to-string tables. Each table may hold several
            // pairs.
            ArrayList<Hashtable<String, String>> keyValueList = (ArrayList<Hashtable<String, String>>) fd.getData();

            // Splits every key/value table into single-entry tables, one per label row
            ArrayList<Hashtable<String, String>> labelList = new ArrayList<>();
            for (Hashtable<String, String> keyValueHashTable : keyValueList) {
                // Hashtable enumerates keys in hash order, not insertion order. For example,
                // [{A:1, B:2}, {C:3}] gives three rows: A and B in that hash order, then C. A
                // Hashtable holds no null values, so every put here succeeds.
                Enumeration<String> keys = keyValueHashTable.keys();
                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    String value = keyValueHashTable.get(key);

                    Hashtable<String, String> labelHashtable = new Hashtable<>();
                    labelHashtable.put(key, value);
                    labelList.add(labelHashtable);
                }
            }

            // Each entry handed to LabelTypeAdapter holds exactly one pair, which its loop relies
            // on to fill one key view and one value view.
            LabelTypeAdapter labelAdapter = new LabelTypeAdapter(labelList, msguid, position);
            formatholder.labelrecyclerview.setAdapter(labelAdapter);
            if (untitledButtons != null && untitledButtons.size() > 0) {
                formatholder.buttonsview.setVisibility(View.VISIBLE);
                ButtonAdapter buttonadapter = new ButtonAdapter(untitledButtons, msguid, position);
                formatholder.buttonsview.setAdapter(buttonadapter);
            } else {
                formatholder.buttonsview.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing instead of failing.
        return formattedMessages != null ? formattedMessages.size() : 0;
    }

    /**
     * Builds one TableRow with one TextView per field of rowfields. Each cell gets the full text
     * chain, side- and header-dependent colors, and fixed size limits. A null rowfields throws
     * when its size is read.
     */
    private TableRow getRow(String msguid, ArrayList rowfields, boolean isheader, String uniquekey, int position) {
        // The row fills the table's width and wraps its content height.
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        // One LayoutParams instance is reused for every cell in the row. Its 0.5dp margins leave
        // thin gaps between neighbouring cells.
        TableRow.LayoutParams lprams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        lprams.setMargins(ViewUtil.dpToPx(0.5f), ViewUtil.dpToPx(0.5f), ViewUtil.dpToPx(0.5f), ViewUtil.dpToPx(0.5f));
        TableRow row = new TableRow(context);
        row.setLayoutParams(params);
        for (int i = 0; i < rowfields.size(); i++) {
            Object value = rowfields.get(i);
            TextView tv = new TextView(context);
            tv.setLayoutParams(lprams);
            tv.setPadding(ViewUtil.dpToPx(8),ViewUtil.dpToPx(8),ViewUtil.dpToPx(8),ViewUtil.dpToPx(8));
            // Header cells wrap to at most two lines. Body cells have no line limit, and every
            // cell keeps at least one line even when empty.
            if (isheader) {
                tv.setMaxLines(2);
            }
            tv.setMinLines(1);
            // Cell background colors differ by side and by header versus body, so there are four
            // theme attributes.
            if(isleft) {
                if(isheader) {
                    tv.setBackgroundColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_formattedmsg_header_bg));
                }else{
                    tv.setBackgroundColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_formattedmsg_text_bg));
                }
            }else{
                if(isheader) {
                    tv.setBackgroundColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_formattedmsg_header_bg_right));
                }else{
                    tv.setBackgroundColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_formattedmsg_text_bg_right));
                }
            }
            // Each field is turned into a string first, so numbers and other objects in a row
            // render as text.
            String rawvalue = ZCUtil.getString(value);
            String line_markdown_text = isparsehtml? rawvalue.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />")
                    .replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                    : MarkDownUtil.applyLineMarkDown(rawvalue);
            String markdowntext = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, line_markdown_text);
            // Each cell's forward key combines uniquekey, the section position and the column
            // index i. For example, header column 2 of section 3 uses
            // ("formatted_table_header_msg", 3, 2).
            Spannable messageText = MentionParser2.parseHtmlData(cliqUser, messagemap,false, context, markdowntext, tv, false, true, mentioncolor, false, meta, chid, isparsehtml, MarkDownUtil.customSpanCallBack, UiSdk.getForwardMsgKey(uniquekey, position, i));
            messageText = QuickButtonParser2.parseQuickButton(cliqUser, revision, tv, ViewUtil.getBackgroundHeight(tv), context, messageText, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor, existing_stime, adapterUtilCallBack);
            messageText = SpanUtil.replaceQuoteSpans(SmileyParser2.getInstance().addMessageSmileySpans(tv, messageText, orgId));
            messageText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, messageText, linkcolor, adapterUtilCallBack);
            tv.setText(messageText);
            if (textcolor != 0) {
                tv.setTextColor(textcolor);
                tv.setLinkTextColor(linkcolor);
            }

            tv.setMovementMethod(CustomLinkMovementMethod.getInstance());
            tv.setFocusable(false);
            tv.setClickable(false);
            tv.setLongClickable(false);

            // These calls run after the textcolor branch above, so a cell's text color always
            // comes from the theme. Only the link color set from linkcolor remains. Body cells use
            // alpha 179 of 255.
            if(isleft) {
                if(isheader) {
                    tv.setTextColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_formattedmsg_text));
                }else{
                    tv.setTextColor(ColorUtils.setAlphaComponent(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_formattedmsg_text), 179));
                }
            }else{
                if(isheader) {
                    tv.setTextColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_formattedmsg_text_right));
                }else{
                    tv.setTextColor(ColorUtils.setAlphaComponent(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_formattedmsg_text_right), 179));
                }
            }
            // Text is 15sp, and cells are 100dp to 200dp wide. Longer text wraps inside that width
            // instead of stretching the column.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setMinimumWidth(ViewUtil.dpToPx(100));
            tv.setMaxWidth(ViewUtil.dpToPx(200));
            row.addView(tv);
        }
        return row;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the model's type number as is. onCreateViewHolder handles only the six defined
        // constants.
        FormattedMessage obj = formattedMessages.get(position);
        return obj.getType();
    }

    /**
     * Holder for the original section. The big and small image views are alternatives for the one
     * thumbnail.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageViewBig;
        public ImageView imageViewSmall;
        public ImageView brokenImageMain;
        public FontTextView titleTextView;
        public FontTextView dataTextView;
        public RelativeLayout imagesholder;
        public RecyclerView buttonsview;
        LinearLayoutManager layoutManager;

        public OriginalViewHolder(View itemview) {
            super(itemview);
            imageViewBig = itemview.findViewById(R.id.formatted_original_image_big);
            // Timestamp-based tag, set once when the holder is built and read on every bind as
            // displayBitmap's tag for this holder.
            imageViewBig.setTag("" + System.currentTimeMillis());
            imageViewSmall = itemview.findViewById(R.id.formatted_original_image_small);
            brokenImageMain = itemview.findViewById(R.id.broken_image_main);
            titleTextView = itemview.findViewById(R.id.formatted_original_title);
            dataTextView = itemview.findViewById(R.id.formatted_original_msg);
            imagesholder = itemview.findViewById(R.id.formmated_image_holder);
            buttonsview = itemview.findViewById(R.id.buttons_view);

            // A one-column GridLayoutManager stacks buttons vertically. It is stored in a
            // LinearLayoutManager field, which GridLayoutManager extends.
            GridLayoutManager buttonlayoutmanager = new GridLayoutManager(context, 1);
            layoutManager = buttonlayoutmanager;
            buttonsview.setLayoutManager(buttonlayoutmanager);
            buttonsview.setHasFixedSize(true);
        }
    }

    /**
     * Holder for the text section: a title, a body and the buttons strip.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        public FontTextView titleTextView;
        public FontTextView dataTextView;
        public RecyclerView buttonsview;

        LinearLayoutManager layoutManager;

        public TextViewHolder(View itemview) {
            super(itemview);
            titleTextView = itemview.findViewById(R.id.formatted_text_title);
            dataTextView = itemview.findViewById(R.id.formatted_text_msg);
            buttonsview = itemview.findViewById(R.id.buttons_view);

            GridLayoutManager buttonlayoutmanager = new GridLayoutManager(context, 1);
            layoutManager = buttonlayoutmanager;
            buttonsview.setLayoutManager(buttonlayoutmanager);
            buttonsview.setHasFixedSize(true);
        }
    }

    /**
     * Holder for the images section. It also keeps the strip's current touch listener so the next
     * bind can remove it.
     */
    public class ImagesViewHolder extends RecyclerView.ViewHolder {
        public FontTextView titleTextView;
        public RecyclerView imagesview;
        public RecyclerView buttonsview;
        LinearLayoutManager imageslayoutManager;
        RecyclerView.OnItemTouchListener imagesscrolllistener;
        LinearLayoutManager buttonlayoutmanager;

        public ImagesViewHolder(View itemview) {
            super(itemview);
            titleTextView = itemview.findViewById(R.id.formatted_image_title);
            imagesview = itemview.findViewById(R.id.images_view);
            // Thumbnails run horizontally, which the strip's touch listener depends on when it
            // compares horizontal and vertical drag distance.
            imageslayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            imagesview.setLayoutManager(imageslayoutManager);
            imagesview.setHasFixedSize(true);
            buttonsview = itemview.findViewById(R.id.buttons_view);
            buttonlayoutmanager = new GridLayoutManager(context, 1);
            buttonsview.setLayoutManager(buttonlayoutmanager);
            buttonsview.setHasFixedSize(true);

            // clickListener is read here, when the holder is built, so setClickListener must be
            // called before holders are created for this swipe listener to receive it.
            imagesview.setOnTouchListener(new SwipeDetectOnTouchListener(cliqUser,context,  clickListener,istemp,isleft,messagemap,meta, false ));
        }

    }

    /**
     * Holder for the list section. A vertical recycler holds the list items.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        public FontTextView titleTextView;
        public RecyclerView listrecyclerview;
        public RecyclerView buttonsview;
        LinearLayoutManager layoutManager;
        LinearLayoutManager buttonlayoutmanager;

        public ListViewHolder(View itemview) {
            super(itemview);
            titleTextView = itemview.findViewById(R.id.formatted_list_title);
            listrecyclerview = itemview.findViewById(R.id.formatted_list_recycler);
            layoutManager = new LinearLayoutManager(context);
            listrecyclerview.setLayoutManager(layoutManager);
            buttonsview = itemview.findViewById(R.id.buttons_view);
            buttonlayoutmanager = new GridLayoutManager(context, 1);
            buttonsview.setLayoutManager(buttonlayoutmanager);
            buttonsview.setHasFixedSize(true);
            // Attaching the shared touch listener to the inner recycler lets taps, double taps and
            // long presses on the list body reach the message-level handlers.
            if (touchlistener != null) {
                listrecyclerview.setOnTouchListener(touchlistener);
            }

        }

    }

    /**
     * Holder for the table section. The TableLayout sits in a card inside a horizontal scroll
     * view, so wide tables scroll sideways.
     */
    public class TableViewHolder extends RecyclerView.ViewHolder {
        public FontTextView titleTextView;
        TableLayout tableLayout;
        CardView formattedmsg_tablelayoutcard;
        HorizontalScrollView formattedmsg_tablelayout_parent;
        RecyclerView buttonsview;
        LinearLayoutManager layoutManager;

        public TableViewHolder(View itemview) {
            super(itemview);
            titleTextView = itemview.findViewById(R.id.formatted_table_title);
            tableLayout = itemview.findViewById(R.id.formattedmsg_tablelayout);
            formattedmsg_tablelayoutcard = itemview.findViewById(R.id.formattedmsg_tablelayoutcard);
            formattedmsg_tablelayout_parent = itemview.findViewById(R.id.formattedmsg_tablelayout_parent);
            buttonsview = itemview.findViewById(R.id.buttons_view);
            GridLayoutManager buttonlayoutmanager = new GridLayoutManager(context, 1);
            layoutManager = buttonlayoutmanager;
            buttonsview.setLayoutManager(buttonlayoutmanager);
            buttonsview.setHasFixedSize(true);

            // Like the images strip, the swipe listener captures clickListener at holder
            // construction time.
            formattedmsg_tablelayout_parent.setOnTouchListener(new SwipeDetectOnTouchListener(cliqUser,context, clickListener,istemp,isleft,messagemap,meta, false ));
        }


    }

    /**
     * Holder for the label section. A vertical recycler holds one key/value row per entry.
     */
    public class LabelViewHolder extends RecyclerView.ViewHolder {
        public FontTextView titleTextView;
        public RecyclerView labelrecyclerview;
        public RecyclerView buttonsview;
        LinearLayoutManager layoutManager;
        LinearLayoutManager buttonlayoutmanager;

        public LabelViewHolder(View itemview) {
            super(itemview);
            titleTextView = itemview.findViewById(R.id.formatted_label_title);
            labelrecyclerview = itemview.findViewById(R.id.formatted_label_recycler);
            layoutManager = new LinearLayoutManager(context);
            labelrecyclerview.setLayoutManager(layoutManager);
            buttonsview = itemview.findViewById(R.id.buttons_view);
            buttonlayoutmanager = new GridLayoutManager(context, 1);
            buttonsview.setLayoutManager(buttonlayoutmanager);
            buttonsview.setHasFixedSize(true);
            // Attaching the shared touch listener here lets gestures on the label rows reach the
            // message-level handlers.
            if (touchlistener != null) {
                labelrecyclerview.setOnTouchListener(touchlistener);
            }
        }
    }

    /**
     * Horizontal thumbnail adapter. Each element of data is a table whose "url" is downloaded and
     * shown, and a tap opens the preview screen on the list of all non-null urls.
     */
    public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.MyViewHolder> {
        ArrayList<Hashtable<String, Object>> data;
        /**
         * Holds only the non-null urls, in data order. Its indices can therefore run behind data
         * positions, which the click handler accounts for.
         */
        List<String> urls;

        public ImagesAdapter(ArrayList<Hashtable<String, Object>> data) {
            this.data = data;
            initListUrl();
        }

        /**
         * A non-String "url" value throws ClassCastException, which ends the loop, so urls keeps
         * only the entries before it. A null data list also lands in the catch and leaves urls
         * empty.
         */
        private void initListUrl() {
            urls = new ArrayList<>();
            try {
                for (Hashtable<String, Object> hashtable : data) {
                    String thumbnail = (String) hashtable.get("url");
                    if(thumbnail!=null)
                    urls.add(thumbnail);
                }
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }

        }

        
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each thumbnail holder gets a timestamp tag once at creation. Every bind reads it
            // back as displayBitmap's tag.
            View view = LayoutInflater.from(themeContext).inflate(R.layout.cliq_item_chat_upload_media, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            holder.thumbnail.setTag("" + System.currentTimeMillis());
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // A missing url becomes whatever ZCUtil.getString returns for null. That result is
            // what gets requested.
            String url = ZCUtil.getString(data.get(position).get("url"));
            // Hidden on each bind because a recycled holder may still show the previous item's
            // failure marker.
            holder.brokenImageThumbnail.setVisibility(View.GONE);
            String uniquetag = (String) holder.thumbnail.getTag();
            UrlImageUtil.getInstance().displayBitmap(cliqUser, url, uniquetag, false, false, new UrlImageUtil.DisplayImageListener() {
                @Override
                public void onImageDownload() {
                }

                @Override
                public void onDownloadFailed() {
                    holder.brokenImageThumbnail.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResourceReady(File file) {
                    // Stops before Glide.with when the Activity is no longer live, since Glide
                    // rejects a destroyed Activity.
                    if(!ViewUtil.isActivityLive(context))
                    {
                        return;
                    }
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(false);
                    // GIF detection is by url suffix only. A url ending in "gif" is decoded as an
                    // animated GIF.
                    if (url != null && url.endsWith("gif")) {
                        Glide.with(context).asGif().load(file)
                                .apply(options)
                                .thumbnail(0.1f)
                                .into(holder.thumbnail);
                    }else {
                        // dontAnimate is applied only to still images, because on a GIF it would
                        // make Glide return a static frame.
                        options.dontAnimate();
                        Glide.with(context).load(file)
                                .apply(options)
                                .thumbnail(0.1f)
                                .into(holder.thumbnail);
                    }
                }
            });
            // The first thumbnail gets a 16dp left margin and the last a 16dp right margin. With a
            // single image, only the first-position branch runs. With three images, the middle one
            // gets the default params back.
            if (position == 0) {
                try {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(ViewUtil.dpToPx(16), ViewUtil.dpToPx(2), ViewUtil.dpToPx(2), 0);
                    holder.itemView.setLayoutParams(params);
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            } else if (position == data.size() - 1) {
                try {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(ViewUtil.dpToPx(2), ViewUtil.dpToPx(2), ViewUtil.dpToPx(16), 0);
                    holder.itemView.setLayoutParams(params);
                } catch (Exception e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            } else if (holder.defaultParams != null) {
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(holder.defaultParams));
            }

            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String dname = ZCUtil.getString(messagemap.get("DNAME"));
                        String zuid = ZCUtil.getString(messagemap.get("ZUID"));
                        // getBindingAdapterPosition is read at click time, and entries before it
                        // without a url are skipped to give the image's index within urls.
                        int adapterPosition = holder.getBindingAdapterPosition();
                        int urlIndex = 0;
                        for (int i = 0; i < adapterPosition; i++) {
                            if (data.get(i).get("url") != null) {
                                urlIndex++;
                            }
                        }
                        // For example, with data [url A, no url, url C] and a tap on position 2,
                        // urlIndex is 1, and urls[1] is C.
                        CustomMessagesHandler2.launchImagePreviewActivity(context, dname, zuid, urlIndex, urls);
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        /**
         * Holder reusing the shared gallery item layout. The video info and selection overlays are
         * hidden, and the thumbnail area is fixed at 84dp square.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;
            ImageView brokenImageThumbnail;
            RelativeLayout videoinfoview;
            RelativeLayout selectionview;
            RelativeLayout parent;
            ViewGroup.MarginLayoutParams defaultParams;

            public MyViewHolder(View itemview) {
                super(itemview);
                thumbnail = itemview.findViewById(R.id.gallery_imageview);
                brokenImageThumbnail = itemview.findViewById(R.id.broken_image_thumbnail);
                videoinfoview = itemview.findViewById(R.id.videoinfoview);
                videoinfoview.setVisibility(View.GONE);
                selectionview = itemview.findViewById(R.id.selectionview);
                selectionview.setVisibility(View.GONE);
                parent = itemview.findViewById(R.id.gallery_parent);
                // Copies the layout params the item was inflated with. onBindViewHolder restores
                // them for middle positions after edge items have overridden the margins.
                if (itemview.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    defaultParams = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) itemview.getLayoutParams());
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewUtil.dpToPx(84), ViewUtil.dpToPx(84));
                parent.setLayoutParams(params);
            }
        }
    }

    /**
     * Adapter for the items of a list section. Every item is unescaped from HTML and then sent
     * through the full text chain.
     */
    public class ListTypeAdapter extends RecyclerView.Adapter<ListTypeAdapter.MyViewHolder> {
        ArrayList list;
        String msguid;
        int messagePosition;

        /**
         * position is the outer section's index. It becomes the message part of each item's
         * forward key, next to the item's own position.
         */
        public ListTypeAdapter(ArrayList list, String msguid, int position) {
            this.list = list;
            this.msguid = msguid;
            this.messagePosition = position;
        }

        
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(themeContext).inflate(R.layout.cliq_item_formatted_typelist, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            String value = ZCUtil.getString(list.get(position));
            // HTML entities are decoded before the line rewriting, so escaped tags in an item are
            // handled like real ones.
            value = ZCUtil.unescapeHtml(value);
            String line_markdown_text = isparsehtml? value.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />")
                    .replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                    : MarkDownUtil.applyLineMarkDown(value);
            String markdowntext = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, line_markdown_text);
            // Forward key ("formatted_list_msg", section position, item position) identifies each
            // list item within the message.
            Spannable messageText = MentionParser2.parseHtmlData(cliqUser, messagemap,false, context, markdowntext, holder.textView, false, true, mentioncolor, false, meta, chid, isparsehtml, MarkDownUtil.customSpanCallBack, UiSdk.getForwardMsgKey("formatted_list_msg", messagePosition, position));
            messageText = QuickButtonParser2.parseQuickButton(cliqUser, revision, holder.textView,  ViewUtil.getBackgroundHeight(holder.textView), context, messageText, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor,existing_stime, adapterUtilCallBack);
            messageText = SpanUtil.replaceQuoteSpans(SmileyParser2.getInstance().addMessageSmileySpans(holder.textView, messageText, orgId));
            messageText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor , messageText, linkcolor, adapterUtilCallBack);
            holder.textView.setText(messageText);
            // setMovementMethod must precede the three setters, because it turns focusability and
            // clickability back on.
            holder.textView.setMovementMethod(CustomLinkMovementMethod.getInstance());
            holder.textView.setFocusable(false);
            holder.textView.setClickable(false);
            holder.textView.setLongClickable(false);
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public MyViewHolder(View itemview) {
                super(itemview);
                textView = itemview.findViewById(R.id.formatted_list_item_text);
                // Font and color are set once per holder, not per bind. The color is the theme's
                // right-side text attribute at alpha 179 of 255.
                ViewUtil.setFont(cliqUser, textView, FontUtil.getTypeface("Roboto-Regular"));
                textView.setTextColor(ColorUtils.setAlphaComponent(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_formattedmsg_text_right), 179));
            }
        }
    }

    /**
     * Adapter for label rows. Each element of list is a single-pair Hashtable, built that way by
     * the label branch of the outer onBindViewHolder.
     */
    public class LabelTypeAdapter extends RecyclerView.Adapter<LabelTypeAdapter.MyViewHolder> {
        ArrayList list;
        String msguid;
        int messagePosition;

        public LabelTypeAdapter(ArrayList list, String msguid, int messagePosition) {
            this.list = list;
            this.msguid = msguid;
            this.messagePosition = messagePosition;
        }

        
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(themeContext).inflate(R.layout.cliq_item_formatted_labellist, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {

            // The loop runs once per pair. Since each entry holds exactly one pair, it fills the
            // key view and value view once. More pairs would make each pass overwrite the previous
            // one's text.
            Hashtable<String, String> curList = (Hashtable<String, String>) list.get(position);
            String key;
            for (Enumeration<String> e = curList.keys(); e.hasMoreElements(); ) {
                key = e.nextElement();
                // The key itself is rendered through the full text chain, so markdown, mentions
                // and smileys in a key are processed like any other text.
                String value = key;
                String line_markdown_text = isparsehtml? value.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />")
                        .replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                        : MarkDownUtil.applyLineMarkDown(value);
                String markdowntext = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, line_markdown_text);

                Spannable messageText = MentionParser2.parseHtmlData(cliqUser, messagemap,false, context, markdowntext, holder.keyview, false, true, mentioncolor, false, meta, chid, isparsehtml, MarkDownUtil.customSpanCallBack, UiSdk.getForwardMsgKey("formatted_label_msg_key", messagePosition, position));
                messageText = QuickButtonParser2.parseQuickButton(cliqUser, revision, holder.keyview,  ViewUtil.getBackgroundHeight(holder.keyview), context, messageText, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor,existing_stime, adapterUtilCallBack);
                messageText = SpanUtil.replaceQuoteSpans(SmileyParser2.getInstance().addMessageSmileySpans(holder.keyview, messageText, orgId));
                messageText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor , messageText, linkcolor, adapterUtilCallBack);
                holder.keyview.setText(messageText);
                // Unlike titles, the key and value keep their holder-set text colors, and only the
                // link color follows linkcolor when it is non-zero.
                if (linkcolor != 0) {
                    holder.keyview.setLinkTextColor(linkcolor);
                }
                holder.keyview.setMovementMethod(CustomLinkMovementMethod.getInstance());
                holder.keyview.setFocusable(false);
                holder.keyview.setClickable(false);
                holder.keyview.setLongClickable(false);


                // The value goes through the same chain as the key, with its own forward key
                // "formatted_label_msg_value".
                String value1 = ZCUtil.getString(curList.get(key));

                value1 = isparsehtml? value1.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />")
                        .replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                        : MarkDownUtil.applyLineMarkDown(value1);
                // markdowntext now holds the value's text, which the URL check below relies on.
                markdowntext = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, value1);
                messageText = MentionParser2.parseHtmlData(cliqUser, messagemap,false, context, markdowntext, holder.valueview, false, true, mentioncolor, false, meta, chid, isparsehtml, MarkDownUtil.customSpanCallBack, UiSdk.getForwardMsgKey("formatted_label_msg_value", messagePosition, position));
                messageText = QuickButtonParser2.parseQuickButton(cliqUser, revision, holder.valueview,  ViewUtil.getBackgroundHeight(holder.valueview), context, messageText, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor,existing_stime, adapterUtilCallBack);
                messageText = SpanUtil.replaceQuoteSpans(SmileyParser2.getInstance().addMessageSmileySpans(holder.valueview, messageText, orgId));
                messageText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor , messageText, linkcolor, adapterUtilCallBack);
                holder.valueview.setText(messageText);
                if (linkcolor != 0) {
                    holder.valueview.setLinkTextColor(linkcolor);
                }
                ViewUtil.setFont(cliqUser, holder.valueview, FontUtil.getTypeface("Roboto-Medium"));
                holder.valueview.setMovementMethod(CustomLinkMovementMethod.getInstance());
                holder.valueview.setFocusable(false);
                holder.valueview.setClickable(false);
                holder.valueview.setLongClickable(false);
                // Runs only when isURLFormatted reports false for the value's text. Linkify then
                // turns plain web addresses, emails, phone numbers and similar patterns in the
                // value into links. A failure is only logged.
                if (!ChatMessageAdapterUtil.isURLFormatted(markdowntext)) {
                    try {
                        Linkify.addLinks(holder.valueview, Linkify.ALL);
                    } catch (Exception ex) {
                        Log.e("ZohoCliq", Log.getStackTraceString(ex));
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView keyview, valueview;

            /**
             * Colors are fixed per holder: the key is the right-side text color at alpha 179 of
             * 255, and the value is the same color at full opacity.
             */
            public MyViewHolder(View itemview) {
                super(itemview);
                keyview = itemview.findViewById(R.id.keyview);
                valueview = itemview.findViewById(R.id.valueview);
                keyview.setTextColor(ColorUtils.setAlphaComponent(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_formattedmsg_text_right), 179));
                valueview.setTextColor(ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_formattedmsg_text_right));
            }
        }
    }

    /**
     * Adapter for a section's action buttons. Each element of buttons is a Hashtable with "label"
     * and optionally "type", "action" and "index".
     */
    public class ButtonAdapter extends RecyclerView.Adapter<ButtonAdapter.MyViewHolder> {
        ArrayList buttons;
        String msguid;
        int msgPosition;

        /**
         * msguid and msgPosition identify the owning message and section. They feed the forward
         * key and the click callback for every button.
         */
        public ButtonAdapter(ArrayList buttons, String msguid, int msgPosition) {
            this.buttons = buttons;
            this.msguid = msguid;
            this.msgPosition = msgPosition;
        }

        
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(themeContext).inflate(R.layout.cliq_formatted_buttons, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final Hashtable hashtable = (Hashtable) buttons.get(position);
            // The label is turned into a string and sent through the full text chain, so it can
            // carry markdown, mentions and smileys.
            String label = ZCUtil.getString(hashtable.get("label"));
            String newHint = isparsehtml? label.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />")
                    .replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                    : MarkDownUtil.applyLineMarkDown(label);

            String markdowntext = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, newHint);
            Spannable messageText = MentionParser2.parseHtmlData(cliqUser, messagemap,false, context, markdowntext, holder.custommsgButton1Text, false, true, mentioncolor, false, meta, chid, isparsehtml, MarkDownUtil.customSpanCallBack, UiSdk.getForwardMsgKey("formatted_msg_btn", msgPosition, position));
            messageText = QuickButtonParser2.parseQuickButton(cliqUser, revision, holder.custommsgButton1Text, ViewUtil.getBackgroundHeight(holder.custommsgButton1Text), context, messageText, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor,existing_stime, adapterUtilCallBack);
            messageText = SpanUtil.replaceQuoteSpans(SmileyParser2.getInstance().addMessageSmileySpans(holder.custommsgButton1Text, messageText, orgId));
            messageText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor , messageText, linkcolor, adapterUtilCallBack);
            holder.custommsgButton1Text.setText(messageText);
            int textColor;
            // Color choice: "type" equal to "+" uses the plus color, any other present "type" uses
            // the minus color, and no "type" key uses the default color.
            if (hashtable.containsKey("type")) {
                if ("+".equals(hashtable.get("type"))) {
                    textColor = (ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_inline_button_plus));
                } else {
                    textColor = (ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_inline_button_minus));
                }
            } else {
                textColor = (ViewUtil.getAttributeColor(themeContext,R.attr.cliq_chat_inline_button_default));
            }
            holder.custommsgButton1Text.setTextColor(textColor);
            holder.custommsgButton1Text.setLinkTextColor(linkcolor);
            // The progress spinner and tick icon are tinted with the label color, so the loading
            // and done states match the button.
            holder.customMsgButtonProgress.getIndeterminateDrawable().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            holder.customMsgButtonTick.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            holder.custommsgButton1Text.setMovementMethod(CustomLinkMovementMethod.getInstance());
            holder.custommsgButton1Text.setFocusable(false);
            holder.custommsgButton1Text.setClickable(false);
            holder.custommsgButton1Text.setLongClickable(false);

            // The whole row is the tap target. Taps do nothing when no app span callback is
            // registered with UiSdk.
            holder.itemView.setOnClickListener(v -> {
                if (UiSdk.getAppSpanCallBack() != null) {
                    // Sends the button's "action" table, the message and channel ids, the time as
                    // a string, the button's "index" and the literal "click", with the tapped view
                    // to host the loader.
                    UiSdk.getAppSpanCallBack().handleButtonClickWithLoader(cliqUser, context, (Hashtable) hashtable.get("action"), chid, msguid, msgtime + "", ZCUtil.getString(hashtable.get("index")), istemp, "click", v, existing_stime, null);
                }
            });
        }

        @Override
        public int getItemCount() {
            return buttons != null ? buttons.size() : 0;
        }

        public class MyViewHolder extends ThemeViewHolder {
            public MyViewHolder(View itemview) {
                super(cliqUser, itemview, true);
            }
        }
    }

    /**
     * Must be called before view holders are created for the images and table swipe listeners to
     * receive it. The touch listener and click lambdas read the field at event time.
     */
    public void setClickListener(FormattedMsgItemClickListener l) {
        this.clickListener = l;
    }

    public void setImagePreviewClickListener(ImagePreviewClickListener l){
        this.imagePreviewClickListener = l;
    }

    /**
     * Callback shape for message-level events: a long press reports the view, side and screen
     * coordinates, and an image preview reports the file, its display name, on-screen rect and
     * message status.
     */
    public interface ItemClickListener {
        public void onContentLongClick(View view,boolean isleft, int x, int y);

        public void onDoubleTap();

        public void onImagePreview(File file, String name, Rect previewrect, int msgstatus);
    }
    /**
     * Receives a list of file paths and the index of the chosen one.
     */
    public interface ImagePreviewClickListener {
        void onImageClicked(List<String> filepaths, int position);
    }

    /**
     * Null until setClickListener is called. Every direct use in this adapter checks for null
     * first.
     */
    FormattedMsgItemClickListener clickListener;
    /**
     * Touch scratch values for the images strip listener. x1 and y1 hold the touch-down point, x2
     * and y2 the latest move, and dx and dy their differences.
     */
    float x1, x2, y1, y2, dx, dy;
}
