/*
 * Binds the set-reminder dialog layout, whose root is a LinearLayout, to typed references for its
 * add button container, button text, image, title and description. The inflate overloads inflate
 * that layout and hand the root to bind. bind demands all five children, reports the first missing
 * one by resource name, and otherwise returns a holder whose fields are all final.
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

public final class CliqDialogNerSetreminderBinding implements ViewBinding {
  /**
   * Returned by getRoot; filled by casting the root given to bind, which must therefore be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addBtnParent;

  @NonNull
  public final FontTextView addBtnTxt;

  @NonNull
  public final ImageView setReminderImg;

  @NonNull
  public final FontTextView setreminderdesc;

  @NonNull
  public final FontTextView setremindertitle;

  private CliqDialogNerSetreminderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addBtnParent, @NonNull FontTextView addBtnTxt,
      @NonNull ImageView setReminderImg, @NonNull FontTextView setreminderdesc,
      @NonNull FontTextView setremindertitle) {
    this.rootView = rootView;
    this.addBtnParent = addBtnParent;
    this.addBtnTxt = addBtnTxt;
    this.setReminderImg = setReminderImg;
    this.setreminderdesc = setreminderdesc;
    this.setremindertitle = setremindertitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqDialogNerSetreminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqDialogNerSetreminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the caller asks; attaching happens afterwards by addView.
    // That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cliq_dialog_ner_setreminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqDialogNerSetreminderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Order matters only for reporting: the first lookup that returns null leaves its id in id
      // and ends the block.
      id = R.id.add_btn_parent;
      LinearLayout addBtnParent = ViewBindings.findChildViewById(rootView, id);
      if (addBtnParent == null) {
        break missingId;
      }

      id = R.id.add_btn_txt;
      FontTextView addBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (addBtnTxt == null) {
        break missingId;
      }

      id = R.id.set_reminder_img;
      ImageView setReminderImg = ViewBindings.findChildViewById(rootView, id);
      if (setReminderImg == null) {
        break missingId;
      }

      id = R.id.setreminderdesc;
      FontTextView setreminderdesc = ViewBindings.findChildViewById(rootView, id);
      if (setreminderdesc == null) {
        break missingId;
      }

      id = R.id.setremindertitle;
      FontTextView setremindertitle = ViewBindings.findChildViewById(rootView, id);
      if (setremindertitle == null) {
        break missingId;
      }

      // Every lookup passed at this point. The root's cast to LinearLayout happens only now, so a
      // wrong root type shows up as a ClassCastException.
      return new CliqDialogNerSetreminderBinding((LinearLayout) rootView, addBtnParent, addBtnTxt,
          setReminderImg, setreminderdesc, setremindertitle);
    }
    // Only reached after a break. The failed id becomes a resource name such as
    // package:id/setremindertitle in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
