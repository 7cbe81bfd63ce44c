/*
 * Binds the views of the msgtype_theme4 layout to typed final fields so callers can reach them
 * without repeated lookups. Either inflate overload loads the layout and hands the root to bind.
 * bind looks up every required child by resource id in a fixed order and passes them all to the
 * private constructor; bind can also be called directly on a root inflated elsewhere. The root
 * must be a LinearLayout, and it is stored twice, as rootView for getRoot and as the public
 * themeParent. A missing child stops binding with an exception naming the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * The binding class for the 'msgtype_theme4' layout file.
 */
public final class MsgtypeTheme4Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same LinearLayout object here and to themeParent, so the
   * two fields always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView brokenImageThumbnail;

  @NonNull
  public final ConstraintLayout buttonviewholder;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final FontTextView custommsgButton1Text;

  @NonNull
  public final RelativeLayout custommsgButton1View;

  @NonNull
  public final ProgressBar custommsgButton2Progress;

  @NonNull
  public final FontTextView custommsgButton2Text;

  @NonNull
  public final ImageView custommsgButton2Tick;

  @NonNull
  public final RelativeLayout custommsgButton2View;

  @NonNull
  public final ProgressBar custommsgButtonProgress;

  @NonNull
  public final ImageView custommsgButtonTick;

  @NonNull
  public final ImageView custommsgImage;

  @NonNull
  public final RelativeLayout custommsgImageHolder;

  @NonNull
  public final CardView custommsgImageHolder1;

  @NonNull
  public final FontTextView custommsgMsg;

  @NonNull
  public final FontTextView custommsgTitle;

  @NonNull
  public final FontTextView moreButtonsText;

  @NonNull
  public final RelativeLayout moreButtonsView;

  /**
   * Not found by id: it is the layout root itself, so changes made through it affect the whole
   * view that getRoot returns.
   */
  @NonNull
  public final LinearLayout themeParent;

  @NonNull
  public final View threadSplitLine;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private MsgtypeTheme4Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView brokenImageThumbnail, @NonNull ConstraintLayout buttonviewholder,
      @NonNull CardView curvedCardView, @NonNull FontTextView custommsgButton1Text,
      @NonNull RelativeLayout custommsgButton1View, @NonNull ProgressBar custommsgButton2Progress,
      @NonNull FontTextView custommsgButton2Text, @NonNull ImageView custommsgButton2Tick,
      @NonNull RelativeLayout custommsgButton2View, @NonNull ProgressBar custommsgButtonProgress,
      @NonNull ImageView custommsgButtonTick, @NonNull ImageView custommsgImage,
      @NonNull RelativeLayout custommsgImageHolder, @NonNull CardView custommsgImageHolder1,
      @NonNull FontTextView custommsgMsg, @NonNull FontTextView custommsgTitle,
      @NonNull FontTextView moreButtonsText, @NonNull RelativeLayout moreButtonsView,
      @NonNull LinearLayout themeParent, @NonNull View threadSplitLine) {
    this.rootView = rootView;
    this.brokenImageThumbnail = brokenImageThumbnail;
    this.buttonviewholder = buttonviewholder;
    this.curvedCardView = curvedCardView;
    this.custommsgButton1Text = custommsgButton1Text;
    this.custommsgButton1View = custommsgButton1View;
    this.custommsgButton2Progress = custommsgButton2Progress;
    this.custommsgButton2Text = custommsgButton2Text;
    this.custommsgButton2Tick = custommsgButton2Tick;
    this.custommsgButton2View = custommsgButton2View;
    this.custommsgButtonProgress = custommsgButtonProgress;
    this.custommsgButtonTick = custommsgButtonTick;
    this.custommsgImage = custommsgImage;
    this.custommsgImageHolder = custommsgImageHolder;
    this.custommsgImageHolder1 = custommsgImageHolder1;
    this.custommsgMsg = custommsgMsg;
    this.custommsgTitle = custommsgTitle;
    this.moreButtonsText = moreButtonsText;
    this.moreButtonsView = moreButtonsView;
    this.themeParent = themeParent;
    this.threadSplitLine = threadSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no container to build params from
   * and the root stays detached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static MsgtypeTheme4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeTheme4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but passing false lets the inflater build layout params for the root from
    // parent without attaching it. With true the inflater would return parent instead of the
    // layout root, which bind could not use.
    View root = inflater.inflate(R.layout.msgtype_theme4, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so a null parent is valid only together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy holds the msgtype_theme4 ids, not only one made by inflate.
   * It builds a new binding on each call and stores nothing on the view.
   */
  @NonNull
  public static MsgtypeTheme4Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup writes its id into id before searching, so after a break the variable holds
    // exactly the id that failed and later ids are never searched. The label shares its name with
    // the String declared after the block, which Java allows because labels and variables live
    // apart.
    missingId: {
      id = R.id.broken_image_thumbnail;
      // findChildViewById returns null rather than throwing when nothing under rootView matches,
      // and each null check below relies on that.
      ImageView brokenImageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (brokenImageThumbnail == null) {
        break missingId;
      }

      id = R.id.buttonviewholder;
      ConstraintLayout buttonviewholder = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.custommsg_button2_progress;
      ProgressBar custommsgButton2Progress = ViewBindings.findChildViewById(rootView, id);
      if (custommsgButton2Progress == null) {
        break missingId;
      }

      id = R.id.custommsg_button2_text;
      FontTextView custommsgButton2Text = ViewBindings.findChildViewById(rootView, id);
      if (custommsgButton2Text == null) {
        break missingId;
      }

      id = R.id.custommsg_button2_tick;
      ImageView custommsgButton2Tick = ViewBindings.findChildViewById(rootView, id);
      if (custommsgButton2Tick == null) {
        break missingId;
      }

      id = R.id.custommsg_button2_view;
      RelativeLayout custommsgButton2View = ViewBindings.findChildViewById(rootView, id);
      if (custommsgButton2View == null) {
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

      id = R.id.more_buttons_text;
      FontTextView moreButtonsText = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonsText == null) {
        break missingId;
      }

      id = R.id.more_buttons_view;
      RelativeLayout moreButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonsView == null) {
        break missingId;
      }

      // Taken from the root by cast, not looked up, so it cannot trigger the missing-id path. A
      // root that is not a LinearLayout throws ClassCastException here, before thread_split_line
      // is checked.
      LinearLayout themeParent = (LinearLayout) rootView;

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The root goes in twice, once as rootView
      // and once as themeParent.
      return new MsgtypeTheme4Binding((LinearLayout) rootView, brokenImageThumbnail,
          buttonviewholder, curvedCardView, custommsgButton1Text, custommsgButton1View,
          custommsgButton2Progress, custommsgButton2Text, custommsgButton2Tick,
          custommsgButton2View, custommsgButtonProgress, custommsgButtonTick, custommsgImage,
          custommsgImageHolder, custommsgImageHolder1, custommsgMsg, custommsgTitle,
          moreButtonsText, moreButtonsView, themeParent, threadSplitLine);
    }
    // Turns the failed id into its full resource name. For example, a layout lacking
    // custommsg_button2_tick breaks out with id set to R.id.custommsg_button2_tick, and the
    // message ends in id/custommsg_button2_tick.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing required view ends here instead of leaving a field null, which is what lets
    // all the fields be marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
