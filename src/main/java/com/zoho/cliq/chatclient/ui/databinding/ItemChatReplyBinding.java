/*
 * Gives typed access to the views of the item_chat_reply layout, whose root is a ConstraintLayout.
 * inflate builds the view tree from that layout and hands it to bind. bind looks up each expected
 * child by id in a fixed order and passes them all to the private constructor. The first id that
 * cannot be found stops the lookups and ends in a NullPointerException naming that id, so a
 * binding exists only when every view was found. The root view is stored twice, as rootView and as
 * replylightbg.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * Every field is final and set once by the private constructor, so a binding always reflects the
 * single view tree given to bind; instances come only from inflate or bind.
 */
public final class ItemChatReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView disabledAttachmentReplyDescription;

  @NonNull
  public final ImageView disabledAttachmentReplyImage;

  @NonNull
  public final ConstraintLayout disabledAttachmentReplyParent;

  @NonNull
  public final ImageView editAttIcon;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final View editnotifyborder;

  @NonNull
  public final CheckBox editnotifycheck;

  @NonNull
  public final LinearLayout editnotifyinputparent;

  @NonNull
  public final LinearLayout editnotifyparent;

  @NonNull
  public final FontTextView editnotifytxt;

  @NonNull
  public final View editviewladder;

  @NonNull
  public final LinearLayout postinparentParent;

  @NonNull
  public final CheckBox postinparentcheck;

  @NonNull
  public final LinearLayout postinparentinputparent;

  @NonNull
  public final FontTextView postinparenttxt;

  @NonNull
  public final View postinthreadparentborder;

  @NonNull
  public final ImageView replyAtt;

  @NonNull
  public final CardView replyAttCard;

  @NonNull
  public final LinearLayout replyAttHolder;

  @NonNull
  public final FontTextView replyAttName;

  @NonNull
  public final FontTextView replyChatTitle;

  @NonNull
  public final RelativeLayout replyClickableParent;

  @NonNull
  public final FontTextView replyDesc;

  @NonNull
  public final ImageView replyDescIcon;

  @NonNull
  public final ImageView replyDot;

  @NonNull
  public final FontTextView replyName;

  @NonNull
  public final LinearLayout replyNameParent;

  @NonNull
  public final LinearLayout replyText;

  @NonNull
  public final ImageView replyTextIcon;

  @NonNull
  public final FontTextView replyTextTextview;

  /**
   * Not found by id: bind fills this with the root view itself, so it and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout replylightbg;

  @NonNull
  public final LinearLayout topreplyparent;

  /**
   * Reached only from bind, after every lookup succeeded; each argument is stored unchanged in the
   * field of the same name.
   */
  private ItemChatReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView disabledAttachmentReplyDescription,
      @NonNull ImageView disabledAttachmentReplyImage,
      @NonNull ConstraintLayout disabledAttachmentReplyParent, @NonNull ImageView editAttIcon,
      @NonNull ImageView editIcon, @NonNull View editnotifyborder,
      @NonNull CheckBox editnotifycheck, @NonNull LinearLayout editnotifyinputparent,
      @NonNull LinearLayout editnotifyparent, @NonNull FontTextView editnotifytxt,
      @NonNull View editviewladder, @NonNull LinearLayout postinparentParent,
      @NonNull CheckBox postinparentcheck, @NonNull LinearLayout postinparentinputparent,
      @NonNull FontTextView postinparenttxt, @NonNull View postinthreadparentborder,
      @NonNull ImageView replyAtt, @NonNull CardView replyAttCard,
      @NonNull LinearLayout replyAttHolder, @NonNull FontTextView replyAttName,
      @NonNull FontTextView replyChatTitle, @NonNull RelativeLayout replyClickableParent,
      @NonNull FontTextView replyDesc, @NonNull ImageView replyDescIcon,
      @NonNull ImageView replyDot, @NonNull FontTextView replyName,
      @NonNull LinearLayout replyNameParent, @NonNull LinearLayout replyText,
      @NonNull ImageView replyTextIcon, @NonNull FontTextView replyTextTextview,
      @NonNull ConstraintLayout replylightbg, @NonNull LinearLayout topreplyparent) {
    this.rootView = rootView;
    this.disabledAttachmentReplyDescription = disabledAttachmentReplyDescription;
    this.disabledAttachmentReplyImage = disabledAttachmentReplyImage;
    this.disabledAttachmentReplyParent = disabledAttachmentReplyParent;
    this.editAttIcon = editAttIcon;
    this.editIcon = editIcon;
    this.editnotifyborder = editnotifyborder;
    this.editnotifycheck = editnotifycheck;
    this.editnotifyinputparent = editnotifyinputparent;
    this.editnotifyparent = editnotifyparent;
    this.editnotifytxt = editnotifytxt;
    this.editviewladder = editviewladder;
    this.postinparentParent = postinparentParent;
    this.postinparentcheck = postinparentcheck;
    this.postinparentinputparent = postinparentinputparent;
    this.postinparenttxt = postinparenttxt;
    this.postinthreadparentborder = postinthreadparentborder;
    this.replyAtt = replyAtt;
    this.replyAttCard = replyAttCard;
    this.replyAttHolder = replyAttHolder;
    this.replyAttName = replyAttName;
    this.replyChatTitle = replyChatTitle;
    this.replyClickableParent = replyClickableParent;
    this.replyDesc = replyDesc;
    this.replyDescIcon = replyDescIcon;
    this.replyDot = replyDot;
    this.replyName = replyName;
    this.replyNameParent = replyNameParent;
    this.replyText = replyText;
    this.replyTextIcon = replyTextIcon;
    this.replyTextTextview = replyTextTextview;
    this.replylightbg = replylightbg;
    this.topreplyparent = topreplyparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params for the root
    // while the call still returns the layout's own root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_chat_reply, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Any layout that lacks one of the expected ids fails here, after the view has already been
    // added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static ItemChatReplyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // break missingId skips the constructor call and return and lands at the throw, with id still
    // holding the lookup that failed; later views are never looked up.
    missingId: {
      id = R.id.disabled_attachment_reply_description;
      FontTextView disabledAttachmentReplyDescription = ViewBindings.findChildViewById(rootView, id);
      if (disabledAttachmentReplyDescription == null) {
        break missingId;
      }

      id = R.id.disabled_attachment_reply_image;
      ImageView disabledAttachmentReplyImage = ViewBindings.findChildViewById(rootView, id);
      if (disabledAttachmentReplyImage == null) {
        break missingId;
      }

      id = R.id.disabled_attachment_reply_parent;
      ConstraintLayout disabledAttachmentReplyParent = ViewBindings.findChildViewById(rootView, id);
      if (disabledAttachmentReplyParent == null) {
        break missingId;
      }

      id = R.id.edit_att_icon;
      ImageView editAttIcon = ViewBindings.findChildViewById(rootView, id);
      if (editAttIcon == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.editnotifyborder;
      View editnotifyborder = ViewBindings.findChildViewById(rootView, id);
      if (editnotifyborder == null) {
        break missingId;
      }

      id = R.id.editnotifycheck;
      CheckBox editnotifycheck = ViewBindings.findChildViewById(rootView, id);
      if (editnotifycheck == null) {
        break missingId;
      }

      id = R.id.editnotifyinputparent;
      LinearLayout editnotifyinputparent = ViewBindings.findChildViewById(rootView, id);
      if (editnotifyinputparent == null) {
        break missingId;
      }

      id = R.id.editnotifyparent;
      LinearLayout editnotifyparent = ViewBindings.findChildViewById(rootView, id);
      if (editnotifyparent == null) {
        break missingId;
      }

      id = R.id.editnotifytxt;
      FontTextView editnotifytxt = ViewBindings.findChildViewById(rootView, id);
      if (editnotifytxt == null) {
        break missingId;
      }

      id = R.id.editviewladder;
      View editviewladder = ViewBindings.findChildViewById(rootView, id);
      if (editviewladder == null) {
        break missingId;
      }

      id = R.id.postinparent_parent;
      LinearLayout postinparentParent = ViewBindings.findChildViewById(rootView, id);
      if (postinparentParent == null) {
        break missingId;
      }

      id = R.id.postinparentcheck;
      CheckBox postinparentcheck = ViewBindings.findChildViewById(rootView, id);
      if (postinparentcheck == null) {
        break missingId;
      }

      id = R.id.postinparentinputparent;
      LinearLayout postinparentinputparent = ViewBindings.findChildViewById(rootView, id);
      if (postinparentinputparent == null) {
        break missingId;
      }

      id = R.id.postinparenttxt;
      FontTextView postinparenttxt = ViewBindings.findChildViewById(rootView, id);
      if (postinparenttxt == null) {
        break missingId;
      }

      id = R.id.postinthreadparentborder;
      View postinthreadparentborder = ViewBindings.findChildViewById(rootView, id);
      if (postinthreadparentborder == null) {
        break missingId;
      }

      id = R.id.reply_att;
      ImageView replyAtt = ViewBindings.findChildViewById(rootView, id);
      if (replyAtt == null) {
        break missingId;
      }

      id = R.id.reply_att_card;
      CardView replyAttCard = ViewBindings.findChildViewById(rootView, id);
      if (replyAttCard == null) {
        break missingId;
      }

      id = R.id.reply_att_holder;
      LinearLayout replyAttHolder = ViewBindings.findChildViewById(rootView, id);
      if (replyAttHolder == null) {
        break missingId;
      }

      id = R.id.reply_att_name;
      FontTextView replyAttName = ViewBindings.findChildViewById(rootView, id);
      if (replyAttName == null) {
        break missingId;
      }

      id = R.id.reply_chat_title;
      FontTextView replyChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (replyChatTitle == null) {
        break missingId;
      }

      id = R.id.reply_clickable_parent;
      RelativeLayout replyClickableParent = ViewBindings.findChildViewById(rootView, id);
      if (replyClickableParent == null) {
        break missingId;
      }

      id = R.id.reply_desc;
      FontTextView replyDesc = ViewBindings.findChildViewById(rootView, id);
      if (replyDesc == null) {
        break missingId;
      }

      id = R.id.reply_desc_icon;
      ImageView replyDescIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyDescIcon == null) {
        break missingId;
      }

      id = R.id.reply_dot;
      ImageView replyDot = ViewBindings.findChildViewById(rootView, id);
      if (replyDot == null) {
        break missingId;
      }

      id = R.id.reply_name;
      FontTextView replyName = ViewBindings.findChildViewById(rootView, id);
      if (replyName == null) {
        break missingId;
      }

      id = R.id.reply_name_parent;
      LinearLayout replyNameParent = ViewBindings.findChildViewById(rootView, id);
      if (replyNameParent == null) {
        break missingId;
      }

      id = R.id.reply_text;
      LinearLayout replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.reply_text_icon;
      ImageView replyTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyTextIcon == null) {
        break missingId;
      }

      id = R.id.reply_text_textview;
      FontTextView replyTextTextview = ViewBindings.findChildViewById(rootView, id);
      if (replyTextTextview == null) {
        break missingId;
      }

      // A cast, not a lookup: a root of another type throws ClassCastException here, and that
      // happens before topreplyparent is checked.
      ConstraintLayout replylightbg = (ConstraintLayout) rootView;

      id = R.id.topreplyparent;
      LinearLayout topreplyparent = ViewBindings.findChildViewById(rootView, id);
      if (topreplyparent == null) {
        break missingId;
      }

      // Reached only when all lookups returned views; rootView goes in twice, as the root and as
      // replylightbg.
      return new ItemChatReplyBinding((ConstraintLayout) rootView, disabledAttachmentReplyDescription,
          disabledAttachmentReplyImage, disabledAttachmentReplyParent, editAttIcon, editIcon,
          editnotifyborder, editnotifycheck, editnotifyinputparent, editnotifyparent, editnotifytxt,
          editviewladder, postinparentParent, postinparentcheck, postinparentinputparent,
          postinparenttxt, postinthreadparentborder, replyAtt, replyAttCard, replyAttHolder,
          replyAttName, replyChatTitle, replyClickableParent, replyDesc, replyDescIcon, replyDot,
          replyName, replyNameParent, replyText, replyTextIcon, replyTextTextview, replylightbg,
          topreplyparent);
    }
    // Example: if reply_dot is missing, id equals R.id.reply_dot, and getResourceName turns it
    // into the full name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly built binding ever escapes: a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
