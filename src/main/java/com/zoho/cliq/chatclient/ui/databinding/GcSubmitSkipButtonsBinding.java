/*
 * Binds the gc_submit_skip_buttons layout to typed fields. inflate builds the tree and passes the
 * root to bind. bind looks up six children by id: two MaterialCardViews, two ConstraintLayouts and
 * two TextViews. It also reuses the root as llBtnsContainer and throws naming the first absent id,
 * so a constructed binding never holds a null view.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zoho.cliq.chatclient.ui.R;

public final class GcSubmitSkipButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSkipBtn;

  @NonNull
  public final ConstraintLayout clSubmitBtn;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final LinearLayout llBtnsContainer;

  @NonNull
  public final MaterialCardView mcvSkipBtnContainer;

  @NonNull
  public final MaterialCardView mcvSubmitBtnContainer;

  @NonNull
  public final TextView tvSkipText;

  @NonNull
  public final TextView tvSubmitText;

  private GcSubmitSkipButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSkipBtn, @NonNull ConstraintLayout clSubmitBtn,
      @NonNull LinearLayout llBtnsContainer, @NonNull MaterialCardView mcvSkipBtnContainer,
      @NonNull MaterialCardView mcvSubmitBtnContainer, @NonNull TextView tvSkipText,
      @NonNull TextView tvSubmitText) {
    this.rootView = rootView;
    this.clSkipBtn = clSkipBtn;
    this.clSubmitBtn = clSubmitBtn;
    this.llBtnsContainer = llBtnsContainer;
    this.mcvSkipBtnContainer = mcvSkipBtnContainer;
    this.mcvSubmitBtnContainer = mcvSubmitBtnContainer;
    this.tvSkipText = tvSkipText;
    this.tvSubmitText = tvSubmitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcSubmitSkipButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not generated for any container; callers
    // attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcSubmitSkipButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflation does not add the view. The explicit addView below does
    // that when requested, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.gc_submit_skip_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcSubmitSkipButtonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Searches run in field-name order: cl_skip_btn, cl_submit_btn, mcv_skip_btn_container,
    // mcv_submit_btn_container, tv_skip_text, tv_submit_text. id always holds the one last tried,
    // so only the first missing view is reported. For example, if both text views are absent, the
    // message names tv_skip_text.
    missingId: {
      id = R.id.cl_skip_btn;
      ConstraintLayout clSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (clSkipBtn == null) {
        break missingId;
      }

      id = R.id.cl_submit_btn;
      ConstraintLayout clSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (clSubmitBtn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before the card lookups
      // run.
      LinearLayout llBtnsContainer = (LinearLayout) rootView;

      id = R.id.mcv_skip_btn_container;
      MaterialCardView mcvSkipBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (mcvSkipBtnContainer == null) {
        break missingId;
      }

      id = R.id.mcv_submit_btn_container;
      MaterialCardView mcvSubmitBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (mcvSubmitBtnContainer == null) {
        break missingId;
      }

      id = R.id.tv_skip_text;
      TextView tvSkipText = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipText == null) {
        break missingId;
      }

      id = R.id.tv_submit_text;
      TextView tvSubmitText = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitText == null) {
        break missingId;
      }

      return new GcSubmitSkipButtonsBinding((LinearLayout) rootView, clSkipBtn, clSubmitBtn,
          llBtnsContainer, mcvSkipBtnContainer, mcvSubmitBtnContainer, tvSkipText, tvSubmitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
