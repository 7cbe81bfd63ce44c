/*
 * Binds the views of the media gallery layout to typed fields. Both inflate overloads build the
 * tree from that layout and end in bind. bind looks up seven child views by id, throws with the
 * name of the first one it cannot find, and otherwise wraps them with the ConstraintLayout root.
 * The constructor is reached only from bind, so every field is non-null and fixed once it is set.
 */
package com.zoho.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.media.R;

/**
 * Instances exist only through bind, because the constructor is private.
 */
public final class FragmentZmediaGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with id bottomview_selected must be a FloatingActionButton. Otherwise the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton bottomviewSelected;

  @NonNull
  public final FloatingActionButton fabOpenPreview;

  @NonNull
  public final ProgressBar galleryLoader;

  /**
   * This is the AppCompat Toolbar, not android.widget.Toolbar, so the layout must use that class
   * for gallery_toolbar.
   */
  @NonNull
  public final Toolbar galleryToolbar;

  @NonNull
  public final TextView mediaSelectionCount;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textSelectionCount;

  /**
   * Called only from bind after all seven lookups succeed.
   */
  private FragmentZmediaGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton bottomviewSelected,
      @NonNull FloatingActionButton fabOpenPreview, @NonNull ProgressBar galleryLoader,
      @NonNull Toolbar galleryToolbar, @NonNull TextView mediaSelectionCount,
      @NonNull RecyclerView recyclerView, @NonNull TextView textSelectionCount) {
    this.rootView = rootView;
    this.bottomviewSelected = bottomviewSelected;
    this.fabOpenPreview = fabOpenPreview;
    this.galleryLoader = galleryLoader;
    this.galleryToolbar = galleryToolbar;
    this.mediaSelectionCount = mediaSelectionCount;
    this.recyclerView = recyclerView;
    this.textSelectionCount = textSelectionCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given a container's layout params.
   */
  @NonNull
  public static FragmentZmediaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentZmediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root itself, which bind needs, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_zmedia_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZmediaGalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the code after this block, with id naming the view that was
    // missing. For example, if gallery_loader is absent, the message names gallery_loader and the
    // four lookups after it are skipped.
    missingId: {
      id = R.id.bottomview_selected;
      FloatingActionButton bottomviewSelected = ViewBindings.findChildViewById(rootView, id);
      if (bottomviewSelected == null) {
        break missingId;
      }

      id = R.id.fab_open_preview;
      FloatingActionButton fabOpenPreview = ViewBindings.findChildViewById(rootView, id);
      if (fabOpenPreview == null) {
        break missingId;
      }

      id = R.id.gallery_loader;
      ProgressBar galleryLoader = ViewBindings.findChildViewById(rootView, id);
      if (galleryLoader == null) {
        break missingId;
      }

      id = R.id.gallery_toolbar;
      Toolbar galleryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (galleryToolbar == null) {
        break missingId;
      }

      id = R.id.media_selection_count;
      TextView mediaSelectionCount = ViewBindings.findChildViewById(rootView, id);
      if (mediaSelectionCount == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_selection_count;
      TextView textSelectionCount = ViewBindings.findChildViewById(rootView, id);
      if (textSelectionCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the layout is not a ConstraintLayout.
      return new FragmentZmediaGalleryBinding((ConstraintLayout) rootView, bottomviewSelected,
          fabOpenPreview, galleryLoader, galleryToolbar, mediaSelectionCount, recyclerView,
          textSelectionCount);
    }
    // Converts the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
