/*
 * Binds the send_as_pdf_alert layout: a title, a description and three button containers, each
 * with its own text view, all exposed as typed public fields. inflate builds the view tree and
 * passes its root to bind. bind looks up the eight children in a fixed order and stops at the
 * first one it cannot find. The root LinearLayout is exposed twice, through getRoot and through
 * ll3ButtonsParent, so both refer to one object.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class SendAsPdfAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout button1;

  @NonNull
  public final TextView button1Text;

  @NonNull
  public final RelativeLayout button2;

  @NonNull
  public final TextView button2Text;

  @NonNull
  public final RelativeLayout button3;

  @NonNull
  public final TextView button3Text;

  @NonNull
  public final TextView confirmPopupDesc;

  @NonNull
  public final TextView confirmPopupTitle;

  /**
   * This is the same LinearLayout as rootView, because bind passes the root for both; it is not a
   * separate child.
   */
  @NonNull
  public final LinearLayout ll3ButtonsParent;

  private SendAsPdfAlertBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout button1,
      @NonNull TextView button1Text, @NonNull RelativeLayout button2,
      @NonNull TextView button2Text, @NonNull RelativeLayout button3,
      @NonNull TextView button3Text, @NonNull TextView confirmPopupDesc,
      @NonNull TextView confirmPopupTitle, @NonNull LinearLayout ll3ButtonsParent) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button1Text = button1Text;
    this.button2 = button2;
    this.button2Text = button2Text;
    this.button3 = button3;
    this.button3Text = button3Text;
    this.confirmPopupDesc = confirmPopupDesc;
    this.confirmPopupTitle = confirmPopupTitle;
    this.ll3ButtonsParent = ll3ButtonsParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendAsPdfAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendAsPdfAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params for the root. Attaching is done afterwards by
    // hand, so bind always gets the layout's own root and not the parent. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.send_as_pdf_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendAsPdfAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run from button_1 through confirm_popup_title. If button_1 is present and button_2
    // is missing, the break leaves with id set to button_2, and no later id is checked.
    missingId: {
      id = R.id.button_1;
      RelativeLayout button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_1_text;
      TextView button1Text = ViewBindings.findChildViewById(rootView, id);
      if (button1Text == null) {
        break missingId;
      }

      id = R.id.button_2;
      RelativeLayout button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_2_text;
      TextView button2Text = ViewBindings.findChildViewById(rootView, id);
      if (button2Text == null) {
        break missingId;
      }

      id = R.id.button_3;
      RelativeLayout button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_3_text;
      TextView button3Text = ViewBindings.findChildViewById(rootView, id);
      if (button3Text == null) {
        break missingId;
      }

      id = R.id.confirm_popup_desc;
      TextView confirmPopupDesc = ViewBindings.findChildViewById(rootView, id);
      if (confirmPopupDesc == null) {
        break missingId;
      }

      id = R.id.confirm_popup_title;
      TextView confirmPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmPopupTitle == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, because findChildViewById searches only
      // the root's children and would never match the root itself.
      LinearLayout ll3ButtonsParent = (LinearLayout) rootView;

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new SendAsPdfAlertBinding((LinearLayout) rootView, button1, button1Text, button2,
          button2Text, button3, button3Text, confirmPopupDesc, confirmPopupTitle, ll3ButtonsParent);
    }
    // getResourceName turns the numeric id of the failed lookup into its full resource name, so
    // the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
