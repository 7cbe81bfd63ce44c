/*
 * Binds a permalink preview layout to typed references for its twenty required child views. A
 * caller either inflates the layout through one of the two inflate overloads, which both end in
 * bind, or passes an already inflated root straight to bind. bind looks up every child by id in a
 * fixed order and builds the object only when all lookups succeed; the first missing id aborts the
 * whole bind with an exception naming that id. After construction the object shares nothing but
 * these final view references, so callers read the public fields and getRoot directly.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * Each instance holds one final reference per required view, assigned once in the private
 * constructor. None can be null afterwards, because bind only constructs an instance after all
 * twenty lookups return a view.
 */
public final class CliqLayoutPermalinkPreviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to LinearLayout. bind
   * casts the passed root to that type, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields can be used without null checks: a missing view makes bind throw before any
   * instance exists.
   */
  @NonNull
  public final LinearLayout bcCloseParent;

  @NonNull
  public final LinearLayout bcPermalinkPrieviewParent;

  @NonNull
  public final ImageView bcUnfurlClose;

  @NonNull
  public final CardView msgAttCard;

  @NonNull
  public final CardView msgAttExtnCard;

  @NonNull
  public final ImageView msgAttExtnImg;

  @NonNull
  public final FontTextView msgAttExtnTxt;

  @NonNull
  public final ImageView msgAttImg;

  @NonNull
  public final LinearLayout msgCloseParent;

  @NonNull
  public final FontTextView msgContent;

  @NonNull
  public final FontTextView msgDesc;

  /**
   * Typed as a plain View, so only View members are reachable on it without a cast; bind accepts
   * any view type under this id.
   */
  @NonNull
  public final View msgPermalinkLadder;

  @NonNull
  public final LinearLayout msgPermalinkPreviewParent;

  @NonNull
  public final FontTextView msgPermalinkSenderText;

  @NonNull
  public final ImageView msgUnfurlClose;

  @NonNull
  public final FontTextView permalinkPreviewDesc;

  @NonNull
  public final ImageView permalinkPreviewImg;

  @NonNull
  public final LinearLayout permalinkPreviewMembersParent;

  @NonNull
  public final FontTextView permalinkPreviewMembersText;

  @NonNull
  public final FontTextView permalinkPreviewTitle;

  /**
   * Private, so bind is the only way to get an instance; the arguments follow the same order as
   * the fields and the lookups in bind.
   */
  private CliqLayoutPermalinkPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bcCloseParent, @NonNull LinearLayout bcPermalinkPrieviewParent,
      @NonNull ImageView bcUnfurlClose, @NonNull CardView msgAttCard,
      @NonNull CardView msgAttExtnCard, @NonNull ImageView msgAttExtnImg,
      @NonNull FontTextView msgAttExtnTxt, @NonNull ImageView msgAttImg,
      @NonNull LinearLayout msgCloseParent, @NonNull FontTextView msgContent,
      @NonNull FontTextView msgDesc, @NonNull View msgPermalinkLadder,
      @NonNull LinearLayout msgPermalinkPreviewParent,
      @NonNull FontTextView msgPermalinkSenderText, @NonNull ImageView msgUnfurlClose,
      @NonNull FontTextView permalinkPreviewDesc, @NonNull ImageView permalinkPreviewImg,
      @NonNull LinearLayout permalinkPreviewMembersParent,
      @NonNull FontTextView permalinkPreviewMembersText,
      @NonNull FontTextView permalinkPreviewTitle) {
    this.rootView = rootView;
    this.bcCloseParent = bcCloseParent;
    this.bcPermalinkPrieviewParent = bcPermalinkPrieviewParent;
    this.bcUnfurlClose = bcUnfurlClose;
    this.msgAttCard = msgAttCard;
    this.msgAttExtnCard = msgAttExtnCard;
    this.msgAttExtnImg = msgAttExtnImg;
    this.msgAttExtnTxt = msgAttExtnTxt;
    this.msgAttImg = msgAttImg;
    this.msgCloseParent = msgCloseParent;
    this.msgContent = msgContent;
    this.msgDesc = msgDesc;
    this.msgPermalinkLadder = msgPermalinkLadder;
    this.msgPermalinkPreviewParent = msgPermalinkPreviewParent;
    this.msgPermalinkSenderText = msgPermalinkSenderText;
    this.msgUnfurlClose = msgUnfurlClose;
    this.permalinkPreviewDesc = permalinkPreviewDesc;
    this.permalinkPreviewImg = permalinkPreviewImg;
    this.permalinkPreviewMembersParent = permalinkPreviewMembersParent;
    this.permalinkPreviewMembersText = permalinkPreviewMembersText;
    this.permalinkPreviewTitle = permalinkPreviewTitle;
  }

  /**
   * Returns the same root view that bind received, not a copy or a lookup result.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqLayoutPermalinkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is inflated without layout params from
    // any parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqLayoutPermalinkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent,
    // when given, only supplies layout params for the root; attaching is done by the explicit
    // addView below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.cliq_layout_permalink_preview, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw here, after the root may already have been added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static CliqLayoutPermalinkPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup a single exit: break jumps past the return to
    // the shared error code. The label and the String local below share the name missingId, which
    // Java allows because labels live in their own namespace.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed; lookups
      // run in this order, and only the first missing view is reported.
      id = R.id.bc_close_parent;
      LinearLayout bcCloseParent = ViewBindings.findChildViewById(rootView, id);
      if (bcCloseParent == null) {
        break missingId;
      }

      // Example: if bc_close_parent is found but bc_permalink_prieview_parent is not, the break
      // leaves id equal to R.id.bc_permalink_prieview_parent. The error then names that id, and no
      // later id is checked.
      id = R.id.bc_permalink_prieview_parent;
      LinearLayout bcPermalinkPrieviewParent = ViewBindings.findChildViewById(rootView, id);
      if (bcPermalinkPrieviewParent == null) {
        break missingId;
      }

      id = R.id.bc_unfurl_close;
      ImageView bcUnfurlClose = ViewBindings.findChildViewById(rootView, id);
      if (bcUnfurlClose == null) {
        break missingId;
      }

      id = R.id.msg_att_card;
      CardView msgAttCard = ViewBindings.findChildViewById(rootView, id);
      if (msgAttCard == null) {
        break missingId;
      }

      id = R.id.msg_att_extn_card;
      CardView msgAttExtnCard = ViewBindings.findChildViewById(rootView, id);
      if (msgAttExtnCard == null) {
        break missingId;
      }

      id = R.id.msg_att_extn_img;
      ImageView msgAttExtnImg = ViewBindings.findChildViewById(rootView, id);
      if (msgAttExtnImg == null) {
        break missingId;
      }

      id = R.id.msg_att_extn_txt;
      FontTextView msgAttExtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (msgAttExtnTxt == null) {
        break missingId;
      }

      id = R.id.msg_att_img;
      ImageView msgAttImg = ViewBindings.findChildViewById(rootView, id);
      if (msgAttImg == null) {
        break missingId;
      }

      id = R.id.msg_close_parent;
      LinearLayout msgCloseParent = ViewBindings.findChildViewById(rootView, id);
      if (msgCloseParent == null) {
        break missingId;
      }

      id = R.id.msg_content;
      FontTextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_desc;
      FontTextView msgDesc = ViewBindings.findChildViewById(rootView, id);
      if (msgDesc == null) {
        break missingId;
      }

      id = R.id.msg_permalink_ladder;
      // Looked up as a plain View, so any widget type under this id satisfies the check.
      View msgPermalinkLadder = ViewBindings.findChildViewById(rootView, id);
      if (msgPermalinkLadder == null) {
        break missingId;
      }

      id = R.id.msg_permalink_preview_parent;
      LinearLayout msgPermalinkPreviewParent = ViewBindings.findChildViewById(rootView, id);
      if (msgPermalinkPreviewParent == null) {
        break missingId;
      }

      id = R.id.msg_permalink_sender_text;
      FontTextView msgPermalinkSenderText = ViewBindings.findChildViewById(rootView, id);
      if (msgPermalinkSenderText == null) {
        break missingId;
      }

      id = R.id.msg_unfurl_close;
      ImageView msgUnfurlClose = ViewBindings.findChildViewById(rootView, id);
      if (msgUnfurlClose == null) {
        break missingId;
      }

      id = R.id.permalink_preview_desc;
      FontTextView permalinkPreviewDesc = ViewBindings.findChildViewById(rootView, id);
      if (permalinkPreviewDesc == null) {
        break missingId;
      }

      id = R.id.permalink_preview_img;
      ImageView permalinkPreviewImg = ViewBindings.findChildViewById(rootView, id);
      if (permalinkPreviewImg == null) {
        break missingId;
      }

      id = R.id.permalink_preview_members_parent;
      LinearLayout permalinkPreviewMembersParent = ViewBindings.findChildViewById(rootView, id);
      if (permalinkPreviewMembersParent == null) {
        break missingId;
      }

      id = R.id.permalink_preview_members_text;
      FontTextView permalinkPreviewMembersText = ViewBindings.findChildViewById(rootView, id);
      if (permalinkPreviewMembersText == null) {
        break missingId;
      }

      id = R.id.permalink_preview_title;
      FontTextView permalinkPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (permalinkPreviewTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast throws ClassCastException if the
      // root passed to bind is not a LinearLayout.
      return new CliqLayoutPermalinkPreviewBinding((LinearLayout) rootView, bcCloseParent,
          bcPermalinkPrieviewParent, bcUnfurlClose, msgAttCard, msgAttExtnCard, msgAttExtnImg,
          msgAttExtnTxt, msgAttImg, msgCloseParent, msgContent, msgDesc, msgPermalinkLadder,
          msgPermalinkPreviewParent, msgPermalinkSenderText, msgUnfurlClose, permalinkPreviewDesc,
          permalinkPreviewImg, permalinkPreviewMembersParent, permalinkPreviewMembersText,
          permalinkPreviewTitle);
    }
    // getResourceName turns the numeric id into the package:type/entry form, for example ending in
    // id/msg_desc, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never see a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
