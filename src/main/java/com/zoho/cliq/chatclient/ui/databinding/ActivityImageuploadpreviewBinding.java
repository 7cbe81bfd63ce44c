/*
 * Holds typed references to the views of the image upload preview layout so callers reach each one
 * without repeated lookups. The inflate methods build the tree from
 * R.layout.activity_imageuploadpreview, optionally add it to a parent, and pass the root to bind.
 * bind looks up every required child id in a fixed order; on the first absent one it throws a
 * NullPointerException naming that id, otherwise it hands all views to the private constructor.
 * The tool_bar child is wrapped in its own ChatToolbarBinding instead of being kept as a raw view.
 * All fields are final and set once, so a binding always reflects the single tree it was bound to.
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
import androidx.viewpager2.widget.ViewPager2;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.ChatEditText;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout;

public final class ActivityImageuploadpreviewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the passed view to CoordinatorLayout,
   * so binding a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout annotateImageParent;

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
  public final ComposeView cvPreviewBottomAction;

  @NonNull
  public final RelativeLayout editImageParent;

  @NonNull
  public final FrameLayout editorContainer;

  @NonNull
  public final ImageButton imageSend;

  @NonNull
  public final LinearLayout imageSendParent;

  @NonNull
  public final RoundedRelativeLayout imagesendbuttonlayout;

  @NonNull
  public final ProgressBar imagesendprogress;

  @NonNull
  public final ComposeView mediaPreviewComposeView;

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
  public final FontTextView previewCharacterCount;

  @NonNull
  public final ViewPager2 previewPager;

  @NonNull
  public final FontTextView previewTextAsFile;

  /**
   * Nested binding for the tool_bar child, built by ChatToolbarBinding.bind during bind, so
   * toolbar children are reached through this object rather than through a plain View field.
   */
  @NonNull
  public final ChatToolbarBinding toolBar;

  @NonNull
  public final FrameLayout unfurlpopupparent;

  @NonNull
  public final ComposeView uploadPreviewComposeView;

  /**
   * Private so that instances come only from bind, which reaches this call only after every lookup
   * returned a non-null view; a binding from bind therefore never holds a null field.
   */
  private ActivityImageuploadpreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout annotateImageParent, @NonNull RelativeLayout bottomparent,
      @NonNull LinearLayout bottomtemplayout, @NonNull RelativeLayout bottomview,
      @NonNull LinearLayout chatbottomLeft, @NonNull ImageButton chatbottomMore,
      @NonNull RelativeLayout chatbottomRight, @NonNull ChatEditText commentEditText,
      @NonNull ImageButton commentEmoji, @NonNull RelativeLayout commentEmojiParent,
      @NonNull FrameLayout commentParent, @NonNull ComposeView cvPreviewBottomAction,
      @NonNull RelativeLayout editImageParent, @NonNull FrameLayout editorContainer,
      @NonNull ImageButton imageSend, @NonNull LinearLayout imageSendParent,
      @NonNull RoundedRelativeLayout imagesendbuttonlayout, @NonNull ProgressBar imagesendprogress,
      @NonNull ComposeView mediaPreviewComposeView, @NonNull View msgdropdownbottomline,
      @NonNull RecyclerView msgdropdownlist, @NonNull RelativeLayout msgdropdownloading,
      @NonNull ProgressBar msgdropdownloadingprogress,
      @NonNull RoundedRelativeLayout msgdropdownparent, @NonNull FrameLayout parentview,
      @NonNull RelativeLayout previewBottomComment, @NonNull FontTextView previewCharacterCount,
      @NonNull ViewPager2 previewPager, @NonNull FontTextView previewTextAsFile,
      @NonNull ChatToolbarBinding toolBar, @NonNull FrameLayout unfurlpopupparent,
      @NonNull ComposeView uploadPreviewComposeView) {
    this.rootView = rootView;
    this.annotateImageParent = annotateImageParent;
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
    this.cvPreviewBottomAction = cvPreviewBottomAction;
    this.editImageParent = editImageParent;
    this.editorContainer = editorContainer;
    this.imageSend = imageSend;
    this.imageSendParent = imageSendParent;
    this.imagesendbuttonlayout = imagesendbuttonlayout;
    this.imagesendprogress = imagesendprogress;
    this.mediaPreviewComposeView = mediaPreviewComposeView;
    this.msgdropdownbottomline = msgdropdownbottomline;
    this.msgdropdownlist = msgdropdownlist;
    this.msgdropdownloading = msgdropdownloading;
    this.msgdropdownloadingprogress = msgdropdownloadingprogress;
    this.msgdropdownparent = msgdropdownparent;
    this.parentview = parentview;
    this.previewBottomComment = previewBottomComment;
    this.previewCharacterCount = previewCharacterCount;
    this.previewPager = previewPager;
    this.previewTextAsFile = previewTextAsFile;
    this.toolBar = toolBar;
    this.unfurlpopupparent = unfurlpopupparent;
    this.uploadPreviewComposeView = uploadPreviewComposeView;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent the inflater has no parent to
   * build layout params from, so the caller sets them when adding the root somewhere.
   */
  @NonNull
  public static ActivityImageuploadpreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageuploadpreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted, because with true the inflater would
    // return the parent instead of the layout root, and bind must receive the layout root itself.
    View root = inflater.inflate(R.layout.activity_imageuploadpreview, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException after the tree is already inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the views below rootView; ids
   * are checked in the order written, so if both bottomview and tool_bar are absent the error
   * names bottomview, the earlier one.
   */
  @NonNull
  public static ActivityImageuploadpreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, when a break leaves the block, it holds
      // exactly the id whose view was missing.
      id = R.id.annotate_image_parent;
      RelativeLayout annotateImageParent = ViewBindings.findChildViewById(rootView, id);
      if (annotateImageParent == null) {
        break missingId;
      }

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

      id = R.id.cv_preview_bottom_action;
      ComposeView cvPreviewBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (cvPreviewBottomAction == null) {
        break missingId;
      }

      id = R.id.edit_image_parent;
      RelativeLayout editImageParent = ViewBindings.findChildViewById(rootView, id);
      if (editImageParent == null) {
        break missingId;
      }

      id = R.id.editor_container;
      FrameLayout editorContainer = ViewBindings.findChildViewById(rootView, id);
      if (editorContainer == null) {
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

      id = R.id.media_preview_compose_view;
      ComposeView mediaPreviewComposeView = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreviewComposeView == null) {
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

      id = R.id.preview_character_count;
      FontTextView previewCharacterCount = ViewBindings.findChildViewById(rootView, id);
      if (previewCharacterCount == null) {
        break missingId;
      }

      id = R.id.preview_pager;
      ViewPager2 previewPager = ViewBindings.findChildViewById(rootView, id);
      if (previewPager == null) {
        break missingId;
      }

      id = R.id.preview_text_as_file;
      FontTextView previewTextAsFile = ViewBindings.findChildViewById(rootView, id);
      if (previewTextAsFile == null) {
        break missingId;
      }

      // Looked up as a plain View because only its nested binding is stored; the raw view itself
      // is not passed to the constructor.
      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The nested bind runs here, between the tool_bar check and the remaining lookups, so it is
      // only reached when tool_bar exists.
      ChatToolbarBinding binding_toolBar = ChatToolbarBinding.bind(toolBar);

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

      // Reached only when no break fired, so every local passed here is non-null; the order of
      // arguments must match the constructor's parameter order exactly.
      return new ActivityImageuploadpreviewBinding((CoordinatorLayout) rootView,
          annotateImageParent, bottomparent, bottomtemplayout, bottomview, chatbottomLeft,
          chatbottomMore, chatbottomRight, commentEditText, commentEmoji, commentEmojiParent,
          commentParent, cvPreviewBottomAction, editImageParent, editorContainer, imageSend,
          imageSendParent, imagesendbuttonlayout, imagesendprogress, mediaPreviewComposeView,
          msgdropdownbottomline, msgdropdownlist, msgdropdownloading, msgdropdownloadingprogress,
          msgdropdownparent, parentview, previewBottomComment, previewCharacterCount, previewPager,
          previewTextAsFile, binding_toolBar, unfurlpopupparent, uploadPreviewComposeView);
    }
    // Reached only through a break; getResourceName turns the integer id into its full resource
    // name, so the message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null makes a layout without a required view fail at bind time
    // rather than later at the first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
