/*
 * Gives typed access to the nine child views of the item_usersuggestion layout, rooted in a
 * LinearLayout. The inflate methods build the tree and pass its root to bind, which can also wrap
 * a tree inflated elsewhere. bind looks up the children by id in field order and throws at the
 * first missing one with that id's resource name, so a binding never carries a null reference.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemUsersuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * Declared as TextView, while suggestionHeadertext is a FontTextView. Each field's type sets
   * which methods callers can use on it without casting.
   */
  @NonNull
  public final TextView suggestionDesc;

  @NonNull
  public final RelativeLayout suggestionHeader;

  @NonNull
  public final FontTextView suggestionHeadertext;

  @NonNull
  public final ImageView suggestionImg;

  @NonNull
  public final FrameLayout suggestionImgParent;

  @NonNull
  public final TextView suggestionTitle;

  @NonNull
  public final RelativeLayout suggestionTitleParent;

  @NonNull
  public final ImageView suggestionstatus;

  private ItemUsersuggestionBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView suggestionDesc, @NonNull RelativeLayout suggestionHeader,
      @NonNull FontTextView suggestionHeadertext, @NonNull ImageView suggestionImg,
      @NonNull FrameLayout suggestionImgParent, @NonNull TextView suggestionTitle,
      @NonNull RelativeLayout suggestionTitleParent, @NonNull ImageView suggestionstatus) {
    this.rootView = rootView;
    this.divider = divider;
    this.suggestionDesc = suggestionDesc;
    this.suggestionHeader = suggestionHeader;
    this.suggestionHeadertext = suggestionHeadertext;
    this.suggestionImg = suggestionImg;
    this.suggestionImgParent = suggestionImgParent;
    this.suggestionTitle = suggestionTitle;
    this.suggestionTitleParent = suggestionTitleParent;
    this.suggestionstatus = suggestionstatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and attachToParent false. The root
   * stays detached and no container supplies its layout params.
   */
  @NonNull
  public static ItemUsersuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUsersuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the new root rather than parent, which is
    // what bind needs. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_usersuggestion, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUsersuggestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Because the block ends in a return, the lines after it are reached only through a break from
    // a failed lookup.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.suggestion_desc;
      TextView suggestionDesc = ViewBindings.findChildViewById(rootView, id);
      if (suggestionDesc == null) {
        break missingId;
      }

      id = R.id.suggestion_header;
      RelativeLayout suggestionHeader = ViewBindings.findChildViewById(rootView, id);
      if (suggestionHeader == null) {
        break missingId;
      }

      id = R.id.suggestion_headertext;
      FontTextView suggestionHeadertext = ViewBindings.findChildViewById(rootView, id);
      if (suggestionHeadertext == null) {
        break missingId;
      }

      id = R.id.suggestion_img;
      ImageView suggestionImg = ViewBindings.findChildViewById(rootView, id);
      if (suggestionImg == null) {
        break missingId;
      }

      id = R.id.suggestion_img_parent;
      FrameLayout suggestionImgParent = ViewBindings.findChildViewById(rootView, id);
      if (suggestionImgParent == null) {
        break missingId;
      }

      id = R.id.suggestion_title;
      TextView suggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTitle == null) {
        break missingId;
      }

      // If suggestion_title_parent and suggestionstatus are both missing, seven lookups pass, this
      // one breaks with id equal to R.id.suggestion_title_parent, and only that name appears in
      // the message.
      id = R.id.suggestion_title_parent;
      RelativeLayout suggestionTitleParent = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTitleParent == null) {
        break missingId;
      }

      id = R.id.suggestionstatus;
      ImageView suggestionstatus = ViewBindings.findChildViewById(rootView, id);
      if (suggestionstatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type throws ClassCastException.
      return new ItemUsersuggestionBinding((LinearLayout) rootView, divider, suggestionDesc,
          suggestionHeader, suggestionHeadertext, suggestionImg, suggestionImgParent,
          suggestionTitle, suggestionTitleParent, suggestionstatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
