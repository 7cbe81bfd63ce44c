/*
 * Binds the views of the approvals layout into one object whose final fields give typed access to
 * each named child view. Callers either inflate the layout through inflate, which always ends in
 * bind, or pass an already inflated root straight to bind. bind looks up twenty-three children in
 * a fixed order and stops at the first absent one with a NullPointerException naming its resource.
 * Only when all of them are present does it build the binding through the private constructor. The
 * root must be a LinearLayout, and the binding holds view references only.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * Every field is final and set once in the constructor. bind is the only caller of that
 * constructor and checks each lookup for null first, so no public field is ever null once a
 * binding exists.
 */
public final class ApprovalsBinding implements ViewBinding {
  /**
   * The view that bind received, kept private and handed out through getRoot; its LinearLayout
   * type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar acceptButtonProgress;

  @NonNull
  public final ConstraintLayout clActionContainer;

  @NonNull
  public final ConstraintLayout clReasonParent;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final ProgressBar declineButtonProgress;

  @NonNull
  public final FrameLayout flOverflowBtn;

  @NonNull
  public final LinearLayout llTagContainer;

  @NonNull
  public final View reasonLine;

  @NonNull
  public final RelativeLayout rlAcceptFieldContainer;

  @NonNull
  public final RelativeLayout rlDeclineFieldContainer;

  @NonNull
  public final RecyclerView rvCardFields;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final View saparator;

  @NonNull
  public final View threadSplitLine;

  @NonNull
  public final TextView tvAcceptText;

  @NonNull
  public final FontTextView tvCardDec;

  @NonNull
  public final FontTextView tvCardTitle;

  @NonNull
  public final TextView tvDeclineText;

  @NonNull
  public final FontTextView tvReason;

  @NonNull
  public final FontTextView tvReasonDec;

  @NonNull
  public final FontTextView tvReasonTitle;

  @NonNull
  public final TextView tvTagTitle;

  /**
   * Found by id among the root's children, so it is a different view from the one getRoot returns,
   * even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout widgetApprovalsParent;

  /**
   * Private, so a binding can only come from bind, directly or through inflate. It stores the
   * references as given and relies on bind having rejected nulls.
   */
  private ApprovalsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar acceptButtonProgress, @NonNull ConstraintLayout clActionContainer,
      @NonNull ConstraintLayout clReasonParent, @NonNull CardView curvedCardView,
      @NonNull ProgressBar declineButtonProgress, @NonNull FrameLayout flOverflowBtn,
      @NonNull LinearLayout llTagContainer, @NonNull View reasonLine,
      @NonNull RelativeLayout rlAcceptFieldContainer,
      @NonNull RelativeLayout rlDeclineFieldContainer, @NonNull RecyclerView rvCardFields,
      @NonNull RecyclerView rvFiles, @NonNull View saparator, @NonNull View threadSplitLine,
      @NonNull TextView tvAcceptText, @NonNull FontTextView tvCardDec,
      @NonNull FontTextView tvCardTitle, @NonNull TextView tvDeclineText,
      @NonNull FontTextView tvReason, @NonNull FontTextView tvReasonDec,
      @NonNull FontTextView tvReasonTitle, @NonNull TextView tvTagTitle,
      @NonNull LinearLayout widgetApprovalsParent) {
    this.rootView = rootView;
    this.acceptButtonProgress = acceptButtonProgress;
    this.clActionContainer = clActionContainer;
    this.clReasonParent = clReasonParent;
    this.curvedCardView = curvedCardView;
    this.declineButtonProgress = declineButtonProgress;
    this.flOverflowBtn = flOverflowBtn;
    this.llTagContainer = llTagContainer;
    this.reasonLine = reasonLine;
    this.rlAcceptFieldContainer = rlAcceptFieldContainer;
    this.rlDeclineFieldContainer = rlDeclineFieldContainer;
    this.rvCardFields = rvCardFields;
    this.rvFiles = rvFiles;
    this.saparator = saparator;
    this.threadSplitLine = threadSplitLine;
    this.tvAcceptText = tvAcceptText;
    this.tvCardDec = tvCardDec;
    this.tvCardTitle = tvCardTitle;
    this.tvDeclineText = tvDeclineText;
    this.tvReason = tvReason;
    this.tvReasonDec = tvReasonDec;
    this.tvReasonTitle = tvReasonTitle;
    this.tvTagTitle = tvTagTitle;
    this.widgetApprovalsParent = widgetApprovalsParent;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, ready to be placed in a hierarchy or
   * set as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no parent-generated layout
   * params; use the three-argument form when the target container is known.
   */
  @NonNull
  public static ApprovalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When it
   * is false, parent only supplies layout params, and the caller must add the returned root
   * itself.
   */
  @NonNull
  public static ApprovalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that inflate returns the layout's own root. With true it
    // would return parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.approvals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks every required child before building anything, so a partly bound object never escapes.
   * It works on any view whose hierarchy carries these ids, not only on roots produced by inflate.
   */
  @NonNull
  public static ApprovalsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below. Normal
    // flow never falls out of the block, because it ends in a return.
    missingId: {
      id = R.id.accept_button_progress;
      // findChildViewById is generic and its result is assigned to the declared type. A view with
      // this id but a different class therefore fails here with ClassCastException, not with the
      // missing-view error.
      ProgressBar acceptButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (acceptButtonProgress == null) {
        break missingId;
      }

      // Order only affects reporting: if cl_action_container and tv_reason are both absent, the
      // break fires at cl_action_container first, and the message names that id.
      id = R.id.cl_action_container;
      ConstraintLayout clActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (clActionContainer == null) {
        break missingId;
      }

      id = R.id.cl_reason_parent;
      ConstraintLayout clReasonParent = ViewBindings.findChildViewById(rootView, id);
      if (clReasonParent == null) {
        break missingId;
      }

      id = R.id.curved_card_view;
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.decline_button_progress;
      ProgressBar declineButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (declineButtonProgress == null) {
        break missingId;
      }

      id = R.id.fl_overflow_btn;
      FrameLayout flOverflowBtn = ViewBindings.findChildViewById(rootView, id);
      if (flOverflowBtn == null) {
        break missingId;
      }

      id = R.id.ll_tag_container;
      LinearLayout llTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTagContainer == null) {
        break missingId;
      }

      id = R.id.reason_line;
      View reasonLine = ViewBindings.findChildViewById(rootView, id);
      if (reasonLine == null) {
        break missingId;
      }

      id = R.id.rl_accept_field_container;
      RelativeLayout rlAcceptFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAcceptFieldContainer == null) {
        break missingId;
      }

      id = R.id.rl_decline_field_container;
      RelativeLayout rlDeclineFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDeclineFieldContainer == null) {
        break missingId;
      }

      id = R.id.rv_card_fields;
      RecyclerView rvCardFields = ViewBindings.findChildViewById(rootView, id);
      if (rvCardFields == null) {
        break missingId;
      }

      id = R.id.rv_files;
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.saparator;
      View saparator = ViewBindings.findChildViewById(rootView, id);
      if (saparator == null) {
        break missingId;
      }

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      id = R.id.tv_accept_text;
      TextView tvAcceptText = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptText == null) {
        break missingId;
      }

      id = R.id.tv_card_dec;
      FontTextView tvCardDec = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDec == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      FontTextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_decline_text;
      TextView tvDeclineText = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclineText == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      FontTextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_reason_dec;
      FontTextView tvReasonDec = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonDec == null) {
        break missingId;
      }

      id = R.id.tv_reason_title;
      FontTextView tvReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTitle == null) {
        break missingId;
      }

      id = R.id.tv_tag_title;
      TextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      id = R.id.widget_approvals_parent;
      LinearLayout widgetApprovalsParent = ViewBindings.findChildViewById(rootView, id);
      if (widgetApprovalsParent == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a LinearLayout throws
      // ClassCastException even after every child was found.
      return new ApprovalsBinding((LinearLayout) rootView, acceptButtonProgress, clActionContainer,
          clReasonParent, curvedCardView, declineButtonProgress, flOverflowBtn, llTagContainer,
          reasonLine, rlAcceptFieldContainer, rlDeclineFieldContainer, rvCardFields, rvFiles,
          saparator, threadSplitLine, tvAcceptText, tvCardDec, tvCardTitle, tvDeclineText, tvReason,
          tvReasonDec, tvReasonTitle, tvTagTitle, widgetApprovalsParent);
    }
    // id still holds the value set just before the failed lookup, so getResourceName gives that
    // view's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
