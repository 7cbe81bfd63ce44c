/*
 * Binds a layout whose LinearLayout root contains nine required children: two LinearLayouts, a
 * RelativeLayout, two ImageViews, three FontTextViews and a ProgressBar. bind looks these up by id
 * in a fixed order and reuses the root itself as mentionAddParent, so the binding has ten public
 * view fields besides rootView, one of them the root again. Inflation also goes through bind, so
 * every construction path performs the same checks.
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

public final class MentionAddParticipantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mentionAddBtnParent;

  @NonNull
  public final LinearLayout mentionAddNegativeBtn;

  @NonNull
  public final ImageView mentionAddNegativeBtnImg;

  @NonNull
  public final FontTextView mentionAddNegativeBtnTxt;

  @NonNull
  public final LinearLayout mentionAddParent;

  @NonNull
  public final RelativeLayout mentionAddPositiveBtn;

  @NonNull
  public final ImageView mentionAddPositiveBtnImg;

  @NonNull
  public final FontTextView mentionAddPositiveBtnTxt;

  @NonNull
  public final ProgressBar mentionAddProgress;

  @NonNull
  public final FontTextView mentionAddText;

  private MentionAddParticipantBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mentionAddBtnParent, @NonNull LinearLayout mentionAddNegativeBtn,
      @NonNull ImageView mentionAddNegativeBtnImg,
      @NonNull FontTextView mentionAddNegativeBtnTxt, @NonNull LinearLayout mentionAddParent,
      @NonNull RelativeLayout mentionAddPositiveBtn,
      @NonNull ImageView mentionAddPositiveBtnImg,
      @NonNull FontTextView mentionAddPositiveBtnTxt, @NonNull ProgressBar mentionAddProgress,
      @NonNull FontTextView mentionAddText) {
    this.rootView = rootView;
    this.mentionAddBtnParent = mentionAddBtnParent;
    this.mentionAddNegativeBtn = mentionAddNegativeBtn;
    this.mentionAddNegativeBtnImg = mentionAddNegativeBtnImg;
    this.mentionAddNegativeBtnTxt = mentionAddNegativeBtnTxt;
    this.mentionAddParent = mentionAddParent;
    this.mentionAddPositiveBtn = mentionAddPositiveBtn;
    this.mentionAddPositiveBtnImg = mentionAddPositiveBtnImg;
    this.mentionAddPositiveBtnTxt = mentionAddPositiveBtnTxt;
    this.mentionAddProgress = mentionAddProgress;
    this.mentionAddText = mentionAddText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MentionAddParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MentionAddParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the LinearLayout rather than parent, which is what
    // bind needs; the manual addView covers attachment and requires a non-null parent.
    View root = inflater.inflate(R.layout.mention_add_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MentionAddParticipantBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups stop at the first null: if mention_add_negative_btn is missing, only
    // mention_add_btn_parent has been searched, and the exception names mention_add_negative_btn.
    missingId: {
      id = R.id.mention_add_btn_parent;
      LinearLayout mentionAddBtnParent = ViewBindings.findChildViewById(rootView, id);
      if (mentionAddBtnParent == null) {
        break missingId;
      }

      id = R.id.mention_add_negative_btn;
      LinearLayout mentionAddNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (mentionAddNegativeBtn == null) {
        break missingId;
      }

      id = R.id.mention_add_negative_btn_img;
      ImageView mentionAddNegativeBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (mentionAddNegativeBtnImg == null) {
        break missingId;
      }

      id = R.id.mention_add_negative_btn_txt;
      FontTextView mentionAddNegativeBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (mentionAddNegativeBtnTxt == null) {
        break missingId;
      }

      // The root is reused instead of looked up, so id is not reassigned here and this step cannot
      // break out; a root that is not a LinearLayout throws ClassCastException at this cast.
      LinearLayout mentionAddParent = (LinearLayout) rootView;

      id = R.id.mention_add_positive_btn;
      // The positive button is typed RelativeLayout, unlike the LinearLayout negative button; a
      // view of another class under this id fails the assignment cast with ClassCastException.
      RelativeLayout mentionAddPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (mentionAddPositiveBtn == null) {
        break missingId;
      }

      id = R.id.mention_add_positive_btn_img;
      ImageView mentionAddPositiveBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (mentionAddPositiveBtnImg == null) {
        break missingId;
      }

      id = R.id.mention_add_positive_btn_txt;
      FontTextView mentionAddPositiveBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (mentionAddPositiveBtnTxt == null) {
        break missingId;
      }

      id = R.id.mention_add_progress;
      // Like every other lookup, a missing ProgressBar makes the whole bind fail instead of
      // leaving the field null, which is what lets every field be @NonNull.
      ProgressBar mentionAddProgress = ViewBindings.findChildViewById(rootView, id);
      if (mentionAddProgress == null) {
        break missingId;
      }

      id = R.id.mention_add_text;
      FontTextView mentionAddText = ViewBindings.findChildViewById(rootView, id);
      if (mentionAddText == null) {
        break missingId;
      }

      // mentionAddParent and the root argument are the same object, so getRoot() returns
      // mentionAddParent.
      return new MentionAddParticipantBinding((LinearLayout) rootView, mentionAddBtnParent,
          mentionAddNegativeBtn, mentionAddNegativeBtnImg, mentionAddNegativeBtnTxt,
          mentionAddParent, mentionAddPositiveBtn, mentionAddPositiveBtnImg,
          mentionAddPositiveBtnTxt, mentionAddProgress, mentionAddText);
    }
    // id holds the last lookup id assigned, which is the one that returned null, since the root
    // cast never assigns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
