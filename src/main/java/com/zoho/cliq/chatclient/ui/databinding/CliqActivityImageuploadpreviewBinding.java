/*
 * Wraps one inflated image-upload-preview layout, whose root is a CoordinatorLayout, and hands
 * callers typed, non-null references to its views. Control goes inflate, then bind, then the
 * private constructor. bind looks up each view by id under the root. It stops at the first id it
 * cannot find and throws, so a binding object exists only when every listed view was present. The
 * tool_bar entry is wrapped in its own nested binding rather than kept as a bare view. Nothing in
 * the object changes after construction, so one binding always points at one view tree.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.ChatEditText;
import com.zoho.cliq.chatclient.ui.views.ImagePager;
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout;

/**
 * The constructor is private, so instances come only from bind or inflate. A tree inflated again
 * needs a new binding, because these references stay tied to the tree that bind was given.
 */
public final class CliqActivityImageuploadpreviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to CoordinatorLayout
   * so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is set once, from a lookup that bind has already checked for null, so
   * callers can read it without a null check.
   */
  @NonNull
  public final RelativeLayout bottomparent;

  @NonNull
  public final LinearLayout bottomtemplayout;

  @NonNull
  public final RelativeLayout bottomview;

  @NonNull
  public final LinearLayout chatbottomLeft;

  @NonNull
  public final ImageButton chatbottomMore;

  @NonNull
  public final RelativeLayout chatbottomRight;

  @NonNull
  public final ChatEditText commentEditText;

  @NonNull
  public final ImageButton commentEmoji;

  @NonNull
  public final RelativeLayout commentEmojiParent;

  @NonNull
  public final FrameLayout commentParent;

  @NonNull
  public final RelativeLayout editImageParent;

  @NonNull
  public final ImageButton imageSend;

  @NonNull
  public final LinearLayout imageSendParent;

  @NonNull
  public final RoundedRelativeLayout imagesendbuttonlayout;

  @NonNull
  public final ProgressBar imagesendprogress;

  @NonNull
  public final View msgdropdownbottomline;

  @NonNull
  public final RecyclerView msgdropdownlist;

  @NonNull
  public final RelativeLayout msgdropdownloading;

  @NonNull
  public final ProgressBar msgdropdownloadingprogress;

  @NonNull
  public final RoundedRelativeLayout msgdropdownparent;

  @NonNull
  public final FrameLayout parentview;

  @NonNull
  public final RelativeLayout previewBottomComment;

  @NonNull
  public final ImagePager previewPager;

  @NonNull
  public final RecyclerView selectedimageslist;

  /**
   * A nested binding rather than a View: the toolbar's own views are reached through it, and its
   * root is the view found under the tool_bar id.
   */
  @NonNull
  public final CliqToolBarBinding toolBar;

  @NonNull
  public final FrameLayout unfurlpopupparent;

  /**
   * A ComposeView shows nothing until content is set on it, so the caller must supply that
   * content.
   */
  @NonNull
  public final ComposeView uploadPreviewComposeView;

  private CliqActivityImageuploadpreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout bottomparent, @NonNull LinearLayout bottomtemplayout,
      @NonNull RelativeLayout bottomview, @NonNull LinearLayout chatbottomLeft,
      @NonNull ImageButton chatbottomMore, @NonNull RelativeLayout chatbottomRight,
      @NonNull ChatEditText commentEditText, @NonNull ImageButton commentEmoji,
      @NonNull RelativeLayout commentEmojiParent, @NonNull FrameLayout commentParent,
      @NonNull RelativeLayout editImageParent, @NonNull ImageButton imageSend,
      @NonNull LinearLayout imageSendParent, @NonNull RoundedRelativeLayout imagesendbuttonlayout,
      @NonNull ProgressBar imagesendprogress, @NonNull View msgdropdownbottomline,
      @NonNull RecyclerView msgdropdownlist, @NonNull RelativeLayout msgdropdownloading,
      @NonNull ProgressBar msgdropdownloadingprogress,
      @NonNull RoundedRelativeLayout msgdropdownparent, @NonNull FrameLayout parentview,
      @NonNull RelativeLayout previewBottomComment, @NonNull ImagePager previewPager,
      @NonNull RecyclerView selectedimageslist, @NonNull CliqToolBarBinding toolBar,
      @NonNull FrameLayout unfurlpopupparent, @NonNull ComposeView uploadPreviewComposeView) {
    this.rootView = rootView;
    this.bottomparent = bottomparent;
    this.bottomtemplayout = bottomtemplayout;
    this.bottomview = bottomview;
    this.chatbottomLeft = chatbottomLeft;
    this.chatbottomMore = chatbottomMore;
    this.chatbottomRight = chatbottomRight;
    this.commentEditText = commentEditText;
    this.commentEmoji = commentEmoji;
    this.commentEmojiParent = commentEmojiParent;
    this.commentParent = commentParent;
    this.editImageParent = editImageParent;
    this.imageSend = imageSend;
    this.imageSendParent = imageSendParent;
    this.imagesendbuttonlayout = imagesendbuttonlayout;
    this.imagesendprogress = imagesendprogress;
    this.msgdropdownbottomline = msgdropdownbottomline;
    this.msgdropdownlist = msgdropdownlist;
    this.msgdropdownloading = msgdropdownloading;
    this.msgdropdownloadingprogress = msgdropdownloadingprogress;
    this.msgdropdownparent = msgdropdownparent;
    this.parentview = parentview;
    this.previewBottomComment = previewBottomComment;
    this.previewPager = previewPager;
    this.selectedimageslist = selectedimageslist;
    this.toolBar = toolBar;
    this.unfurlpopupparent = unfurlpopupparent;
    this.uploadPreviewComposeView = uploadPreviewComposeView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's LayoutParams from, so the root's
   * layout_ attributes are dropped until the root is added to a container.
   */
  @NonNull
  public static CliqActivityImageuploadpreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Here parent only supplies LayoutParams during inflation. When attachToParent is true, the root
   * is added to parent afterwards, so parent must be non-null in that case or addView throws
   * NullPointerException.
   */
  @NonNull
  public static CliqActivityImageuploadpreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root, not the
    // parent it would return after attaching, because bind needs the layout root.
    View root = inflater.inflate(R.layout.cliq_activity_imageuploadpreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind, so if a required view is missing, the exception is thrown
    // while the root is already inside parent.
    return bind(root);
  }

  /**
   * Succeeds only when every required id is found under rootView and rootView is a
   * CoordinatorLayout. A missing view ends in a NullPointerException naming that id, and a root of
   * another type fails the cast with ClassCastException.
   */
  @NonNull
  public static CliqActivityImageuploadpreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left set for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the error names only
      // the first. For example, if both bottomview and parentview are absent, the message names
      // bottomview.
      id = R.id.bottomparent;
      RelativeLayout bottomparent = ViewBindings.findChildViewById(rootView, id);
      if (bottomparent == null) {
        break missingId;
      }

      id = R.id.bottomtemplayout;
      LinearLayout bottomtemplayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomtemplayout == null) {
        break missingId;
      }

      id = R.id.bottomview;
      RelativeLayout bottomview = ViewBindings.findChildViewById(rootView, id);
      if (bottomview == null) {
        break missingId;
      }

      id = R.id.chatbottom_left;
      LinearLayout chatbottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (chatbottomLeft == null) {
        break missingId;
      }

      id = R.id.chatbottom_more;
      ImageButton chatbottomMore = ViewBindings.findChildViewById(rootView, id);
      if (chatbottomMore == null) {
        break missingId;
      }

      id = R.id.chatbottom_right;
      RelativeLayout chatbottomRight = ViewBindings.findChildViewById(rootView, id);
      if (chatbottomRight == null) {
        break missingId;
      }

      id = R.id.comment_edit_text;
      ChatEditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.comment_emoji;
      ImageButton commentEmoji = ViewBindings.findChildViewById(rootView, id);
      if (commentEmoji == null) {
        break missingId;
      }

      id = R.id.comment_emoji_parent;
      RelativeLayout commentEmojiParent = ViewBindings.findChildViewById(rootView, id);
      if (commentEmojiParent == null) {
        break missingId;
      }

      id = R.id.comment_parent;
      FrameLayout commentParent = ViewBindings.findChildViewById(rootView, id);
      if (commentParent == null) {
        break missingId;
      }

      id = R.id.edit_image_parent;
      RelativeLayout editImageParent = ViewBindings.findChildViewById(rootView, id);
      if (editImageParent == null) {
        break missingId;
      }

      id = R.id.image_send;
      ImageButton imageSend = ViewBindings.findChildViewById(rootView, id);
      if (imageSend == null) {
        break missingId;
      }

      id = R.id.image_send_parent;
      LinearLayout imageSendParent = ViewBindings.findChildViewById(rootView, id);
      if (imageSendParent == null) {
        break missingId;
      }

      id = R.id.imagesendbuttonlayout;
      RoundedRelativeLayout imagesendbuttonlayout = ViewBindings.findChildViewById(rootView, id);
      if (imagesendbuttonlayout == null) {
        break missingId;
      }

      id = R.id.imagesendprogress;
      ProgressBar imagesendprogress = ViewBindings.findChildViewById(rootView, id);
      if (imagesendprogress == null) {
        break missingId;
      }

      id = R.id.msgdropdownbottomline;
      View msgdropdownbottomline = ViewBindings.findChildViewById(rootView, id);
      if (msgdropdownbottomline == null) {
        break missingId;
      }

      id = R.id.msgdropdownlist;
      RecyclerView msgdropdownlist = ViewBindings.findChildViewById(rootView, id);
      if (msgdropdownlist == null) {
        break missingId;
      }

      id = R.id.msgdropdownloading;
      RelativeLayout msgdropdownloading = ViewBindings.findChildViewById(rootView, id);
      if (msgdropdownloading == null) {
        break missingId;
      }

      id = R.id.msgdropdownloadingprogress;
      ProgressBar msgdropdownloadingprogress = ViewBindings.findChildViewById(rootView, id);
      if (msgdropdownloadingprogress == null) {
        break missingId;
      }

      id = R.id.msgdropdownparent;
      RoundedRelativeLayout msgdropdownparent = ViewBindings.findChildViewById(rootView, id);
      if (msgdropdownparent == null) {
        break missingId;
      }

      id = R.id.parentview;
      FrameLayout parentview = ViewBindings.findChildViewById(rootView, id);
      if (parentview == null) {
        break missingId;
      }

      id = R.id.preview_bottom_comment;
      RelativeLayout previewBottomComment = ViewBindings.findChildViewById(rootView, id);
      if (previewBottomComment == null) {
        break missingId;
      }

      id = R.id.preview_pager;
      ImagePager previewPager = ViewBindings.findChildViewById(rootView, id);
      if (previewPager == null) {
        break missingId;
      }

      id = R.id.selectedimageslist;
      RecyclerView selectedimageslist = ViewBindings.findChildViewById(rootView, id);
      if (selectedimageslist == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Fetched as a plain View because it serves only as the root handed to the nested binding
      // below.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The nested bind checks the toolbar's own children. Any exception it throws leaves this
      // method before unfurlpopupparent and uploadPreviewComposeView are checked, so a missing
      // view among those two would not be reported.
      CliqToolBarBinding binding_toolBar = CliqToolBarBinding.bind(toolBar);

      id = R.id.unfurlpopupparent;
      FrameLayout unfurlpopupparent = ViewBindings.findChildViewById(rootView, id);
      if (unfurlpopupparent == null) {
        break missingId;
      }

      id = R.id.upload_preview_compose_view;
      ComposeView uploadPreviewComposeView = ViewBindings.findChildViewById(rootView, id);
      if (uploadPreviewComposeView == null) {
        break missingId;
      }

      // The cast is reached only after all lookups pass. A root of the wrong type that has every
      // child present therefore fails here with ClassCastException, not with the missing-view
      // message.
      return new CliqActivityImageuploadpreviewBinding((CoordinatorLayout) rootView, bottomparent,
          bottomtemplayout, bottomview, chatbottomLeft, chatbottomMore, chatbottomRight,
          commentEditText, commentEmoji, commentEmojiParent, commentParent, editImageParent,
          imageSend, imageSendParent, imagesendbuttonlayout, imagesendprogress,
          msgdropdownbottomline, msgdropdownlist, msgdropdownloading, msgdropdownloadingprogress,
          msgdropdownparent, parentview, previewBottomComment, previewPager, selectedimageslist,
          binding_toolBar, unfurlpopupparent, uploadPreviewComposeView);
    }
    // getResourceName turns the int id into a readable resource name of the form package:id/entry,
    // for example one ending in id/chatbottom_left. Throwing here, instead of returning null,
    // keeps the @NonNull contract on bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
