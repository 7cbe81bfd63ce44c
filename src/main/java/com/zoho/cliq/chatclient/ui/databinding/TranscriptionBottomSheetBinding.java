/*
 * Binds the transcription bottom sheet layout, rooted in a LinearLayout, to ten typed children:
 * two ComposeViews, four FontTextViews, one TextView, a LinearLayout, a NestedScrollView and a
 * SwipeSheetBar. bind resolves them by id one after another and creates the binding only when all
 * ten are found. The first absent one stops the lookup with an exception naming its id. Both
 * inflate overloads end in bind, and callers use the public fields and getRoot.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.SwipeSheetBar;

public final class TranscriptionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView cvHelpCard;

  @NonNull
  public final ComposeView cvShimmer;

  @NonNull
  public final FontTextView ftvFileTranscript;

  /**
   * Declared as a plain TextView, unlike the other ftv-prefixed fields, which are FontTextView, so
   * FontTextView members need a cast here.
   */
  @NonNull
  public final TextView ftvPoweredBy;

  @NonNull
  public final FontTextView ftvRetry;

  @NonNull
  public final FontTextView ftvSummaryGenerationFailed;

  @NonNull
  public final LinearLayout llSummaryGenerationFailed;

  @NonNull
  public final NestedScrollView nsSummaryContainer;

  @NonNull
  public final SwipeSheetBar swipeSheetBar;

  @NonNull
  public final FontTextView tvBottomSheetTitle;

  private TranscriptionBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView cvHelpCard, @NonNull ComposeView cvShimmer,
      @NonNull FontTextView ftvFileTranscript, @NonNull TextView ftvPoweredBy,
      @NonNull FontTextView ftvRetry, @NonNull FontTextView ftvSummaryGenerationFailed,
      @NonNull LinearLayout llSummaryGenerationFailed,
      @NonNull NestedScrollView nsSummaryContainer, @NonNull SwipeSheetBar swipeSheetBar,
      @NonNull FontTextView tvBottomSheetTitle) {
    this.rootView = rootView;
    this.cvHelpCard = cvHelpCard;
    this.cvShimmer = cvShimmer;
    this.ftvFileTranscript = ftvFileTranscript;
    this.ftvPoweredBy = ftvPoweredBy;
    this.ftvRetry = ftvRetry;
    this.ftvSummaryGenerationFailed = ftvSummaryGenerationFailed;
    this.llSummaryGenerationFailed = llSummaryGenerationFailed;
    this.nsSummaryContainer = nsSummaryContainer;
    this.swipeSheetBar = swipeSheetBar;
    this.tvBottomSheetTitle = tvBottomSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranscriptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranscriptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false plus a manual addView keeps root equal to the inflated LinearLayout,
    // which bind then casts. Passing true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.transcription_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranscriptionBottomSheetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.cv_help_card;
      // findChildViewById returns null rather than throwing when the id is absent, which lets each
      // check below turn a missing view into a break.
      ComposeView cvHelpCard = ViewBindings.findChildViewById(rootView, id);
      if (cvHelpCard == null) {
        break missingId;
      }

      id = R.id.cv_shimmer;
      ComposeView cvShimmer = ViewBindings.findChildViewById(rootView, id);
      if (cvShimmer == null) {
        break missingId;
      }

      id = R.id.ftv_file_transcript;
      FontTextView ftvFileTranscript = ViewBindings.findChildViewById(rootView, id);
      if (ftvFileTranscript == null) {
        break missingId;
      }

      id = R.id.ftv_powered_by;
      TextView ftvPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (ftvPoweredBy == null) {
        break missingId;
      }

      id = R.id.ftv_retry;
      FontTextView ftvRetry = ViewBindings.findChildViewById(rootView, id);
      if (ftvRetry == null) {
        break missingId;
      }

      id = R.id.ftv_summary_generation_failed;
      FontTextView ftvSummaryGenerationFailed = ViewBindings.findChildViewById(rootView, id);
      if (ftvSummaryGenerationFailed == null) {
        break missingId;
      }

      id = R.id.ll_summary_generation_failed;
      LinearLayout llSummaryGenerationFailed = ViewBindings.findChildViewById(rootView, id);
      if (llSummaryGenerationFailed == null) {
        break missingId;
      }

      id = R.id.ns_summary_container;
      NestedScrollView nsSummaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsSummaryContainer == null) {
        break missingId;
      }

      id = R.id.swipe_sheet_bar;
      SwipeSheetBar swipeSheetBar = ViewBindings.findChildViewById(rootView, id);
      if (swipeSheetBar == null) {
        break missingId;
      }

      id = R.id.tv_bottom_sheet_title;
      FontTextView tvBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSheetTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views. The root cast is unchecked, so a root
      // of another type fails here with ClassCastException.
      return new TranscriptionBottomSheetBinding((LinearLayout) rootView, cvHelpCard, cvShimmer,
          ftvFileTranscript, ftvPoweredBy, ftvRetry, ftvSummaryGenerationFailed,
          llSummaryGenerationFailed, nsSummaryContainer, swipeSheetBar, tvBottomSheetTitle);
    }
    // For example, if swipe_sheet_bar is the first missing id, the eight lookups before it
    // succeeded, id holds R.id.swipe_sheet_bar, and tv_bottom_sheet_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
