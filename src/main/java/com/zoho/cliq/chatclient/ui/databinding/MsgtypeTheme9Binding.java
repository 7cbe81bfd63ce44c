/*
 * Wraps the msgtype_theme9 layout, holding fourteen public, final, non-null view references, one
 * of which, themeParent, is the root itself. Unlike the theme 7 and 8 bindings, this one binds a
 * RecyclerView under buttons_view and has no moreimage or moreview views. You create an instance
 * through inflate, which builds the tree and calls bind, or through bind on an existing tree. bind
 * checks each required id in order and builds the binding only after all of them are found.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class MsgtypeTheme9Binding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same root object here and into themeParent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView brokenImageThumbnail;

  /**
   * A RecyclerView here rather than a RelativeLayout, so code written for the theme 7 or 8
   * bindings cannot use this field in the same way.
   */
  @NonNull
  public final RecyclerView buttonsView;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final FontTextView custommsgButton1Text;

  @NonNull
  public final RelativeLayout custommsgButton1View;

  @NonNull
  public final ProgressBar custommsgButtonProgress;

  @NonNull
  public final ImageView custommsgButtonTick;

  @NonNull
  public final ImageView custommsgImage;

  @NonNull
  public final CardView custommsgImageHolder;

  @NonNull
  public final FontTextView custommsgMsg;

  @NonNull
  public final FontTextView custommsgTitle;

  @NonNull
  public final View lineview;

  /**
   * Assigned the root view cast to LinearLayout, not looked up, so it is the object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout themeParent;

  @NonNull
  public final View threadSplitLine;

  /**
   * Reached only from bind, once every lookup has returned a view.
   */
  private MsgtypeTheme9Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView brokenImageThumbnail, @NonNull RecyclerView buttonsView,
      @NonNull CardView curvedCardView, @NonNull FontTextView custommsgButton1Text,
      @NonNull RelativeLayout custommsgButton1View, @NonNull ProgressBar custommsgButtonProgress,
      @NonNull ImageView custommsgButtonTick, @NonNull ImageView custommsgImage,
      @NonNull CardView custommsgImageHolder, @NonNull FontTextView custommsgMsg,
      @NonNull FontTextView custommsgTitle, @NonNull View lineview,
      @NonNull LinearLayout themeParent, @NonNull View threadSplitLine) {
    this.rootView = rootView;
    this.brokenImageThumbnail = brokenImageThumbnail;
    this.buttonsView = buttonsView;
    this.curvedCardView = curvedCardView;
    this.custommsgButton1Text = custommsgButton1Text;
    this.custommsgButton1View = custommsgButton1View;
    this.custommsgButtonProgress = custommsgButtonProgress;
    this.custommsgButtonTick = custommsgButtonTick;
    this.custommsgImage = custommsgImage;
    this.custommsgImageHolder = custommsgImageHolder;
    this.custommsgMsg = custommsgMsg;
    this.custommsgTitle = custommsgTitle;
    this.lineview = lineview;
    this.themeParent = themeParent;
    this.threadSplitLine = threadSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root LinearLayout, which the caller must place itself unless inflate attached it.
    return rootView;
  }

  @NonNull
  public static MsgtypeTheme9Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeTheme9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment happens below when requested.
    View root = inflater.inflate(R.layout.msgtype_theme9, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static MsgtypeTheme9Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    // Only the first missing id is reported. For example, if custommsg_image is absent while the
    // seven ids before it are present, id holds R.id.custommsg_image when the block exits.
    missingId: {
      id = R.id.broken_image_thumbnail;
      // An id found on a view of another class fails here with ClassCastException, not with the
      // missing-view error.
      ImageView brokenImageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (brokenImageThumbnail == null) {
        break missingId;
      }

      id = R.id.buttons_view;
      // Layouts for this binding must define buttons_view as a RecyclerView, or this assignment
      // throws ClassCastException.
      RecyclerView buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }

      id = R.id.curved_card_view;
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.custommsg_button1_text;
      FontTextView custommsgButton1Text = ViewBindings.findChildViewById(rootView, id);
      if (custommsgButton1Text == null) {
        break missingId;
      }

      id = R.id.custommsg_button1_view;
      RelativeLayout custommsgButton1View = ViewBindings.findChildViewById(rootView, id);
      if (custommsgButton1View == null) {
        break missingId;
      }

      id = R.id.custommsg_button_progress;
      ProgressBar custommsgButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (custommsgButtonProgress == null) {
        break missingId;
      }

      id = R.id.custommsg_button_tick;
      ImageView custommsgButtonTick = ViewBindings.findChildViewById(rootView, id);
      if (custommsgButtonTick == null) {
        break missingId;
      }

      id = R.id.custommsg_image;
      ImageView custommsgImage = ViewBindings.findChildViewById(rootView, id);
      if (custommsgImage == null) {
        break missingId;
      }

      id = R.id.custommsg_image_holder;
      CardView custommsgImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (custommsgImageHolder == null) {
        break missingId;
      }

      id = R.id.custommsg_msg;
      FontTextView custommsgMsg = ViewBindings.findChildViewById(rootView, id);
      if (custommsgMsg == null) {
        break missingId;
      }

      id = R.id.custommsg_title;
      FontTextView custommsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (custommsgTitle == null) {
        break missingId;
      }

      id = R.id.lineview;
      View lineview = ViewBindings.findChildViewById(rootView, id);
      if (lineview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before thread_split_line
      // is checked.
      LinearLayout themeParent = (LinearLayout) rootView;

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      // Every argument is non-null by this point, matching the constructor's annotations.
      return new MsgtypeTheme9Binding((LinearLayout) rootView, brokenImageThumbnail, buttonsView,
          curvedCardView, custommsgButton1Text, custommsgButton1View, custommsgButtonProgress,
          custommsgButtonTick, custommsgImage, custommsgImageHolder, custommsgMsg, custommsgTitle,
          lineview, themeParent, threadSplitLine);
    }
    // id keeps the value from the failed lookup, and getResourceName turns it into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so that is the type callers must catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
