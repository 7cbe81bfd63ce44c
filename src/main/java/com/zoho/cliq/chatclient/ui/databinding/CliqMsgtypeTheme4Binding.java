/*
 * Wraps the cliq_msgtype_theme4 layout, a LinearLayout root with sixteen child views found by ID,
 * in an object whose public final fields give typed access to each of them. Callers either inflate
 * the layout through one of the two inflate methods, both of which end in bind, or pass an already
 * inflated root to bind directly. bind looks the children up in a fixed order and throws on the
 * first one that is absent, so an instance exists only when every field is filled. getRoot and
 * themeParent return the same LinearLayout.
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

public final class CliqMsgtypeTheme4Binding implements ViewBinding {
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
  public final RelativeLayout custommsgImageHolder;

  /**
   * A CardView with its own ID, separate from the RelativeLayout custommsgImageHolder above; each
   * is resolved by its own lookup in bind.
   */
  @NonNull
  public final CardView custommsgImageHolder1;

  @NonNull
  public final FontTextView custommsgMsg;

  @NonNull
  public final FontTextView custommsgTitle;

  @NonNull
  public final View lineview;

  /**
   * Not a child found by ID but the root itself cast to LinearLayout, so changes made through this
   * field apply to the whole inflated view.
   */
  @NonNull
  public final LinearLayout themeParent;

  @NonNull
  public final View threadSplitLine;

  private CliqMsgtypeTheme4Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView brokenImageThumbnail, @NonNull RelativeLayout buttonviewholder,
      @NonNull CardView curvedCardView, @NonNull FontTextView custommsgButton1Text,
      @NonNull RelativeLayout custommsgButton1View, @NonNull ImageView custommsgButtonMoreimage,
      @NonNull RelativeLayout custommsgButtonMoreview,
      @NonNull ProgressBar custommsgButtonProgress, @NonNull ImageView custommsgButtonTick,
      @NonNull ImageView custommsgImage, @NonNull RelativeLayout custommsgImageHolder,
      @NonNull CardView custommsgImageHolder1, @NonNull FontTextView custommsgMsg,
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
    this.custommsgImageHolder1 = custommsgImageHolder1;
    this.custommsgMsg = custommsgMsg;
    this.custommsgTitle = custommsgTitle;
    this.lineview = lineview;
    this.themeParent = themeParent;
    this.threadSplitLine = threadSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqMsgtypeTheme4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMsgtypeTheme4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater uses parent only to build the root's layout params and
    // returns the layout root rather than parent; attaching is then done by hand so that bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.cliq_msgtype_theme4, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqMsgtypeTheme4Binding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID, which is then reported.
    int id;
    // Each step sets id before it searches, so when a break leaves this block id names the first
    // absent view in the order below; a complete pass returns from inside the block and never
    // reaches the throw.
    missingId: {
      id = R.id.broken_image_thumbnail;
      // findChildViewById returns null when no view under rootView carries this ID; a view of
      // another class under the ID instead fails with ClassCastException at the assignment, not
      // through the missing-ID report.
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
      RelativeLayout custommsgImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (custommsgImageHolder == null) {
        break missingId;
      }

      id = R.id.custommsg_image_holder1;
      CardView custommsgImageHolder1 = ViewBindings.findChildViewById(rootView, id);
      if (custommsgImageHolder1 == null) {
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

      // The root is cast rather than looked up, and id is not updated, so a root that is not a
      // LinearLayout fails here with ClassCastException instead of the missing-ID message.
      LinearLayout themeParent = (LinearLayout) rootView;

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      // The cast root is passed twice, once as rootView and once as themeParent.
      return new CliqMsgtypeTheme4Binding((LinearLayout) rootView, brokenImageThumbnail,
          buttonviewholder, curvedCardView, custommsgButton1Text, custommsgButton1View,
          custommsgButtonMoreimage, custommsgButtonMoreview, custommsgButtonProgress,
          custommsgButtonTick, custommsgImage, custommsgImageHolder, custommsgImageHolder1,
          custommsgMsg, custommsgTitle, lineview, themeParent, threadSplitLine);
    }
    // Reached only by a break. For example, if custommsg_title is absent but every earlier view is
    // found, id still holds R.id.custommsg_title and getResourceName turns it into its full
    // package:id/custommsg_title name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
