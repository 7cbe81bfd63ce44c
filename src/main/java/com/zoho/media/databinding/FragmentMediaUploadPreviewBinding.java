/*
 * Holds typed references to the views of the media upload preview layout so callers can reach each
 * one without looking it up by id. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind looks up fifteen child views by id in a fixed order and stops at the
 * first one that is absent, throwing an exception that names that view's resource. If every lookup
 * succeeds, bind casts the root to ConstraintLayout and passes it and the views to the private
 * constructor. Every field is final and set once, so a binding never changes after it is built.
 */
package com.zoho.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zoho.media.R;
import com.zoho.media.picker.ui.ComposerEditText;

/**
 * The constructor is private, so instances come only from bind, either directly or through
 * inflate.
 */
public final class FragmentMediaUploadPreviewBinding implements ViewBinding {
  /**
   * Root of the layout. It is private and reached through getRoot, which is the method the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioMuteIcon;

  @NonNull
  public final Barrier barrierComposer;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageButton imageViewCamera;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewCrop;

  @NonNull
  public final ImageView imageViewDelete;

  @NonNull
  public final ImageView imageViewEdit;

  @NonNull
  public final ImageView imageViewSend;

  @NonNull
  public final ViewPager2 pagerPreview;

  @NonNull
  public final ProgressBar progressSend;

  @NonNull
  public final RecyclerView recyclerViewFileList;

  /**
   * The view with id textView_composer must be a ComposerEditText or a subclass of it, because
   * bind assigns the lookup result to a local of that type and would throw ClassCastException
   * otherwise.
   */
  @NonNull
  public final ComposerEditText textViewComposer;

  @NonNull
  public final View viewComposerBackground;

  private FragmentMediaUploadPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView audioMuteIcon, @NonNull Barrier barrierComposer,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ImageButton imageViewCamera, @NonNull ImageView imageViewClose,
      @NonNull ImageView imageViewCrop, @NonNull ImageView imageViewDelete,
      @NonNull ImageView imageViewEdit, @NonNull ImageView imageViewSend,
      @NonNull ViewPager2 pagerPreview, @NonNull ProgressBar progressSend,
      @NonNull RecyclerView recyclerViewFileList, @NonNull ComposerEditText textViewComposer,
      @NonNull View viewComposerBackground) {
    this.rootView = rootView;
    this.audioMuteIcon = audioMuteIcon;
    this.barrierComposer = barrierComposer;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageViewCamera = imageViewCamera;
    this.imageViewClose = imageViewClose;
    this.imageViewCrop = imageViewCrop;
    this.imageViewDelete = imageViewDelete;
    this.imageViewEdit = imageViewEdit;
    this.imageViewSend = imageViewSend;
    this.pagerPreview = pagerPreview;
    this.progressSend = progressSend;
    this.recyclerViewFileList = recyclerViewFileList;
    this.textViewComposer = textViewComposer;
    this.viewComposerBackground = viewComposerBackground;
  }

  /**
   * Returns the root that bind received. The return type is ConstraintLayout because bind already
   * cast the root to that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static FragmentMediaUploadPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentMediaUploadPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false still lets a non-null parent supply layout params.
    // In that case inflate returns the layout root instead of the parent, and the layout root is
    // the view bind needs.
    View root = inflater.inflate(R.layout.fragment_media_upload_preview, parent, false);
    if (attachToParent) {
      // Attaching after inflation adds the root as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout and its tree must contain every required id. A root of any
   * other type fails the cast at the end with ClassCastException.
   */
  @NonNull
  public static FragmentMediaUploadPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception, with
    // id left at the view that was not found. For example, if imageView_camera is absent, id holds
    // R.id.imageView_camera and the lookups after it are never tried.
    missingId: {
      id = R.id.audio_mute_icon;
      ImageView audioMuteIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioMuteIcon == null) {
        break missingId;
      }

      id = R.id.barrier_composer;
      Barrier barrierComposer = ViewBindings.findChildViewById(rootView, id);
      if (barrierComposer == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.imageView_camera;
      ImageButton imageViewCamera = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCamera == null) {
        break missingId;
      }

      id = R.id.imageView_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.imageView_crop;
      ImageView imageViewCrop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCrop == null) {
        break missingId;
      }

      id = R.id.imageView_delete;
      ImageView imageViewDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDelete == null) {
        break missingId;
      }

      id = R.id.imageView_edit;
      ImageView imageViewEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEdit == null) {
        break missingId;
      }

      id = R.id.imageView_send;
      ImageView imageViewSend = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSend == null) {
        break missingId;
      }

      id = R.id.pager_preview;
      ViewPager2 pagerPreview = ViewBindings.findChildViewById(rootView, id);
      if (pagerPreview == null) {
        break missingId;
      }

      id = R.id.progress_send;
      ProgressBar progressSend = ViewBindings.findChildViewById(rootView, id);
      if (progressSend == null) {
        break missingId;
      }

      id = R.id.recyclerView_fileList;
      RecyclerView recyclerViewFileList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFileList == null) {
        break missingId;
      }

      id = R.id.textView_composer;
      ComposerEditText textViewComposer = ViewBindings.findChildViewById(rootView, id);
      if (textViewComposer == null) {
        break missingId;
      }

      id = R.id.view_composer_background;
      View viewComposerBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewComposerBackground == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view.
      return new FragmentMediaUploadPreviewBinding((ConstraintLayout) rootView, audioMuteIcon,
          barrierComposer, guidelineEnd, guidelineStart, imageViewCamera, imageViewClose,
          imageViewCrop, imageViewDelete, imageViewEdit, imageViewSend, pagerPreview, progressSend,
          recyclerViewFileList, textViewComposer, viewComposerBackground);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned for a partial match: a layout that lacks any required view always ends
    // here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
