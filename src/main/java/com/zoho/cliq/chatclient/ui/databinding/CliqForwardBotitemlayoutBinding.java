/*
 * Binds a LinearLayout root that holds an included item, a text view and an included view-more
 * section. Both inflate methods load the layout and pass its root to bind. Bind finds each child
 * by id, wraps the two included views in their own bindings, and only then calls the private
 * constructor. The first lookup that returns null stops bind with a NullPointerException, so a
 * caller gets either a binding with every field set or an exception.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqForwardBotitemlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CliqBotitemlayoutBinding botitemlayout;

  @NonNull
  public final FontTextView botsrchtextview;

  @NonNull
  public final CliqSearchViewMoreBinding botsrchviewmore;

  /**
   * Only bind reaches this, and only after every lookup has returned a view, which is what keeps
   * the NonNull fields non-null.
   */
  private CliqForwardBotitemlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CliqBotitemlayoutBinding botitemlayout, @NonNull FontTextView botsrchtextview,
      @NonNull CliqSearchViewMoreBinding botsrchviewmore) {
    this.rootView = rootView;
    this.botitemlayout = botitemlayout;
    this.botsrchtextview = botsrchtextview;
    this.botsrchviewmore = botsrchviewmore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CliqForwardBotitemlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CliqForwardBotitemlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false because LayoutInflater would otherwise return the parent instead
    // of the new view. The parent still supplies layout params, and the view is added by hand
    // below. Passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.cliq_forward_botitemlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CliqForwardBotitemlayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.botitemlayout;
      View botitemlayout = ViewBindings.findChildViewById(rootView, id);
      if (botitemlayout == null) {
        break missingId;
      }
      CliqBotitemlayoutBinding binding_botitemlayout = CliqBotitemlayoutBinding.bind(botitemlayout);

      id = R.id.botsrchtextview;
      FontTextView botsrchtextview = ViewBindings.findChildViewById(rootView, id);
      if (botsrchtextview == null) {
        break missingId;
      }

      id = R.id.botsrchviewmore;
      View botsrchviewmore = ViewBindings.findChildViewById(rootView, id);
      if (botsrchviewmore == null) {
        break missingId;
      }
      CliqSearchViewMoreBinding binding_botsrchviewmore = CliqSearchViewMoreBinding.bind(botsrchviewmore);

      return new CliqForwardBotitemlayoutBinding((LinearLayout) rootView, binding_botitemlayout,
          botsrchtextview, binding_botsrchviewmore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the bot item is found but the text view is not, id still holds
    // R.id.botsrchtextview, and getResourceName renders it in package:type/entry form for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
