/*
 * Holds typed references to the views of the dialog_pinned_message_info layout, so callers can
 * reach them without their own id lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up fourteen child views by id in a fixed order and passes them,
 * with the root, to the private constructor, which only stores them in final fields. A binding
 * therefore never changes after it is built, and every field refers to a found view. If any lookup
 * fails, bind throws instead of returning a partial binding.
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

/**
 * Implementing ViewBinding lets code written against any binding reach this layout's root through
 * getRoot().
 */
public final class DialogPinnedMessageInfoBinding implements ViewBinding {
  /**
   * The view that was passed to bind, kept under the layout's root type; every public field below
   * was found by searching beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView pinnedMessageInfoDate;

  @NonNull
  public final ImageView pinnedMessageInfoPinIcon;

  @NonNull
  public final LinearLayout pinnedMessageInfoPinIconParent;

  @NonNull
  public final RelativeLayout pinnedMessageInfoTimeLeft;

  @NonNull
  public final ImageView pinnedMessageInfoTimeLeftImg;

  @NonNull
  public final FontTextView pinnedMessageInfoTimeLeftText;

  @NonNull
  public final FontTextView pinnedMessageInfoTimeLeftValue;

  @NonNull
  public final FontTextView pinnedMessageInfoTitle;

  @NonNull
  public final RelativeLayout pinnedMessageInfoUnpin;

  @NonNull
  public final ImageView pinnedMessageInfoUnpinImg;

  @NonNull
  public final FontTextView pinnedMessageInfoUnpinText;

  @NonNull
  public final RelativeLayout pinnedMessageInfoViewMessage;

  @NonNull
  public final ImageView pinnedMessageInfoViewMessageImg;

  @NonNull
  public final FontTextView pinnedMessageInfoViewMessageText;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor itself does no checks.
   */
  private DialogPinnedMessageInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView pinnedMessageInfoDate, @NonNull ImageView pinnedMessageInfoPinIcon,
      @NonNull LinearLayout pinnedMessageInfoPinIconParent,
      @NonNull RelativeLayout pinnedMessageInfoTimeLeft,
      @NonNull ImageView pinnedMessageInfoTimeLeftImg,
      @NonNull FontTextView pinnedMessageInfoTimeLeftText,
      @NonNull FontTextView pinnedMessageInfoTimeLeftValue,
      @NonNull FontTextView pinnedMessageInfoTitle, @NonNull RelativeLayout pinnedMessageInfoUnpin,
      @NonNull ImageView pinnedMessageInfoUnpinImg,
      @NonNull FontTextView pinnedMessageInfoUnpinText,
      @NonNull RelativeLayout pinnedMessageInfoViewMessage,
      @NonNull ImageView pinnedMessageInfoViewMessageImg,
      @NonNull FontTextView pinnedMessageInfoViewMessageText) {
    this.rootView = rootView;
    this.pinnedMessageInfoDate = pinnedMessageInfoDate;
    this.pinnedMessageInfoPinIcon = pinnedMessageInfoPinIcon;
    this.pinnedMessageInfoPinIconParent = pinnedMessageInfoPinIconParent;
    this.pinnedMessageInfoTimeLeft = pinnedMessageInfoTimeLeft;
    this.pinnedMessageInfoTimeLeftImg = pinnedMessageInfoTimeLeftImg;
    this.pinnedMessageInfoTimeLeftText = pinnedMessageInfoTimeLeftText;
    this.pinnedMessageInfoTimeLeftValue = pinnedMessageInfoTimeLeftValue;
    this.pinnedMessageInfoTitle = pinnedMessageInfoTitle;
    this.pinnedMessageInfoUnpin = pinnedMessageInfoUnpin;
    this.pinnedMessageInfoUnpinImg = pinnedMessageInfoUnpinImg;
    this.pinnedMessageInfoUnpinText = pinnedMessageInfoUnpinText;
    this.pinnedMessageInfoViewMessage = pinnedMessageInfoViewMessage;
    this.pinnedMessageInfoViewMessageImg = pinnedMessageInfoViewMessageImg;
    this.pinnedMessageInfoViewMessageText = pinnedMessageInfoViewMessageText;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no LayoutParams, and the returned root
   * is left detached for the caller to place.
   */
  @NonNull
  public static DialogPinnedMessageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater only so the root's layout_ attributes become
   * LayoutParams for that parent type. attachToRoot is always false because LayoutInflater.inflate
   * returns the parent, not the new root, when it attaches. bind needs the new root, since it
   * casts it to LinearLayout.
   */
  @NonNull
  public static DialogPinnedMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pinned_message_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated view, not only one from inflate. Each child is found with
   * ViewBindings.findChildViewById, which searches the views beneath rootView.
   */
  @NonNull
  public static DialogPinnedMessageInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so when a lookup returns null the break leaves id holding
    // that view's resource id. Only the first missing view in this order is reported: if both the
    // title and the unpin views are absent, only pinned_message_info_title is named.
    missingId: {
      id = R.id.pinned_message_info_date;
      FontTextView pinnedMessageInfoDate = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageInfoDate == null) {
        break missingId;
      }

      id = R.id.pinned_message_info_pin_icon;
      ImageView pinnedMessageInfoPinIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageInfoPinIcon == null) {
        break missingId;
      }

      id = R.id.pinned_message_info_pin_icon_parent;
      LinearLayout pinnedMessageInfoPinIconParent = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageInfoPinIconParent == null) {
        break missingId;
      }

      id = R.id.pinned_message_info_time_left;
      RelativeLayout pinnedMessageInfoTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageInfoTimeLeft == null) {
        break missingId;
      }

      id = R.id.pinned_message_info_time_left_img;
      ImageView pinnedMessageInfoTimeLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageInfoTimeLeftImg == null) {
        break missingId;
      }

      id = R.id.pinned_message_info_time_left_text;
      FontTextView pinnedMessageInfoTimeLeftText = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageInfoTimeLeftText == null) {
        break missingId;
      }

      id = R.id.pinned_message_info_time_left_value;
      FontTextView pinnedMessageInfoTimeLeftValue = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageInfoTimeLeftValue == null) {
        break missingId;
      }

      id = R.id.pinned_message_info_title;
      FontTextView pinnedMessageInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageInfoTitle == null) {
        break missingId;
      }

      id = R.id.pinned_message_info_unpin;
      RelativeLayout pinnedMessageInfoUnpin = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageInfoUnpin == null) {
        break missingId;
      }

      id = R.id.pinned_message_info_unpin_img;
      ImageView pinnedMessageInfoUnpinImg = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageInfoUnpinImg == null) {
        break missingId;
      }

      id = R.id.pinned_message_info_unpin_text;
      FontTextView pinnedMessageInfoUnpinText = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageInfoUnpinText == null) {
        break missingId;
      }

      id = R.id.pinned_message_info_view_message;
      RelativeLayout pinnedMessageInfoViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageInfoViewMessage == null) {
        break missingId;
      }

      id = R.id.pinned_message_info_view_message_img;
      ImageView pinnedMessageInfoViewMessageImg = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageInfoViewMessageImg == null) {
        break missingId;
      }

      id = R.id.pinned_message_info_view_message_text;
      FontTextView pinnedMessageInfoViewMessageText = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessageInfoViewMessageText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. A root that is not a LinearLayout fails
      // this cast with ClassCastException.
      return new DialogPinnedMessageInfoBinding((LinearLayout) rootView, pinnedMessageInfoDate,
          pinnedMessageInfoPinIcon, pinnedMessageInfoPinIconParent, pinnedMessageInfoTimeLeft,
          pinnedMessageInfoTimeLeftImg, pinnedMessageInfoTimeLeftText, pinnedMessageInfoTimeLeftValue,
          pinnedMessageInfoTitle, pinnedMessageInfoUnpin, pinnedMessageInfoUnpinImg,
          pinnedMessageInfoUnpinText, pinnedMessageInfoViewMessage, pinnedMessageInfoViewMessageImg,
          pinnedMessageInfoViewMessageText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers of bind and inflate never receive a
    // binding with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
