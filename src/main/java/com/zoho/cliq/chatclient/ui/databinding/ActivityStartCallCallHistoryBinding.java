/*
 * Binds the start-call history layout's four required views, an empty-state container with its
 * text, a progress bar and a list, to final fields. Either inflate overload builds the layout and
 * passes its root to bind. bind checks each id in declared order, throws on the first missing
 * view, and otherwise casts the root to ConstraintLayout for the private constructor.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * Instances come only from bind, and every field is set once in the private constructor.
 */
public final class ActivityStartCallCallHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout callHistorySearchEmptyState;

  @NonNull
  public final FontTextView membersEmptystateTextStartCall;

  @NonNull
  public final ProgressBar startCallProgressbar;

  @NonNull
  public final RecyclerView startCallRecyclerview;

  private ActivityStartCallCallHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout callHistorySearchEmptyState,
      @NonNull FontTextView membersEmptystateTextStartCall,
      @NonNull ProgressBar startCallProgressbar, @NonNull RecyclerView startCallRecyclerview) {
    this.rootView = rootView;
    this.callHistorySearchEmptyState = callHistorySearchEmptyState;
    this.membersEmptystateTextStartCall = membersEmptystateTextStartCall;
    this.startCallProgressbar = startCallProgressbar;
    this.startCallRecyclerview = startCallRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartCallCallHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartCallCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches manually when asked. parent must be
    // non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_start_call_call_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartCallCallHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // The resource ids use snake_case and mixed case while the fields are camelCase. A renamed
      // id in the layout must be matched here, not in the field name.
      id = R.id.call_history_search_emptyState;
      LinearLayout callHistorySearchEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (callHistorySearchEmptyState == null) {
        break missingId;
      }

      id = R.id.members_emptystate_text_start_call;
      FontTextView membersEmptystateTextStartCall = ViewBindings.findChildViewById(rootView, id);
      if (membersEmptystateTextStartCall == null) {
        break missingId;
      }

      id = R.id.start_call_progressbar;
      ProgressBar startCallProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (startCallProgressbar == null) {
        break missingId;
      }

      id = R.id.start_call_recyclerview;
      RecyclerView startCallRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (startCallRecyclerview == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // after all four lookups succeed.
      return new ActivityStartCallCallHistoryBinding((ConstraintLayout) rootView,
          callHistorySearchEmptyState, membersEmptystateTextStartCall, startCallProgressbar,
          startCallRecyclerview);
    }
    // id still holds the value from the failed step, so the message names the first missing view,
    // for example the progress bar's resource when only start_call_progressbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
