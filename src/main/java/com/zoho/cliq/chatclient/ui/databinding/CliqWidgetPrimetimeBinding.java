/*
 * Binds the views of the cliq_widget_primetime layout to typed fields in one pass. Either inflate
 * overload creates the root and hands it to bind, which finds each required view under that root
 * in a fixed order and passes them all to the private constructor. The first ID that cannot be
 * found stops the pass and raises an exception that names it, so a returned instance never holds a
 * null field. The instance keeps only these references.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqWidgetPrimetimeBinding implements ViewBinding {
  /**
   * Same object as primetimeParent: bind uses the root cast to LinearLayout for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final ConstraintLayout primetimeContainer;

  @NonNull
  public final ConstraintLayout primetimeDataParent;

  @NonNull
  public final ImageView primetimeIcon;

  @NonNull
  public final ImageView primetimeImage;

  @NonNull
  public final Button primetimeJoinButton;

  @NonNull
  public final LinearLayout primetimeJoinButtonParent;

  @NonNull
  public final FontTextView primetimeLiveText;

  @NonNull
  public final FontTextView primetimeMsg;

  @NonNull
  public final LinearLayout primetimeParent;

  @NonNull
  public final FontTextView primetimeTime;

  @NonNull
  public final FontTextView primetimeTitle;

  @NonNull
  public final FontTextView primetimeViewersCount;

  @NonNull
  public final ConstraintLayout primetimeViewersCountParent;

  @NonNull
  public final ImageView primetimeViewersIcon;

  /**
   * Private so callers must go through bind or inflate, which supply only views that were found.
   */
  private CliqWidgetPrimetimeBinding(@NonNull LinearLayout rootView,
      @NonNull CardView curvedCardView, @NonNull ConstraintLayout primetimeContainer,
      @NonNull ConstraintLayout primetimeDataParent, @NonNull ImageView primetimeIcon,
      @NonNull ImageView primetimeImage, @NonNull Button primetimeJoinButton,
      @NonNull LinearLayout primetimeJoinButtonParent, @NonNull FontTextView primetimeLiveText,
      @NonNull FontTextView primetimeMsg, @NonNull LinearLayout primetimeParent,
      @NonNull FontTextView primetimeTime, @NonNull FontTextView primetimeTitle,
      @NonNull FontTextView primetimeViewersCount,
      @NonNull ConstraintLayout primetimeViewersCountParent, @NonNull ImageView primetimeViewersIcon) {
    this.rootView = rootView;
    this.curvedCardView = curvedCardView;
    this.primetimeContainer = primetimeContainer;
    this.primetimeDataParent = primetimeDataParent;
    this.primetimeIcon = primetimeIcon;
    this.primetimeImage = primetimeImage;
    this.primetimeJoinButton = primetimeJoinButton;
    this.primetimeJoinButtonParent = primetimeJoinButtonParent;
    this.primetimeLiveText = primetimeLiveText;
    this.primetimeMsg = primetimeMsg;
    this.primetimeParent = primetimeParent;
    this.primetimeTime = primetimeTime;
    this.primetimeTitle = primetimeTitle;
    this.primetimeViewersCount = primetimeViewersCount;
    this.primetimeViewersCountParent = primetimeViewersCountParent;
    this.primetimeViewersIcon = primetimeViewersIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqWidgetPrimetimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root has no container layout params and stays unattached until
    // the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqWidgetPrimetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off in this call so that inflate returns the layout root, which bind
    // needs; the parent still provides layout params for that root.
    View root = inflater.inflate(R.layout.cliq_widget_primetime, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqWidgetPrimetimeBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block means some lookup returned null; the return at its end is reached
    // only when all of them succeed.
    missingId: {
      id = R.id.curved_card_view;
      // The result's type comes from the declared variable, so a view of another class under this
      // ID gives ClassCastException, not the missing-view error.
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.primetime_container;
      ConstraintLayout primetimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (primetimeContainer == null) {
        break missingId;
      }

      id = R.id.primetime_data_parent;
      ConstraintLayout primetimeDataParent = ViewBindings.findChildViewById(rootView, id);
      if (primetimeDataParent == null) {
        break missingId;
      }

      id = R.id.primetime_icon;
      ImageView primetimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (primetimeIcon == null) {
        break missingId;
      }

      id = R.id.primetime_image;
      ImageView primetimeImage = ViewBindings.findChildViewById(rootView, id);
      if (primetimeImage == null) {
        break missingId;
      }

      id = R.id.primetime_join_button;
      // Declared as a plain Button, so whatever view the layout holds under this ID must be a
      // Button or a subclass of it.
      Button primetimeJoinButton = ViewBindings.findChildViewById(rootView, id);
      if (primetimeJoinButton == null) {
        break missingId;
      }

      id = R.id.primetime_join_button_parent;
      LinearLayout primetimeJoinButtonParent = ViewBindings.findChildViewById(rootView, id);
      if (primetimeJoinButtonParent == null) {
        break missingId;
      }

      id = R.id.primetime_live_text;
      FontTextView primetimeLiveText = ViewBindings.findChildViewById(rootView, id);
      if (primetimeLiveText == null) {
        break missingId;
      }

      id = R.id.primetime_msg;
      FontTextView primetimeMsg = ViewBindings.findChildViewById(rootView, id);
      if (primetimeMsg == null) {
        break missingId;
      }

      // Taken from the root instead of by ID, so id keeps the previous value; the cast requires
      // the layout's root to be a LinearLayout.
      LinearLayout primetimeParent = (LinearLayout) rootView;

      id = R.id.primetime_time;
      FontTextView primetimeTime = ViewBindings.findChildViewById(rootView, id);
      if (primetimeTime == null) {
        break missingId;
      }

      id = R.id.primetime_title;
      FontTextView primetimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (primetimeTitle == null) {
        break missingId;
      }

      id = R.id.primetime_viewers_count;
      FontTextView primetimeViewersCount = ViewBindings.findChildViewById(rootView, id);
      if (primetimeViewersCount == null) {
        break missingId;
      }

      id = R.id.primetime_viewers_count_parent;
      ConstraintLayout primetimeViewersCountParent = ViewBindings.findChildViewById(rootView, id);
      if (primetimeViewersCountParent == null) {
        break missingId;
      }

      id = R.id.primetime_viewers_icon;
      ImageView primetimeViewersIcon = ViewBindings.findChildViewById(rootView, id);
      if (primetimeViewersIcon == null) {
        break missingId;
      }

      // The root is cast again for the private field; it is the same reference as primetimeParent.
      return new CliqWidgetPrimetimeBinding((LinearLayout) rootView, curvedCardView,
          primetimeContainer, primetimeDataParent, primetimeIcon, primetimeImage,
          primetimeJoinButton, primetimeJoinButtonParent, primetimeLiveText, primetimeMsg,
          primetimeParent, primetimeTime, primetimeTitle, primetimeViewersCount,
          primetimeViewersCountParent, primetimeViewersIcon);
    }
    // Converts the last ID set before the break into its resource name, e.g. an absent
    // primetime_title is named in the message by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
