/*
 * Binds the views of cliq_chat_empty_layout to typed final fields. inflate builds the layout and
 * hands its root to bind, which looks up eight children by id and builds the binding only when all
 * of them are found. The first missing child ends the search with a NullPointerException that
 * carries that child's resource name, so no partly filled binding is ever returned. The root
 * RelativeLayout is both what getRoot returns and the chatemptylayout field.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqChatEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chatemptylayout;

  @NonNull
  public final ImageView emptyDp1;

  @NonNull
  public final ImageView emptyDp2;

  @NonNull
  public final ImageView emptyDp3;

  @NonNull
  public final LinearLayout emptyHelloParent;

  @NonNull
  public final FontTextView emptyHelloText;

  @NonNull
  public final FontTextView emptyTextSubtitle;

  @NonNull
  public final FontTextView emptyTextTitle;

  @NonNull
  public final RelativeLayout emptyUsersDpLayout;

  /**
   * A private constructor leaves bind as the only way to get an instance, so every field has
   * passed bind's null checks.
   */
  private CliqChatEmptyLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatemptylayout, @NonNull ImageView emptyDp1,
      @NonNull ImageView emptyDp2, @NonNull ImageView emptyDp3,
      @NonNull LinearLayout emptyHelloParent, @NonNull FontTextView emptyHelloText,
      @NonNull FontTextView emptyTextSubtitle, @NonNull FontTextView emptyTextTitle,
      @NonNull RelativeLayout emptyUsersDpLayout) {
    this.rootView = rootView;
    this.chatemptylayout = chatemptylayout;
    this.emptyDp1 = emptyDp1;
    this.emptyDp2 = emptyDp2;
    this.emptyDp3 = emptyDp3;
    this.emptyHelloParent = emptyHelloParent;
    this.emptyHelloText = emptyHelloText;
    this.emptyTextSubtitle = emptyTextSubtitle;
    this.emptyTextTitle = emptyTextTitle;
    this.emptyUsersDpLayout = emptyUsersDpLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqChatEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqChatEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the inflater returns this layout's root rather
    // than the parent; attaching happens by hand below. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.cliq_chat_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing, the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static CliqChatEmptyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Cast rather than looked up, because findChildViewById never matches the root itself. A
      // non-RelativeLayout root throws ClassCastException here.
      RelativeLayout chatemptylayout = (RelativeLayout) rootView;

      id = R.id.empty_dp_1;
      // The three dp image views have separate ids and are each checked on their own, so a missing
      // empty_dp_3 is reported even when the first two are found.
      ImageView emptyDp1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyDp1 == null) {
        break missingId;
      }

      id = R.id.empty_dp_2;
      ImageView emptyDp2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyDp2 == null) {
        break missingId;
      }

      id = R.id.empty_dp_3;
      ImageView emptyDp3 = ViewBindings.findChildViewById(rootView, id);
      if (emptyDp3 == null) {
        break missingId;
      }

      id = R.id.empty_hello_parent;
      LinearLayout emptyHelloParent = ViewBindings.findChildViewById(rootView, id);
      if (emptyHelloParent == null) {
        break missingId;
      }

      id = R.id.empty_hello_text;
      FontTextView emptyHelloText = ViewBindings.findChildViewById(rootView, id);
      if (emptyHelloText == null) {
        break missingId;
      }

      id = R.id.empty_text_subtitle;
      FontTextView emptyTextSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextSubtitle == null) {
        break missingId;
      }

      id = R.id.empty_text_title;
      FontTextView emptyTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextTitle == null) {
        break missingId;
      }

      id = R.id.empty_users_dp_layout;
      RelativeLayout emptyUsersDpLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyUsersDpLayout == null) {
        break missingId;
      }

      return new CliqChatEmptyLayoutBinding((RelativeLayout) rootView, chatemptylayout, emptyDp1,
          emptyDp2, emptyDp3, emptyHelloParent, emptyHelloText, emptyTextSubtitle, emptyTextTitle,
          emptyUsersDpLayout);
    }
    // For example, if only empty_users_dp_layout is missing, seven lookups succeed and id is left
    // holding R.id.empty_users_dp_layout. getResourceName turns that into the name that follows
    // "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
