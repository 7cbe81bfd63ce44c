/*
 * Binds the star-message dialog layout, whose LinearLayout root holds five LinearLayout rows,
 * starOne to starFive. The inflate methods create the tree and pass it to bind. bind looks up the
 * rows by id and constructs the binding only if all five exist; otherwise it throws, naming the
 * first id it failed to find.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class DialogActionStarmessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout starFive;

  @NonNull
  public final LinearLayout starFour;

  @NonNull
  public final LinearLayout starOne;

  @NonNull
  public final LinearLayout starThree;

  @NonNull
  public final LinearLayout starTwo;

  /**
   * The parameters run five, four, one, three, two, matching the order of bind's call; a change to
   * one must be made in the other to keep each row in its own field.
   */
  private DialogActionStarmessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout starFive, @NonNull LinearLayout starFour,
      @NonNull LinearLayout starOne, @NonNull LinearLayout starThree,
      @NonNull LinearLayout starTwo) {
    this.rootView = rootView;
    this.starFive = starFive;
    this.starFour = starFour;
    this.starOne = starOne;
    this.starThree = starThree;
    this.starTwo = starTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionStarmessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionStarmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses the parent only for layout params. The
    // addView below does the attaching and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_action_starmessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionStarmessageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    // The lookup order is alphabetical by id name, not by star count. If both star_four and
    // star_two are missing, the exception names star_four, because it is checked first.
    missingId: {
      id = R.id.star_five;
      LinearLayout starFive = ViewBindings.findChildViewById(rootView, id);
      if (starFive == null) {
        break missingId;
      }

      id = R.id.star_four;
      LinearLayout starFour = ViewBindings.findChildViewById(rootView, id);
      if (starFour == null) {
        break missingId;
      }

      id = R.id.star_one;
      LinearLayout starOne = ViewBindings.findChildViewById(rootView, id);
      if (starOne == null) {
        break missingId;
      }

      id = R.id.star_three;
      LinearLayout starThree = ViewBindings.findChildViewById(rootView, id);
      if (starThree == null) {
        break missingId;
      }

      id = R.id.star_two;
      LinearLayout starTwo = ViewBindings.findChildViewById(rootView, id);
      if (starTwo == null) {
        break missingId;
      }

      // The cast needs a LinearLayout at the layout root; a different root type throws
      // ClassCastException here instead of the missing-view exception.
      return new DialogActionStarmessageBinding((LinearLayout) rootView, starFive, starFour,
          starOne, starThree, starTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
