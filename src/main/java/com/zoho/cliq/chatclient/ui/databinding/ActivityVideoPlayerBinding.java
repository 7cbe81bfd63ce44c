/*
 * Binds the video player layout's thirteen required children, including four guidelines, to final
 * fields, so callers reach them without repeated lookups. Either inflate overload builds the
 * layout and hands its root to bind. bind looks up each child by id in declared order and throws a
 * NullPointerException naming the first one absent. When all are found, it casts the root to
 * ConstraintLayout and passes everything to the private constructor. No field changes after
 * construction.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * Instances come only from bind. Every public field refers to a view inside the tree that getRoot
 * returns.
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView downloadButton;

  @NonNull
  public final AppCompatImageView forwardButton;

  /**
   * The four Guideline fields are required like every other view, so removing a guideline from the
   * layout makes bind throw even though the guidelines are only positioning aids.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final ImageView optionsMenu;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final FontTextView subtitleTextView;

  @NonNull
  public final FontTextView titleTextView;

  /**
   * Typed as plain View, so nothing beyond View's own methods is available without a cast.
   */
  @NonNull
  public final View topbarBg;

  @NonNull
  public final ViewPager2 videoViewPager;

  /**
   * Called only from bind after all thirteen lookups succeed. Several parameters share a type,
   * such as three AppCompatImageView and two FontTextView, so a swapped argument would still
   * compile.
   */
  private ActivityVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView downloadButton, @NonNull AppCompatImageView forwardButton,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull ImageView imageViewBack, @NonNull ImageView optionsMenu,
      @NonNull AppCompatImageView shareButton, @NonNull FontTextView subtitleTextView,
      @NonNull FontTextView titleTextView, @NonNull View topbarBg,
      @NonNull ViewPager2 videoViewPager) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.forwardButton = forwardButton;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.imageViewBack = imageViewBack;
    this.optionsMenu = optionsMenu;
    this.shareButton = shareButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.topbarBg = topbarBg;
    this.videoViewPager = videoViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no layout parameters generated from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the layout's own root comes back; parent is used
    // only to generate layout parameters here.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Control leaves this labeled block only by the return at its end or a break, so the code
    // after it runs only on failure.
    missingId: {
      id = R.id.download_button;
      // findChildViewById returns an unchecked generic result, so a view of the wrong type under
      // this id fails here with ClassCastException instead of being reported as missing.
      AppCompatImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.forward_button;
      AppCompatImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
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

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imageView_back;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.options_menu;
      ImageView optionsMenu = ViewBindings.findChildViewById(rootView, id);
      if (optionsMenu == null) {
        break missingId;
      }

      id = R.id.share_button;
      AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      FontTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      FontTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topbar_bg;
      // Any view type satisfies this lookup, because the local is declared as View.
      View topbarBg = ViewBindings.findChildViewById(rootView, id);
      if (topbarBg == null) {
        break missingId;
      }

      id = R.id.video_view_pager;
      ViewPager2 videoViewPager = ViewBindings.findChildViewById(rootView, id);
      if (videoViewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; another root type throws
      // ClassCastException at this point.
      return new ActivityVideoPlayerBinding((ConstraintLayout) rootView, downloadButton,
          forwardButton, guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, imageViewBack,
          optionsMenu, shareButton, subtitleTextView, titleTextView, topbarBg, videoViewPager);
    }
    // Turns the id from the failed step into its resource name. For example, if only options_menu
    // is absent, the message ends with id/options_menu.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, and no binding is returned when any required view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
