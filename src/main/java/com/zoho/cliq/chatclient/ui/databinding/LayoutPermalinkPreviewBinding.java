/*
 * Binds the permalink preview layout. inflate creates the tree, and bind resolves twenty
 * descendant views by ID, one after another, into public final fields. Those views span layouts, a
 * card, images, text views and one plain View. The holder is all-or-nothing: the first absent ID
 * ends binding with an exception, and no partly filled instance is created. No method here changes
 * a field after construction, so callers read the fields directly.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class LayoutPermalinkPreviewBinding implements ViewBinding {
  /**
   * The root stays private and is reached through getRoot, which returns it as a LinearLayout so
   * callers can use that API without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bcCloseParent;

  @NonNull
  public final LinearLayout bcPermalinkPrieviewParent;

  @NonNull
  public final ImageView bcUnfurlClose;

  @NonNull
  public final CardView msgAttCard;

  @NonNull
  public final RelativeLayout msgAttExtnCard;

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
   * This is declared as plain View, so any view class may sit at this ID, and callers get only
   * View methods unless they cast.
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
   * The constructor is private, so bind is the only way to get an instance, and it calls this only
   * after all twenty lookups succeed. Many parameters share a type: six LinearLayout, seven
   * FontTextView and five ImageView. Swapping two arguments of the same type would still compile
   * but would store the wrong views.
   */
  private LayoutPermalinkPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bcCloseParent, @NonNull LinearLayout bcPermalinkPrieviewParent,
      @NonNull ImageView bcUnfurlClose, @NonNull CardView msgAttCard,
      @NonNull RelativeLayout msgAttExtnCard, @NonNull ImageView msgAttExtnImg,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermalinkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermalinkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and parent only shapes layout parameters. If attachToParent is
    // true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_permalink_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermalinkPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is then reported.
    int id;
    // Each step sets id and then looks the view up, and a break carries the last id out. The
    // lookups run in alphabetical order of ID name, so when several views are absent the message
    // names the first of them. For example, if the first eleven views resolve and
    // msg_permalink_ladder is missing, id equals R.id.msg_permalink_ladder and no later lookup
    // runs.
    missingId: {
      id = R.id.bc_close_parent;
      // The result's type comes from the variable it is assigned to. A view of another class at
      // this ID fails here with ClassCastException rather than the missing-ID message.
      LinearLayout bcCloseParent = ViewBindings.findChildViewById(rootView, id);
      if (bcCloseParent == null) {
        break missingId;
      }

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
      // The layout must place an androidx CardView at this ID for the typed assignment to succeed.
      CardView msgAttCard = ViewBindings.findChildViewById(rootView, id);
      if (msgAttCard == null) {
        break missingId;
      }

      id = R.id.msg_att_extn_card;
      RelativeLayout msgAttExtnCard = ViewBindings.findChildViewById(rootView, id);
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
      // A null check is still needed even though the type is plain View; only absence, not class,
      // can fail here.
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

      // This line is reached only when all twenty views were found. Casting the root throws
      // ClassCastException if it is not a LinearLayout.
      return new LayoutPermalinkPreviewBinding((LinearLayout) rootView, bcCloseParent,
          bcPermalinkPrieviewParent, bcUnfurlClose, msgAttCard, msgAttExtnCard, msgAttExtnImg,
          msgAttExtnTxt, msgAttImg, msgCloseParent, msgContent, msgDesc, msgPermalinkLadder,
          msgPermalinkPreviewParent, msgPermalinkSenderText, msgUnfurlClose, permalinkPreviewDesc,
          permalinkPreviewImg, permalinkPreviewMembersParent, permalinkPreviewMembersText,
          permalinkPreviewTitle);
    }
    // getResourceName turns the failed numeric ID into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
