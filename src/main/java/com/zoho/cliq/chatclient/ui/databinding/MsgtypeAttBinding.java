/*
 * Gives typed access to every view of an attachment message row: file icon and extension, name and
 * size, thumbnail, download button with circular progress, a comment area, a flexbox of buttons
 * and time/read-status views. Callers use inflate to build the layout, or bind on a view that
 * already exists; both routes go through bind, which resolves each id in a fixed order and stops
 * at the first one missing. The time/read-status block is held as a nested
 * MsgTimeReadStatusBinding rather than as plain views, so the row owns that binding's views
 * through it. Any binding returned has non-null references in all fields.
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

import com.google.android.flexbox.FlexboxLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.CircularProgressView;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.MyFlexBoxLayout;

public final class MsgtypeAttBinding implements ViewBinding {
  /**
   * Refers to the same object as msgAttView; both are set from the one root that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attActionIcon;

  @NonNull
  public final RelativeLayout attDownloadButton;

  @NonNull
  public final RelativeLayout attDownloadParent;

  @NonNull
  public final FontTextView attFileExt;

  @NonNull
  public final RelativeLayout attIcParent;

  @NonNull
  public final ImageView attIcon;

  @NonNull
  public final FontTextView attName;

  @NonNull
  public final CircularProgressView attProgressbar;

  @NonNull
  public final FontTextView attSize;

  @NonNull
  public final RelativeLayout attThumbnailLayout;

  @NonNull
  public final ImageView attThumbnailView;

  @NonNull
  public final View buttonLineSeparator;

  @NonNull
  public final MyFlexBoxLayout commentParent;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final View fileborder;

  @NonNull
  public final FontTextView filecomment;

  @NonNull
  public final RelativeLayout fileparent;

  @NonNull
  public final FlexboxLayout flexboxButtons;

  /**
   * Not looked up by id: bind casts the root to LinearLayout and stores it here.
   */
  @NonNull
  public final LinearLayout msgAttView;

  /**
   * Found by id anywhere under the root, separately from the nested msgTimeReadStatusParent
   * binding, so this reference comes from the row's own lookup.
   */
  @NonNull
  public final ImageView msgReadStatusicon;

  @NonNull
  public final LinearLayout msgTextFlexParent;

  @NonNull
  public final LinearLayout msgTimeReadStatusExtraParent;

  /**
   * A nested binding instead of a plain view; the views inside that block are reached through its
   * fields, and it is created while this row is being bound.
   */
  @NonNull
  public final MsgTimeReadStatusBinding msgTimeReadStatusParent;

  @NonNull
  public final FontTextView msgTimeTextview;

  @NonNull
  public final View threadSplitLine;

  @NonNull
  public final FontTextView tvAttachmentTitle;

  /**
   * Private, with bind as the only caller; several parameters share a type (five RelativeLayouts,
   * six FontTextViews, three plain Views), so swapping two of them in the call would still compile
   * and silently wire the wrong views.
   */
  private MsgtypeAttBinding(@NonNull LinearLayout rootView, @NonNull ImageView attActionIcon,
      @NonNull RelativeLayout attDownloadButton, @NonNull RelativeLayout attDownloadParent,
      @NonNull FontTextView attFileExt, @NonNull RelativeLayout attIcParent,
      @NonNull ImageView attIcon, @NonNull FontTextView attName,
      @NonNull CircularProgressView attProgressbar, @NonNull FontTextView attSize,
      @NonNull RelativeLayout attThumbnailLayout, @NonNull ImageView attThumbnailView,
      @NonNull View buttonLineSeparator, @NonNull MyFlexBoxLayout commentParent,
      @NonNull CardView curvedCardView, @NonNull View fileborder, @NonNull FontTextView filecomment,
      @NonNull RelativeLayout fileparent, @NonNull FlexboxLayout flexboxButtons,
      @NonNull LinearLayout msgAttView, @NonNull ImageView msgReadStatusicon,
      @NonNull LinearLayout msgTextFlexParent, @NonNull LinearLayout msgTimeReadStatusExtraParent,
      @NonNull MsgTimeReadStatusBinding msgTimeReadStatusParent,
      @NonNull FontTextView msgTimeTextview, @NonNull View threadSplitLine,
      @NonNull FontTextView tvAttachmentTitle) {
    this.rootView = rootView;
    this.attActionIcon = attActionIcon;
    this.attDownloadButton = attDownloadButton;
    this.attDownloadParent = attDownloadParent;
    this.attFileExt = attFileExt;
    this.attIcParent = attIcParent;
    this.attIcon = attIcon;
    this.attName = attName;
    this.attProgressbar = attProgressbar;
    this.attSize = attSize;
    this.attThumbnailLayout = attThumbnailLayout;
    this.attThumbnailView = attThumbnailView;
    this.buttonLineSeparator = buttonLineSeparator;
    this.commentParent = commentParent;
    this.curvedCardView = curvedCardView;
    this.fileborder = fileborder;
    this.filecomment = filecomment;
    this.fileparent = fileparent;
    this.flexboxButtons = flexboxButtons;
    this.msgAttView = msgAttView;
    this.msgReadStatusicon = msgReadStatusicon;
    this.msgTextFlexParent = msgTextFlexParent;
    this.msgTimeReadStatusExtraParent = msgTimeReadStatusExtraParent;
    this.msgTimeReadStatusParent = msgTimeReadStatusParent;
    this.msgTimeTextview = msgTimeTextview;
    this.threadSplitLine = threadSplitLine;
    this.tvAttachmentTitle = tvAttachmentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgtypeAttBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-generated layout params, which suits a view the
    // caller will place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeAttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for the
    // root, and leaves the attach decision to the check below.
    View root = inflater.inflate(R.layout.msgtype_att, parent, false);
    // attachToParent true requires a non-null parent; because the view is added before bind runs,
    // a bind failure leaves the inflated root already attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgtypeAttBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The order of these lookups decides what is reported: if both att_icon and att_name were
      // absent, the exception would name att_icon, since the att_icon lookup comes first.
      id = R.id.att_action_icon;
      // The lookup returns its generic type cast at assignment, so a view with this id but a
      // different class fails with ClassCastException instead of the missing-view message.
      ImageView attActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (attActionIcon == null) {
        break missingId;
      }

      id = R.id.att_download_button;
      RelativeLayout attDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (attDownloadButton == null) {
        break missingId;
      }

      id = R.id.att_download_parent;
      RelativeLayout attDownloadParent = ViewBindings.findChildViewById(rootView, id);
      if (attDownloadParent == null) {
        break missingId;
      }

      id = R.id.att_file_ext;
      FontTextView attFileExt = ViewBindings.findChildViewById(rootView, id);
      if (attFileExt == null) {
        break missingId;
      }

      id = R.id.att_ic_parent;
      RelativeLayout attIcParent = ViewBindings.findChildViewById(rootView, id);
      if (attIcParent == null) {
        break missingId;
      }

      id = R.id.att_icon;
      ImageView attIcon = ViewBindings.findChildViewById(rootView, id);
      if (attIcon == null) {
        break missingId;
      }

      id = R.id.att_name;
      FontTextView attName = ViewBindings.findChildViewById(rootView, id);
      if (attName == null) {
        break missingId;
      }

      id = R.id.att_progressbar;
      CircularProgressView attProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (attProgressbar == null) {
        break missingId;
      }

      id = R.id.att_size;
      FontTextView attSize = ViewBindings.findChildViewById(rootView, id);
      if (attSize == null) {
        break missingId;
      }

      id = R.id.att_thumbnail_layout;
      RelativeLayout attThumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (attThumbnailLayout == null) {
        break missingId;
      }

      id = R.id.att_thumbnail_view;
      ImageView attThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (attThumbnailView == null) {
        break missingId;
      }

      id = R.id.button_line_separator;
      View buttonLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonLineSeparator == null) {
        break missingId;
      }

      id = R.id.comment_parent;
      MyFlexBoxLayout commentParent = ViewBindings.findChildViewById(rootView, id);
      if (commentParent == null) {
        break missingId;
      }

      id = R.id.curved_card_view;
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.fileborder;
      View fileborder = ViewBindings.findChildViewById(rootView, id);
      if (fileborder == null) {
        break missingId;
      }

      id = R.id.filecomment;
      FontTextView filecomment = ViewBindings.findChildViewById(rootView, id);
      if (filecomment == null) {
        break missingId;
      }

      id = R.id.fileparent;
      RelativeLayout fileparent = ViewBindings.findChildViewById(rootView, id);
      if (fileparent == null) {
        break missingId;
      }

      id = R.id.flexbox_buttons;
      FlexboxLayout flexboxButtons = ViewBindings.findChildViewById(rootView, id);
      if (flexboxButtons == null) {
        break missingId;
      }

      // The id variable is not updated here, because the root cannot be missing; the cast fails
      // with ClassCastException if the layout root is not a LinearLayout.
      LinearLayout msgAttView = (LinearLayout) rootView;

      id = R.id.msg_read_statusicon;
      ImageView msgReadStatusicon = ViewBindings.findChildViewById(rootView, id);
      if (msgReadStatusicon == null) {
        break missingId;
      }

      id = R.id.msg_text_flex_parent;
      LinearLayout msgTextFlexParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTextFlexParent == null) {
        break missingId;
      }

      id = R.id.msg_time_read_status_extra_parent;
      LinearLayout msgTimeReadStatusExtraParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusExtraParent == null) {
        break missingId;
      }

      id = R.id.msg_time_read_status_parent;
      // Kept as a plain View because the nested binding's own bind is responsible for typing the
      // views inside it.
      View msgTimeReadStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeReadStatusParent == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown inside the nested bind escapes
      // uncaught and the ids after this point are never checked.
      MsgTimeReadStatusBinding binding_msgTimeReadStatusParent = MsgTimeReadStatusBinding.bind(msgTimeReadStatusParent);

      id = R.id.msg_time_textview;
      FontTextView msgTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (msgTimeTextview == null) {
        break missingId;
      }

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      id = R.id.tv_attachment_title;
      FontTextView tvAttachmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly; the root is passed
      // both as rootView and, through msgAttView, a second time.
      return new MsgtypeAttBinding((LinearLayout) rootView, attActionIcon, attDownloadButton,
          attDownloadParent, attFileExt, attIcParent, attIcon, attName, attProgressbar, attSize,
          attThumbnailLayout, attThumbnailView, buttonLineSeparator, commentParent, curvedCardView,
          fileborder, filecomment, fileparent, flexboxButtons, msgAttView, msgReadStatusicon,
          msgTextFlexParent, msgTimeReadStatusExtraParent, binding_msgTimeReadStatusParent,
          msgTimeTextview, threadSplitLine, tvAttachmentTitle);
    }
    // Reached only through a break, when id holds the value whose lookup returned null;
    // getResourceName converts it to the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, so callers that want to handle a layout
    // mismatch have to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
