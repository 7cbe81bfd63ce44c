/*
 * Ties the R.layout.msgtype_theme0 layout to four typed fields. The inflate overloads build the
 * root unattached, add it to a parent if asked, and pass it to bind. bind finds curved_card_view,
 * formattedmsgrecyclerview and thread_split_line in that order. The root must be a LinearLayout,
 * because it fills both the private root field and themeParent.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class MsgtypeTheme0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final RecyclerView formattedmsgrecyclerview;

  @NonNull
  public final LinearLayout themeParent;

  @NonNull
  public final View threadSplitLine;

  private MsgtypeTheme0Binding(@NonNull LinearLayout rootView, @NonNull CardView curvedCardView,
      @NonNull RecyclerView formattedmsgrecyclerview, @NonNull LinearLayout themeParent,
      @NonNull View threadSplitLine) {
    this.rootView = rootView;
    this.curvedCardView = curvedCardView;
    this.formattedmsgrecyclerview = formattedmsgrecyclerview;
    this.themeParent = themeParent;
    this.threadSplitLine = threadSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgtypeTheme0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgtypeTheme0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams here; attaching is done by addView below, so
    // root stays the inflated layout itself.
    View root = inflater.inflate(R.layout.msgtype_theme0, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgtypeTheme0Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported.
    int id;
    missingId: {
      id = R.id.curved_card_view;
      CardView curvedCardView = ViewBindings.findChildViewById(rootView, id);
      if (curvedCardView == null) {
        break missingId;
      }

      id = R.id.formattedmsgrecyclerview;
      RecyclerView formattedmsgrecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (formattedmsgrecyclerview == null) {
        break missingId;
      }

      // No lookup runs here, so id still holds formattedmsgrecyclerview. A root that is not a
      // LinearLayout raises ClassCastException instead of the missing-view error.
      LinearLayout themeParent = (LinearLayout) rootView;

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      return new MsgtypeTheme0Binding((LinearLayout) rootView, curvedCardView,
          formattedmsgrecyclerview, themeParent, threadSplitLine);
    }
    // Reached only after a break, with id naming the first absent view; for example,
    // thread_split_line when the card and the list were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
