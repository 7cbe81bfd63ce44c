/*
 * Binds the forward_botitemlayout layout: a text view and two included sub-layouts, each
 * sub-layout wrapped in its own binding. inflate builds the LinearLayout tree and passes it to
 * bind, which looks up the bot item, the text view and the view-more row in that order. Both
 * included views are found as plain Views and handed to their bindings' bind methods, so the
 * public fields give typed access to views nested one level down. Any missing child stops binding
 * with an exception that names its id.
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

public final class ForwardBotitemlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the included bot item view rather than the view itself.
   */
  @NonNull
  public final BotitemlayoutBinding botitemlayout;

  @NonNull
  public final FontTextView botsrchtextview;

  @NonNull
  public final SearchViewMoreBinding botsrchviewmore;

  private ForwardBotitemlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BotitemlayoutBinding botitemlayout, @NonNull FontTextView botsrchtextview,
      @NonNull SearchViewMoreBinding botsrchviewmore) {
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
  public static ForwardBotitemlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent shapes the root's layout params during inflation; a true attachToParent with a null
   * parent throws at addView.
   */
  @NonNull
  public static ForwardBotitemlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forward_botitemlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardBotitemlayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A break skips the return, and the last id assigned before it names the missing view.
    // Example: if botsrchtextview is absent, the bot item is already bound when the break leaves
    // id at R.id.botsrchtextview.
    missingId: {
      id = R.id.botitemlayout;
      View botitemlayout = ViewBindings.findChildViewById(rootView, id);
      if (botitemlayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a found view.
      BotitemlayoutBinding binding_botitemlayout = BotitemlayoutBinding.bind(botitemlayout);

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
      SearchViewMoreBinding binding_botsrchviewmore = SearchViewMoreBinding.bind(botsrchviewmore);

      // The root is cast only here; a root that is not a LinearLayout throws ClassCastException
      // after all the lookups succeed.
      return new ForwardBotitemlayoutBinding((LinearLayout) rootView, binding_botitemlayout,
          botsrchtextview, binding_botsrchviewmore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
