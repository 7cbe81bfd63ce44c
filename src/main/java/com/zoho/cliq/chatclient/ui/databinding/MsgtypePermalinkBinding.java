/*
 * Wraps an inflated msgtype_permalink layout, whose root must be a LinearLayout, and exposes
 * thirty-two required parts of it as public fields: thirty views plus two MsgTimeReadStatusBinding
 * objects for two separately identified copies of an included layout. Both inflate overloads end
 * in bind, which resolves each id in a fixed order, stops at the first one not found and throws
 * with that id's resource name. Only a complete set of lookups reaches the private constructor, so
 * every view field of a built instance is non-null, and each nested binding is built over its own
 * view.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * ViewBinding class for msgtype_permalink layout.
 */
public final class MsgtypePermalinkBinding implements ViewBinding {
    /**
     * Same object as the view given to bind, narrowed to LinearLayout; getRoot returns it
     * unchanged.
     */
    private final LinearLayout rootView;

    /**
     * The eleven bcPermalink fields, like all the fields below, are assigned once in the
     * constructor and never reassigned; they hold references to views inside the inflated tree, so
     * anything set through them acts on the displayed views themselves.
     */
    public final FontTextView bcPermalinkDesc;
    public final LinearLayout bcPermalinkParent;
    public final LinearLayout bcPermalinkSubscribeParent;
    public final ProgressBar bcPermalinkSubscribeProgress;
    public final FontTextView bcPermalinkSubscribeText;
    public final ImageView bcPermalinkSubscribeTick;
    public final ImageView bcPermalinkSubscribersImg;
    public final LinearLayout bcPermalinkSubscribersLayout;
    public final FontTextView bcPermalinkSubscribersText;
    public final FontTextView bcPermalinkTitle;
    public final ImageView bcPermalinkTitleEnd;
    public final CardView curvedCardView;
    public final CardView msgAttCard;
    public final RelativeLayout msgAttExtnCard;
    public final ImageView msgAttExtnImg;
    public final FontTextView msgAttExtnTxt;
    public final ImageView msgAttImg;
    public final FontTextView msgContent;
    public final FontTextView msgDesc;
    public final FontTextView msgPermalinkChatTitle;
    public final LinearLayout msgPermalinkContentParent;
    /**
     * Typed as plain View, like threadSplitLine, because bind looks it up without a narrower type;
     * only View methods are available on it without a cast.
     */
    public final View msgPermalinkLadder;
    public final LinearLayout msgPermalinkParent;
    public final ImageView msgPermalinkSenderImg;
    public final FontTextView msgPermalinkSenderText;
    public final FontTextView msgPermalinkTitle;
    public final LinearLayout msgPermalinkTitleParent;
    /**
     * These two are bindings rather than views: bind finds each include's root view by its id and
     * hands it to MsgTimeReadStatusBinding.bind, so the included layout's children are reached
     * through these objects rather than through fields of this class.
     */
    public final MsgTimeReadStatusBinding msgTimeReadStatusExtraParent;
    public final MsgTimeReadStatusBinding msgTimeReadStatusParent;
    public final ImageView permalinkImg;
    public final LinearLayout permalinkParent;
    public final View threadSplitLine;

    /**
     * Only bind calls this, after every lookup succeeded. Arguments must arrive in exactly this
     * order; since many parameters share a type, such as the several LinearLayouts and
     * FontTextViews, swapping two of them would still compile but would store the wrong view in a
     * field.
     */
    private MsgtypePermalinkBinding(LinearLayout rootView,
                                    FontTextView bcPermalinkDesc,
                                    LinearLayout bcPermalinkParent,
                                    LinearLayout bcPermalinkSubscribeParent,
                                    ProgressBar bcPermalinkSubscribeProgress,
                                    FontTextView bcPermalinkSubscribeText,
                                    ImageView bcPermalinkSubscribeTick,
                                    ImageView bcPermalinkSubscribersImg,
                                    LinearLayout bcPermalinkSubscribersLayout,
                                    FontTextView bcPermalinkSubscribersText,
                                    FontTextView bcPermalinkTitle,
                                    ImageView bcPermalinkTitleEnd,
                                    CardView curvedCardView,
                                    CardView msgAttCard,
                                    RelativeLayout msgAttExtnCard,
                                    ImageView msgAttExtnImg,
                                    FontTextView msgAttExtnTxt,
                                    ImageView msgAttImg,
                                    FontTextView msgContent,
                                    FontTextView msgDesc,
                                    FontTextView msgPermalinkChatTitle,
                                    LinearLayout msgPermalinkContentParent,
                                    View msgPermalinkLadder,
                                    LinearLayout msgPermalinkParent,
                                    ImageView msgPermalinkSenderImg,
                                    FontTextView msgPermalinkSenderText,
                                    FontTextView msgPermalinkTitle,
                                    LinearLayout msgPermalinkTitleParent,
                                    MsgTimeReadStatusBinding msgTimeReadStatusExtraParent,
                                    MsgTimeReadStatusBinding msgTimeReadStatusParent,
                                    ImageView permalinkImg,
                                    LinearLayout permalinkParent,
                                    View threadSplitLine) {
        this.rootView = rootView;
        this.bcPermalinkDesc = bcPermalinkDesc;
        this.bcPermalinkParent = bcPermalinkParent;
        this.bcPermalinkSubscribeParent = bcPermalinkSubscribeParent;
        this.bcPermalinkSubscribeProgress = bcPermalinkSubscribeProgress;
        this.bcPermalinkSubscribeText = bcPermalinkSubscribeText;
        this.bcPermalinkSubscribeTick = bcPermalinkSubscribeTick;
        this.bcPermalinkSubscribersImg = bcPermalinkSubscribersImg;
        this.bcPermalinkSubscribersLayout = bcPermalinkSubscribersLayout;
        this.bcPermalinkSubscribersText = bcPermalinkSubscribersText;
        this.bcPermalinkTitle = bcPermalinkTitle;
        this.bcPermalinkTitleEnd = bcPermalinkTitleEnd;
        this.curvedCardView = curvedCardView;
        this.msgAttCard = msgAttCard;
        this.msgAttExtnCard = msgAttExtnCard;
        this.msgAttExtnImg = msgAttExtnImg;
        this.msgAttExtnTxt = msgAttExtnTxt;
        this.msgAttImg = msgAttImg;
        this.msgContent = msgContent;
        this.msgDesc = msgDesc;
        this.msgPermalinkChatTitle = msgPermalinkChatTitle;
        this.msgPermalinkContentParent = msgPermalinkContentParent;
        this.msgPermalinkLadder = msgPermalinkLadder;
        this.msgPermalinkParent = msgPermalinkParent;
        this.msgPermalinkSenderImg = msgPermalinkSenderImg;
        this.msgPermalinkSenderText = msgPermalinkSenderText;
        this.msgPermalinkTitle = msgPermalinkTitle;
        this.msgPermalinkTitleParent = msgPermalinkTitleParent;
        this.msgTimeReadStatusExtraParent = msgTimeReadStatusExtraParent;
        this.msgTimeReadStatusParent = msgTimeReadStatusParent;
        this.permalinkImg = permalinkImg;
        this.permalinkParent = permalinkParent;
        this.threadSplitLine = threadSplitLine;
    }

    /**
     * Returns the outermost LinearLayout, the view to place in a hierarchy; the return type is
     * narrowed from the interface's View.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: the layout params declared on the root are not resolved
     * against any container, and nothing is attached.
     */
    public static MsgtypePermalinkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MsgtypePermalinkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only for building layout params; attachment is always
        // done by the explicit addView, which needs a non-null parent whenever attachToParent is
        // true. bind runs after that addView, so if an id is missing, the exception is thrown
        // after the new root has already been added to parent.
        View root = inflater.inflate(R.layout.msgtype_permalink, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MsgtypePermalinkBinding bind(View rootView) {
        // id is overwritten before each lookup and left as is on failure, so the throw below
        // reports the first absent view in this order; with bc_permalink_desc and msg_desc both
        // missing, only bc_permalink_desc is reported.
        int id = R.id.bc_permalink_desc;
        // Breaking out of this labeled block skips the return and lands on the throw; the block
        // can't end normally because its last statement is the return.
        missingId: {
            // Each lookup yields null when no view under rootView carries the id, and a null
            // result is the only thing that breaks out of the block.
            FontTextView bcPermalinkDesc = ViewBindings.findChildViewById(rootView, id);
            if (bcPermalinkDesc == null) break missingId;
            id = R.id.bc_permalink_parent;
            LinearLayout bcPermalinkParent = ViewBindings.findChildViewById(rootView, id);
            if (bcPermalinkParent == null) break missingId;
            id = R.id.bc_permalink_subscribe_parent;
            LinearLayout bcPermalinkSubscribeParent = ViewBindings.findChildViewById(rootView, id);
            if (bcPermalinkSubscribeParent == null) break missingId;
            id = R.id.bc_permalink_subscribe_progress;
            ProgressBar bcPermalinkSubscribeProgress = ViewBindings.findChildViewById(rootView, id);
            if (bcPermalinkSubscribeProgress == null) break missingId;
            id = R.id.bc_permalink_subscribe_text;
            FontTextView bcPermalinkSubscribeText = ViewBindings.findChildViewById(rootView, id);
            if (bcPermalinkSubscribeText == null) break missingId;
            id = R.id.bc_permalink_subscribe_tick;
            ImageView bcPermalinkSubscribeTick = ViewBindings.findChildViewById(rootView, id);
            if (bcPermalinkSubscribeTick == null) break missingId;
            id = R.id.bc_permalink_subscribers_img;
            ImageView bcPermalinkSubscribersImg = ViewBindings.findChildViewById(rootView, id);
            if (bcPermalinkSubscribersImg == null) break missingId;
            id = R.id.bc_permalink_subscribers_layout;
            LinearLayout bcPermalinkSubscribersLayout = ViewBindings.findChildViewById(rootView, id);
            if (bcPermalinkSubscribersLayout == null) break missingId;
            id = R.id.bc_permalink_subscribers_text;
            FontTextView bcPermalinkSubscribersText = ViewBindings.findChildViewById(rootView, id);
            if (bcPermalinkSubscribersText == null) break missingId;
            id = R.id.bc_permalink_title;
            FontTextView bcPermalinkTitle = ViewBindings.findChildViewById(rootView, id);
            if (bcPermalinkTitle == null) break missingId;
            id = R.id.bc_permalink_title_end;
            ImageView bcPermalinkTitleEnd = ViewBindings.findChildViewById(rootView, id);
            if (bcPermalinkTitleEnd == null) break missingId;
            // curved_card_view and thread_split_line are also looked up by MsgtypeLocationBinding;
            // the same ids appear in both layouts, and each lookup searches only under the
            // rootView it is given.
            id = R.id.curved_card_view;
            CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
            if (curvedCardView == null) break missingId;
            id = R.id.msg_att_card;
            CardView msgAttCard = ViewBindings.findChildViewById(rootView, id);
            if (msgAttCard == null) break missingId;
            id = R.id.msg_att_extn_card;
            RelativeLayout msgAttExtnCard = ViewBindings.findChildViewById(rootView, id);
            if (msgAttExtnCard == null) break missingId;
            id = R.id.msg_att_extn_img;
            ImageView msgAttExtnImg = ViewBindings.findChildViewById(rootView, id);
            if (msgAttExtnImg == null) break missingId;
            id = R.id.msg_att_extn_txt;
            FontTextView msgAttExtnTxt = ViewBindings.findChildViewById(rootView, id);
            if (msgAttExtnTxt == null) break missingId;
            id = R.id.msg_att_img;
            ImageView msgAttImg = ViewBindings.findChildViewById(rootView, id);
            if (msgAttImg == null) break missingId;
            id = R.id.msg_content;
            FontTextView msgContent = ViewBindings.findChildViewById(rootView, id);
            if (msgContent == null) break missingId;
            id = R.id.msg_desc;
            FontTextView msgDesc = ViewBindings.findChildViewById(rootView, id);
            if (msgDesc == null) break missingId;
            id = R.id.msg_permalink_chat_title;
            FontTextView msgPermalinkChatTitle = ViewBindings.findChildViewById(rootView, id);
            if (msgPermalinkChatTitle == null) break missingId;
            id = R.id.msg_permalink_content_parent;
            LinearLayout msgPermalinkContentParent = ViewBindings.findChildViewById(rootView, id);
            if (msgPermalinkContentParent == null) break missingId;
            id = R.id.msg_permalink_ladder;
            View msgPermalinkLadder = ViewBindings.findChildViewById(rootView, id);
            if (msgPermalinkLadder == null) break missingId;
            id = R.id.msg_permalink_parent;
            LinearLayout msgPermalinkParent = ViewBindings.findChildViewById(rootView, id);
            if (msgPermalinkParent == null) break missingId;
            id = R.id.msg_permalink_sender_img;
            ImageView msgPermalinkSenderImg = ViewBindings.findChildViewById(rootView, id);
            if (msgPermalinkSenderImg == null) break missingId;
            id = R.id.msg_permalink_sender_text;
            FontTextView msgPermalinkSenderText = ViewBindings.findChildViewById(rootView, id);
            if (msgPermalinkSenderText == null) break missingId;
            id = R.id.msg_permalink_title;
            FontTextView msgPermalinkTitle = ViewBindings.findChildViewById(rootView, id);
            if (msgPermalinkTitle == null) break missingId;
            id = R.id.msg_permalink_title_parent;
            LinearLayout msgPermalinkTitleParent = ViewBindings.findChildViewById(rootView, id);
            if (msgPermalinkTitleParent == null) break missingId;
            id = R.id.msg_time_read_status_extra_parent;
            // The include's root is fetched as a plain View so the null check runs before it is
            // wrapped; the nested binding is built only once this view exists.
            View msgTimeReadStatusExtraParentView = ViewBindings.findChildViewById(rootView, id);
            if (msgTimeReadStatusExtraParentView == null) break missingId;
            // Whatever the nested bind throws is not caught here and leaves this method directly
            // rather than through the throw below.
            MsgTimeReadStatusBinding msgTimeReadStatusExtraParent = MsgTimeReadStatusBinding.bind(msgTimeReadStatusExtraParentView);
            id = R.id.msg_time_read_status_parent;
            View msgTimeReadStatusParentView = ViewBindings.findChildViewById(rootView, id);
            if (msgTimeReadStatusParentView == null) break missingId;
            // Built separately from the extra-parent binding above, over a different view found by
            // a different id, so changes made through one of the two nested bindings do not reach
            // the other.
            MsgTimeReadStatusBinding msgTimeReadStatusParent = MsgTimeReadStatusBinding.bind(msgTimeReadStatusParentView);
            id = R.id.permalink_img;
            ImageView permalinkImg = ViewBindings.findChildViewById(rootView, id);
            if (permalinkImg == null) break missingId;
            id = R.id.permalink_parent;
            LinearLayout permalinkParent = ViewBindings.findChildViewById(rootView, id);
            if (permalinkParent == null) break missingId;
            id = R.id.thread_split_line;
            View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
            if (threadSplitLine == null) break missingId;

            // The cast requires rootView to be a LinearLayout, so a different root type throws
            // ClassCastException here even though every child was found.
            return new MsgtypePermalinkBinding((LinearLayout) rootView,
                    bcPermalinkDesc, bcPermalinkParent, bcPermalinkSubscribeParent,
                    bcPermalinkSubscribeProgress, bcPermalinkSubscribeText,
                    bcPermalinkSubscribeTick, bcPermalinkSubscribersImg,
                    bcPermalinkSubscribersLayout, bcPermalinkSubscribersText,
                    bcPermalinkTitle, bcPermalinkTitleEnd, curvedCardView,
                    msgAttCard, msgAttExtnCard, msgAttExtnImg, msgAttExtnTxt,
                    msgAttImg, msgContent, msgDesc, msgPermalinkChatTitle,
                    msgPermalinkContentParent, msgPermalinkLadder, msgPermalinkParent,
                    msgPermalinkSenderImg, msgPermalinkSenderText, msgPermalinkTitle,
                    msgPermalinkTitleParent, msgTimeReadStatusExtraParent,
                    msgTimeReadStatusParent, permalinkImg, permalinkParent,
                    threadSplitLine);
        }
        // Reached only by a break; getResourceName returns the package:type/name form of the
        // failing id, so a missing permalink_img, for example, gives a NullPointerException whose
        // message ends in :id/permalink_img.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
