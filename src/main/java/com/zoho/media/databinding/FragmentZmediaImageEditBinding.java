/*
 * Binds the views of the image edit layout to typed fields. Both inflate overloads build the tree
 * from that layout and finish in bind. bind looks up twelve children in a fixed order, throws
 * naming the first one it cannot find, and otherwise wraps them with the ConstraintLayout root.
 * The children include a Jetpack Compose host and two project view classes, ZPaintView and
 * StrokeWidthSelector, and the ids in the layout must match those types. The binding only holds
 * references: it sets no listeners and no content.
 */
package com.zoho.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.media.R;
import com.zoho.media.picker.ui.customviews.StrokeWidthSelector;
import com.zoho.media.picker.ui.customviews.ZPaintView;

/**
 * Instances come only from bind, and their fields never change afterwards.
 */
public final class FragmentZmediaImageEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierComposer;

  /**
   * A ComposeView shows nothing until content is set on it. This binding only holds the reference
   * and sets no content.
   */
  @NonNull
  public final ComposeView colorSelector;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * The views with ids imageEditor and strokeSelector must be the project's ZPaintView and
   * StrokeWidthSelector, or their typed assignments in bind throw ClassCastException.
   */
  @NonNull
  public final ZPaintView imageEditor;

  @NonNull
  public final ImageView imagePaintErase;

  @NonNull
  public final ImageView imageViewEditClose;

  @NonNull
  public final ImageView imageViewEditDone;

  @NonNull
  public final ImageView imageViewEditRedo;

  @NonNull
  public final ImageView imageViewEditUndo;

  @NonNull
  public final StrokeWidthSelector strokeSelector;

  /**
   * A plain View, so any view class may carry the id verticalLine.
   */
  @NonNull
  public final View verticalLine;

  /**
   * Called only from bind after all twelve lookups have succeeded.
   */
  private FragmentZmediaImageEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierComposer, @NonNull ComposeView colorSelector,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ZPaintView imageEditor, @NonNull ImageView imagePaintErase,
      @NonNull ImageView imageViewEditClose, @NonNull ImageView imageViewEditDone,
      @NonNull ImageView imageViewEditRedo, @NonNull ImageView imageViewEditUndo,
      @NonNull StrokeWidthSelector strokeSelector, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.barrierComposer = barrierComposer;
    this.colorSelector = colorSelector;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageEditor = imageEditor;
    this.imagePaintErase = imagePaintErase;
    this.imageViewEditClose = imageViewEditClose;
    this.imageViewEditDone = imageViewEditDone;
    this.imageViewEditRedo = imageViewEditRedo;
    this.imageViewEditUndo = imageViewEditUndo;
    this.strokeSelector = strokeSelector;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static FragmentZmediaImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentZmediaImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind needs, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_zmedia_image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZmediaImageEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block goes to the exception with id set to the missing view. For
    // example, if imageViewEdit_redo is absent, the message names it, and the undo, strokeSelector
    // and verticalLine lookups never run.
    missingId: {
      // barrier_composer, guideline_end and guideline_start are the same R.id constants the upload
      // preview binding looks up. They do not clash, because each bind searches only the tree it
      // is given.
      id = R.id.barrier_composer;
      Barrier barrierComposer = ViewBindings.findChildViewById(rootView, id);
      if (barrierComposer == null) {
        break missingId;
      }

      // colorSelector must resolve to a ComposeView.
      id = R.id.colorSelector;
      ComposeView colorSelector = ViewBindings.findChildViewById(rootView, id);
      if (colorSelector == null) {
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

      id = R.id.imageEditor;
      ZPaintView imageEditor = ViewBindings.findChildViewById(rootView, id);
      if (imageEditor == null) {
        break missingId;
      }

      id = R.id.image_paint_erase;
      ImageView imagePaintErase = ViewBindings.findChildViewById(rootView, id);
      if (imagePaintErase == null) {
        break missingId;
      }

      id = R.id.imageViewEdit_close;
      ImageView imageViewEditClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEditClose == null) {
        break missingId;
      }

      id = R.id.imageViewEdit_done;
      ImageView imageViewEditDone = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEditDone == null) {
        break missingId;
      }

      id = R.id.imageViewEdit_redo;
      ImageView imageViewEditRedo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEditRedo == null) {
        break missingId;
      }

      id = R.id.imageViewEdit_undo;
      ImageView imageViewEditUndo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEditUndo == null) {
        break missingId;
      }

      id = R.id.strokeSelector;
      StrokeWidthSelector strokeSelector = ViewBindings.findChildViewById(rootView, id);
      if (strokeSelector == null) {
        break missingId;
      }

      id = R.id.verticalLine;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the layout is not a ConstraintLayout.
      return new FragmentZmediaImageEditBinding((ConstraintLayout) rootView, barrierComposer,
          colorSelector, guidelineEnd, guidelineStart, imageEditor, imagePaintErase,
          imageViewEditClose, imageViewEditDone, imageViewEditRedo, imageViewEditUndo,
          strokeSelector, verticalLine);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
