/*
 * Binds the add-member warning dialog. The dialog shows a title and a description, plus two button
 * areas, add and new, each made of a parent RelativeLayout, an image, a progress bar and a text
 * view. Every instance is built by bind, either called directly on an existing view or reached
 * through inflate, and bind fills all eleven fields or throws. warningparent differs from the
 * rest: it is not searched for but is the root view itself, so it and getRoot always return the
 * same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class DialogAddmemberWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addBtnImg;

  /**
   * Each button area holds a loader next to its image and text. This class sets no visibility, so
   * which of them shows at a given time is up to callers.
   */
  @NonNull
  public final ProgressBar addBtnLoader;

  @NonNull
  public final RelativeLayout addBtnParent;

  @NonNull
  public final FontTextView addBtnTxt;

  @NonNull
  public final ImageView newBtnImg;

  @NonNull
  public final ProgressBar newBtnLoader;

  @NonNull
  public final RelativeLayout newBtnParent;

  @NonNull
  public final FontTextView newBtnTxt;

  @NonNull
  public final FontTextView warningdesc;

  /**
   * The same object as rootView; bind assigns it from the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout warningparent;

  @NonNull
  public final FontTextView warningtitle;

  private DialogAddmemberWarningBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addBtnImg, @NonNull ProgressBar addBtnLoader,
      @NonNull RelativeLayout addBtnParent, @NonNull FontTextView addBtnTxt,
      @NonNull ImageView newBtnImg, @NonNull ProgressBar newBtnLoader,
      @NonNull RelativeLayout newBtnParent, @NonNull FontTextView newBtnTxt,
      @NonNull FontTextView warningdesc, @NonNull LinearLayout warningparent,
      @NonNull FontTextView warningtitle) {
    this.rootView = rootView;
    this.addBtnImg = addBtnImg;
    this.addBtnLoader = addBtnLoader;
    this.addBtnParent = addBtnParent;
    this.addBtnTxt = addBtnTxt;
    this.newBtnImg = newBtnImg;
    this.newBtnLoader = newBtnLoader;
    this.newBtnParent = newBtnParent;
    this.newBtnTxt = newBtnTxt;
    this.warningdesc = warningdesc;
    this.warningparent = warningparent;
    this.warningtitle = warningtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddmemberWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left detached; the caller must place getRoot in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddmemberWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_addmember_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddmemberWarningBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.add_btn_img;
      ImageView addBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (addBtnImg == null) {
        break missingId;
      }

      id = R.id.add_btn_loader;
      ProgressBar addBtnLoader = ViewBindings.findChildViewById(rootView, id);
      if (addBtnLoader == null) {
        break missingId;
      }

      id = R.id.add_btn_parent;
      RelativeLayout addBtnParent = ViewBindings.findChildViewById(rootView, id);
      if (addBtnParent == null) {
        break missingId;
      }

      id = R.id.add_btn_txt;
      FontTextView addBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (addBtnTxt == null) {
        break missingId;
      }

      id = R.id.new_btn_img;
      ImageView newBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (newBtnImg == null) {
        break missingId;
      }

      id = R.id.new_btn_loader;
      ProgressBar newBtnLoader = ViewBindings.findChildViewById(rootView, id);
      if (newBtnLoader == null) {
        break missingId;
      }

      id = R.id.new_btn_parent;
      RelativeLayout newBtnParent = ViewBindings.findChildViewById(rootView, id);
      if (newBtnParent == null) {
        break missingId;
      }

      id = R.id.new_btn_txt;
      FontTextView newBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (newBtnTxt == null) {
        break missingId;
      }

      id = R.id.warningdesc;
      FontTextView warningdesc = ViewBindings.findChildViewById(rootView, id);
      if (warningdesc == null) {
        break missingId;
      }

      // The root is used directly rather than looked up, because findChildViewById searches only
      // beneath the root. The cast runs before warningtitle is checked, so a root that is not a
      // LinearLayout fails with ClassCastException even if warningtitle is also missing.
      LinearLayout warningparent = (LinearLayout) rootView;

      // id is reassigned only for searched children, so the id reported on failure here is
      // warningtitle and never the root's.
      id = R.id.warningtitle;
      FontTextView warningtitle = ViewBindings.findChildViewById(rootView, id);
      if (warningtitle == null) {
        break missingId;
      }

      return new DialogAddmemberWarningBinding((LinearLayout) rootView, addBtnImg, addBtnLoader,
          addBtnParent, addBtnTxt, newBtnImg, newBtnLoader, newBtnParent, newBtnTxt, warningdesc,
          warningparent, warningtitle);
    }
    // warningparent never sets id, so the name in the message always belongs to one of the ten
    // searched children, namely the first of them that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
