/*
 * Binds the cliq_msgtype_theme0 layout's LinearLayout root and three children to typed final
 * fields. Both inflate overloads end in bind, which resolves each child by id, throws at the first
 * absent one, and stores the root itself as themeParent.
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

public final class CliqMsgtypeTheme0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView curvedCardView;

  @NonNull
  public final RecyclerView formattedmsgrecyclerview;

  /**
   * bind assigns the root itself here, so this is the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout themeParent;

  @NonNull
  public final View threadSplitLine;

  private CliqMsgtypeTheme0Binding(@NonNull LinearLayout rootView,
      @NonNull CardView curvedCardView, @NonNull RecyclerView formattedmsgrecyclerview,
      @NonNull LinearLayout themeParent, @NonNull View threadSplitLine) {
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
  public static CliqMsgtypeTheme0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqMsgtypeTheme0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when asked, so the method returns the layout
    // root, not parent. Passing attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.cliq_msgtype_theme0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqMsgtypeTheme0Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: with curved_card_view present but formattedmsgrecyclerview absent, the break leaves
    // id at R.id.formattedmsgrecyclerview. The exception names that id, and thread_split_line is
    // never checked.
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

      // Cast, not looked up, so a root that is not a LinearLayout throws ClassCastException at
      // this point.
      LinearLayout themeParent = (LinearLayout) rootView;

      id = R.id.thread_split_line;
      View threadSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (threadSplitLine == null) {
        break missingId;
      }

      return new CliqMsgtypeTheme0Binding((LinearLayout) rootView, curvedCardView,
          formattedmsgrecyclerview, themeParent, threadSplitLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
