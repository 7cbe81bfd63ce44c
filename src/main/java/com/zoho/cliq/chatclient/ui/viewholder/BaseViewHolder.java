/*
 * Sets up the views of one chat message row, finding the always-present views once in the
 * constructor and leaving optional sections behind ViewStubs until a caller asks for them. The
 * optional sections are the load-more footer, unread divider, reaction list, reply preview, thread
 * info bar, mention prompt, forward and thread-post banners, message history, status text, command
 * name and visible-only notice. Each inflate method runs its stub at most once, guarded by a field
 * holding the inflated root, and then stores the stub's child views in public fields for binding
 * code to fill. appColor tints several of these sections. The side flag from putGravity must be
 * set before inflateReactionList, which reads it only at inflation.
 */
package com.zoho.cliq.chatclient.ui.viewholder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.util.DrawableCache;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.ui.views.BoundedLinearLayout;
import com.zoho.cliq.chatclient.ui.views.CustomCheckBox;
import com.zoho.cliq.chatclient.ui.views.DashedLineView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.MessageHistoryView;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.UserPermissionUtils;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * Most view fields are public so binding code outside this class can set text, visibility and
 * listeners directly. Each private View field ending in Inflated records whether its stub has been
 * inflated.
 */
public class BaseViewHolder extends ChatMessageViewHolder {

    /**
     * Passed to Color.parseColor by several inflate methods, so it must be a string that method
     * accepts, such as "#RRGGBB", or those methods throw IllegalArgumentException. Only the first
     * constructor assigns it.
     */
    private String appColor;

    /**
     * Root returned by inflating the command-name stub. Non-null means inflateCommandNameParent
     * has run; commandnameviewparent and commandnameview are null until then.
     */
    private View commandNameViewInflated;

    public RelativeLayout commandnameviewparent;
    public FontTextView commandnameview;

    private View unreadlayoutInflated;

    public RecyclerView reactions_list;

    public RelativeLayout messagecontentview;

    private View visibleOnlyParentInflated;

    public LinearLayout dateParentView;

    public ImageView starview;

    public BoundedLinearLayout msgtypesholder;

    /**
     * Set by putGravity. inflateReactionList reads it once, when the reaction stub is inflated, to
     * pick the flex direction and the side that gets the 80dp margin; later changes do not
     * re-apply.
     */
    private boolean isleft;

    /**
     * These three state flags are only stored and returned by the accessors below; nothing in this
     * class branches on them.
     */
    private boolean istemp;

    private boolean isfailed;

    private boolean isdeleted;

    public FontTextView reply_chat_title;

    public LinearLayout textviewholder;

    public boolean isReactionEnabled;

    public CustomCheckBox messagecheckbox;

    public CardView replyattachmentcard;

    public ImageView replyattimage;

    public FontTextView description;

    public FontTextView replyname;

    public ImageView reply_dot;

    public LinearLayout replyattachmentview;

    public FrameLayout tempMsgMoreOptionParent;

    public RelativeLayout chatitembottomlayout;

    public View selectionlayout;

    /**
     * Null until a caller assigns it; no method in this class invokes it.
     */
    public Function0<Pair<String, Long>> obtainMessageDetails = null;

    public DashedLineView topdash, bottomdash;

    public RelativeLayout replyclickableparent;

    public View chatItemBtmInflated;

    public ImageView replyTextIcon;

    public ImageView swipe_reply_parent, swipe_edit;

    public FontTextView replytextview;

    public ImageView replyIcon;

    public TextView replyCountDescription, thread_msg_count;
    public Button loadmorebutton;

    public RelativeLayout unreadlayout, threadinfolayout;

    /**
     * This parent and the extra one below each hold children with the same ids, so the children
     * are looked up inside each parent rather than from the row root.
     */
    public LinearLayout msg_time_read_status_parent;
    public LinearLayout msg_time_read_status_extra_parent;

    public FontTextView attachmentTitle, unreadtext, msg_time_textview, msg_time_textview_extra, msgText, translateTextView, imageTranslateTextView, sendernameview, closeThreadText, imgComment;
    public LinearLayout sendernameheader, mainmsgview, msgcontentview, chatitemparent, timeparent, pinStarParentView, msgtypes_holder_parent, msgTypesHolderChildRight, chatwindoweditparent;

    public ProgressBar loadmoreprogress;

    public ProgressBar chat_loading_progress;

    public CliqUser cliqUser;

    public RelativeLayout loadmorebg;

    public ImageView msg_read_statusicon, postfromthreadinfoimg, pinview, quickForward, msg_read_statusicon_extra, thread_parent_chat, thread_permalink, thread_more_info, replyicon, senderdp, tempMsgMoreOption,
            autoTranslateIcon, autoTranslationLoader, thread_right_arrow, closeThreadIcon;

    public TextView threadunreadbadge, follow_thread_btn;

    public FontTextView chatwindowedittext;

    private View statusTxtParentInflated;

    public ConstraintLayout replyParent, disabledAttachmentReplyParent;

    public ImageView disabledAttachmentReplyImage;

    public FontTextView disabledAttachmentDescriptionReply;

    public LinearLayout thread_info_icons, forward_info_bg, thread_pop_info_bg, mention_add_parent, mention_add_negative_btn;

    public ImageView forward_info_img, dateIcon;

    public FontTextView forward_info_text, thread_pop_info_text, mention_add_text, mention_add_positive_btn_txt, mention_add_negative_btn_txt, threadPostedInParentInfoText, datetextview, postherebtntext;

    public ImageView mention_add_positive_btn_img, mention_add_negative_btn_img;

    public ProgressBar mention_add_progress;

    public View editviewladder, thread_split_line, closeThreadSeparator, thread_pins_divider, dateSpacer;

    public LinearLayout unreadParent;

    public RelativeLayout visibleonlyparent, summariseparent, mention_add_positive_btn;

    /**
     * Paired with messageHistoryPlacerView: changeMessageHistoryVisiblity toggles both together,
     * and both stay null until inflateMessageHistoryView runs.
     */
    private View messageHistoryViewInflated;

    public MessageHistoryView messagehistoryview;

    private View messageHistoryPlacerView;

    /**
     * A ViewStub can be inflated only once, because inflating removes it from its parent and a
     * second call throws IllegalStateException. These roots therefore double as "already inflated"
     * markers for their inflate methods.
     */
    private View reactionListInflated, chatLoadingProgressViewInflated, threadPopInfoInflated, forwardInfoInflated;

    private View replyParentStubInflated;
    private ViewStub visibleOnlyParentViewStub;
    private ViewStub statusTxtParentStub;
    private ViewStub commandNameParentViewStub;
    private ViewStub unreadlayoutViewStub;
    private ViewStub reactionListViewStub;
    private ViewStub threadPopInfoBgViewStub;
    private ViewStub forwardInfoViewStub;
    private ViewStub chatLoadingProgressViewStub;
    private ViewStub replyParentViewStub;

    /**
     * Unlike the other stubs this one is public, so code outside the class can read it directly as
     * well as through inflateChatBtmLayout.
     */
    public ViewStub chatItemBtmLayoutViewStub;
    private ViewStub messageHistoryViewStub;

    private View threadInfoLayoutInflated;
    private ViewStub threadInfoLayoutViewStub;


    public ViewGroup open_thread_layout;

    private ViewStub mentionAddParentViewStub;
    private View mentionAddParentInflated;
    /**
     * Finds each always-present view once and sets its starting state. The date row, star, pin,
     * quick-forward button, selection overlay and temp-message options start hidden, while the
     * pin/star parent is forced visible. The stubs are only looked up here, not inflated.
     * isDarkTheme is read only to tint the swipe-edit icon.
     */
    public BaseViewHolder(CliqUser cliqUser, View parentView, String appColor, boolean isDarkTheme, boolean isReactionEnabled) {
        super(parentView);
        this.cliqUser = cliqUser;
        this.appColor = appColor;
        this.isReactionEnabled = isReactionEnabled;

        datetextview = parentView.findViewById(R.id.datetext);
        dateParentView = parentView.findViewById(R.id.date_parent_view);
        // The layout must contain this id and the others dereferenced without a null check here
        // (star, msgtypes_holder_parent, selection overlay, pin, quick-forward, temp-option
        // parent), or construction fails with a NullPointerException.
        dateParentView.setVisibility(View.GONE);
        dateIcon = parentView.findViewById(R.id.date_icon);
        dateSpacer = parentView.findViewById(R.id.date_spacer);

        starview = parentView.findViewById(R.id.starview);
        starview.setVisibility(View.GONE);

        statusTxtParentStub = parentView.findViewById(R.id.statustextviewparent_view_stub);

        msg_time_read_status_parent = parentView.findViewById(R.id.msg_time_read_status_parent);
        // The time/read-status parent is optional in the layout; when absent, msg_time_textview
        // and msg_read_statusicon stay null.
        if (msg_time_read_status_parent != null) {
            msg_time_textview = msg_time_read_status_parent.findViewById(R.id.msg_time_textview);
            msg_read_statusicon = msg_time_read_status_parent.findViewById(R.id.msg_read_statusicon);
        }
        timeparent = parentView.findViewById(R.id.chattimeparent);

        msg_time_read_status_extra_parent = parentView.findViewById(R.id.msg_time_read_status_extra_parent);
        if (msg_time_read_status_extra_parent != null) {
            // Same ids as above, but searched inside the extra parent, so these resolve to that
            // parent's own children rather than the first match in the row.
            msg_time_textview_extra = msg_time_read_status_extra_parent.findViewById(R.id.msg_time_textview);
            msg_read_statusicon_extra = msg_time_read_status_extra_parent.findViewById(R.id.msg_read_statusicon);
        }

        sendernameheader = parentView.findViewById(R.id.name_header_layout);
        senderdp = parentView.findViewById(R.id.senderdp);
        sendernameview = parentView.findViewById(R.id.sendernameview);
        commandNameParentViewStub = parentView.findViewById(R.id.command_name_view_stub);

        msgtypesholder = (BoundedLinearLayout) parentView.findViewById(R.id.msgtypes_holder);
        msgcontentview = (LinearLayout) parentView.findViewById(R.id.msgcontenview);
        mainmsgview = parentView.findViewById(R.id.messagesmainview);
        msgtypes_holder_parent = parentView.findViewById(R.id.msgtypes_holder_parent);

        // Searched within msgtypes_holder_parent, which therefore has to be found before this line
        // and must not be null.
        msgTypesHolderChildRight = msgtypes_holder_parent.findViewById(R.id.msg_type_holder_child_right);

        swipe_reply_parent = parentView.findViewById(R.id.swipe_reply_parent);
        swipe_edit = parentView.findViewById(R.id.swipe_edit);

        // Swipe icons are optional; each one gets the circle background and its icon only if
        // present in this layout.
        if(swipe_reply_parent!=null){
            swipe_reply_parent.setBackground(DrawableCache.get(parentView.getContext(),R.drawable.cliq_circle_bg));
            swipe_reply_parent.setImageDrawable(DrawableCache.get(parentView.getContext(),R.drawable.cliq_reply));
        }

        if(swipe_edit!=null){
            swipe_edit.setBackground(DrawableCache.get(parentView.getContext(),R.drawable.cliq_circle_bg));
            swipe_edit.setImageDrawable(DrawableCache.get(parentView.getContext(),R.drawable.cliq_ic_edit_white));
            // Dark theme tints the edit icon with the reminders delete/close color; otherwise it
            // is tinted plain white.
            if(isDarkTheme)swipe_edit.setColorFilter(parentView.getContext().getResources().getColor(R.color.cliq_chat_reminders_delete_close_bluedark));
            else swipe_edit.setColorFilter(Color.WHITE);
        }

        messagecheckbox = msgtypes_holder_parent.findViewById(R.id.messagecheckbox);

        unreadlayoutViewStub =  parentView.findViewById(R.id.unreadlayout_viewstump);
        messageHistoryViewStub = parentView.findViewById(R.id.messages_history_view_stub);

        messagecontentview = parentView.findViewById(R.id.messagecontentview);

        forwardInfoViewStub = parentView.findViewById(R.id.item_chat_forward_stub);
        threadPopInfoBgViewStub = parentView.findViewById(R.id.item_chat_post_from_thread_stub);
        threadPostedInParentInfoText = parentView.findViewById(R.id.thread_posted_in_channel__info_text);

        replyParentViewStub = parentView.findViewById(R.id.chat_reply_stub);
        chatItemBtmLayoutViewStub = parentView.findViewById(R.id.chat_load_more_viewstub);

        // The foreground selection overlay starts hidden; showing it is left to the callers.
        selectionlayout = parentView.findViewById(R.id.foregroundselectionview);
        selectionlayout.setVisibility(View.GONE);
        chatitemparent = parentView.findViewById(R.id.chatitemparent);

        visibleOnlyParentViewStub = parentView.findViewById(R.id.visible_only_to_you);

        topdash = parentView.findViewById(R.id.topdash);
        bottomdash = parentView.findViewById(R.id.bottomdash);

        chatLoadingProgressViewStub = parentView.findViewById(R.id.transcript_loading_viewstump);
        reactionListViewStub = parentView.findViewById(R.id.reaction_list_view_stub);
        threadInfoLayoutViewStub = parentView.findViewById(R.id.thread_info_layout_view_stub);
        open_thread_layout = parentView.findViewById(R.id.open_thread_layout);
        replyCountDescription = parentView.findViewById(R.id.replyCountDescription);
        thread_split_line = parentView.findViewById(R.id.thread_split_line);
        thread_right_arrow = parentView.findViewById(R.id.thread_right_arrow);
        threadunreadbadge = parentView.findViewById(R.id.threadunreadbadge);
        unreadParent = parentView.findViewById(R.id.unreadparent);
        closeThreadText = parentView.findViewById(R.id.reply_closed_thread_text);
        closeThreadIcon = parentView.findViewById(R.id.reply_close_thread_icon);
        closeThreadSeparator = parentView.findViewById(R.id.close_thread_separator);

        // Applies the medium typeface to both thread labels in one call.
        ViewUtil.setFont(cliqUser, FontUtil.getTypeface("Roboto-Medium"), replyCountDescription, closeThreadText);

        mentionAddParentViewStub = parentView.findViewById(R.id.mention_add_parent_viewstub);

        pinview = parentView.findViewById(R.id.pinview);
        // The pin icon gets its tint from the theme attribute cliq_pumpkin, so the color follows
        // the active theme rather than a fixed value.
        pinview.setColorFilter(ViewUtil.getAttributeColor(parentView.getContext(), R.attr.cliq_pumpkin));
        pinview.setVisibility(View.GONE);
        pinStarParentView = parentView.findViewById(R.id.parent_pins_layout);
        // The pin/star container is made visible even though the pin and star icons inside it
        // start hidden, so its own visibility does not gate them.
        pinStarParentView.setVisibility(View.VISIBLE);
        quickForward = parentView.findViewById(R.id.iv_quick_forward);
        quickForward.setVisibility(View.GONE);
        chatwindoweditparent = parentView.findViewById(R.id.chatwindoweditparent);
        chatwindowedittext = parentView.findViewById(R.id.chatwindowedittext);
        imgComment = parentView.findViewById(R.id.img_comment);
        msgText = parentView.findViewById(R.id.msg_text);
        tempMsgMoreOption = parentView.findViewById(R.id.iv_temp_more_option);
        tempMsgMoreOptionParent = parentView.findViewById(R.id.iv_temp_more_option_parent);
        tempMsgMoreOptionParent.setVisibility(View.GONE);

        translateTextView = parentView.findViewById(R.id.translate_manual);
        imageTranslateTextView = parentView.findViewById(R.id.img_translate_manual);
        autoTranslateIcon = parentView.findViewById(R.id.msg_auto_translate_icon);
        autoTranslationLoader = parentView.findViewById(R.id.auto_translate_loader);
    }

    /**
     * Lighter constructor: only cliqUser is set. Every view field, every stub and appColor stay
     * null, and isFormatted is not read here.
     */
    public BaseViewHolder(CliqUser cliqUser, View itemView, boolean isFormatted) {
        super(itemView);
        this.cliqUser = cliqUser;
    }

    /**
     * Inflates the load-more footer on the first call and caches its button, background, progress
     * bar and layout. Later calls do nothing, so the appColor tinting is applied exactly once.
     */
    public void inflateChatBtmLayout() {
        if (chatItemBtmInflated == null) {
            chatItemBtmInflated = chatItemBtmLayoutViewStub.inflate();
            chatitembottomlayout = chatItemBtmInflated.findViewById(R.id.chatitem_loadmore_layout);
            loadmorebutton = (Button) chatItemBtmInflated.findViewById(R.id.loadmorebutton);
            loadmorebg = (RelativeLayout) chatItemBtmInflated.findViewById(R.id.loadmorebg);

            loadmoreprogress = (ProgressBar) chatItemBtmInflated.findViewById(R.id.loadmoreprogress);
            // SRC_IN replaces the spinner drawable's color with appColor while keeping its shape.
            loadmoreprogress.getIndeterminateDrawable().setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);

            loadmorebutton.setTextColor(Color.parseColor(appColor));
        }
    }

    /**
     * Inflates the status text container once; no child views are cached, so callers must find
     * them through the row if needed.
     */
    public void inflateStatusTxtViewParent() {
        if (statusTxtParentInflated == null) {
            statusTxtParentInflated = statusTxtParentStub.inflate();
        }
    }

    /**
     * Inflates the command-name badge once, caches its parent and label, sets the medium typeface
     * and the rounded command background.
     */
    public void inflateCommandNameParent() {
        if (commandNameViewInflated == null) {
            commandNameViewInflated = commandNameParentViewStub.inflate();
            commandnameviewparent = commandNameViewInflated.findViewById(R.id.commandnameviewparent);

            commandnameview = commandNameViewInflated.findViewById(R.id.commandnameview);
            ViewUtil.setFont(cliqUser, commandnameview, FontUtil.getTypeface("Roboto-Medium"));

            commandnameviewparent.setBackgroundResource(R.drawable.cliq_rounded_rect_command);
        }
    }

    public void inflateVisibleOnlyToYou() {
        if (visibleOnlyParentInflated == null) {
            visibleOnlyParentInflated = visibleOnlyParentViewStub.inflate();
            visibleonlyparent = visibleOnlyParentInflated.findViewById(R.id.visisbleonlytoyou);
        }
    }

    /**
     * Inflates the unread divider once. Its label text uses appColor, and its background is a
     * plain rectangle in appColor made translucent.
     */
    public void inflateUnreadLayout() {
        if (unreadlayoutInflated == null) {
            unreadlayoutInflated = unreadlayoutViewStub.inflate();
            unreadlayout = unreadlayoutInflated.findViewById(R.id.chatitem_unread_layout);
            summariseparent = unreadlayoutInflated.findViewById(R.id.summarise_parent);

            unreadtext = (FontTextView) unreadlayoutInflated.findViewById(R.id.chatitem_unread_layout_button);
            ViewUtil.setFont(cliqUser,unreadtext, FontUtil.getTypeface("Roboto-Medium"));

            unreadtext.setTextColor(Color.parseColor(appColor));

            GradientDrawable mDrawable = new GradientDrawable();
            mDrawable.setShape(GradientDrawable.RECTANGLE);
            mDrawable.setColor(Color.parseColor(appColor));
            // Alpha 51 of 255 is 51/255 = 0.2, so the background shows appColor at 20% opacity
            // behind the full-strength label text.
            mDrawable.setAlpha(51);

            unreadlayout.setBackground(mDrawable);

        }
    }

    public void inflateLoadingProgress() {
        if (chatLoadingProgressViewInflated == null) {
            chatLoadingProgressViewInflated = chatLoadingProgressViewStub.inflate();

            chat_loading_progress = (ProgressBar) chatLoadingProgressViewInflated.findViewById(R.id.chat_loading_progress);
            // MULTIPLY blends appColor with the drawable's own colors, unlike the SRC_IN
            // replacement used for the other spinners, so the result also depends on the
            // drawable's base color.
            chat_loading_progress.getIndeterminateDrawable().setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Inflates the reaction list once. A Flexbox layout manager is attached only when reactions
     * are enabled; otherwise the RecyclerView is left with no layout manager.
     */
    public void inflateReactionList() {
        if (reactionListInflated == null) {
            reactionListInflated = reactionListViewStub.inflate();
            reactions_list = reactionListInflated.findViewById(R.id.reactions_list);

            if (isReactionEnabled) {
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(reactions_list.getContext());
                // justify to the start of the row
                layoutManager.setJustifyContent(0);

                // Left-side rows lay reactions out start-to-end with an end margin, and right-side
                // rows reverse the row with a start margin. Either way an 80dp gap remains on the
                // side away from the sender.
                if (isleft) {
                    // row direction
                    layoutManager.setFlexDirection(0);
                    ((ViewGroup.MarginLayoutParams) reactions_list.getLayoutParams()).setMarginEnd(ViewUtil.dpToPx(80));
                } else {
                    // reversed row direction
                    layoutManager.setFlexDirection(1);
                    ((ViewGroup.MarginLayoutParams) reactions_list.getLayoutParams()).setMarginStart(ViewUtil.dpToPx(80));
                }

                reactions_list.setLayoutManager(layoutManager);
            }
        }
    }

    /**
     * Inflates the message history view once and also finds the placeholder view, which is looked
     * up in the whole row (itemView) rather than in the inflated stub.
     */
    public void inflateMessageHistoryView() {
        if (messageHistoryViewInflated == null) {
            messageHistoryViewInflated = messageHistoryViewStub.inflate();
            messagehistoryview = messageHistoryViewInflated.findViewById(R.id.messagehistoryview);
            messageHistoryPlacerView = itemView.findViewById(R.id.messages_history_replacer);
        }
    }

    /**
     * Applies the visibility to the history view and its placeholder together. Before
     * inflateMessageHistoryView has run, messagehistoryview is null and the call is only logged.
     */
    public void changeMessageHistoryVisiblity(int visibility){
        if(messagehistoryview != null){
            messagehistoryview.setVisibility(visibility);
            messageHistoryPlacerView.setVisibility(visibility);
        }else{
            Log.e("TAG", "changeMessageHistoryVisiblity: ignored");
        }
    }

    /**
     * Inflates the thread info bar once. It sets a theme-dependent background and the count font,
     * caches the action icons and follow button, and hides the permalink icon depending on a
     * permission check.
     */
    public void inflateHandleThreadInfo(boolean isDarkTheme) {
        if (threadInfoLayoutInflated == null) {
            threadInfoLayoutInflated = threadInfoLayoutViewStub.inflate();

            threadinfolayout = threadInfoLayoutInflated.findViewById(R.id.thread_info_parent);
            // Setting a click listener marks the bar clickable, so taps on it are consumed here.
            // The long-click handler returns false, so long presses are not consumed.
            threadinfolayout.setOnClickListener(view -> {

            });
            threadinfolayout.setOnLongClickListener(view -> {

                return false;
            });

            // Black background for dark theme, white otherwise.
            if(isDarkTheme) threadinfolayout.setBackgroundColor(threadinfolayout.getContext().getColor(R.color.Black));
            else threadinfolayout.setBackgroundColor(threadinfolayout.getContext().getColor(R.color.White));

            thread_msg_count = threadInfoLayoutInflated.findViewById(R.id.thread_msg_count);
            ViewUtil.setFont(cliqUser, thread_msg_count, FontUtil.getTypeface("Roboto-Medium"));

            thread_info_icons = threadInfoLayoutInflated.findViewById(R.id.thread_info_icons);

            thread_permalink = threadInfoLayoutInflated.findViewById(R.id.thread_permalink);
            thread_parent_chat = threadInfoLayoutInflated.findViewById(R.id.action_thread_parent_chat);

            thread_more_info = threadInfoLayoutInflated.findViewById(R.id.thread_more_info);

            thread_pins_divider = threadInfoLayoutInflated.findViewById(R.id.thread_pinned_message_divider);

            follow_thread_btn = threadInfoLayoutInflated.findViewById(R.id.follow_thread_btn);

            // The permalink icon is hidden only when UserPermissionUtils.isActionCopyMsgUrlEnabled
            // returns false for this user; otherwise its layout visibility is kept.
            if(!UserPermissionUtils.isActionCopyMsgUrlEnabled(cliqUser)){
                thread_permalink.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Inflates the mention-add prompt once and caches its text, both buttons with their image and
     * label, and a progress bar tinted with appColor.
     */
    public void inflateMentionAddParent() {
        if (mentionAddParentInflated == null) {
            mentionAddParentInflated = mentionAddParentViewStub.inflate();

            mention_add_parent = mentionAddParentInflated.findViewById(R.id.mention_add_parent);
            mention_add_text = mentionAddParentInflated.findViewById(R.id.mention_add_text);
            mention_add_positive_btn = mentionAddParentInflated.findViewById(R.id.mention_add_positive_btn);
            mention_add_positive_btn_img = mentionAddParentInflated.findViewById(R.id.mention_add_positive_btn_img);
            mention_add_progress = mentionAddParentInflated.findViewById(R.id.mention_add_progress);
            mention_add_progress.getIndeterminateDrawable().setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
            mention_add_positive_btn_txt = mentionAddParentInflated.findViewById(R.id.mention_add_positive_btn_txt);
            mention_add_negative_btn = mentionAddParentInflated.findViewById(R.id.mention_add_negative_btn);
            mention_add_negative_btn_img = mentionAddParentInflated.findViewById(R.id.mention_add_negative_btn_img);
            mention_add_negative_btn_txt = mentionAddParentInflated.findViewById(R.id.mention_add_negative_btn_txt);
        }
    }

    /**
     * Inflates the forwarded-message banner once and caches its background, text and icon.
     */
    public void inflateChatForwardStub() {
        if (forwardInfoInflated == null) {
            forwardInfoInflated = forwardInfoViewStub.inflate();
            forward_info_bg = forwardInfoInflated.findViewById(R.id.forward_info_bg);
            forward_info_text = forwardInfoInflated.findViewById(R.id.forward_info_text);
            forward_info_img = forwardInfoInflated.findViewById(R.id.forward_info_img);
        }
    }

    /**
     * Inflates the posted-from-thread banner once and caches its background, icon and text.
     */
    public void inflateThreadPopInfo() {
        if (threadPopInfoInflated == null) {
            threadPopInfoInflated = threadPopInfoBgViewStub.inflate();
            thread_pop_info_bg = threadPopInfoInflated.findViewById(R.id.thread_pop_info_bg);
            postfromthreadinfoimg = threadPopInfoInflated.findViewById(R.id.postfromthreadinfoimg);
            thread_pop_info_text = threadPopInfoInflated.findViewById(R.id.thread_pop_info_text);
        }
    }

    /**
     * Inflates the reply preview once. It caches the clickable parent, the name and chat-title
     * labels, the attachment and disabled-attachment parts, and the reply text views, and applies
     * appColor and the medium font.
     */
    public void inflateChatReplyViews() {
        if (replyParentStubInflated == null) {
            replyParentStubInflated = replyParentViewStub.inflate();
            replyclickableparent = replyParentStubInflated.findViewById(R.id.reply_clickable_parent);
            replyParent = replyParentStubInflated.findViewById(R.id.replylightbg);

            editviewladder = replyParentStubInflated.findViewById(R.id.editviewladder);
            // The edit ladder is tinted through its background tint list, so its background
            // drawable's shape is kept and only recolored with appColor.
            editviewladder.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(appColor)));
            replyname = replyParentStubInflated.findViewById(R.id.reply_name);
            ViewUtil.setFont(cliqUser,replyname, FontUtil.getTypeface("Roboto-Medium"));

            reply_dot = replyParentStubInflated.findViewById(R.id.reply_dot);
            reply_chat_title = replyParentStubInflated.findViewById(R.id.reply_chat_title);
            ViewUtil.setFont(cliqUser,reply_chat_title, FontUtil.getTypeface("Roboto-Medium"));

            //Disable atachment layout views
            disabledAttachmentReplyParent = replyParentStubInflated.findViewById(R.id.disabled_attachment_reply_parent);
            disabledAttachmentReplyImage = replyParentStubInflated.findViewById(R.id.disabled_attachment_reply_image);
            disabledAttachmentDescriptionReply = replyParentStubInflated.findViewById(R.id.disabled_attachment_reply_description);

            replyattachmentview = replyParentStubInflated.findViewById(R.id.reply_att_holder);
            replyattachmentcard = replyParentStubInflated.findViewById(R.id.reply_att_card);
            replyattimage = replyParentStubInflated.findViewById(R.id.reply_att);

            description = replyParentStubInflated.findViewById(R.id.reply_desc);
            textviewholder = replyParentStubInflated.findViewById(R.id.reply_text);

            replytextview = replyParentStubInflated.findViewById(R.id.reply_text_textview);
            replyIcon = replyParentStubInflated.findViewById(R.id.reply_desc_icon);
            attachmentTitle = replyParentStubInflated.findViewById(R.id.reply_att_name);
            replyTextIcon = replyParentStubInflated.findViewById(R.id.reply_text_icon);

            ViewUtil.setFont(cliqUser,attachmentTitle, FontUtil.getTypeface("Roboto-Medium"));
        }
    }

    /**
     * Records the row's side. Call this before inflateReactionList, because the reaction layout
     * reads the flag only once, when the stub is inflated.
     */
    public void putGravity(boolean isleft) {
        this.isleft = isleft;
    }

    public boolean isLeft() {
        return isleft;
    }

    public boolean isTemp() {
        return istemp;
    }

    public void setIstemp(boolean istemp) {
        this.istemp = istemp;
    }

    public boolean isFailed() {
        return isfailed;
    }

    public boolean isDeleted() {
        return isdeleted;
    }

    public void setIsfailed(boolean isfailed) {
        this.isfailed = isfailed;
    }

    public void setIsDeleted(boolean isdeleted) {
        this.isdeleted = isdeleted;
    }

    /**
     * These show and hide helpers toggle the closed-thread views found in the constructor. They
     * assume the layout supplied those ids, since none of them checks for null.
     */
    public void showClosedThreadText(){
        closeThreadText.setVisibility(View.VISIBLE);
    }

    public void showCloseThreadIcon(){
        closeThreadIcon.setVisibility(View.VISIBLE);
    }

    public void showThreadSplitLine(){
        thread_split_line.setVisibility(View.VISIBLE);
    }

    public void showCloseThreadSeparator(){
        closeThreadSeparator.setVisibility(View.VISIBLE);
    }

    public void hideClosedThreadText(){
        closeThreadText.setVisibility(View.GONE);
    }

    public void hideClosedThreadIcon(){
        closeThreadIcon.setVisibility(View.GONE);
    }

    public void hideThreadSplitLine(){
        thread_split_line.setVisibility(View.GONE);
    }

    public void hideCloseThreadSeparator(){
        closeThreadSeparator.setVisibility(View.GONE);
    }

}
