/*
 * Binds the camera layout's views to public fields. inflate builds the layout and passes its root
 * to bind. bind looks up each required child view by id, in a fixed order, and builds the object
 * from them only if all 21 are found. The first lookup that returns null aborts with an exception
 * naming that view's resource. getRoot returns the root, which bind casts to ConstraintLayout.
 */
package com.zoho.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.media.R;

/**
 * Holds the views of the camera layout. Every field is non-null once bind returns.
 */
public final class FragmentCameraBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ImageView cameraPreviewFrameView;

  @NonNull
  public final ProgressBar captureProgress;

  @NonNull
  public final TextView emptyStateButton;

  @NonNull
  public final TextView emptyStateDesc;

  /**
   * Holds the Group view itself, not the views it lists; its referenced ids are resolved by
   * ConstraintLayout.
   */
  @NonNull
  public final Group emptyStateGroup;

  @NonNull
  public final TextView emptyStateTitle;

  @NonNull
  public final Group groupRecordingTime;

  /**
   * Guidelines are found and stored like any other child view.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewOpenGallery;

  @NonNull
  public final ImageView imageViewSwitchCamera;

  @NonNull
  public final ImageView imageViewSwitchFlashMode;

  @NonNull
  public final TextView textSelectionCount;

  @NonNull
  public final TextView textViewRecordingTime;

  @NonNull
  public final TextView videoCaptureInfo;

  @NonNull
  public final View viewCaptureButton;

  @NonNull
  public final View viewCaptureButtonCirlce;

  @NonNull
  public final View viewFlashScreen;

  @NonNull
  public final View viewRecordingTimeBg;

  /**
   * Private, and called only from bind once every lookup has succeeded. The argument order must
   * match the call at the end of bind, and several neighbouring arguments share a type, so a swap
   * there would still compile.
   */
  private FragmentCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView cameraPreview,
      @NonNull ImageView cameraPreviewFrameView,
      @NonNull ProgressBar captureProgress,
      @NonNull TextView emptyStateButton,
      @NonNull TextView emptyStateDesc,
      @NonNull Group emptyStateGroup,
      @NonNull TextView emptyStateTitle,
      @NonNull Group groupRecordingTime,
      @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop,
      @NonNull ImageView imageViewClose,
      @NonNull ImageView imageViewOpenGallery,
      @NonNull ImageView imageViewSwitchCamera,
      @NonNull ImageView imageViewSwitchFlashMode,
      @NonNull TextView textSelectionCount,
      @NonNull TextView textViewRecordingTime,
      @NonNull TextView videoCaptureInfo,
      @NonNull View viewCaptureButton,
      @NonNull View viewCaptureButtonCirlce,
      @NonNull View viewFlashScreen,
      @NonNull View viewRecordingTimeBg) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.cameraPreviewFrameView = cameraPreviewFrameView;
    this.captureProgress = captureProgress;
    this.emptyStateButton = emptyStateButton;
    this.emptyStateDesc = emptyStateDesc;
    this.emptyStateGroup = emptyStateGroup;
    this.emptyStateTitle = emptyStateTitle;
    this.groupRecordingTime = groupRecordingTime;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.imageViewClose = imageViewClose;
    this.imageViewOpenGallery = imageViewOpenGallery;
    this.imageViewSwitchCamera = imageViewSwitchCamera;
    this.imageViewSwitchFlashMode = imageViewSwitchFlashMode;
    this.textSelectionCount = textSelectionCount;
    this.textViewRecordingTime = textViewRecordingTime;
    this.videoCaptureInfo = videoCaptureInfo;
    this.viewCaptureButton = viewCaptureButton;
    this.viewCaptureButtonCirlce = viewCaptureButtonCirlce;
    this.viewFlashScreen = viewFlashScreen;
    this.viewRecordingTimeBg = viewRecordingTimeBg;
  }

  /**
   * Returns the same root that bind received, already cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that parent, when given, only supplies layout params. The view is added
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, and its subtree must contain each of the 21 ids below
   * with a view of the matching class. A view of another class throws ClassCastException at its
   * assignment, because the lookup's generic result is cast to the variable's type.
   */
  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. When a lookup fails, it still holds that id, which is what
    // the error message reports.
    int id;
    // A labelled block: any break jumps to the code after it, so only the path where all lookups
    // succeed reaches the return inside.
    missingId: {
      // id is set before each lookup. That makes the break leave the failing id behind, not the
      // last one found.
      id = R.id.camera_preview;
      // findChildViewById searches the views under the root for this id and returns null when none
      // matches.
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        // Leaves the block at the first missing view; the remaining ids are not checked.
        break missingId;
      }

      id = R.id.camera_preview_frame_view;
      ImageView cameraPreviewFrameView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewFrameView == null) {
        break missingId;
      }

      id = R.id.capture_progress;
      ProgressBar captureProgress = ViewBindings.findChildViewById(rootView, id);
      if (captureProgress == null) {
        break missingId;
      }

      id = R.id.empty_state_button;
      TextView emptyStateButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateButton == null) {
        break missingId;
      }

      id = R.id.empty_state_desc;
      TextView emptyStateDesc = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateDesc == null) {
        break missingId;
      }

      id = R.id.empty_state_group;
      // A Group is looked up by id just like a visible view.
      Group emptyStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateGroup == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.group_recording_time;
      // Looked up by its id like the other Group, and stored as the Group object itself.
      Group groupRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (groupRecordingTime == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      // The two guidelines are required too; a layout without them fails here.
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imageView_close;
      // The four image views from here on are checked in the same order as the fields are passed
      // to the constructor.
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.imageView_open_gallery;
      ImageView imageViewOpenGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOpenGallery == null) {
        break missingId;
      }

      id = R.id.imageView_switch_camera;
      ImageView imageViewSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSwitchCamera == null) {
        break missingId;
      }

      id = R.id.imageView_switch_flash_mode;
      ImageView imageViewSwitchFlashMode = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSwitchFlashMode == null) {
        break missingId;
      }

      id = R.id.text_selection_count;
      // From here the lookups move to the text views; each is only required to be found, and its
      // text is not read.
      TextView textSelectionCount = ViewBindings.findChildViewById(rootView, id);
      if (textSelectionCount == null) {
        break missingId;
      }

      id = R.id.textView_recording_time;
      TextView textViewRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecordingTime == null) {
        break missingId;
      }

      id = R.id.video_capture_info;
      TextView videoCaptureInfo = ViewBindings.findChildViewById(rootView, id);
      if (videoCaptureInfo == null) {
        break missingId;
      }

      id = R.id.view_capture_button;
      // These four are typed as plain View, so any view class with these ids passes.
      View viewCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (viewCaptureButton == null) {
        break missingId;
      }

      id = R.id.view_capture_button_cirlce;
      // The id keeps the spelling "cirlce", and the layout must use that same spelling.
      View viewCaptureButtonCirlce = ViewBindings.findChildViewById(rootView, id);
      if (viewCaptureButtonCirlce == null) {
        break missingId;
      }

      id = R.id.view_flash_screen;
      View viewFlashScreen = ViewBindings.findChildViewById(rootView, id);
      if (viewFlashScreen == null) {
        break missingId;
      }

      id = R.id.view_recording_time_bg;
      View viewRecordingTimeBg = ViewBindings.findChildViewById(rootView, id);
      if (viewRecordingTimeBg == null) {
        break missingId;
      }

      // Reached only after all 21 lookups return non-null. The cast of the root throws if the
      // layout's root is not a ConstraintLayout.
      return new FragmentCameraBinding((ConstraintLayout) rootView, cameraPreview, cameraPreviewFrameView, captureProgress, emptyStateButton, emptyStateDesc, emptyStateGroup, emptyStateTitle, groupRecordingTime, guidelineBottom, guidelineTop, imageViewClose, imageViewOpenGallery, imageViewSwitchCamera, imageViewSwitchFlashMode, textSelectionCount, textViewRecordingTime, videoCaptureInfo, viewCaptureButton, viewCaptureButtonCirlce, viewFlashScreen, viewRecordingTimeBg);
    }
    // Turns the failing numeric id into its resource name for the message, so a missing
    // camera_preview reports that name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException whose message names the missing view. No partial binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
