/*
 * Binds the chat_empty_layout layout: a RelativeLayout root with three image views, a container
 * holding a FontTextView, title and subtitle FontTextViews, and a RelativeLayout grouping views.
 * bind uses the root itself as the chatemptylayout field, then resolves the remaining eight
 * children by ID in a fixed order. It throws a NullPointerException naming the first one it cannot
 * find. Callers may call bind on an existing view or use an inflate overload, which inflates the
 * layout and then calls bind.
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

public final class ChatEmptyLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it must be a RelativeLayout because bind casts the incoming view to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, since bind assigns the root to it without a lookup.
   */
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

  private ChatEmptyLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static ChatEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent keeps the root detached and without container-generated layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent, when given, only supplies layout
    // parameters. With attachToParent true, parent must be non-null, or the addView below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.chat_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatEmptyLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to that view's ID, so breaking out leaves id pointing at the
    // first missing view.
    missingId: {
      // A cast failure here throws ClassCastException before any child is looked up.
      RelativeLayout chatemptylayout = (RelativeLayout) rootView;

      // The three image views are checked in numeric order, so if both empty_dp_2 and empty_dp_3
      // are absent, the error names empty_dp_2.
      id = R.id.empty_dp_1;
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

      // Passing rootView as both the root and chatemptylayout makes getRoot and that field return
      // the same view.
      return new ChatEmptyLayoutBinding((RelativeLayout) rootView, chatemptylayout, emptyDp1,
          emptyDp2, emptyDp3, emptyHelloParent, emptyHelloText, emptyTextSubtitle, emptyTextTitle,
          emptyUsersDpLayout);
    }
    // Only reached via break. getResourceName converts id into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
