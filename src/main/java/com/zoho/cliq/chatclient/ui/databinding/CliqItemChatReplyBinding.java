/*
 * Binds the cliq_item_chat_reply layout to typed fields, so callers can reach its views without
 * calling findViewById themselves. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each child id in a fixed order and then calls the private constructor with
 * every view it found. The root view is used twice: as rootView and as replylightbg, both cast to
 * ConstraintLayout. If any id has no match, bind stops at the first such id and throws a
 * NullPointerException naming it, so a binding is never built with a null field.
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
 * Implements ViewBinding so generic code can call getRoot without knowing this type; the
 * ConstraintLayout return type narrows the interface's View through a covariant override.
 */
public final class CliqItemChatReplyBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; it is the same instance as replylightbg,
   * since bind assigns the root to both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView disabledAttachmentReplyDescription;

  @NonNull
  public final ImageView disabledAttachmentReplyImage;

  @NonNull
  public final ConstraintLayout disabledAttachmentReplyParent;

  @NonNull
  public final ImageView editIcon;

  /**
   * Typed as plain View, like editviewladder and postinthreadparentborder, so the element bound
   * under this id may be any View subclass, and callers get only View methods without their own
   * cast.
   */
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
  public final ImageView replyAttCommonIcon;

  @NonNull
  public final RelativeLayout replyAttCommonParent;

  @NonNull
  public final FontTextView replyAttFileExt;

  @NonNull
  public final LinearLayout replyAttHolder;

  @NonNull
  public final FontTextView replyChatTitle;

  @NonNull
  public final RelativeLayout replyClickableParent;

  @NonNull
  public final FontTextView replyDesc;

  @NonNull
  public final ImageView replyDot;

  @NonNull
  public final FontTextView replyName;

  @NonNull
  public final LinearLayout replyNameParent;

  @NonNull
  public final LinearLayout replyText;

  @NonNull
  public final FontTextView replyTextTextview;

  @NonNull
  public final FontTextView replyTitle;

  /**
   * Not found by id: bind assigns the root view itself here, so this is the object getRoot
   * returns, and changing its padding or background changes the whole item.
   */
  @NonNull
  public final ConstraintLayout replylightbg;

  @NonNull
  public final LinearLayout topreplyparent;

  /**
   * Private, so instances come only from bind, which supplies a non-null view for every parameter.
   * Many parameters share a type, so a swapped argument in the call at the end of bind would still
   * compile; keep the argument order matched to this parameter list.
   */
  private CliqItemChatReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView disabledAttachmentReplyDescription,
      @NonNull ImageView disabledAttachmentReplyImage,
      @NonNull ConstraintLayout disabledAttachmentReplyParent, @NonNull ImageView editIcon,
      @NonNull View editnotifyborder, @NonNull CheckBox editnotifycheck,
      @NonNull LinearLayout editnotifyinputparent, @NonNull LinearLayout editnotifyparent,
      @NonNull FontTextView editnotifytxt, @NonNull View editviewladder,
      @NonNull LinearLayout postinparentParent, @NonNull CheckBox postinparentcheck,
      @NonNull LinearLayout postinparentinputparent, @NonNull FontTextView postinparenttxt,
      @NonNull View postinthreadparentborder, @NonNull ImageView replyAtt,
      @NonNull CardView replyAttCard, @NonNull ImageView replyAttCommonIcon,
      @NonNull RelativeLayout replyAttCommonParent, @NonNull FontTextView replyAttFileExt,
      @NonNull LinearLayout replyAttHolder, @NonNull FontTextView replyChatTitle,
      @NonNull RelativeLayout replyClickableParent, @NonNull FontTextView replyDesc,
      @NonNull ImageView replyDot, @NonNull FontTextView replyName,
      @NonNull LinearLayout replyNameParent, @NonNull LinearLayout replyText,
      @NonNull FontTextView replyTextTextview, @NonNull FontTextView replyTitle,
      @NonNull ConstraintLayout replylightbg, @NonNull LinearLayout topreplyparent) {
    this.rootView = rootView;
    this.disabledAttachmentReplyDescription = disabledAttachmentReplyDescription;
    this.disabledAttachmentReplyImage = disabledAttachmentReplyImage;
    this.disabledAttachmentReplyParent = disabledAttachmentReplyParent;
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
    this.replyAttCommonIcon = replyAttCommonIcon;
    this.replyAttCommonParent = replyAttCommonParent;
    this.replyAttFileExt = replyAttFileExt;
    this.replyAttHolder = replyAttHolder;
    this.replyChatTitle = replyChatTitle;
    this.replyClickableParent = replyClickableParent;
    this.replyDesc = replyDesc;
    this.replyDot = replyDot;
    this.replyName = replyName;
    this.replyNameParent = replyNameParent;
    this.replyText = replyText;
    this.replyTextTextview = replyTextTextview;
    this.replyTitle = replyTitle;
    this.replylightbg = replylightbg;
    this.topreplyparent = topreplyparent;
  }

  /**
   * Returns the outermost view of the layout; after inflate with attachToParent false, the caller
   * must add it to a parent before it is shown.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes get no
   * parent-specific LayoutParams, and the result is attached nowhere.
   */
  @NonNull
  public static CliqItemChatReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqItemChatReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies LayoutParams for the root,
    // and attaching happens afterwards through addView. This way bind always receives the layout's
    // own root and never the parent, which inflate would return if attachToRoot were true.
    View root = inflater.inflate(R.layout.cliq_item_chat_reply, parent, false);
    // attachToParent true needs a non-null parent; with null, addView is called on null and throws
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not inflate anything, so it also works on a view tree inflated elsewhere from this
   * layout; it either returns a complete binding or throws.
   */
  @NonNull
  public static CliqItemChatReplyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump to the shared error path below, with id still
    // holding the resource that failed; the only normal exit is the return at the end of the
    // block.
    missingId: {
      // Each step sets id before searching. If the layout lacked
      // disabled_attachment_reply_description, the block would break here with id equal to that
      // resource, the message would name it, and no later id would be checked.
      id = R.id.disabled_attachment_reply_description;
      // findChildViewById searches the descendants of rootView. Its generic result is cast to the
      // declared type at this assignment, so a view of another class under this id fails with
      // ClassCastException rather than null.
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

      id = R.id.reply_att_common_icon;
      ImageView replyAttCommonIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyAttCommonIcon == null) {
        break missingId;
      }

      id = R.id.reply_att_common_parent;
      RelativeLayout replyAttCommonParent = ViewBindings.findChildViewById(rootView, id);
      if (replyAttCommonParent == null) {
        break missingId;
      }

      id = R.id.reply_att_file_ext;
      FontTextView replyAttFileExt = ViewBindings.findChildViewById(rootView, id);
      if (replyAttFileExt == null) {
        break missingId;
      }

      id = R.id.reply_att_holder;
      LinearLayout replyAttHolder = ViewBindings.findChildViewById(rootView, id);
      if (replyAttHolder == null) {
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

      id = R.id.reply_text_textview;
      FontTextView replyTextTextview = ViewBindings.findChildViewById(rootView, id);
      if (replyTextTextview == null) {
        break missingId;
      }

      id = R.id.reply_title;
      FontTextView replyTitle = ViewBindings.findChildViewById(rootView, id);
      if (replyTitle == null) {
        break missingId;
      }

      // The root itself, taken by a cast instead of a lookup, so it leaves id unchanged and can
      // never be the id reported. A root that is not a ConstraintLayout throws ClassCastException
      // here, after every earlier lookup has passed.
      ConstraintLayout replylightbg = (ConstraintLayout) rootView;

      // The last lookup. Because lookups run in order, if both reply_title and topreplyparent were
      // missing, only reply_title would be named.
      id = R.id.topreplyparent;
      LinearLayout topreplyparent = ViewBindings.findChildViewById(rootView, id);
      if (topreplyparent == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and replylightbg refer to one object.
      return new CliqItemChatReplyBinding((ConstraintLayout) rootView,
          disabledAttachmentReplyDescription, disabledAttachmentReplyImage,
          disabledAttachmentReplyParent, editIcon, editnotifyborder, editnotifycheck,
          editnotifyinputparent, editnotifyparent, editnotifytxt, editviewladder,
          postinparentParent, postinparentcheck, postinparentinputparent, postinparenttxt,
          postinthreadparentborder, replyAtt, replyAttCard, replyAttCommonIcon,
          replyAttCommonParent, replyAttFileExt, replyAttHolder, replyChatTitle,
          replyClickableParent, replyDesc, replyDot, replyName, replyNameParent, replyText,
          replyTextTextview, replyTitle, replylightbg, topreplyparent);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // an id unknown to these resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so no partly filled binding is ever built; callers that want
    // to handle a mismatched layout must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
