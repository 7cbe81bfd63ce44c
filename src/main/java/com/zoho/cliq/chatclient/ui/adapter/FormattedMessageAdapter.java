/*
 * Renders one chat message made of typed blocks as the rows of a RecyclerView. Each
 * FormattedMessage's type picks a holder: 0 is a main card with a thumbnail, 1 text, 2 an image
 * strip, 3 a list, 4 a table, 5 key-value labels, and 6 to 13 charts. Every text piece (titles,
 * bodies, list items, table cells, labels and button captions) goes through the same chain. That
 * chain is newline and HTML rewriting or line markdown, then quick-button markdown, mention
 * parsing, quick-button spans, smileys with quote-span replacement, and URL formatting. The nested
 * adapters are inner classes, so they read the outer adapter's message map, meta, channel id,
 * colors and revision directly. Some holders read clickListener when they are constructed, so
 * setClickListener must run before the RecyclerView creates holders for those gesture handlers to
 * be attached.
 */
package com.zoho.cliq.chatclient.ui.adapter;

import com.zoho.cliq.chatclient.ui.util.SpanUtil;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.container.ChartContainer;
import com.zoho.charts.plot.helper.CommonHelper;
import com.zoho.charts.plot.legend.LegendView;
import com.zoho.charts.plot.plotdata.BarPlotOptions;
import com.zoho.charts.plot.plotdata.LinePlotOption;
import com.zoho.cliq.chatclient.AppActivityType;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.core.EncryptionHelper;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.parser.MentionsParser;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.chat.tempmessage.ThemeCardButtonType;
import com.zoho.cliq.chatclient.ui.handlers.SwipeDetectOnTouchListener;
import com.zoho.cliq.chatclient.ui.handlers.UiSdk;
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener;
import com.zoho.cliq.chatclient.ui.interfaces.AppActivityCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.FormattedMsgItemClickListener;
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener;
import com.zoho.cliq.chatclient.models.FormattedMessage;
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod;
import com.zoho.cliq.chatclient.ui.util.ChatAdapterMessagesHandler;
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil;
import com.zoho.cliq.chatclient.ui.util.CustomMessagesHandler;
import com.zoho.cliq.chatclient.ui.util.QuickButtonParser;
import com.zoho.cliq.chatclient.ui.util.SdkSpanUtil;
import com.zoho.cliq.chatclient.ui.util.TimeScaleFormatter;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.ui.util.ZChartUtil;
import com.zoho.cliq.chatclient.ui.viewholder.ThemeViewHolder;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.StickyTableLayout;
import com.zoho.cliq.chatclient.ui.views.TableHorizontalScrollView;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FormattedMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The user that scopes every sync-configuration lookup, image download, encryption check and
     * app callback made while binding.
     */
    private final CliqUser cliqUser;

    /**
     * Activity used for Glide requests, string resources, the orientation check for pie charts,
     * and the AppActivityCallBack test that picks the code-block activity code.
     */
    Activity context;
    /**
     * Context used for inflating every layout and for resolving theme color attributes, so colors
     * follow this context's theme rather than the activity's.
     */
    private Context themeContext;
    /**
     * Color string handed to Color.parseColor for button text; a value that method cannot parse
     * makes it throw IllegalArgumentException during button binding.
     */
    private String appColor;
    /**
     * orgId comes from the sync configuration and is forced to an empty string when null; it is
     * passed to smiley parsing. chid is forwarded to every parser and to button actions.
     */
    String orgId,chid;
    /**
     * Selects the left or right table cell colors and is forwarded to code-block span sizing,
     * swipe detection and long-click callbacks.
     */
    boolean isleft;
    /**
     * Message format revision. A value of 0 or below switches text to HTML rewriting; 1 or above
     * turns on block-quote rendering in quick-button markdown.
     */
    private int revision = -1;
    /**
     * Fixed at construction from revision. For example, revision 0 gives HTML mode with no block
     * quotes, while revision 1 gives line markdown with block quotes.
     */
    private final boolean isparsehtml ;
    /**
     * Message time, turned into a string for quick-button parsing and button actions;
     * updateServerTime replaces it.
     */
    long  msgtime;
    String existing_stime;
    /**
     * The blocks shown, one row each; getItemCount, getItemViewType and onBindViewHolder all index
     * into this list by position.
     */
    ArrayList<FormattedMessage>  formattedMessages;
    /**
     * Message metadata forwarded unchanged to the parsers, to the forwarded-message tap callback
     * and to the swipe and gesture handlers.
     */
    Hashtable meta;
    String msgid;
    /**
     * Colors used for text, links and mentions; a textcolor of 0 means the layout's own text color
     * is left in place.
     */
    int  textcolor,linkcolor, mentioncolor;
    boolean  istemp;
    /**
     * Message fields keyed by column name; MSGUID, DNAME and ZUID are read from it, and the whole
     * map is passed to mention parsing.
     */
    private HashMap messagemap;

    FormattedMsgItemClickListener clickListener;
    /**
     * Touch coordinates for the image strip's scroll arbitration. They are adapter fields, so
     * every image strip bound by this adapter writes to the same values.
     */
    float x1,x2,y1,y2, dy, dx;
    OnMessageItemClickListener messageItemClickListener;

    /**
     * Full card width in pixels. Each holder subtracts its own padding and margins from it before
     * sizing code-block spans.
     */
    int cardWidthInPx = 0;

    private final AppActivityType activityType;
    private final boolean isDarkTheme;
    private final boolean isAllowReminders;
    private final boolean isReminderEnabled;
    /**
     * One gesture listener instance shared by every holder that installs it; it reads
     * clickListener and messageItemClickListener when an event fires, not when it is installed.
     */
    private final View.OnTouchListener touchlistener;
    boolean isGifPreviewEnabled;

    /**
     * Stores the rendering inputs, reads the organisation id from the sync configuration, and
     * builds the shared gesture listener. clickListener is still null at this point and is
     * supplied later by setClickListener.
     */
    public FormattedMessageAdapter(CliqUser cliqUser, boolean isleft, String appColor, int revision, Activity context,
                                   Context themeContext, String chid, long msgtime, ArrayList<FormattedMessage> formattedMessages,
                                   Hashtable meta, boolean istemp, int textcolor, int linkcolor, int mentioncolor,
                                   String msgid, HashMap messagemap, String existing_stime, int cardWidthInPx, boolean isGifPreviewEnabled,
                                   OnMessageItemClickListener messageItemClickListener,AppActivityType activityType, boolean isDarkTheme, boolean isAllowReminders, boolean isReminderEnabled) {
        this.cliqUser = cliqUser;
        this.context = context;
        this.themeContext = themeContext;
        this.appColor = appColor;
        // The account id is looked up once here, so a later change in the sync configuration does
        // not reach smiley parsing for this adapter.
        this.orgId = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getAppAccountId();
        this.chid = chid;
        this.isleft = isleft;
        this.revision = revision ;
        // The mode is decided once here; updating the revision afterwards is not possible because
        // no setter exists for it.
        this.isparsehtml = revision <= 0;
        this.msgtime = msgtime;
        this.existing_stime = existing_stime;
        this.formattedMessages = formattedMessages;
        this.meta = meta;
        this.msgid = msgid;
        this.textcolor = textcolor;
        this.linkcolor = linkcolor;
        this.mentioncolor = mentioncolor;
        this.istemp = istemp;
        this.messagemap = messagemap;
        this.cardWidthInPx = cardWidthInPx;
        this.isGifPreviewEnabled = isGifPreviewEnabled;
        this.messageItemClickListener = messageItemClickListener;
        this.activityType = activityType;
        this.isDarkTheme = false;
        this.isAllowReminders = isAllowReminders;
        this.isReminderEnabled = isReminderEnabled;

        if(orgId == null) {
            orgId = "";
        }

        // The long-click handler converts the event's view-local point to screen coordinates by
        // adding the view's global visible rectangle origin. For example, rect.left 40 and
        // e.getX() 12 give x = 52.
        this.touchlistener = new AbstractTouchListener() {
            @Override
            public void onLongClick(View v, MotionEvent e) {
                if(clickListener != null) {
                    Rect rect = new Rect();
                    v.getGlobalVisibleRect(rect);
                    int x = (int) (rect.left + e.getX());
                    int y = (int)(rect.top + e.getY());
                    clickListener.onContentLongClick(v,isleft, x, y);
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if(messageItemClickListener != null){
                    messageItemClickListener.onForwardMessageItemClicked(messagemap, meta);
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(clickListener != null) {
                    clickListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onClick(View v, MotionEvent e) {
                return false;
            }
        };
    }

    /**
     * Returns the map currently used for rendering; updateMessageMap swaps it.
     */
    public HashMap getMessagemap() {
        return messagemap;
    }

    /**
     * These setters only replace the referenced state. None of them notifies the RecyclerView, so
     * the caller must trigger a rebind for the change to show.
     */
    public void updateMessageMap(HashMap newMessageMap){
       messagemap = newMessageMap;
    }

    public void updateFormattedMSgList(ArrayList<FormattedMessage> newFormattedMsgList){
        formattedMessages = newFormattedMsgList;
    }

    public void updateServerTime(long sTime){
        msgtime = sTime;
    }

    public void setIsTempMessage(boolean isTempMsg){
        istemp = isTempMsg;
    }

    public void setImagePreviewClickListener(ImagePreviewClickListener imagePreviewClickListener){
        this.imagePreviewClickListener = imagePreviewClickListener;
    }

    /**
     * Maps each block type to its layout and holder. The numbers must match what getItemViewType
     * returns; any type outside 0 to 13 yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        if (viewType == 0) {
            View itemView = LayoutInflater.from(themeContext).inflate(R.layout.item_formattedmsg_main, parent, false);
            return new OriginalViewHolder(itemView);
        }else if (viewType == 1) {
            View itemView = LayoutInflater.from(themeContext).inflate(R.layout.item_formattedmsg_text, parent, false);
            return new TextViewHolder(itemView);
        }else if (viewType == 2) {
            View v = LayoutInflater.from(themeContext).inflate(R.layout.item_formattedmsg_images, parent, false);
            return new ImagesViewHolder(v);
        }else if (viewType == 3) {
            View v = LayoutInflater.from(themeContext).inflate(R.layout.item_formattedmsg_list, parent, false);
            return new ListViewHolder(v);
        } else if (viewType == 4) {
            View v = LayoutInflater.from(themeContext).inflate(R.layout.item_formattedmsg_tables, parent, false);
            return new TableViewHolder(v);
        } else if (viewType == 5) {
            View v = LayoutInflater.from(themeContext).inflate(R.layout.item_formattedmsg_label, parent, false);
            return new LabelViewHolder(v);
        } else if (6 == viewType || 7 == viewType || 8 ==  viewType || 9 == viewType || 10 == viewType || 11 == viewType ||
                12 == viewType || 13 == viewType) {

            // Types 6 to 13 share one chart layout; the chart kind (pie, bar or line) is chosen
            // later in createOrUpdateChartData.
            View v = LayoutInflater.from(themeContext).inflate(R.layout.item_formattedmsg_charts, parent, false);
            return new ChartViewHolder(v);
        }
        return null;
    }

    ImagePreviewClickListener imagePreviewClickListener;
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The message id comes from the map and is null when the map has no MSGUID; it is passed
        // to quick-button parsing, to the nested adapters and to button actions.
        final String msguid = ZCUtil.getString(messagemap.get("MSGUID"), null);
        final FormattedMessage formattedmsg = formattedMessages.get(position);
        final int type = formattedmsg.getType();
        // Each button entry is either a String or a Hashtable; ButtonAdapter handles the two kinds
        // differently.
        ArrayList buttons = formattedmsg.getButtons();

        if(type == 0){

            final OriginalViewHolder viewru = (OriginalViewHolder)holder;

            if( touchlistener != null ) {
                // The item view gets the shared gesture listener so that taps, double taps and
                // long presses on the card reach the message callbacks.
                viewru.itemView.setOnTouchListener(touchlistener);
            }

            viewru.imagesholder.setVisibility(View.VISIBLE);
            String thumburl = formattedmsg.getThumburl();

            // The tag was set once, from the clock, when the holder was created. It stays the same
            // when the holder is reused, and UrlImageUtil keys its display on it.
            final String tag = (String) viewru.imageViewBig.getTag();

            if(thumburl != null) {
                // A preview thumbnail shows the small view, which is circle-cropped below.
                // Otherwise the large view is used, and only one of the two is visible.
                if (formattedmsg.isPreviewThumb()){
                    viewru.imageViewBig.setVisibility(View.GONE);
                    viewru.imageViewSmall.setVisibility(View.VISIBLE);
                }else {
                    viewru.imageViewBig.setVisibility(View.VISIBLE);
                    viewru.imageViewSmall.setVisibility(View.GONE);
                }
                // The image is fetched or read from cache first. Glide only loads the resulting
                // file inside onResourceReady, on success.
                UrlImageUtil.getInstance().displayBitmap(cliqUser, thumburl, tag, formattedmsg.isStorableThumb(), false, new UrlImageUtil.DisplayImageListener() {
                    @Override
                    public void onImageDownload() {

                    }

                    @Override
                    public void onResourceReady(final File file) {
                        viewru.brokenImageMain.setVisibility(View.GONE);
                        // Glide.with on a destroyed activity throws, so the load is skipped once
                        // the activity is no longer live.
                        if (!ViewUtil.isActivityLive(context)) {
                            return;
                        }
                        boolean isEncrypted = EncryptionHelper.INSTANCE.isFileEncryptionSupported(cliqUser);

                        // With file encryption the raw data may be cached on disk; without it
                        // nothing is written to Glide's disk cache. In both cases the memory cache
                        // stays in use.
                        RequestOptions requestOptions = new RequestOptions()
                                .centerCrop()
                                .dontAnimate()
                                .diskCacheStrategy(isEncrypted ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE)
                                .skipMemoryCache(false);

                        if(formattedmsg.isPreviewThumb()){
                            requestOptions.apply(RequestOptions.circleCropTransform());
                        }

                        // When encryption is supported, Glide receives the encryption helper's
                        // container for the file instead of the File itself.
                        Object fileLoader = isEncrypted ? com.zoho.cliq.chatclient.encryption.EncryptionHelper.INSTANCE.getEncryptionFileContainer(file) : file;
                        Glide.with(context).load(fileLoader)
                                .apply(requestOptions)
                                .thumbnail(0.1f)
                                .into(formattedmsg.isPreviewThumb() ? viewru.imageViewSmall:viewru.imageViewBig);
                        // The click handler is installed only after the image is ready. It hands
                        // over the file, its name, the holder's on-screen rectangle and the
                        // DELIVERED status.
                        viewru.imagesholder.setOnClickListener(v -> {
                            if (clickListener != null) {
                                Rect rect = new Rect();
                                viewru.imagesholder.getGlobalVisibleRect(rect);
                                clickListener.onImagePreview(file, file.getName(), rect,ZohoChatContract.MSGSTATUS.DELIVERED.value());
                            }
                        });

                    }
                    @Override
                    public void onDownloadFailed() {
                        // A failed download shows the broken-image marker; the success path hides
                        // it again.
                        viewru.brokenImageMain.setVisibility(View.VISIBLE);
                    }
                });
            }else {
                viewru.imagesholder.setVisibility(View.GONE);
            }

            String titleMsg = formattedmsg.getTitle();
            // The main card hides the title when it is null or empty, whereas the other types only
            // check for null.
            if ((titleMsg != null) && (!titleMsg.isEmpty())) {
                viewru.titleTextView.setVisibility(View.VISIBLE);

                // In HTML mode, newlines become <br />, adjacent block quotes are merged with a
                // break, and <hr> is replaced by a break plus a fixed run of characters. Otherwise
                // line markdown is applied.
                titleMsg = isparsehtml ? titleMsg.replaceAll("\n","<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"):MarkDownUtil.applyLineMarkDown(titleMsg);

                boolean renderBlockQuote = revision >= 1;

                // Padding on both sides plus the start and end margins are removed from the card
                // width. For example, 600 px minus 16 + 16 padding and 8 + 8 margins leaves 552 px
                // for code blocks.
                int cardPadding = viewru.itemView.getPaddingStart() + viewru.itemView.getPaddingEnd() + com.zoho.cliq.chatclient.utils.ViewUtil.getMarginStartEnd(viewru.itemView);
                int cardWidth = cardWidthInPx - cardPadding;

                titleMsg = QuickButtonParser.reformatQuickbuttonMarkDown(renderBlockQuote, titleMsg);
                // Each following step takes the previous Spannable. Mentions come first, then
                // quick-button spans, then smileys with quote spans replaced, then URL formatting,
                // so later steps see the earlier spans.
                Spannable data = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, true, titleMsg, viewru.titleTextView, false, true, mentioncolor, false, meta, chid, isparsehtml,false, null, false, false);
                data = QuickButtonParser.parseQuickButton(cliqUser, revision, viewru.titleTextView, ViewUtil.getBackgroundHeight(viewru.titleTextView), context, data, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor, existing_stime);
                data = SpanUtil.replaceQuoteSpans(SmileyParser.getInstance().addMessageSmileySpans(viewru.titleTextView, data, orgId));
                data = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, data, linkcolor);

                // Inside the formatted-message activity the code is -1; anywhere else, including a
                // context that is not an AppActivityCallBack, it is 1.
                int activityCode = (context instanceof AppActivityCallBack) && (((AppActivityCallBack) context).getActivityType() == AppActivityType.FORMATTED_MESSAGE_ACTIVITY) ? -1 : 1;

                // Code blocks are sized to the inner card width computed above.
                com.zoho.cliq.chatclient.utils.CodeBlockSpanData codeBlockSpanData = SdkSpanUtil.getCodeBlockSpanData(true, isleft, cardWidth, "", false, viewru.titleTextView, cliqUser, activityCode);
                SpannableStringBuilder dataText = MarkDownUtil.applyCodeBlockSpan(data, codeBlockSpanData, false);

                viewru.titleTextView.setText(dataText);
                ViewUtil.setFont(cliqUser, viewru.titleTextView, FontUtil.getTypeface("Roboto-Medium"));
                // The title gets textcolor and linkcolor only when a nonzero text color was passed
                // in.
                if (textcolor!=0) {
                    viewru.titleTextView.setTextColor(textcolor);
                    viewru.titleTextView.setLinkTextColor(linkcolor);
                }
                // The custom link movement handles link taps, while the view itself is made
                // non-focusable and non-clickable so that other touches reach the card.
                viewru.titleTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
                viewru.titleTextView.setFocusable(false);
                viewru.titleTextView.setClickable(false);
                viewru.titleTextView.setLongClickable(false);

            }else {
                viewru.titleTextView.setVisibility(View.GONE);
            }


            // The body is sized independently of the title, so it works even when the title branch
            // was skipped.
            int cardPadding = viewru.itemView.getPaddingStart() + viewru.itemView.getPaddingEnd() + com.zoho.cliq.chatclient.utils.ViewUtil.getMarginStartEnd(viewru.itemView);
            int cardWidth = cardWidthInPx - cardPadding;

            int activityCode = (context instanceof AppActivityCallBack) && (((AppActivityCallBack) context).getActivityType() == AppActivityType.FORMATTED_MESSAGE_ACTIVITY) ? -1 : 1;

            // The body is rendered by the shared text-message handler. Null data becomes an empty
            // string, and the text color comes from the theme's primary attribute rather than
            // textcolor.
            ChatAdapterMessagesHandler.handleTextMessage(cliqUser,appColor, isDarkTheme, context, activityType, isAllowReminders, revision, viewru.dataTextView, formattedmsg.getData() != null ? "" + formattedmsg.getData() : "", ViewUtil.getAttributeColor(themeContext, R.attr.cliq_text_Primary2), linkcolor, mentioncolor, 0, false, meta, chid, "" + this.msgtime, this.istemp, messagemap, position,orgId, isGifPreviewEnabled, isleft, cardWidth, true, activityCode, clickListener);

            // The bar is hidden for both a null and an empty button list.
            if(buttons == null || buttons.isEmpty()){
                viewru.buttonsview.setVisibility(View.GONE);
            }else {
                viewru.buttonsview.setVisibility(View.VISIBLE);
                // A new ButtonAdapter is built on every bind, so recycled holders never show the
                // previous block's buttons.
                ButtonAdapter adapter = new ButtonAdapter(buttons,msguid);
                viewru.buttonsview.setAdapter(adapter);
                if( touchlistener != null ) {
                    viewru.buttonsview.setOnTouchListener(touchlistener);
                }
            }
        }
        else if(type == 1){

            // Text block: the title and the body go through the same text chain separately, each
            // into its own view.
            TextViewHolder viewru = (TextViewHolder)holder;

            // Only null hides the title here; an empty title still goes through the chain.
            if (formattedmsg.getTitle() != null) {

                ViewUtil.setFont(cliqUser, viewru.titleTextView, FontUtil.getTypeface("Roboto-Medium"));

                viewru.titleTextView.setVisibility(View.VISIBLE);
                // Surrounding whitespace is trimmed before rewriting, so leading or trailing
                // newlines do not turn into <br /> breaks.
                String titleMsg = formattedmsg.getTitle().trim();

                titleMsg = isparsehtml ? titleMsg.replaceAll("\n","<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"):MarkDownUtil.applyLineMarkDown(titleMsg);

                boolean renderBlockQuote = revision >= 1;

                int cardPadding = viewru.itemView.getPaddingStart() + viewru.itemView.getPaddingEnd() + com.zoho.cliq.chatclient.utils.ViewUtil.getMarginStartEnd(viewru.itemView);
                int cardWidth = cardWidthInPx - cardPadding;

                titleMsg = QuickButtonParser.reformatQuickbuttonMarkDown(renderBlockQuote, titleMsg);
                Spannable data = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, true, titleMsg, viewru.titleTextView, false, true, mentioncolor, false, meta, chid, isparsehtml,false, null, false, false);
                data = QuickButtonParser.parseQuickButton(cliqUser, revision, viewru.titleTextView, ViewUtil.getBackgroundHeight(viewru.titleTextView), context, data, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor, existing_stime);
                data = SpanUtil.replaceQuoteSpans(SmileyParser.getInstance().addMessageSmileySpans(viewru.titleTextView,data, orgId));
                data = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, data, linkcolor);

                int activityCode = (context instanceof AppActivityCallBack) && (((AppActivityCallBack) context).getActivityType() == AppActivityType.FORMATTED_MESSAGE_ACTIVITY) ? -1 : 1;

                SpannableStringBuilder dataText = MarkDownUtil.applyCodeBlockSpan(data, SdkSpanUtil.getCodeBlockSpanData(true, isleft, cardWidth, "", false, viewru.titleTextView, cliqUser, activityCode), false);

                viewru.titleTextView.setText(dataText);
                if (textcolor != 0) {
                    viewru.titleTextView.setTextColor(textcolor);
                    viewru.titleTextView.setLinkTextColor(linkcolor);
                }
                viewru.titleTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
                viewru.titleTextView.setFocusable(false);
                viewru.titleTextView.setClickable(false);
                viewru.titleTextView.setLongClickable(false);

            }else {
                viewru.titleTextView.setVisibility(View.GONE);
            }



            // The body is rendered only when the data is a String. Other data types clear the text
            // view.
            if ((formattedmsg!=null) && (formattedmsg.getData()!=null) && (formattedmsg.getData() instanceof String)){
                // The body is trimmed for the same reason as the title.
                String dataMsg = ((String)formattedmsg.getData()).trim();

                dataMsg = isparsehtml ? dataMsg.replaceAll("\n","<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"):MarkDownUtil.applyLineMarkDown(dataMsg);

                boolean renderBlockQuote = revision >= 1;

                int cardPadding = viewru.itemView.getPaddingStart() + viewru.itemView.getPaddingEnd() + com.zoho.cliq.chatclient.utils.ViewUtil.getMarginStartEnd(viewru.itemView);
                int cardWidth = cardWidthInPx - cardPadding;

                dataMsg = QuickButtonParser.reformatQuickbuttonMarkDown(renderBlockQuote, dataMsg);
                Spannable data = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, true, dataMsg, viewru.dataTextView, false, true, mentioncolor, false, meta, chid, isparsehtml,false, null, false, false);
                data = QuickButtonParser.parseQuickButton(cliqUser, revision, viewru.dataTextView, ViewUtil.getBackgroundHeight(viewru.dataTextView), context, data, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor, existing_stime);
                data = SpanUtil.replaceQuoteSpans(SmileyParser.getInstance().addMessageSmileySpans(viewru.dataTextView,data, orgId));
                data = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, data, linkcolor);

                int activityCode = (context instanceof AppActivityCallBack) && (((AppActivityCallBack) context).getActivityType() == AppActivityType.FORMATTED_MESSAGE_ACTIVITY) ? -1 : 1;

                SpannableStringBuilder dataText = MarkDownUtil.applyCodeBlockSpan(data, SdkSpanUtil.getCodeBlockSpanData(true, isleft, cardWidth, "", false, viewru.dataTextView, cliqUser, activityCode), false);
                viewru.dataTextView.setText(dataText);
            } else {
                // Clearing the text ensures that a recycled holder does not keep the previous
                // block's body.
                viewru.dataTextView.setText("");
            }

            // The link and focus settings are applied in both branches so the body behaves the
            // same when it is empty.
            viewru.dataTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
            viewru.dataTextView.setFocusable(false);
            viewru.dataTextView.setClickable(false);
            viewru.dataTextView.setLongClickable(false);

            if(buttons == null || buttons.size() <= 0){
                viewru.buttonsview.setVisibility(View.GONE);
            }else {
                viewru.buttonsview.setVisibility(View.VISIBLE);
                ButtonAdapter adapter = new ButtonAdapter(buttons,msguid);
                viewru.buttonsview.setAdapter(adapter);
            }
        }
        else if(type == 2){
            // Image block: a title, a horizontal strip of thumbnails and optional buttons.
            ImagesViewHolder viewru = (ImagesViewHolder)holder;
            if (formattedmsg.getTitle() != null) {
                viewru.titleTextView.setVisibility(View.VISIBLE);
                String titleMsg = formattedmsg.getTitle();
                titleMsg =  isparsehtml ? titleMsg.replaceAll("\n","<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"):MarkDownUtil.applyLineMarkDown(titleMsg);

                boolean renderBlockQuote = revision >= 1;

                int cardPadding = viewru.itemView.getPaddingStart() + viewru.itemView.getPaddingEnd() + com.zoho.cliq.chatclient.utils.ViewUtil.getMarginStartEnd(viewru.itemView);
                int cardWidth = cardWidthInPx - cardPadding;

                titleMsg = QuickButtonParser.reformatQuickbuttonMarkDown(renderBlockQuote, titleMsg);
                Spannable data = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, true, titleMsg, viewru.titleTextView, false, true, mentioncolor, false, meta, chid, isparsehtml,false, null, false, false);
                data = QuickButtonParser.parseQuickButton(cliqUser, revision,viewru.titleTextView, ViewUtil.getBackgroundHeight(viewru.titleTextView), context, data, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor, existing_stime);
                data = SpanUtil.replaceQuoteSpans(SmileyParser.getInstance().addMessageSmileySpans(viewru.titleTextView,data, orgId));
                data = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, data, linkcolor);

                int activityCode = (context instanceof AppActivityCallBack) && (((AppActivityCallBack) context).getActivityType() == AppActivityType.FORMATTED_MESSAGE_ACTIVITY) ? -1 : 1;

                SpannableStringBuilder dataText = MarkDownUtil.applyCodeBlockSpan(data, SdkSpanUtil.getCodeBlockSpanData(true, isleft, cardWidth, "", false, viewru.titleTextView, cliqUser, activityCode), false);

                viewru.titleTextView.setText(dataText);
                ViewUtil.setFont(cliqUser, viewru.titleTextView, FontUtil.getTypeface("Roboto-Medium"));
                if (textcolor!=0) {
                    viewru.titleTextView.setTextColor(textcolor);
                    viewru.titleTextView.setLinkTextColor(linkcolor);
                }
                viewru.titleTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
                viewru.titleTextView.setFocusable(false);
                viewru.titleTextView.setClickable(false);
                viewru.titleTextView.setLongClickable(false);

            }else {
                viewru.titleTextView.setVisibility(View.GONE);
            }
            // The data must be a list of Hashtables, each read for its "url" key; any other data
            // type throws ClassCastException here.
            final ImagesAdapter adapter = new ImagesAdapter(((ArrayList<Hashtable<String, Object>>)formattedmsg.getData()));
            // The strip claims the gesture on ACTION_DOWN so that the parent does not take
            // horizontal swipes. On ACTION_MOVE, a mostly vertical drag hands control back; for
            // example dx 5 and dy 30 lets the parent scroll.
            RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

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
                            }catch (Exception ex){
                                Log.e("ZohoCliq", Log.getStackTraceString(ex));
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            // Releasing on UP or CANCEL makes sure the parent can intercept the
                            // next gesture.
                            rv.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    // Returning false means the strip's own RecyclerView still receives every
                    // event.
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }
            };
            // A recycled holder would otherwise collect one listener per bind, so the previous
            // listener is removed before the new one is added and remembered.
            if (viewru.imagesTouchListener != null) {
                viewru.imagesview.removeOnItemTouchListener(viewru.imagesTouchListener);
            }
            viewru.imagesTouchListener = onItemTouchListener;
            viewru.imagesview.addOnItemTouchListener(onItemTouchListener);
            viewru.imagesview.setAdapter(adapter);
            if(buttons == null || buttons.size() <= 0){
                viewru.buttonsview.setVisibility(View.GONE);
            }else {
                viewru.buttonsview.setVisibility(View.VISIBLE);
                ButtonAdapter adapter1 = new ButtonAdapter(buttons,msguid);
                viewru.buttonsview.setAdapter(adapter1);
                if( touchlistener != null ) {
                    viewru.buttonsview.setOnTouchListener(touchlistener);
                }
            }
        }
        else if(type == 3){
            // List block: the items are rendered by a ListTypeAdapter on a themed card background.
            ListViewHolder viewru = (ListViewHolder)holder;
            if (formattedmsg.getTitle() != null) {
                viewru.titleTextView.setVisibility(View.VISIBLE);
                String titleMsg = formattedmsg.getTitle();
                titleMsg = isparsehtml ? titleMsg.replaceAll("\n","<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"):MarkDownUtil.applyLineMarkDown(titleMsg);
                boolean renderBlockQuote = revision >= 1;
                titleMsg = QuickButtonParser.reformatQuickbuttonMarkDown(renderBlockQuote, titleMsg);
                int cardPadding = viewru.itemView.getPaddingStart() + viewru.itemView.getPaddingEnd() + com.zoho.cliq.chatclient.utils.ViewUtil.getMarginStartEnd(viewru.itemView);
                int cardWidth = cardWidthInPx - cardPadding;
                Spannable data = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, true, titleMsg, viewru.titleTextView, false, true, mentioncolor, false, meta, chid, isparsehtml,false, null, false, false);
                data = QuickButtonParser.parseQuickButton(cliqUser, revision, viewru.titleTextView, ViewUtil.getBackgroundHeight(viewru.titleTextView), context, data, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor, existing_stime);
                data = SpanUtil.replaceQuoteSpans(SmileyParser.getInstance().addMessageSmileySpans(viewru.titleTextView, data, orgId));
                data = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, data, linkcolor);
                int activityCode = (context instanceof AppActivityCallBack) && (((AppActivityCallBack) context).getActivityType() == AppActivityType.FORMATTED_MESSAGE_ACTIVITY) ? -1 : 1;
                SpannableStringBuilder dataText = MarkDownUtil.applyCodeBlockSpan(data, SdkSpanUtil.getCodeBlockSpanData(true, isleft, cardWidth, "", false, viewru.titleTextView, cliqUser, activityCode), false);
                viewru.titleTextView.setText(dataText);
                ViewUtil.setFont(cliqUser, viewru.titleTextView, FontUtil.getTypeface("Roboto-Medium"));
                if (textcolor!=0) {
                    viewru.titleTextView.setTextColor(textcolor);
                    viewru.titleTextView.setLinkTextColor(linkcolor);
                }

            }else {
                viewru.titleTextView.setVisibility(View.GONE);
            }
            // The data is cast to ArrayList; each element is turned into a string when its row is
            // bound.
            ListTypeAdapter adapter = new ListTypeAdapter(((ArrayList)formattedmsg.getData()),msguid);
            viewru.listrecyclerview.setAdapter(adapter);
            viewru.listrecyclerview.setBackgroundColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_settings_card_bg));
            if(buttons == null || buttons.size() <= 0){
                viewru.buttonsview.setVisibility(View.GONE);
            }else {
                viewru.buttonsview.setVisibility(View.VISIBLE);
                ButtonAdapter adapter1 = new ButtonAdapter(buttons,msguid);
                viewru.buttonsview.setAdapter(adapter1);
                if( touchlistener != null ) {
                    viewru.buttonsview.setOnTouchListener(touchlistener);
                }
            }
        }
        else if(type == 4){
            // Table block: either a sticky table or a plain TableLayout built row by row with
            // getRow.
            TableViewHolder viewru = (TableViewHolder)holder;
            if (formattedmsg.getTitle() != null) {
                viewru.titleTextView.setVisibility(View.VISIBLE);
                String titleMsg = formattedmsg.getTitle();
                titleMsg = isparsehtml ? titleMsg.replaceAll("\n","<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"):MarkDownUtil.applyLineMarkDown(titleMsg);
                int cardPadding = viewru.itemView.getPaddingStart() + viewru.itemView.getPaddingEnd() + com.zoho.cliq.chatclient.utils.ViewUtil.getMarginStartEnd(viewru.itemView);
                int cardWidth = cardWidthInPx - cardPadding;
                boolean renderBlockQuote = revision >= 1;
                titleMsg = QuickButtonParser.reformatQuickbuttonMarkDown(renderBlockQuote, titleMsg);
                Spannable data = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, true, titleMsg, viewru.titleTextView, false, true, textcolor, false, meta, chid, isparsehtml,false, null, false, false);
                data = QuickButtonParser.parseQuickButton(cliqUser, revision, viewru.titleTextView, ViewUtil.getBackgroundHeight(viewru.titleTextView), context, data, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor, existing_stime);
                data = SpanUtil.replaceQuoteSpans(SmileyParser.getInstance().addMessageSmileySpans(viewru.titleTextView,data, orgId));
                data = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, data, linkcolor);

                int activityCode = (context instanceof AppActivityCallBack) && (((AppActivityCallBack) context).getActivityType() == AppActivityType.FORMATTED_MESSAGE_ACTIVITY) ? -1 : 1;
                SpannableStringBuilder dataText = MarkDownUtil.applyCodeBlockSpan(data, SdkSpanUtil.getCodeBlockSpanData(true, isleft, cardWidth, "", false, viewru.titleTextView, cliqUser, activityCode), false);

                viewru.titleTextView.setText(dataText);
                ViewUtil.setFont(cliqUser, viewru.titleTextView, FontUtil.getTypeface("Roboto-Medium"));
                if (textcolor!=0) {
                    viewru.titleTextView.setTextColor(textcolor);
                    viewru.titleTextView.setLinkTextColor(linkcolor);
                }
                viewru.titleTextView.setMovementMethod(CustomLinkMovementMethod.getInstance());
                viewru.titleTextView.setFocusable(false);
                viewru.titleTextView.setClickable(false);
                viewru.titleTextView.setLongClickable(false);

            }else {
                viewru.titleTextView.setVisibility(View.GONE);
            }
            // The data is a Hashtable with "rows", "headers" and the optional "stickyrows" and
            // "stickycolumns" keys.
            Hashtable table = (Hashtable)formattedmsg.getData();

            ArrayList tableData = (ArrayList)table.get("rows");
            // Old rows are removed first because a recycled holder still holds the previous
            // table's views.
            viewru.tableLayout.removeAllViews();

            // Missing sticky keys count as 0. When present, the values must be Integers, because
            // the cast fails on any other type.
            int topStickyRows = table.containsKey("stickyrows") ? (Integer) table.get("stickyrows") : 0;
            int leftStickyCols = table.containsKey("stickycolumns") ? (Integer) table.get("stickycolumns") : 0;

            // The sticky table is used only inside the formatted-message activity and only when at
            // least one sticky row or column is set; the plain table is hidden in that case.
            if(activityType == AppActivityType.FORMATTED_MESSAGE_ACTIVITY && (topStickyRows > 0 || leftStickyCols > 0 ) ){

                viewru.tableLayout.setVisibility(View.GONE);

                if(tableData != null) {
                    viewru.stickyTableLayout.createTable((ArrayList) table.get("headers"), tableData, leftStickyCols, topStickyRows, isparsehtml, revision, cliqUser, mentioncolor, textcolor, linkcolor, meta, chid, msguid, existing_stime, msgtime, istemp);
                }
            }else {

                // The header row comes first and carries the top-left and top-right corners.
                viewru.tableLayout.addView(getRow(msguid,(ArrayList)table.get("headers"),true, StickyTableLayout.CellCornerRadiiSide.TOP_LEFT.getType() | StickyTableLayout.CellCornerRadiiSide.TOP_RIGHT.getType()));

                viewru.stickyTableLayout.setVisibility(View.GONE);
                // The plain table's tint, card and scroll parent are made transparent so that only
                // the cell backgrounds show.
                viewru.tableLayout.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
                viewru.formattedmsg_tablelayoutcard.setCardBackgroundColor(Color.TRANSPARENT);
                viewru.formattedmsg_tablelayout_parent.setBackgroundColor(Color.TRANSPARENT);


                if(tableData != null) {
                    for (int i = 0; i < tableData.size(); i++) {

                        // Only the last data row gets bottom corners. For example, with 3 rows,
                        // index 2 gets both bottom corners and indexes 0 and 1 get none.
                        int roundedCorners = 0;
                        if (i == tableData.size() - 1) {
                            roundedCorners = StickyTableLayout.CellCornerRadiiSide.BOTTOM_LEFT.getType() | StickyTableLayout.CellCornerRadiiSide.BOTTOM_RIGHT.getType();
                        }
                        viewru.tableLayout.addView(getRow(msguid, ((ArrayList) tableData.get(i)), false,roundedCorners));
                    }
                }
            }
            if(buttons == null || buttons.size() <= 0){
                viewru.buttonsview.setVisibility(View.GONE);
            }else {
                viewru.buttonsview.setVisibility(View.VISIBLE);
                ButtonAdapter adapter = new ButtonAdapter(buttons,msguid);
                viewru.buttonsview.setAdapter(adapter);
                if( touchlistener != null ) {
                    viewru.buttonsview.setOnTouchListener(touchlistener);
                }
            }
        }
        else if(type == 5){
            // Label block: key-value pairs shown one per row by a LabelTypeAdapter.
            LabelViewHolder viewru = (LabelViewHolder)holder;
            if (formattedmsg.getTitle() != null) {
                viewru.titleTextView.setVisibility(View.VISIBLE);
                String titleMsg = formattedmsg.getTitle();
                titleMsg = isparsehtml ? titleMsg.replaceAll("\n","<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"):MarkDownUtil.applyLineMarkDown(titleMsg);
                int cardPadding = viewru.itemView.getPaddingStart() + viewru.itemView.getPaddingEnd() + com.zoho.cliq.chatclient.utils.ViewUtil.getMarginStartEnd(viewru.itemView);
                int cardWidth = cardWidthInPx - cardPadding;
                boolean renderBlockQuote = revision >= 1;
                titleMsg = QuickButtonParser.reformatQuickbuttonMarkDown(renderBlockQuote, titleMsg);
                Spannable data = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, true, titleMsg, viewru.titleTextView, false, true, mentioncolor, false, meta, chid, isparsehtml,false, null, false, false);
                data = QuickButtonParser.parseQuickButton(cliqUser, revision, viewru.titleTextView, ViewUtil.getBackgroundHeight(viewru.titleTextView), context, data, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor, existing_stime);
                data = SpanUtil.replaceQuoteSpans(SmileyParser.getInstance().addMessageSmileySpans(viewru.titleTextView,data, orgId));
                data = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, data, linkcolor);

                int activityCode = (context instanceof AppActivityCallBack) && (((AppActivityCallBack) context).getActivityType() == AppActivityType.FORMATTED_MESSAGE_ACTIVITY) ? -1 : 1;

                SpannableStringBuilder dataText = MarkDownUtil.applyCodeBlockSpan(data, SdkSpanUtil.getCodeBlockSpanData(true, isleft, cardWidth, "", false, viewru.titleTextView, cliqUser, activityCode), false);
                viewru.titleTextView.setText(dataText);
                ViewUtil.setFont(cliqUser, viewru.titleTextView, FontUtil.getTypeface("Roboto-Medium"));
                if (textcolor!=0) {
                    viewru.titleTextView.setTextColor(textcolor);
                    viewru.titleTextView.setLinkTextColor(linkcolor);
                }

            }else {
                viewru.titleTextView.setVisibility(View.GONE);
            }

            // Each map's entries are split into single-entry Hashtables so that every pair gets
            // its own row. For example, [{a:1, b:2}, {c:3}] gives three rows; within one map, the
            // order follows Hashtable key enumeration.
            ArrayList rowdataarr = ((ArrayList)formattedmsg.getData());
            Iterator iterator = rowdataarr.iterator();
            ArrayList labellistarr = new ArrayList();

            while(iterator.hasNext()){
                Hashtable hash = (Hashtable)iterator.next();
                Enumeration keys = hash.keys();
                while(keys.hasMoreElements()) {
                    String keyval = (String) keys.nextElement();
                    // Values must be Strings; any other value type throws ClassCastException.
                    String valueval = (String)hash.get(keyval);
                    Hashtable h = new Hashtable();
                    h.put(keyval, valueval);
                    labellistarr.add(h);
                }
            }
            LabelTypeAdapter adapter = new LabelTypeAdapter(labellistarr,msguid);
            viewru.labelrecyclerview.setAdapter(adapter);
            if(buttons == null || buttons.size() <= 0){
                viewru.buttonsview.setVisibility(View.GONE);
            }else {
                viewru.buttonsview.setVisibility(View.VISIBLE);
                ButtonAdapter adapter1 = new ButtonAdapter(buttons,msguid);
                viewru.buttonsview.setAdapter(adapter1);
                if( touchlistener != null ) {
                    viewru.buttonsview.setOnTouchListener(touchlistener);
                }
            }
        } else if ((6 == type || 7 == type || 8 == type || 9 == type || 10 == type || 11 == type || 12 == type || 13 == type)
                && (formattedmsg.getData() instanceof ArrayList)) {
           if (holder instanceof ChartViewHolder) {
               // Charts are drawn in a light, non-interactive form everywhere except the
               // formatted-message activity.
               boolean shouldUseChartOptimize = activityType != AppActivityType.FORMATTED_MESSAGE_ACTIVITY;
               createOrUpdateChartData((ChartViewHolder) holder, type, (ArrayList) formattedmsg.getData(), shouldUseChartOptimize, formattedmsg.getTitle(), formattedmsg.getStyles());
           }
        }
    }

    @Override
    public int getItemCount() {
        if (formattedMessages !=null) {
            return formattedMessages.size();
        }
        return 0;
    }

    /**
     * Configures the holder's chart in place from the block type and data. It decides the chart
     * kind, sizes the container, builds the datasets through ZChartUtil, and applies per-type bar
     * options. Every branch sets chart data before value drawing is turned off at the end.
     */
    private void createOrUpdateChartData(ChartViewHolder holder, int type, List lst, boolean shouldUseChartOptimize, String title, Object stylesObj) {
        // 6-8 are pie/donut types, 10-13 bar/column types, the rest line charts
        ZChart.ChartType chartType;
        switch (type) {
            case 6:
            case 7:
            case 8:
                chartType = ZChart.ChartType.PIE;
                break;
            case 10:
            case 11:
            case 12:
            case 13:
                chartType = ZChart.ChartType.BAR;
                break;
            default:
                chartType = ZChart.ChartType.LINE;
                break;
        }
        // Both views are looked up on every bind, because ChartViewHolder only caches the title.
        RelativeLayout zChartViewContainer = holder.itemView.findViewById(R.id.zchart_view_container);
        ChartContainer chartContainer = holder.itemView.findViewById(R.id.formatted_chart_container);

        ZChart zChart = chartContainer.getChart();

        // A new ZChartUtil is built on each bind around the holder's existing chart, so the chart
        // object itself is reused across binds.
        ZChartUtil zChartUtil = new ZChartUtil(zChart, chartType, context, zChartViewContainer, chartContainer, cliqUser);

        LegendView legendView = chartContainer.getLegend();
        // Tooltips are always off. The title goes both into the legend tooltip text and into the
        // title view.
        chartContainer.tooltipView.setEnable(false);
        if(title != null && !title.isEmpty()){
            legendView.setTooltipText(title);
            holder.titleTextView.setText(title);
            holder.titleTextView.setVisibility(View.VISIBLE);
            // Only the text color is applied to chart titles; links are not parsed there.
            if (textcolor!=0) {
                holder.titleTextView.setTextColor(textcolor);
            }
        }else {
            holder.titleTextView.setVisibility(View.GONE);
        }

        zChart.setScaleXEnabled(true);
        zChart.setScaleYEnabled(true);
        zChart.setDragEnabled(false);

        // Optimized mode turns off touch and the legend and fixes the height at 250 dp.
        if (shouldUseChartOptimize) {
            zChart.setTouchEnabled(false);
            legendView.setEnable(false);

            ViewGroup.LayoutParams zChartLp = chartContainer.getLayoutParams();
            // The chart and its container share the same LayoutParams object, so the height and
            // width set afterwards apply to both.
            chartContainer.getChart().setLayoutParams(zChartLp);
            zChartLp.height = ViewUtil.dpToPx(250);
            zChartLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            chartContainer.setLayoutParams(zChartLp);

            zChartUtil.setAllowConsumeTouchEvents(false);
        } else {

            // Full mode animates and shows the legend; the legend flag is true only for pie
            // charts.
            zChartUtil.setAnimation(true);
            zChartUtil.showLegendView(chartContainer.legend, chartType == ZChart.ChartType.PIE);

            ViewGroup.LayoutParams zChartLp = chartContainer.getLayoutParams();
            chartContainer.getChart().setLayoutParams(zChartLp);
            // A pie chart in landscape gets 250 dp; every other full-mode chart gets 400 dp.
            if (ZChart.ChartType.PIE == chartType
                    && Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {

                zChartLp.height = ViewUtil.dpToPx(250);
                zChartLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                chartContainer.setLayoutParams(zChartLp);
            } else {
                zChartLp.height = ViewUtil.dpToPx(400);
                zChartLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                chartContainer.setLayoutParams(zChartLp);
            }
        }

        switch (chartType) {
            case PIE:
                // Pie data is built with an empty label, and scroll events are turned off.
                ChartData dataset = zChartUtil.createDataSet(lst, "");
                zChart.scrollEventListener.setEnable(false);
                zChart.setData(dataset, true);
                int bgColor = ViewUtil.getAttributeColor(themeContext, R.attr.cliq_surface_White1);
                // Types 7 and 8 pass true for the first flag and only type 8 for the second. The
                // background is the card color when optimized and the white surface color
                // otherwise.
                zChartUtil.createPieChartPlot(chartContainer, "PieChart", (7 == type || 8 == type) ,  (8 == type), shouldUseChartOptimize ? ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_settings_card_bg) : bgColor);
                zChartUtil.setPieChartListener();
                break;
            case BAR:
                // Types 12 and 13 are drawn rotated, which also applies to the overview.
                boolean isBarRotated = (12 == type || 13 == type);
                // The overview exists only in full mode; every later use of it is guarded by the
                // same condition.
                if (!shouldUseChartOptimize) {
                    chartContainer.initializeOverview();
                    chartContainer.overview.setRotated(isBarRotated);
                }
                List<DataSet> dataSet = zChartUtil.createDataSet(lst, ZChartUtil.XAxisType.MONTHS);
                zChartUtil.createStackedBarAxis(new TimeScaleFormatter(), stylesObj, isBarRotated, !shouldUseChartOptimize);
                zChartUtil.setStackedBarListener();

                // Type 10 is stacked unrotated, 11 grouped unrotated, 12 stacked rotated, and the
                // remaining case, 13, grouped rotated.
                if (10 == type) {
                    ChartData data = zChartUtil.setStackedBarGraphData(dataSet);
                    zChart.setData(data, true);
                    // The plot options may be absent, so they are changed only when the lookup
                    // returns them.
                    BarPlotOptions vBarPlot = (BarPlotOptions) zChart.getPlotOptions(ZChart.ChartType.BAR);
                    if (vBarPlot != null) {
                        vBarPlot.isStack = true;
                        vBarPlot.stackCornerRadius = 10;
                        if (shouldUseChartOptimize) {
                            // Optimized charts fit the bars to the window width; full charts copy
                            // the data into the overview and use fractional bar spacing.
                            zChartUtil.fitWindowWidth(vBarPlot);
                        } else {
                            chartContainer.overview.overviewChart.setData(data, true);
                            vBarPlot.fBarSpace = 0.30f;
                            vBarPlot.fBarWidth = 0.7f;
                        }
                    }
                } else if (11 == type) {
                    ChartData data = new ChartData(dataSet);
                    data.setValueTextSize(10f);
                    zChart.setData(data, true);
                    BarPlotOptions hBarPlot = (BarPlotOptions) zChart.getPlotOptions(ZChart.ChartType.BAR);
                    if (hBarPlot != null) {
                        if (shouldUseChartOptimize) {
                            zChartUtil.fitWindowWidth(hBarPlot);
                        } else {
                            chartContainer.overview.overviewChart.setData(data, true);
                            // Grouped bars use pixel spacing: 10 px between bars and 80 px between
                            // groups.
                            hBarPlot.barSpacePx = 10f;
                            hBarPlot.groupSpacePx = 80f;
                        }
                    }
                } else if (12 == type) {
                    ChartData data = zChartUtil.setStackedBarGraphData(dataSet);
                    zChart.setData(data, true);
                    zChart.setRotated(true);
                    BarPlotOptions hStackedBarPlot = (BarPlotOptions) zChart.getPlotOptions(ZChart.ChartType.BAR);
                    if (hStackedBarPlot != null) {
                        hStackedBarPlot.isStack = true;
                        hStackedBarPlot.stackCornerRadius = 10;
                        if (shouldUseChartOptimize) {
                            zChartUtil.fitWindowWidth(hStackedBarPlot);
                        } else {
                            chartContainer.overview.overviewChart.setData(data, true);
                            hStackedBarPlot.fBarSpace = 0.30f;
                            hStackedBarPlot.fBarWidth = 0.7f;
                        }
                    }
                } else {
                    ChartData data = new ChartData(dataSet);
                    data.setValueTextSize(10f);
                    zChart.setData(data, true);
                    zChart.setRotated(true);
                    BarPlotOptions hBarPlot = (BarPlotOptions) zChart.getPlotOptions(ZChart.ChartType.BAR);
                    if (hBarPlot != null) {
                        if (shouldUseChartOptimize) {
                            zChartUtil.fitWindowWidth(hBarPlot);
                        } else {
                            chartContainer.overview.overviewChart.setData(data, true);
                            hBarPlot.barSpacePx = 10f;
                            hBarPlot.groupSpacePx = 80f;
                        }
                    }
                }

                if (!shouldUseChartOptimize) {
                    // The overview's own bar options are set separately: bars at most 90 px wide,
                    // with values not drawn above them. The overview is stacked only for the
                    // stacked types 10 and 12.
                    BarPlotOptions vBarPlot = (BarPlotOptions) chartContainer.overview.overviewChart.getPlotOptions().get( ZChart.ChartType.BAR);
                    if (vBarPlot != null) {
                        vBarPlot.barMaxWidPx = 90f;
                        vBarPlot.barSpacePx = 4f;
                        vBarPlot.groupSpacePx = 2f;
                        vBarPlot.setDrawValueAboveBar(false);
                        if (10 == type || 12 == type) {
                            vBarPlot.isStack = true;
                        }
                    }

                    // Only full-mode axis charts get the 700 ms opening animation.
                    CommonHelper.performInitialAnimationForAxisCharts(zChart, null, 700);
                }

                break;
            case LINE:
                // Line charts reuse the BAR branch's local dataSet variable and always draw the
                // lines unstacked.
                dataSet = zChartUtil.createDataSet(lst, ZChartUtil.XAxisType.MONTHS);
                zChartUtil.createAxisForMultiLine(new TimeScaleFormatter(), chartContainer, stylesObj);
                zChart.setData(zChartUtil.settMultiLineGraphData(dataSet), true);
                zChartUtil.setMultiLineGraphListener();
                LinePlotOption vLinePlot = (LinePlotOption) zChart.getPlotOptions(ZChart.ChartType.LINE);
                if (vLinePlot != null) {
                    vLinePlot.isStack = false;
                }
                if (!shouldUseChartOptimize) {
                    CommonHelper.performInitialAnimationForAxisCharts(zChart, null, 700);
                }
                break;
        }
        // Safe to call because every branch above has set data by this point.
        zChart.getData().setDrawValues(false);
    }

    /**
     * Builds one table row of TextViews, one per item. Each cell runs the shared text chain and
     * gets a corner-aware background. A null list yields an empty row.
     */
    private TableRow getRow(String msguid,ArrayList rowItems,boolean isheader, int roundedCorners){

        TableLayout.LayoutParams trparams = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);

        TableRow row = new TableRow(context);
        row.setLayoutParams(trparams);

        if(rowItems!=null) {
            for (int i = 0; i < rowItems.size(); ++i) {

                Object item = rowItems.get(i);

                TextView textview = new TextView(context);
                textview.setLayoutParams(params);
                // Each cell has 8 dp padding on every side.
                textview.setPadding(ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), ViewUtil.dpToPx(8));

                // Headers are capped at two lines, while body cells may grow.
                if (isheader){
                    textview.setMaxLines(2);
                }

                textview.setMinLines(1);


                int col ;

                // The background color depends on the message side and on whether the row is the
                // header.
                if(isleft) {
                    if (isheader) {
                        col = ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_formattedmsg_header_bg);
                    } else {
                        col = ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_formattedmsg_text_bg);
                    }
                }
                else{
                    if(isheader) {
                        col = ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_formattedmsg_header_bg_right);
                    }
                    else {
                        col = ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_formattedmsg_text_bg_right);
                    }
                }

                // The drawable receives the row's corner mask together with the cell index and the
                // last index, so it can round only the outer cells of the first and last rows.
                Drawable roundedDrawable = StickyTableLayout.getTextBackgroundRoundedEdge(roundedCorners, i, rowItems.size() - 1, col, context);
                textview.setBackground(roundedDrawable);

                // Each item is turned into a string before any rewriting.
                String titleMsg = ZCUtil.getString(item);

                titleMsg = isparsehtml ? titleMsg.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500") : MarkDownUtil.applyLineMarkDown(titleMsg);
                titleMsg = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, titleMsg);
                Spannable data = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, true, titleMsg, textview, false, true, mentioncolor,false, meta, chid, isparsehtml,false, null, true, false);
                data = QuickButtonParser.parseQuickButton(cliqUser, revision, textview, ViewUtil.getBackgroundHeight(textview), context, data, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor, existing_stime);
                data = SpanUtil.replaceQuoteSpans(SmileyParser.getInstance().addMessageSmileySpans(textview,data, orgId));
                Spannable dataText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, data, linkcolor);

                textview.setText(dataText);


                if (textcolor != 0) {
                    textview.setTextColor(textcolor);
                    textview.setLinkTextColor(linkcolor);
                }

                // Cells use a separate link movement method built for link clicks.
                textview.setMovementMethod(CustomLinkMovementMethod.createLinkClickMovementMethod());
                textview.setFocusable(false);
                textview.setClickable(false);
                textview.setLongClickable(false);

                // These theme colors replace the textcolor set just above; the link color stays as
                // linkcolor.
                if (isleft) {
                    if (isheader) {
                        textview.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_formattedmsg_text));
                    } else {
                        // An alpha of 179 out of 255, about 70 percent, dims body cells compared
                        // with headers.
                        textview.setTextColor(ColorUtils.setAlphaComponent(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_formattedmsg_text), 179));
                    }
                } else {
                    if (isheader) {
                        textview.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_formattedmsg_text_right));
                    } else {
                        textview.setTextColor(ColorUtils.setAlphaComponent(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_formattedmsg_text_right), 179));
                    }
                }

                textview.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);

                // Cells are kept between 100 and 200 dp wide, so long text wraps instead of
                // stretching the column.
                textview.setMinimumWidth(ViewUtil.dpToPx(100));
                textview.setMaxWidth(ViewUtil.dpToPx(200));

                row.addView(textview);
            }
        }
        return row;
    }

    /**
     * Returns the block's own type as the view type; it must stay within the values handled by
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        int type = formattedMessages.get(position).getType();
        return type;
    }

    /**
     * Fills the flex-wrapped button bar. A String entry becomes a "view" button that opens a
     * meeting summary, and a Hashtable entry becomes an action button whose label goes through the
     * text chain.
     */
    public class ButtonAdapter extends RecyclerView.Adapter<ButtonAdapter.MyViewHolder> {

        ArrayList buttons;
        String msguid;
        public ButtonAdapter(ArrayList buttons,String msguid) {
            this.buttons = buttons;
            this.msguid = msguid;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(themeContext).inflate(R.layout.formatted_buttons, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            int textColor ;
            final Object item = buttons.get(position);
            // A String entry always shows the fixed "view" text and is colored with appColor.
            if(item instanceof String) {
                holder.custommsgButton1Text.setText(context.getString(com.zoho.cliq.chatclient.R.string.view));
                textColor = Color.parseColor(appColor);

                holder.custommsgButton1Text.setTextColor(textColor);
                holder.custommsgButton1Text.setLinkTextColor(linkcolor);
                // The progress spinner and the tick share the text color, so the loading and done
                // states match the label.
                holder.customMsgButtonProgress.getIndeterminateDrawable().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                holder.customMsgButtonTick.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                holder.custommsgButton1Text.setMovementMethod(CustomLinkMovementMethod.getInstance());
                holder.custommsgButton1Text.setFocusable(false);
                holder.custommsgButton1Text.setClickable(false);
                holder.custommsgButton1Text.setLongClickable(false);
                holder.itemView.setOnClickListener(view -> {
                    // The AI-tools setting is read at click time for the adapter's user. If it is
                    // off, the click does nothing.
                    if(ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isAvAiToolsEnabled()) {
                        MarkDownUtil.msgActionSpanClickListener.viewMeetingSummary(item.toString());
                    }
                 });

            }else {
                // A map entry supplies "label", "type", "action" and "index".
                Hashtable data = (Hashtable) buttons.get(position);

                String titleMsg = ZCUtil.getString(data.get("label"));

                titleMsg = isparsehtml ? titleMsg.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500") : MarkDownUtil.applyLineMarkDown(titleMsg);
                titleMsg = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, titleMsg);
                Spannable textMsg = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, true, titleMsg, holder.custommsgButton1Text, false, true, mentioncolor, false, meta, chid, isparsehtml,false, null, true, false);
                textMsg = QuickButtonParser.parseQuickButton(cliqUser, revision, holder.custommsgButton1Text, ViewUtil.getBackgroundHeight(holder.custommsgButton1Text), context, textMsg, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor, existing_stime);
                textMsg = SpanUtil.replaceQuoteSpans(SmileyParser.getInstance().addMessageSmileySpans(holder.custommsgButton1Text, textMsg, orgId));
                textMsg = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, textMsg, linkcolor);
                holder.custommsgButton1Text.setText(textMsg);


                // Type "+" uses the plus color and any other type value uses the minus color.
                // Without a type, the button uses appColor.
                if (data.containsKey("type")) {
                    if ("+".equals(data.get("type"))) {
                        textColor = ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_inline_button_plus);
                    } else {
                        textColor = ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_inline_button_minus);
                    }
                } else {
                    textColor = Color.parseColor(appColor);
                }

                holder.custommsgButton1Text.setTextColor(textColor);
                holder.custommsgButton1Text.setLinkTextColor(linkcolor);
                holder.customMsgButtonProgress.getIndeterminateDrawable().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                holder.customMsgButtonTick.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                holder.custommsgButton1Text.setMovementMethod(CustomLinkMovementMethod.getInstance());
                holder.custommsgButton1Text.setFocusable(false);
                holder.custommsgButton1Text.setClickable(false);
                holder.custommsgButton1Text.setLongClickable(false);
                // The tap goes to the app span callback with the action map, the message ids, the
                // time, the button index and the PRIMARY card type. If no callback is registered,
                // the tap does nothing.
                holder.itemView.setOnClickListener(view -> {
                    if (UiSdk.getAppSpanCallBack() != null)
                        UiSdk.getAppSpanCallBack().handleButtonClickWithLoader(cliqUser, context, (Hashtable) data.get("action"), chid, msguid, "" + msgtime, ZCUtil.getString(data.get("index")), istemp, "click", view, existing_stime, null, ThemeCardButtonType.PRIMARY);
                });
            }
        }

        @Override
        public int getItemCount() {
            if(buttons!=null) {
                return buttons.size();
            }
            return 0;
        }


        /**
         * Holder themed with the outer adapter's user and app color.
         */
        public class MyViewHolder extends ThemeViewHolder {

            public MyViewHolder(View view) {
                super(FormattedMessageAdapter.this.cliqUser, FormattedMessageAdapter.this.appColor, view, true);
            }

        }
    }

    /**
     * Holder for type 0, with both the big and small image views, the broken-image marker, the
     * title, the body and the button bar.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewBig, imageViewSmall, brokenImageMain;
        FontTextView titleTextView, dataTextView;
        RelativeLayout imagesholder;
        FlexboxLayoutManager layoutManager;
        RecyclerView buttonsview;

        public OriginalViewHolder(View itemView) {
            super(itemView);

            imageViewBig = itemView.findViewById(R.id.formatted_original_image_big);
            // A clock-based tag is set once per holder and is read at bind time as the image
            // display key.
            imageViewBig.setTag("" + System.currentTimeMillis());

            imageViewSmall = itemView.findViewById(R.id.formatted_original_image_small);

            brokenImageMain = itemView.findViewById(R.id.broken_image_main);

            titleTextView = itemView.findViewById(R.id.formatted_original_title);
            dataTextView = itemView.findViewById(R.id.formatted_original_msg);
            imagesholder = itemView.findViewById(R.id.formmated_image_holder);
            buttonsview = itemView.findViewById(R.id.buttons_view);
            // Buttons wrap into rows from the start edge.
            layoutManager = new FlexboxLayoutManager(context);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            buttonsview.setLayoutManager(layoutManager);
            buttonsview.setHasFixedSize(true);
            // Nested scrolling is off so the button bar does not scroll on its own inside the
            // message list.
            buttonsview.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Holder for type 1, with a title, a body and the button bar.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {

        FontTextView titleTextView, dataTextView;
        FlexboxLayoutManager layoutManager;
        RecyclerView buttonsview;

        public TextViewHolder(View itemView) {
            super(itemView);
            titleTextView = (FontTextView) itemView.findViewById(R.id.formatted_text_title);
            dataTextView = (FontTextView) itemView.findViewById(R.id.formatted_text_msg);
            buttonsview = itemView.findViewById(R.id.buttons_view);
            layoutManager = new FlexboxLayoutManager(context);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            buttonsview.setLayoutManager(layoutManager);
            buttonsview.setHasFixedSize(true);
            buttonsview.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Holder for type 2; imagesTouchListener remembers the installed item touch listener so the
     * next bind can remove it.
     */
    public class ImagesViewHolder extends RecyclerView.ViewHolder {

        FontTextView titleTextView;
        RecyclerView imagesview;
        RecyclerView.LayoutManager imageslayoutManager;
        RecyclerView.OnItemTouchListener imagesTouchListener;
        FlexboxLayoutManager buttonlayoutmanager;
        RecyclerView buttonsview;

        public ImagesViewHolder(View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.formatted_image_title);
            imagesview = (RecyclerView) itemView.findViewById(R.id.images_view);
            // The strip scrolls horizontally.
            imageslayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            imagesview.setLayoutManager(imageslayoutManager);
            imagesview.setHasFixedSize(true);
            buttonsview = itemView.findViewById(R.id.buttons_view);
            buttonlayoutmanager = new FlexboxLayoutManager(context);
            buttonlayoutmanager.setFlexWrap(FlexWrap.WRAP);
            buttonlayoutmanager.setFlexDirection(FlexDirection.ROW);
            buttonlayoutmanager.setJustifyContent(JustifyContent.FLEX_START);
            buttonsview.setLayoutManager(buttonlayoutmanager);
            buttonsview.setHasFixedSize(true);
            buttonsview.setNestedScrollingEnabled(false);
            // Swipe detection is installed only if clickListener was already set when this holder
            // was created.
            if(clickListener != null) {
                imagesview.setOnTouchListener(new SwipeDetectOnTouchListener(activityType, clickListener, isleft, messagemap, meta));
            }
        }
    }

    /**
     * Holder for type 4, with both table variants, the card and scroll parent made transparent for
     * plain tables, and the button bar.
     */
    public class TableViewHolder extends RecyclerView.ViewHolder {

        FontTextView titleTextView;
        TableLayout tableLayout;
        StickyTableLayout stickyTableLayout;
        CardView formattedmsg_tablelayoutcard;
        TableHorizontalScrollView formattedmsg_tablelayout_parent;
        FlexboxLayoutManager layoutManager;
        RecyclerView buttonsview;

        public TableViewHolder(View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.formatted_table_title);
            tableLayout = (TableLayout)itemView.findViewById(R.id.formattedmsg_tablelayout);
            stickyTableLayout = itemView.findViewById(R.id.sticky_table_view);
            formattedmsg_tablelayoutcard = itemView.findViewById(R.id.formattedmsg_tablelayoutcard);
            formattedmsg_tablelayout_parent = itemView.findViewById(R.id.formattedmsg_tablelayout_parent);
            buttonsview = itemView.findViewById(R.id.buttons_view);
            layoutManager = new FlexboxLayoutManager(context);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            buttonsview.setLayoutManager(layoutManager);
            buttonsview.setHasFixedSize(true);
            buttonsview.setNestedScrollingEnabled(false);

            // Every touch on the table's scroll parent stops the list from intercepting it, so the
            // table can scroll sideways. Returning false leaves the event to the view.
            formattedmsg_tablelayout_parent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            // Table gestures reach the click listener only if it was set before this holder was
            // created.
            if(clickListener != null){
                formattedmsg_tablelayout_parent.setOnGestureListener(clickListener, isleft, messagemap, meta);
            }
        }
    }

    /**
     * Holder for type 5. Its label list forwards touches to the shared gesture listener.
     */
    public class LabelViewHolder extends RecyclerView.ViewHolder {

        FontTextView titleTextView;
        RecyclerView labelrecyclerview;
        RecyclerView.LayoutManager layoutManager;
        FlexboxLayoutManager buttonlayoutmanager;
        RecyclerView buttonsview;

        public LabelViewHolder(View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.formatted_label_title);
            labelrecyclerview = (RecyclerView)itemView.findViewById(R.id.formatted_label_recycler);
            layoutManager = new LinearLayoutManager(context);
            labelrecyclerview.setLayoutManager(layoutManager);
            buttonsview = itemView.findViewById(R.id.buttons_view);
            buttonlayoutmanager = new FlexboxLayoutManager(context);
            buttonlayoutmanager.setFlexWrap(FlexWrap.WRAP);
            buttonlayoutmanager.setFlexDirection(FlexDirection.ROW);
            buttonlayoutmanager.setJustifyContent(JustifyContent.FLEX_START);
            buttonsview.setLayoutManager(buttonlayoutmanager);
            buttonsview.setHasFixedSize(true);
            buttonsview.setNestedScrollingEnabled(false);
            if( touchlistener != null ) {
                labelrecyclerview.setOnTouchListener(touchlistener);
            }
        }
    }

    /**
     * Holder for type 3. Its list rows forward touches to the shared gesture listener.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {

        FontTextView titleTextView;
        RecyclerView listrecyclerview;
        RecyclerView.LayoutManager layoutManager;
        FlexboxLayoutManager buttonlayoutmanager;
        RecyclerView buttonsview;

        public ListViewHolder(View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.formatted_list_title);
            listrecyclerview = (RecyclerView)itemView.findViewById(R.id.formatted_list_recycler);
            layoutManager = new LinearLayoutManager(context);
            listrecyclerview.setLayoutManager(layoutManager);
            buttonsview = itemView.findViewById(R.id.buttons_view);
            buttonlayoutmanager = new FlexboxLayoutManager(context);
            buttonlayoutmanager.setFlexWrap(FlexWrap.WRAP);
            buttonlayoutmanager.setFlexDirection(FlexDirection.ROW);
            buttonlayoutmanager.setJustifyContent(JustifyContent.FLEX_START);
            buttonsview.setLayoutManager(buttonlayoutmanager);
            buttonsview.setHasFixedSize(true);
            buttonsview.setNestedScrollingEnabled(false);
            if( touchlistener != null ) {
                listrecyclerview.setOnTouchListener(touchlistener);
            }
        }
    }

    /**
     * Shows the image strip. urls collects only the non-null "url" values, so a position in data
     * and an index in urls can differ when some entries lack a url.
     */
    public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.MyViewHolder> {

        ArrayList<Hashtable<String, Object>> data ;
        List<String> urls ;

        public ImagesAdapter(ArrayList<Hashtable<String, Object>> data) {
            this.data = data;
            initListUrl();
        }

        /**
         * If data is null or an entry's url is not a String, the exception is logged and urls
         * keeps whatever was collected before it.
         */
        private void initListUrl(){
            try {
                urls = new ArrayList<>();
                for (Hashtable<String, Object> htbl : data) {
                    String  url = (String)htbl.get("url");
                    if (url != null) {
                        urls.add(url);
                    }
                }
            }catch (Exception e){
                Log.e("ZohoCliq",Log.getStackTraceString(e));
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(themeContext).inflate(R.layout.item_chat_upload_media, parent, false);

            MyViewHolder holder = new MyViewHolder(itemView);

            // Each new holder gets a clock-based tag that stays as the display key for every bind.
            holder.thumbnail.setTag(System.currentTimeMillis() + "");

            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // A missing url is turned into a string before being handed to the image loader.
            String url = ZCUtil.getString(data.get(position).get("url"));
            // The marker is hidden first, because a recycled holder may still show it from an
            // earlier failure.
            holder.brokenImageThumbnail.setVisibility(View.GONE);
            final String tag = (String) holder.thumbnail.getTag();
            UrlImageUtil.getInstance().displayBitmap(cliqUser, url, tag, false, false, new UrlImageUtil.DisplayImageListener() {
                @Override
                public void onImageDownload() {

                }
                @Override
                public void onResourceReady(final File file) {
                    if (!ViewUtil.isActivityLive(context)) {
                        return;
                    }
                    boolean isEncrypted = EncryptionHelper.INSTANCE.isFileEncryptionSupported(cliqUser);

                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .diskCacheStrategy(isEncrypted ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE)
                            .skipMemoryCache(false);
                    // Files whose url ends in "gif" load as animated GIFs. Every other image loads
                    // with animation turned off.
                    if (url != null && url.endsWith("gif")) {

                        Object fileLoader = isEncrypted ? com.zoho.cliq.chatclient.encryption.EncryptionHelper.INSTANCE.getEncryptionFileContainer(file) : file;
                        Glide.with(context)
                                .asGif()
                                .load(fileLoader)
                                .apply(requestOptions)
                                .thumbnail(0.1f)
                                .into(holder.thumbnail);
                    } else {
                        requestOptions.dontAnimate();

                        Object fileLoader = isEncrypted ? com.zoho.cliq.chatclient.encryption.EncryptionHelper.INSTANCE.getEncryptionFileContainer(file) : file;
                        Glide.with(context)
                                .load(fileLoader)
                                .apply(requestOptions)
                                .thumbnail(0.1f)
                                .into(holder.thumbnail);
                    }
                }
                @Override
                public void onDownloadFailed() {
                    holder.brokenImageThumbnail.setVisibility(View.VISIBLE);
                }
            });

            // The first thumbnail gets a 16 dp start margin and the last a 16 dp end margin;
            // middle ones get back the default params. A single thumbnail takes only the first
            // branch, so its end margin is 2 dp.
            if(position == 0) {
                try {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(ViewUtil.dpToPx(16), ViewUtil.dpToPx(2), ViewUtil.dpToPx(2), 0);
                    holder.itemView.setLayoutParams(params);
                }catch(Exception e){
                    Log.e("ZohoCliq",Log.getStackTraceString(e));
                }
            }else if(position == data.size() - 1){
                try {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(ViewUtil.dpToPx(2), ViewUtil.dpToPx(2), ViewUtil.dpToPx(16), 0);
                    holder.itemView.setLayoutParams(params);
                }catch(Exception e){
                    Log.e("ZohoCliq",Log.getStackTraceString(e));
                }
            }else if(holder.defaultParams != null){
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(holder.defaultParams));
            }

            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String DNAME = ZCUtil.getString(messagemap.get("DNAME"));
                        String ZUID = ZCUtil.getString(messagemap.get("ZUID"));
                        // The preview opens at the clicked image's index within urls, with the
                        // sender's display name and id from the message map.
                        int adapterPosition = holder.getBindingAdapterPosition();
                        // Only entries with a url before the clicked one are counted. For example,
                        // if the urls are null, a, b and position 2 is clicked, the index is 1,
                        // which selects b. A position of -1 skips the loop and gives index 0.
                        int urlIndex = 0;
                        for (int i = 0; i < adapterPosition; i++) {
                            if (data.get(i).get("url") != null) {
                                urlIndex++;
                            }
                        }
                        CustomMessagesHandler.launchImagePreviewActivity(context, DNAME, ZUID, urlIndex, urls);
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                }
            });
        }

        /**
         * A null data list shows no thumbnails.
         */
        @Override
        public int getItemCount() {
            if(data!=null) {
                return data.size();
            }
            return 0;
        }

        /**
         * The video and selection overlays of the shared media layout are hidden. Every thumbnail
         * is fixed at 84 by 84 dp.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView thumbnail, brokenImageThumbnail;
            RelativeLayout videoinfoview, selectionview;
            RelativeLayout parent;
            ViewGroup.MarginLayoutParams defaultParams;
            public MyViewHolder(View view) {
                super(view);

                thumbnail = (ImageView) view.findViewById(R.id.gallery_imageview);
                brokenImageThumbnail = (ImageView) view.findViewById(R.id.broken_image_thumbnail);
                videoinfoview = (RelativeLayout) view.findViewById(R.id.videoinfoview);
                videoinfoview.setVisibility(View.GONE);
                selectionview = (RelativeLayout) view.findViewById(R.id.selectionview);
                selectionview.setVisibility(View.GONE);
                parent  = view.findViewById(R.id.gallery_parent);
                if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    // A copy of the inflated margins is kept so that middle items can get their
                    // default spacing back after a reused holder had first or last margins.
                    defaultParams = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) view.getLayoutParams());
                }
                FrameLayout.LayoutParams parentlayoutparams = new FrameLayout.LayoutParams(ViewUtil.dpToPx(84), ViewUtil.dpToPx(84));
                parent.setLayoutParams(parentlayoutparams);
            }
        }
    }

    /**
     * Shows list block items. Each item is HTML-unescaped and then passed through the shared text
     * chain.
     */
    public class ListTypeAdapter extends RecyclerView.Adapter<ListTypeAdapter.MyViewHolder> {

        ArrayList list;
        String msguid;

        public ListTypeAdapter(ArrayList list, String msguid) {
            this.list = list;
            this.msguid = msguid;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(themeContext).inflate(R.layout.item_formatted_typelist, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            String liststring = ZCUtil.getString(list.get(position));
            // Unescaping runs before the newline rewrite, so escaped markup in the item is treated
            // as markup in HTML mode.
            liststring = ZCUtil.unescapeHtml(liststring);
            liststring = isparsehtml ? liststring.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500") : MarkDownUtil.applyLineMarkDown(liststring);
            liststring = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, liststring);
            Spannable listdata = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, true, liststring, holder.textView, false, true, mentioncolor, false, meta, chid, isparsehtml,false, null, true, false);
            listdata = QuickButtonParser.parseQuickButton(cliqUser, revision, holder.textView, ViewUtil.getBackgroundHeight(holder.textView), context, listdata, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor, existing_stime);
            listdata = SpanUtil.replaceQuoteSpans(SmileyParser.getInstance().addMessageSmileySpans(holder.textView,listdata, orgId));
            Spannable dataText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, listdata, linkcolor);
            holder.textView.setText(dataText);

            holder.textView.setMovementMethod(CustomLinkMovementMethod.getInstance());
            holder.textView.setFocusable(false);
            holder.textView.setClickable(false);
            holder.textView.setLongClickable(false);

        }

        @Override
        public int getItemCount() {
            if(list!=null) {
                return list.size();
            }
            return 0;
        }

        /**
         * The list text uses the right-side theme text color at about 70 percent alpha, set once
         * per holder.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            public MyViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.formatted_list_item_text);
                ViewUtil.setFont(cliqUser, textView, FontUtil.getTypeface("Roboto-Regular"));
                textView.setTextColor(ColorUtils.setAlphaComponent(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_formattedmsg_text_right), 179));
            }
        }
    }

    /**
     * Shows the label rows that the outer adapter flattened from its data. Each row is a Hashtable
     * whose key fills keyview and whose value fills valueview.
     */
    public class LabelTypeAdapter extends RecyclerView.Adapter<LabelTypeAdapter.MyViewHolder> {

        ArrayList list;
        String msguid;
        public LabelTypeAdapter(ArrayList list, String msguid) {
            this.list = list;
            this.msguid = msguid;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(themeContext).inflate(R.layout.item_formatted_labellist, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Hashtable data = (Hashtable)list.get(position);
            Set<String> key = data.keySet();

            // The flattened rows hold one entry each. If a row had several, each pass would
            // overwrite the same two views, so the last key shown would win.
            for(String keyvalue : key) {
                String titleMsg = keyvalue;
                titleMsg = isparsehtml ? titleMsg.replaceAll("\n","<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"):MarkDownUtil.applyLineMarkDown(titleMsg);
                titleMsg = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, titleMsg);
                Spannable keydata = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, true, titleMsg, holder.keyview, false, true, mentioncolor, false, meta, chid, isparsehtml,false, null, true, false);
                keydata = QuickButtonParser.parseQuickButton(cliqUser, revision, holder.keyview, ViewUtil.getBackgroundHeight(holder.keyview), context, keydata, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor, existing_stime);
                keydata = SpanUtil.replaceQuoteSpans(SmileyParser.getInstance().addMessageSmileySpans(holder.keyview,keydata, orgId));
                keydata = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, keydata, linkcolor);
                holder.keyview.setText(keydata);
                // Both the key and the value set linkcolor only when it is nonzero.
                if (linkcolor!=0) {
                    holder.keyview.setLinkTextColor(linkcolor);
                }
                holder.keyview.setMovementMethod(CustomLinkMovementMethod.getInstance());
                holder.keyview.setFocusable(false);
                holder.keyview.setClickable(false);
                holder.keyview.setLongClickable(false);

                String valuemsg = ZCUtil.getString(data.get(keyvalue));

                valuemsg = isparsehtml ? valuemsg.replaceAll("\n","<br />").replaceAll("</blockquote><blockquote>", "<br />").replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"):MarkDownUtil.applyLineMarkDown(valuemsg);

                valuemsg = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, valuemsg);
                Spannable valuedata = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, true, valuemsg, holder.valueview, false, true, mentioncolor, false, meta, chid, isparsehtml,false, null, true, false);
                valuedata = QuickButtonParser.parseQuickButton(cliqUser, revision, holder.valueview, ViewUtil.getBackgroundHeight(holder.valueview), context, valuedata, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, textcolor, existing_stime);
                valuedata = SpanUtil.replaceQuoteSpans(SmileyParser.getInstance().addMessageSmileySpans(holder.valueview,valuedata, orgId));
                valuedata = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, valuedata, linkcolor);
                holder.valueview.setText(valuedata);

                if (linkcolor!=0) {
                    holder.valueview.setLinkTextColor(linkcolor);
                }
                ViewUtil.setFont(cliqUser, holder.valueview, FontUtil.getTypeface("Roboto-Medium"));

                holder.valueview.setMovementMethod(CustomLinkMovementMethod.getInstance());
                holder.valueview.setFocusable(false);
                holder.valueview.setClickable(false);
                holder.valueview.setLongClickable(false);

                // Plain-text values that the URL formatter did not mark get Linkify links for all
                // patterns; a failure there is logged rather than thrown.
                if (!ChatMessageAdapterUtil.isURLFormatted(valuemsg)) {
                        try {
                            Linkify.addLinks(holder.valueview, Linkify.ALL);
                        } catch (Exception e) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                }
            }
        }
        @Override
        public int getItemCount() {
            if(list!=null) {
                return list.size();
            }
            return 0;
        }
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView keyview, valueview;
            public MyViewHolder(View itemView) {
                super(itemView);
                keyview = itemView.findViewById(R.id.keyview);
                valueview = itemView.findViewById(R.id.valueview);
                // Keys are drawn at about 70 percent alpha and values at full strength, with the
                // value in the medium font set at bind time.
                keyview.setTextColor(ColorUtils.setAlphaComponent(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_formattedmsg_text_right),179));
                valueview.setTextColor(ViewUtil.getAttributeColor(themeContext, R.attr.cliq_chat_formattedmsg_text_right));

            }
        }
    }

    /**
     * Caches only the chart title; the chart views are looked up on each bind.
     */
    public class ChartViewHolder extends RecyclerView.ViewHolder {

        FontTextView titleTextView;

        public ChartViewHolder(View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.formatted_chart_title);
        }
    }

    /**
     * Must be called before the holders are created for the image-strip and table gesture handlers
     * to be attached; the shared touch listener reads the current value at each event.
     */
    public void setClickListener(FormattedMsgItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Callback taking the image url list and the selected index.
     */
    public interface ImagePreviewClickListener{
        void onImageClicked(List<String> urls, int selectedPosition);
    }

    /**
     * Callbacks for long clicks with screen coordinates, image previews with file, title,
     * rectangle and status, and double taps.
     */
    public interface ItemClickListener {
        void onContentLongClick(View v, boolean isleft, int x, int y);
        void onImagePreview(File file, String title, Rect rect,int status);
        void onDoubleTap();
    }

}
