/*
 * Binds the views of the cliq_msgtype_theme10 layout to sixteen typed final fields, fifteen found
 * by id and one, themeParent, being the LinearLayout root itself. The two inflate overloads both
 * end in bind, and bind also accepts a root inflated elsewhere. bind resolves the ids in a fixed
 * order and throws at the first one that is absent, so a returned instance never holds a null
 * view.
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

public final class CliqMsgtypeTheme10Binding implements ViewBinding {
  /**
   * This is the view handed to bind, cast to LinearLayout, and getRoot returns it; it is the same
   * object as themeParent.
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
  public final ImageView lineview;

  /**
   * Not found by id; bind stores the root here, so this and getRoot() are one view.
   */
  @NonNull
  public final LinearLayout themeParent;

  @NonNull
  public final View threadSplitLine;

  /**
   * Private, so bind is the only way to create an instance; the arguments are stored without
   * checks.
   */
  private CliqMsgtypeTheme10Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonviewholder, @NonNull CardView curvedCardView,
      @NonNull FontTextView custommsgButton1Text, @NonNull RelativeLayout custommsgButton1View,
      @NonNull ProgressBar custommsgButton2Progress, @NonNull FontTextView custommsgButton2Text,
      @NonNull ImageView custommsgButton2Tick, @NonNull RelativeLayout custommsgButton2View,
      @NonNull ImageView custommsgButtonMoreimage, @NonNull RelativeLayout custommsgButtonMoreview,
      @NonNull ProgressBar custommsgButtonProgress, @NonNull ImageView custommsgButtonTick,
      @NonNull RecyclerView formattedmsgrecyclerview, @NonNull ImageView lineview,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place getRoot() in a hierarchy
   * and the root's layout_ attributes get no LayoutParams.
   */
  @NonNull
  public static CliqMsgtypeTheme10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMsgtypeTheme10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot: parent still supplies the root's LayoutParams, and
    // attaching by hand below keeps the return value as the layout root rather than parent.
    View root = inflater.inflate(R.layout.cliq_msgtype_theme10, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the casts below throw ClassCastException, and all fifteen
   * looked-up ids must exist among its descendants.
   */
  @NonNull
  public static CliqMsgtypeTheme10Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the null check and breaks out of this block on a miss, so id
    // then names the first absent view. Example: if custommsg_button2_tick is the first id not
    // found, the exception names it and custommsg_button2_view and the later ids are never
    // checked.
    missingId: {
      id = R.id.buttonviewholder;
      // findChildViewById returns null rather than throwing when no descendant has the id; each
      // check below depends on that.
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
      ImageView lineview = ViewBindings.findChildViewById(rootView, id);
      if (lineview == null) {
        break missingId;
      }

      // The root is cast, not looked up, so no null check applies; a root of another type throws
      // ClassCastException before thread_split_line is checked.
      LinearLayout themeParent = (LinearLayout) rootView;

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      // This is reached only after every lookup succeeded; rootView and themeParent receive the
      // same object.
      return new CliqMsgtypeTheme10Binding((LinearLayout) rootView, buttonviewholder, curvedCardView,
          custommsgButton1Text, custommsgButton1View, custommsgButton2Progress,
          custommsgButton2Text, custommsgButton2Tick, custommsgButton2View, custommsgButtonMoreimage,
          custommsgButtonMoreview, custommsgButtonProgress, custommsgButtonTick,
          formattedmsgrecyclerview, lineview, themeParent, threadSplitLine);
    }
    // id still holds the failed lookup's id here, and getResourceName turns it into the full
    // resource name that the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException, so nothing forces callers to
    // handle it, and binding a root without all required ids fails here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
