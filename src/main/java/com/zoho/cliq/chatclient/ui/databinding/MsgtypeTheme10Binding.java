/*
 * Ties the R.layout.msgtype_theme10 layout to sixteen typed final fields: a card, a RecyclerView,
 * and a group of views whose ids start with custommsg_button, plus a line and a split view. The
 * inflate overloads build the root unattached, add it to a parent if asked, and pass it to bind.
 * bind looks up fifteen children by id in a fixed order and casts the root to LinearLayout. That
 * cast gives the root field and themeParent the same object. One absent child stops the lookups
 * and raises a NullPointerException naming that child's resource; otherwise the private
 * constructor stores every view once.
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

/**
 * Implements ViewBinding, so code that only needs the root view can use getRoot without knowing
 * this layout's children.
 */
public final class MsgtypeTheme10Binding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is the same object that bind also stores in
   * themeParent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonviewholder;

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
  public final ImageView custommsgButtonMoreimage;

  @NonNull
  public final RelativeLayout custommsgButtonMoreview;

  @NonNull
  public final ProgressBar custommsgButtonProgress;

  @NonNull
  public final ImageView custommsgButtonTick;

  @NonNull
  public final RecyclerView formattedmsgrecyclerview;

  @NonNull
  public final View lineview;

  /**
   * The root itself, not a descendant: bind assigns the cast rootView here without any lookup.
   */
  @NonNull
  public final LinearLayout themeParent;

  @NonNull
  public final View threadSplitLine;

  /**
   * Private, so only bind creates instances, and every argument has been checked against null
   * before the call.
   */
  private MsgtypeTheme10Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonviewholder, @NonNull CardView curvedCardView,
      @NonNull FontTextView custommsgButton1Text, @NonNull RelativeLayout custommsgButton1View,
      @NonNull ProgressBar custommsgButton2Progress, @NonNull FontTextView custommsgButton2Text,
      @NonNull ImageView custommsgButton2Tick, @NonNull RelativeLayout custommsgButton2View,
      @NonNull ImageView custommsgButtonMoreimage, @NonNull RelativeLayout custommsgButtonMoreview,
      @NonNull ProgressBar custommsgButtonProgress, @NonNull ImageView custommsgButtonTick,
      @NonNull RecyclerView formattedmsgrecyclerview, @NonNull View lineview,
      @NonNull LinearLayout themeParent, @NonNull View threadSplitLine) {
    this.rootView = rootView;
    this.buttonviewholder = buttonviewholder;
    this.curvedCardView = curvedCardView;
    this.custommsgButton1Text = custommsgButton1Text;
    this.custommsgButton1View = custommsgButton1View;
    this.custommsgButton2Progress = custommsgButton2Progress;
    this.custommsgButton2Text = custommsgButton2Text;
    this.custommsgButton2Tick = custommsgButton2Tick;
    this.custommsgButton2View = custommsgButton2View;
    this.custommsgButtonMoreimage = custommsgButtonMoreimage;
    this.custommsgButtonMoreview = custommsgButtonMoreview;
    this.custommsgButtonProgress = custommsgButtonProgress;
    this.custommsgButtonTick = custommsgButtonTick;
    this.formattedmsgrecyclerview = formattedmsgrecyclerview;
    this.lineview = lineview;
    this.themeParent = themeParent;
    this.threadSplitLine = threadSplitLine;
  }

  /**
   * Returns the root already typed as LinearLayout through the covariant override, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout_ attributes are dropped, since no container exists
   * to build LayoutParams from.
   */
  @NonNull
  public static MsgtypeTheme10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeTheme10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater. The parent, if given, only supplies LayoutParams, and
    // root stays the inflated layout rather than the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.msgtype_theme10, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only once the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static MsgtypeTheme10Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported.
    int id;
    // The lookup order decides which id is reported. For example, if both custommsg_button2_tick
    // and lineview are absent, the break at custommsg_button2_tick comes first, so lineview is
    // never searched and only the tick is named.
    missingId: {
      id = R.id.buttonviewholder;
      LinearLayout buttonviewholder = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.formattedmsgrecyclerview;
      RecyclerView formattedmsgrecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (formattedmsgrecyclerview == null) {
        break missingId;
      }

      id = R.id.lineview;
      View lineview = ViewBindings.findChildViewById(rootView, id);
      if (lineview == null) {
        break missingId;
      }

      // No lookup runs here, so id still holds lineview. A root that is not a LinearLayout fails
      // with ClassCastException rather than the missing-view error.
      LinearLayout themeParent = (LinearLayout) rootView;

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The second cast of rootView yields the
      // same object passed as themeParent.
      return new MsgtypeTheme10Binding((LinearLayout) rootView, buttonviewholder, curvedCardView,
          custommsgButton1Text, custommsgButton1View, custommsgButton2Progress,
          custommsgButton2Text, custommsgButton2Tick, custommsgButton2View, custommsgButtonMoreimage,
          custommsgButtonMoreview, custommsgButtonProgress, custommsgButtonTick,
          formattedmsgrecyclerview, lineview, themeParent, threadSplitLine);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message names
    // the view as the layout does.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null or a partly filled binding; it either returns every view or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
