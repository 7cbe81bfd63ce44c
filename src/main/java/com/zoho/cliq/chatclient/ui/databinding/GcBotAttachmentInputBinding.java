/*
 * Binds the bot attachment input card: a LinearLayout root holding a card, sender avatar and name,
 * title and error texts, four ViewStubs for audio, file, image and video content, and a nested
 * empty-state layout bound through GcAttEmptyStateBinding. bind resolves each child in a fixed
 * order, stops at the first one it can't find, and reports that child's resource name. The stub
 * fields hold the ViewStub placeholders themselves; this binding does not track anything they
 * inflate later.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class GcBotAttachmentInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout attachmentParent;

  @NonNull
  public final MaterialCardView curvedCardView;

  /**
   * Nested binding for the empty-state sub-layout; its image view is reached through this object
   * rather than through a direct field.
   */
  @NonNull
  public final GcAttEmptyStateBinding gcFileEmptyState;

  /**
   * Same object as getRoot(); bind fills it by casting the root instead of by an ID lookup.
   */
  @NonNull
  public final LinearLayout llGcInputCard;

  @NonNull
  public final LinearLayout msgtypesHolderParent;

  @NonNull
  public final ImageView senderdp;

  @NonNull
  public final FontTextView sendernameview;

  /**
   * ViewStub.inflate replaces the stub in the hierarchy with its layout, so after that this field
   * still points at the detached stub, not at the inflated content.
   */
  @NonNull
  public final ViewStub stubAudio;

  @NonNull
  public final ViewStub stubFile;

  @NonNull
  public final ViewStub stubImage;

  @NonNull
  public final ViewStub stubVideo;

  @NonNull
  public final FontTextView tvCardTitle;

  @NonNull
  public final FontTextView tvError;

  private GcBotAttachmentInputBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout attachmentParent, @NonNull MaterialCardView curvedCardView,
      @NonNull GcAttEmptyStateBinding gcFileEmptyState, @NonNull LinearLayout llGcInputCard,
      @NonNull LinearLayout msgtypesHolderParent, @NonNull ImageView senderdp,
      @NonNull FontTextView sendernameview, @NonNull ViewStub stubAudio,
      @NonNull ViewStub stubFile, @NonNull ViewStub stubImage, @NonNull ViewStub stubVideo,
      @NonNull FontTextView tvCardTitle, @NonNull FontTextView tvError) {
    this.rootView = rootView;
    this.attachmentParent = attachmentParent;
    this.curvedCardView = curvedCardView;
    this.gcFileEmptyState = gcFileEmptyState;
    this.llGcInputCard = llGcInputCard;
    this.msgtypesHolderParent = msgtypesHolderParent;
    this.senderdp = senderdp;
    this.sendernameview = sendernameview;
    this.stubAudio = stubAudio;
    this.stubFile = stubFile;
    this.stubImage = stubImage;
    this.stubVideo = stubVideo;
    this.tvCardTitle = tvCardTitle;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcBotAttachmentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcBotAttachmentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps the return value as the inflated LinearLayout; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.gc_bot_attachment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcBotAttachmentInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id still holding that view's
    // ID, which the error message then names.
    missingId: {
      id = R.id.attachment_parent;
      FrameLayout attachmentParent = ViewBindings.findChildViewById(rootView, id);
      if (attachmentParent == null) {
        break missingId;
      }

      id = R.id.curved_card_view;
      MaterialCardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.gc_file_empty_state;
      // Found as a plain View because only the nested bind checks its type. That call casts it to
      // FrameLayout and may throw its own NullPointerException naming iv_center_empty_center_image
      // rather than an ID from this layout.
      View gcFileEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (gcFileEmptyState == null) {
        break missingId;
      }
      GcAttEmptyStateBinding binding_gcFileEmptyState = GcAttEmptyStateBinding.bind(gcFileEmptyState);

      // ViewBindings.findChildViewById searches only the root's descendants, so the root itself is
      // taken by a cast. A root that is not a LinearLayout throws ClassCastException here, before
      // the remaining lookups.
      LinearLayout llGcInputCard = (LinearLayout) rootView;

      id = R.id.msgtypes_holder_parent;
      LinearLayout msgtypesHolderParent = ViewBindings.findChildViewById(rootView, id);
      if (msgtypesHolderParent == null) {
        break missingId;
      }

      id = R.id.senderdp;
      ImageView senderdp = ViewBindings.findChildViewById(rootView, id);
      if (senderdp == null) {
        break missingId;
      }

      id = R.id.sendernameview;
      FontTextView sendernameview = ViewBindings.findChildViewById(rootView, id);
      if (sendernameview == null) {
        break missingId;
      }

      id = R.id.stub_audio;
      ViewStub stubAudio = ViewBindings.findChildViewById(rootView, id);
      if (stubAudio == null) {
        break missingId;
      }

      id = R.id.stub_file;
      ViewStub stubFile = ViewBindings.findChildViewById(rootView, id);
      if (stubFile == null) {
        break missingId;
      }

      id = R.id.stub_image;
      ViewStub stubImage = ViewBindings.findChildViewById(rootView, id);
      if (stubImage == null) {
        break missingId;
      }

      id = R.id.stub_video;
      ViewStub stubVideo = ViewBindings.findChildViewById(rootView, id);
      if (stubVideo == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      FontTextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_error;
      FontTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new GcBotAttachmentInputBinding((LinearLayout) rootView, attachmentParent,
          curvedCardView, binding_gcFileEmptyState, llGcInputCard, msgtypesHolderParent, senderdp,
          sendernameview, stubAudio, stubFile, stubImage, stubVideo, tvCardTitle, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
