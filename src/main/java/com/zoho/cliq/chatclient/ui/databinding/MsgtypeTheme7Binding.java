/*
 * Wraps the msgtype_theme7 layout, holding sixteen public, final, non-null view references so
 * callers can reach them directly instead of repeating lookups. One of these references,
 * themeParent, is the root itself. You create an instance through inflate, which builds the tree
 * and passes it to bind, or through bind alone for a tree that already exists. bind resolves every
 * required view first and only then runs the private constructor. A binding therefore stays tied
 * to one tree, and removing or renaming any of these ids in the layout makes bind throw.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class MsgtypeTheme7Binding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same root object here and into themeParent, so both fields
   * always point at one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView brokenImageThumbnail;

  @NonNull
  public final RelativeLayout buttonviewholder;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final FontTextView custommsgButton1Text;

  @NonNull
  public final RelativeLayout custommsgButton1View;

  @NonNull
  public final ImageView custommsgButtonMoreimage;

  @NonNull
  public final RelativeLayout custommsgButtonMoreview;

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
   * Not found by id: bind assigns the root view itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout themeParent;

  @NonNull
  public final View threadSplitLine;

  /**
   * Private, so instances come only from bind, and only after every required view has been found
   * non-null.
   */
  private MsgtypeTheme7Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView brokenImageThumbnail, @NonNull RelativeLayout buttonviewholder,
      @NonNull CardView curvedCardView, @NonNull FontTextView custommsgButton1Text,
      @NonNull RelativeLayout custommsgButton1View, @NonNull ImageView custommsgButtonMoreimage,
      @NonNull RelativeLayout custommsgButtonMoreview, @NonNull ProgressBar custommsgButtonProgress,
      @NonNull ImageView custommsgButtonTick, @NonNull ImageView custommsgImage,
      @NonNull CardView custommsgImageHolder, @NonNull FontTextView custommsgMsg,
      @NonNull FontTextView custommsgTitle, @NonNull View lineview,
      @NonNull LinearLayout themeParent, @NonNull View threadSplitLine) {
    this.rootView = rootView;
    this.brokenImageThumbnail = brokenImageThumbnail;
    this.buttonviewholder = buttonviewholder;
    this.curvedCardView = curvedCardView;
    this.custommsgButton1Text = custommsgButton1Text;
    this.custommsgButton1View = custommsgButton1View;
    this.custommsgButtonMoreimage = custommsgButtonMoreimage;
    this.custommsgButtonMoreview = custommsgButtonMoreview;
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
    // Returns the top view of the inflated tree, which is the view a caller adds to a container
    // when inflate was not asked to attach it.
    return rootView;
  }

  @NonNull
  public static MsgtypeTheme7Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container, and the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeTheme7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to the
    // parent's type, while the actual attachment is left to the step below.
    View root = inflater.inflate(R.layout.msgtype_theme7, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding runs after attachment, so if a view is missing, bind throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static MsgtypeTheme7Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first null, so only the first missing id is
    // reported. For example, if custommsg_image is absent while the nine ids before it are
    // present, id still holds R.id.custommsg_image when the block exits.
    missingId: {
      id = R.id.broken_image_thumbnail;
      // The generic return type ties each id to its expected widget class. A view that exists
      // under this id but has another class fails here with ClassCastException, not with the
      // missing-view error.
      ImageView brokenImageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (brokenImageThumbnail == null) {
        break missingId;
      }

      id = R.id.buttonviewholder;
      RelativeLayout buttonviewholder = ViewBindings.findChildViewById(rootView, id);
      if (buttonviewholder == null) {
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

      id = R.id.custommsg_button_moreimage;
      ImageView custommsgButtonMoreimage = ViewBindings.findChildViewById(rootView, id);
      if (custommsgButtonMoreimage == null) {
        break missingId;
      }

      id = R.id.custommsg_button_moreview;
      RelativeLayout custommsgButtonMoreview = ViewBindings.findChildViewById(rootView, id);
      if (custommsgButtonMoreview == null) {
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

      // The root is cast, not searched for. A root that is not a LinearLayout throws
      // ClassCastException here, before thread_split_line is ever checked.
      LinearLayout themeParent = (LinearLayout) rootView;

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each constructor argument is non-null as its
      // annotation requires.
      return new MsgtypeTheme7Binding((LinearLayout) rootView, brokenImageThumbnail, buttonviewholder,
          curvedCardView, custommsgButton1Text, custommsgButton1View, custommsgButtonMoreimage,
          custommsgButtonMoreview, custommsgButtonProgress, custommsgButtonTick, custommsgImage,
          custommsgImageHolder, custommsgMsg, custommsgTitle, lineview, themeParent,
          threadSplitLine);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover from a layout lacking one of these views must catch
    // NullPointerException, since that is what this path throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
