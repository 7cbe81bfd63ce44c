/*
 * Maps the fragment_resend layout into one object that exposes eighteen named child views plus the
 * ConstraintLayout root. The inflate overloads create the view tree and then call bind. bind looks
 * up every child by id, in alphabetical order of id name, and constructs the holder only if none
 * is missing. Callers can therefore use any public field without null checks. A layout that lacks
 * one of the ids makes bind throw NullPointerException naming the first missing id. A view of the
 * wrong class makes it throw ClassCastException instead.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class FragmentResendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six TextViews, six ImageViews and six ConstraintLayouts below each map to one id in
   * fragment_resend. Each field name is its id in camel case, so edit_text becomes editText and
   * resendview_delete_all becomes resendviewDeleteAll.
   */
  @NonNull
  public final TextView copytext;

  @NonNull
  public final TextView deletealltext;

  @NonNull
  public final TextView deletetext;

  @NonNull
  public final TextView editText;

  @NonNull
  public final TextView resendalltext;

  @NonNull
  public final TextView resendtext;

  @NonNull
  public final ConstraintLayout resendviewCopy;

  @NonNull
  public final ImageView resendviewCopyIcon;

  @NonNull
  public final ConstraintLayout resendviewDelete;

  @NonNull
  public final ConstraintLayout resendviewDeleteAll;

  @NonNull
  public final ImageView resendviewDeleteAllIcon;

  @NonNull
  public final ImageView resendviewDeleteIcon;

  @NonNull
  public final ConstraintLayout resendviewEdit;

  @NonNull
  public final ImageView resendviewEditIcon;

  @NonNull
  public final ConstraintLayout resendviewResend;

  @NonNull
  public final ImageView resendviewResendIcon;

  @NonNull
  public final ConstraintLayout resendviewResendall;

  @NonNull
  public final ImageView resendviewResendallIcon;

  /**
   * The constructor is private, so instances come only from bind, after each of the eighteen
   * arguments has been checked for null.
   */
  private FragmentResendBinding(@NonNull ConstraintLayout rootView, @NonNull TextView copytext,
      @NonNull TextView deletealltext, @NonNull TextView deletetext, @NonNull TextView editText,
      @NonNull TextView resendalltext, @NonNull TextView resendtext,
      @NonNull ConstraintLayout resendviewCopy, @NonNull ImageView resendviewCopyIcon,
      @NonNull ConstraintLayout resendviewDelete, @NonNull ConstraintLayout resendviewDeleteAll,
      @NonNull ImageView resendviewDeleteAllIcon, @NonNull ImageView resendviewDeleteIcon,
      @NonNull ConstraintLayout resendviewEdit, @NonNull ImageView resendviewEditIcon,
      @NonNull ConstraintLayout resendviewResend, @NonNull ImageView resendviewResendIcon,
      @NonNull ConstraintLayout resendviewResendall, @NonNull ImageView resendviewResendallIcon) {
    this.rootView = rootView;
    this.copytext = copytext;
    this.deletealltext = deletealltext;
    this.deletetext = deletetext;
    this.editText = editText;
    this.resendalltext = resendalltext;
    this.resendtext = resendtext;
    this.resendviewCopy = resendviewCopy;
    this.resendviewCopyIcon = resendviewCopyIcon;
    this.resendviewDelete = resendviewDelete;
    this.resendviewDeleteAll = resendviewDeleteAll;
    this.resendviewDeleteAllIcon = resendviewDeleteAllIcon;
    this.resendviewDeleteIcon = resendviewDeleteIcon;
    this.resendviewEdit = resendviewEdit;
    this.resendviewEditIcon = resendviewEditIcon;
    this.resendviewResend = resendviewResend;
    this.resendviewResendIcon = resendviewResendIcon;
    this.resendviewResendall = resendviewResendall;
    this.resendviewResendallIcon = resendviewResendallIcon;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without a
   * cast. It returns the view handed to bind itself, not one of its children.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResendBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater give the root layout params
    // suited to parent without attaching it. Attaching is done separately, and only on request, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_resend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from fragment_resend, not only one made by inflate. It stops
   * at the first id that yields null, so later ids are never looked up on a failing call.
   */
  @NonNull
  public static FragmentResendBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.copytext;
      // The typed local makes the generic result be cast to TextView, so a view of another class
      // at this id fails with ClassCastException rather than taking the null path.
      TextView copytext = ViewBindings.findChildViewById(rootView, id);
      if (copytext == null) {
        break missingId;
      }

      id = R.id.deletealltext;
      TextView deletealltext = ViewBindings.findChildViewById(rootView, id);
      if (deletealltext == null) {
        break missingId;
      }

      id = R.id.deletetext;
      TextView deletetext = ViewBindings.findChildViewById(rootView, id);
      if (deletetext == null) {
        break missingId;
      }

      id = R.id.edit_text;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.resendalltext;
      TextView resendalltext = ViewBindings.findChildViewById(rootView, id);
      if (resendalltext == null) {
        break missingId;
      }

      id = R.id.resendtext;
      TextView resendtext = ViewBindings.findChildViewById(rootView, id);
      if (resendtext == null) {
        break missingId;
      }

      id = R.id.resendview_copy;
      ConstraintLayout resendviewCopy = ViewBindings.findChildViewById(rootView, id);
      if (resendviewCopy == null) {
        break missingId;
      }

      id = R.id.resendview_copy_icon;
      ImageView resendviewCopyIcon = ViewBindings.findChildViewById(rootView, id);
      if (resendviewCopyIcon == null) {
        break missingId;
      }

      id = R.id.resendview_delete;
      ConstraintLayout resendviewDelete = ViewBindings.findChildViewById(rootView, id);
      if (resendviewDelete == null) {
        break missingId;
      }

      id = R.id.resendview_delete_all;
      ConstraintLayout resendviewDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (resendviewDeleteAll == null) {
        break missingId;
      }

      id = R.id.resendview_delete_all_icon;
      ImageView resendviewDeleteAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (resendviewDeleteAllIcon == null) {
        break missingId;
      }

      id = R.id.resendview_delete_icon;
      ImageView resendviewDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (resendviewDeleteIcon == null) {
        break missingId;
      }

      id = R.id.resendview_edit;
      ConstraintLayout resendviewEdit = ViewBindings.findChildViewById(rootView, id);
      if (resendviewEdit == null) {
        break missingId;
      }

      id = R.id.resendview_edit_icon;
      ImageView resendviewEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (resendviewEditIcon == null) {
        break missingId;
      }

      id = R.id.resendview_resend;
      ConstraintLayout resendviewResend = ViewBindings.findChildViewById(rootView, id);
      if (resendviewResend == null) {
        break missingId;
      }

      id = R.id.resendview_resend_icon;
      ImageView resendviewResendIcon = ViewBindings.findChildViewById(rootView, id);
      if (resendviewResendIcon == null) {
        break missingId;
      }

      id = R.id.resendview_resendall;
      ConstraintLayout resendviewResendall = ViewBindings.findChildViewById(rootView, id);
      if (resendviewResendall == null) {
        break missingId;
      }

      id = R.id.resendview_resendall_icon;
      ImageView resendviewResendallIcon = ViewBindings.findChildViewById(rootView, id);
      if (resendviewResendallIcon == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. Any miss before this point throws away
      // the views found so far, so no partly filled holder is ever returned. The cast requires the
      // root to be a ConstraintLayout.
      return new FragmentResendBinding((ConstraintLayout) rootView, copytext, deletealltext,
          deletetext, editText, resendalltext, resendtext, resendviewCopy, resendviewCopyIcon,
          resendviewDelete, resendviewDeleteAll, resendviewDeleteAllIcon, resendviewDeleteIcon,
          resendviewEdit, resendviewEditIcon, resendviewResend, resendviewResendIcon,
          resendviewResendall, resendviewResendallIcon);
    }
    // The label missingId and this local share a name without clashing, because Java keeps
    // statement labels in a separate namespace. getResourceName gives the id in package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
