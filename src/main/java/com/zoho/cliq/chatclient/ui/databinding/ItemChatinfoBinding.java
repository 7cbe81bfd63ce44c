/*
 * Binds the item_chatinfo layout, rooted at a LinearLayout, to six required child views held as
 * final fields: date icon, date parent, spacer, date text, info message text and msgcontenview.
 * The two inflate overloads inflate the layout and pass the root to bind, which looks up each
 * child in a fixed order. Bind builds the binding only when all six are found; otherwise it throws
 * a NullPointerException with the resource name of the first one missing.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class ItemChatinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dateIcon;

  @NonNull
  public final LinearLayout dateParentView;

  /**
   * Typed as plain View, so callers get only View methods here unless they cast.
   */
  @NonNull
  public final View dateSpacer;

  /**
   * Bind assigns the looked-up view straight into this type. A view with this id that is not a
   * FontTextView fails with a ClassCastException at that assignment, not with the missing-view
   * message.
   */
  @NonNull
  public final FontTextView datetext;

  @NonNull
  public final FontTextView infoMsg;

  @NonNull
  public final LinearLayout msgcontenview;

  /**
   * Private; bind is the only caller, after checking every child is non-null.
   */
  private ItemChatinfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView dateIcon,
      @NonNull LinearLayout dateParentView, @NonNull View dateSpacer,
      @NonNull FontTextView datetext, @NonNull FontTextView infoMsg,
      @NonNull LinearLayout msgcontenview) {
    this.rootView = rootView;
    this.dateIcon = dateIcon;
    this.dateParentView = dateParentView;
    this.dateSpacer = dateSpacer;
    this.datetext = datetext;
    this.infoMsg = infoMsg;
    this.msgcontenview = msgcontenview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attachment is done separately, and a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_chatinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatinfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step records its id before looking up the view. If date_spacer is missing, for example,
    // id is R.id.date_spacer when the block is left, and datetext, info_msg and msgcontenview are
    // not checked.
    missingId: {
      id = R.id.date_icon;
      ImageView dateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.date_parent_view;
      LinearLayout dateParentView = ViewBindings.findChildViewById(rootView, id);
      if (dateParentView == null) {
        break missingId;
      }

      id = R.id.date_spacer;
      View dateSpacer = ViewBindings.findChildViewById(rootView, id);
      if (dateSpacer == null) {
        break missingId;
      }

      id = R.id.datetext;
      FontTextView datetext = ViewBindings.findChildViewById(rootView, id);
      if (datetext == null) {
        break missingId;
      }

      id = R.id.info_msg;
      FontTextView infoMsg = ViewBindings.findChildViewById(rootView, id);
      if (infoMsg == null) {
        break missingId;
      }

      id = R.id.msgcontenview;
      LinearLayout msgcontenview = ViewBindings.findChildViewById(rootView, id);
      if (msgcontenview == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new ItemChatinfoBinding((LinearLayout) rootView, dateIcon, dateParentView, dateSpacer,
          datetext, infoMsg, msgcontenview);
    }
    // Resolves the failing id to its resource name, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
