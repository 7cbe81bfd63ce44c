/*
 * Wraps a view tree inflated from the cliq_mention_add_participant layout and holds typed
 * references to its views: the root LinearLayout, a container for the two buttons, a negative
 * button (LinearLayout with an image and text), a positive button (RelativeLayout with an image
 * and text), a progress bar and a text view. Callers either call inflate, which builds the tree
 * and passes its root to bind, or call bind directly on a tree they already inflated from the same
 * layout. bind resolves each required child by id once. The resulting fields are final, so they
 * keep pointing at the same view objects for the life of the binding.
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

public final class CliqMentionAddParticipantBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the same object as mentionAddParent,
   * because bind passes the root cast to LinearLayout for both.
   */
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

  /**
   * Not looked up by id: bind uses the root view itself here, so this is identical to getRoot().
   */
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

  /**
   * Private, so instances come only from bind, which has null-checked every looked-up child before
   * calling it.
   */
  private CliqMentionAddParticipantBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mentionAddBtnParent, @NonNull LinearLayout mentionAddNegativeBtn,
      @NonNull ImageView mentionAddNegativeBtnImg,
      @NonNull FontTextView mentionAddNegativeBtnTxt, @NonNull LinearLayout mentionAddParent,
      @NonNull RelativeLayout mentionAddPositiveBtn, @NonNull ImageView mentionAddPositiveBtnImg,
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

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static CliqMentionAddParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMentionAddParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, because inflating with true would return the parent
    // rather than the layout's root, and bind needs the root. Passing parent still lets the
    // inflater build layout params for the root from it.
    View root = inflater.inflate(R.layout.cliq_mention_add_participant, parent, false);
    // Attachment is done by hand after inflation. attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqMentionAddParticipantBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so when a lookup fails and the block is left, the
    // code after it knows which view was missing.
    int id;
    // Each required child is looked up in turn. The first null breaks out of this block and skips
    // the rest, so the return inside is reached only when all were found.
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

      // The root doubles as mentionAddParent. The cast throws ClassCastException if bind is given
      // a root that is not a LinearLayout.
      LinearLayout mentionAddParent = (LinearLayout) rootView;

      id = R.id.mention_add_positive_btn;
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
      ProgressBar mentionAddProgress = ViewBindings.findChildViewById(rootView, id);
      if (mentionAddProgress == null) {
        break missingId;
      }

      id = R.id.mention_add_text;
      FontTextView mentionAddText = ViewBindings.findChildViewById(rootView, id);
      if (mentionAddText == null) {
        break missingId;
      }

      // The root is cast again here for rootView, so rootView and mentionAddParent refer to one
      // object.
      return new CliqMentionAddParticipantBinding((LinearLayout) rootView, mentionAddBtnParent,
          mentionAddNegativeBtn, mentionAddNegativeBtnImg, mentionAddNegativeBtnTxt,
          mentionAddParent, mentionAddPositiveBtn, mentionAddPositiveBtnImg,
          mentionAddPositiveBtnTxt, mentionAddProgress, mentionAddText);
    }
    // Example: if only mention_add_positive_btn_img is absent, the earlier lookups succeed and id
    // holds that image's id. The message then carries its full resource name in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
